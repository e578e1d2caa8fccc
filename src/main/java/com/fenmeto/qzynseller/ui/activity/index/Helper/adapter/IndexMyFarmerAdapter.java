/*
 * Binds cooperation rows in one of several modes, picked by the constructor's type code, which
 * stays fixed for the adapter's life. Every row shows a start---end time range, nickname, goods
 * counts with the listed count in red, avatar and rating. The type then picks initFarmer (1113,
 * 1114) or initSwitch (1112) to set the right-hand icon and text. In initFarmer mode, rows marked
 * ischeck can send a cancel request through gotonet, and its success rebinds the row.
 */
package com.fenmeto.qzynseller.ui.activity.index.Helper.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.RatingBarByNet;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.views.T;

public class IndexMyFarmerAdapter extends BaseQuickAdapter<MsgDataBean.AdditionBean> {
    // 上下文
    private Context context;
    /**
     * Stays -1 unless the constructor sets it; a type other than 1112, 1113 or 1114 makes convert
     * skip both helpers.
     */
    private int type = -1;
    /**
     * Shared by all gotonet calls: onStarts stores what LoadingDialog.addLoadingDialog returns (it
     * is passed the current dialog), and onFinished dismisses it if it is still showing.
     */
    private LoadingDialog dialog;

    public IndexMyFarmerAdapter(Context context, int type) {
        super(context, R.layout.item_index_my_nongfu, null);
        this.context = context;
        this.type = type;

    }

    @Override
    protected void convert(final BaseViewHolder helper, final MsgDataBean.AdditionBean item) {
        helper.getView(R.id.item_index_my_nongfu_rl1).setVisibility(View.VISIBLE);
        helper.getView(R.id.item_nonfu_tv1).setVisibility(View.GONE);
        helper.getView(R.id.item_nongfu_tv2).setVisibility(View.GONE);

        // With any other type neither helper runs, so item_index_phb_im2 and the right-hand text
        // are not touched by this bind.
        if (type == 1113 || type == 1114) {
            initFarmer(helper, item);
        } else if (type == 1112) {
            initSwitch(helper, item);
        }
        helper.setText(R.id.item_index_my_nongfu_rl1_left_text, Utils.getDateToStringHaveTime(item.getStarted_at(), 0) + "---" + Utils.getDateToStringHaveTime(item.getEnded_at(), 0));
        helper.setText(R.id.item_nongfu_name, item.getNickname());
        helper.setText(R.id.item_nongfu_tv3, "商品库数量：" + item.getAll_count());
        helper.setText(R.id.item_nongfu_tv4, "已上架：" + item.getUp_count());
        helper.getTextView(R.id.item_nongfu_tv4).setTextColor(ContextCompat.getColor(context,R.color.red));
        helper.setImageUrl(R.id.item_index_phb_im, item.getHeadpic());
        RatingBarByNet bar = helper.getView(R.id.ratingbar1);
        bar.setRating(item.getScore());
        helper.setText(R.id.tv4, "" + item.getScore());
    }


    /**
     * Only is_select == 1 marks the current shop: yes icon, blue 当前选择店铺 text, and a postData
     * callback fired on every bind of that row, including rebinds after scrolling. Any other value
     * is normalised to 0, and the icon is hidden with INVISIBLE, which keeps its layout space.
     */
    private void initSwitch(BaseViewHolder helper, MsgDataBean.AdditionBean item) {
        if (item.getIs_select() == 1) {
            helper.setVisible(R.id.item_index_phb_im2, true);
            helper.setImageResource(R.id.item_index_phb_im2, R.drawable.yes);
            helper.setText(R.id.item_index_my_nongfu_rl1_righ_text, "当前选择店铺");
            helper.getTextView(R.id.item_index_my_nongfu_rl1_righ_text).setTextColor(ContextCompat.getColor(context,R.color.blue_text));
            item.setIs_select(1);
            if (postData != null) {
                postData.postData(helper.getLayoutPosition(), item);
            }
        } else {
            item.setIs_select(0);
            helper.setText(R.id.item_index_my_nongfu_rl1_righ_text, "");
            helper.getView(R.id.item_index_phb_im2).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * For type 1114 the icon is hidden and 已截止 shows in gray. Otherwise an ischeck row shows the
     * quit icon only when status is 1 and apply is 0. A plain row shows the call icon only when
     * status is 1. In every other case the icon is hidden.
     */
    private void initFarmer(final BaseViewHolder helper, final MsgDataBean.AdditionBean item) {
        helper.setVisible(R.id.item_index_phb_im2, true);
        if (type != 1114) {
            if (item.ischeck) {
                if (item.getStatus() == 1 && item.getApply() == 0) {
                    helper.setImageResource(R.id.item_index_phb_im2, R.drawable.quit);
                } else {
                    helper.getView(R.id.item_index_phb_im2).setVisibility(View.INVISIBLE);
                }
            } else {
                if (item.getStatus() == 1) {
                    helper.setImageResource(R.id.item_index_phb_im2, R.drawable.call);
                } else {
                    helper.getView(R.id.item_index_phb_im2).setVisibility(View.INVISIBLE);
                }
            }
            // ischeck is read at click time. ischeck rows send the cancel request with their
            // pactid and current layout position. Other rows dial the phone, or show a toast
            // instead when the phone is empty.
            helper.getView(R.id.item_index_phb_im2).setOnClickListener(new OnClickEvent() {
                @Override public void singleClick(View v) {
                    if (item.ischeck) {
                        gotonet(item.getPactid(), helper.getLayoutPosition(), item);
                    } else {
                        if (TextUtils.isEmpty(item.getPhone())) {
                            T.showShort(context,"当前用户没有设置手机号码!");
                        } else {
                            Utils.CallPhone(context, item.getPhone());
                        }

                    }
                }
            });

            // When status is not 1, the right text is cleared, so a recycled row does not keep
            // the text it last held.
            if (item.getStatus() == 1) {
                // apply 0 clears the text; any other apply, such as the 1 set after a successful
                // gotonet, shows 申请取消合作中 in red.
                if (item.getApply() == 0) {
                    helper.setText(R.id.item_index_my_nongfu_rl1_righ_text, "");
                } else {
                    helper.setText(R.id.item_index_my_nongfu_rl1_righ_text, "申请取消合作中");
                    helper.getTextView(R.id.item_index_my_nongfu_rl1_righ_text).setTextColor(ContextCompat.getColor(context,R.color.red));
                }

            } else {
                helper.setText(R.id.item_index_my_nongfu_rl1_righ_text, "");
            }
        } else {
            helper.getView(R.id.item_index_phb_im2).setVisibility(View.INVISIBLE);
            helper.setText(R.id.item_index_my_nongfu_rl1_righ_text, "已截止");
            helper.getTextView(R.id.item_index_my_nongfu_rl1_righ_text).setTextColor(ContextCompat.getColor(context,R.color.gray_text));
        }
    }


    /**
     * Sends the pact id to DataInterface.gotoHelper with arguments 9 and 2. It acts only when
     * errorcode is 0 and requestCode is 2: apply becomes 1, and notifyItemChanged rebinds the row,
     * which hides the quit icon and shows the red pending text. Failures and cancels only close
     * the dialog.
     */
    private void gotonet(String pactId, final int position, final MsgDataBean.AdditionBean item) {
        RequestParams params = new RequestParams();
        params.setPactid(pactId);
        DataInterface.gotoHelper(params, 9, 2, new OnResponseListener() {

            @Override public void onStarts() {
                dialog = LoadingDialog.addLoadingDialog(context, dialog, new LoadingDialog.OnCancelListener() {
                    @Override public void cancel() {

                    }
                });
            }

            @Override public void onSuccess(ResponseBean resultData, int requestCode) {
                if (resultData.errorcode == 0 && requestCode == 2) {// 申请解除合作
                    item.setApply(1);
                    notifyItemChanged(position);
                }
            }

            @Override public void onFailed(Throwable ex) {

            }

            @Override public void onCancelled() {

            }

            @Override public void onFinished() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 对外开放的监听接口
     */
    public interface postData {
        /**
         * position is the row's layout position at bind time.
         */
        void postData(int position, MsgDataBean.AdditionBean bean);
    }

    /**
     * Set through setPostData; if it is set after rows are bound, the selected row is reported
     * only on its next bind.
     */
    postData postData;

    public void setPostData(postData listener) {
        this.postData = listener;
    }
}

/*
 * Binds StopMsgBean messages onto the shared item_msg_invite layout, with behaviour fixed at
 * construction by the type value. Mode 1111 shows the farmer card and a button pair for operate 31
 * or 32. Mode 2111 hides the card and shows the button pair for operate 41 or 42. Any other mode
 * binds only the content, the time and the click forwarding. Both buttons report the tapped view
 * and the row's layout position to the listener set through setOnclickview.
 */
package com.fenmeto.qzynseller.ui.activity.message.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnClickView;
import com.fenmeto.qzynseller.ui.entity.message.StopMsgBean;
import com.fenmeto.qzynseller.ui.view.RatingBarByNet;
import com.fenmeto.qzynseller.utils.Utils;

public class StopMsgAdapter extends BaseQuickAdapter<StopMsgBean> {
    private Context context;
    public OnClickView.OnClickViewAndP onclickview;
    /**
     * Selects the rendering mode for every row. Only 1111 and 2111 have branches, and the value
     * cannot change after construction.
     */
    private int type;
    public StopMsgAdapter(Context context,int type){
        super(context, R.layout.item_msg_invite,null);
        this.type = type;
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, StopMsgBean item) {
        helper.setText(R.id.msg_invite_context, item.getContent());
        // The time uses Utils format code 0, whereas the other message adapters here use codes 2
        // or 3.
        helper.setText(R.id.msg_invite_time, Utils.getDateToStringHaveTime(item.getCreated_at(), 0));
        // In mode 1111, the nonghu panel, the ll block and both buttons appear only for operate 31
        // or 32. 31 labels the second button 同意 and 32 labels it 取消申请. Any other operate hides
        // them.
        if (type == 1111){
            if (item.getOperate() == 31 || item.getOperate() == 32){
                helper.setVisible(R.id.msg_invite_nonghu,true);
                helper.setVisible(R.id.msg_invite_ll,true);
                helper.getView(R.id.msg_invite_but1).setVisibility(View.VISIBLE);
                helper.getView(R.id.msg_invite_tongyi).setVisibility(View.VISIBLE);
                if (item.getOperate() == 31){
                    helper.setText(R.id.msg_invite_tongyi,"同意");
                }else if (item.getOperate() == 32){
                    helper.setText(R.id.msg_invite_tongyi,"取消申请");
                }
            }else {
                helper.setVisible(R.id.msg_invite_nonghu,false);
                helper.setVisible(R.id.msg_invite_ll,false);
                helper.getView(R.id.msg_invite_but1).setVisibility(View.GONE);
                helper.getView(R.id.msg_invite_tongyi).setVisibility(View.GONE);
            }
            // Content colour is set only in mode 1111: a content_type of 1 gives red and any other
            // value gives blue.
            if (item.getContent_type() == 1){
                helper.setTextColor(R.id.msg_invite_context,R.color.red);
            }else {
                helper.setTextColor(R.id.msg_invite_context,R.color.blue_text);
            }

            // The panel background is reset on each bind so that recycled rows match.
            helper.getView(R.id.msg_invite_nonghu).setBackgroundColor(ContextCompat.getColor(context,R.color.background));

            // The null check guards every getAddition call below. When addition is absent, the
            // card fields are not filled.
            if (item.getAddition() != null && (item.getOperate() == 31 || item.getOperate() == 32)){
                helper.setText(R.id.msg_invite_month,"邀请合作周期:"+item.getAddition().getMonth()+"个月");
                helper.setTextColor(R.id.msg_invite_month,R.color.gray_text);
                helper.setImageUrl(R.id.item_index_phb_im,item.getAddition().getHeadpic(),R.drawable.shop);
                // The level and certification badges are hidden here because
                // HelperFeedbackMsgAdapter shows them on this same layout.
                helper.getView(R.id.item_nonfu_tv1).setVisibility(View.GONE);
                helper.getView(R.id.item_nongfu_tv2).setVisibility(View.GONE);
                helper.setText(R.id.item_nongfu_name,item.getAddition().getNickname());
                helper.setText(R.id.item_nongfu_tv3,"商品库数量:"+item.getAddition().getAll_count());
                helper.setText(R.id.item_nongfu_tv4,"已经上架:"+item.getAddition().getUp_count());
                RatingBarByNet ratingBar = helper.getView(R.id.ratingbar1);
                ratingBar.setRating(item.getAddition().getScore());
                helper.setText(R.id.tv4,""+item.getAddition().getScore());

                // In this mode the first button reads 联系农户, and the second button's label was set
                // above according to the operate value.
                helper.setText(R.id.msg_invite_but1,"联系农户");

                helper.getView(R.id.msg_invite_but1).setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        if (onclickview != null){
                            onclickview.onclickview(helper.getView(R.id.msg_invite_but1),helper.getLayoutPosition());
                        }
                    }
                });
                helper.getView(R.id.msg_invite_tongyi).setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        if (onclickview != null){
                            onclickview.onclickview(helper.getView(R.id.msg_invite_tongyi),helper.getLayoutPosition());
                        }
                    }
                });
            }
        }else if (type == 2111){
            helper.setText(R.id.msg_invite_but1,"联系扶农师");
            helper.setVisible(R.id.msg_invite_nonghu,false);
            helper.setVisible(R.id.msg_invite_month,false);
            if (item.getOperate() == 42 || item.getOperate() == 41){
                helper.setVisible(R.id.msg_invite_ll,true);
                helper.getView(R.id.msg_invite_but1).setVisibility(View.VISIBLE);
                helper.getView(R.id.msg_invite_tongyi).setVisibility(View.VISIBLE);
                if (item.getOperate() == 42){
                    helper.setText(R.id.msg_invite_tongyi,"取消申请");
                }else if (item.getOperate() == 41){
                    helper.setText(R.id.msg_invite_tongyi,"同意");
                }
            }else {
                helper.setVisible(R.id.msg_invite_ll,false);
                helper.getView(R.id.msg_invite_but1).setVisibility(View.GONE);
                helper.getView(R.id.msg_invite_tongyi).setVisibility(View.GONE);
            }

        }

        // These handlers are attached for every mode and every operate, after the branches, so
        // each row's buttons always carry a handler bound to the current holder. The listener is
        // read at tap time, so a null listener makes taps do nothing.
        helper.getView(R.id.msg_invite_but1).setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (onclickview != null){
                    onclickview.onclickview(helper.getView(R.id.msg_invite_but1),helper.getLayoutPosition());
                }
            }
        });
        helper.getView(R.id.msg_invite_tongyi).setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (onclickview != null){
                    onclickview.onclickview(helper.getView(R.id.msg_invite_tongyi),helper.getLayoutPosition());
                }
            }
        });
    }
    /**
     * Stores the listener in the public field that the button handlers check at click time.
     */
    public void  setOnclickview(OnClickView.OnClickViewAndP v){
        this.onclickview = v;
    }
}

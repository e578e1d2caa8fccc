/*
 * Renders helper-related rows in one of four layouts: operation records, cooperation invitations,
 * collected helpers, and cooperation history. The layout is picked by the type given to the
 * constructor, because getDefItemViewTypeByAll returns that type for every position, so each
 * adapter instance shows one kind of row. convert switches on the view type and casts the item to
 * the bean class that belongs to it. Some clicks open helper detail or shop data screens directly.
 * Clicks on the cancel-invitation and delete-collection buttons are forwarded as (view, position)
 * to the onclickview callback.
 */
package com.fenmeto.qzynseller.ui.activity.orde.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseMultiItemQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.base.entity.MultiItemEntity;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnClickView;
import com.fenmeto.qzynseller.ui.activity.helpermanger.HelperCoopShopDataActivity;
import com.fenmeto.qzynseller.ui.activity.helpermanger.HelperDetailsActivity;
import com.fenmeto.qzynseller.ui.entity.UserDataBean;
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.ui.entity.net.response.CommdityMsgBean;
import com.fenmeto.qzynseller.ui.view.RatingBarByNet;
import com.fenmeto.qzynseller.utils.StringUtils;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.ioUtils.GlideUtils;

public class MultipleItemHelperhAdapter extends BaseMultiItemQuickAdapter {
    private Context context;
    /**
     * View type used for every row. It must be one of 5–8 to match a layout registered in the
     * constructor.
     */
    private int type = 0;

    public MultipleItemHelperhAdapter(Context context, int type) {
        // Starts with a null data list; only the context and the view-type layouts are set up
        // here.
        super(context, null);
        this.context = context;
        this.type = type;
        // 5 is the operation record and 6 the invitation. 7 (collection) and 8 (history) share one
        // layout, and helperCollectionHistory shows or hides parts of it.
        addItmeType(5, R.layout.item_helper_handle_record);
        addItmeType(6, R.layout.item_msg_invite);
        addItmeType(7, R.layout.item_helper_colletcion);
        addItmeType(8, R.layout.item_helper_colletcion);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // Each case casts the item to the bean class for that type, so an item of another class
        // throws ClassCastException. Types outside 5–8 leave the row unbound.
        switch (helper.getItemViewType()) {
            case 5:
                CommdityMsgBean.DataBean bean = (CommdityMsgBean.DataBean) item;
                helperRecord(helper, bean);
                break;

            case 6:
                MsgDataBean.AdditionBean invite = (MsgDataBean.AdditionBean) item;
                helperInvitation(helper, invite);
                break;

            case 7:
                UserDataBean userDataBean = (UserDataBean) item;
                helperCollection(helper, userDataBean);
                break;

            case 8:
                MsgDataBean.AdditionBean additionBean = (MsgDataBean.AdditionBean) item;
                helperCollectionHistory(helper, additionBean);
                break;
        }
    }

    @Override
    protected int getDefItemViewTypeByAll(int position) {
        // The position is ignored, so every row reports the same type.
        return type;
    }

    /**
     * 操作记录
     *
     * @param helper
     * @param item
     */
    private void helperRecord(BaseViewHolder helper, CommdityMsgBean.DataBean item) {
        // Hides the shelf controls of the shared commodity row layout.
        helper.setVisible(R.id.item_commodity_shangjia_ll, false);
        helper.setImageUrl(R.id.item_commoditybank_im, item.getImage());
        helper.setText(R.id.item_commoditybank_name, item.getName());
        helper.setText(R.id.item_commoditybank_name_kucun, "规格：");
        // The store value is concatenated with "" to turn it into a String for setText.
        helper.setText(R.id.item_commoditybank_kucun, item.getStore() + "");
        helper.setText(R.id.item_commoditybank_jiage, "价格： ");
        helper.setText(R.id.item_commoditybank_price, "¥ " + item.getPrice());
        helper.getView(R.id.order_state_bar).setBackgroundColor(ContextCompat.getColor(context, R.color.background));
        // Maps the numeric status to a label. Any other status sets no text, so the view keeps
        // whatever it showed in its last binding.
        switch (item.getStatus()) {
            case 0:
                helper.setText(R.id.item_commoditybank_state, "下架");
                break;
            case 1:
                helper.setText(R.id.item_commoditybank_state, "上架");
                break;
            case 10:
                helper.setText(R.id.item_commoditybank_state, "编辑现售");
                break;
            case 11:
                helper.setText(R.id.item_commoditybank_state, "增加现售");
                break;
            case 14:
                helper.setText(R.id.item_commoditybank_state, "删除现售");
                break;
            case 20:
                helper.setText(R.id.item_commoditybank_state, "更新日志");
                break;
            case 30:
                helper.setText(R.id.item_commoditybank_state, "编辑预售");
                break;
            case 31:
                helper.setText(R.id.item_commoditybank_state, "增加预售");
                break;
            case 34:
                helper.setText(R.id.item_commoditybank_state, "删除预售");
                break;
        }
        // Formats create_time through Utils with mode 2, the same mode used for the invitation
        // time below.
        helper.setText(R.id.layout_order_state_state, Utils.getDateToStringHaveTime(item.getCreate_time(), 2));
    }

    /**
     * 合作邀请
     *
     * @param helper
     * @param item
     */
    private void helperInvitation(final BaseViewHolder helper, final MsgDataBean.AdditionBean item) {
        // Adapts the invite message layout for this list. It hides the message body and first
        // button, shows the level, verification and merchant sections, and turns the accept button
        // into a red "取消邀请" button.
        helper.setVisible(R.id.item_nongfu_i, false);
        helper.setVisible(R.id.msg_invite_context, false);
        helper.getView(R.id.item_nonfu_tv1).setVisibility(View.VISIBLE);//等级
        helper.getView(R.id.item_nongfu_tv2).setVisibility(View.VISIBLE);//实名认证
        helper.setVisible(R.id.item_nongfu_total_sell, false);//总销量
        helper.setVisible(R.id.layout_place_shortest_time_ll, true);//提现比例  最短售货周期
        helper.setVisible(R.id.farme_shop_ll, true);//商户信息
        helper.setVisible(R.id.msg_invite_but1, false);
        helper.setText(R.id.msg_invite_tongyi, "取消邀请");
        helper.setBackgroundRes(R.id.msg_invite_tongyi, R.drawable.shape_corners_and_solid_red);

        helper.setText(R.id.item_nonfu_tv1, StringUtils.numberTransToStringHelper(item.getLevel()));
        // Only 2 counts as verified. Any other value, including 1 (bound but not verified), shows
        // "未认证".
        if (item.getIsrealname() == 2) {
            helper.setText(R.id.item_nongfu_tv2, "已认证");
            helper.setBackgroundRes(R.id.item_nongfu_tv2, R.drawable.button_circular_serach2);
        } else {
//            1 已绑定未认证   2 已认证
            helper.setText(R.id.item_nongfu_tv2, "未认证");
            helper.setBackgroundRes(R.id.item_nongfu_tv2, R.drawable.shape_corners_and_solid_gray);
        }
        helper.setText(R.id.helper_home, item.getProvince_name() + item.getCity_name());//服务商地址
        // Each call pairs a fixed label with a value built by concatenation; for example min_month
        // 3 gives "3个月" and profit 20 gives "20%".
        Utils.initTextColor(((TextView) helper.getView(R.id.helper_fuwuzouqi)), "最短合作周期:", item.getMin_month() + "个月");
        Utils.initTextColor(((TextView) helper.getView(R.id.helper_allnum)), "总销量:", item.getAll_count() + "");  //总销量
        Utils.initTextColor(((TextView) helper.getView(R.id.helper_bilie)), "分成比例:", item.getProfit() + "%");  //分成比例
        Utils.initTextColor(((TextView) helper.getView(R.id.helper_nonghunum)), "服务农数:", item.getService() + "");//服务农户数
        Utils.initTextColor(((TextView) helper.getView(R.id.msg_invite_month)), "邀请合作周期:", item.getMonth() + "个月");//邀请合作周期

        GlideUtils.getInstance().LoadContextRoundBitmap(context, item.getHeadpic(), helper.getImageView(R.id.item_index_phb_im), 9, R.drawable.toux);
        helper.setText(R.id.item_nongfu_name, item.getNickname());
        helper.setText(R.id.item_nongfu_tv3, "商品库数量:" + item.getAll_count());
        helper.setText(R.id.item_nongfu_tv4, "已经上架:" + item.getUp_count());

        RatingBarByNet bar = helper.getView(R.id.ratingbar1);
        bar.setRating(item.getScore());
        // The score is shown both as rating stars and as text.
        helper.setText(R.id.tv4, item.getScore() + "");

        // The value is passed through Long.valueOf before formatting. If created_at is a
        // non-numeric string, this throws NumberFormatException.
        helper.setText(R.id.msg_invite_time, Utils.getDateToStringHaveTime(Long.valueOf(item.getCreated_at()), 2));//邀请时间
        // The cancel action is left to the owner. The row position is read at click time, and
        // nothing happens while no callback is set.
        helper.getView(R.id.msg_invite_tongyi).setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (onclickview != null)
                    onclickview.onclickview(v, helper.getLayoutPosition());
            }
        });
    }

    /**
     * 我的收藏
     *
     * @param helper
     * @param item
     */
    private void helperCollection(final BaseViewHolder helper, final UserDataBean item) {
        // Circle-cropped avatar, using the img_nor and toux drawables as the two extra image
        // arguments.
        GlideUtils.getInstance().LoadContextCircleBitmap(context, item.getHeadpic(), helper.getImageView(R.id.item_headpic), R.drawable.img_nor, R.drawable.toux);
        helper.setText(R.id.layout_name_level_bar_level, StringUtils.numberTransToStringHelper(item.getLevel()));
        helper.setText(R.id.item_nongfu_name, item.getNickname());

//        1 已绑定未认证   2 已认证
        if (item.getReal_status() == 2) {
            helper.setText(R.id.layout_name_level_bar_state, "已认证");
            helper.setBackgroundRes(R.id.layout_name_level_bar_state, R.drawable.button_circular_serach2);
        } else {
            helper.setText(R.id.layout_name_level_bar_state, "未认证");
            helper.setBackgroundRes(R.id.layout_name_level_bar_state, R.drawable.shape_corners_and_solid_gray);
        }
        // A tap anywhere on the row opens the helper's detail screen by helperid.
        helper.itemView.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                HelperDetailsActivity.startActivity(context, item.getHelperid());
            }
        });

        RatingBarByNet bar = helper.getView(R.id.ratingBar2);
        bar.setRating(item.getScore());
        helper.setText(R.id.item_helper_collection_rating, item.getScore() + "");
        // Delete is handed to the onclickview callback with the row's current position. The
        // adapter itself removes nothing.
        helper.getView(R.id.item_helper_collection_delete).setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (onclickview != null)
                    onclickview.onclickview(v, helper.getLayoutPosition());
            }
        });
    }

    /**
     * 合作记录
     *
     * @param helper
     * @param item
     */
    private void helperCollectionHistory(BaseViewHolder helper, final MsgDataBean.AdditionBean item) {
        // Type 8 reuses the type 7 layout. It shows the cooperation section and hides the delete
        // button, which type 7 relies on.
        helper.getView(R.id.item_helper_collection_ll).setVisibility(View.VISIBLE);
        helper.getView(R.id.item_helper_collection_delete).setVisibility(View.GONE);
        GlideUtils.getInstance().LoadContextCircleBitmap(context, item.getHeadpic(), helper.getImageView(R.id.item_headpic), R.drawable.img_nor, R.drawable.img_nor);
        helper.setText(R.id.layout_name_level_bar_level, StringUtils.numberTransToStringHelper(item.getLevel()));
        helper.setText(R.id.item_nongfu_name, item.getNickname());
        RatingBarByNet bar = helper.getView(R.id.ratingBar2);
        bar.setRating(item.getScore());
        helper.setText(R.id.item_helper_collection_rating, item.getScore() + "");
        // Shows the cooperation period as "start---end", with both ends formatted in mode 0 after
        // Long.valueOf.
        helper.setText(R.id.item_helper_collection_coop_data, Utils.getDateToStringHaveTime(Long.valueOf(item.getStarted_at()), 0) + "---" + Utils.getDateToStringHaveTime(Long.valueOf(item.getEnded_at()), 0));
        TextView tv = helper.getView(R.id.item_helper_collection_shop_data);
        // Underlines the shop data text so it reads as a link.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                // Opens the shop data screen with only a context, so every row leads to the same
                // screen.
                HelperCoopShopDataActivity.startActivity(context);
            }
        });
        // Same verified rule as the other rows, but the verified badge here uses the red drawable.
        if (item.getIsrealname() == 2) {
            helper.setText(R.id.layout_name_level_bar_state, "已认证");
            helper.getView(R.id.layout_name_level_bar_state).setBackgroundResource(R.drawable.shape_corners_and_solid_red);
        } else {
            helper.setText(R.id.layout_name_level_bar_state, "未认证");
            helper.getView(R.id.layout_name_level_bar_state).setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
        }
        helper.itemView.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                HelperDetailsActivity.startActivity(context, item.getHelperid());
            }
        });
    }

    /**
     * One callback serves both the cancel-invitation and delete-collection buttons. It is public
     * and may be null.
     */
    public OnClickView.OnClickViewAndP onclickview;

    /**
     * Listeners read this field at click time, so it can be set after rows are already bound.
     */
    public void setOnclickview(OnClickView.OnClickViewAndP onclickview) {
        this.onclickview = onclickview;
    }
}

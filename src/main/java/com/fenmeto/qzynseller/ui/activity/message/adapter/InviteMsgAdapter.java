/*
 * Binds invitation messages to item_msg_invite rows and passes button taps back to the host.
 * convert hides the level and certification badges and shows the action row only for operate 11 or
 * 16. It then fills the farmer card from the item's addition data. A listener supplied through
 * setOnclickview receives the tapped view and its layout position, and until one is set, taps do
 * nothing.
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
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.ui.view.RatingBarByNet;
import com.fenmeto.qzynseller.utils.Utils;

public class InviteMsgAdapter extends BaseQuickAdapter<MsgDataBean> {
    private Context context;
    /**
     * This field is public and can be replaced at any time. The click handlers read it at tap
     * time, so a listener set after binding still takes effect.
     */
    public OnClickView.OnClickViewAndP onclickview;
    public InviteMsgAdapter(Context context){
        super(context,R.layout.item_msg_invite,null);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MsgDataBean item) {
        // The nonghu panel's background is reset on every bind, so a recycled row never keeps
        // another colour.
        helper.getView(R.id.msg_invite_nonghu).setBackgroundColor(ContextCompat.getColor(context,R.color.background));

        // Operates 11 and 16 show the two-button row, styled red and blue. All other operates hide
        // it with GONE so it takes no space.
        if (item.getOperate() == 11 || item.getOperate() == 16){
            helper.getView(R.id.msg_invite_rl1).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.msg_invite_but1,R.drawable.shape_corners_and_solid_red);
            helper.setBackgroundRes(R.id.msg_invite_tongyi,R.drawable.shape_corners_and_solid_blue);
        }else {
            helper.getView(R.id.msg_invite_rl1).setVisibility(View.GONE);
        }
        if (item.getContent_type() == 1){
            helper.setTextColor(R.id.msg_invite_context,R.color.red);
        }else {
            helper.setTextColor(R.id.msg_invite_context,R.color.blue_text);
        }
        helper.setText(R.id.msg_invite_context, item.getContent());
        helper.setText(R.id.msg_invite_month, "邀请合作周期:" + item.getAddition().getMonth() + "个月");
        helper.setTextColor(R.id.msg_invite_month, R.color.gray_text);
        // The shop drawable is passed as the fallback image for the avatar.
        helper.setImageUrl(R.id.item_index_phb_im, item.getAddition().getHeadpic(), R.drawable.shop);
        // The badges are hidden here, while HelperFeedbackMsgAdapter shows them on the same
        // layout.
        helper.getView(R.id.item_nonfu_tv1).setVisibility(View.GONE);
        helper.getView(R.id.item_nongfu_tv2).setVisibility(View.GONE);
        helper.setText(R.id.item_nongfu_name, item.getAddition().getNickname());
        helper.setText(R.id.item_nongfu_tv3, "商品库数量:" + item.getAddition().getAll_count());
        helper.setText(R.id.item_nongfu_tv4, "已经上架:" + item.getAddition().getUp_count());
        RatingBarByNet ratingBar = helper.getView(R.id.ratingbar1);
        ratingBar.setRating(item.getAddition().getScore());
        helper.setText(R.id.tv4, "" + item.getAddition().getScore());
        helper.setText(R.id.msg_invite_time, Utils.getDateToStringHaveTime(item.getCreated_at(), 2));
        // getLayoutPosition is read inside the handler rather than at bind time, so the reported
        // index follows any later inserts or removals. The host can tell the two buttons apart by
        // the view that is passed in.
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
    public void  setOnclickview(OnClickView.OnClickViewAndP v){
        this.onclickview = v;
    }
}

/*
 * Shows helper feedback messages in a list with two row layouts chosen per item. getItemViewTypes
 * maps an item whose operate value is 21 to type 1 and every other item to type 0.
 * getDefItemViewTypeByAll hands that choice to the base adapter, and convert then dispatches on
 * the holder's view type. Type 0 goes to initData for the plain text row and type 1 goes to
 * initData2 for the invite-style card. The stored Context is used for colour lookups and for
 * starting HelperShopActivity.
 */
package com.fenmeto.qzynseller.ui.activity.message.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseMultiItemQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.ui.activity.helpermanger.HelperShopActivity;
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.ui.view.RatingBarByNet;
import com.fenmeto.qzynseller.utils.Utils;

public class HelperFeedbackMsgAdapter extends BaseMultiItemQuickAdapter<MsgDataBean> {
    private Context context;
    /**
     * Registers layout_helpefeedback_text as type 0 and item_msg_invite as type 1, so these
     * numbers must match what getItemViewTypes returns.
     */
    public HelperFeedbackMsgAdapter(Context context) {
        super(context, null);
        this.context = context;
        addItmeType(0,R.layout.layout_helpefeedback_text);
        addItmeType(1,R.layout.item_msg_invite);
    }

    /**
     * Reads mData directly, so position must be a valid index into the current list. For example,
     * an item with operate 21 yields 1 and is drawn with item_msg_invite, while an item with
     * operate 20 yields 0.
     */
    public int getItemViewTypes(int position) {
        return mData.get(position).getOperate() == 21?1:0;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgDataBean item) {
        // A view type other than 0 or 1 binds nothing, but getItemViewTypes only ever produces
        // those two.
        switch (helper.getItemViewType()){
            case 0:
                initData(helper,item);
                break;
            case 1:
                initData2(helper,item);
                break;

        }
    }

    @Override
    protected int getDefItemViewTypeByAll(int position) {
        return getItemViewTypes(position);
    }

    /**
     * Fills the plain feedback row with the message content, a fixed link label, and the created
     * time formatted by Utils with format code 2.
     */
    private void initData(BaseViewHolder helper,MsgDataBean item) {
        helper.setText(R.id.helperfeedback_text,item.getContent());
        helper.setText(R.id.helperfeedback_but,"去商城看看吧!");
        helper.setText(R.id.msg_invite_time,Utils.getDateToStringHaveTime(item.getCreated_at(),2));
        ((TextView)helper.getView(R.id.helperfeedback_but)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        // Tapping the underlined label opens HelperShopActivity with the adapter's stored context.
        helper.getView(R.id.helperfeedback_but).setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                HelperShopActivity.startActivity(context);
            }
        });
    }

    /**
     * Reuses item_msg_invite, which InviteMsgAdapter also binds with the level and certification
     * badges hidden, so this method sets the badges back to VISIBLE. It also hides both action
     * buttons and the icon, and shows the shortest-time and shop blocks. Visibility is set
     * explicitly on every bind because a recycled holder keeps whatever the previous row left.
     */
    private void initData2(BaseViewHolder helper,MsgDataBean item) {
        helper.getView(R.id.msg_invite_but1).setVisibility(View.GONE);
        helper.getView(R.id.msg_invite_tongyi).setVisibility(View.GONE);

        helper.setVisible(R.id.item_nongfu_i,false);
        helper.getView(R.id.item_nonfu_tv1).setVisibility(View.VISIBLE);
        helper.getView(R.id.item_nongfu_tv2).setVisibility(View.VISIBLE);

        helper.setVisible(R.id.item_nongfu_total_sell,false);
        helper.setVisible(R.id.layout_place_shortest_time_ll,true);
        helper.setVisible(R.id.farme_shop_ll,true);

        // The level is appended to an empty string so that setText receives text and not a number.
        helper.setText(R.id.item_nonfu_tv1,item.getAddition().getLevel()+"");

        // An isrealname value of 2 gets the red 已认证 badge. Every other value, including 0, falls
        // through to the gray 未认证 badge.
        if (item.getAddition().getIsrealname() == 2){
            helper.setText(R.id.item_nongfu_tv2,"已认证");
            helper.getView(R.id.item_nongfu_tv2).setBackgroundResource(R.drawable.shape_corners_and_solid_red);
        }else {
            helper.setText(R.id.item_nongfu_tv2,"未认证");
            helper.getView(R.id.item_nongfu_tv2).setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
        }
        // Province and city names are joined with no separator between them.
        helper.setText(R.id.helper_home,item.getAddition().getProvince_name()+item.getAddition().getCity_name());
        helper.getTextView(R.id.layout_place_shortest_time_time).setTextColor(ContextCompat.getColor(context,R.color.red));
        Utils.initTextColor((TextView) helper.getView(R.id.helper_fuwuzouqi),"最短合作周期:",item.getAddition().getMin_month()+"个月");
        Utils.initTextColor((TextView) helper.getView(R.id.helper_allnum),"总销量:",""+item.getAddition().getAll_count());
        Utils.initTextColor((TextView) helper.getView(R.id.helper_bilie),"分成比例:",""+item.getAddition().getProfit());
        Utils.initTextColor((TextView) helper.getView(R.id.helper_nonghunum),"服务农数:",""+item.getAddition().getService());

        // A content_type of 1 colours the message red, and any other value colours it blue.
        if (item.getContent_type() == 1){
            helper.getTextView(R.id.msg_invite_context).setTextColor(ContextCompat.getColor(context,R.color.red));
        }else {
            helper.getTextView(R.id.msg_invite_context).setTextColor(ContextCompat.getColor(context,R.color.blue_text));
        }
        helper.setText(R.id.msg_invite_context,item.getContent());
        Utils.initTextColor((TextView) helper.getView(R.id.msg_invite_month),"邀请合作周期:",item.getAddition().getMonth()+"个月");
        helper.setImageUrl(R.id.item_index_phb_im,item.getAddition().getHeadpic());
        helper.setText(R.id.item_nongfu_name,item.getAddition().getNickname());
        RatingBarByNet ratingBar = helper.getView(R.id.ratingbar1);
        // The same score feeds both the rating bar and the numeric label beside it.
        ratingBar.setRating(item.getAddition().getScore());
        helper.setText(R.id.tv4,""+item.getAddition().getScore());
        helper.setText(R.id.msg_invite_time,Utils.getDateToStringHaveTime(item.getCreated_at(),2));
    }
}

/*
 * Binds ranking rows: nickname, a rank number, a level string from
 * StringUtils.numberTransToStringHelper, avatar, a verification badge, a star rating with its
 * score, and total sales highlighted through Utils.initTextColor. Tapping anywhere on the row
 * opens IndexMyServiceActivity with 1001 and that row's item.
 */
package com.fenmeto.qzynseller.ui.activity.index.Helper.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.ui.activity.index.Helper.IndexMyServiceActivity;
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.ui.view.RatingBarByNet;
import com.fenmeto.qzynseller.utils.StringUtils;
import com.fenmeto.qzynseller.utils.Utils;

/*
 * 助农排行榜
 */
public class IndexPaiHangBangAdapter extends BaseQuickAdapter<MsgDataBean.AdditionBean> {
    // 上下文
    private Context context;

    public IndexPaiHangBangAdapter(Context context) {
        super(context, R.layout.item_index_hellper_paihangbang, null);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MsgDataBean.AdditionBean item) {
        helper.setText(R.id.item_nongfu_name, item.getNickname());
        // The rank text is the holder's layout position as given, with no offset added.
        helper.setText(R.id.item_index_helper_paihangbang_rank, ""+helper.getLayoutPosition());
        helper.setText(R.id.layout_name_level_bar_level, StringUtils.numberTransToStringHelper(item.getLevel()));
        helper.setImageUrl(R.id.paihang_touxi, item.getHeadpic());
        // Only isrealname 2 counts as verified and gets 已认证 on the circular background. Any other
        // value, such as 0 or 1, shows 未认证 on the gray shape. Both branches set the text and the
        // background, so a recycled row never keeps the other badge.
        if (item.getIsrealname()!=2) {
            helper.setText(R.id.layout_name_level_bar_state, "未认证");
            helper.getView(R.id.layout_name_level_bar_state).setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
        } else if (item.getIsrealname()==2) {
            helper.setText(R.id.layout_name_level_bar_state, "已认证");
            helper.getView(R.id.layout_name_level_bar_state).setBackgroundResource(R.drawable.button_circular_serach2);
        }
        RatingBarByNet ratingBar = helper.getView(R.id.ratingbar1);
        ratingBar.setRating(item.getScore());
        // A score of zero or below displays as "0"; for example 3 shows "3" and -1 shows "0". The
        // rating bar above still gets the raw score.
        if(item.getScore()>0){
            helper.getTextView(R.id.item_paihangbang_total_sell).setText(item.getScore()+"");
        }else{
            helper.getTextView(R.id.item_paihangbang_total_sell).setText("0");
        }
        helper.setTextColor(R.id.item_paihangbang_total_sell,ContextCompat.getColor(context,R.color.yellow_orange));
        Utils.initTextColor(helper.getTextView(R.id.item_paihangbang_zongxiaoliang),"总销量：",item.getSales()+"");
        helper.itemView.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                IndexMyServiceActivity.startActivity(context,1001,item);
            }
        });
    }

}

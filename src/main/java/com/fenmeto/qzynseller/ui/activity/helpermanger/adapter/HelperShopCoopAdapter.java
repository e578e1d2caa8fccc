/*
 * Binds one MsgDataBean.AdditionBean into an item_helper_shop row describing a cooperation with a
 * helper. The row shows a rounded avatar, name, region, rating, two counts, a state label and the
 * cooperation period. convert reads only the item and the context kept at construction, so rows
 * can be rebound in any order.
 */
package com.fenmeto.qzynseller.ui.activity.helpermanger.adapter;

import android.content.Context;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.ui.view.RatingBarByNet;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.ioUtils.GlideUtils;

public class HelperShopCoopAdapter extends BaseQuickAdapter<MsgDataBean.AdditionBean> {
    private Context context;

    public HelperShopCoopAdapter(Context context) {
        super(context, R.layout.item_helper_shop, null);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, MsgDataBean.AdditionBean item) {
        // Loads a rounded avatar with corner value 9, with img_nor as the drawable argument after
        // it.
        GlideUtils.getInstance().LoadContextRoundBitmap(context, item.getHeadpic(), helper.getImageView(R.id.item_helper_shop_image), 9, R.drawable.img_nor);
        helper.setText(R.id.item_helper_shopName, item.getNickname());
        helper.setText(R.id.item_helper_shop_place, item.getProvince_name() + item.getCity_name());
        RatingBarByNet bar = (RatingBarByNet) helper.getView(R.id.item_helper_shop_ratingBar);
        bar.setRating(item.getScore());
        // Any score not above zero, negative included, is shown as the text 0, while the bar still
        // receives the raw score.
        if (item.getScore() > 0) {
            helper.setText(R.id.item_helper_shop_ratingBar_num, item.getScore() + "");
        } else {
            helper.setText(R.id.item_helper_shop_ratingBar_num, "0");
        }
        helper.setText(R.id.item_helper_shop_amount, item.getAll_count() + "");
        helper.setText(R.id.item_helper_shop_amount_coop, item.getJoin_sales() + "");
        // Only status 1 means ongoing (合作中) and colours the period red; any other status reads
        // ended (已结束) with gray text. Both branches set the colour, so a recycled row never keeps
        // the previous one.
        if (item.getStatus() == 1) {
            helper.setText(R.id.item_helper_shop_coop_state, "合作中");
            helper.setTextColor(R.id.item_helper_shop_coop_time, context.getResources().getColor(R.color.red));
        } else {
            helper.setTextColor(R.id.item_helper_shop_coop_time, context.getResources().getColor(R.color.gray_text));
            helper.setText(R.id.item_helper_shop_coop_state, "已结束");
        }
        // The period is the start and end timestamps, each formatted by
        // Utils.getDateToStringHaveTime with mode 1, joined by a double dash after the 合作时间 label.
        helper.setText(R.id.item_helper_shop_coop_time, "合作时间：" + Utils.getDateToStringHaveTime(item.getStarted_at(), 1) + "——" + Utils.getDateToStringHaveTime(item.getEnded_at(), 1));
    }
}

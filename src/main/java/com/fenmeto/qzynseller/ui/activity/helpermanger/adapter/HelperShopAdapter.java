/*
 * Binds a UserDataBean into an item_nongfu row in a list of helpers. Each row shows an avatar,
 * name, level text, a verification badge, a star rating with its number, the home region and four
 * labelled figures. FengLeiFragment1 supplies the rows through setNewData, because the adapter is
 * built with no data. The row views are filled only in convert, which runs for each bound row.
 */
package com.fenmeto.qzynseller.ui.activity.helpermanger.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.ui.entity.UserDataBean;
import com.fenmeto.qzynseller.ui.view.RatingBarByNet;
import com.fenmeto.qzynseller.utils.StringUtils;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.ioUtils.GlideUtils;

public class HelperShopAdapter extends BaseQuickAdapter<UserDataBean>{
    /**
     * Kept apart from the context handed to the superclass so convert can pass it to GlideUtils
     * when loading the avatar.
     */
    private Context context;


    public HelperShopAdapter(Context context) {
        super(context, R.layout.item_nongfu, null);
        this.context = context;
    }



    @Override
    protected void convert(BaseViewHolder helper, UserDataBean item) {
        // Visibility is set on every bind, so a recycled row always shows the shop block and never
        // the total-sales view.
        helper.getView(R.id.item_nongfu_total_sell).setVisibility(View.GONE);
        helper.getView(R.id.farme_shop_ll).setVisibility(View.VISIBLE);
        // Loads the avatar as a circle, with the toux drawable given for both drawable arguments
        // after the URL.
        GlideUtils.getInstance().LoadContextCircleBitmap(context, item.getHeadpic(),(ImageView) helper.getView(R.id.item_index_phb_im), R.drawable.toux, R.drawable.toux);
            helper.setText(R.id.item_nongfu_name, item.getNickname());
            helper.setText(R.id.item_nonfu_tv1, StringUtils.numberTransToStringHelper(item.getLevel()));
            // Only real_status 2 counts as verified (已认证). Every other value, including 0 or
            // negative, shows unverified (未认证) on the gray background.
            if (item.getReal_status() != 2)

            {
                helper.setText(R.id.item_nongfu_tv2,"未认证");
                helper.getView(R.id.item_nongfu_tv2).setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
            } else

            {
                helper.setText(R.id.item_nongfu_tv2,"已认证");
                helper.getView(R.id.item_nongfu_tv2).setBackgroundResource(R.drawable.button_circular_serach2);
            }
            RatingBarByNet bar = (RatingBarByNet) helper.getView(R.id.ratingbar1);
            // The bar gets the score cut toward zero by the int cast, while tv4 shows it in full:
            // a score of 4.6 sets the bar to 4 and the text to 4.6.
            bar.setRating((int) item.getScore());
            helper.setText(R.id.tv4, ""+ item.getScore());
            // Province and city names are joined with no separator between them.
            helper.setText(R.id.helper_home, item.getHome_province_name() + item.getHome_city_name());
            // Each figure goes through Utils.initTextColor with its label and value passed
            // separately. The month count gets 个月 appended, and the profit share gets a percent
            // sign.
            Utils.initTextColor((TextView)helper.getView(R.id.helper_fuwuzouqi),"最短合作周期：",item.getMonth() + "个月");
            Utils.initTextColor((TextView)helper.getView(R.id.helper_allnum),"总销量：",""+ item.getSales());
            Utils.initTextColor((TextView)helper.getView(R.id.helper_bilie),"分成比例：",item.getProfit() + "%");
            Utils.initTextColor((TextView)helper.getView(R.id.helper_nonghunum),"服务农户：",""+ item.getAll_service());

    }
}

/*
 * Popup version of SelectCommdityMsgDialog. It fills the same guige layout from a product bean,
 * shows the first SKU's price and stock, and updates both when a SKU row is tapped. Construction
 * goes through BasePopUpWindowWidget with the layout id, after which inits works on
 * getContentView. The base constructor must therefore have set the content view before inits runs.
 */
package com.fenmeto.qzynseller.ui.view.Widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.ui.entity.net.response.CommdityMsgBean;
import com.fenmeto.qzynseller.utils.adapterUtils.CommonAdapter;
import com.fenmeto.qzynseller.utils.adapterUtils.ViewHolder;
import com.fenmeto.qzynseller.utils.ioUtils.GlideUtils;

import java.util.List;

public class SelectCommdityMsgWidget extends BasePopUpWindowWidget {
    private TextView tv_price;
    private TextView tv_state;



    public SelectCommdityMsgWidget(@NonNull final Activity context, final CommdityMsgBean.DataBean bean) {
        super(context, R.layout.layout_popupwidow_guige_layout);
        inits(context, bean);
    }

    private void inits(Context context, final CommdityMsgBean.DataBean bean) {
        // Outside touches and focus are both turned off before the content is filled. This class
        // wires no close handler of its own.
        setOutsideTouchable(false);
        setFocusable(false);
        // These views from the shared layout are hidden so that only the name, image, price and
        // stock areas show.
        getContentView().findViewById(R.id.aaaa).setVisibility(View.GONE);
        ((TextView) getContentView().findViewById(R.id.item_commoditybank_name)).setText(bean.getName());
        getContentView().findViewById(R.id.item_commoditybank_jiage).setVisibility(View.GONE);
        getContentView().findViewById(R.id.item_shangjia_commodity_cb).setVisibility(View.GONE);
        ImageView item_commoditybank_im = (ImageView) getContentView().findViewById(R.id.item_commoditybank_im);
        // Needs at least one entry in bean.getImages(); only the first image is loaded.
        GlideUtils.getInstance().LoadContextRoundBitmap(context, bean.getImages().get(0).getSrc(),
                item_commoditybank_im,
                9, R.drawable.img_nor);

        //默认显示第一个价格
        tv_price = (TextView) getContentView().findViewById(R.id.item_commoditybank_price);
        // With no SKUs, returning here leaves the price text, stock text and SKU list untouched,
        // and tv_state null. Unlike the dialog version there is no content view to set here,
        // because the base class supplies it.
        if (bean.getSku() == null || bean.getSku().size() == 0) {
            return;
        }
        tv_price.setText("¥" + bean.getSku().get(0).getPrice());
        tv_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60f);
        tv_state = (TextView) getContentView().findViewById(R.id.item_commoditybank_state);
        tv_state.setText("库存:" + bean.getSku().get(0).getStore());
        tv_state.setTextColor(ContextCompat.getColor(context, R.color.black3));
        ListView listView = (ListView) getContentView().findViewById(R.id.layout_pop_guige_ll);
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(context, R.color.white)));
        SkuListAdapter adapter = new SkuListAdapter(context, bean.getSku());
        listView.setAdapter(adapter);
        // position indexes the list the adapter was built from. For example, tapping row 0
        // restores the default, showing the first SKU's price and stock.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setSelected(true);//选中时的颜色
                tv_price.setText("¥" + bean.getSku().get(position).getPrice());
                tv_state.setText("库存:" + bean.getSku().get(position).getStore());
            }
        });
    }

    /**
     * Each row shows only the SKU's label; price and stock live in the header views.
     */
    class SkuListAdapter extends CommonAdapter<CommdityMsgBean.DataBean.SkuBean> {
        public SkuListAdapter(@NonNull Context context, List<CommdityMsgBean.DataBean.SkuBean> datas) {
            super(context, datas, R.layout.item_select_list);
        }

        @Override
        public void convert(int position, ViewHolder holder, CommdityMsgBean.DataBean.SkuBean item) {
            holder.setText(R.id.item_select_tv, item.getSku());
        }
    }
}

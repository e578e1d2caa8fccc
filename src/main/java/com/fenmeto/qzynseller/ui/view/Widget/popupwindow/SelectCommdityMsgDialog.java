/*
 * A bottom sheet showing one product's name, its first image and its SKU options, with the price
 * and stock of the chosen SKU. The constructor fills the layout from the bean and shows the first
 * SKU's price and stock by default. It lists each SKU's label in a ListView, and tapping a row
 * rewrites both texts for that row's position. SelectCommdityMsgWidget runs the same steps on the
 * same layout inside its popup base class instead of a Dialog.
 */
package com.fenmeto.qzynseller.ui.view.Widget.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.ui.entity.net.response.CommdityMsgBean;
import com.fenmeto.qzynseller.utils.adapterUtils.CommonAdapter;
import com.fenmeto.qzynseller.utils.adapterUtils.ViewHolder;
import com.fenmeto.qzynseller.utils.ioUtils.GlideUtils;

import java.util.List;

public class SelectCommdityMsgDialog extends Dialog {


    private TextView tv_price;
    private TextView tv_state;

    public SelectCommdityMsgDialog(@NonNull final Context context, final CommdityMsgBean.DataBean bean) {
        super(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popupwidow_guige_layout, null);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // A tap on the commdity_dialog view closes the sheet; no other close control is wired
        // here.
        view.findViewById(R.id.commdity_dialog).setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dismiss();
            }
        });

        // The layout is shared with SelectCommdityMsgWidget. These views are hidden so that only
        // the name, image, price and stock areas show.
        view.findViewById(R.id.aaaa).setVisibility(View.GONE);

        ((TextView) view.findViewById(R.id.item_commoditybank_name)).setText(bean.getName());
        view.findViewById(R.id.item_commoditybank_jiage).setVisibility(View.GONE);
        view.findViewById(R.id.item_shangjia_commodity_cb).setVisibility(View.GONE);
        ImageView item_commoditybank_im = (ImageView) view.findViewById(R.id.item_commoditybank_im);
        // Only the first image is loaded. An empty image list throws here, before the dialog gets
        // any content view.
        GlideUtils.getInstance().LoadContextRoundBitmap(context, bean.getImages().get(0).getSrc(),
                item_commoditybank_im,
                9, R.drawable.img_nor);

        //默认显示第一个价格
        tv_price = (TextView) view.findViewById(R.id.item_commoditybank_price);
        // With no SKUs, the content view is still set before returning, so the name and image
        // show. The price and stock views stay as the layout defines them, and tv_state stays
        // null.
        if (bean.getSku() == null || bean.getSku().size() == 0) {
            setContentView(view);
            return;
        }
        tv_price.setText("¥" + bean.getSku().get(0).getPrice());
        // The size is in raw pixels, so it does not scale with screen density or the user's font
        // size.
        tv_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60f);
        tv_state = (TextView) view.findViewById(R.id.item_commoditybank_state);
        tv_state.setText("库存:" + bean.getSku().get(0).getStore());
        tv_state.setTextColor(ContextCompat.getColor(context, R.color.black3));
        ListView listView = (ListView) view.findViewById(R.id.layout_pop_guige_ll);
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(context, R.color.white)));
        SkuListAdapter adapter = new SkuListAdapter(context, bean.getSku());
        listView.setAdapter(adapter);
        // position indexes the same list given to the adapter. For example, with SKUs priced 12
        // and 15, tapping the second row (position 1) shows ¥15 and that SKU's stock.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setSelected(true);//选中时的颜色
                tv_price.setText("¥" + bean.getSku().get(position).getPrice());
                tv_state.setText("库存:" + bean.getSku().get(position).getStore());
            }
        });
        setContentView(view);
    }

    /**
     * Each row shows only the SKU's label from getSku; price and stock appear in the header views
     * instead.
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

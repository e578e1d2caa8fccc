/*
 * Fills one goods row of an order per item: image, name, spec, shipping fee, unit price, quantity
 * and line total. The mode given at construction sets the layout. Mode 2 fills the row as laid
 * out. Mode 1 also hides the bottom bar and pins the item_order_list_rl block to the parent's
 * bottom. Any other mode leaves the row unfilled.
 */
package com.fenmeto.qzynseller.ui.activity.orde.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.ui.entity.net.response.GoodsBean;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class OrderListDetailsAdapter extends BaseQuickAdapter<GoodsBean> {
    private int type_order;
    private Context context;


    public OrderListDetailsAdapter(Context context, List<GoodsBean> beanList, int type) {
        super(context, R.layout.item_order_list, beanList);
        this.type_order = type;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {

        if (type_order == 2) {
            setData(helper, item);
        } else if (type_order == 1) {
            helper.getView(R.id.item_order_list_ll_bottom).setVisibility(View.GONE);

            //动态适配器中的样式
            AutoRelativeLayout.LayoutParams params = new AutoRelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            AutoRelativeLayout rl = helper.getView(R.id.item_order_list_rl);
            rl.setLayoutParams(params);

            setData(helper, item);
        }
    }

    /**
     * Each value is concatenated after a text prefix, so a null reference field shows as the text
     * "null" rather than an empty view.
     */
    private void setData(BaseViewHolder helper, GoodsBean item) {
        helper.setImageUrl(R.id.item_order_list_image, item.image);
        helper.setText(R.id.item_order_list_name, item.name);
        helper.setText(R.id.item_order_list_sku, "规格：" + item.sku);
        helper.setText(R.id.item_order_list_postfee, "运费：¥ " + item.postfee);
        helper.setText(R.id.item_order_list_price, "¥ " + item.price);
        helper.setText(R.id.item_order_list_num, " × " + item.goodsnum);
        helper.setText(R.id.item_order_list_totalPrice, "¥ " + item.itemfee);
    }
}

/*
 * Shows a list of CommdityMsgBean.DataBean goods in item_commodity_shangjia rows with name, price,
 * stock, image and a status label. The type passed to the constructor picks one of two modes: for
 * 112, 113 and 117 each row shows a check box and a tap toggles the item's isSelect flag;
 * otherwise the box is hidden and a tap goes by position to the registered OnClickView. Selection
 * lives on the beans, and getGoodids and getCommdityBeens read it back by scanning mData.
 */
package com.fenmeto.qzynseller.ui.activity.commodity.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.ui.entity.net.response.CommdityMsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class CommodityBankListAdapter extends BaseQuickAdapter<CommdityMsgBean.DataBean> {


    /**
     * Set once from the constructor; convert tests only for 112, 113 and 117.
     */
    private int TYPE = -1;

    public CommodityBankListAdapter(Context context, int type) {
        super(context, R.layout.item_commodity_shangjia, null);
        this.TYPE = type;
        this.context = context;
    }

    private Context context;

    @Override
    protected void convert(final BaseViewHolder helper, final CommdityMsgBean.DataBean item) {
        if (TYPE == 112 || TYPE == 113 || TYPE == 117) {
            helper.getView(R.id.item_shangjia_commodity_cb).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_shangjia_commodity_cb).setVisibility(View.GONE);
        }


        // Status 1, 0 and 2 each get their own label and colour; any other value leaves the
        // label's previous text and colour as they were.
        if (item.getStatus() == 1) {
            helper.setText(R.id.item_commoditybank_state, "已上架");
            ((TextView) helper.getView(R.id.item_commoditybank_state)).setTextColor(ContextCompat.getColor(context, R.color.red));
        } else if (item.getStatus() == 0) {
            helper.setText(R.id.item_commoditybank_state, "未上架");
            ((TextView) helper.getView(R.id.item_commoditybank_state)).setTextColor(ContextCompat.getColor(context, R.color.gray_text));

        } else if (item.getStatus() == 2) {
            ((TextView) helper.getView(R.id.item_commoditybank_state)).setTextColor(ContextCompat.getColor(context, R.color.yellow_orange));
            helper.setText(R.id.item_commoditybank_state, "预售商品");
        }

        helper.setText(R.id.item_commoditybank_jiage, "价格：");
        helper.setText(R.id.item_commoditybank_name, item.getName());
        helper.setText(R.id.item_commoditybank_price, "¥ " + item.getPrice());

        // A stock of zero shows placeholder text instead of the number 0.
        if (item.getStore() == 0) {
            helper.setText(R.id.item_commoditybank_kucun, "暂无");
        } else {
            helper.setText(R.id.item_commoditybank_kucun, "" + item.getStore());
        }
        helper.setImageUrl(R.id.item_commoditybank_im, item.getImage());

        // Tapping the box flips its selected state and copies the result into item.isSelect, the
        // same toggle a row tap does in select mode.
        helper.getView(R.id.item_shangjia_commodity_cb).setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                v.setSelected(!v.isSelected());
                item.isSelect = v.isSelected();
            }
        });

        helper.itemView.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (TYPE == 117 || TYPE == 112 || TYPE == 113) {
                    View view = helper.getView(R.id.item_shangjia_commodity_cb);
                    view.setSelected(!view.isSelected());
                    item.isSelect = view.isSelected();
                } else {
                    if (onclickview != null) {
                        onclickview.onclickview(helper.getLayoutPosition());
                    }
                }
            }
        });
        // Selection is restored from the bean on each bind, so a recycled row shows the check
        // state of the item it now holds, not the previous one.
        helper.getView(R.id.item_shangjia_commodity_cb).setSelected(item.isSelect);
    }

    /**
     * Collects the goods ids of selected beans in list order; returns an empty list when nothing
     * is selected.
     */
    public List<String> getGoodids() {
        List<String> ids = new ArrayList<>();
        for (CommdityMsgBean.DataBean dataBean : mData) {
            if (dataBean.isSelect) {
                ids.add(dataBean.getGoodsid());
            }
        }


        return ids;
    }


    /**
     * Returns the selected bean objects themselves, not copies, in list order.
     */
    public List<CommdityMsgBean.DataBean> getCommdityBeens() {
        List<CommdityMsgBean.DataBean> selected = new ArrayList<>();


        for (CommdityMsgBean.DataBean dataBean : mData) {
            if (dataBean.isSelect) {
                selected.add(dataBean);
            }
        }


        return selected;
    }


    public OnClickView onclickview;

    public void setOnclickview(OnClickView onclickview) {
        this.onclickview = onclickview;
    }

    public interface OnClickView {
        void onclickview(int position);
    }
}

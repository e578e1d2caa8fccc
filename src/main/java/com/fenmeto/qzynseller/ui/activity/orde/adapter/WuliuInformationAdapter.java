/*
 * Binds rows of the item_order_wuliu_information layout; the constructor passes null as its data
 * and convert writes nothing, so each row shows the layout exactly as inflated.
 */
package com.fenmeto.qzynseller.ui.activity.orde.adapter;

import android.content.Context;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;

/**
 * Class: 物流信息
 */
public class WuliuInformationAdapter extends BaseQuickAdapter {
    public WuliuInformationAdapter(Context context) {
        super(context, R.layout.item_order_wuliu_information, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }


}

/*
 * Recycler adapter for the platform-handling details list. Each row uses the
 * item_order_platform_details layout, and convert leaves the inflated row as that layout defines
 * it.
 */
package com.fenmeto.qzynseller.ui.activity.orde.afterSales;

import android.content.Context;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;

import java.util.List;

/**
 *  平台处理详情适配器
 */

public class OrderPlatformHandleDetailsAdapter extends BaseQuickAdapter {
    private Context context;
    public OrderPlatformHandleDetailsAdapter(Context context, List data) {
        super(context, R.layout.item_order_platform_details, data);
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }


}

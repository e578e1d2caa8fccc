/*
 * Raw-typed adapter whose row layout is chosen by the caller and whose convert binds nothing, so
 * every row shows that layout unchanged, whatever the item is.
 */
package com.fenmeto.qzynseller.ui.activity.me.adapter;

import android.content.Context;

import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;

public class LookThreeMoonStreanAdapter extends BaseQuickAdapter {
    private Context context;

    public LookThreeMoonStreanAdapter(Context context, int layoutResId) {
        super(context, layoutResId, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
    }
}

/*
 * Wraps CommonAdapter with a context, a raw list and a row layout id. convert binds nothing, so
 * every row keeps its layout's default content.
 */
package com.fenmeto.qzynseller.ui.activity.orde.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fenmeto.qzynseller.utils.adapterUtils.CommonAdapter;
import com.fenmeto.qzynseller.utils.adapterUtils.ViewHolder;

import java.util.List;

public class OrderMessageAdapter extends CommonAdapter {

    public OrderMessageAdapter(@NonNull Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final int position, ViewHolder holder, Object item) {
    }
}

/*
 * Plain RecyclerView.ViewHolder that only wraps the given item view.
 */
package com.fenmeto.qzynseller.utils.adapterUtils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 的通用 ViewHolder（RecyclerViewLitener.OnItemClick2Litener 的回调参数类型）。
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}

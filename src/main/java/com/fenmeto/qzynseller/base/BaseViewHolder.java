/*
 * Wraps one row's View. getView looks a child up once by id and caches it in views, and every
 * setter goes through getView and then returns this, so calls can be chained. The stored Context
 * feeds Glide loads and color resource lookups. setOnClickListener ties the adapter's child-click
 * listener to this row.
 */
package com.fenmeto.qzynseller.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * BaseQuickAdapter 的行 ViewHolder：按 id 缓存子 View，并提供常用的设值方法（均返回自身，可链式调用）。
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache keyed by view id. A lookup that found nothing is stored as null, and since get then
     * returns null again, it is retried next time.
     */
    private final SparseArray<View> views;
    private final Context context;

    protected BaseViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        this.views = new SparseArray<View>();
    }

    /**
     * 按 id 取子 View（带缓存），返回类型由调用处决定
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: assigning the result to the wrong View type throws ClassCastException at
        // the caller.
        return (V) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public EditText getEditText(int viewId) {
        return getView(viewId);
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * 文字颜色。调用处有的传颜色值，有的传 R.color 资源 id：应用资源 id 的高字节是 0x7f，
     * 这样的值按颜色资源解析，其余按颜色值使用。
     */
    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        // The unsigned shift keeps the top byte positive. Resource 0x7f060012 gives 0x7f and is
        // resolved, while color 0xFF333333 gives 0xFF and is used as is.
        if ((textColor >>> 24) == 0x7f) {
            textColor = ContextCompat.getColor(context, textColor);
        }
        view.setTextColor(textColor);
        return this;
    }

    /**
     * visible 为 false 时隐藏且不占位（GONE）
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * 用 Glide 加载网络地址或本地文件路径
     */
    public BaseViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // Glide ties the load to context and sets the result into view, replacing any earlier load
        // on that view.
        Glide.with(context).load(url).crossFade().into(view);
        return this;
    }

    /**
     * 加载中和失败时显示 placeholderRes
     */
    public BaseViewHolder setImageUrl(int viewId, String url, int placeholderRes) {
        ImageView view = getView(viewId);
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).crossFade().into(view);
        return this;
    }

    /**
     * 按 size x size 像素解码（缩略图），加载中和失败时显示 placeholderRes
     */
    public BaseViewHolder setImageUrl(int viewId, String url, int size, int placeholderRes) {
        ImageView view = getView(viewId);
        Glide.with(context).load(url).override(size, size).placeholder(placeholderRes).error(placeholderRes).crossFade().into(view);
        return this;
    }

    /**
     * 子 View 的点击交给适配器的 OnRecyclerViewItemChildClickListener，位置在点击时按本行计算
     */
    public BaseViewHolder setOnClickListener(int viewId, BaseQuickAdapter.OnItemChildClickListener listener) {
        View view = getView(viewId);
        // Records this row on the listener so its onClick can compute the position; sharing one
        // listener instance across rows makes it report the last row set.
        listener.mViewHolder = this;
        view.setOnClickListener(listener);
        return this;
    }
}

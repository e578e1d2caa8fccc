/*
 * Each inflated row is paired with one holder stored as the view's tag: get() inflates a new row
 * when there is no convertView and otherwise reads the tag back. getView caches id lookups in a
 * SparseArray, so findViewById runs once per found id per row.
 */
package com.fenmeto.qzynseller.utils.adapterUtils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * CommonAdapter（ListView）的通用 ViewHolder：作为 convertView 的 tag 复用，按 id 缓存子 View。
 */
public class ViewHolder {
    private final SparseArray<View> mViews;
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.mViews = new SparseArray<View>();
        // Inflates against parent so layout params apply, but with attachToRoot false because the
        // list adds the row itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * convertView 为空时新建，否则取回它上面的 ViewHolder
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Relies on every convertView having come from this class, so its tag is a ViewHolder.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast to the type the caller expects; a wrong type fails with
        // ClassCastException where the result is used.
        return (V) view;
    }

    public ViewHolder setText(int viewId, String text) {
        // Returns this so setText calls can be chained.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}

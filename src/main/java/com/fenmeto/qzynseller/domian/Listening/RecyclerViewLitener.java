/*
 * Groups three callback interfaces for list item events, each given the item position: two click
 * callbacks and one long-click callback.
 */
package com.fenmeto.qzynseller.domian.Listening;

import android.view.View;

import com.fenmeto.qzynseller.utils.adapterUtils.RecyclerViewHolder;

public class RecyclerViewLitener {
    public interface OnItemClickLitener{
        void onItemClick(View view, int position);
    }

    /**
     * Same shape as OnItemClickLitener, but the callback gets the item's RecyclerViewHolder
     * instead of a plain View.
     */
    public interface OnItemClick2Litener{
        void onItemClick(RecyclerViewHolder view, int position);
    }
    //longclick
    public interface OnItemLongClickLitener{
        void onItemLongClick(View view, int position);
    }
}

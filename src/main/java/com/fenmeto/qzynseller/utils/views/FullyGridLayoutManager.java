/*
 * A GridLayoutManager with a spacing decoration, for grids placed inside a ScrollView. It adds no
 * measuring code of its own and relies on the base class's auto measure.
 */
package com.fenmeto.qzynseller.utils.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 放在 ScrollView 里的表格：高度按全部行测量。
 * GridLayoutManager 默认开启 auto measure：高度不受限（ScrollView 给的 UNSPECIFIED）时会布局并测量全部行。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * 表格格子之间的间距：每格四周各留 space 的一半，相邻两格之间正好是 space 像素
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Halving is integer division: space 5 gives 2 per side, so neighbouring cells end up
            // 4 px apart, not 5. The outer edges of the grid also get the half gap.
            int half = space / 2;
            outRect.set(half, half, half, half);
        }
    }
}

/*
 * Reserves a gap under each item in getItemOffsets and paints dividers in onDraw, which runs
 * before the items are drawn, so dividers sit beneath them. onDraw picks the horizontal or
 * vertical routine from mOrientation. Each routine walks the currently attached children and
 * computes one rectangle per child. drawRect fills that rectangle with whichever of the theme
 * drawable or the colour paint the constructor set.
 */
package com.fenmeto.qzynseller.utils.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 行分割线：每行下方留出 dividerHeight 像素。
 * orientation 是分割线的走向：HORIZONTAL 在每行下方的间隙里画一条横线；VERTICAL 在每项右侧画一条竖线，
 * 用于纵向列表时行下方只留出间隙。
 * 分割线用系统 listDivider 图，或用给定颜色填充。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    /**
     * A single attribute, so index 0 below reads listDivider from the context's theme.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Paint mPaint;
    private Drawable mDivider;
    /**
     * 分割线高度，默认 2px
     */
    private int mDividerHeight = 2;
    private int mOrientation;

    /**
     * 默认：横线，2px，系统 listDivider
     */
    public RecycleViewDivider(Context context) {
        this(context, LinearLayoutManager.HORIZONTAL, 2);
    }

    /**
     * @param orientation   LinearLayoutManager.HORIZONTAL 或 VERTICAL
     * @param dividerHeight 分割线高度（px）
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        // Null if the theme defines no listDivider; drawRect then skips it and nothing is drawn.
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * @param dividerColor 分割线颜色资源 id（R.color.xx）
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        // Only this constructor sets mPaint and it leaves mDivider null, so dividers are plain
        // colour fills.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // dividerColor is a resource id that is resolved to a colour here. A raw colour value is
        // not a resource id, and looking it up throws Resources.NotFoundException.
        mPaint.setColor(ContextCompat.getColor(context, dividerColor));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Used in both orientations: only the bottom is reserved, dividerHeight pixels under every
        // item, including the last.
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 每行下方画横线
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // The line spans the parent's width between its left and right padding, the same for every
        // row.
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        // Only attached children are visited, so dividers are drawn for visible rows only.
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child ending at y 100, with bottomMargin 0 and mDividerHeight 2, gets a
            // line from 100 to 102, exactly the gap reserved by getItemOffsets.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + mDividerHeight;
            drawRect(canvas, left, top, right, bottom);
        }
    }

    /**
     * 每项右侧画竖线
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just past the child's right edge plus its margin, is mDividerHeight
            // wide and spans the parent's padded height.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + mDividerHeight;
            drawRect(canvas, left, top, right, bottom);
        }
    }

    private void drawRect(Canvas canvas, int left, int top, int right, int bottom) {
        if (mDivider != null) {
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        if (mPaint != null) {
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }
}

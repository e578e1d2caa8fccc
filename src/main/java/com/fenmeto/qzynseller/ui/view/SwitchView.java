/*
 * Two-state switch drawn as a pill-shaped track with a round white thumb, green track and
 * right-hand thumb when open, grey track and left-hand thumb when closed. The drawn state comes
 * only from opened, which only setOpened changes. A tap goes through performClick, which asks the
 * listener to move to the opposite state, and the listener decides by calling setOpened.
 */
package com.fenmeto.qzynseller.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.fenmeto.qzynseller.R;

/**
 * 开关：圆角轨道加圆形滑块，打开时轨道为绿色、滑块在右。
 * 点击不直接改状态，只按当前状态回调 toggleToOn / toggleToOff，由监听者调用 setOpened 决定结果。
 */
public class SwitchView extends View {
    private boolean opened = false;
    private OnStateChangedListener listener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.white));
        // Makes the view clickable, so a tap runs performClick.
        setClickable(true);
    }

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // Any OnClickListener runs first through super; opened is left as it is, so with no state
        // listener a tap changes nothing.
        boolean handled = super.performClick();
        if (listener != null) {
            if (opened) {
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 50 x 30 dp unless the parent's spec forces or limits the size.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        rect.set(left, top, left + w, top + h);
        trackPaint.setColor(opened ? ContextCompat.getColor(getContext(), R.color.green_mid) : 0xFFDDDDDD);
        // A corner radius of half the height turns the track into a pill.
        canvas.drawRoundRect(rect, h / 2, h / 2, trackPaint);

        float inset = 2 * density;
        float radius = h / 2 - inset;
        // The thumb sits half a height in from the active end; at h 60 px and density 2 its radius
        // is 30 - 4 = 26, leaving a 4 px rim of track.
        float cx = opened ? left + w - h / 2 : left + h / 2;
        canvas.drawCircle(cx, top + h / 2, radius, thumbPaint);
    }
}

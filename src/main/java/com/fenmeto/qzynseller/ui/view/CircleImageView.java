/*
 * ImageView that clips whatever it draws to a circle. The constructor prepares a SRC_IN paint and
 * defaults scaleType to CENTER_CROP. onDraw draws a circular mask into an offscreen layer, then
 * renders the normal image into a second layer merged with SRC_IN, so only pixels over the mask
 * survive.
 */
package com.fenmeto.qzynseller.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：ImageView 照常画图，只保留以控件中心为圆心、短边为直径的圆内部分。
 * 任何 Drawable（含 Glide 的渐显动画）都能用。
 */
public class CircleImageView extends ImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Its SRC_IN mode takes effect when the second layer is merged down onto the mask layer.
     */
    private final Paint srcInPaint = new Paint();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        srcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 布局没指定 scaleType 时，头像铺满圆形区域
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Before layout gives the view a size there is nothing to clip, so drawing is skipped.
        if (w == 0 || h == 0) {
            return;
        }
        // 先画圆形遮罩，再以 SRC_IN 合成图片，圆外的像素被丢掉
        int count = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
        // For a 200x100 view the circle sits at (100, 50) with radius 50, the short side's half.
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, maskPaint);
        canvas.saveLayer(0, 0, w, h, srcInPaint, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // Restoring to the first count pops both layers, merging the image onto the mask and then
        // the result onto the view.
        canvas.restoreToCount(count);
    }
}

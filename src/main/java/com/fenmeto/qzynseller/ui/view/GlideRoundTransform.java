/*
 * Glide bitmap transformation that center-crops the source to the requested size, then paints the
 * crop through a BitmapShader into a rounded rectangle on a fresh ARGB_8888 bitmap. Intermediate
 * bitmaps are taken from and returned to Glide's BitmapPool, and a bitmap the pool refuses is
 * recycled instead.
 */
package com.fenmeto.qzynseller.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide 圆角图片：先按目标尺寸居中裁剪，再把四个角切成 dp 半径的圆角。
 */
public class GlideRoundTransform extends BitmapTransformation {

    private float radius;

    /**
     * @param dp 圆角半径，单位 dp
     */
    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // Converts dp to pixels with the system display density; for example 8 dp at density 2
        // gives a 16 px corner radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // getConfig can return null for some bitmaps, so fall back to ARGB_8888 for the pooled
        // crop target.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap toReuse = pool.get(outWidth, outHeight, config);
        Bitmap cropped = TransformationUtils.centerCrop(toReuse, toTransform, outWidth, outHeight);
        // If centerCrop did not draw into the pooled bitmap, that bitmap is unused and goes back
        // to the pool, or is recycled if the pool refuses it.
        if (toReuse != null && toReuse != cropped && !pool.put(toReuse)) {
            toReuse.recycle();
        }

        // ARGB_8888 is used whatever the source config, so the cut-away corners can hold
        // transparent pixels.
        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader and the rounded rectangle share the crop's size, so CLAMP never actually
        // stretches edge pixels.
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0f, 0f, cropped.getWidth(), cropped.getHeight()), radius, radius, paint);

        // 裁剪出的中间图已画进结果，还给池子
        if (cropped != toTransform && !pool.put(cropped)) {
            cropped.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key; adding the rounded radius keeps results for
        // different radii apart.
        return getClass().getName() + Math.round(radius);
    }
}

/*
 * Wraps Glide image loading. The static load overloads tie a request to a Fragment or Activity
 * lifecycle and show an error drawable on failure. The instance methods, reached through the
 * lazily created singleton, load through a Context and add a bitmap transformation.
 * CircleTransform crops the centre square and paints it as a circle; RoundTransform centre-crops
 * to the requested size and paints rounded corners. Both draw with a BitmapShader into a bitmap
 * taken from Glide's pool when one is free.
 */
package com.fenmeto.qzynseller.utils.ioUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide 加载图片
 */
public class GlideUtils {
    private static GlideUtils instance;

    private GlideUtils() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The class holds no
     * state; the singleton only gives access to the instance methods.
     */
    public static synchronized GlideUtils getInstance() {
        if (instance == null) {
            instance = new GlideUtils();
        }
        return instance;
    }

    /**
     * 随 Fragment 生命周期加载, 失败时显示 errorRes
     */
    public static void load(Fragment fragment, String url, ImageView imageView, int errorRes) {
        Glide.with(fragment).load(url).error(errorRes).into(imageView);
    }

    /**
     * 随 Activity 生命周期加载, 失败时显示 errorRes
     */
    public static void load(FragmentActivity activity, String url, ImageView imageView, int errorRes) {
        Glide.with(activity).load(url).error(errorRes).into(imageView);
    }

    /**
     * 圆形图片
     */
    public void LoadContextCircleBitmap(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        Glide.with(context).load(url)
                .placeholder(placeholderRes)
                .error(errorRes)
                .transform(new CircleTransform(context))
                .into(imageView);
    }

    /**
     * 圆角图片, radius 单位 dp; 加载中和失败时显示 placeholderRes
     */
    public void LoadContextRoundBitmap(Context context, String url, ImageView imageView, int radius, int placeholderRes) {
        Glide.with(context).load(url)
                .placeholder(placeholderRes)
                .transform(new RoundTransform(context, radius))
                .into(imageView);
    }

    /**
     * 居中裁成正方形后画成圆
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Example: a 300x200 source gives size 200, x 50 and y 0, which keeps the middle
            // 200x200 square.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

            // The pool returns null when it has no matching bitmap, so a new one is allocated.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP only matters outside the bitmap, and the circle lies inside the size x size
            // square, so only source pixels are painted.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // A radius of half the side centres the circle so that it touches the middle of each
            // edge.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in the cache key. A constant id is enough because the output
            // depends only on the source.
            return getClass().getName();
        }
    }

    /**
     * 居中裁剪到目标大小后画成圆角矩形
     */
    private static class RoundTransform extends BitmapTransformation {
        private final float radius;

        RoundTransform(Context context, int radiusDp) {
            super(context);
            // Converts dp to px: with density 3.0, a radius of 8 dp becomes 24 px.
            radius = context.getResources().getDisplayMetrics().density * radiusDp;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Centre-crops to outWidth x outHeight, the target size Glide passes in, reusing a
            // pooled bitmap of that size when one is available.
            Bitmap source = TransformationUtils.centerCrop(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888),
                    toTransform, outWidth, outHeight);
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The radius is appended so that images with different radii get different cache keys
            // and are not served from each other's entries.
            return getClass().getName() + radius;
        }
    }
}

/*
 * PagerAdapter for full-screen image viewing that builds one FrameLayout per page with a
 * FIT_CENTER ImageView loaded by Glide from the page's path string. Each frame gets its own
 * ZoomTouchListener, which owns that page's zoom level and last touch point. The listener scales
 * and translates the inner ImageView and tells the parent when it may or may not intercept, so
 * swiping changes pages only while the image is not zoomed and one finger is down.
 */
package com.fenmeto.qzynseller.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenmeto.qzynseller.R;

import java.util.ArrayList;

/**
 * 全屏看图的适配器：每页一张图（网址或本地路径），两指缩放（1~3 倍），放大后单指拖动。
 */
public class PhotoViewPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<String> paths;

    public PhotoViewPagerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // A null list is treated as having no pages.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the frame itself as the page key, so identity comparison matches
        // a page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout frame = new FrameLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        frame.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The same string is handed to Glide whether it is a network address or a local path; the
        // placeholder shows until loading finishes.
        Glide.with(context).load(paths.get(position)).placeholder(R.drawable.imageload).into(imageView);
        frame.setOnTouchListener(new ZoomTouchListener(context, imageView));
        container.addView(frame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return frame;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the frame is removed; the adapter keeps nothing else per page.
        container.removeView((View) object);
    }

    /**
     * 在外层 FrameLayout 上收触摸事件（坐标不受图片缩放影响），缩放、平移里面的 ImageView。
     * 放大时或两指操作时不让 ViewPager 拦截，以免翻页。
     */
    private static class ZoomTouchListener implements View.OnTouchListener {
        private static final float MAX_SCALE = 3f;
        private final ImageView image;
        private final ScaleGestureDetector scaleDetector;
        /**
         * Current zoom, kept in the range 1 to 3 by onScale.
         */
        private float scale = 1f;
        private float lastX, lastY;

        ZoomTouchListener(Context context, ImageView imageView) {
            this.image = imageView;
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Multiplies by the pinch factor and clamps; for example 2.5 times 1.5 is
                    // 3.75, stored as 3, and 1.2 times 0.5 is 0.6, stored as 1.
                    scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                    image.setScaleX(scale);
                    image.setScaleY(scale);
                    // Zooming out shrinks the allowed pan range, so translation is re-clamped;
                    // back at scale 1 it is forced to 0.
                    clampTranslation();
                    return true;
                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event goes to the detector first, so isInProgress is current when the MOVE
            // case reads it.
            scaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    // At 1x the pager may still intercept and swipe pages; when zoomed, this page
                    // keeps the gesture for panning.
                    v.getParent().requestDisallowInterceptTouchEvent(scale > 1f);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger means a pinch, so the pager is blocked from intercepting it.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Pans only with a single finger, outside a pinch, and while zoomed in.
                    if (event.getPointerCount() == 1 && !scaleDetector.isInProgress() && scale > 1f) {
                        image.setTranslationX(image.getTranslationX() + event.getX() - lastX);
                        image.setTranslationY(image.getTranslationY() + event.getY() - lastY);
                        clampTranslation();
                    }
                    // Updated on every move, even when not panning, so the next pan step starts
                    // from the latest point without a jump.
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // 剩下的那根手指接着拖，避免跳动
                    int remain = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(remain);
                    lastY = event.getY(remain);
                    break;
            }
            // Consuming every event keeps the rest of the gesture coming to this listener.
            return true;
        }

        /**
         * 平移不超过放大后多出来的一半，图片边缘不离开屏幕边缘
         */
        private void clampTranslation() {
            // Scaling is about the view centre, so each side grows by half the extra size; width
            // 1000 at scale 2 gives maxX 500, keeping the image edge at the frame edge.
            float maxX = image.getWidth() * (scale - 1f) / 2f;
            float maxY = image.getHeight() * (scale - 1f) / 2f;
            image.setTranslationX(Math.max(-maxX, Math.min(maxX, image.getTranslationX())));
            image.setTranslationY(Math.max(-maxY, Math.min(maxY, image.getTranslationY())));
        }
    }
}

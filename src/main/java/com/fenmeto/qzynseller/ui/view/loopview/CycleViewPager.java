/*
 * Builds its view in code: a ViewPager filling a FrameLayout, with a row of dot views over its
 * bottom edge. With two or more images the adapter reports size × 1000 pages, starts in the middle
 * and maps each page to image page % size. A Runnable on the handler advances one page per
 * interval while the fragment is resumed. Dragging removes the pending Runnable and the idle state
 * reposts it, and onResume/onPause do the same. The list comes from the ADInfoMsgBean in the
 * arguments, read in onCreate before onCreateView builds the dots and pages from it.
 */
package com.fenmeto.qzynseller.ui.view.loopview;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.ui.entity.ADInfoMsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：无限循环的图片 ViewPager，每 3 秒自动翻到下一张，手指拖动时暂停；底部圆点指示当前张。
 * 只有一张图时不循环也不自动翻。
 */
public class CycleViewPager extends Fragment {
    /**
     * Argument key under which newInstance stores the bean and onCreate reads it back.
     */
    private static final String KEY_INFOS = "ADInfoMsgBean";
    /**
     * Delay between automatic page turns, in milliseconds.
     */
    private static final long INTERVAL = 3000;
    /** 循环时的页数是图片数的这么多倍，从中间开始；页数不能太大，否则 ViewPager 的滚动距离会超出 int */
    private static final int LOOP_TIMES = 1000;

    /**
     * Stays empty when the arguments hold no bean or no list; then the adapter has no pages and no
     * dots are added.
     */
    private List<ADInfo> infos = new ArrayList<>();
    private ViewPager viewPager;
    private LinearLayout indicator;
    /**
     * Null until onCreateView, which is why stopAutoScroll checks it.
     */
    private CycleViewPagerHandler handler;

    /**
     * The bean goes in as a Parcelable argument so it is available again when the system recreates
     * the fragment.
     */
    public static CycleViewPager newInstance(ADInfoMsgBean bean) {
        CycleViewPager fragment = new CycleViewPager();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INFOS, bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ADInfoMsgBean bean = getArguments().getParcelable(KEY_INFOS);
        if (bean != null && bean.getInfos() != null) {
            infos = bean.getInfos();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        handler = new CycleViewPagerHandler(getContext());
        FrameLayout root = new FrameLayout(getContext());
        viewPager = new ViewPager(getContext());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(getContext());
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        root.addView(indicator, lp);
        // One 6dp dot per image with 3dp on each side, only for two or more images; a single image
        // gets no dots.
        if (infos.size() > 1) {
            for (int i = 0; i < infos.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dp(6), dp(6));
                dotLp.leftMargin = dp(3);
                dotLp.rightMargin = dp(3);
                indicator.addView(dot, dotLp);
            }
        }

        viewPager.setAdapter(new CycleAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps a virtual page to its image index, e.g. page 1502 with 3 images gives dot
                // 2.
                selectDot(position % infos.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 拖动时停止自动翻页，松手停稳后重新计时
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    stopAutoScroll();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    startAutoScroll();
                }
            }
        });
        // A single image skips this and stays on page 0 with no looping.
        if (infos.size() > 1) {
            // 从中间开始，左右都能一直翻
            viewPager.setCurrentItem(middleItem(), false);
            // middleItem() is size × 500, a multiple of the size, so the start page shows image 0
            // and dot 0 matches it.
            selectDot(0);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the timer each time the fragment comes back to the foreground.
        startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoScroll();
    }

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            // Moves one page forward with animation; at the end it jumps without animation to the
            // same image near the middle, e.g. 3 images: count 3000, from page 2999 next is 3000,
            // so it jumps to 1500 + 0 = 1500, image 0.
            int next = viewPager.getCurrentItem() + 1;
            if (next < viewPager.getAdapter().getCount()) {
                viewPager.setCurrentItem(next, true);
            } else {
                // 翻到头了，回到中间同一张图
                viewPager.setCurrentItem(middleItem() + next % infos.size(), false);
            }
            // Reposts itself; after an animated turn settles, the idle callback removes and
            // reposts it, so the next delay counts from the end of the scroll.
            handler.postDelayed(this, INTERVAL);
        }
    };

    private int middleItem() {
        // E.g. 4 images: 4 × 1000 / 2 = 2000, a page that shows image 0.
        return infos.size() * LOOP_TIMES / 2;
    }

    private void startAutoScroll() {
        // Removing first keeps at most one pending Runnable, so calls from onResume and the idle
        // callback don't stack up.
        stopAutoScroll();
        // Does nothing for fewer than two images or while not resumed, so an idle event while
        // paused doesn't restart the timer.
        if (infos.size() > 1 && isResumed()) {
            handler.postDelayed(autoScroll, INTERVAL);
        }
    }

    private void stopAutoScroll() {
        if (handler != null) {
            handler.removeCallbacks(autoScroll);
        }
    }

    private void selectDot(int index) {
        // Builds a new oval drawable per dot on each call: opaque white for the selected index,
        // half-transparent white for the rest.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == index ? 0xFFFFFFFF : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(d);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, e.g. 6dp at density 2.75 is 16.5 + 0.5, giving 17px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class CycleAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One image gives one page with no looping; an empty list gives none.
            return infos.size() > 1 ? infos.size() * LOOP_TIMES : infos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView, so view and object are the same instance.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Loads image page % size into a new ImageView each time; Glide is bound to this
            // fragment's lifecycle.
            Glide.with(CycleViewPager.this).load(infos.get(position % infos.size()).getUrl())
                    .placeholder(R.drawable.imageload).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem returned as this page's object.
            container.removeView((View) object);
        }
    }
}

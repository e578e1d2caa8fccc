/*
 * ViewPager subclass whose only change is to catch IllegalArgumentException from the parent's
 * intercept check, log it and report no interception.
 */
package com.fenmeto.qzynseller.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片预览用的ViewPager。两指缩放图片时，ViewPager 的拦截判断可能拿到已抬起手指的 pointer index，
 * 抛出 IllegalArgumentException (pointerIndex out of range)；这里吞掉该异常，不拦截这次事件。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false leaves this event with the child, so the page being pinched keeps
            // getting it.
            return false;
        }
    }
}

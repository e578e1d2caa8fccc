/*
 * Click listener base that passes a click to singleClick only when at least 500 ms have passed
 * since the previous click seen by onDoubClick.
 */
package com.fenmeto.qzynseller.domian.interactor;

import android.view.View;

/**
 * 控制双击事件
 *
 */

public abstract class OnClickEvent implements View.OnClickListener {
    /**
     * This field is static, so one timestamp is shared by every OnClickEvent and every caller of
     * onDoubClick. It is updated even for dropped clicks. Taps at 0, 300 and 700 ms therefore pass
     * only the first, since each later gap from the previous tap is under 500.
     */
    public static long lasttime = 0;

    @Override
    public void onClick(View v) {
        if (!onDoubClick(500)) {
            singleClick(v);
        }
    }

    /**
     * @param interval 指定间隔时间，单位毫秒
     * @return 连击间隔时长内，返回true
     */
    public static boolean onDoubClick(int interval) {
        boolean flag = false;
        long diff = System.currentTimeMillis() - lasttime;
        if (diff < interval) {
            flag = true;
        }
        lasttime = System.currentTimeMillis();
        return flag;
    }

    public abstract void singleClick(View v);
}

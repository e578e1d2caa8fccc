/*
 * Thin helpers over the application context from BaseApplication, for resources, layout inflation
 * and main-thread dispatch.
 */
package com.fenmeto.qzynseller.utils.ioUtils;

import android.content.Context;
import android.view.View;

import com.fenmeto.qzynseller.utils.Base.BaseApplication;

/**
 * 与界面相关的常用方法, 都基于 Application 的上下文
 */
public class UIUtils {

    private UIUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static Context getContext() {
        return BaseApplication.getApplication();
    }

    public static String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    /**
     * 以 Application 上下文加载布局, 不加入父布局
     */
    public static View inflate(int layoutId) {
        return View.inflate(getContext(), layoutId, null);
    }

    /**
     * 在主线程中运行: 当前就是主线程时直接运行, 否则交给主线程的 Handler
     */
    public static void runInMainThread(Runnable runnable) {
        // Compares thread ids with the main thread's id recorded by BaseApplication. On the main
        // thread the runnable finishes before this method returns; otherwise it runs later, in the
        // main Handler's queue order.
        if (android.os.Process.myTid() == BaseApplication.getMainThreadId()) {
            runnable.run();
        } else {
            BaseApplication.getMainHandler().post(runnable);
        }
    }
}

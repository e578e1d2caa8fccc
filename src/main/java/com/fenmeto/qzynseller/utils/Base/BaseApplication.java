/*
 * Sets up process-wide state when the app starts and exposes it through static getters: the
 * application instance, the main thread's id and a Handler on that thread. onCreate also starts
 * the x library with debug logging off, and installs the crash handler only when the config flag
 * allows it.
 */
package com.fenmeto.qzynseller.utils.Base;

import android.app.Application;
import android.os.Handler;

import com.fenmeto.qzynseller.config.FileNameConfig;
import com.fenmeto.qzynseller.utils.ioUtils.CrashHandler;
import com.fenmeto.qzynseller.utils.xutils.x;

public class BaseApplication extends Application {
    private static BaseApplication mContext = null;
    private static Handler mMainThreadHandler = null;
    private static int mMainThreadId;

    @Override
    public void onCreate() {
        super.onCreate();
        initData();
        initxutils();
        initCrashHandler();

        // onCreate runs on the main thread, so the id read here and the no-argument Handler below
        // both belong to it; that Handler binds to the current thread's Looper.
        mMainThreadId = android.os.Process.myTid();
        mMainThreadHandler = new Handler();

    }

    private void initData() {
        mContext = this;
    }

    private void initxutils() {
        x.Ext.init(this);
        x.Ext.setDebug(false); // 关闭debug日志
    }

    private void initCrashHandler() {
        if (FileNameConfig.isDebugCrashHandler) {
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(this.getApplicationContext());
        }
    }

    public static BaseApplication getApplication() {
        return mContext;
    }

    /**
     * 获取主线程的id
     */
    public static int getMainThreadId() {
        return mMainThreadId;
    }

    /**
     * 获取主线程的handler
     */
    public static Handler getMainHandler() {
        return mMainThreadHandler;
    }
}

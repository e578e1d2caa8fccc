/*
 * Sends log messages to android.util.Log only while FileNameConfig.isDebug is true, checked on
 * every call. The one-argument overloads use the fixed tag LOGLOGS and the two-argument overloads
 * take the caller's tag.
 */
package com.fenmeto.qzynseller.utils.ioUtils;

import android.util.Log;

import com.fenmeto.qzynseller.config.FileNameConfig;

/**
 * 日志打印
 */

public class L {
    /**
     * 防止实例化
     */
    private L() {
        // Throwing here, not just keeping the constructor private, also stops instances made
        // through reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void i(String msg) {
        // When the flag is false the call does nothing, so a message string built by the caller is
        // still evaluated but never written.
        if (FileNameConfig.isDebug) {
            Log.i("LOGLOGS", msg);
        }
    }

    public static void d(String msg) {
        if (FileNameConfig.isDebug) {
            Log.d("LOGLOGS", msg);
        }
    }

    public static void e(String msg) {
        if (FileNameConfig.isDebug) {
            Log.e("LOGLOGS", msg);
        }
    }

    public static void v(String msg) {
        if (FileNameConfig.isDebug) {
            Log.v("LOGLOGS", msg);
        }
    }

    public static void i(String tag, String msg) {
        if (FileNameConfig.isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (FileNameConfig.isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (FileNameConfig.isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (FileNameConfig.isDebug) {
            Log.v(tag, msg);
        }
    }

    /**
     * Warning is the only level with no tag overload, so warnings always use LOGLOGS.
     */
    public static void w(String msg) {
        if (FileNameConfig.isDebug) {
            Log.w("LOGLOGS", msg);
        }
    }
}

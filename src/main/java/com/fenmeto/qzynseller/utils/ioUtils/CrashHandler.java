/*
 * Records uncaught exceptions to a log file and then passes them on. init must run first: it
 * stores the context and the previously installed default handler, then installs this singleton.
 * On a crash, uncaughtException writes time, app version, device model, SDK level, thread name and
 * stack trace to files/crash, then chains to the stored handler so the usual crash handling still
 * happens.
 */
package com.fenmeto.qzynseller.utils.ioUtils;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理: 把崩溃信息写入 files/crash 目录下的文件, 然后交给系统默认的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        // Read before the set call; reading it afterwards would return this handler, and
        // uncaughtException would then call itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(thread, ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) {
        Date now = new Date();
        File dir = new File(mContext.getFilesDir(), "crash");
        // If the directory is missing and cannot be created, the crash is not recorded but is
        // still forwarded.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The fixed locale keeps the digits ASCII whatever the device language. The name has
        // seconds resolution, and FileWriter truncates, so a second crash in the same second
        // replaces the earlier report.
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(now) + ".log";
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(new File(dir, name)));
            writer.println("time=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now));
            writer.println("versionName=" + AppUtils.getVersionName(mContext));
            writer.println("versionCode=" + AppUtils.getVersionCode(mContext));
            writer.println("model=" + Build.MODEL);
            writer.println("sdk=" + Build.VERSION.SDK_INT);
            writer.println("thread=" + thread.getName());
            ex.printStackTrace(writer);
        } catch (Exception e) {
            L.e("CrashHandler", "保存崩溃信息失败: " + e);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}

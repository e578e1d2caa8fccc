/*
 * Runs one download per start request on a new background thread. download streams the file into
 * the app's external Downloads folder, and install hands it to the system installer. Any exception
 * from either step is reported through EventBus on the main thread. The service stops itself once
 * the thread ends, whether or not the download succeeded.
 */
package com.fenmeto.qzynseller.ui.Thread;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：下载 intent 里 "url" 指向的安装包，下完打开系统安装界面。
 * 失败时发送字符串 " "（MainActivity 提示"程序更新失败"）。
 */
public class DownloadService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = intent.getStringExtra("url");
        // Network I/O cannot run on the main thread, which is where onStartCommand is called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File apk = download(url);
                    install(apk);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 回到主线程再发，订阅者要弹 Toast
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(" ");
                        }
                    });
                }
                // Runs after both success and failure.
                stopSelf();
            }
        }).start();
        // The service is not restarted if killed, so this intent never arrives null from a
        // restart.
        return START_NOT_STICKY;
    }

    private File download(String url) throws Exception {
        // Fixed name: each download overwrites the previous file.
        File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        try {
            // Any status other than 200 counts as a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("download failed: HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            // Disconnect runs even when the status check or the copy throws.
            conn.disconnect();
        }
        return apk;
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Required when starting an activity from a Service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}

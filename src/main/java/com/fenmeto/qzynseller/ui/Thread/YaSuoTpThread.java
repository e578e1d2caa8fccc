/*
 * Compresses images on a worker thread and hands the results to a Handler as Base64 strings. Each
 * image goes through ImageUtils.comp, is center-cropped and scaled to a 700 by 700 thumbnail, and
 * is then encoded. A single bitmap produces one message whose obj is the string and whose arg1 is
 * 1. A list of paths produces one message whose obj is a list of TUp, each pairing a string with
 * its source path, and whose arg1 is 2. Both messages use what 1, so the handler must tell them
 * apart by arg1.
 */
package com.fenmeto.qzynseller.ui.Thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.fenmeto.qzynseller.ui.view.ImageViewUpload;
import com.fenmeto.qzynseller.utils.ioUtils.ImageUtils;
import com.fenmeto.qzynseller.utils.ioUtils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述 图片压缩的工作线程
 */
public class YaSuoTpThread implements Runnable {
    /**
     * The constructor used decides which input is set: a single bitmap or a list of file paths;
     * run() checks the bitmap first.
     */
    private Bitmap bitmap;
    private List<String> paths;
    private Handler handler;
    private Context context;
    private static final int THUMBNAIL_SIZE = 700;

    public YaSuoTpThread(Handler handler, Bitmap bitmap, Context context) {
        this.handler = handler;
        this.bitmap = bitmap;
        this.context = context;
    }

    public YaSuoTpThread(Handler handler, List<String> paths, Context context) {
        this.handler = handler;
        this.paths = paths;
        this.context = context;
    }

    @Override
    public void run() {
        // Locking on this only keeps two calls of run on the same instance from overlapping.
        synchronized (this) {
            try {
                if (bitmap != null) {
                    Bitmap resizeBmp = ImageUtils.comp(bitmap);
                    L.i("图片压缩的大小---" + getBitmapSize(resizeBmp) + "---图片地址---" + bitmap);
                    resizeBmp = ThumbnailUtils.extractThumbnail(resizeBmp, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
                    String base64 = ImageUtils.bitmaptoBase64(resizeBmp);
                    Message msg = handler.obtainMessage(1);
                    msg.obj = base64;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                } else if (paths != null) {
                    List<ImageViewUpload.TUp> uploads = new ArrayList<>();
                    // The message is sent only after every path is processed, so the handler gets
                    // the whole list or nothing.
                    for (int i = 0; i < paths.size(); i++) {
                        Bitmap bit = BitmapFactory.decodeFile(paths.get(i));
                        Bitmap resizeBmp = ImageUtils.comp(bit);
                        L.i("图片压缩的大小---" + getBitmapSize(resizeBmp) + "---图片地址---" + paths.get(i));
                        resizeBmp = ThumbnailUtils.extractThumbnail(resizeBmp, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
                        String base64 = ImageUtils.bitmaptoBase64(resizeBmp);
                        ImageViewUpload.TUp tup = new ImageViewUpload.TUp();
                        tup.base64 = base64;
                        tup.url = paths.get(i);
                        uploads.add(tup);
                    }
                    Message msg = handler.obtainMessage(1);
                    msg.obj = uploads;
                    msg.arg1 = 2;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                // A failure on any image is only printed; no message is sent, so the handler is
                // never told.
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取一个 Bitmap  的 大小
     * */
    public static int getBitmapSize(Bitmap bitmap) {
        //API 19
        if (Build.VERSION.SDK_INT >= 19) {
            // From API 19 the allocation size counts the whole buffer, which can exceed the pixel
            // data when a bitmap is reused.
            return bitmap.getAllocationByteCount();
        }
        //API 12
        if (Build.VERSION.SDK_INT >= 12) {
            return bitmap.getByteCount();
        }
        // Before API 12 this is bytes per row times rows: a 700 by 700 ARGB_8888 bitmap gives 2800
        // × 700 = 1,960,000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}

/*
 * Shrinks bitmaps into small JPEGs and encodes files or bitmaps as Base64 without line breaks.
 * comp round-trips the image through a full-quality JPEG to read its dimensions, then decodes it
 * again with a power-of-two sample size. It hands the result to compressImage, which lowers JPEG
 * quality until the encoded bytes fit the limit.
 */
package com.fenmeto.qzynseller.utils.ioUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 图片压缩与 Base64 编码
 */
public class ImageUtils {
    /**
     * comp 压缩后图片的最大宽高(像素)和最大字节数
     */
    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;
    private static final int MAX_BYTES = 100 * 1024;

    private ImageUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 文件内容的 Base64 文本(不换行)
     */
    public static String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        try {
            // The buffer is sized from the file length when the file is opened; the loop below
            // stops early at end of stream, and only the bytes actually read are encoded.
            byte[] buffer = new byte[(int) file.length()];
            int read = 0;
            while (read < buffer.length) {
                int n = inputFile.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return Base64.encodeToString(buffer, 0, read, Base64.NO_WRAP);
        } finally {
            inputFile.close();
        }
    }

    /**
     * 先按比例缩小到 480x800 以内, 再降低 JPEG 质量直到不超过 100KB
     */
    public static Bitmap comp(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        // Doubles until both sides fit. Example: 3000x4000 gives 1500x2000 at 2, 750x1000 at 4 and
        // 375x500 at 8, so sampleSize ends at 8.
        while (options.outWidth / sampleSize > MAX_WIDTH || options.outHeight / sampleSize > MAX_HEIGHT) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return compressImage(bitmap);
    }

    private static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps 100, 90 and so on down to 10 at most. At 10 the loop stops even if the
        // JPEG is still over 100 KB.
        while (baos.size() > MAX_BYTES && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The limit bounds the JPEG bytes only. The returned Bitmap is decoded back from them, and
        // its memory size depends on its pixel dimensions.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }

    /**
     * 图片以 JPEG(质量100)编码后的 Base64 文本(不换行)
     */
    public static String bitmaptoBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }
}

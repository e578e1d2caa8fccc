/*
 * Produces a downscaled, upright copy of an image file. Builder sets the size limits, format,
 * quality and output directory, defaulting to 612x816, JPEG, quality 80 and cache/images; build
 * freezes them into final fields. compressToFile creates the directory and calls
 * decodeScaledBitmap, which reads the EXIF orientation, decodes with a power-of-two sample size,
 * then scales and rotates with one Matrix. The result is written under the input's file name.
 */
package com.fenmeto.qzynseller.utils.ioUtils.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩: 按最大宽高等比缩小(并按 EXIF 方向摆正), 再以给定格式和质量写入目标目录下的同名文件.
 * 目标目录默认为 缓存目录/images
 */
public class Compressor {
    private final int maxWidth;
    private final int maxHeight;
    private final Bitmap.CompressFormat compressFormat;
    private final int quality;
    private final String destinationDirectoryPath;

    private Compressor(Builder builder) {
        maxWidth = builder.maxWidth;
        maxHeight = builder.maxHeight;
        compressFormat = builder.compressFormat;
        quality = builder.quality;
        destinationDirectoryPath = builder.destinationDirectoryPath;
    }

    /**
     * @return 压缩后的文件
     */
    public File compressToFile(File file) throws IOException {
        File dir = new File(destinationDirectoryPath);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, file.getName());
        // Decoding happens before the output stream is opened, so a decode failure never creates
        // an empty output file.
        Bitmap bitmap = decodeScaledBitmap(file);
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(compressFormat, quality, fos);
            fos.flush();
        } finally {
            fos.close();
            // The bitmap is recycled after writing; the caller receives only the file, never the
            // bitmap.
            bitmap.recycle();
        }
        return out;
    }

    private Bitmap decodeScaledBitmap(File file) throws IOException {
        String path = file.getAbsolutePath();
        int rotation;
        // Any other EXIF orientation, flips or a missing tag alike, counts as no rotation.
        switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
            default:
                rotation = 0;
                break;
        }
        // 旋转 90/270 度时, 存储的宽高与显示的宽高互换
        int boxWidth = rotation % 180 == 0 ? maxWidth : maxHeight;
        int boxHeight = rotation % 180 == 0 ? maxHeight : maxWidth;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        // 先用 2 的幂次采样, 解码出的图不小于目标大小
        int sampleSize = 1;
        // Doubles while the next halving still covers the box, so the decoded image is at least
        // box size and the Matrix does the final shrink. Example: 4000x3000 stored with rotation
        // 90 gives a box of 816x612. 2000x1500 and 1000x750 both still cover it, but 500 is below
        // 816, so sampleSize ends at 4.
        while (options.outWidth / (sampleSize * 2) >= boxWidth && options.outHeight / (sampleSize * 2) >= boxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            throw new IOException("cannot decode " + path);
        }

        // 再精确缩放到最大宽高以内, 并按 EXIF 方向摆正
        Matrix matrix = new Matrix();
        // Continuing the example: min(816/1000, 612/750) is 0.816, which gives 816x612, and the
        // rotation turns that into 612x816. The cap at 1 means small images are never enlarged.
        float scale = Math.min(1f, Math.min((float) boxWidth / decoded.getWidth(), (float) boxHeight / decoded.getHeight()));
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation);
        Bitmap result = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        // createBitmap may return the source itself when nothing changes, and recycling it then
        // would destroy the result.
        if (result != decoded) {
            decoded.recycle();
        }
        return result;
    }

    public static class Builder {
        /**
         * These limits apply to the displayed orientation, because decodeScaledBitmap swaps the
         * box for 90 and 270 degree images.
         */
        private int maxWidth = 612;
        private int maxHeight = 816;
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        private int quality = 80;
        private String destinationDirectoryPath;

        public Builder(Context context) {
            // Computed from the context when the Builder is created; setDestinationDirectoryPath
            // replaces it.
            destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
        }

        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            this.compressFormat = compressFormat;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
            this.destinationDirectoryPath = destinationDirectoryPath;
            return this;
        }

        public Compressor build() {
            return new Compressor(this);
        }
    }
}

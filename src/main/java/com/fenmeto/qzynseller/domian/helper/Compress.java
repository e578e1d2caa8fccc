/*
 * Shrinks an image file to a JPEG within 640 by 480 at quality 75 and reads the result back as a
 * base64 string. The first method returns that string alone; the second wraps it in an
 * ImageViewUpload.TUp together with a path the caller supplies. Each call builds a new Compressor,
 * and any exception is caught, logged and turned into a null base64. The first method takes its
 * context from UIUtils; the second takes it from the Umeng DeviceConfig and writes into a
 * directory the caller chooses.
 */
package com.fenmeto.qzynseller.domian.helper;

import android.graphics.Bitmap;

import com.fenmeto.qzynseller.ui.view.ImageViewUpload;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.ioUtils.ImageUtils;
import com.fenmeto.qzynseller.utils.ioUtils.L;
import com.fenmeto.qzynseller.utils.ioUtils.UIUtils;
import com.fenmeto.qzynseller.utils.ioUtils.compressor.Compressor;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.File;

public class Compress {
    /**
     * 返回图片的base64
     * @param imageFile
     */
    public static String customCompressImage(File imageFile){
        // Stays null when imageFile is null or when compression or encoding throws.
        String base64 = null;
        if(imageFile != null) {
            try {
                File resizedFile = new Compressor.Builder(UIUtils.getContext())
                        .setMaxWidth(640)
                        .setMaxHeight(480)
                        .setQuality(75)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .build()
                        .compressToFile(imageFile);
                L.i(Utils.getReadableFileSize(resizedFile.length()) + "------------个人信息中的头像大小");
                base64 = ImageUtils.encodeBase64File(resizedFile.getAbsolutePath());
            } catch (Exception e) {
                base64 = null;
                L.i("转换图片失败");
                e.printStackTrace();
            }
        }
        return base64;
    }


    /**
     * 返回图片的base64
     * ImageViewUpload
     * @param imageFile
     */
    public static ImageViewUpload.TUp customCompressImageByImageView(File imageFile
            , String absolutePath, String pathDir){
        // Stays null only when imageFile is null; a failed compression still yields a TUp, with
        // base64 set to null.
        ImageViewUpload.TUp result = null;
        if(imageFile != null) {
            String base64;
            try {
                File resizedFile = new Compressor.Builder(DeviceConfig.context)
                        .setMaxWidth(640)
                        .setMaxHeight(480)
                        .setQuality(75)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectoryPath(pathDir)
                        .build()
                        .compressToFile(imageFile);
                L.i(Utils.getReadableFileSize(resizedFile.length()) + "------------");
                base64 = ImageUtils.encodeBase64File(resizedFile.getAbsolutePath());
            } catch (Exception e) {
                base64 = null;
                L.i("转换图片失败");
                e.printStackTrace();
            }
            result = new ImageViewUpload.TUp();
            result.base64 = base64;
            // url is the absolutePath argument as given, not the path of the compressed file.
            result.url = absolutePath;
        }
        return result;
    }
}

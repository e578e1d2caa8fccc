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
     * @param compressedImage
     */
    public static String customCompressImage(File compressedImage){
        String urlResult = null;
        if(compressedImage != null) {
            try {
                File resizedFile = new Compressor.Builder(UIUtils.getContext())
                        .setMaxWidth(640)
                        .setMaxHeight(480)
                        .setQuality(75)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .build()
                        .compressToFile(compressedImage);
                L.i(Utils.getReadableFileSize(resizedFile.length()) + "------------个人信息中的头像大小");
                urlResult = ImageUtils.encodeBase64File(resizedFile.getAbsolutePath());
            } catch (Exception e) {
                urlResult = null;
                L.i("转换图片失败");
                e.printStackTrace();
            }
        }
        return urlResult;
    }


    /**
     * 返回图片的base64
     * ImageViewUpload
     * @param compressedImage
     */
    public static ImageViewUpload.TUp customCompressImageByImageView(File compressedImage
            , String absolutePath, String pathDir){
        ImageViewUpload.TUp result = null;
        if(compressedImage != null) {
            String urlResult;
            try {
                File resizedFile = new Compressor.Builder(DeviceConfig.context)
                        .setMaxWidth(640)
                        .setMaxHeight(480)
                        .setQuality(75)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectoryPath(pathDir)
                        .build()
                        .compressToFile(compressedImage);
                L.i(Utils.getReadableFileSize(resizedFile.length()) + "------------");
                urlResult = ImageUtils.encodeBase64File(resizedFile.getAbsolutePath());
            } catch (Exception e) {
                urlResult = null;
                L.i("转换图片失败");
                e.printStackTrace();
            }
            result = new ImageViewUpload.TUp();
            result.base64 = urlResult;
            result.url = absolutePath;
        }
        return result;
    }
}

/*
 * Reports whether external storage is currently mounted for reading and writing, by comparing its
 * state string with MEDIA_MOUNTED.
 */
package com.fenmeto.qzynseller.utils.ioUtils;

import android.os.Environment;

/**
 * SD卡状态
 */
public class SDCardUtils {

    private SDCardUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * @return SD卡已挂载可读写时为 true
     */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}

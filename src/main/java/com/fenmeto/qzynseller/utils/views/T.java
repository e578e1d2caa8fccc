package com.fenmeto.qzynseller.utils.views;

import android.content.Context;

public class T {

    /**
     * Global switch; when false, every method here drops the message.
     */
    public static boolean isShow = true;
    /**
     * 防止实例化
     */
    private T() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }


    /**
     * 短时间显示Toast
     */
    public static void showShort(Context context, CharSequence message) {
        if (isShow) Toast.show(context, message, android.widget.Toast.LENGTH_SHORT);
    }

    /**
     * 短时间显示Toast
     */
    public static void showShort(Context context, int message) {
        // message is a string resource id, looked up as the long variant does.
        if (isShow) Toast.show(context, message, android.widget.Toast.LENGTH_SHORT);
    }

    /**
     * 长时间显示Toast
     */
    public static void showLong(Context context, CharSequence message) {
        if (isShow) Toast.show(context, message, android.widget.Toast.LENGTH_LONG);
    }

    /**
     * 长时间显示Toast
     */
    public static void showLong(Context context, int message) {
        // Passes the string resource id unchanged to Toast.show, which looks it up.
        if (isShow) Toast.show(context, message, android.widget.Toast.LENGTH_LONG);
    }

    /**
     * 自定义显示Toast时间
     */
    public static void show(Context context, CharSequence message, int duration) {
        if (isShow) Toast.show(context, message, duration);
    }

    /**
     * 自定义显示Toast时间
     */
    public static void show(Context context, int message, int duration) {
        if (isShow) Toast.show(context, message, duration);
    }

}

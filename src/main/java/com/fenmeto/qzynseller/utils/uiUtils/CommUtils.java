/*
 * Small UI helpers: hiding the soft keyboard of an Activity and formatting a countdown in whole
 * seconds.
 */
package com.fenmeto.qzynseller.utils.uiUtils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 界面常用方法
 */
public class CommUtils {

    private CommUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 隐藏当前窗口的软键盘
     */
    public static void hideSoftInputFromWindow(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies the window token that the input
            // method manager needs.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 倒计时显示: 毫秒转为整秒数, 如 89000 → "89"
     */
    public static String timeFormatMinte(long millisecond) {
        // Integer division truncates, so 89999 also gives "89" and 999 gives "0".
        return String.valueOf(millisecond / 1000);
    }
}

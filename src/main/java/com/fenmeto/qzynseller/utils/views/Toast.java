/*
 * Shows system toasts through a single static slot, so a new toast replaces the one currently
 * shown.
 */
package com.fenmeto.qzynseller.utils.views;

import android.content.Context;
import android.text.TextUtils;

/**
 * 显示系统 Toast, 新消息会先取消上一条, 不排队等待; 空消息不显示(服务器的 msg 可能为空).
 * duration: 0 短时间, 1 长时间
 */
public class Toast {
    private static android.widget.Toast mToast;

    private Toast() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void show(Context context, CharSequence message, int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        // The application context means the static field holds no Activity after it closes.
        // duration goes straight to makeText, where 0 and 1 are LENGTH_SHORT and LENGTH_LONG.
        mToast = android.widget.Toast.makeText(context.getApplicationContext(), message, duration);
        mToast.show();
    }

    /**
     * message 为字符串资源id
     */
    public static void show(Context context, int message, int duration) {
        // getText keeps any styling from the string resource, and the CharSequence overload passes
        // it through.
        show(context, context.getResources().getText(message), duration);
    }
}

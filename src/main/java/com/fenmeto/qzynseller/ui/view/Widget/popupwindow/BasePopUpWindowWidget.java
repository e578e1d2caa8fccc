/*
 * Inflates the given layout as the content of a focusable PopupWindow that spans full width and
 * wraps its height, and declares two listener types for subclasses to call from their click
 * handling.
 */
package com.fenmeto.qzynseller.ui.view.Widget.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 底部弹出窗口的基类：加载布局作为内容，宽度铺满。
 * 子类点击后通过两个监听回调（各自为空时跳过）。
 */
public class BasePopUpWindowWidget extends PopupWindow {
    /**
     * 随点击一起回传给 PopUpListener 的对象
     */
    protected Object object;
    /**
     * Both listener fields start null; this class never sets or calls them.
     */
    protected OnPopUpListener PopUpListener;
    protected PopUpWindowListenter popUpWindowListenter;

    public BasePopUpWindowWidget(Activity context, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent (color 0) background together with outside-touchable makes a touch outside
        // the popup close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public interface OnPopUpListener {
        void PopUpWindowOnclick(View v, Object object);
    }

    public interface PopUpWindowListenter {
        void PopUpWindowOnclick(View v);
    }
}

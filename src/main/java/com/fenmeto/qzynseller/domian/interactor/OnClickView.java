/*
 * Callbacks that report a clicked list position, with a nested variant that also passes the
 * clicked View.
 */
package com.fenmeto.qzynseller.domian.interactor;

import android.view.View;

/**
 * 程序简述：RV点击事件的回调接口
 */

public interface OnClickView {
    void onclickview(int position);
    public interface OnClickViewAndP{
        void onclickview(View view,int position);
    }
}

/*
 * Handler subclass that only stores the Context passed to its constructor and adds no message
 * handling of its own.
 */
package com.fenmeto.qzynseller.ui.Thread;

import android.content.Context;
import android.os.Handler;

/**
 * 广告条的  Handler
 */
public class CycleViewPagerHandler extends Handler {
    Context context;

    public CycleViewPagerHandler(Context context) {
        this.context = context;
    }
}

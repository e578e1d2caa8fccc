/*
 * A Handler subclass keeps a Context and overrides no message handling, so messages get Handler's
 * default behavior.
 */
package com.fenmeto.qzynseller.ui.view.loopview;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
    Context context;

    public CycleViewPagerHandler(Context context) {
        this.context = context;
    }
}

/*
 * Keeps one shared helper that holds a TipsDialog for the most recently passed Context, and
 * rebuilds both when init receives a different Context.
 */
package com.fenmeto.qzynseller.domian.helper;

import android.content.Context;

import com.fenmeto.qzynseller.ui.view.TipsDialog;

public class TipsDialogHelper {
    private static TipsDialogHelper tipsDialogHelper;

    private Context context;

    private TipsDialog dialog;

    public TipsDialogHelper(Context context) {
        this.context = context;
        dialog = new TipsDialog(context);
    }

    public static TipsDialogHelper init(Context context) {
        // Double-checked test: the helper is replaced whenever the Context differs by identity, so
        // init does not hand out a dialog built for an earlier context.
        if (tipsDialogHelper == null || tipsDialogHelper.context != context) {
            synchronized (TipsDialogHelper.class) {
                if (tipsDialogHelper == null || tipsDialogHelper.context != context) {
                    tipsDialogHelper = new TipsDialogHelper(context);
                }
            }
        }
        return tipsDialogHelper;
    }

    public TipsDialog showTipsDialog() {
        // The constructor already creates the dialog, so this branch only rebuilds it if the field
        // has become null.
        if (dialog == null) {
            dialog = new TipsDialog(context);
        }
        return dialog;
    }

}

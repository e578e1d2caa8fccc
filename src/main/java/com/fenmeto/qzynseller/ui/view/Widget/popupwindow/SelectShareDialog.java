/*
 * A bottom sheet offering four share targets and a cancel button, placed at the screen bottom at
 * full width like the other sheets. One onClick handles every control by view id and maps the
 * targets to type codes 0 to 3 for the registered callback. Only cancel dismisses, so after a
 * share tap the caller decides whether to close the sheet.
 */
package com.fenmeto.qzynseller.ui.view.Widget.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;

public class SelectShareDialog extends Dialog implements View.OnClickListener {


    public SelectShareDialog(@NonNull Context context) {
        super(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popupwidow_share_layout, null);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        LinearLayout ll_pyq = (LinearLayout) view.findViewById(R.id.share_pyq);
        LinearLayout ll_qq = (LinearLayout) view.findViewById(R.id.share_qq);
        LinearLayout ll_weibo = (LinearLayout) view.findViewById(R.id.share_weibo);
        LinearLayout ll_weixin = (LinearLayout) view.findViewById(R.id.share_weixin);
        TextView share_cancel = (TextView) view.findViewById(R.id.share_cancel);

        ll_pyq.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        ll_weibo.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        share_cancel.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // The codes follow the case order: share_pyq 0, share_qq 1, share_weibo 2, share_weixin 3.
        // With no callback set, a share tap does nothing.
        switch (v.getId()) {
            case R.id.share_pyq:
                if (shapeOnClick != null)
                    shapeOnClick.shape(0);
                break;
            case R.id.share_qq:
                if (shapeOnClick != null)
                    shapeOnClick.shape(1);
                break;
            case R.id.share_weibo:
                if (shapeOnClick != null)
                    shapeOnClick.shape(2);
                break;
            case R.id.share_weixin:
                if (shapeOnClick != null)
                    shapeOnClick.shape(3);
                break;
            case R.id.share_cancel:
                dismiss();
                break;
        }
    }




    /**
     * The interface and the field below share the name shapeOnClick. In expressions such as
     * shapeOnClick.shape(0), Java resolves the name to the field.
     */
    public interface shapeOnClick {
        void shape(int type);
    }

    shapeOnClick shapeOnClick;

    /**
     * Replaces any earlier callback. Passing null makes share taps do nothing, while cancel still
     * dismisses.
     */
    public void setShapeOnClick(shapeOnClick shapeOnClick) {
        this.shapeOnClick = shapeOnClick;
    }
}

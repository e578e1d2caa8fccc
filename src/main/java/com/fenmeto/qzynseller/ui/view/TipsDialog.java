/*
 * Builds a small prompt dialog from layout_dialog_tips on the customDialog style: a message line
 * above a left and a right button. The constructor wires both buttons once. Their handlers read
 * the listener fields when tapped, so the chaining setters work in any order, before or after
 * show. The left button closes the dialog only when no left listener is set. The right button
 * always closes it after running its listener. A cancel callback is separate and exists only after
 * setCancelListener installs it.
 */
package com.fenmeto.qzynseller.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;

public class TipsDialog extends Dialog {
    private Context mContext;
    private TextView tipTextView;
    private TextView leftText;
    private TextView rightText;
    private OnLeftTextClickListener leftTextClickListener;
    private OnRightTextClickListener rightTextClickListener;
    /**
     * The type here is this class's own OnCancelListener, which hides the inherited
     * DialogInterface.OnCancelListener inside this class. That is why the platform listener in
     * setCancelListener is written with its full name.
     */
    private OnCancelListener cancelListener;

    public TipsDialog(Context context) {
        super(context, R.style.customDialog);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_tips, null);
        // These lookups need the ids to exist in layout_dialog_tips. A missing id leaves the field
        // null, and the listener wiring below would then throw.
        tipTextView = (TextView) view.findViewById(R.id.dialog_tips_text);
        leftText = (TextView) view.findViewById(R.id.dialog_tips_left_text);
        rightText = (TextView) view.findViewById(R.id.dialog_tips_right_textt);

        //取消按钮
        leftText.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                if (null != leftTextClickListener) {
                    leftTextClickListener.leftClick();
                } else {
                    dismiss();
                }
            }
        });
        //确定按钮
        rightText.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                if (null != rightTextClickListener) {
                    rightTextClickListener.rightClick();
                }
                dismiss();
            }
        });

        // Makes the window background transparent, so only what the inflated view draws is
        // visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(view);
    }


    /**
     * Runs when the dialog is cancelled, e.g. with the back key.
     */
    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        // The platform listener looks up the field when a cancel happens, so calling this again
        // only swaps the callback. Passing null keeps the platform listener installed but makes it
        // do nothing.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (null != TipsDialog.this.cancelListener) {
                    TipsDialog.this.cancelListener.cancel();
                }
            }
        });
    }

    //带回调监听按钮点击
    public TipsDialog setLeftTextClickListener(String text, OnLeftTextClickListener leftTextClickListener) {
        // setLeftTextMessage also makes the button visible, which undoes an earlier setLiftGone or
        // setLeftTextVisibility(false).
        setLeftTextMessage(text);
        this.leftTextClickListener = leftTextClickListener;
        return this;
    }

    //带回调监听按钮点击
    public TipsDialog setLeftTextClickListener( OnLeftTextClickListener leftTextClickListener) {
        // Keeps the current label and changes only what a tap does.
        this.leftTextClickListener = leftTextClickListener;
        return this;
    }

    //带回调监听按钮点击
    public TipsDialog setRightTextClickListener(String text, OnRightTextClickListener rightTextClickListener) {
        setRightTextMessage(text);
        this.rightTextClickListener = rightTextClickListener;
        return this;
    }

    //带回调监听按钮点击
    public TipsDialog setRightTextClickListener(OnRightTextClickListener rightTextClickListener) {
        this.rightTextClickListener = rightTextClickListener;
        return this;
    }

    public TipsDialog setLiftGone() {
        leftText.setVisibility(View.GONE);
        return this;
    }

    public TipsDialog setTextMessage(String message) {
        if (tipTextView != null) {
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(message);
        }
        return this;
    }


    public TipsDialog setLeftTextMessage(String message) {
        if (leftText != null) {
            leftText.setVisibility(View.VISIBLE);
            leftText.setText(message);
        }
        return this;
    }

    public TipsDialog setLeftTextColor(int color) {
        if (leftText != null) {
            // color is a color resource id, resolved through ContextCompat against the context
            // given to the constructor.
            leftText.setTextColor(ContextCompat.getColor(mContext, color));
        }
        return this;
    }

    public TipsDialog setLeftTextVisibility(boolean visible) {
        if (visible) {
            leftText.setVisibility(View.VISIBLE);
        } else {
            leftText.setVisibility(View.GONE);
        }
        return this;
    }

    public TipsDialog setRightTextMessage(String message) {
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(message);
        }
        return this;
    }

    public TipsDialog setRightTextColor(int color) {
        if (rightText != null) {
            rightText.setTextColor(ContextCompat.getColor(mContext, color));
        }
        return this;
    }

    public TipsDialog setRightTextVisibility(boolean visible) {
        if (visible) {
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.GONE);
        }
        return this;
    }

    public TextView getLeftText() {
        return leftText;
    }

    public TextView getRightText() {
        return rightText;
    }

    /**
     * None of the three callbacks receives the dialog, so a listener that wants to close it needs
     * its own reference.
     */
    public interface OnCancelListener {
        void cancel();
    }

    public interface OnLeftTextClickListener {
        void leftClick();
    }

    public interface OnRightTextClickListener {
        void rightClick();
    }
}

/*
 * A bottom sheet dialog offering three text options. The constructor pins the window to the bottom
 * of the screen at full width with the dialog_anim animation. It then wires each option so a tap
 * runs its callback, if one is set, and always dismisses. The setters fill labels, store callbacks
 * and return the dialog for chaining. A callback set after show still applies, because the
 * handlers read the fields when tapped.
 */
package com.fenmeto.qzynseller.ui.view.Widget.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;

public class CustomDialogFromBottom extends Dialog {
    private Context context;
    private OncText1ClickListener oncText1ClickListener;
    private OncText2ClickListener oncText2ClickListener;
    private OncText3ClickListener oncText3ClickListener;
    private TextView dialogText1;
    private TextView dialogText2;
    private TextView dialogText3;


    public CustomDialogFromBottom(Context context) {
        super(context, R.style.customDialog);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_dialog, null);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        // Clearing the decor view's padding, together with MATCH_PARENT width, lets the sheet
        // reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);




        dialogText1 = (TextView) view.findViewById(R.id.dialog_text1);
        dialogText2 = (TextView) view.findViewById(R.id.dialog_text2);
        dialogText3 = (TextView) view.findViewById(R.id.dialog_text3);

        // The callback runs before dismiss, so the dialog is still showing when it fires. Without
        // a callback, a tap still closes the sheet.
        dialogText1.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                if (oncText1ClickListener!=null){
                    oncText1ClickListener.onText1Click();
                }
                dismiss();
            }
        });
        dialogText2.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                if (oncText2ClickListener!=null){
                    oncText2ClickListener.onText2Click();
                }
                dismiss();
            }
        });
        dialogText3.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                if (oncText3ClickListener!=null){
                    oncText3ClickListener.onText3Click();
                }
                dismiss();
            }
        });

        setContentView(view);
    }

    public CustomDialogFromBottom setText1(String text1) {
       // Concatenating with an empty string turns a null argument into the text "null".
       dialogText1.setText(""+text1);
        return this;
    }

    public CustomDialogFromBottom setOncText1ClickListener(String text1, OncText1ClickListener listener) {
        dialogText1.setText(""+text1);
        this.oncText1ClickListener = listener;
        return this;
    }
    /**
     * colorid goes straight to setTextColor, so it must be a resolved ARGB value. TipsDialog's
     * color setters, by contrast, take a color resource id.
     */
    public CustomDialogFromBottom setText2Color(int colorid) {
        dialogText2.setTextColor(colorid);
        return this;
    }
    public CustomDialogFromBottom setOncText2ClickListener(String text2, OncText2ClickListener listener) {
        dialogText2.setText(""+text2);
        this.oncText2ClickListener = listener;
        return this;
    }

    public CustomDialogFromBottom setOncText3ClickListener(String text3, OncText3ClickListener listener) {
        dialogText3.setText(""+text3);
        this.oncText3ClickListener = listener;
        return this;
    }

    /**
     * Each option has its own single-method interface, so a caller can set any subset of the three
     * callbacks.
     */
    public interface OncText1ClickListener {
        void onText1Click();
    }

    public interface OncText2ClickListener {
        void onText2Click();
    }

    public interface OncText3ClickListener {
        void onText3Click();
    }

}

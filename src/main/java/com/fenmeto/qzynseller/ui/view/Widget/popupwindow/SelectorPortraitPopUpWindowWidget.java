/*
 * A popup offers three text options, found by camera, album and "non" ids, and each option
 * forwards the tapped view to whichever listeners the base class holds, then closes. Callers can
 * relabel the first two options and attach tags to them, so a listener can tell choices apart by
 * reading the clicked view's tag rather than its id.
 */
package com.fenmeto.qzynseller.ui.view.Widget.popupwindow;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;

public class SelectorPortraitPopUpWindowWidget  extends  BasePopUpWindowWidget implements View.OnClickListener {
    TextView mText1,mText2,mText3;
    /**
     * String values callers can attach as view tags through the two-argument setters.
     */
    public static final String TYPE1 = "paizhang";

    public static final String TYPE2 = "leibie";

    public SelectorPortraitPopUpWindowWidget(@NonNull Activity context) {
        super(context, R.layout.layout_selector_portrait_popupwidow_layout);
        init();
    }

    private void init() {
        mText1 = (TextView) getContentView().findViewById(R.id.tv_selector_portrail_popupwindow_camera);
        mText2 = (TextView) getContentView().findViewById(R.id.tv_selector_portrail_popupwindow_album);
        mText3 = (TextView) getContentView().findViewById(R.id.tv_selector_portrail_popupwindow_non);
        mText2.setOnClickListener(this);
        mText1.setOnClickListener(this);
        mText3.setOnClickListener(this);


    }

    public void setText1(String text){
        mText1.setText(text);
    }

    /**
     * The tag is stored on the view itself, and onClick passes that view to the listeners, so they
     * can read it with getTag.
     */
    public void setText1(String text,String tag){
        mText1.setText(text);
        mText1.setTag(tag);
    }
    public void setText2(String text){
        mText2.setText(text);
    }
    public void setText2(String text,String tag){
        mText2.setText(text);
        mText2.setTag(tag);
    }

    public TextView getmText1() {
        return mText1;
    }

    public TextView getmText2() {
        return mText2;
    }

    /**
     * All three options share this handler. Both listener kinds fire if set, the first also
     * receiving the base class's object field, and then the popup is dismissed in every case.
     */
    @Override
    public void onClick(View v) {
        if(PopUpListener!=null){
            PopUpListener.PopUpWindowOnclick(v, object);
        }

        if (popUpWindowListenter != null){
            popUpWindowListenter.PopUpWindowOnclick(v);
        }
        dismiss();
    }
}

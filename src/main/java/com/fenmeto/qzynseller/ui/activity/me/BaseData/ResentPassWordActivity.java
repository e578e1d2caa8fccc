/*
 * Opens a screen built from its layout whose only wired behaviour is the title bar's back button,
 * which finishes the activity.
 */
package com.fenmeto.qzynseller.ui.activity.me.BaseData;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_me_resent_pass_word)
public class ResentPassWordActivity extends BaseActivity {
    @ViewInject(R.id.resent_password_title)
    TitleBar mTitle;
    /**
     * Starts the screen with no extras, so it has no input to read.
     */
    public static final void startActivity(Context context) {
        Intent intent = new Intent(context, ResentPassWordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar();
        initData();
    }

    /**
     * Only repeats the title-bar setup already done in onCreate; no data is loaded.
     */
    private void initData() {
        initBar();

    }

    /**
     * The back listener runs its parent onClick before finishing.
     */
    private void initBar() {
        mTitle.setBackOnClick(new OnClickEventListening() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                finish();
            }
        });
    }
}

/*
 * Income screen built from its annotated layout. onCreate wires the title bar's back button to
 * finish(), and tapping the my_income_text6 view opens LookThreeMoonStreanActivity through its
 * static starter.
 */
package com.fenmeto.qzynseller.ui.activity.me.myIncome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.activity_me_my_income)
public class MyIncomeActivity extends BaseActivity {
    /**
     * The Intent carries no extras. Pass an Activity, because FLAG_ACTIVITY_NEW_TASK is not set
     * for other kinds of Context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyIncomeActivity.class);
        context.startActivity(intent);
    }

    @ViewInject(R.id.bar)
    private TitleBar mTitleBar;

    private void initBar() {
        mTitleBar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar();
    }

    /**
     * The annotation names the views whose clicks call this method, and the switch checks the id
     * again. A view id added to the annotation therefore also needs a matching case, or its clicks
     * do nothing.
     */
    @Event(value = R.id.my_income_text6)
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.my_income_text6:
                LookThreeMoonStreanActivity.startActivity(this);
                break;
        }
    }
}

/*
 * Shows the app version and offers two entry choices. Each choice opens LoginActivity with user
 * type 1111 or 2111 and stores that type in APP.type for later screens.
 */
package com.fenmeto.qzynseller.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.ioUtils.AppUtils;
import com.fenmeto.qzynseller.utils.ioUtils.UIUtils;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login_select)
public class ShouYeActivity extends BaseActivity{
    @ViewInject(R.id.text1a)
    private TextView mVersionText;
    /**
     * 启动Activity方法
     * @param context
     */
    public final static void startActivity(Context context){
        Intent intent=new Intent(context,ShouYeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initData() {
        mVersionText.setText(String.format(UIUtils.getString(R.string.loginString3), AppUtils.getVersionName(context)));
    }

    @Event({R.id.activity_login_select_1,R.id.activity_login_select_2})
    private void onClickView(View view){
        switch (view.getId()){
            case R.id.activity_login_select_1:
                LoginActivity.startActivity(context,1111);
                APP.type=1111;
                break;
            case R.id.activity_login_select_2:
                LoginActivity.startActivity(context,2111);
                APP.type=2111;
                break;

        }
    }
}

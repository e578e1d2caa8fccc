/*
 * Shop data screen built from its annotated layout. Its only wired behaviour is the title bar's
 * back button, which finishes the activity.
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
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.activity_me_shop_data)
public class ShopDataActivity extends BaseActivity {
    /**
     * Static methods are never overridden, so final here only stops a subclass from hiding this
     * starter with its own.
     */
    public static final void startActivity(Context context) {
        Intent intent = new Intent(context, ShopDataActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar();
    }

    @ViewInject(R.id.shop_data_title)
    TitleBar mTitleBar;

    private void initBar() {
        mTitleBar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                finish();
            }
        });
    }

}

/*
 * After super.onCreate, onCreate keeps this Activity as context, injects layout, views and click
 * handlers through x.view(), registers on the default EventBus and pushes itself onto
 * MyActivityManagerOut. onDestroy unregisters, and pops the Activity only when it is finishing.
 * The two empty @Subscribe methods give every subclass subscriber methods, so EventBus
 * registration has something to find, and subclasses override them to handle String and
 * EventBusMsgBean posts on the main thread.
 */
package com.fenmeto.qzynseller.utils.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.utils.uiUtils.CommUtils;
import com.fenmeto.qzynseller.utils.xutils.x;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类: 注入@ContentView布局、控件和点击事件, 注册EventBus, 并加入Activity管理栈
 */
public class BaseActivity extends AppCompatActivity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Context field pointing at this Activity for subclasses.
        context = this;
        // 子类在 super.onCreate 之后即可使用注入的控件
        x.view().inject(this);
        EventBus.getDefault().register(this);
        MyActivityManagerOut.getInstance().pushOneActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // popOneActivity 会调用 finish(); 配置变化重建时(没有 finishing)调用会把重建的界面也关掉
        if (isFinishing()) {
            MyActivityManagerOut.getInstance().popOneActivity(this);
        }
    }

    /**
     * EventBus 字符串事件, 子类覆盖处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dosomething(String str) {
    }

    /**
     * EventBus EventBusMsgBean 事件, 子类覆盖处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dosomething(EventBusMsgBean bean) {
    }

    /**
     * 隐藏软键盘, 并让窗口获得焦点时也不弹出
     */
    protected void hideSoftInputFromWindow() {
        // Keeps only the adjust bits of the current mode and replaces the state bits with hidden,
        // e.g. adjustResize with stateVisible becomes adjustResize with stateHidden.
        int adjust = getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST;
        getWindow().setSoftInputMode(adjust | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        CommUtils.hideSoftInputFromWindow(this);
    }
}

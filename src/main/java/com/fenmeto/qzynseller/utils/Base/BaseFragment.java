/*
 * Registers on the default EventBus from onCreate to onDestroy, which spans the whole fragment
 * lifetime and not just the view's, so events still arrive while the view is gone. onCreateView
 * returns the view built by x.view().inject from the inflater and container. The empty @Subscribe
 * methods give subclasses String and EventBusMsgBean handlers to override on the main thread.
 */
package com.fenmeto.qzynseller.utils.Base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.utils.xutils.x;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment基类: onCreateView 加载@ContentView布局并注入控件和点击事件, 注册EventBus
 */
public class BaseFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subclasses overriding onCreateView without calling this get no injected layout or views.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
}

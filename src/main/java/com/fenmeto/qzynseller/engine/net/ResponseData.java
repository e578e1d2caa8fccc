/*
 * No-op implementation of all five OnResponseListener methods. A caller can subclass it, override
 * only the callbacks it needs, and pass it to DataInterface as the callback.
 */
package com.fenmeto.qzynseller.engine.net;

import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;

/**
 * @describe Data回调的基类--实现接口的所有实现方法
 */
public class ResponseData implements OnResponseListener {

    @Override
    public void onStarts() {

    }


    @Override
    public void onSuccess(ResponseBean response, int what) {
    }


    @Override
    public void onFailed(final Throwable throwable) {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onFinished() {
    }
}

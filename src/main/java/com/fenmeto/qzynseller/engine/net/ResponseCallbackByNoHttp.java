/*
 * Adapts NoHttp's listener to the app's OnResponseListener, forwarding start, success, failure and
 * finish to the wrapped callback. On each success it toasts the server's msg, and when errorcode
 * is 1000 it posts an EventBus "OUT" event instead of calling onSuccess. Network errors get a
 * toast and a "NetworkError" event, and timeouts get a toast.
 */
package com.fenmeto.qzynseller.engine.net;

import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.utils.ioUtils.UIUtils;
import com.fenmeto.qzynseller.utils.views.T;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 描    述：用于网络回调接口，用于请求网络的成功回调
 */

public class ResponseCallbackByNoHttp implements OnResponseListener<ResponseBean> {

    /**
     * The app listener that each NoHttp event is forwarded to; it is set only by the constructor.
     */
    com.fenmeto.qzynseller.domian.interactor.OnResponseListener responseCallback;

    public ResponseCallbackByNoHttp(com.fenmeto.qzynseller.domian.interactor.OnResponseListener responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public void onStart(int what) {
        responseCallback.onStarts();
    }

    @Override
    public void onSucceed(int what, Response<ResponseBean> response) {
        // A body that parsed to null (empty text in RestRequestByNoHttp) makes response.get().msg
        // throw. That exception, like any thrown by the app's onSuccess, is caught and reported
        // through onFailed.
        try {
            // The server's msg is toasted before errorcode is checked, so it shows in the
            // logged-out case too.
            T.showShort(UIUtils.getContext(), response.get().msg);
            if (response.get().errorcode == 1000) {
                //当前处于非登陆状态
                EventBus.getDefault().post("OUT");
            } else {
                responseCallback.onSuccess(response.get(), what);
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseCallback.onFailed(e);
        }

    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Only NetworkError and TimeoutError get a toast, and only NetworkError posts an event.
        // Every failure still reaches onFailed, while onCancelled is never called from this class.
        exception.printStackTrace();
        if (exception instanceof NetworkError) {
            EventBus.getDefault().post("NetworkError");
            T.showShort(UIUtils.getContext(), "当前没有网络!");
        } else if (exception instanceof TimeoutError) {
            T.showShort(UIUtils.getContext(), "请求超时!请重新请求");
        }
        responseCallback.onFailed(exception);
    }

    @Override
    public void onFinish(int what) {
        responseCallback.onFinished();
    }
}

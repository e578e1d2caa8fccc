/*
 * Callbacks the app receives for a network request: onStarts, then onSuccess with the parsed
 * ResponseBean and the request's what value or onFailed, then onFinished. No method uses T.
 */
package com.fenmeto.qzynseller.domian.interactor;

import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;

/**
 * 用于网络回调接口，用于请求网络的成功回调
 */

public interface OnResponseListener<T> {
    void onStarts();
    void onSuccess(ResponseBean response, int what);
    void onFailed(Throwable throwable);
    void onCancelled();
    void onFinished();
}

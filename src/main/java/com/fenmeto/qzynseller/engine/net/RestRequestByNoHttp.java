/*
 * NoHttp request whose response body is decoded to text, logged, and parsed into a ResponseBean
 * with JSONImpi. An empty body yields null, which ResponseCallbackByNoHttp then reports through
 * onFailed.
 */
package com.fenmeto.qzynseller.engine.net;

import android.text.TextUtils;

import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.utils.JSONImpi;
import com.fenmeto.qzynseller.utils.ioUtils.L;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.RestRequest;
import com.yolanda.nohttp.rest.StringRequest;

/**
 * RestRequest的子类
 * 请求结果字符串解析成ResponseBean，结果为空时返回null
 */
public class RestRequestByNoHttp extends RestRequest<ResponseBean> {

    public RestRequestByNoHttp(String url) {
        super(url);
    }

    public RestRequestByNoHttp(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
        // Only this two-argument constructor logs the method and URL, and it is the one gotoaBean
        // uses for every request.
        L.i("请求方法"+requestMethod.toString()+"---url---" + url);
    }

    @Override
    public ResponseBean parseResponse(String url, Headers responseHeaders, byte[] responseBody) {
        String result = StringRequest.parseResponseString(url, responseHeaders, responseBody);
        L.i("请求结果---" + result);
        return
                TextUtils.isEmpty(result) ? null :
                        JSONImpi.JSONObject(result, ResponseBean.class);
    }


    /**
     * Value NoHttp sends as the Accept header on each request of this class.
     */
    @Override
    public String getAccept() {
        //设置要返回的数据
        return "application/json,application/xml,text/html,application/xhtml+xml";
    }

}

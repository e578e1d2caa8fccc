// Stand-in for NoHttp (com.yolanda.nohttp.rest): the outcome of one request (not the real library).
package com.yolanda.nohttp.rest;

public class Response<T> {

    final String url;
    final T result;
    final Exception exception;
    final int responseCode;
    final long networkMillis;

    Response(String url, T result, Exception exception, int responseCode, long networkMillis) {
        this.url = url;
        this.result = result;
        this.exception = exception;
        this.responseCode = responseCode;
        this.networkMillis = networkMillis;
    }

    /**
     * The parsed body; null when the request failed.
     */
    public T get() {
        return result;
    }
}

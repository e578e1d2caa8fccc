// Stand-in for NoHttp (com.yolanda.nohttp.error): the connection or the read timed out (not the real library).
package com.yolanda.nohttp.error;

public class TimeoutError extends Exception {

    public TimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}

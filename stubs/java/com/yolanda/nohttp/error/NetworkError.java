// Stand-in for NoHttp (com.yolanda.nohttp.error): the server could not be reached (not the real library).
package com.yolanda.nohttp.error;

public class NetworkError extends Exception {

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}

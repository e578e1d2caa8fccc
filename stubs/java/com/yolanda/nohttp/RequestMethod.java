// Stand-in for NoHttp (com.yolanda.nohttp): the HTTP methods the app uses (not the real library).
package com.yolanda.nohttp;

public enum RequestMethod {
    GET,
    POST
}

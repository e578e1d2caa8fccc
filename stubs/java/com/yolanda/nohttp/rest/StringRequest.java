// Stand-in for NoHttp (com.yolanda.nohttp.rest): turns a response body into text (not the real library).
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

import java.io.UnsupportedEncodingException;

public class StringRequest {

    /**
     * Decodes the body with the charset named in Content-Type, UTF-8 when none is named.
     * An empty or missing body gives "".
     */
    public static String parseResponseString(String url, Headers responseHeaders, byte[] responseBody) {
        if (responseBody == null || responseBody.length == 0) {
            return "";
        }
        String charset = "UTF-8";
        String contentType = responseHeaders.getContentType();
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    charset = part.substring("charset=".length()).replace("\"", "").trim();
                }
            }
        }
        try {
            return new String(responseBody, charset);
        } catch (UnsupportedEncodingException e) {
            return new String(responseBody, java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}

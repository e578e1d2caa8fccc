/*
 * Holds an error code, a message and a data payload kept as a raw String.
 */
package com.fenmeto.qzynseller.ui.entity.net.response;

public class ResponseBean {
    public int errorcode;
    public String msg;
    public String data;

    /**
     * Puts msg and data in quotes, so a null value prints as 'null' inside them.
     */
    @Override
    public String toString() {
        return "ResponseBean{" +
                "errorcode=" + errorcode +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}

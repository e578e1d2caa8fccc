/*
 * Checked exception for network errors. getMsg returns the constructor's message, because the
 * field's "" initializer runs before the constructor body assigns it.
 */
package com.fenmeto.qzynseller.domian.interactor;

/**
*  @desc    : 类的描述：自定义网络错误信息
*/

public class NetErrorException extends Exception {
    private static final long serialVersionUID = 1L;

    public NetErrorException(String msg) {
        super(msg);
        this.msg = msg;
    }

    private String msg = "";

    public String getMsg() {
        return msg;
    }

}

/*
 * Holds the current phone, the new phone and a code for a phone change; the getters are named
 * getphone, getnew_phone and getcode, while the setters use capitalized names.
 */
package com.fenmeto.qzynseller.ui.entity.me;

import java.io.Serializable;

/**
 * 修改手机号码
 */
public class ChangePhoneBean implements Serializable {
    private String phone;
    private String new_phone;
    private String code;

    public String getphone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getnew_phone() {
        return new_phone;
    }

    public void setNew_phone(String new_phone) {
        this.new_phone = new_phone;
    }

    public String getcode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

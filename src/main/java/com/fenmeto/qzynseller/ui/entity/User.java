/*
 * A plain session record. APP.initUser reads token, userid, type and is_real from the cached copy,
 * and a null or empty token there counts as logged out.
 */
package com.fenmeto.qzynseller.ui.entity;

import java.io.Serializable;

/**
 * 登录用户信息,由登录接口的 data 解析而来,存在 ACache 的 "user" 下.
 * token : 登录令牌
 * userid : 用户id
 * is_real : 认证状态 (2 = 已认证)
 * is_partner : 是否有合作关系 (1 = 有)
 */
public class User implements Serializable {

    private String token;
    private String userid;
    /**
     * 1111 扶农师, 2111 农户
     */
    private int type;
    /**
     * Unset ints are 0 here, unlike APP.is_real and APP.type, whose logged-out default is -1.
     */
    private int is_real;
    private int is_partner;
    private String phone;
    /**
     * Written only through setPasswords; nothing in this class reads it back.
     */
    private String passwords;
    /**
     * 登录方式: "phone" 或第三方平台
     */
    public String utype;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_real() {
        return is_real;
    }

    public void setIs_real(int is_real) {
        this.is_real = is_real;
    }

    public int getIs_partner() {
        return is_partner;
    }

    public void setIs_partner(int is_partner) {
        this.is_partner = is_partner;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPasswords(String passwords) {
        this.passwords = passwords;
    }

    /**
     * utype is public, so it can also be set directly without this method.
     */
    public void setUtype(String utype) {
        this.utype = utype;
    }
}

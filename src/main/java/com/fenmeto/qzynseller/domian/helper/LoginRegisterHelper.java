/*
 * Validates login and registration form fields. Each method returns an error message to show, or
 * null when the input passes. verifyNum differs: it returns an empty string on success.
 */
package com.fenmeto.qzynseller.domian.helper;

import android.text.TextUtils;

import com.fenmeto.qzynseller.utils.Utils;

public class LoginRegisterHelper {
    /**
     * @return 信息有误信息
     */
    public static final String verifyNum(String num) {
        return (TextUtils.isEmpty(num) ? "不能为空,身份信息" : (
                !Utils.isIDCard(num) ? "身份信息不符" : ""));
    }

    /**
     * 验证手机号是否有误,若有误则返回错误信息.若无误,返回null;
     */
    public static final String verifyPhone(String phone) {
        return TextUtils.isEmpty(phone) ? "不能为空!请输入手机号" : (
                (Utils.isPhone(phone)) ? null : "手机号码有误!");
    }

    /**
     * Applies the same phone checks and messages as verifyPhone to its argument.
     */
    public static final String verifyName(String name) {
        return TextUtils.isEmpty(name) ? "不能为空!请输入手机号" : (
                (Utils.isPhone(name)) ? null : "手机号码有误!");
    }

    public static final String verifyPassword(String password) {
        // Checks run in order: empty, then Utils.passwordFormat, then a length of 6 to 16
        // inclusive. For example, a 5-character value that passes the format check gets the
        // shorter "密码格式有误!" message.
        return TextUtils.isEmpty(password) ? "密码不能为空!" : (
                (Utils.passwordFormat(password) ? (
                        (password.length() <= 16 && password.length() >= 6) ? null : "密码格式有误!") : "密码格式有误!必须是6到16位的英文数字组合"));
    }
    /**
     * 验证验证码,若有误则返回错误信息.若无误,返回null;
     * @param code
     * @return
     */
    public static final String verifyCode(String code) {
        // Only the length is checked, so any 4-character value passes; for example, "ab12".
        return TextUtils.isEmpty(code) ? "验证码不能为空!" : (
                code.length() == 4 ? null : "验证码填写错误!");
    }
}

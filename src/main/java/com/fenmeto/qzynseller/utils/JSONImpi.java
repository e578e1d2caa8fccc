/*
 * Wraps fastjson parsing so that failures are logged and return null instead of throwing.
 */
package com.fenmeto.qzynseller.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JSONImpi {

    public static<K> K JSONObject(String msg, Class clazz) {
        Object object = null;
        try {
            object = JSON.parseObject(msg,clazz);
        } catch (Exception e) {
            Log.e("Json",msg);
            Log.e("Json","json解析失败");
            e.printStackTrace();
        }
        // The cast is unchecked, so a type mismatch shows up as a ClassCastException where the
        // caller assigns the result.
        return (K)object;
    }

    public static<K> List<K> JSONObArray(String msg,Class clazz) {
        List<K> result = null;
        try {
            result = JSON.parseArray(msg,clazz);
        } catch (Exception e) {
            Log.e("Json","json解析失败");
            e.printStackTrace();
        }
        return result;
    }
}

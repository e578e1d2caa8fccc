/*
 * Flattens a request object into an ordered string map by reflection, walking from the object's
 * class up the superclass chain and stopping before Object.
 */
package com.fenmeto.qzynseller.utils;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数组装
 */
public class ParamsUtil {

    /**
     * Throws so the class can't be instantiated even through reflection.
     */
    private ParamsUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 把请求对象的字段(含父类, 不含静态字段)转为参数表, 字段名即参数名.
     * 值为 null 的字段不传; 字符串原样, 数字和布尔用 String.valueOf, 其他(列表、对象)转为JSON文本.
     * bean 为 null 时返回空表
     */
    public static Map<String, String> transBean2Map(Object bean) {
        // Insertion order is kept, so subclass fields come before superclass fields.
        Map<String, String> map = new LinkedHashMap<>();
        if (bean == null) {
            return map;
        }
        for (Class<?> type = bean.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // A name already in the map is skipped, so a superclass field hidden by a subclass
                // field with a non-null value is not sent; synthetic fields, such as an inner
                // class's outer reference, are skipped too.
                if (Modifier.isStatic(modifiers) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(bean);
                } catch (IllegalAccessException e) {
                    // Wraps the checked exception so callers don't have to handle it.
                    throw new RuntimeException(e);
                }
                if (value == null) {
                    continue;
                }
                if (value instanceof CharSequence || value instanceof Number
                        || value instanceof Boolean || value instanceof Character) {
                    map.put(field.getName(), String.valueOf(value));
                } else {
                    // Other values go through fastjson, e.g. a List of 1 and 2 becomes the text
                    // [1,2].
                    map.put(field.getName(), JSON.toJSONString(value));
                }
            }
        }
        return map;
    }
}

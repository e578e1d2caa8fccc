package com.fenmeto.qzynseller.utils.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 点击事件注解: 标注 void m(View) 方法, value 中每个id的控件点击时调用该方法.
 * parentId 与 value 按下标对应, 缺省为0(直接在根视图中查找)
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Event {
    int[] value();

    int[] parentId() default 0;
}

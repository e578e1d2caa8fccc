/*
 * Runtime-retained field annotation carrying a view id and an optional parent id, where the
 * default of 0 means no parent is given.
 */
package com.fenmeto.qzynseller.utils.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件注解: value 为控件id, parentId 不为0时先找到父控件再在其中查找
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int value();

    int parentId() default 0;
}

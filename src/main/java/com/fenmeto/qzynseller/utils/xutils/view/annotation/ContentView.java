/*
 * Runtime-retained type annotation whose single int holds a layout resource id, kept at runtime so
 * reflection can read it.
 */
package com.fenmeto.qzynseller.utils.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 布局注解: value 为布局id, 由 ViewInjector 在类或父类上查找
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
    int value();
}

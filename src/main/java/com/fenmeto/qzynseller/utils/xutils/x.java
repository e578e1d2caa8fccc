/*
 * Static entry point whose nested Ext class holds process-wide settings: the debug flag that
 * isDebug reads and the Application given to init. view() hands out the ViewInjectorImpl instance.
 */
package com.fenmeto.qzynseller.utils.xutils;

import android.app.Application;

import com.fenmeto.qzynseller.utils.xutils.view.ViewInjectorImpl;

/**
 * 注入框架的入口: x.view() 取得视图注入器, x.Ext 在 Application 中初始化
 */
public final class x {

    private x() {
    }

    public static boolean isDebug() {
        return Ext.debug;
    }

    public static ViewInjector view() {
        return ViewInjectorImpl.getInstance();
    }

    public static class Ext {
        private static boolean debug;
        private static Application app;

        private Ext() {
        }

        public static void init(Application app) {
            // The first non-null Application passed is kept, and later calls leave it unchanged.
            if (Ext.app == null) {
                Ext.app = app;
            }
        }

        /**
         * debug 为 true 时, 找不到注解对应的控件会直接抛出异常; 否则只记录日志
         */
        public static void setDebug(boolean debug) {
            Ext.debug = debug;
        }
    }
}

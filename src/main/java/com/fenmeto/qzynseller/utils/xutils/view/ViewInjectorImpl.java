/*
 * Binds views and click handlers to annotated members by reflection. Each public inject entry
 * point builds a ViewFinder over an Activity or a root view and calls injectObject. injectObject
 * walks from the concrete class up through its superclasses and stops at the first android,
 * androidx, java or javax class. At each level it assigns @ViewInject fields and attaches @Event
 * methods as click listeners. The Activity and Fragment entry points first look up @ContentView
 * the same way and set or inflate that layout, so lookups run against it. Binding problems go
 * through fail, which throws or only logs depending on x.isDebug().
 */
package com.fenmeto.qzynseller.utils.xutils.view;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmeto.qzynseller.utils.xutils.ViewInjector;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;
import com.fenmeto.qzynseller.utils.xutils.x;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 视图注入的实现(单例).
 * 在类及其父类上查找 @ContentView 设置布局, 并为类及其所有父类中的
 * {@link ViewInject} 字段赋值、把 {@link Event} 方法绑定为点击事件.
 */
public final class ViewInjectorImpl implements ViewInjector {
    private static final String TAG = "ViewInjector";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile ViewInjectorImpl instance;

    private ViewInjectorImpl() {
    }

    public static ViewInjectorImpl getInstance() {
        if (instance == null) {
            synchronized (ViewInjectorImpl.class) {
                if (instance == null) {
                    instance = new ViewInjectorImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void inject(Activity activity) {
        Class<?> handlerType = activity.getClass();
        ContentView contentView = findContentView(handlerType);
        if (contentView != null) {
            // Must run before injectObject: until setContentView is called the Activity has no
            // views, and every lookup would return null.
            activity.setContentView(contentView.value());
        }
        injectObject(activity, handlerType, new ViewFinder(activity));
    }

    @Override
    public void inject(Object handler, View view) {
        injectObject(handler, handler.getClass(), new ViewFinder(view));
    }

    /**
     * 布局以 attachToRoot=false 加载, 由 Fragment 自己加入 container. 没有 @ContentView 时返回 null
     */
    @Override
    public View inject(Object fragment, LayoutInflater inflater, ViewGroup container) {
        Class<?> handlerType = fragment.getClass();
        ContentView contentView = findContentView(handlerType);
        View view = null;
        if (contentView != null) {
            // Fields are injected only when a layout was inflated here. Without @ContentView the
            // fragment gets null and nothing is bound.
            view = inflater.inflate(contentView.value(), container, false);
            injectObject(fragment, handlerType, new ViewFinder(view));
        }
        return view;
    }

    @Override
    public void inject(View view) {
        injectObject(view, view.getClass(), new ViewFinder(view));
    }

    /**
     * 自身没有时向父类查找
     */
    private static ContentView findContentView(Class<?> type) {
        // A subclass annotation wins because the walk starts at the concrete class. Framework
        // classes end the search because they cannot carry this package's annotation.
        while (type != null && !isFrameworkClass(type)) {
            ContentView contentView = type.getAnnotation(ContentView.class);
            if (contentView != null) {
                return contentView;
            }
            type = type.getSuperclass();
        }
        return null;
    }

    private static boolean isFrameworkClass(Class<?> type) {
        String name = type.getName();
        // Prefix match on the class name: a class in any other package, libraries included, is
        // still scanned.
        return name.startsWith("android.") || name.startsWith("androidx.")
                || name.startsWith("java.") || name.startsWith("javax.");
    }

    private static void injectObject(Object handler, Class<?> handlerType, ViewFinder finder) {
        // Each level handles only its own members, because getDeclaredFields and
        // getDeclaredMethods exclude inherited ones; this loop supplies the inherited levels.
        // Subclasses run first, so a superclass @Event on the same id later replaces the
        // subclass's listener.
        while (handlerType != null && !isFrameworkClass(handlerType)) {
            injectFields(handler, handlerType, finder);
            injectEvents(handler, handlerType, finder);
            handlerType = handlerType.getSuperclass();
        }
    }

    private static void injectFields(Object handler, Class<?> handlerType, ViewFinder finder) {
        for (Field field : handlerType.getDeclaredFields()) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject == null || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            ViewInfo info = new ViewInfo();
            info.value = viewInject.value();
            info.parentId = viewInject.parentId();
            View view = finder.findViewByInfo(info);
            // isInstance rejects both a missing view and one of the wrong type, for example a
            // TextView found for a field declared as Button.
            if (view == null || !field.getType().isInstance(view)) {
                fail("@ViewInject " + handlerType.getName() + "." + field.getName()
                        + ": " + (view == null ? "no view" : view.getClass().getName()) + " for id " + info.value);
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(handler, view);
            } catch (IllegalAccessException e) {
                // setAccessible(true) was just called, so this only wraps an unexpected failure as
                // an unchecked exception.
                throw new RuntimeException(e);
            }
        }
    }

    private static void injectEvents(Object handler, Class<?> handlerType, ViewFinder finder) {
        for (Method method : handlerType.getDeclaredMethods()) {
            Event event = method.getAnnotation(Event.class);
            if (event == null || Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            method.setAccessible(true);
            // One listener per method is shared by every id in the annotation.
            ClickListener listener = new ClickListener(handler, method);
            int[] values = event.value();
            int[] parentIds = event.parentId();
            for (int i = 0; i < values.length; i++) {
                ViewInfo info = new ViewInfo();
                info.value = values[i];
                // parentId entries pair with value entries by index. A shorter parentId array
                // leaves the later ids with 0, which findViewByInfo treats as a search of the
                // whole root.
                info.parentId = i < parentIds.length ? parentIds[i] : 0;
                View view = finder.findViewByInfo(info);
                if (view == null) {
                    fail("@Event " + handlerType.getName() + "." + method.getName() + ": no view for id " + info.value);
                    continue;
                }
                // setOnClickListener replaces any listener already on the view.
                view.setOnClickListener(listener);
            }
        }
    }

    private static void fail(String msg) {
        if (x.isDebug()) {
            // In debug builds a bad binding crashes immediately; otherwise it is logged and that
            // member is skipped.
            throw new RuntimeException("Invalid " + msg);
        }
        Log.e(TAG, "Invalid " + msg);
    }

    /**
     * 在 Activity 或根视图中按 ViewInfo 查找控件
     */
    private static final class ViewFinder {
        private View view;
        private Activity activity;

        ViewFinder(View view) {
            this.view = view;
        }

        ViewFinder(Activity activity) {
            this.activity = activity;
        }

        View findViewById(int id) {
            // Exactly one of view and activity is set, chosen by the constructor used.
            return view != null ? view.findViewById(id) : activity.findViewById(id);
        }

        View findViewByInfo(ViewInfo info) {
            // A positive parentId narrows the search to that parent's subtree, so the same child
            // id inside several included layouts can be told apart. If the parent is missing, the
            // result is null.
            if (info.parentId > 0) {
                View parent = findViewById(info.parentId);
                return parent == null ? null : parent.findViewById(info.value);
            }
            return findViewById(info.value);
        }
    }

    /**
     * 点击时调用被 @Event 标注的 void m(View) 方法
     */
    private static final class ClickListener implements View.OnClickListener {
        private final Object handler;
        private final Method method;

        ClickListener(Object handler, Method method) {
            this.handler = handler;
            this.method = method;
        }

        @Override
        public void onClick(View v) {
            try {
                // Passes the clicked view as the only argument, so the method must take exactly
                // one View parameter; otherwise invoke throws IllegalArgumentException.
                method.invoke(handler, v);
            } catch (InvocationTargetException e) {
                // Rethrows the handler's own exception unchanged, so crash traces point at the
                // handler rather than at the reflection call; checked causes are wrapped.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

/*
 * Tracks open activities in one shared stack so they can be finished together or one by one.
 * Activities are pushed as they register, with the top at the end of the list. Popping finishes an
 * activity and then removes it. The finishAll methods walk from the top down: one finishes
 * everything, the other stops at the first MainActivity it meets.
 */
package com.fenmeto.qzynseller.utils.Base;

import android.app.Activity;
import android.content.ComponentName;

import com.fenmeto.qzynseller.ui.activity.main.MainActivity;
import com.fenmeto.qzynseller.utils.ioUtils.L;

import java.util.Stack;

public class MyActivityManagerOut {

    /**
     * Holder class: its instance is created when the class is first initialised, which happens on
     * first access, such as the first getInstance call.
     */
    public static class MyActivityManagerOuts {
        static MyActivityManagerOut instance = new MyActivityManagerOut();
    }

    public static MyActivityManagerOut getInstance() {

        return MyActivityManagerOuts.instance;

    }

    private Stack<Activity> activityStack;

    public void pushOneActivity(Activity activity) {

        // The stack is created lazily on the first push, so before any push finishAllActivity,
        // finishAllActivityNoMain and popOneActivity(Activity) do nothing.
        if (activityStack == null) {

            activityStack = new Stack<Activity>();

        }

        activityStack.add(activity);
        for (Activity a : activityStack) {
            L.i(a.getLocalClassName());
        }
        L.i("管理站有几个==" + activityStack.size());

    }
    /**
     * The class of the topmost open activity of that class, or null when none is open.
     */
    public Class isExitence(Class<MainActivity> activityClass){
        Class c=null;
        if (activityStack!=null) {
            int index = activityStack.size() - 1;
            // Scans from the top of the stack down, so with two matching activities the newer one
            // is picked; index reaches -1 when nothing matches.
            while (index != -1 && !activityClass.isInstance(activityStack.get(index))) {
                index--;
            }
            if (index != -1) {
                Activity found = activityStack.get(index);
                ComponentName componentName = found.getComponentName();
                try {
                     c = Class.forName(componentName.getClassName());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return c;
    }

    public void pushOneActivity(Activity activity, int position) {

        if (activityStack == null) {

            activityStack = new Stack<Activity>();

        }

        // List insertion shifts later entries up; a position past the current size throws
        // IndexOutOfBoundsException.
        activityStack.add(position, activity);

        L.i("管理站有几个==" + activityStack.size());

    }

    public Activity getLastActivity() {

        return activityStack.lastElement();

    }

    public void popOneActivity(Activity activity) {

        if (activityStack != null) {

            if (activityStack.size() > 0) {

                if (activity != null) {

                    activity.finish();

                    // Removes only the first equal entry, so an activity pushed twice needs two
                    // pops.
                    activityStack.remove(activity);

                    L.i("管理站有几个==" + activityStack.size());

                }
            }
        }
    }

    public void popOneActivity(int position) {

        if (activityStack != null) {

            if (activityStack.size() > 0) {

                Activity activity = activityStack.get(position);

                if (activity != null) {

                    activity.finish();

                    activityStack.remove(activity);

                }
            }
        }

        L.i("管理站有几个==" + activityStack.size());

    }

    public void finishAllActivity() {

        if (activityStack != null) {

            while (activityStack.size() > 0) {

                Activity activity = getLastActivity();

                if (activity == null) {

                    break;

                }

                popOneActivity(activity);

            }
        }

    }

    public void finishAllActivityNoMain() {

        if (activityStack != null) {

            while (activityStack.size() > 0) {

                Activity activity = getLastActivity();

                if (activity == null) {

                    break;

                }
                // Example: with [Main, A, B] this finishes B, then A, and keeps Main; with [A,
                // Main, B] it finishes B and stops, so A also stays.
                if (activity instanceof MainActivity) {

                    break;

                }

                popOneActivity(activity);

            }
        }

    }
}

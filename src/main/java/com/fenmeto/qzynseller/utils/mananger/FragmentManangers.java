/*
 * Static helpers that each open one FragmentTransaction on the given FragmentManager, add, show,
 * hide, remove or replace fragments in a container, and commit it. commit() schedules the
 * transaction rather than applying it at once. Before an add, the helpers check isAdded() or look
 * the tag up, so a fragment already in the manager is shown instead of added a second time. Hiding
 * keeps the other fragments alive with their state, while replace removes what the container held.
 */
package com.fenmeto.qzynseller.utils.mananger;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenmeto.qzynseller.R;

import java.util.List;
import java.util.Map;

/**
 * 管理所有的Fragment
 */

public class FragmentManangers {

    //动态添加Fragment
    public static void addFragment(FragmentManager fm, Fragment fragment, String tag) {
        FragmentTransaction transaction = fm.beginTransaction();
        // The container is fixed to activity_commodity_msg_fl, so this overload only works in a
        // layout that has that view.
        transaction.add(R.id.activity_commodity_msg_fl, fragment, tag);
        // With the tag on the back stack, pressing back undoes this add.
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    public static void showFragment(FragmentManager fm, Fragment fragment, int layoutId) {
        FragmentTransaction transaction = fm.beginTransaction();
        // Adding a fragment that is already added makes FragmentManager throw
        // IllegalStateException, so it is added only on first use.
        if (!fragment.isAdded()) {
            transaction.add(layoutId, fragment);
        }
        // show() also unhides a fragment hidden earlier; other fragments in the container are left
        // as they are.
        transaction.show(fragment);
        transaction.commit();
    }

    //remove Fragment
    public static void removeFragment(FragmentManager fm, String tag) {
        // The fragment is found by the tag it was added under, such as the one given to the
        // tag-based addFragment.
        Fragment fragment = fm.findFragmentByTag(tag);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }

    /**
     * 常规添加Fragment
     */
    public static Fragment addFragment(FragmentManager fm, Fragment currentFragment, Fragment newFragment, int layoutId) {
        FragmentTransaction transaction = fm.beginTransaction();
        // A null current fragment is allowed, so the first call, with nothing shown yet, just adds
        // the new one.
        if (currentFragment != null) {
            if (currentFragment.isAdded()) {
                transaction.hide(currentFragment); // 隐藏当前的
            }
        }
        if (newFragment.isAdded()) { // 先判断是否被add过
            transaction.show(newFragment).commit(); // 已add过，直接显示
        } else {
            transaction.add(layoutId, newFragment).show(newFragment).commit(); // add到Activity中并显示
        }
        // The new fragment is returned so the caller can pass it as currentFragment on the next
        // call.
        return newFragment;
    }

    /**
     * 替换Fragment
     */
    public static Fragment replaceFragment(FragmentManager fm, Fragment toFragment, int layoutId) {
        FragmentTransaction transaction = fm.beginTransaction();
        // replace() removes every fragment in the container before adding this one; the change is
        // not put on the back stack.
        transaction.replace(layoutId, toFragment).commit();
        return toFragment;
    }

    /**
     * 切换Fragment
     *
     * @param fm              Activity 管理者
     * @param currentFragment 当前显示的Fragment
     * @param toFragment      需要切换的Fragment
     * @param layoutId        容器Id
     * @return Fragment
     */
    public static Fragment switchContent(FragmentManager fm, Fragment currentFragment, Fragment toFragment, int layoutId) {
        FragmentTransaction transaction = fm.beginTransaction();
        // Same hide-then-show steps as the four-argument addFragment: the old fragment stays added
        // but hidden.
        if (currentFragment != null && currentFragment.isAdded()) {
            transaction.hide(currentFragment);
        }
        if (toFragment.isAdded()) { // 先判断是否被add过
            transaction.show(toFragment).commit(); // 已add过，直接显示下一个
        } else {
            transaction.add(layoutId, toFragment).show(toFragment).commit(); // add下一个到Activity中并显示
        }
        return toFragment;
    }

    /**
     * 根据界面的不同切换Fragment
     *
     * @param fm           FragmentManager
     * @param mData        现实界面，以及Fragment实例的集合
     * @param showIndex    需要显示Fragment的位置
     * @param fragment_con Fragment的容器
     */
    public static void switchContentByMain(FragmentManager fm, List<Map<String, Fragment>> mData, int showIndex, int fragment_con) {
        // One transaction covers every page. For example, with three maps and showIndex 1, the
        // fragments of maps 0 and 2 are hidden and those of map 1 are shown or added. A showIndex
        // outside the list hides all of them.
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < mData.size(); i++) {
            if (i == showIndex) {
                for (String tag : mData.get(i).keySet()) {
                    Fragment currentFragment = fm.findFragmentByTag(tag);
                    if (currentFragment != null) {
                        transaction.show(currentFragment);
                    } else {
                        // Adding with the map's key as tag lets the next call find this fragment
                        // through findFragmentByTag and show it instead of adding it again.
                        transaction.add(fragment_con, mData.get(i).get(tag), tag);
                    }
                }
            } else {
                for (String tag : mData.get(i).keySet()) {
                    Fragment lastFragment = fm.findFragmentByTag(tag);
                    if (lastFragment != null) {
                        transaction.hide(lastFragment);
                    }
                }
            }
        }
        transaction.commit();
    }
}

/*
 * Wraps the app-wide cache APP.mACache with typed getters and setters for login state, user
 * profiles, shop info, verification codes and short-lived flags. Entries that must expire are
 * stored with a lifetime argument: 60 for the flags, 5 * 60 for the code, 2 * 60 for help info and
 * 60 * 60 * 24 for shop help info. The user and user-info getters fall back to new empty beans,
 * while getFarmeShopInfo can return null. Login name lists are kept as JSON arrays, one per
 * account type code, 1111 or 2111.
 */
package com.fenmeto.qzynseller.domian.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.ui.entity.User;
import com.fenmeto.qzynseller.ui.entity.UserDataBean;
import com.fenmeto.qzynseller.ui.entity.net.response.FarmeShopBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SaveMsgHelper {
    ///////////////////ACache///////////////////
    ///////登录信息///////
    private static final String USERINFO = "userinfo";
    ///配货后台信息
    private static final String HELPERMSGBEAN = "helpermsgbean";
    private static final String FARMESHOP = "farmeshop";
    private static final String HELPERMSGSHOP = "helpermsgshop";
    private static final String NameList_HELPER = "NameList_HELPER";///配货登陆成功的账号
    private static final String NameList_SELLER = "NameList_SELLER";///商家成功的账号
    private static final String appmsg = "appmsg";///版本信息
    private static final String Registrationid = "Registrationid";

    /**
     * 保存一个短期的标记
     */
    public static void savetime() {
        // Stores "ok" under "time" with a lifetime of 60; getime reads it back.
        APP.mACache.put("time", "ok", 60);
    }

    /**
     * @return true 没有未过期的标记
     */
    public static boolean getime() {
        String msg = APP.mACache.getAsString("time");
        // Returns true unless the entry reads exactly "ok", so a missing or expired entry gives
        // true.
        return !((!TextUtils.isEmpty(msg) && msg.equals("ok")));
    }

    /**
     * 移除code
     */
    public static void removeCode() {
        APP.mACache.remove("code");
    }

    /**
     * 存储code
     */
    public static void putCode(int code) {
        // Removing first makes the new code and its 5 * 60 lifetime replace any earlier entry.
        removeCode();
        // Stored as text, so getCode returns a String; for example, 1234 becomes "1234".
        APP.mACache.put("code", code + "", 5 * 60);
    }

    /**
     * 获取code
     */
    public static String getCode() {
        return APP.mACache.getAsString("code");
    }

    /**
     * 获取用户头像
     *
     * @return
     */
    public static String getHeadpic() {
        // Calls getUserInfo, which falls back to an empty UserDataBean, so an uncached profile
        // yields that blank bean's head picture value.
        return (getUserInfo() != null ? getUserInfo().getHeadpic() : "");
    }

    /**
     * 推送注册id
     */
    public static void putRegistrationid(String registrationId) {
        APP.mACache.remove(Registrationid);
        APP.mACache.put(Registrationid, registrationId);
    }

    /**
     * 获取推送注册id
     */
    public static String getRegistrationid() {
        return APP.mACache.getAsString(Registrationid);
    }

    /**
     * 保存用户基本信息
     */
    public static void putUserMsg(User user) {
        APP.mACache.put("user", user);
    }

    public static User getUserMsg() {
        User bean = (User) APP.mACache.getAsObject("user");
        // Returns a fresh empty User instead of null when nothing is cached, so callers cannot
        // detect absence by a null check.
        return (bean == null ? new User() : bean);
    }

    /**
     * 移除user信息
     */
    public static void removeUser() {
        APP.mACache.remove("user");
    }


    /**
     * UserMsg
     */
    public static void putUserInfo(UserDataBean usermsg) {
        ///////////////userinfo////////////////////
        APP.mACache.remove(USERINFO);
        ///保存用户认证的信息
        APP.is_real = usermsg.getReal_status();
        APP.mACache.put(USERINFO, usermsg);
    }

    public static UserDataBean getUserInfo() {
        UserDataBean bean = (UserDataBean) APP.mACache.getAsObject(USERINFO);
        return (bean == null ? new UserDataBean() : bean);
    }

    public static void removeUserInfo() {
        APP.mACache.remove(USERINFO);
    }

    /**
     * 配货帮助信息
     */
    public static void saveHelpInfoByShop(String act) {
        APP.mACache.remove(HELPERMSGSHOP);
        APP.mACache.put(HELPERMSGSHOP, act, 60 * 60 * 24);
    }

    public static String getHelpInfoByShop() {
        return APP.mACache.getAsString(HELPERMSGSHOP);
    }

    ////////////////////////HELP///////////////////////////////////////
    public static void saveHelpInfo(String act, int status) {
        APP.mACache.remove(HELPERMSGBEAN);
        // Each status gets its own key with a lifetime of 2 * 60; for example, status 2 uses
        // "helpermsgbean2".
        APP.mACache.put(HELPERMSGBEAN + status, act, 2 * 60);
    }

    public static String getHelpInfo(int status) {
        return APP.mACache.getAsString(HELPERMSGBEAN + status);
    }

    /**
     * FARMESHOP
     */
    public static void saveFarmeShopInfo(FarmeShopBean farmeShopBean) {
        APP.mACache.remove(FARMESHOP);
        APP.mACache.put(FARMESHOP, farmeShopBean);
    }

    public static FarmeShopBean getFarmeShopInfo() {
        return (FarmeShopBean) APP.mACache.getAsObject(FARMESHOP);
    }

    public static void removeFarmeShopInfo() {
        APP.mACache.remove(FARMESHOP);
    }


    /**
     * Returns null for any userType other than 1111 or 2111, and when no list has been saved;
     * otherwise it parses the stored JSON array.
     */
    public static List<String> getLoginNameList(int userType) {
        List<String> nameList = null;
        if (userType == 1111) {
            String name = APP.mACache.getAsString(NameList_HELPER);
            nameList = JSON.parseArray(name, String.class);
        } else if (userType == 2111) {
            String name = APP.mACache.getAsString(NameList_SELLER);
            nameList = JSON.parseArray(name, String.class);
        }
        return nameList;
    }

    public static void saveLoginNameList(String name, int userType) {
        List<String> nameList = getLoginNameList(userType);
        if (nameList != null) {
            Iterator<String> iterator = nameList.iterator();
            while (iterator.hasNext()) {
                String savedName = iterator.next();
                // Returns without writing if the name is already saved, so each name appears once,
                // in order of first save.
                if (savedName.equals(name)) {
                    return;
                }
            }
            nameList.add(name);
        } else {
            nameList = new ArrayList<>();
            nameList.add(name);
        }
        // For a type other than 1111 or 2111, the built list is discarded and nothing is stored.
        if (userType == 1111) {
            APP.mACache.put(NameList_HELPER, JSON.toJSONString(nameList));
        } else if (userType == 2111) {
            APP.mACache.put(NameList_SELLER, JSON.toJSONString(nameList));
        }
    }
    /**
     * 版本更新
     */
    public static void saveUpDateApp() {
        APP.mACache.put(appmsg, "ok", 60);
    }

    public static boolean getUpDateApp() {
        String msg = APP.mACache.getAsString(appmsg);
        // True only while the "ok" flag from saveUpDateApp is still cached.
        return ((!TextUtils.isEmpty(msg) && msg.equals("ok")));
    }
}

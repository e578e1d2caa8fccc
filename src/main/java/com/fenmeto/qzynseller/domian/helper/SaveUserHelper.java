/*
 * Records a successful login and clears it on logout. The login methods parse the user JSON into a
 * User, set the login type, cache it through SaveMsgHelper, and copy token, user id, type and
 * real-name status into the static APP fields. They also report the sign-in to Umeng analytics.
 * Only the phone login adds the phone to the saved name list for its type. outLogin clears the
 * cached and static state, then finishes the tracked activities and opens ShouYeActivity.
 */
package com.fenmeto.qzynseller.domian.helper;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.ui.activity.login.ShouYeActivity;
import com.fenmeto.qzynseller.ui.entity.User;
import com.fenmeto.qzynseller.utils.Base.MyActivityManagerOut;
import com.umeng.analytics.MobclickAgent;

public class SaveUserHelper {
    /**
     * 保存登录的信息,登录成功后....真的登录成功后!
     */
    public static void saveLoginMsgBeanByphone(String user, String phone, int type) {
        User userBean = JSON.parseObject(user,User.class);
        userBean.setPhone(phone);
        userBean.utype = "phone";
        // The stored password field is the literal string "password", not the user's actual
        // password.
        userBean.setPasswords("password");
        userBean.setType(type);
        SaveMsgHelper.putUserMsg(userBean);
        //保存信息
        APP.token = userBean.getToken();
        APP.userid =userBean.getUserid();
        APP.type =type ;
        //保存用户认证的信息
        APP.is_real = userBean.getIs_real();
        //统计工具类
        MobclickAgent.onProfileSignIn(APP.userid);
        // type is passed as the userType, so the phone is kept only when type is 1111 or 2111.
        SaveMsgHelper.saveLoginNameList(phone,type);
    }
    /**
     * 第三方登录保存信息
     */
    public static void saveLoginMsgBeanByThird(String user, String utype, int type) {
        User userBean = JSON.parseObject(user, User.class);
        userBean.setType(type);
        userBean.setUtype(utype);
        SaveMsgHelper.putUserMsg(userBean);
        //保存信息
        APP.token = userBean.getToken();
        APP.userid =userBean.getUserid();
        APP.type =type ;
        APP.is_real = userBean.getIs_real();
        //统计工具类
        MobclickAgent.onProfileSignIn(APP.userid);
    }
    /**
     * 退出登录的信息,退出登录后
     */
    public static void outLogin(Context context) {
        ///移出信息
        SaveMsgHelper.removeUser();
        SaveMsgHelper.removeUserInfo();
        //消除信息
        APP.token = null;
        APP.type =-1 ;
        APP.userid =null;
        APP.is_real = -1;
        ////关闭所有Activity并跳转首页.
        MyActivityManagerOut.getInstance().finishAllActivity();
        ShouYeActivity.startActivity(context);
    }
}

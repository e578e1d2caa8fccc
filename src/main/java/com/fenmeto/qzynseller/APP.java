/*
 * Runs once per process start: it sets up NoHttp and its shared request queue, the ACache
 * instance, JPush and UMeng sharing, then restores login state from the cached user. The static
 * fields are the app-wide session that other code reads without needing the application object.
 * They keep their defaults (-1 or null) until initUser or a login fills them.
 */
package com.fenmeto.qzynseller;

import android.text.TextUtils;

import com.fenmeto.qzynseller.domian.helper.SaveMsgHelper;
import com.fenmeto.qzynseller.ui.entity.User;
import com.fenmeto.qzynseller.ui.entity.net.response.CommodityAmountBean;
import com.fenmeto.qzynseller.utils.Base.BaseApplication;
import com.fenmeto.qzynseller.utils.ioUtils.ACache;
import com.umeng.socialize.UMShareAPI;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.RequestQueue;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口: 初始化网络、缓存、推送和分享, 并从缓存的用户信息恢复登录状态
 */
public class APP extends BaseApplication {
    /**
     * 登录状态, 登录时由 SaveUserHelper 设置, 退出时清除
     */
    public static String token;
    /**
     * 1111 扶农师, 2111 农户, -1 未登录
     */
    public static int type = -1;
    /**
     * Set together with token from the same cached user.
     */
    public static String userid;
    /**
     * 认证状态, 2 为已认证
     */
    public static int is_real = -1;
    /**
     * 极光推送的注册id
     */
    public static String Registrationid;
    /**
     * 商品数量、销量、服务数
     */
    public static CommodityAmountBean commodityAmountBean = new CommodityAmountBean();
    public static ACache mACache;
    public static RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        NoHttp.initialize(this);
        requestQueue = NoHttp.newRequestQueue();
        mACache = ACache.get(this);
        JPushInterface.init(this);
        UMShareAPI.get(this);
        // Runs last, after the cache and the request queue exist.
        initUser();
    }

    /**
     * 冷启动时从缓存的用户恢复登录状态, 没有登录过(没有 token)时保持未登录
     */
    private void initUser() {
        User user = SaveMsgHelper.getUserMsg();
        // isEmpty treats a null token and an empty token alike, so either one leaves all four
        // fields at their logged-out defaults.
        if (!TextUtils.isEmpty(user.getToken())) {
            token = user.getToken();
            userid = user.getUserid();
            type = user.getType();
            is_real = user.getIs_real();
        }
    }
}

// Stand-in for umeng social (com.umeng.socialize): third-party sign-in (QQ, WeChat, Weibo) with
// one account named by Java system properties (not the real library).
//   umeng.openid   the account id every platform signs in with; when unset, sign-in and profile
//                  calls end in onError, as a service that cannot sign in would report
//   umeng.headpic  its avatar URL (optional, "" when unset)
// Every listener is called on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        DeviceConfig.context = context.getApplicationContext();
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(platform, ACTION_GET_PROFILE, listener);
    }

    /**
     * Forgetting an authorization needs no account, so it always completes.
     */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }

    /**
     * No platform screen is ever opened, so there is no result to take back.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void signIn(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final String openid = System.getProperty("umeng.openid");
        final String headpic = System.getProperty("umeng.headpic", "");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (openid == null || openid.isEmpty()) {
                    listener.onError(platform, action,
                            new IllegalStateException("no account: system property umeng.openid is not set"));
                } else {
                    listener.onComplete(platform, action, accountData(platform, openid, headpic));
                }
            }
        });
    }

    /**
     * The keys each platform reports: QQ openid/profile_image_url, WeChat openid/headimgurl,
     * Weibo uid and "result" (JSON text with id and profile_image_url).
     */
    private static Map<String, String> accountData(SHARE_MEDIA platform, String openid, String headpic) {
        Map<String, String> data = new HashMap<>();
        if (platform == SHARE_MEDIA.SINA) {
            data.put("uid", openid);
            data.put("result", "{\"id\":" + JSONObject.quote(openid)
                    + ",\"profile_image_url\":" + JSONObject.quote(headpic) + "}");
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            data.put("openid", openid);
            data.put("headimgurl", headpic);
        } else {
            data.put("openid", openid);
            data.put("profile_image_url", headpic);
        }
        return data;
    }
}

// Stand-in for umeng social (com.umeng.socialize.utils): the application context the share
// service keeps, set by UMShareAPI.get (not the real library).
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {

    public static Context context;
}

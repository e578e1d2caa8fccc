// Stand-in for umeng social (com.umeng.socialize.bean): the platforms the app signs in with and
// shares to (not the real library).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA
}

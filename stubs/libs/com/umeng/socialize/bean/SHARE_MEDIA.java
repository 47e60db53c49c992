package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's platform list (share and sign-in not rebuilt; not served by
 * Maven Central): the platforms the app shares to and binds. Written for this project.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA
}

package com.umeng.socialize.bean;

/** Stand-in for Umeng share's SHARE_MEDIA: the platforms the app names. */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}

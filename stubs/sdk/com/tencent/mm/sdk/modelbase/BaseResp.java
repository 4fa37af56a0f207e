package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's BaseResp: a response with its type and errCode (0 ok, -1 fail, -2 cancel). */
public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}

// Stands in for the WeChat SDK's BaseResp: a response with its type and errCode (0 ok, -1 fail, -2 cancel).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}

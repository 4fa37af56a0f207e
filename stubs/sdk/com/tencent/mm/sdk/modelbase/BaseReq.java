// Stands in for the WeChat SDK's BaseReq: base of the requests the app sends.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}

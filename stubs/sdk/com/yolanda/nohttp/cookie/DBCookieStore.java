// Stands in for NoHttp's database cookie store; the app turns it off and no cookies are kept.
package com.yolanda.nohttp.cookie;

import android.content.Context;

public class DBCookieStore {
    public DBCookieStore(Context context) {
    }

    public DBCookieStore setEnable(boolean enable) {
        return this;
    }
}

// Stands in for NoHttp's database cache store; nothing is cached here.
package com.yolanda.nohttp.cache;

import android.content.Context;

public class DBCacheStore implements CacheStore {
    public DBCacheStore(Context context) {
    }

    public DBCacheStore setEnable(boolean enable) {
        return this;
    }
}

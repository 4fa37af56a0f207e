// Stands in for NoHttp's disk cache store; nothing is cached here.
package com.yolanda.nohttp.cache;

import android.content.Context;

public class DiskCacheStore implements CacheStore {
    public DiskCacheStore(Context context) {
    }
}

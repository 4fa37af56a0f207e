// Stands in for NoHttp's CacheStore type, taken by NoHttp.Config.setCacheStore.
package com.yolanda.nohttp.cache;

public interface CacheStore {
}

// Stand-in for OkGo 2.x (com.lzy.okgo.cache.CacheMode): the cache policies the app uses.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Just send the request. */
    DEFAULT,
    /** Deliver the last result kept for the cache key through onCacheSuccess, then request. */
    FIRST_CACHE_THEN_REQUEST
}

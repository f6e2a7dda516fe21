/*
 * Stand-in for OkGo 2.x's com.lzy.okgo.cache.CacheMode. This stand-in keeps no response cache, so
 * every mode simply requests from the network.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT,
    FIRST_CACHE_THEN_REQUEST
}

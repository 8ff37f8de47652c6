// Stand-in for OkGo (not served by any registry): how a request uses the cache; only NO_CACHE is offered (our code uses nothing else), so every request goes to the network.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}

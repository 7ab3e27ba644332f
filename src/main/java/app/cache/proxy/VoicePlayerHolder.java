/*
 * Hands out one shared HttpProxyCacheServer. It is built on first use with a 1 GiB limit and file
 * names from CacheKeyGenerator.
 */
package app.cache.proxy;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public final class VoicePlayerHolder {

    public static final VoicePlayerHolder instance = new VoicePlayerHolder();

    public static HttpProxyCacheServer cache;

    public HttpProxyCacheServer getCache(Context context) {
        // The application context is what gets passed to createCache, so a short-lived caller
        // context is never given to the server.
        Context app = context.getApplicationContext();
        // The server lives in a static field. The first call builds it, and later calls return it
        // whatever context they pass.
        HttpProxyCacheServer value = cache;
        if (value == null) {
            value = createCache(app);
            cache = value;
        }
        return value;
    }

    public HttpProxyCacheServer createCache(Context context) {
        HttpProxyCacheServer.Builder cacheBuilder = new HttpProxyCacheServer.Builder(context);

        // 1 GiB maximum cache size
        cacheBuilder.maxCacheSize(1024 * 1024 * 1024);

        cacheBuilder.fileNameGenerator(new CacheKeyGenerator());

        HttpProxyCacheServer cache = cacheBuilder.build();

        return cache;
    }
}

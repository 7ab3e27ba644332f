package app.cache.proxy;

import android.content.Context;

import g.f.a.f_2;

/**
 * Holds one process-wide cache in a static field.
 */
public final class VoicePlayerHolder {

    public static final VoicePlayerHolder instance = new VoicePlayerHolder();

    public static f_2 cache;

    /**
     * The first call builds the cache from the application context. Later calls return the same
     * instance, whatever context they pass.
     */
    public f_2 getCache(Context context) {
        Context app = context.getApplicationContext();
        f_2 value = cache;
        if (value == null) {
            value = createCache(app);
            cache = value;
        }
        return value;
    }

    public f_2 createCache(Context context) {
        f_2.b cacheBuilder = new f_2.b(context);

        // 1 GiB maximum cache size
        cacheBuilder.d(1024 * 1024 * 1024);

        cacheBuilder.c(new CacheKeyGenerator());

        f_2 cache = cacheBuilder.a();

        return cache;
    }
}

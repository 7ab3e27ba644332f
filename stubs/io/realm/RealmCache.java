// Stand-in for Realm Java's io.realm.RealmCache (the native Realm library can't load on a JVM).
package io.realm;

import io.realm.internal.OsSharedRealm;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The instances opened for one configuration's file: one per Realm class and thread, so a thread
 * that opens the same Realm again gets the instance it already has.
 */
public final class RealmCache {
    private static final Map<String, RealmCache> CACHES = new HashMap<>();

    private final RealmConfiguration configuration;
    private final Map<String, BaseRealm> instances = new HashMap<>();

    private RealmCache(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public interface Callback {
        void onResult(int count);
    }

    private static RealmCache getCache(RealmConfiguration configuration) {
        synchronized (CACHES) {
            RealmCache cache = CACHES.get(configuration.getPath());
            if (cache == null) {
                cache = new RealmCache(configuration);
                CACHES.put(configuration.getPath(), cache);
            }
            return cache;
        }
    }

    public static <E extends BaseRealm> E createRealmOrGetFromCache(RealmConfiguration configuration, Class<E> realmClass) {
        return createRealmOrGetFromCache(configuration, realmClass, null);
    }

    /**
     * The in-memory store holds only its latest version, so a version asked for is read as the
     * latest one.
     */
    public static <E extends BaseRealm> E createRealmOrGetFromCache(RealmConfiguration configuration, Class<E> realmClass, OsSharedRealm.VersionID version) {
        RealmCache cache = getCache(configuration);
        String key = realmClass.getName() + "#" + Thread.currentThread().getId();
        synchronized (CACHES) {
            BaseRealm realm = cache.instances.get(key);
            if (realm == null) {
                realm = cache.createInstance(realmClass, version);
                cache.instances.put(key, realm);
            }
            return realmClass.cast(realm);
        }
    }

    // Each Realm class opens itself through its static createInstance(RealmCache, VersionID).
    private BaseRealm createInstance(Class<? extends BaseRealm> realmClass, OsSharedRealm.VersionID version) {
        try {
            Method createInstance = realmClass.getDeclaredMethod("createInstance", RealmCache.class, OsSharedRealm.VersionID.class);
            createInstance.setAccessible(true);
            return (BaseRealm) createInstance.invoke(null, this, version);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot open a Realm of " + realmClass, e);
        }
    }

    /** Calls back with the number of instances open on the configuration's file. */
    public static void invokeWithGlobalRefCount(RealmConfiguration configuration, Callback callback) {
        RealmCache cache = getCache(configuration);
        int count;
        synchronized (CACHES) {
            count = cache.instances.size();
        }
        callback.onResult(count);
    }
}

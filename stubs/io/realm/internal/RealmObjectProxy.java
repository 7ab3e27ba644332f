// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy (the native Realm library can't load
// on a JVM).
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

/**
 * Implemented by the generated proxies. The proxies of the shrunk build implement the two members
 * under their shrunk names a() and b(); each name of a pair calls the other, so a proxy implements
 * one name of each pair.
 */
public interface RealmObjectProxy extends RealmModel {
    default void realm$injectObjectContext() {
        a();
    }

    default ProxyState<?> realmGet$proxyState() {
        return b();
    }

    default void a() {
        realm$injectObjectContext();
    }

    default ProxyState<?> b() {
        return realmGet$proxyState();
    }

    /** A detached copy made at some depth of an object graph. */
    class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}

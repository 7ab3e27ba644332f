// Stand-in for Realm Java's io.realm.internal.OsObjectStore (the native Realm library can't load on a
// JVM).
package io.realm.internal;

public class OsObjectStore {
    private OsObjectStore() {
    }

    public static long getSchemaVersion(OsSharedRealm sharedRealm) {
        return sharedRealm.schemaVersion;
    }

    /** Changes the store's schema version; only inside a write transaction. */
    public static void setSchemaVersion(OsSharedRealm sharedRealm, long schemaVersion) {
        if (!sharedRealm.isInTransaction()) {
            throw new IllegalStateException("'setSchemaVersion' cannot be called outside of a write transaction.");
        }
        sharedRealm.schemaVersion = schemaVersion;
    }

    // Shrunk build's names of the members above.
    public static long c(OsSharedRealm sharedRealm) {
        return getSchemaVersion(sharedRealm);
    }

    public static void d(OsSharedRealm sharedRealm, long schemaVersion) {
        setSchemaVersion(sharedRealm, schemaVersion);
    }
}

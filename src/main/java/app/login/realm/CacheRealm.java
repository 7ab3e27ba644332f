package app.login.realm;

import io.realm.BaseRealm;
import io.realm.MutableRealmSchema;
import io.realm.RealmCache;
import io.realm.RealmConfiguration;
import io.realm.RealmSchema;
import io.realm.internal.OsObjectStore;
import io.realm.internal.OsSharedRealm;

/**
 * The schema is created after the base state is set up, in both constructors.
 */
public class CacheRealm extends BaseRealm {
    public final RealmSchema schema;

    public CacheRealm(RealmCache cache, OsSharedRealm.VersionID versionId) {
        super(cache, null, versionId);
        // Only instances created with a cache register this listener. Those built from an existing
        // OsSharedRealm do not.
        RealmCache.invokeWithGlobalRefCount(cache.getConfiguration(), new RealmCache.Callback() {
            @Override
            public void onResult(int refs) {
                // Acts only once the reference count reaches zero.
                if (refs > 0) {
                    return;
                }

                if (cache.getConfiguration().isSyncConfiguration()) {
                    return;
                }

                // Once no references are left on a non-sync Realm, make sure the version is written.
                long currentTxVersion = OsObjectStore.c(sharedRealm);
                if (currentTxVersion != -1) {
                    return;
                }

                sharedRealm.beginTransaction();
                // The value is read again inside the transaction, so a value written between the
                // first check and beginTransaction is not overwritten.
                if (OsObjectStore.c(sharedRealm) == -1) {
                    OsObjectStore.d(sharedRealm, -1);
                }
                sharedRealm.commitTransaction();
            }
        });

        this.schema = new MutableRealmSchema(this);
    }

    public CacheRealm(OsSharedRealm sharedRealm) {
        super(sharedRealm);
        this.schema = new MutableRealmSchema(this);
    }

    /**
     * Creates a new instance of the CacheRealm class.
     *
     * @param cache cache used for resolving which version of the Realm is currently opened.
     * @param versionID the exact version to open.
     * @return Newly created Realm instance.
     */
    public static CacheRealm createInstance(RealmCache cache, OsSharedRealm.VersionID versionID) {
        return new CacheRealm(cache, versionID);
    }

    /**
     * Returns a CacheRealm based off an already existing OsSharedRealm.
     *
     * @param sharedRealm used as basis for the Realm
     * @return the new CacheRealm instance.
     */
    public static CacheRealm createFromSharedRealm(OsSharedRealm sharedRealm) {
        return new CacheRealm(sharedRealm);
    }

    /**
     * Gets a instance of the CacheRealm for this thread using the given configuration.
     *
     * @param configuration the configuration describing the Realm.
     * @return the CacheRealm instance.
     * @throws IllegalArgumentException if the configuration is null.
     */
    public static CacheRealm getInstance(RealmConfiguration configuration) {
        // A null configuration fails here, before the cache is consulted.
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        // The cache decides whether an existing instance for this thread is returned or a new one
        // is created.
        return RealmCache.createRealmOrGetFromCache(configuration, CacheRealm.class);
    }

    /**
     * Gets the RealmSchema for this Realm.
     *
     * @return the RealmSchema.
     */
    @Override
    public RealmSchema getSchema() {
        return schema;
    }

    /**
     * Returns the CacheRealm instance for the current version of the shared Realm.
     *
     * @return the latest Realm.
     */
    @Override
    public CacheRealm refreshToLatest() {

        // If the version cannot be read, refresh the shared Realm and read it again.
        OsSharedRealm.VersionID versionId;
        try {
            versionId = sharedRealm.getVersionID();
        } catch (IllegalStateException e) {
            refreshSharedRealm();
            versionId = sharedRealm.getVersionID();
        }
        // The instance comes from RealmCache for that exact version, so callers may receive a
        // cached instance rather than a new one.
        return RealmCache.createRealmOrGetFromCache(configuration, CacheRealm.class, versionId);
    }
}

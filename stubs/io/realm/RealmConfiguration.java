// Stand-in for Realm Java's io.realm.RealmConfiguration (the native Realm library can't load on a JVM).
package io.realm;

import io.realm.internal.RealmProxyMediator;

/**
 * Which Realm to open. The name picks the in-memory store, so every instance opened with the same
 * name sees the same objects.
 */
public class RealmConfiguration {
    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final String realmFileName;
    private final long schemaVersion;
    private final boolean allowWritesOnUiThread;
    private final RealmProxyMediator schemaMediator = new RealmProxyMediator();

    RealmConfiguration(Builder builder) {
        this.realmFileName = builder.fileName;
        this.schemaVersion = builder.schemaVersion;
        this.allowWritesOnUiThread = builder.allowWritesOnUiThread;
    }

    public String getPath() {
        return BaseRealm.filesDir() + "/" + realmFileName;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public boolean isAllowWritesOnUiThread() {
        return allowWritesOnUiThread;
    }

    public RealmProxyMediator getSchemaMediator() {
        return schemaMediator;
    }

    /** Configurations made here are local, never synchronized with a server. */
    public boolean isSyncConfiguration() {
        return false;
    }

    public static class Builder {
        private String fileName = DEFAULT_REALM_NAME;
        private long schemaVersion;
        private boolean allowWritesOnUiThread;

        public Builder() {
            if (BaseRealm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.fileName = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allowWritesOnUiThread) {
            this.allowWritesOnUiThread = allowWritesOnUiThread;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}

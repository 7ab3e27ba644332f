// Stand-in for Realm Java's io.realm.BaseRealm (the native Realm library can't load on a JVM).
// Public here because the project's copies of Realm's generated proxies live outside io.realm.
package io.realm;

import android.content.Context;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectStore;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Row;

import java.util.List;

/**
 * What Realm and its dynamic variant share: the configuration, the shared in-memory store of that
 * configuration's file, the thread that opened the instance and the write transaction calls.
 */
public abstract class BaseRealm {
    static volatile Context applicationContext;

    /** Per thread: what a proxy being built reads in its constructor. */
    public static final ThreadLocalRealmObjectContext objectContext = new ThreadLocalRealmObjectContext();

    public final long threadId;
    public final RealmConfiguration configuration;
    public final OsSharedRealm sharedRealm;

    // The same three fields under the names the generated proxies of the shrunk build use.
    public static final ThreadLocalRealmObjectContext o = objectContext;
    public final long g;
    public final OsSharedRealm j;

    BaseRealm(RealmConfiguration configuration) {
        this(configuration, OsSharedRealm.getInstance(configuration));
    }

    public BaseRealm(RealmCache cache, OsSchemaInfo schemaInfo, OsSharedRealm.VersionID version) {
        this(cache.getConfiguration());
    }

    public BaseRealm(OsSharedRealm sharedRealm) {
        this(sharedRealm.getConfiguration(), sharedRealm);
    }

    private BaseRealm(RealmConfiguration configuration, OsSharedRealm sharedRealm) {
        this.configuration = configuration;
        this.sharedRealm = sharedRealm;
        this.threadId = Thread.currentThread().getId();
        this.g = threadId;
        this.j = sharedRealm;
    }

    static String filesDir() {
        return applicationContext.getFilesDir().getPath();
    }

    public abstract RealmSchema getSchema();

    /** The instance of this Realm at the latest version of its file. */
    public abstract BaseRealm refreshToLatest();

    /** The in-memory store always holds its latest version, so there is nothing to read again. */
    protected void refreshSharedRealm() {
    }

    public String getPath() {
        return configuration.getPath();
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    /** The schema version of the file. */
    public long getVersion() {
        return OsObjectStore.getSchemaVersion(sharedRealm);
    }

    /** This store makes no frozen (read-only snapshot) instances. */
    public boolean isFrozen() {
        return false;
    }

    /**
     * Instances of the in-memory store are never closed and its objects are shared by all threads,
     * so an instance stays valid.
     */
    public void checkIfValid() {
    }

    public void beginTransaction() {
        sharedRealm.beginTransaction();
    }

    public void commitTransaction() {
        sharedRealm.commitTransaction();
    }

    public void cancelTransaction() {
        sharedRealm.cancelTransaction();
    }

    public boolean isInTransaction() {
        return sharedRealm.isInTransaction();
    }

    // Shrunk build's names of getPath(), getSchema(), isFrozen() and checkIfValid().
    public String F() {
        return getPath();
    }

    public RealmSchema K() {
        return getSchema();
    }

    public boolean O() {
        return isFrozen();
    }

    public void h() {
        checkIfValid();
    }

    /** The realm, row and column keys a proxy picks up while it is being constructed. */
    public static final class RealmObjectContext {
        private BaseRealm realm;
        private Row row;
        private ColumnInfo columnInfo;
        private boolean acceptDefaultValue;
        private List<String> excludeFields;

        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.acceptDefaultValue = acceptDefaultValue;
            this.excludeFields = excludeFields;
        }

        public BaseRealm getRealm() {
            return realm;
        }

        public Row getRow() {
            return row;
        }

        public ColumnInfo getColumnInfo() {
            return columnInfo;
        }

        public boolean getAcceptDefaultValue() {
            return acceptDefaultValue;
        }

        public List<String> getExcludeFields() {
            return excludeFields;
        }

        public void clear() {
            realm = null;
            row = null;
            columnInfo = null;
            acceptDefaultValue = false;
            excludeFields = null;
        }

        // Shrunk build's names of the members above.
        public void g(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            set(realm, row, columnInfo, acceptDefaultValue, excludeFields);
        }

        public BaseRealm e() {
            return getRealm();
        }

        public Row f() {
            return getRow();
        }

        public ColumnInfo c() {
            return getColumnInfo();
        }

        public boolean b() {
            return getAcceptDefaultValue();
        }

        public List<String> d() {
            return getExcludeFields();
        }

        public void a() {
            clear();
        }
    }

    public static final class ThreadLocalRealmObjectContext extends ThreadLocal<RealmObjectContext> {
        @Override
        protected RealmObjectContext initialValue() {
            return new RealmObjectContext();
        }
    }
}

// Stand-in for Realm Java's io.realm.internal.OsSharedRealm (the native Realm library can't load on
// a JVM): here the open database is held in memory, one list of objects per model class, with one
// writer at a time.
package io.realm.internal;

import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class OsSharedRealm {
    private static final Map<String, OsSharedRealm> OPEN = new HashMap<>();

    private final RealmConfiguration configuration;
    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<Object>> objects = new LinkedHashMap<>();
    private final Map<String, Table> tables = new HashMap<>();
    private Map<Class<?>, List<Object>> beforeTransaction;
    private long version;
    long schemaVersion;

    private OsSharedRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.schemaVersion = configuration.getSchemaVersion();
    }

    /** The one shared store of the configuration's file, opened on first use. */
    public static OsSharedRealm getInstance(RealmConfiguration configuration) {
        synchronized (OPEN) {
            OsSharedRealm sharedRealm = OPEN.get(configuration.getPath());
            if (sharedRealm == null) {
                sharedRealm = new OsSharedRealm(configuration);
                OPEN.put(configuration.getPath(), sharedRealm);
            }
            return sharedRealm;
        }
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public void beginTransaction() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        }
        writeLock.lock();
        synchronized (objects) {
            beforeTransaction = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> entry : objects.entrySet()) {
                beforeTransaction.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        synchronized (objects) {
            beforeTransaction = null;
            version++;
        }
        writeLock.unlock();
    }

    /** Puts back what the store held when the transaction began. */
    public void cancelTransaction() {
        checkInTransaction();
        synchronized (objects) {
            objects.clear();
            objects.putAll(beforeTransaction);
            beforeTransaction = null;
        }
        writeLock.unlock();
    }

    public boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    public VersionID getVersionID() {
        synchronized (objects) {
            return new VersionID(version);
        }
    }

    /** A copy of the list of stored objects of this class, in the order they were added. */
    public List<Object> getObjects(Class<?> clazz) {
        synchronized (objects) {
            List<Object> list = objects.get(clazz);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    public void addObject(Class<?> clazz, Object object) {
        checkInTransaction();
        synchronized (objects) {
            List<Object> list = objects.get(clazz);
            if (list == null) {
                list = new ArrayList<>();
                objects.put(clazz, list);
            }
            list.add(object);
        }
    }

    public void replaceObject(Class<?> clazz, Object old, Object object) {
        checkInTransaction();
        synchronized (objects) {
            List<Object> list = objects.get(clazz);
            list.set(indexOf(list, old), object);
        }
    }

    public boolean removeObject(Class<?> clazz, Object object) {
        checkInTransaction();
        synchronized (objects) {
            List<Object> list = objects.get(clazz);
            int index = list == null ? -1 : indexOf(list, object);
            if (index < 0) {
                return false;
            }
            list.remove(index);
            return true;
        }
    }

    public boolean containsObject(Class<?> clazz, Object object) {
        synchronized (objects) {
            List<Object> list = objects.get(clazz);
            return list != null && indexOf(list, object) >= 0;
        }
    }

    /** The row table of a class, used by the generated proxies. */
    public Table getTable(String name) {
        synchronized (tables) {
            Table table = tables.get(name);
            if (table == null) {
                table = new Table(name);
                tables.put(name, table);
            }
            return table;
        }
    }

    // Stored objects are told apart by identity, not by equals().
    private static int indexOf(List<Object> list, Object object) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    private void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** The version of the store: it goes up with every committed transaction. */
    public static final class VersionID {
        public final long version;

        VersionID(long version) {
            this.version = version;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof VersionID && ((VersionID) o).version == version;
        }

        @Override
        public int hashCode() {
            return (int) (version ^ (version >>> 32));
        }
    }
}

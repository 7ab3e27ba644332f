// Stand-in for Realm Java's io.realm.Realm (the native Realm library can't load on a JVM): a small
// in-memory object store. Objects copied in are kept as copies ("managed" objects); queries return
// those; copyFromRealm hands out detached copies.
package io.realm;

import android.content.Context;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm extends BaseRealm {
    private static RealmConfiguration defaultConfiguration;

    private final RealmSchema schema = new RealmSchema(this);

    private Realm(RealmCache cache, OsSharedRealm.VersionID version) {
        super(cache, null, version);
    }

    static Realm createInstance(RealmCache cache, OsSharedRealm.VersionID version) {
        return new Realm(cache, version);
    }

    public static synchronized void init(Context context) {
        if (applicationContext == null) {
            Context appContext = context.getApplicationContext();
            applicationContext = appContext != null ? appContext : context;
            setDefaultConfiguration(new RealmConfiguration.Builder().build());
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return RealmCache.createRealmOrGetFromCache(configuration, Realm.class);
    }

    @Override
    public RealmSchema getSchema() {
        return schema;
    }

    @Override
    public Realm refreshToLatest() {
        return RealmCache.createRealmOrGetFromCache(configuration, Realm.class, sharedRealm.getVersionID());
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public void executeTransaction(Transaction transaction) {
        if (!configuration.isAllowWritesOnUiThread() && Looper.myLooper() == Looper.getMainLooper()) {
            throw new RealmException("Running transactions on the UI thread has been disabled. It can be enabled by setting 'RealmConfiguration.Builder.allowWritesOnUiThread(true)'.");
        }
        runTransaction(transaction);
    }

    /**
     * The store has no writer thread: the transaction runs straight away on the calling thread, and
     * a failure reaches the caller (the callers pass no callbacks).
     */
    public void executeTransactionAsync(Transaction transaction) {
        runTransaction(transaction);
    }

    private void runTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores a copy of the object, replacing the stored object that has the same primary key.
     * Returns the stored (managed) copy.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        checkNotNull(object);
        if (isManagedHere(object)) {
            return object;
        }
        Class<?> clazz = object.getClass();
        Field primaryKey = primaryKeyField(clazz);
        if (primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        E copy = copyObject(object, new IdentityHashMap<>());
        Object old = findByPrimaryKey(clazz, primaryKey, readField(primaryKey, object));
        if (old == null) {
            sharedRealm.addObject(clazz, copy);
        } else {
            sharedRealm.replaceObject(clazz, old, copy);
        }
        manage(copy);
        return copy;
    }

    /**
     * Stores a copy of the object and returns that managed copy; an object with the primary key of
     * a stored one is refused.
     */
    public <E extends RealmModel> E copyToRealm(E object, ImportFlag... flags) {
        checkNotNull(object);
        Class<?> clazz = object.getClass();
        Field primaryKey = primaryKeyField(clazz);
        if (primaryKey != null) {
            Object value = readField(primaryKey, object);
            if (findByPrimaryKey(clazz, primaryKey, value) != null) {
                throw new RealmException("Primary key value already exists: " + value + " .");
            }
        }
        E copy = copyObject(object, new IdentityHashMap<>());
        sharedRealm.addObject(clazz, copy);
        manage(copy);
        return copy;
    }

    /** Shrunk build's name of copyToRealm(RealmModel, ImportFlag...). */
    public <E extends RealmModel> E l0(E object, ImportFlag... flags) {
        return copyToRealm(object, flags);
    }

    /** Stores a copy of the object; the object itself stays unmanaged. */
    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    /** A detached copy of a stored object. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkValidManaged(realmObject);
        return copyObject(realmObject, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        if (realmObjects == null) {
            return new ArrayList<>(0);
        }
        List<E> unmanagedObjects = new ArrayList<>();
        Map<Object, Object> copies = new IdentityHashMap<>();
        for (E object : realmObjects) {
            checkValidManaged(object);
            unmanagedObjects.add(copyObject(object, copies));
        }
        return unmanagedObjects;
    }

    /** The row table of a model class, used by the generated proxies. */
    public Table getTable(Class<? extends RealmModel> clazz) {
        return sharedRealm.getTable(Table.getTableNameForClass(clazz.getSimpleName()));
    }

    /** Shrunk build's name of getTable(Class). */
    public Table z0(Class<? extends RealmModel> clazz) {
        return getTable(clazz);
    }

    // ---- the store's object handling, shared with RealmQuery, RealmResults and RealmObject ----

    <E> List<E> stored(Class<E> clazz) {
        List<E> list = new ArrayList<>();
        for (Object object : sharedRealm.getObjects(clazz)) {
            list.add(clazz.cast(object));
        }
        return list;
    }

    static boolean isStored(RealmModel object) {
        if (!(object instanceof RealmObject)) {
            return false;
        }
        BaseRealm realm = ((RealmObject) object).realm;
        return realm != null && realm.sharedRealm.containsObject(object.getClass(), object);
    }

    static void remove(RealmModel object) {
        BaseRealm realm = ((RealmObject) object).realm;
        realm.sharedRealm.removeObject(object.getClass(), object);
    }

    private boolean isManagedHere(RealmModel object) {
        return object instanceof RealmObject && ((RealmObject) object).realm != null
                && ((RealmObject) object).realm.sharedRealm == sharedRealm && isStored(object);
    }

    private void manage(RealmModel copy) {
        if (copy instanceof RealmObject) {
            ((RealmObject) copy).realm = this;
        }
    }

    private Object findByPrimaryKey(Class<?> clazz, Field primaryKey, Object value) {
        for (Object stored : sharedRealm.getObjects(clazz)) {
            if (Objects.equals(readField(primaryKey, stored), value)) {
                return stored;
            }
        }
        return null;
    }

    private static void checkNotNull(RealmModel object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    private static void checkValidManaged(RealmModel object) {
        if (!isStored(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    static Field primaryKeyField(Class<?> clazz) {
        for (Field field : modelFields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Field modelField(Class<?> clazz, String fieldName) {
        for (Field field : modelFields(clazz)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    // The persisted fields: every non-static, non-transient field up to RealmObject.
    private static List<Field> modelFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Object readField(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read " + field, e);
        }
    }

    // Copies every persisted field; linked objects and lists are copied too, each object once.
    @SuppressWarnings("unchecked")
    private static <E> E copyObject(E source, Map<Object, Object> copies) {
        Object done = copies.get(source);
        if (done != null) {
            return (E) done;
        }
        try {
            Constructor<?> constructor = source.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            copies.put(source, copy);
            for (Field field : modelFields(source.getClass())) {
                field.set(copy, copyValue(field.get(source), copies));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Cannot copy " + source.getClass().getName(), e);
        }
    }

    private static Object copyValue(Object value, Map<Object, Object> copies) {
        if (value instanceof RealmModel) {
            return copyObject(value, copies);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.add(copyValue(item, copies));
            }
            return list;
        }
        return value;
    }
}

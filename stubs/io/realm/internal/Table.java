// Stand-in for Realm Java's io.realm.internal.Table (the native Realm library can't load on a JVM):
// a table of rows kept in memory, each row a map from column key to value. Only the generated
// proxies use tables; the store itself keeps model objects (see io.realm.Realm).
package io.realm.internal;

import io.realm.exceptions.RealmException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class Table {
    public static final long NO_MATCH = -1;
    private static final String TABLE_PREFIX = "class_";
    private static final Map<Long, Table> BY_POINTER = new HashMap<>();
    private static long nextPointer = 1;

    private final String name;
    private final long nativePtr;
    private final Map<Long, Map<Long, Object>> rows = new LinkedHashMap<>();
    private long nextObjectKey;
    long primaryKeyColumn = NO_MATCH;

    Table(String name) {
        this.name = name;
        synchronized (BY_POINTER) {
            this.nativePtr = nextPointer++;
            BY_POINTER.put(nativePtr, this);
        }
    }

    public static String getTableNameForClass(String className) {
        return TABLE_PREFIX + className;
    }

    public String getName() {
        return name;
    }

    public long getNativePtr() {
        return nativePtr;
    }

    public long getPrimaryKeyColumn() {
        return primaryKeyColumn;
    }

    synchronized long createRow() {
        long objectKey = nextObjectKey++;
        rows.put(objectKey, new HashMap<>());
        return objectKey;
    }

    synchronized Object getValue(long columnKey, long objectKey) {
        return row(objectKey).get(columnKey);
    }

    synchronized void setValue(long columnKey, long objectKey, Object value) {
        row(objectKey).put(columnKey, value);
    }

    private Map<Long, Object> row(long objectKey) {
        Map<Long, Object> row = rows.get(objectKey);
        if (row == null) {
            throw new IllegalArgumentException("No object with key " + objectKey + " in " + name);
        }
        return row;
    }

    synchronized long findFirst(long columnKey, Object value) {
        for (Map.Entry<Long, Map<Long, Object>> row : rows.entrySet()) {
            if (Objects.equals(row.getValue().get(columnKey), value)) {
                return row.getKey();
            }
        }
        return NO_MATCH;
    }

    public UncheckedRow getUncheckedRow(long objectKey) {
        return new UncheckedRow(this, objectKey);
    }

    public long findFirstLong(long columnKey, long value) {
        return findFirst(columnKey, value);
    }

    public long findFirstNull(long columnKey) {
        return findFirst(columnKey, null);
    }

    public long findFirstString(long columnKey, String value) {
        if (value == null) {
            throw new IllegalArgumentException("null is not supported");
        }
        return findFirst(columnKey, value);
    }

    public void setBoolean(long columnKey, long objectKey, boolean value, boolean isDefault) {
        setValue(columnKey, objectKey, value);
    }

    public void setLong(long columnKey, long objectKey, long value, boolean isDefault) {
        setValue(columnKey, objectKey, value);
    }

    public void setNull(long columnKey, long objectKey, boolean isDefault) {
        setValue(columnKey, objectKey, null);
    }

    public void setString(long columnKey, long objectKey, String value, boolean isDefault) {
        if (value == null) {
            setNull(columnKey, objectKey, isDefault);
        } else {
            setValue(columnKey, objectKey, value);
        }
    }

    public static void throwDuplicatePrimaryKeyException(Object value) {
        throw new RealmException("Primary key value already exists: " + value + " .");
    }

    private static Table byPointer(long nativeTablePtr) {
        synchronized (BY_POINTER) {
            return BY_POINTER.get(nativeTablePtr);
        }
    }

    public static long nativeFindFirstNull(long nativeTablePtr, long columnKey) {
        return byPointer(nativeTablePtr).findFirstNull(columnKey);
    }

    public static long nativeFindFirstInt(long nativeTablePtr, long columnKey, long value) {
        return byPointer(nativeTablePtr).findFirstLong(columnKey, value);
    }

    public static long nativeFindFirstString(long nativeTablePtr, long columnKey, String value) {
        return byPointer(nativeTablePtr).findFirstString(columnKey, value);
    }

    public static void nativeSetString(long nativeTablePtr, long columnKey, long objectKey, String value, boolean isDefault) {
        byPointer(nativeTablePtr).setString(columnKey, objectKey, value, isDefault);
    }

    public static void nativeSetLong(long nativeTablePtr, long columnKey, long objectKey, long value, boolean isDefault) {
        byPointer(nativeTablePtr).setLong(columnKey, objectKey, value, isDefault);
    }

    public static void nativeSetBoolean(long nativeTablePtr, long columnKey, long objectKey, boolean value, boolean isDefault) {
        byPointer(nativeTablePtr).setBoolean(columnKey, objectKey, value, isDefault);
    }

    // Shrunk build's names of the members above.
    public String o() {
        return getName();
    }

    public UncheckedRow r(long objectKey) {
        return getUncheckedRow(objectKey);
    }

    public long b(long columnKey, long value) {
        return findFirstLong(columnKey, value);
    }

    public long c(long columnKey) {
        return findFirstNull(columnKey);
    }

    public long d(long columnKey, String value) {
        return findFirstString(columnKey, value);
    }

    public void y(long columnKey, long objectKey, boolean value, boolean isDefault) {
        setBoolean(columnKey, objectKey, value, isDefault);
    }

    public void z(long columnKey, long objectKey, long value, boolean isDefault) {
        setLong(columnKey, objectKey, value, isDefault);
    }

    public void A(long columnKey, long objectKey, boolean isDefault) {
        setNull(columnKey, objectKey, isDefault);
    }

    public void B(long columnKey, long objectKey, String value, boolean isDefault) {
        setString(columnKey, objectKey, value, isDefault);
    }

    public static void D(Object value) {
        throwDuplicatePrimaryKeyException(value);
    }
}

// Stand-in for Realm Java's io.realm.internal.Row (the native Realm library can't load on a JVM).
package io.realm.internal;

import io.realm.RealmFieldType;

/** One object's row in a table. The default methods give the shrunk build's names. */
public interface Row {
    Table getTable();

    long getObjectKey();

    boolean isNull(long columnKey);

    void setNull(long columnKey);

    String getString(long columnKey);

    void setString(long columnKey, String value);

    long getLong(long columnKey);

    void setLong(long columnKey, long value);

    boolean getBoolean(long columnKey);

    void setBoolean(long columnKey, boolean value);

    OsList getModelList(long columnKey);

    OsList getValueList(long columnKey, RealmFieldType fieldType);

    default Table d() {
        return getTable();
    }

    default long D() {
        return getObjectKey();
    }

    default boolean o(long columnKey) {
        return isNull(columnKey);
    }

    default void u(long columnKey) {
        setNull(columnKey);
    }

    default String y(long columnKey) {
        return getString(columnKey);
    }

    default void c(long columnKey, String value) {
        setString(columnKey, value);
    }

    default long k(long columnKey) {
        return getLong(columnKey);
    }

    default void m(long columnKey, long value) {
        setLong(columnKey, value);
    }

    default boolean j(long columnKey) {
        return getBoolean(columnKey);
    }

    default void f(long columnKey, boolean value) {
        setBoolean(columnKey, value);
    }

    default OsList l(long columnKey) {
        return getModelList(columnKey);
    }

    default OsList z(long columnKey, RealmFieldType fieldType) {
        return getValueList(columnKey, fieldType);
    }
}

// Stand-in for Realm Java's io.realm.internal.UncheckedRow (the native Realm library can't load on a
// JVM).
package io.realm.internal;

import io.realm.RealmFieldType;

public class UncheckedRow implements Row {
    private final Table table;
    private final long objectKey;

    UncheckedRow(Table table, long objectKey) {
        this.table = table;
        this.objectKey = objectKey;
    }

    @Override
    public Table getTable() {
        return table;
    }

    @Override
    public long getObjectKey() {
        return objectKey;
    }

    @Override
    public boolean isNull(long columnKey) {
        return table.getValue(columnKey, objectKey) == null;
    }

    @Override
    public void setNull(long columnKey) {
        table.setValue(columnKey, objectKey, null);
    }

    @Override
    public String getString(long columnKey) {
        return (String) table.getValue(columnKey, objectKey);
    }

    @Override
    public void setString(long columnKey, String value) {
        table.setValue(columnKey, objectKey, value);
    }

    @Override
    public long getLong(long columnKey) {
        Object value = table.getValue(columnKey, objectKey);
        return value == null ? 0 : (Long) value;
    }

    @Override
    public void setLong(long columnKey, long value) {
        table.setValue(columnKey, objectKey, value);
    }

    @Override
    public boolean getBoolean(long columnKey) {
        return Boolean.TRUE.equals(table.getValue(columnKey, objectKey));
    }

    @Override
    public void setBoolean(long columnKey, boolean value) {
        table.setValue(columnKey, objectKey, value);
    }

    @Override
    public OsList getModelList(long columnKey) {
        return new OsList(this, columnKey);
    }

    @Override
    public OsList getValueList(long columnKey, RealmFieldType fieldType) {
        return new OsList(this, columnKey);
    }
}

// Stand-in for Realm Java's io.realm.internal.OsList (the native Realm library can't load on a JVM).
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

/** A list column of one row: object keys for a list of objects, values for a list of values. */
public class OsList {
    private final List<Object> values;

    @SuppressWarnings("unchecked")
    public OsList(UncheckedRow row, long columnKey) {
        Table table = row.getTable();
        synchronized (table) {
            Object list = table.getValue(columnKey, row.getObjectKey());
            if (list == null) {
                list = new ArrayList<>();
                table.setValue(columnKey, row.getObjectKey(), list);
            }
            this.values = (List<Object>) list;
        }
    }

    public long size() {
        return values.size();
    }

    public Object getValue(long pos) {
        return values.get((int) pos);
    }

    public void addNull() {
        values.add(null);
    }

    public void addRow(long objectKey) {
        values.add(objectKey);
    }

    public void addString(String value) {
        values.add(value);
    }

    public void setRow(long pos, long objectKey) {
        values.set((int) pos, objectKey);
    }

    public void removeAll() {
        values.clear();
    }

    // Shrunk build's names of the members above.
    public long V() {
        return size();
    }

    public void h() {
        addNull();
    }

    public void k(long objectKey) {
        addRow(objectKey);
    }

    public void l(String value) {
        addString(value);
    }

    public void S(long pos, long objectKey) {
        setRow(pos, objectKey);
    }

    public void H() {
        removeAll();
    }
}

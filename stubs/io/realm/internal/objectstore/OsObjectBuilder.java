// Stand-in for Realm Java's io.realm.internal.objectstore.OsObjectBuilder (the native Realm library
// can't load on a JVM).
package io.realm.internal.objectstore;

import io.realm.ImportFlag;
import io.realm.RealmList;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Collects the values of one object, then writes them to a new or an existing row. */
public class OsObjectBuilder {
    private final Table table;
    private final Map<Long, Object> values = new LinkedHashMap<>();

    public OsObjectBuilder(Table table, Set<ImportFlag> flags) {
        this.table = table;
    }

    public void addBoolean(long columnKey, Boolean value) {
        values.put(columnKey, value);
    }

    public void addInteger(long columnKey, Integer value) {
        values.put(columnKey, value == null ? null : value.longValue());
    }

    public void addInteger(long columnKey, Long value) {
        values.put(columnKey, value);
    }

    public void addString(long columnKey, String value) {
        values.put(columnKey, value);
    }

    public <T> void addObjectList(long columnKey, RealmList<T> list) {
        values.put(columnKey, list == null ? new ArrayList<>() : new ArrayList<Object>(list));
    }

    public void addStringList(long columnKey, RealmList<String> list) {
        values.put(columnKey, list == null ? new ArrayList<>() : new ArrayList<Object>(list));
    }

    public UncheckedRow createNewObject() {
        UncheckedRow row = table.getUncheckedRow(OsObject.createRow(table));
        write(row);
        return row;
    }

    /** Writes the values to the row with the same primary key, or to a new row if there is none. */
    public void updateExistingTopLevelObject() {
        long primaryKeyColumn = table.getPrimaryKeyColumn();
        long objectKey = Table.NO_MATCH;
        if (primaryKeyColumn != Table.NO_MATCH && values.containsKey(primaryKeyColumn)) {
            Object key = values.get(primaryKeyColumn);
            objectKey = key == null ? table.findFirstNull(primaryKeyColumn)
                    : key instanceof String ? table.findFirstString(primaryKeyColumn, (String) key)
                    : table.findFirstLong(primaryKeyColumn, (Long) key);
        }
        write(table.getUncheckedRow(objectKey == Table.NO_MATCH ? OsObject.createRow(table) : objectKey));
    }

    private void write(UncheckedRow row) {
        for (Map.Entry<Long, Object> entry : values.entrySet()) {
            long columnKey = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                row.setNull(columnKey);
            } else if (value instanceof String) {
                row.setString(columnKey, (String) value);
            } else if (value instanceof Long) {
                row.setLong(columnKey, (Long) value);
            } else if (value instanceof Boolean) {
                row.setBoolean(columnKey, (Boolean) value);
            } else {
                OsList list = new OsList(row, columnKey);
                list.removeAll();
                for (Object item : (List<?>) value) {
                    if (item == null) {
                        list.addNull();
                    } else if (item instanceof RealmObjectProxy) {
                        list.addRow(((RealmObjectProxy) item).realmGet$proxyState().getRow$realm().getObjectKey());
                    } else {
                        list.addString((String) item);
                    }
                }
            }
        }
    }

    // Shrunk build's names of the members above.
    public void b(long columnKey, Boolean value) {
        addBoolean(columnKey, value);
    }

    public void g(long columnKey, Integer value) {
        addInteger(columnKey, value);
    }

    public void h(long columnKey, Long value) {
        addInteger(columnKey, value);
    }

    public void n(long columnKey, String value) {
        addString(columnKey, value);
    }

    public <T> void m(long columnKey, RealmList<T> list) {
        addObjectList(columnKey, list);
    }

    public void o(long columnKey, RealmList<String> list) {
        addStringList(columnKey, list);
    }

    public UncheckedRow t() {
        return createNewObject();
    }

    public void u() {
        updateExistingTopLevelObject();
    }
}

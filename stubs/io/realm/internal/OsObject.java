// Stand-in for Realm Java's io.realm.internal.OsObject (the native Realm library can't load on a JVM).
package io.realm.internal;

public final class OsObject {
    private OsObject() {
    }

    /** Adds an empty row and returns its key. */
    public static long createRow(Table table) {
        return table.createRow();
    }

    /** Adds a row holding only its primary key; the key must not be in the table yet. */
    public static long createRowWithPrimaryKey(Table table, long primaryKeyColumnKey, Object primaryKeyValue) {
        synchronized (table) {
            if (table.findFirst(primaryKeyColumnKey, primaryKeyValue) != Table.NO_MATCH) {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            table.primaryKeyColumn = primaryKeyColumnKey;
            long objectKey = table.createRow();
            table.setValue(primaryKeyColumnKey, objectKey, primaryKeyValue instanceof Number ? ((Number) primaryKeyValue).longValue() : primaryKeyValue);
            return objectKey;
        }
    }
}

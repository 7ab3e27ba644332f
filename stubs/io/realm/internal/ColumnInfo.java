// Stand-in for Realm Java's io.realm.internal.ColumnInfo (the native Realm library can't load on a
// JVM).
package io.realm.internal;

/** The column keys of one model class; each generated proxy extends it with a field per column. */
public abstract class ColumnInfo {
    protected ColumnInfo(int mapSize) {
    }

    /** The key of a column of the class's table. */
    protected final long addColumnDetails(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        return objectSchemaInfo.columnKey(internalName);
    }

    /**
     * Copies the column keys a subclass holds in its own fields. Subclasses override it, or its
     * shrunk name b(), which this calls.
     */
    protected void copy(ColumnInfo src, ColumnInfo dst) {
        b(src, dst);
    }

    // Shrunk build's names of the members above.
    protected final long a(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        return addColumnDetails(javaName, internalName, objectSchemaInfo);
    }

    protected void b(ColumnInfo src, ColumnInfo dst) {
    }
}

// Stand-in for Realm Java's io.realm.RealmSchema (the native Realm library can't load on a JVM).
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;

/** The model classes of a Realm and the column keys of their tables. */
public class RealmSchema {
    final BaseRealm realm;

    RealmSchema(BaseRealm realm) {
        this.realm = realm;
    }

    /**
     * Column keys come from the generated module mediator, which this build does not have: the
     * in-memory store keeps model objects, not table rows, so no class has column keys here.
     */
    public ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        throw new RealmException(clazz.getSimpleName() + " is not part of the schema for this Realm");
    }

    /** Shrunk build's name of getColumnInfo(Class). */
    public ColumnInfo c(Class<? extends RealmModel> clazz) {
        return getColumnInfo(clazz);
    }
}

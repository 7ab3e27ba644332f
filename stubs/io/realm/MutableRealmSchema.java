// Stand-in for Realm Java's io.realm.MutableRealmSchema (the native Realm library can't load on a JVM).
package io.realm;

/** The schema of a dynamic Realm. */
public class MutableRealmSchema extends RealmSchema {
    public MutableRealmSchema(BaseRealm realm) {
        super(realm);
    }
}

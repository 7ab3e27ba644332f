// Stand-in for Realm Java's io.realm.RealmObject (the native Realm library can't load on a JVM).
package io.realm;

/** Base class of the stored models. A stored (managed) object knows the Realm that holds it. */
public abstract class RealmObject implements RealmModel {
    transient BaseRealm realm;

    /** Removes this stored object from its Realm; only inside a write transaction. */
    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        if (!isManaged(object)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (!Realm.isStored(object)) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        Realm.remove(object);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return object instanceof RealmObject && ((RealmObject) object).realm != null;
    }

    /** An unmanaged object is always valid; a managed one while its Realm still holds it. */
    public static <E extends RealmModel> boolean isValid(E object) {
        return !isManaged(object) || Realm.isStored(object);
    }

    public static <E extends RealmModel> boolean isFrozen(E object) {
        return isManaged(object) && ((RealmObject) object).realm.isFrozen();
    }
}

// Stand-in for Realm Java's io.realm.RealmResults (the native Realm library can't load on a JVM).
package io.realm;

import java.util.AbstractList;
import java.util.List;

/** The objects a query found, in the order they were stored. */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** Removes every object of these results from the Realm; only inside a write transaction. */
    public boolean deleteAllFromRealm() {
        if (objects.isEmpty()) {
            return false;
        }
        if (!realm.isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        for (E object : objects) {
            if (Realm.isStored(object)) {
                Realm.remove(object);
            }
        }
        objects.clear();
        return true;
    }
}

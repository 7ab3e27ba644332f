// Stand-in for Realm Java's io.realm.RealmList (the native Realm library can't load on a JVM).
package io.realm;

import io.realm.internal.OsList;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A list field of a model. Unmanaged it is a plain list. A managed one (made by a generated proxy)
 * reads the list column of the proxy's row; the proxy writes that column itself.
 */
public class RealmList<E> extends AbstractList<E> {
    private final List<E> unmanagedList;
    private final OsList osList;
    private final BaseRealm baseRealm;

    public RealmList() {
        this.unmanagedList = new ArrayList<>();
        this.osList = null;
        this.baseRealm = null;
    }

    public RealmList(Class<E> clazz, OsList osList, BaseRealm baseRealm) {
        this.unmanagedList = null;
        this.osList = osList;
        this.baseRealm = baseRealm;
    }

    public boolean isManaged() {
        return baseRealm != null;
    }

    /** Shrunk build's name of isManaged(). */
    public boolean p() {
        return isManaged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int location) {
        return isManaged() ? (E) osList.getValue(location) : unmanagedList.get(location);
    }

    @Override
    public int size() {
        return isManaged() ? (int) osList.size() : unmanagedList.size();
    }

    @Override
    public void add(int location, E element) {
        unmanaged().add(location, element);
    }

    @Override
    public E set(int location, E element) {
        return unmanaged().set(location, element);
    }

    @Override
    public E remove(int location) {
        return unmanaged().remove(location);
    }

    private List<E> unmanaged() {
        if (isManaged()) {
            throw new UnsupportedOperationException("A managed RealmList is changed through its object's setter.");
        }
        return unmanagedList;
    }
}

// Stand-in for Realm Java's io.realm.RealmModel (the native Realm library can't load on a JVM).
package io.realm;

/** Marks a class whose objects a Realm can store. */
public interface RealmModel {
}

// Stand-in for Realm Java's io.realm.RealmFieldType (the native Realm library can't load on a JVM).
package io.realm;

/** Column types of a Realm table. */
public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, LIST, STRING_LIST
}

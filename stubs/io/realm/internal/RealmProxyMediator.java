// Stand-in for Realm Java's io.realm.internal.RealmProxyMediator (the native Realm library can't load
// on a JVM).
package io.realm.internal;

/**
 * Links model classes to their generated proxies. This build has no generated module, so the
 * mediator of a configuration knows no proxies; the in-memory store keeps the model objects
 * themselves.
 */
public class RealmProxyMediator {
}

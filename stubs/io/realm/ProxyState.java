// Stand-in for Realm Java's io.realm.ProxyState (the native Realm library can't load on a JVM).
package io.realm;

import io.realm.internal.Row;

import java.util.List;

/** What a generated proxy knows about the row it stands for. */
public final class ProxyState<E extends RealmModel> {
    private BaseRealm realm;
    private Row row;
    private boolean underConstruction = true;
    private boolean acceptDefaultValue;
    private List<String> excludeFields;

    public ProxyState(E model) {
    }

    public BaseRealm getRealm$realm() {
        return realm;
    }

    public void setRealm$realm(BaseRealm realm) {
        this.realm = realm;
    }

    public Row getRow$realm() {
        return row;
    }

    public void setRow$realm(Row row) {
        this.row = row;
    }

    public boolean getAcceptDefaultValue$realm() {
        return acceptDefaultValue;
    }

    public void setAcceptDefaultValue$realm(boolean acceptDefaultValue) {
        this.acceptDefaultValue = acceptDefaultValue;
    }

    public List<String> getExcludeFields$realm() {
        return excludeFields;
    }

    public void setExcludeFields$realm(List<String> excludeFields) {
        this.excludeFields = excludeFields;
    }

    /** True while the proxy's constructor runs: setters then fill the new row's default values. */
    public boolean isUnderConstruction() {
        return underConstruction;
    }

    public void setConstructionFinished() {
        underConstruction = false;
        excludeFields = null;
    }

    /** A linked object must be a valid object of this proxy's Realm. */
    public void checkValidObject(RealmModel value) {
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObject) value).realm.sharedRealm != realm.sharedRealm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
    }

    // Shrunk build's names of the members above.
    public BaseRealm f() {
        return getRealm$realm();
    }

    public void r(BaseRealm realm) {
        setRealm$realm(realm);
    }

    public Row g() {
        return getRow$realm();
    }

    public void s(Row row) {
        setRow$realm(row);
    }

    public boolean d() {
        return getAcceptDefaultValue$realm();
    }

    public void o(boolean acceptDefaultValue) {
        setAcceptDefaultValue$realm(acceptDefaultValue);
    }

    public List<String> e() {
        return getExcludeFields$realm();
    }

    public void q(List<String> excludeFields) {
        setExcludeFields$realm(excludeFields);
    }

    public boolean i() {
        return isUnderConstruction();
    }

    public void p() {
        setConstructionFinished();
    }

    public void c(RealmModel value) {
        checkValidObject(value);
    }
}

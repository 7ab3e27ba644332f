package app.login.realm;

import io.realm.BaseRealm;
import io.realm.RealmModel;
import io.realm.internal.core.NativeRealmAny;

/** A RealmAny holding an object of a model class known to the Realm. */
public final class RealmLegacyValue extends RealmAny {
    private final RealmModel value;

    public RealmLegacyValue(BaseRealm realm, NativeRealmAny nativeRealmAny, Class<? extends RealmModel> clazz) {
        super(io.realm.RealmAny.Type.OBJECT, nativeRealmAny);
        this.value = nativeRealmAny.asRealmModel(clazz);
    }

    @Override
    public NativeRealmAny createNativeValue() {
        return new NativeRealmAny(value);
    }

    @Override
    public <T> T cast(Class<T> aClass) {
        return aClass.cast(value);
    }
}

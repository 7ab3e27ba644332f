package app.login.realm;

import io.realm.BaseRealm;
import io.realm.RealmModel;
import io.realm.internal.core.NativeRealmAny;

/** A RealmAny holding an object whose model class the Realm could not tell. */
public final class DynamicRealmModelValue extends RealmAny {
    private final RealmModel value;

    public DynamicRealmModelValue(BaseRealm realm, NativeRealmAny nativeRealmAny) {
        super(io.realm.RealmAny.Type.OBJECT, nativeRealmAny);
        this.value = nativeRealmAny.asRealmModel(RealmModel.class);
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

package app.login.realm;

import io.realm.internal.core.NativeRealmAny;

public final class RealmFloatValue extends RealmAnyBase {
    public RealmFloatValue(NativeRealmAny nativeRealmAny) {
        super(Float.valueOf(nativeRealmAny.asFloat()), io.realm.RealmAny.Type.FLOAT, nativeRealmAny);
    }

    @Override
    public NativeRealmAny createNativeValue() {
        return new NativeRealmAny(cast(Float.class));
    }
}

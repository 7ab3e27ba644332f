package app.login.realm;

import io.realm.internal.core.NativeRealmAny;

public final class RealmBooleanValue extends RealmAnyBase {
    public RealmBooleanValue(NativeRealmAny nativeRealmAny) {
        super(Boolean.valueOf(nativeRealmAny.asBoolean()), io.realm.RealmAny.Type.BOOLEAN, nativeRealmAny);
    }

    @Override
    public NativeRealmAny createNativeValue() {
        return new NativeRealmAny(cast(Boolean.class));
    }
}

package app.login.realm;

import io.realm.internal.core.NativeRealmAny;

public final class RealmIntegerValue extends RealmAnyBase {
    public RealmIntegerValue(NativeRealmAny nativeRealmAny) {
        super(Long.valueOf(nativeRealmAny.asLong()), io.realm.RealmAny.Type.INTEGER, nativeRealmAny);
    }

    @Override
    public NativeRealmAny createNativeValue() {
        return new NativeRealmAny(cast(Number.class));
    }
}

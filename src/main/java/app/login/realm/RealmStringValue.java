package app.login.realm;

import io.realm.internal.core.NativeRealmAny;

public final class RealmStringValue extends RealmAnyBase {
    public RealmStringValue(NativeRealmAny nativeRealmAny) {
        super(nativeRealmAny.asString(), io.realm.RealmAny.Type.STRING, nativeRealmAny);
    }

    @Override
    public NativeRealmAny createNativeValue() {
        return new NativeRealmAny(cast(String.class));
    }
}

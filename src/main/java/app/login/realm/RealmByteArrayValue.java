package app.login.realm;

import io.realm.internal.core.NativeRealmAny;

public final class RealmByteArrayValue extends RealmAnyBase {
    public RealmByteArrayValue(NativeRealmAny nativeRealmAny) {
        super(nativeRealmAny.asBinary(), io.realm.RealmAny.Type.BINARY, nativeRealmAny);
    }

    @Override
    public NativeRealmAny createNativeValue() {
        return new NativeRealmAny(cast(byte[].class));
    }
}

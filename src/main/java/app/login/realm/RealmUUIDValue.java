package app.login.realm;

import io.realm.internal.core.NativeRealmAny;

import java.util.UUID;

public final class RealmUUIDValue extends RealmAnyBase {
    public RealmUUIDValue(NativeRealmAny nativeRealmAny) {
        super(nativeRealmAny.asUUID(), io.realm.RealmAny.Type.UUID, nativeRealmAny);
    }

    @Override
    public NativeRealmAny createNativeValue() {
        return new NativeRealmAny(cast(UUID.class));
    }
}

package app.login.realm;

import io.realm.internal.core.NativeRealmAny;

/** A RealmAny holding no value: cast gives null for every class. */
public final class RealmNull extends RealmAny {
    public RealmNull(NativeRealmAny nativeRealmAny) {
        super(io.realm.RealmAny.Type.NULL, nativeRealmAny);
    }

    @Override
    public NativeRealmAny createNativeValue() {
        return new NativeRealmAny();
    }

    @Override
    public <T> T cast(Class<T> aClass) {
        return null;
    }
}

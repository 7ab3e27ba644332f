package app.login.realm;

import io.realm.internal.core.NativeRealmAny;

import java.util.Date;

public final class RealmDateValue extends RealmAnyBase {
    public RealmDateValue(NativeRealmAny nativeRealmAny) {
        super(nativeRealmAny.asDate(), io.realm.RealmAny.Type.DATE, nativeRealmAny);
    }

    @Override
    public NativeRealmAny createNativeValue() {
        return new NativeRealmAny(cast(Date.class));
    }
}

package app.login.realm;

import io.realm.internal.core.NativeRealmAny;

import org.bson.types.Decimal128;

public final class RealmDecimal128Value extends RealmAnyBase {
    public RealmDecimal128Value(NativeRealmAny nativeRealmAny) {
        super(nativeRealmAny.asDecimal128(), io.realm.RealmAny.Type.DECIMAL128, nativeRealmAny);
    }

    @Override
    public NativeRealmAny createNativeValue() {
        return new NativeRealmAny(cast(Decimal128.class));
    }
}

/*
 * Holds a native DOUBLE as a boxed Double and rebuilds a native value from that Double when one is
 * requested.
 */
package app.login.realm;

import io.realm.internal.core.NativeRealmAny;

public final class RealmDoubleValue extends RealmAnyBase {
    public RealmDoubleValue(NativeRealmAny nativeRealmAny) {
        super(Double.valueOf(nativeRealmAny.asDouble()), io.realm.RealmAny.Type.DOUBLE, nativeRealmAny);
    }

    @Override
    public NativeRealmAny createNativeValue() {
        return new NativeRealmAny(cast(Double.class));
    }
}

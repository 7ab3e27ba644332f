package app.login.realm;

import io.realm.internal.core.NativeRealmAny;

/**
 * Base of the wrappers that hold a plain value (number, text, date …). The value is read once from
 * the native value, and cast hands it back as the class asked for.
 */
public abstract class RealmAnyBase extends RealmAny {
    private final Object value;

    public RealmAnyBase(Object value, io.realm.RealmAny.Type type, NativeRealmAny nativeRealmAny) {
        super(type, nativeRealmAny);
        this.value = value;
    }

    @Override
    public <T> T cast(Class<T> aClass) {
        return aClass.cast(value);
    }
}

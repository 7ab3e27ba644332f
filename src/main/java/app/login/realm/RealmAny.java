package app.login.realm;

import io.realm.BaseRealm;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.exceptions.RealmException;
import io.realm.internal.core.NativeRealmAny;

/**
 * Base class for typed values. nativeValue can start as null and is created on demand by
 * getNativeRealmAny.
 */
public abstract class RealmAny {

    public NativeRealmAny nativeValue;
    public io.realm.RealmAny.Type type;

    /**
     * Leaves nativeValue null. The native value is built on first access.
     */
    public RealmAny(io.realm.RealmAny.Type type) {
        this.type = type;
    }

    public RealmAny(io.realm.RealmAny.Type type, NativeRealmAny nativeValue) {
        this.type = type;
        this.nativeValue = nativeValue;
    }

    public static RealmAny create(BaseRealm realm, NativeRealmAny nativeRealmAny) {
        // Each native type maps to exactly one wrapper class. Any type not listed below is
        // rejected with a ClassCastException.
        io.realm.RealmAny.Type type = nativeRealmAny.getType();
        switch (type) {
            case INTEGER:
                return  new RealmIntegerValue(nativeRealmAny);
            case BOOLEAN:
                return  new RealmBooleanValue(nativeRealmAny);
            case STRING:
                return new RealmStringValue(nativeRealmAny);
            case BINARY:
                return new RealmByteArrayValue(nativeRealmAny);
            case DATE:
                return new RealmDateValue(nativeRealmAny);
            case FLOAT:
                return new RealmFloatValue(nativeRealmAny);
            case DOUBLE:
                return new RealmDoubleValue(nativeRealmAny);
            case DECIMAL128:
                return new RealmDecimal128Value(nativeRealmAny);
            case OBJECT_ID:
                return new RealmObjectIdValue(nativeRealmAny);
            case UUID:
                return new RealmUUIDValue(nativeRealmAny);
            case OBJECT:
                // A typed model value is attempted only for a Realm. Any other BaseRealm, or a
                // class that cannot be resolved, yields a DynamicRealmModelValue.
                if (realm instanceof Realm) {
                    try {
                        Class<? extends RealmModel> clazz =
                                nativeRealmAny.getModelClass(realm.sharedRealm, realm.configuration.getSchemaMediator());
                        return new RealmLegacyValue(realm, nativeRealmAny, clazz);
                    } catch (RealmException ignored) {
                        // no model class could be resolved; fall back to the dynamic value below
                    }
                }
                return new DynamicRealmModelValue(realm, nativeRealmAny);
            case NULL:
                return new RealmNull(nativeRealmAny);
            default:
                throw new ClassCastException("Couldn't cast to " + type);
        }
    }

    /**
     * Returns the class of the object held.
     *
     * @return the class of the object held.
     */
    public Class<?> getValueClass() {
        return type.getTypedClass();
    }

    public abstract  <T> T cast(Class<T> aClass);


    /**
     * Creates the native value associated to this RealmAny object.
     * Subclasses build it from the data they hold.
     *
     * @return a {@link NativeRealmAny} instance wrapping the created native value.
     */
    public abstract NativeRealmAny createNativeValue();

    /**
     * @return the pointer to the {@link NativeRealmAny} instance.
     */
    public long getNativePtr() {
        // This may create the native value as a side effect.
        return getNativeRealmAny().getNativePtr();
    }

    /**
     * Creates the native value associated with this RealmAny object if it does not exist yet,
     * otherwise returns the existing one.
     *
     * @return a {@link NativeRealmAny} instance wrapping the native value.
     */
    public final synchronized NativeRealmAny getNativeRealmAny() {
        if (nativeValue == null) {
            nativeValue = createNativeValue();
        }
        return nativeValue;
    }

    public io.realm.RealmAny.Type getType() {
        return this.type;
    }
}

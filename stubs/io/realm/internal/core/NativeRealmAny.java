// Stand-in for Realm Java's io.realm.internal.core.NativeRealmAny (the native Realm library can't load
// on a JVM): the value of a RealmAny field, held in memory with its type.
package io.realm.internal.core;

import io.realm.RealmAny;
import io.realm.RealmModel;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.RealmProxyMediator;

import org.bson.types.Decimal128;
import org.bson.types.ObjectId;

import java.util.Date;
import java.util.UUID;

public class NativeRealmAny {
    private static long nextPointer = 1;

    private final long nativePtr;
    private final RealmAny.Type type;
    private final Object value;

    private NativeRealmAny(RealmAny.Type type, Object value) {
        synchronized (NativeRealmAny.class) {
            this.nativePtr = nextPointer++;
        }
        this.type = type;
        this.value = value;
    }

    public NativeRealmAny() {
        this(RealmAny.Type.NULL, null);
    }

    public NativeRealmAny(Number value) {
        this(RealmAny.Type.INTEGER, value.longValue());
    }

    public NativeRealmAny(Boolean value) {
        this(RealmAny.Type.BOOLEAN, value);
    }

    public NativeRealmAny(String value) {
        this(RealmAny.Type.STRING, value);
    }

    public NativeRealmAny(byte[] value) {
        this(RealmAny.Type.BINARY, value);
    }

    public NativeRealmAny(Date value) {
        this(RealmAny.Type.DATE, value);
    }

    public NativeRealmAny(Float value) {
        this(RealmAny.Type.FLOAT, value);
    }

    public NativeRealmAny(Double value) {
        this(RealmAny.Type.DOUBLE, value);
    }

    public NativeRealmAny(Decimal128 value) {
        this(RealmAny.Type.DECIMAL128, value);
    }

    public NativeRealmAny(ObjectId value) {
        this(RealmAny.Type.OBJECT_ID, value);
    }

    public NativeRealmAny(UUID value) {
        this(RealmAny.Type.UUID, value);
    }

    public NativeRealmAny(RealmModel value) {
        this(RealmAny.Type.OBJECT, value);
    }

    public long getNativePtr() {
        return nativePtr;
    }

    public RealmAny.Type getType() {
        return type;
    }

    public long asLong() {
        return (Long) value;
    }

    public boolean asBoolean() {
        return (Boolean) value;
    }

    public String asString() {
        return (String) value;
    }

    public byte[] asBinary() {
        return (byte[]) value;
    }

    public Date asDate() {
        return (Date) value;
    }

    public float asFloat() {
        return (Float) value;
    }

    public double asDouble() {
        return (Double) value;
    }

    public Decimal128 asDecimal128() {
        return (Decimal128) value;
    }

    public ObjectId asObjectId() {
        return (ObjectId) value;
    }

    public UUID asUUID() {
        return (UUID) value;
    }

    public <T extends RealmModel> T asRealmModel(Class<T> clazz) {
        return clazz.cast(value);
    }

    /** The class of the object held; the value is the object itself, so no lookup is needed. */
    @SuppressWarnings("unchecked")
    public <T extends RealmModel> Class<T> getModelClass(OsSharedRealm sharedRealm, RealmProxyMediator mediator) {
        return (Class<T>) value.getClass();
    }
}

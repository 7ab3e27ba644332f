package app.login.realm;

import io.realm.internal.core.NativeRealmAny;

import org.bson.types.ObjectId;

public final class RealmObjectIdValue extends RealmAnyBase {
    public RealmObjectIdValue(NativeRealmAny nativeRealmAny) {
        super(nativeRealmAny.asObjectId(), io.realm.RealmAny.Type.OBJECT_ID, nativeRealmAny);
    }

    @Override
    public NativeRealmAny createNativeValue() {
        return new NativeRealmAny(cast(ObjectId.class));
    }
}

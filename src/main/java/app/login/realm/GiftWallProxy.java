package app.login.realm;

import com.zenrovik.chat.base.ktbean.message.gift.KantGiftWall;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.com_zenrovik_chat_base_ktbean_message_gift_KantGiftWallRealmProxyInterface;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Managed proxy for KantGiftWall, the items of KantUserDetailBean's giftWalls list. KantGiftWall has
 * no primary key, so every copy makes a new row.
 */
public class GiftWallProxy extends KantGiftWall
        implements RealmObjectProxy, com_zenrovik_chat_base_ktbean_message_gift_KantGiftWallRealmProxyInterface {

    public static final class GiftWallColumnInfo extends ColumnInfo {
        public long countIndex;
        public long giftIdIndex;

        public GiftWallColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KantGiftWall");
            this.countIndex = addColumnDetails("count", "count", objectSchemaInfo);
            this.giftIdIndex = addColumnDetails("giftId", "giftId", objectSchemaInfo);
        }

        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            final GiftWallColumnInfo src1 = (GiftWallColumnInfo) src;
            final GiftWallColumnInfo dst1 = (GiftWallColumnInfo) dst;
            dst1.countIndex = src1.countIndex;
            dst1.giftIdIndex = src1.giftIdIndex;
        }
    }

    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public GiftWallColumnInfo columnInfo;
    public ProxyState<KantGiftWall> proxyState;

    public GiftWallProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (GiftWallColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<KantGiftWall>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public Integer realmGet$count() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.countIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.countIndex);
    }

    @Override
    public void realmSet$count(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.countIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.countIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.countIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.countIndex, value);
        }
    }

    @Override
    public String realmGet$giftId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.giftIdIndex);
    }

    @Override
    public void realmSet$giftId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.giftIdIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.giftIdIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.giftIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.giftIdIndex, value);
        }
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "KantGiftWall", false, 2, 0);
        builder.addPersistedProperty("", "count", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "giftId", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static GiftWallColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new GiftWallColumnInfo(schemaInfo);
    }

    /**
     * An object already managed by a Realm with the same path is returned as is; any other is
     * copied into a new row, once per call (the cache maps each source object to its copy).
     */
    public static KantGiftWall copyOrUpdate(Realm realm, GiftWallColumnInfo columnInfo, KantGiftWall object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (KantGiftWall) cachedRealmObject;
        }
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(KantGiftWall.class), flags);
        builder.addInteger(columnInfo.countIndex, object.realmGet$count());
        builder.addString(columnInfo.giftIdIndex, object.realmGet$giftId());
        GiftWallProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(object, managedCopy);
        return managedCopy;
    }

    /** Writes the object to a new row and returns the row's key; the cache maps the object to it. */
    public static long insertRow(Realm realm, KantGiftWall object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(KantGiftWall.class);
        long tableNativePtr = table.getNativePtr();
        GiftWallColumnInfo columnInfo = (GiftWallColumnInfo) realm.getSchema().getColumnInfo(KantGiftWall.class);
        long objectKey = OsObject.createRow(table);
        cache.put(object, objectKey);
        Integer count = object.realmGet$count();
        if (count != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.countIndex, objectKey, count.longValue(), false);
        }
        String giftId = object.realmGet$giftId();
        if (giftId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.giftIdIndex, objectKey, giftId, false);
        }
        return objectKey;
    }

    /** A plain KantGiftWall with the same values; null past maxDepth or for a null input. */
    public static KantGiftWall createDetachedCopy(KantGiftWall realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        KantGiftWall unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new KantGiftWall();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (KantGiftWall) cachedObject.object;
            }
            unmanagedObject = (KantGiftWall) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        unmanagedObject.realmSet$count(realmObject.realmGet$count());
        unmanagedObject.realmSet$giftId(realmObject.realmGet$giftId());
        return unmanagedObject;
    }

    public static GiftWallProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(KantGiftWall.class), false, Collections.<String>emptyList());
        GiftWallProxy proxy = new GiftWallProxy();
        objectContext.clear();
        return proxy;
    }
}

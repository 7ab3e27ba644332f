/*
 * Binds KantReceiptParams objects to rows of a Realm table with five string columns keyed by
 * createTime. Column keys are resolved per schema into KantReceiptParamsColumnInfo. Each proxy
 * takes its row, realm and column info from the thread's object context when newProxyInstance or
 * copyOrUpdate constructs it. The static copyOrUpdate, copy, update and insert methods move
 * unmanaged objects into a realm, and createDetachedCopy goes the other way. Accessors check the
 * realm before each read or write and refuse to change the primary key once construction is
 * finished.
 */
package app.login.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import com.zenrovik.chat.base.ktbean.payment.KantReceiptParams;

import io.realm.RealmFieldType;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class KantReceiptParamsProxy extends KantReceiptParams
    implements RealmObjectProxy, KantReceiptParamsInterface {

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, yet the constructor and every
     * accessor dereference them, so they must be filled before the constructor body runs.
     */
    public KantReceiptParamsColumnInfo columnInfo;
    public ProxyState<KantReceiptParams> proxyState;

    /**
     * Holds the column key of each field as found in the realm's stored schema, so accessors
     * address columns by key rather than by name.
     */
    public static final class KantReceiptParamsColumnInfo extends ColumnInfo {
        public long createTimeIndex;
        public long tradeOrderNoIndex;
        public long orderIdIndex;
        public long signIndex;
        public long receiptIndex;

        public KantReceiptParamsColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the five columns registered below.
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("KantReceiptParams");
            // Each call registers the field under the same Java and stored name and returns the
            // column key kept in the matching field.
            this.createTimeIndex = addColumnDetails("createTime", "createTime", objectSchemaInfo);
            this.tradeOrderNoIndex = addColumnDetails("tradeOrderNo", "tradeOrderNo", objectSchemaInfo);
            this.orderIdIndex = addColumnDetails("orderId", "orderId", objectSchemaInfo);
            this.signIndex = addColumnDetails("sign", "sign", objectSchemaInfo);
            this.receiptIndex = addColumnDetails("receipt", "receipt", objectSchemaInfo);
        }

        @Override
        public final void copy(ColumnInfo other, ColumnInfo other2) {
            final KantReceiptParamsColumnInfo src = (KantReceiptParamsColumnInfo) other;
            final KantReceiptParamsColumnInfo dst = (KantReceiptParamsColumnInfo) other2;
            dst.createTimeIndex = src.createTimeIndex;
            dst.tradeOrderNoIndex = src.tradeOrderNoIndex;
            dst.orderIdIndex = src.orderIdIndex;
            dst.signIndex = src.signIndex;
            dst.receiptIndex = src.receiptIndex;
        }
    }

    /**
     * Marks construction finished, after which the setters stop taking their construction branch;
     * for createTime this means every later set throws.
     */
    public KantReceiptParamsProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Runs at most once per proxy, since a non-null proxyState means the context was already
     * injected. It copies row, column info, default-value flag, excluded fields and realm from the
     * thread-local context, so it only works while a caller such as newProxyInstance has that
     * context set.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
          return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (KantReceiptParamsColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<KantReceiptParams>(this);
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
        proxyState.setRealm$realm(context.getRealm());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * checkIfValid runs before the read so that use of a closed realm, or a call from another
     * thread, fails before the row is touched; every other getter follows the same order.
     */
    @Override
    public java.lang.String realmGet$createTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.createTimeIndex);
    }

    /**
     * A set during construction is silently ignored; afterwards the realm check still runs and
     * then the call throws whatever the value, even one equal to the stored key.
     */
    @Override
    public void realmSet$createTime(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is a primary key, and it can only be set it before the object has been added to the
        // Realm.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'createTime' cannot be changed after object was created.");
    }

    @Override
    public java.lang.String realmGet$tradeOrderNo() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.tradeOrderNoIndex);
    }

    @Override
    public void realmSet$tradeOrderNo(java.lang.String value) {
        // During construction the value is written only when the context accepts defaults;
        // newProxyInstance and copyOrUpdate both pass false for that flag, so on those paths
        // values assigned while the object is built never reach the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Null and non-null values take different table calls, both addressed by the row's
            // object key.
            if (value == null) {
                row.getTable().A(columnInfo.tradeOrderNoIndex, row.getObjectKey(), true);
            } else {
                row.getTable().B(columnInfo.tradeOrderNoIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction a null clears the column with setNull and any other value is stored
        // with setString; orderId, sign and receipt follow the same pattern.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tradeOrderNoIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.tradeOrderNoIndex, value);
    }

    @Override
    public java.lang.String realmGet$orderId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.orderIdIndex);
    }

    @Override
    public void realmSet$orderId(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().A(columnInfo.orderIdIndex, row.getObjectKey(), true);
            } else {
                row.getTable().B(columnInfo.orderIdIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.orderIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.orderIdIndex, value);
    }

    @Override
    public java.lang.String realmGet$sign() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.signIndex);
    }

    @Override
    public void realmSet$sign(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().A(columnInfo.signIndex, row.getObjectKey(), true);
            } else {
                row.getTable().B(columnInfo.signIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.signIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.signIndex, value);
    }

    @Override
    public java.lang.String realmGet$receipt() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.receiptIndex);
    }

    @Override
    public void realmSet$receipt(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().A(columnInfo.receiptIndex, row.getObjectKey(), true);
            } else {
                row.getTable().B(columnInfo.receiptIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.receiptIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.receiptIndex, value);
    }

    /**
     * Declares the schema this class expects: five STRING properties of KantReceiptParams, in the
     * same order as the column info and accessors, so a new field has to be added to all three.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 5 equals the number of properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "KantReceiptParams", false, 5, 0);
        // createTime is the only property given true as the fourth argument, and it is the field
        // the rest of this class treats as the primary key.
        builder.b("", "createTime", RealmFieldType.STRING, true, false, false);
        builder.b("", "tradeOrderNo", RealmFieldType.STRING, false, false, false);
        builder.b("", "orderId", RealmFieldType.STRING, false, false, false);
        builder.b("", "sign", RealmFieldType.STRING, false, false, false);
        builder.b("", "receipt", RealmFieldType.STRING, false, false, false);
        return builder.d();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys from the given schema info on each call; nothing here keeps the result.
     */
    public static KantReceiptParamsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new KantReceiptParamsColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed object for the source. A live proxy from the same thread and realm path
     * comes back unchanged, one from another thread is rejected, and a source already handled in
     * this operation returns its cached result. Otherwise, with update true, a row whose
     * createTime matches is reused and overwritten; with no match, or with update false, copy
     * creates a new row.
     */
    public static KantReceiptParams copyOrUpdate(Realm realm, KantReceiptParamsColumnInfo columnInfo, KantReceiptParams object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this block, so even a frozen object of this realm is copied rather
        // than returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so an object from another thread
                // is refused even when it lives in the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // already managed by this Realm
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result for this operation, so a source
        // reached twice yields one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (KantReceiptParams) cachedRealmObject;
        }

        KantReceiptParamsProxy realmObject = null;
        boolean canUpdate;
        if (update) {
            Table table = realm.getTable(KantReceiptParams.class);
            long pkColumnIndex = columnInfo.createTimeIndex;
            String primaryKeyValue = object.realmGet$createTime();
            long objectKey;
            // A null createTime takes a different lookup call from a non-null one; from either, a
            // result of -1 means no matching row.
            if (primaryKeyValue == null) {
                objectKey = table.c(pkColumnIndex);
            } else {
                objectKey = table.d(pkColumnIndex, primaryKeyValue);
            }
            // Example: update true with a createTime that matches no stored row gives -1, so
            // canUpdate is false and the object is inserted through copy.
            if (objectKey == -1L) {
                canUpdate = false;
            } else {
                // The proxy is built while the context points at the found row, and the finally
                // clears the context even if construction throws, so the next proxy made on this
                // thread cannot pick up this row.
                try {
                    context.set(realm, table.r(objectKey), columnInfo, false, Collections.emptyList());
                    realmObject = new KantReceiptParamsProxy();
                    cache.put(object, realmObject);
                } finally {
                    context.clear();
                }
                // update is true on this branch, so canUpdate ends up true only when a matching
                // row was found.
                canUpdate = update;
            }
        } else {
            canUpdate = update;
        }

        // result is null unless a matching row was found; the copy branch replaces it.
        KantReceiptParams result = realmObject;
        if (canUpdate) {
            update(realm, columnInfo, result, object, cache, flags);
        } else {
            result = copy(realm, columnInfo, object, update, cache, flags);
        }
        return result;
    }

    /**
     * Creates a new row holding all five values of newObject and returns a proxy bound to it,
     * unless the cache already maps newObject.
     */
    public static KantReceiptParams copy(Realm realm, KantReceiptParamsColumnInfo columnInfo, KantReceiptParams newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (KantReceiptParams) cachedRealmObject;
        }

        Table table = realm.getTable(KantReceiptParams.class);
        // The caller's import flags go to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.n(columnInfo.createTimeIndex, newObject.realmGet$createTime());
        builder.n(columnInfo.tradeOrderNoIndex, newObject.realmGet$tradeOrderNo());
        builder.n(columnInfo.orderIdIndex, newObject.realmGet$orderId());
        builder.n(columnInfo.signIndex, newObject.realmGet$sign());
        builder.n(columnInfo.receiptIndex, newObject.realmGet$receipt());

        KantReceiptParamsProxy managedCopy = newProxyInstance(realm, builder.t());
        // Recording the copy keeps a second reference to the same source within this operation
        // from creating a second row with the same primary key.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Adds the object without creating a proxy and returns its object key. A proxy already managed
     * by a realm at the same path returns its existing key; otherwise the primary key is looked up
     * first and a stored match ends the call before any row is made.
     */
    public static long insert(Realm realm, KantReceiptParams object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(KantReceiptParams.class);
        long tableNativePtr = table.getNativePtr();
        KantReceiptParamsColumnInfo columnInfo = (KantReceiptParamsColumnInfo) realm.getSchema().getColumnInfo(KantReceiptParams.class);
        long pkColumnIndex = columnInfo.createTimeIndex;
        String primaryKeyValue = object.realmGet$createTime();
        if ((primaryKeyValue == null ? Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex) : Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue))
                != -1L) {
            // a row with this primary key already exists
            Table.D(primaryKeyValue);
            throw null;
        }
        // The row is created with its primary key already set; the other columns are written
        // afterwards and only when non-null, so a null field keeps whatever the new row starts
        // with.
        long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        // The new key is recorded under the source object so callers sharing this map can find it.
        cache.put(object, rowIndex);
        String tradeOrderNo = object.realmGet$tradeOrderNo();
        if (tradeOrderNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tradeOrderNoIndex, rowIndex, tradeOrderNo, false);
        }
        String orderId = object.realmGet$orderId();
        if (orderId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orderIdIndex, rowIndex, orderId, false);
        }
        String sign = object.realmGet$sign();
        if (sign != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signIndex, rowIndex, sign, false);
        }
        String receipt = object.realmGet$receipt();
        if (receipt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.receiptIndex, rowIndex, receipt, false);
        }
        return rowIndex;
    }

    /**
     * Builds an unmanaged copy of a managed object, stopping past maxDepth; for example, with
     * maxDepth 0 a call at depth 0 copies the fields and a call at depth 1 returns null. The cache
     * keeps the shallowest depth each source was copied at: a later visit at that depth or deeper
     * returns the earlier copy, while a shallower one refills that copy and lowers the recorded
     * depth.
     */
    public static KantReceiptParams createDetachedCopy(KantReceiptParams realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        KantReceiptParams unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new KantReceiptParams();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (KantReceiptParams) cachedObject.object;
            }
            unmanagedObject = (KantReceiptParams) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        KantReceiptParams unmanagedCopy = unmanagedObject;
        KantReceiptParams realmSource = realmObject;
        // All five fields, including createTime, are read from the managed source and set on the
        // unmanaged copy.
        unmanagedCopy.realmSet$createTime(realmSource.realmGet$createTime());
                unmanagedCopy.realmSet$tradeOrderNo(realmSource.realmGet$tradeOrderNo());
                unmanagedCopy.realmSet$orderId(realmSource.realmGet$orderId());
                unmanagedCopy.realmSet$sign(realmSource.realmGet$sign());
                unmanagedCopy.realmSet$receipt(realmSource.realmGet$receipt());
        return unmanagedObject;
    }

    /**
     * Sets the thread's object context to this row, the realm's column info for KantReceiptParams,
     * no default values and no excluded fields, constructs the proxy so it picks them up, then
     * clears the context again.
     */
    public static KantReceiptParamsProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        context.set(realm, row, realm.getSchema().getColumnInfo(KantReceiptParams.class), false, Collections.emptyList());
        KantReceiptParamsProxy proxy = new KantReceiptParamsProxy();
        context.clear();
        return proxy;
    }

    /**
     * Writes every field of newObject, including createTime, through a builder made for the
     * KantReceiptParams table with the caller's flags, and returns realmObject itself rather than
     * a new proxy.
     */
    public static KantReceiptParams update(Realm realm, KantReceiptParamsColumnInfo columnInfo, KantReceiptParams realmObject, KantReceiptParams newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(KantReceiptParams.class), flags);
        // Add all non-"object reference" fields
        builder.n(columnInfo.createTimeIndex, newObject.realmGet$createTime());
        builder.n(columnInfo.tradeOrderNoIndex, newObject.realmGet$tradeOrderNo());
        builder.n(columnInfo.orderIdIndex, newObject.realmGet$orderId());
        builder.n(columnInfo.signIndex, newObject.realmGet$sign());
        builder.n(columnInfo.receiptIndex, newObject.realmGet$receipt());

        builder.u();
        return realmObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("KantReceiptParams = proxy[");
        stringBuilder.append("{createTime:");
        stringBuilder.append(realmGet$createTime() != null ? realmGet$createTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tradeOrderNo:");
        stringBuilder.append(realmGet$tradeOrderNo() != null ? realmGet$tradeOrderNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderId:");
        stringBuilder.append(realmGet$orderId() != null ? realmGet$orderId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sign:");
        stringBuilder.append(realmGet$sign() != null ? realmGet$sign() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{receipt:");
        stringBuilder.append(realmGet$receipt() != null ? realmGet$receipt() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines realm path, table name and object key, all of which equals also compares, so
     * proxies that are equal always hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().o();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits; example: key 0x100000002 gives 0x100000002 ^ 0x1 =
        // 0x100000003, which casts to 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equal only for the exact same class with the same realm path, version and version ID,
     * pointing at the same table and object key, so one row seen at two different versions
     * compares unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (KantReceiptParamsProxy.class != o.getClass()) return false;

        KantReceiptParamsProxy aKantReceiptParams = (KantReceiptParamsProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aKantReceiptParams.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm.getVersion() != otherRealm.getVersion()) {
          return false;
        }
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
          return false;
        }

        String tableName = proxyState.getRow$realm().getTable().o();
        String otherTableName = aKantReceiptParams.proxyState.getRow$realm().getTable().o();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aKantReceiptParams.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}

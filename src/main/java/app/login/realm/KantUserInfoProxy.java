/*
 * Maps KantUserInfo objects onto rows of a Realm table with thirteen columns, using uid as the
 * primary key for lookups and row creation. The static side declares the expected schema and
 * resolves column keys into KantUserInfoColumnInfo. It then moves data in and out: copyOrUpdate
 * rewrites the row that already has the same uid or falls back to copy, insert writes straight
 * through native table calls, and createDetachedCopy builds plain KantUserInfo objects from
 * managed ones. Each instance wraps one row through proxyState, and every accessor reaches that
 * row with the column keys held in columnInfo. A proxy takes its binding from the thread-local
 * BaseRealm.objectContext, so that context has to be filled before a proxy is constructed and
 * released after.
 */
package app.login.realm;

import com.zenrovik.chat.base.ktbean.mine.KantUserInfo;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.com_zenrovik_chat_base_ktbean_mine_KantUserInfoRealmProxyInterface;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class KantUserInfoProxy extends KantUserInfo
        implements RealmObjectProxy, com_zenrovik_chat_base_ktbean_mine_KantUserInfoRealmProxyInterface {

    /**
     * Declares the schema this class expects for the KantUserInfo table. The 13 passed to the
     * builder equals the number of properties added below and the count given to
     * KantUserInfoColumnInfo, so adding or removing a property means changing all three together,
     * along with every per-field method in this class. uid is the only property whose fourth
     * argument is true. vipMember and totalCost, the two properties held in primitive Java types,
     * are the only ones whose last argument is true.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "KantUserInfo", false, 13, 0);
        builder.b("", "avatar", RealmFieldType.STRING, false, false, false);
        builder.b("", "vipMember", RealmFieldType.BOOLEAN, false, false, true);
        builder.b("", "nickName", RealmFieldType.STRING, false, false, false);
        builder.b("", "balance", RealmFieldType.INTEGER, false, false, false);
        builder.b("", "gender", RealmFieldType.INTEGER, false, false, false);
        builder.b("", "online", RealmFieldType.INTEGER, false, false, false);
        builder.b("", "age", RealmFieldType.INTEGER, false, false, false);
        builder.b("", "avatarFrameId", RealmFieldType.STRING, false, false, false);
        builder.b("", "country", RealmFieldType.STRING, false, false, false);
        builder.b("", "totalCost", RealmFieldType.INTEGER, false, false, true);
        builder.b("", "uid", RealmFieldType.INTEGER, true, false, false);
        builder.b("", "vipExpiredDate", RealmFieldType.INTEGER, false, false, false);
        builder.b("", "role", RealmFieldType.INTEGER, false, false, false);
        return builder.d();
    }

    /**
     * Fills proxyState and columnInfo from the current thread's BaseRealm.objectContext, and
     * returns at once when proxyState is already set, so a second call keeps the first binding.
     * The context must already hold the values passed to its g(...) call for this object, because
     * the cast on columnInfo and the four proxyState setters copy whatever the context holds at
     * this moment.
     */
    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext realmContext = BaseRealm.objectContext.get();
        this.columnInfo = (KantUserInfoColumnInfo) realmContext.c();
        proxyState = new ProxyState<KantUserInfo>(this);
        proxyState.r(realmContext.e());
        proxyState.s(realmContext.f());
        proxyState.o(realmContext.b());
        proxyState.q(realmContext.d());
    }

    /**
     * Exposes the per-instance ProxyState; copyOrUpdate, insert and createDetachedCopy call b() on
     * the objects they receive to reach f() and g() of that state.
     */
    @SuppressWarnings("all")
    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    /**
     * Built once, when the class is initialised, and handed out by getExpectedObjectSchemaInfo, so
     * the schema description is not rebuilt on each call.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this row's table. It is assigned only in a(), and every accessor
     * dereferences it, so an accessor called before a() has run fails with a NullPointerException.
     */
    public KantUserInfoColumnInfo columnInfo;
    /**
     * Row binding for this instance; every accessor, equals and hashCode go through it, and it
     * stays null until a() assigns it.
     */
    public ProxyState<KantUserInfo> proxyState;

    /**
     * proxyState has no field initializer, so it is non-null here only if it was assigned while
     * the superclass part of this object was being built, for example by a(). That is why the
     * thread's object context has to be filled before new KantUserInfoProxy() is evaluated, as
     * newProxyFromRow and copyOrUpdate do.
     */
    public KantUserInfoProxy() {
        proxyState.p();
    }

    /**
     * Returns a managed KantUserInfo for object in realm. When update is true it reuses and
     * rewrites an existing row with the same uid; otherwise it creates a row through copy.
     */
    public static KantUserInfo copyOrUpdate(Realm realm, KantUserInfoColumnInfo columnInfo, KantUserInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An unfrozen proxy whose state has a non-null f() is checked first. A different g value
        // on the two realms raises IllegalArgumentException, and a matching F() returns the object
        // itself unchanged, so no copy is made. Frozen objects skip this block and are copied like
        // plain ones.
        if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).b().f() != null) {
            final BaseRealm realm1 = ((RealmObjectProxy) object).b().f();
            if (realm1.g != realm.g) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
            }
            if (realm1.F().equals(realm.F())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result, so an object reached twice
        // during one operation yields the same managed instance rather than a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (KantUserInfo) cachedRealmObject;
        }

        KantUserInfo realmObject = null;
        boolean canUpdate = update;
        // Looks the uid up in the table, with one lookup for a null uid and another for a non-null
        // uid. A result of -1 means no row matched, which turns canUpdate off so the object goes
        // through copy instead. Example: update is true and uid 42 is not in the table, so
        // rowIndex is -1 and copy(...) runs.
        if (canUpdate) {
            Table table = realm.z0(KantUserInfo.class);
            long pkColumnKey = columnInfo.uidIndex;
            long rowIndex;
            Number value = object.realmGet$uid();
            if (value == null) {
                rowIndex = table.c(pkColumnKey);
            } else {
                rowIndex = table.b(pkColumnKey, value.longValue());
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // g(...) receives the realm, the matched row and the column info before the
                    // proxy is constructed, because the proxy's a() copies its binding from this
                    // same thread-local context. The proxy is cached before update runs, and the
                    // finally block calls a() on the context even if construction throws.
                    realmObjectContext.g(realm, table.r(rowIndex), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new KantUserInfoProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    realmObjectContext.a();
                }
            }
        }

        // update rewrites the matched row and returns the proxy built above; copy takes every
        // other case.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Hands all 13 values of newObject to an OsObjectBuilder on the KantUserInfo table, passes the
     * builder's t() result to newProxyFromRow and caches the resulting proxy under newObject. A
     * source already in the cache returns its earlier copy instead.
     */
    public static KantUserInfo copy(Realm realm, KantUserInfoColumnInfo columnInfo, KantUserInfo newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (KantUserInfo) cachedRealmObject;
        }

        OsObjectBuilder builder = new OsObjectBuilder(realm.z0(KantUserInfo.class), flags);


        // Strings go through n, the boolean through b, the Long and long values through h, and the
        // Integer values through g; the same mapping is used in update below.
        builder.n(columnInfo.avatarIndex, newObject.realmGet$avatar());
        builder.b(columnInfo.vipMemberIndex, newObject.realmGet$vipMember());
        builder.n(columnInfo.nickNameIndex, newObject.realmGet$nickName());
        builder.h(columnInfo.balanceIndex, newObject.realmGet$balance());
        builder.g(columnInfo.genderIndex, newObject.realmGet$gender());
        builder.g(columnInfo.onlineIndex, newObject.realmGet$online());
        builder.g(columnInfo.ageIndex, newObject.realmGet$age());
        builder.n(columnInfo.avatarFrameIdIndex, newObject.realmGet$avatarFrameId());
        builder.n(columnInfo.countryIndex, newObject.realmGet$country());
        builder.h(columnInfo.totalCostIndex, newObject.realmGet$totalCost());
        builder.h(columnInfo.uidIndex, newObject.realmGet$uid());
        builder.h(columnInfo.vipExpiredDateIndex, newObject.realmGet$vipExpiredDate());
        builder.g(columnInfo.roleIndex, newObject.realmGet$role());


        KantUserInfoProxy realmObjectCopy = newProxyFromRow(realm, builder.t());
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Sends every field of newObject, uid included, to an OsObjectBuilder on the same table and
     * then calls its u(). realmObject, the proxy copyOrUpdate bound to the matched row, is not
     * given to the builder; it is only the return value.
     */
    public static KantUserInfo update(Realm realm, KantUserInfoColumnInfo columnInfo, KantUserInfo realmObject, KantUserInfo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.z0(KantUserInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.n(columnInfo.avatarIndex, newObject.realmGet$avatar());
        builder.b(columnInfo.vipMemberIndex, newObject.realmGet$vipMember());
        builder.n(columnInfo.nickNameIndex, newObject.realmGet$nickName());
        builder.h(columnInfo.balanceIndex, newObject.realmGet$balance());
        builder.g(columnInfo.genderIndex, newObject.realmGet$gender());
        builder.g(columnInfo.onlineIndex, newObject.realmGet$online());
        builder.g(columnInfo.ageIndex, newObject.realmGet$age());
        builder.n(columnInfo.avatarFrameIdIndex, newObject.realmGet$avatarFrameId());
        builder.n(columnInfo.countryIndex, newObject.realmGet$country());
        builder.h(columnInfo.totalCostIndex, newObject.realmGet$totalCost());
        builder.h(columnInfo.uidIndex, newObject.realmGet$uid());
        builder.h(columnInfo.vipExpiredDateIndex, newObject.realmGet$vipExpiredDate());
        builder.g(columnInfo.roleIndex, newObject.realmGet$role());

        builder.u();
        return realmObject;
    }

    /**
     * Writes object into realm's table with native calls, caches the row key under object and
     * returns that key. A proxy already bound to a realm whose F() equals this realm's F() returns
     * its row's D() at once and writes nothing.
     */
    public static long insert(Realm realm, KantUserInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).b().f() != null
                && ((RealmObjectProxy) object).b().f().F().equals(realm.F())) {
            return ((RealmObjectProxy) object).b().g().D();
        }
        // The table's native pointer and the column keys from realm.K() are fetched once and
        // reused by every native setter below.
        Table table = realm.z0(KantUserInfo.class);
        long tableNativePtr = table.getNativePtr();
        KantUserInfoColumnInfo columnInfo = (KantUserInfoColumnInfo) realm.K().c(KantUserInfo.class);
        long pkColumnKey = columnInfo.uidIndex;
        long rowIndex;
        Long value = object.realmGet$uid();
        // Finds the row whose uid equals the object's uid, or whose uid is null when the object's
        // uid is null. A result of -1 means none matched, and a row is then created with that uid
        // as primary key. Example: uid 7 is absent, so createRowWithPrimaryKey(table, key, 7)
        // supplies the row.
        if (value == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$uid());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$uid());
        } else {
            // When a row with this uid already exists, Table.D(value) is called with the uid
            // before any field is written.
            Table.D(value);
        }
        // The row key is cached right after the row is found or created, ahead of the field
        // writes.
        cache.put(object, rowIndex);

        // Each nullable field is written only when it is non-null; for a null field nothing is
        // written, so a row found by uid keeps its earlier value in that column. Integer and Long
        // values go through Number.longValue(), so both reach nativeSetLong as long.
        String realmGet$avatar = object.realmGet$avatar();
        if (realmGet$avatar != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avatarIndex, rowIndex, realmGet$avatar, false);
        }
        // vipMember and totalCost are primitives, so they are written on every call, with no null
        // test.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.vipMemberIndex, rowIndex, object.realmGet$vipMember(), false);
        String realmGet$nickName = object.realmGet$nickName();
        if (realmGet$nickName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nickNameIndex, rowIndex, realmGet$nickName, false);
        }
        Number realmGet$balance = object.realmGet$balance();
        if (realmGet$balance != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.balanceIndex, rowIndex, realmGet$balance.longValue(), false);
        }
        Number realmGet$gender = object.realmGet$gender();
        if (realmGet$gender != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.genderIndex, rowIndex, realmGet$gender.longValue(), false);
        }
        Number realmGet$online = object.realmGet$online();
        if (realmGet$online != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.onlineIndex, rowIndex, realmGet$online.longValue(), false);
        }
        Number realmGet$age = object.realmGet$age();
        if (realmGet$age != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.ageIndex, rowIndex, realmGet$age.longValue(), false);
        }
        String realmGet$avatarFrameId = object.realmGet$avatarFrameId();
        if (realmGet$avatarFrameId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avatarFrameIdIndex, rowIndex, realmGet$avatarFrameId, false);
        }
        String realmGet$country = object.realmGet$country();
        if (realmGet$country != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryIndex, rowIndex, realmGet$country, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.totalCostIndex, rowIndex, object.realmGet$totalCost(), false);
        Number realmGet$vipExpiredDate = object.realmGet$vipExpiredDate();
        if (realmGet$vipExpiredDate != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.vipExpiredDateIndex, rowIndex, realmGet$vipExpiredDate.longValue(), false);
        }
        Number realmGet$role = object.realmGet$role();
        if (realmGet$role != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.roleIndex, rowIndex, realmGet$role.longValue(), false);
        }
        return rowIndex;
    }



    /**
     * Resolves this class's column keys against the given schema by building a new
     * KantUserInfoColumnInfo.
     */
    public static KantUserInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new KantUserInfoColumnInfo(schemaInfo);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Binds a new proxy to row. The thread-local context receives realm, row and the column info
     * from realm.K() before construction, since the proxy's a() copies them from there, and
     * context.a() is called once the proxy exists.
     */
    public static KantUserInfoProxy newProxyFromRow(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        context.g(realm, row, realm.K().c(KantUserInfo.class), false, Collections.<String> emptyList());
        KantUserInfoProxy obj = new KantUserInfoProxy();
        context.a();
        return obj;
    }

    /**
     * Copies realmObject's values into a plain KantUserInfo. It returns null when realmObject is
     * null or when currentDepth is past maxDepth. For each source, cache records the unmanaged
     * copy and the smallest depth at which that copy was filled.
     */
    public static KantUserInfo createDetachedCopy(KantUserInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already in the cache.
        RealmObjectProxy.CacheData<RealmModel> cacheEntry = cache.get(realmObject);
        KantUserInfo unmanagedObject;
        // A source already filled at this depth or a shallower one returns the cached copy
        // untouched, while one seen only deeper is refilled in place. Example: cached with
        // minDepth 3 and visited at depth 1, so 1 < 3, minDepth becomes 1 and the fields are
        // copied again; a later visit at depth 2 gives 2 >= 1 and returns the copy as is.
        if (cacheEntry == null) {
            unmanagedObject = new KantUserInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cacheEntry.minDepth) {
                return (KantUserInfo) cacheEntry.object;
            } else {
                unmanagedObject = (KantUserInfo) cacheEntry.object;
                cacheEntry.minDepth = currentDepth;
            }
        }
        KantUserInfo unmanagedCopy = unmanagedObject;
        KantUserInfo realmSource = realmObject;

        // realmObject is cast to RealmObjectProxy here, so an argument that does not implement it
        // throws ClassCastException.
        final Realm realm = (Realm) ((RealmObjectProxy) realmObject).b().f();

        // Values are read through the source's getters and set on the copy, uid included. The copy
        // was created with new KantUserInfo(), so these setters are KantUserInfo's own, not this
        // proxy's.
        unmanagedCopy.realmSet$avatar(realmSource.realmGet$avatar());

        unmanagedCopy.realmSet$vipMember(realmSource.realmGet$vipMember());

        unmanagedCopy.realmSet$nickName(realmSource.realmGet$nickName());

        unmanagedCopy.realmSet$balance(realmSource.realmGet$balance());

        unmanagedCopy.realmSet$gender(realmSource.realmGet$gender());

        unmanagedCopy.realmSet$online(realmSource.realmGet$online());

        unmanagedCopy.realmSet$age(realmSource.realmGet$age());

        unmanagedCopy.realmSet$avatarFrameId(realmSource.realmGet$avatarFrameId());

        unmanagedCopy.realmSet$country(realmSource.realmGet$country());

        unmanagedCopy.realmSet$totalCost(realmSource.realmGet$totalCost());

        unmanagedCopy.realmSet$uid(realmSource.realmGet$uid());

        unmanagedCopy.realmSet$vipExpiredDate(realmSource.realmGet$vipExpiredDate());

        unmanagedCopy.realmSet$role(realmSource.realmGet$role());

        return unmanagedObject;
    }



    @Override
    @SuppressWarnings("cast")
    public String realmGet$avatar() {
        // Each getter calls proxyState.f().h() before touching the row. String getters return what
        // the row's y() gives for the column, cast to String.
        proxyState.f().h();
        return (java.lang.String) proxyState.g().y(columnInfo.avatarIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$vipMember() {
        proxyState.f().h();
        return (boolean) proxyState.g().j(columnInfo.vipMemberIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$nickName() {
        proxyState.f().h();
        return (java.lang.String) proxyState.g().y(columnInfo.nickNameIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$balance() {
        proxyState.f().h();
        // Nullable numeric getters return null when the row's o() is true for the column and
        // otherwise read k(); balance is boxed as Long.
        if (proxyState.g().o(columnInfo.balanceIndex)) {
            return null;
        }
        return (Long) proxyState.g().k(columnInfo.balanceIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$gender() {
        proxyState.f().h();
        if (proxyState.g().o(columnInfo.genderIndex)) {
            return null;
        }
        // Same shape as realmGet$balance, but the value read is cast to int before being boxed as
        // Integer; online, age and role repeat this with their own column keys.
        return (int) proxyState.g().k(columnInfo.genderIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$online() {
        proxyState.f().h();
        if (proxyState.g().o(columnInfo.onlineIndex)) {
            return null;
        }
        return (int) proxyState.g().k(columnInfo.onlineIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$age() {
        proxyState.f().h();
        if (proxyState.g().o(columnInfo.ageIndex)) {
            return null;
        }
        return (int) proxyState.g().k(columnInfo.ageIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$avatarFrameId() {
        proxyState.f().h();
        return (java.lang.String) proxyState.g().y(columnInfo.avatarFrameIdIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$country() {
        proxyState.f().h();
        return (java.lang.String) proxyState.g().y(columnInfo.countryIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$totalCost() {
        proxyState.f().h();
        // totalCost has no null test and returns a primitive long, matching its primitive setter
        // and the unconditional write in insert.
        return (long) proxyState.g().k(columnInfo.totalCostIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$uid() {
        proxyState.f().h();
        // uid can come back null, which is why copyOrUpdate and insert use a separate lookup for a
        // null uid.
        if (proxyState.g().o(columnInfo.uidIndex)) {
            return null;
        }
        return (Long) proxyState.g().k(columnInfo.uidIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$vipExpiredDate() {
        proxyState.f().h();
        if (proxyState.g().o(columnInfo.vipExpiredDateIndex)) {
            return null;
        }
        return (Long) proxyState.g().k(columnInfo.vipExpiredDateIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$role() {
        proxyState.f().h();
        if (proxyState.g().o(columnInfo.roleIndex)) {
            return null;
        }
        return (int) proxyState.g().k(columnInfo.roleIndex);
    }


    @Override
    public void realmSet$avatar(String value) {
        // Setters take one of two paths chosen by proxyState.i(). On the first, nothing happens
        // unless proxyState.d() is true, and the write goes to the row's d() with the row key D()
        // and a trailing true: A(...) for null and B(...) for a string. On the other path, f().h()
        // runs first, then the row's u(...) is called for null or c(...) for the string. Null
        // always has its own call, on both paths.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.d().A(columnInfo.avatarIndex, row.D(), true);
                return;
            }
            row.d().B(columnInfo.avatarIndex, row.D(), value, true);
        } else {
            proxyState.f().h();
            if (value == null) {
                proxyState.g().u(columnInfo.avatarIndex);
                return;
            }
            proxyState.g().c(columnInfo.avatarIndex, value);
        }
    }

    @Override
    public void realmSet$vipMember(boolean value) {
        // Primitive setters have no null case; the boolean uses y(...) on the first path and
        // f(...) on the second.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.d().y(columnInfo.vipMemberIndex, row.D(), value, true);
        } else {
            proxyState.f().h();
            proxyState.g().f(columnInfo.vipMemberIndex, value);
        }
    }

    @Override
    public void realmSet$nickName(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.d().A(columnInfo.nickNameIndex, row.D(), true);
                return;
            }
            row.d().B(columnInfo.nickNameIndex, row.D(), value, true);
        } else {
            proxyState.f().h();
            if (value == null) {
                proxyState.g().u(columnInfo.nickNameIndex);
                return;
            }
            proxyState.g().c(columnInfo.nickNameIndex, value);
        }
    }

    @Override
    public void realmSet$balance(Long value) {
        // Long and Integer setters use z(...) on the first path and m(...) on the second. gender,
        // online, age, vipExpiredDate and role follow this same shape with their own column keys.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.d().A(columnInfo.balanceIndex, row.D(), true);
                return;
            }
            row.d().z(columnInfo.balanceIndex, row.D(), value, true);
        } else {
            proxyState.f().h();
            if (value == null) {
                proxyState.g().u(columnInfo.balanceIndex);
                return;
            }
            proxyState.g().m(columnInfo.balanceIndex, value);
        }
    }

    @Override
    public void realmSet$gender(Integer value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.d().A(columnInfo.genderIndex, row.D(), true);
                return;
            }
            row.d().z(columnInfo.genderIndex, row.D(), value, true);
        } else {
            proxyState.f().h();
            if (value == null) {
                proxyState.g().u(columnInfo.genderIndex);
                return;
            }
            proxyState.g().m(columnInfo.genderIndex, value);
        }
    }

    @Override
    public void realmSet$online(Integer value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.d().A(columnInfo.onlineIndex, row.D(), true);
                return;
            }
            row.d().z(columnInfo.onlineIndex, row.D(), value, true);
        } else {
            proxyState.f().h();
            if (value == null) {
                proxyState.g().u(columnInfo.onlineIndex);
                return;
            }
            proxyState.g().m(columnInfo.onlineIndex, value);
        }
    }

    @Override
    public void realmSet$age(Integer value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.d().A(columnInfo.ageIndex, row.D(), true);
                return;
            }
            row.d().z(columnInfo.ageIndex, row.D(), value, true);
        } else {
            proxyState.f().h();
            if (value == null) {
                proxyState.g().u(columnInfo.ageIndex);
                return;
            }
            proxyState.g().m(columnInfo.ageIndex, value);
        }
    }

    @Override
    public void realmSet$avatarFrameId(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.d().A(columnInfo.avatarFrameIdIndex, row.D(), true);
                return;
            }
            row.d().B(columnInfo.avatarFrameIdIndex, row.D(), value, true);
        } else {
            proxyState.f().h();
            if (value == null) {
                proxyState.g().u(columnInfo.avatarFrameIdIndex);
                return;
            }
            proxyState.g().c(columnInfo.avatarFrameIdIndex, value);
        }
    }

    @Override
    public void realmSet$country(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.d().A(columnInfo.countryIndex, row.D(), true);
                return;
            }
            row.d().B(columnInfo.countryIndex, row.D(), value, true);
        } else {
            proxyState.f().h();
            if (value == null) {
                proxyState.g().u(columnInfo.countryIndex);
                return;
            }
            proxyState.g().c(columnInfo.countryIndex, value);
        }
    }

    @Override
    public void realmSet$totalCost(long value) {
        // Same shape as realmSet$vipMember, with z(...) and m(...) writing the primitive long.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.d().z(columnInfo.totalCostIndex, row.D(), value, true);
        } else {
            proxyState.f().h();
            proxyState.g().m(columnInfo.totalCostIndex, value);
        }
    }

    @Override
    public void realmSet$uid(Long value) {
        // On the i() path the value is simply ignored. Otherwise f().h() runs and a RealmException
        // is thrown on every call, whatever the value, even one equal to the current uid.
        if (proxyState.i()) {
            // The primary key is not changed here.
        } else {
            proxyState.f().h();
            throw new RealmException("Primary key field 'uid' cannot be changed after object was created.");
        }
    }

    @Override
    public void realmSet$vipExpiredDate(Long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.d().A(columnInfo.vipExpiredDateIndex, row.D(), true);
                return;
            }
            row.d().z(columnInfo.vipExpiredDateIndex, row.D(), value, true);
        } else {
            proxyState.f().h();
            if (value == null) {
                proxyState.g().u(columnInfo.vipExpiredDateIndex);
                return;
            }
            proxyState.g().m(columnInfo.vipExpiredDateIndex, value);
        }
    }

    @Override
    public void realmSet$role(Integer value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.d().A(columnInfo.roleIndex, row.D(), true);
                return;
            }
            row.d().z(columnInfo.roleIndex, row.D(), value, true);
        } else {
            proxyState.f().h();
            if (value == null) {
                proxyState.g().u(columnInfo.roleIndex);
                return;
            }
            proxyState.g().m(columnInfo.roleIndex, value);
        }
    }


    @Override
    public String toString() {
        // Returns "Invalid object" when RealmObject.isValid is false. Otherwise each property
        // appears as {name:value} in schema order inside KantUserInfo = proxy[...], for example
        // KantUserInfo = proxy[{avatar:null},{vipMember:false},...]. A nullable getter is called
        // twice when its value is non-null: once for the test and once for the text.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("KantUserInfo = proxy[");
                stringBuilder.append("{");
        stringBuilder.append("avatar:");
        stringBuilder.append(realmGet$avatar() != null ? realmGet$avatar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("vipMember:");
        stringBuilder.append(realmGet$vipMember());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("nickName:");
        stringBuilder.append(realmGet$nickName() != null ? realmGet$nickName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("balance:");
        stringBuilder.append(realmGet$balance() != null ? realmGet$balance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("gender:");
        stringBuilder.append(realmGet$gender() != null ? realmGet$gender() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("online:");
        stringBuilder.append(realmGet$online() != null ? realmGet$online() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("age:");
        stringBuilder.append(realmGet$age() != null ? realmGet$age() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("avatarFrameId:");
        stringBuilder.append(realmGet$avatarFrameId() != null ? realmGet$avatarFrameId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("country:");
        stringBuilder.append(realmGet$country() != null ? realmGet$country() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("totalCost:");
        stringBuilder.append(realmGet$totalCost());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("uid:");
        stringBuilder.append(realmGet$uid() != null ? realmGet$uid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("vipExpiredDate:");
        stringBuilder.append(realmGet$vipExpiredDate() != null ? realmGet$vipExpiredDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("role:");
        stringBuilder.append(realmGet$role() != null ? realmGet$role() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @SuppressWarnings("all")
    @Override
    public int hashCode() {
        // Combines the realm's F(), the table's o() name and the row key D(), all of which equals
        // also compares, so two equal proxies always hash alike. The realm version that equals
        // checks is not part of the hash.
        String realmName = proxyState.f().F();
        String tableName = proxyState.g().d().o();
        long rowIndex = proxyState.g().D();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The row key is folded to an int as rowIndex ^ (rowIndex >>> 32). For 0x100000002 that
        // gives 0x100000003, and the cast keeps 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only when both are exactly KantUserInfoProxy and share the realm
        // F() value, the realms' O() value, the version ID of j, the table name and the row key
        // D(). A subclass instance or a plain KantUserInfo never equals a proxy.
        if (this == o) return true;
        if (o == null) return false;
        if (KantUserInfoProxy.class != o.getClass()) return false;
        KantUserInfoProxy aKantUserInfo = (KantUserInfoProxy)o;

        final BaseRealm realm = proxyState.f();
        final BaseRealm otherRealm = aKantUserInfo.proxyState.f();
        String path = realm.F();
        String otherPath = otherRealm.F();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm.O() != otherRealm.O()) return false;
        // Because version IDs are compared, the same row seen through realms at different versions
        // does not count as equal.
        if (!realm.j.getVersionID().equals(otherRealm.j.getVersionID())) return false;

        String tableName = proxyState.g().d().o();
        String otherTableName = aKantUserInfo.proxyState.g().d().o();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.g().D() != aKantUserInfo.proxyState.g().D()) return false;

        return true;
    }

    /**
     * Holds the column key of each of the 13 properties for one schema; the fields are non-final,
     * and b() overwrites them in place.
     */
    public static final class KantUserInfoColumnInfo extends ColumnInfo {
        public long avatarIndex;
        public long vipMemberIndex;
        public long nickNameIndex;
        public long balanceIndex;
        public long genderIndex;
        public long onlineIndex;
        public long ageIndex;
        public long avatarFrameIdIndex;
        public long countryIndex;
        public long totalCostIndex;
        public long uidIndex;
        public long vipExpiredDateIndex;
        public long roleIndex;

        /**
         * Looks up the KantUserInfo object schema and resolves each property's key with a(name,
         * name, schema). The 13 given to super matches the property count here and in
         * createExpectedObjectSchemaInfo.
         */
        public KantUserInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(13);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("KantUserInfo");
            this.avatarIndex = a("avatar", "avatar", objectSchemaInfo);
            this.vipMemberIndex = a("vipMember", "vipMember", objectSchemaInfo);
            this.nickNameIndex = a("nickName", "nickName", objectSchemaInfo);
            this.balanceIndex = a("balance", "balance", objectSchemaInfo);
            this.genderIndex = a("gender", "gender", objectSchemaInfo);
            this.onlineIndex = a("online", "online", objectSchemaInfo);
            this.ageIndex = a("age", "age", objectSchemaInfo);
            this.avatarFrameIdIndex = a("avatarFrameId", "avatarFrameId", objectSchemaInfo);
            this.countryIndex = a("country", "country", objectSchemaInfo);
            this.totalCostIndex = a("totalCost", "totalCost", objectSchemaInfo);
            this.uidIndex = a("uid", "uid", objectSchemaInfo);
            this.vipExpiredDateIndex = a("vipExpiredDate", "vipExpiredDate", objectSchemaInfo);
            this.roleIndex = a("role", "role", objectSchemaInfo);
        }

        @Override
        public final void b(ColumnInfo src, ColumnInfo dst) {
            // Copies all 13 keys from src into dst, and both must be KantUserInfoColumnInfo or the
            // casts throw ClassCastException. A property added to the class needs a line here as
            // well, or dst keeps its old key for it.
            final KantUserInfoColumnInfo src1 = (KantUserInfoColumnInfo) src;
            final KantUserInfoColumnInfo dst1 = (KantUserInfoColumnInfo) dst;
            dst1.avatarIndex = src1.avatarIndex;
            dst1.vipMemberIndex = src1.vipMemberIndex;
            dst1.nickNameIndex = src1.nickNameIndex;
            dst1.balanceIndex = src1.balanceIndex;
            dst1.genderIndex = src1.genderIndex;
            dst1.onlineIndex = src1.onlineIndex;
            dst1.ageIndex = src1.ageIndex;
            dst1.avatarFrameIdIndex = src1.avatarFrameIdIndex;
            dst1.countryIndex = src1.countryIndex;
            dst1.totalCostIndex = src1.totalCostIndex;
            dst1.uidIndex = src1.uidIndex;
            dst1.vipExpiredDateIndex = src1.vipExpiredDateIndex;
            dst1.roleIndex = src1.roleIndex;
        }
    }
}

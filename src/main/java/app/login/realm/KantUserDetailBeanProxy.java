/*
 * Backs a KantUserDetailBean with a row in a Realm table, and copies such beans between plain Java
 * objects and that table. Every realmGet$/realmSet$ pair reads or writes one column of the bound
 * row, using the column indexes held in KantUserDetailBeanColumnInfo. Those indexes are resolved
 * by name against the schema declared in createExpectedObjectSchemaInfo, which has 13 fields with
 * 'uid' as the primary key. The static helpers insertObject, copyOrUpdate (which leads to insert
 * or update) and createDetachedCopy move data into and out of a realm. They share an identity
 * cache map so that a bean reached twice, or through a cycle, maps to one row or one copy. The
 * giftWalls links are resolved through GiftWallProxy.
 */
package app.login.realm;

import com.zenrovik.chat.base.ktbean.home.KantUserDetailBean;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftWall;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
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

public class KantUserDetailBeanProxy extends KantUserDetailBean
        implements RealmObjectProxy, UserProfileInterface {

    /**
     * Built once when the class is initialised and handed out unchanged by
     * getExpectedObjectSchemaInfo, so all callers see the same schema instance.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Lazily built wrapper over the giftWalls column. Once set, realmGet$giftWalls returns this
     * same instance on every later call instead of building a new one.
     */
    public RealmList<KantGiftWall> giftWallsRealmList;
    /**
     * Lazily built wrapper over the albumResUrls string-list column. It is cached the same way as
     * giftWallsRealmList.
     */
    public RealmList<String> albumResUrlsList;

    /**
     * Filled in by a() from the object context, and read by every accessor to find the column
     * index of each field.
     */
    public KantUserDetailBeanColumnInfo columnInfo;
    /**
     * Null until a() runs. a() uses that null check to decide whether initialisation has already
     * happened.
     */
    public ProxyState<KantUserDetailBean> proxyState;

    public KantUserDetailBeanProxy() {
        proxyState.p();
    }

    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }
        // Column info and proxy state come from the context object that newProxyInstance and
        // copyOrUpdate pass the realm, row and column info into just before they construct the
        // proxy. a() must therefore run while that context is still filled.
        final BaseRealm.RealmObjectContext realmContext = BaseRealm.o.get();
        // The cast assumes the context was filled with KantUserDetailBean column info.
        // newProxyInstance looks up exactly that class, so the cast holds on that path.
        this.columnInfo = (KantUserDetailBeanColumnInfo) realmContext.c();
        this.proxyState = new ProxyState<KantUserDetailBean>(this);
        proxyState.r(realmContext.e());
        proxyState.s(realmContext.f());
        proxyState.o(realmContext.b());
        proxyState.q(realmContext.d());
    }

    /**
     * Returns null when the o check on the uid column is true. Otherwise it returns the stored
     * integer as a Long with no narrowing.
     */
    public Long realmGet$uid() {
        proxyState.f().h();
        if (proxyState.g().o(columnInfo.uidIndex)) {
            return null;
        }
        return proxyState.g().k(columnInfo.uidIndex);
    }

    /**
     * The primary key cannot change through this setter. When i() is true the value is dropped
     * silently. Otherwise the same preliminary call runs and a RealmException is always thrown,
     * whatever value was passed, including the current one.
     */
    public void realmSet$uid(Long value) {
        if (proxyState.i()) {
            // The primary key can only be set while the object is being created
            return;
        }
        proxyState.f().h();
        throw new RealmException("Primary key field 'uid' cannot be changed after object was created.");
    }

    /**
     * Strings are returned straight from the row's y read. Unlike the integer getters, there is no
     * separate null check.
     */
    public String realmGet$countryIcon() {
        proxyState.f().h();
        return proxyState.g().y(columnInfo.countryIconIndex);
    }

    /**
     * All the scalar setters share this shape. When i() is true and d() is false, the value is
     * ignored. When both are true, the write goes through the row's table with the row index from
     * D() and a trailing true flag. Otherwise the preliminary call runs and the row is written
     * directly.
     */
    public void realmSet$countryIcon(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return; // Don't overwrite the value after object's creation.
            }
            Row row = proxyState.g();
            // A null string is routed to A (or to u in the direct path) rather than B or c, so the
            // column is written through its null path instead of as a text value.
            if (value == null) {
                row.d().A(columnInfo.countryIconIndex, row.D(), true);
            } else {
                row.d().B(columnInfo.countryIconIndex, row.D(), value, true);
            }
            return;
        }

        proxyState.f().h();
        if (value == null) {
            proxyState.g().u(columnInfo.countryIconIndex);
            return;
        }
        proxyState.g().c(columnInfo.countryIconIndex, value);
    }

    /**
     * The stored value is a long and is narrowed to int by the cast. A stored 4294967297 would
     * come back as 1, so only values within the int range round-trip unchanged.
     */
    public Integer realmGet$online() {
        proxyState.f().h();
        if (proxyState.g().o(columnInfo.onlineIndex)) {
            return null;
        }
        return (int) proxyState.g().k(columnInfo.onlineIndex);
    }

    /**
     * Integer values are widened to long before they are stored, because the column is declared as
     * RealmFieldType.INTEGER. The null handling matches the string setters.
     */
    public void realmSet$online(Integer value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return; // Don't overwrite the value after object's creation.
            }
            Row row = proxyState.g();
            if (value == null) {
                row.d().A(columnInfo.onlineIndex, row.D(), true);
            } else {
                row.d().z(columnInfo.onlineIndex, row.D(), (long) value, true);
            }
            return;
        }

        proxyState.f().h();
        if (value == null) {
            proxyState.g().u(columnInfo.onlineIndex);
            return;
        }
        proxyState.g().m(columnInfo.onlineIndex, (long) value);
    }

    /**
     * The preliminary call runs on every invocation, even when the cached list is returned.
     */
    public RealmList<KantGiftWall> realmGet$giftWalls() {
        proxyState.f().h();
        if (giftWallsRealmList != null) {
            return giftWallsRealmList;
        }

        // Built from the row's link list for giftWalls the first time. The wrapper and the proxy
        // share the same realm.
        OsList osList = proxyState.g().l(columnInfo.giftWallsIndex);
        giftWallsRealmList = new RealmList<KantGiftWall>(KantGiftWall.class, osList, proxyState.f());
        return giftWallsRealmList;
    }

    /**
     * In the i() branch, an unmanaged incoming list is rebuilt so that every element can be linked
     * to a row. In both branches, the stored link list is then either updated slot by slot or
     * rebuilt.
     */
    public void realmSet$giftWalls(RealmList<KantGiftWall> value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return; // Don't overwrite the value after object's creation.
            }
            // If e() lists the 'giftWalls' field, the setter leaves the stored list untouched.
            if (proxyState.e().contains("giftWalls")) {
                return;
            }
            // Only a list that fails the p() check is rebuilt. A list that passes the check is
            // used as it is.
            if (value != null && !value.p()) {
                final Realm realm = (Realm) proxyState.f();
                final RealmList<KantGiftWall> original = value;
                value = new RealmList<KantGiftWall>();
                for (KantGiftWall item : original) {
                    // Null and managed items are kept as they are. Unmanaged items are replaced by
                    // the result of realm.l0, so each element reaching the loops below is a
                    // RealmObjectProxy.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.l0(item));
                    }
                }
            }
        }

        proxyState.f().h();
        OsList osList = proxyState.g().l(columnInfo.giftWallsIndex);
        // When the sizes match, each slot is overwritten in place by index. For example, an
        // incoming list of 3 against 3 stored entries takes this path, while 2 against 3, or a
        // null value, takes the else branch.
        if (value != null && value.size() == osList.V()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                KantGiftWall linkedObject = value.get(i);
                proxyState.c(linkedObject);
                // Each element is cast to RealmObjectProxy to obtain its row index. An unmanaged
                // element that was not converted above would fail this cast.
                osList.S(i, ((RealmObjectProxy) linkedObject).b().g().D());
            }
        } else {
            // The else branch calls H on the stored list before it checks for null. A null value
            // therefore stops right after that call, and a non-null value is appended element by
            // element.
            osList.H();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                KantGiftWall linkedObject = value.get(i);
                proxyState.c(linkedObject);
                osList.k(((RealmObjectProxy) linkedObject).b().g().D());
            }
        }
    }

    /**
     * Same read pattern as online: null on the o check, otherwise the stored long narrowed to int.
     */
    public Integer realmGet$age() {
        proxyState.f().h();
        if (proxyState.g().o(columnInfo.ageIndex)) {
            return null;
        }
        return (int) proxyState.g().k(columnInfo.ageIndex);
    }

    /**
     * Same three-path write as realmSet$online, applied to the age column.
     */
    public void realmSet$age(Integer value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return; // Don't overwrite the value after object's creation.
            }
            Row row = proxyState.g();
            if (value == null) {
                row.d().A(columnInfo.ageIndex, row.D(), true);
            } else {
                row.d().z(columnInfo.ageIndex, row.D(), (long) value, true);
            }
            return;
        }

        proxyState.f().h();
        if (value == null) {
            proxyState.g().u(columnInfo.ageIndex);
            return;
        }
        proxyState.g().m(columnInfo.ageIndex, (long) value);
    }

    /**
     * Same narrowing read as age, for the gender column.
     */
    public Integer realmGet$gender() {
        proxyState.f().h();
        if (proxyState.g().o(columnInfo.genderIndex)) {
            return null;
        }
        return (int) proxyState.g().k(columnInfo.genderIndex);
    }

    /**
     * Same write pattern as age, for the gender column.
     */
    public void realmSet$gender(Integer value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return; // Don't overwrite the value after object's creation.
            }
            Row row = proxyState.g();
            if (value == null) {
                row.d().A(columnInfo.genderIndex, row.D(), true);
            } else {
                row.d().z(columnInfo.genderIndex, row.D(), (long) value, true);
            }
            return;
        }

        proxyState.f().h();
        if (value == null) {
            proxyState.g().u(columnInfo.genderIndex);
            return;
        }
        proxyState.g().m(columnInfo.genderIndex, (long) value);
    }

    /**
     * Reads the intro column the same way countryIcon is read.
     */
    public String realmGet$intro() {
        proxyState.f().h();
        return proxyState.g().y(columnInfo.introIndex);
    }

    /**
     * Same null-routed string write as realmSet$countryIcon.
     */
    public void realmSet$intro(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return; // Don't overwrite the value after object's creation.
            }
            Row row = proxyState.g();
            if (value == null) {
                row.d().A(columnInfo.introIndex, row.D(), true);
            } else {
                row.d().B(columnInfo.introIndex, row.D(), value, true);
            }
            return;
        }

        proxyState.f().h();
        if (value == null) {
            proxyState.g().u(columnInfo.introIndex);
            return;
        }
        proxyState.g().c(columnInfo.introIndex, value);
    }

    /**
     * Cached after the first call, like giftWalls. The list is opened with
     * RealmFieldType.STRING_LIST, which matches the column declared in the schema.
     */
    public RealmList<String> realmGet$albumResUrls() {
        proxyState.f().h();
        if (albumResUrlsList != null) {
            return albumResUrlsList;
        }

        OsList osList = proxyState.g().z(columnInfo.albumResUrlsIndex, RealmFieldType.STRING_LIST);
        albumResUrlsList = new RealmList<String>(String.class, osList, proxyState.f());
        return albumResUrlsList;
    }

    /**
     * This setter has no in-place path. Outside the early returns, the stored list gets the H call
     * and is then refilled from value in order.
     */
    public void realmSet$albumResUrls(RealmList<String> value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return; // Don't overwrite the value after object's creation.
            }
            // If e() names 'albumResUrls', the setter returns before it touches the stored list.
            if (proxyState.e().contains("albumResUrls")) {
                return;
            }
        }

        proxyState.f().h();
        OsList osList = proxyState.g().z(columnInfo.albumResUrlsIndex, RealmFieldType.STRING_LIST);
        // H runs before the null check, so a null value ends after this call without adding
        // anything.
        osList.H();
        if (value == null) {
            return;
        }
        for (int i = 0, size = value.size(); i < size; i++) {
            java.lang.String item = value.get(i);
            // A null element is passed on through h rather than l, so the list can hold null
            // entries at their positions.
            if (item == null) {
                osList.h();
            } else {
                osList.l(item);
            }
        }
    }

    /**
     * String read for avatarFrameId, the same as countryIcon.
     */
    public String realmGet$avatarFrameId() {
        proxyState.f().h();
        return proxyState.g().y(columnInfo.avatarFrameIdIndex);
    }

    /**
     * Same null-routed string write as realmSet$countryIcon.
     */
    public void realmSet$avatarFrameId(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return; // Don't overwrite the value after object's creation.
            }
            Row row = proxyState.g();
            if (value == null) {
                row.d().A(columnInfo.avatarFrameIdIndex, row.D(), true);
            } else {
                row.d().B(columnInfo.avatarFrameIdIndex, row.D(), value, true);
            }
            return;
        }

        proxyState.f().h();
        if (value == null) {
            proxyState.g().u(columnInfo.avatarFrameIdIndex);
            return;
        }
        proxyState.g().c(columnInfo.avatarFrameIdIndex, value);
    }

    /**
     * Integer read with null check and narrowing to int, the same as age.
     */
    public Integer realmGet$followed() {
        proxyState.f().h();
        if (proxyState.g().o(columnInfo.followedIndex)) {
            return null;
        }
        return (int) proxyState.g().k(columnInfo.followedIndex);
    }

    /**
     * Same write pattern as age, for the followed column.
     */
    public void realmSet$followed(Integer value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return; // Don't overwrite the value after object's creation.
            }
            Row row = proxyState.g();
            if (value == null) {
                row.d().A(columnInfo.followedIndex, row.D(), true);
            } else {
                row.d().z(columnInfo.followedIndex, row.D(), (long) value, true);
            }
            return;
        }

        proxyState.f().h();
        if (value == null) {
            proxyState.g().u(columnInfo.followedIndex);
            return;
        }
        proxyState.g().m(columnInfo.followedIndex, (long) value);
    }

    /**
     * Unlike the Integer columns, fansNumber is returned as a Long without narrowing, so the full
     * 64-bit range survives.
     */
    public Long realmGet$fansNumber() {
        proxyState.f().h();
        if (proxyState.g().o(columnInfo.fansNumberIndex)) {
            return null;
        }
        return proxyState.g().k(columnInfo.fansNumberIndex);
    }

    /**
     * Same three-path write. The value is already a Long, so the (long) cast only unboxes it.
     */
    public void realmSet$fansNumber(Long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return; // Don't overwrite the value after object's creation.
            }
            Row row = proxyState.g();
            if (value == null) {
                row.d().A(columnInfo.fansNumberIndex, row.D(), true);
            } else {
                row.d().z(columnInfo.fansNumberIndex, row.D(), (long) value, true);
            }
            return;
        }

        proxyState.f().h();
        if (value == null) {
            proxyState.g().u(columnInfo.fansNumberIndex);
            return;
        }
        proxyState.g().m(columnInfo.fansNumberIndex, (long) value);
    }

    /**
     * String read for countryCode, the same as countryIcon.
     */
    public String realmGet$countryCode() {
        proxyState.f().h();
        return proxyState.g().y(columnInfo.countryCodeIndex);
    }

    /**
     * Same null-routed string write as realmSet$countryCode's siblings.
     */
    public void realmSet$countryCode(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return; // Don't overwrite the value after object's creation.
            }
            Row row = proxyState.g();
            if (value == null) {
                row.d().A(columnInfo.countryCodeIndex, row.D(), true);
            } else {
                row.d().B(columnInfo.countryCodeIndex, row.D(), value, true);
            }
            return;
        }

        proxyState.f().h();
        if (value == null) {
            proxyState.g().u(columnInfo.countryCodeIndex);
            return;
        }
        proxyState.g().c(columnInfo.countryCodeIndex, value);
    }

    /**
     * String read for nickName, the same as countryIcon.
     */
    public String realmGet$nickName() {
        proxyState.f().h();
        return proxyState.g().y(columnInfo.nickNameIndex);
    }

    /**
     * Same null-routed string write as realmSet$countryIcon.
     */
    public void realmSet$nickName(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return; // Don't overwrite the value after object's creation.
            }
            Row row = proxyState.g();
            if (value == null) {
                row.d().A(columnInfo.nickNameIndex, row.D(), true);
            } else {
                row.d().B(columnInfo.nickNameIndex, row.D(), value, true);
            }
            return;
        }

        proxyState.f().h();
        if (value == null) {
            proxyState.g().u(columnInfo.nickNameIndex);
            return;
        }
        proxyState.g().c(columnInfo.nickNameIndex, value);
    }

    /**
     * Returns the proxy state that a() built. The static helpers call this to reach another
     * proxy's state and row.
     */
    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new set of column indexes from the given schema on each call. Nothing is cached
     * here.
     */
    public static KantUserDetailBeanProxy.KantUserDetailBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new KantUserDetailBeanProxy.KantUserDetailBeanColumnInfo(schemaInfo);
    }

    /**
     * Holds one column index per field. The accessors and static helpers read these indexes
     * instead of looking columns up by name on each access.
     */
    public static final class KantUserDetailBeanColumnInfo extends ColumnInfo {
        public long uidIndex;
        public long countryIconIndex;
        public long onlineIndex;
        public long giftWallsIndex;
        public long ageIndex;
        public long genderIndex;
        public long introIndex;
        public long albumResUrlsIndex;
        public long avatarFrameIdIndex;
        public long followedIndex;
        public long fansNumberIndex;
        public long countryCodeIndex;
        public long nickNameIndex;

        public KantUserDetailBeanColumnInfo(OsSchemaInfo schemaInfo) {
            // The count 13 equals the number of index fields assigned below and the number of
            // fields in the expected schema.
            super(13);
            // Fields are looked up in the schema entry named 'KantUserDetailBean'. Renaming that
            // table would break this lookup.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("KantUserDetailBean");
            // Each index is resolved with the same name given twice, once as the Java field name
            // and once as the stored column name.
            this.uidIndex = a("uid", "uid", objectSchemaInfo);
            this.countryIconIndex = a("countryIcon", "countryIcon", objectSchemaInfo);
            this.onlineIndex = a("online", "online", objectSchemaInfo);
            this.giftWallsIndex = a("giftWalls", "giftWalls", objectSchemaInfo);
            this.ageIndex = a("age", "age", objectSchemaInfo);
            this.genderIndex = a("gender", "gender", objectSchemaInfo);
            this.introIndex = a("intro", "intro", objectSchemaInfo);
            this.albumResUrlsIndex = a("albumResUrls", "albumResUrls", objectSchemaInfo);
            this.avatarFrameIdIndex = a("avatarFrameId", "avatarFrameId", objectSchemaInfo);
            this.followedIndex = a("followed", "followed", objectSchemaInfo);
            this.fansNumberIndex = a("fansNumber", "fansNumber", objectSchemaInfo);
            this.countryCodeIndex = a("countryCode", "countryCode", objectSchemaInfo);
            this.nickNameIndex = a("nickName", "nickName", objectSchemaInfo);
        }

        /**
         * Copies every index from src to dst. Both arguments are cast to this class, so passing
         * column info for another model fails with ClassCastException.
         */
        @Override
        public final void b(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final KantUserDetailBeanProxy.KantUserDetailBeanColumnInfo src = (KantUserDetailBeanProxy.KantUserDetailBeanColumnInfo) rawSrc;
            final KantUserDetailBeanProxy.KantUserDetailBeanColumnInfo dst = (KantUserDetailBeanProxy.KantUserDetailBeanColumnInfo) rawDst;
            dst.uidIndex = src.uidIndex;
            dst.countryIconIndex = src.countryIconIndex;
            dst.onlineIndex = src.onlineIndex;
            dst.giftWallsIndex = src.giftWallsIndex;
            dst.ageIndex = src.ageIndex;
            dst.genderIndex = src.genderIndex;
            dst.introIndex = src.introIndex;
            dst.albumResUrlsIndex = src.albumResUrlsIndex;
            dst.avatarFrameIdIndex = src.avatarFrameIdIndex;
            dst.followedIndex = src.followedIndex;
            dst.fansNumberIndex = src.fansNumberIndex;
            dst.countryCodeIndex = src.countryCodeIndex;
            dst.nickNameIndex = src.nickNameIndex;
        }
    }

    /**
     * Declares the 13 fields in the same order as the column-info lookups. The giftWalls field
     * links to the 'KantGiftWall' table, and albumResUrls is a string list.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The counts 13 and 0 passed here match the 13 fields declared below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "KantUserDetailBean", false, 13, 0);
        // uid is declared with the first boolean true, unlike every other scalar field. This is
        // the field the setter and insertObject treat as the primary key.
        builder.b("", "uid", RealmFieldType.INTEGER, true, false, false);
        builder.b("", "countryIcon", RealmFieldType.STRING, false, false, false);
        builder.b("", "online", RealmFieldType.INTEGER, false, false, false);
        builder.a("", "giftWalls", RealmFieldType.LIST, "KantGiftWall");
        builder.b("", "age", RealmFieldType.INTEGER, false, false, false);
        builder.b("", "gender", RealmFieldType.INTEGER, false, false, false);
        builder.b("", "intro", RealmFieldType.STRING, false, false, false);
        builder.c("", "albumResUrls", RealmFieldType.STRING_LIST, false);
        builder.b("", "avatarFrameId", RealmFieldType.STRING, false, false, false);
        builder.b("", "followed", RealmFieldType.INTEGER, false, false, false);
        builder.b("", "fansNumber", RealmFieldType.INTEGER, false, false, false);
        builder.b("", "countryCode", RealmFieldType.STRING, false, false, false);
        builder.b("", "nickName", RealmFieldType.STRING, false, false, false);
        return builder.d();
    }

    /**
     * Writes an object into the realm directly through the native table calls and returns the row
     * index it used. It records object-to-row pairs in cache so that linked objects are inserted
     * once.
     */
    public static long insertObject(Realm realm, KantUserDetailBean object, Map<RealmModel, Long> cache) {
        // A non-frozen proxy whose realm F() matches this realm's F() already has a row here. Its
        // row index is returned and nothing is written.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.b().f() != null
                    && objProxy.b().f().F()
                    .equals(realm.F())) {
                return objProxy.b().g().D();
            }
        }
        Table table = realm.z0(KantUserDetailBean.class);
        long tableNativePtr = table.getNativePtr();
        KantUserDetailBeanProxy.KantUserDetailBeanColumnInfo columnInfo = (KantUserDetailBeanProxy.KantUserDetailBeanColumnInfo) realm.K().c(KantUserDetailBean.class);
        long pkColumnIndex = columnInfo.uidIndex;
        Long primaryKeyValue = object.realmGet$uid();
        long rowIndex;
        // The primary-key row is looked up either by null or by the integer value. Both lookups
        // return -1 when no row matches.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$uid());
        }
        // A row is created only when the lookup found none. When a row already exists, Table.D is
        // called with the key value instead.
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$uid());
        } else {
            Table.D(primaryKeyValue);
        }
        // The pair is recorded before the gift walls are walked, so a gift wall that leads back to
        // this object finds its row in cache rather than inserting it again.
        cache.put(object, rowIndex);
        String realmGet$countryIcon = object.realmGet$countryIcon();
        // Only non-null scalars are written here. A null field leaves the column as the row
        // already holds it.
        if (realmGet$countryIcon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryIconIndex, rowIndex, realmGet$countryIcon, false);
        }

        Number realmGet$online = object.realmGet$online();
        if (realmGet$online != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.onlineIndex, rowIndex, realmGet$online.longValue(), false);
        }


        RealmList<KantGiftWall> giftWallsList = object.realmGet$giftWalls();
        if (giftWallsList != null) {
            OsList giftWallsOsList = new OsList(table.r(rowIndex), columnInfo.giftWallsIndex);
            for (KantGiftWall addGiftWall : giftWallsList) {
                // A gift wall already in cache reuses its row. Any other gift wall is inserted
                // through GiftWallProxy.insertRow, which returns the row that is then appended.
                Long cacheItemIndexaddGiftWall = cache.get(addGiftWall);
                if (cacheItemIndexaddGiftWall == null) {
                    cacheItemIndexaddGiftWall = GiftWallProxy.insertRow(realm, addGiftWall, cache);
                }
                giftWallsOsList.k(cacheItemIndexaddGiftWall);
            }
        }


        Number realmGet$age = object.realmGet$age();
        if (realmGet$age != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.ageIndex, rowIndex, realmGet$age.longValue(), false);
        }

        Number realmGet$gender = object.realmGet$gender();
        if (realmGet$gender != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.genderIndex, rowIndex, realmGet$gender.longValue(), false);
        }

        String realmGet$intro = object.realmGet$intro();
        if (realmGet$intro != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.introIndex, rowIndex, realmGet$intro, false);
        }

        // Each string is appended in order, and null entries go through h, matching
        // realmSet$albumResUrls.
        RealmList<String> albumResUrlsList = object.realmGet$albumResUrls();
        if (albumResUrlsList != null) {
            OsList albumResUrlsOsList = new OsList(table.r(rowIndex), columnInfo.albumResUrlsIndex);
            for (String albumResUrlsItem : albumResUrlsList) {
                if (albumResUrlsItem == null) {
                    albumResUrlsOsList.h();
                } else {
                    albumResUrlsOsList.l(albumResUrlsItem);
                }
            }
        }

        String realmGet$avatarFrameId = object.realmGet$avatarFrameId();
        if (realmGet$avatarFrameId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avatarFrameIdIndex, rowIndex, realmGet$avatarFrameId, false);
        }

        Number realmGet$followed = object.realmGet$followed();
        if (realmGet$followed != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.followedIndex, rowIndex, realmGet$followed.longValue(), false);
        }

        Number realmGet$fansNumber = object.realmGet$fansNumber();
        if (realmGet$fansNumber != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.fansNumberIndex, rowIndex, realmGet$fansNumber.longValue(), false);
        }

        String realmGet$countryCode = object.realmGet$countryCode();
        if (realmGet$countryCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryCodeIndex, rowIndex, realmGet$countryCode, false);
        }

        String realmGet$nickName = object.realmGet$nickName();
        if (realmGet$nickName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nickNameIndex, rowIndex, realmGet$nickName, false);
        }
        return rowIndex;
    }

    /**
     * Constructs a proxy bound to the given row. The row and column info are passed into the
     * shared context before the constructor runs, and a() is called on the context afterwards.
     */
    public static KantUserDetailBeanProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.o.get();
        // The false flag and empty list are the same arguments that copyOrUpdate passes when it
        // binds an existing row.
        objectContext.g(realm, row, realm.K().c(KantUserDetailBean.class), false, Collections.<String>emptyList());
        KantUserDetailBeanProxy realmObjectProxy = new KantUserDetailBeanProxy();
        objectContext.a();
        return realmObjectProxy;
    }

    /**
     * Copies a managed bean into a plain KantUserDetailBean, following links up to maxDepth. It
     * returns null when the depth is exceeded or the input is null.
     */
    public static KantUserDetailBean createDetachedCopy(KantUserDetailBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        KantUserDetailBean unmanagedObject;
        // The cache maps each managed object to its copy and the shallowest depth at which it was
        // copied. This way one managed object yields exactly one copy even when several paths
        // reach it.
        if (cachedObject == null) {
            // Object not cached, but we have to create it
            unmanagedObject = new KantUserDetailBean();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Object already cached, update depth if necessary
            if (currentDepth >= cachedObject.minDepth) {
                return (KantUserDetailBean) cachedObject.object;
            }
            unmanagedObject = (KantUserDetailBean) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }

        Realm realm = (Realm) ((RealmObjectProxy) realmObject).b().f();

        unmanagedObject.realmSet$uid(realmObject.realmGet$uid());
        unmanagedObject.realmSet$countryIcon(realmObject.realmGet$countryIcon());
        unmanagedObject.realmSet$online(realmObject.realmGet$online());

        // Deep copy of giftWalls
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$giftWalls(null);
        } else {
            RealmList<KantGiftWall> managedgiftWallsList = realmObject.realmGet$giftWalls();
            RealmList<KantGiftWall> unmanagedgiftWallsList = new RealmList<KantGiftWall>();
            // The new list is attached before it is filled, so the copy holds this list instance.
            // Each item is then produced by GiftWallProxy.createDetachedCopy at the next depth.
            unmanagedObject.realmSet$giftWalls(unmanagedgiftWallsList);
            int nextDepth = currentDepth + 1;
            int size = managedgiftWallsList.size();
            for (int i = 0; i < size; i++) {
                KantGiftWall item = GiftWallProxy.createDetachedCopy(managedgiftWallsList.get(i), nextDepth, maxDepth, cache);
                unmanagedgiftWallsList.add(item);
            }
        }

        unmanagedObject.realmSet$age(realmObject.realmGet$age());
        unmanagedObject.realmSet$gender(realmObject.realmGet$gender());
        unmanagedObject.realmSet$intro(realmObject.realmGet$intro());
        // The album URLs are plain strings, so they are copied whatever the depth. A fresh list is
        // attached and then filled from the managed list.
        unmanagedObject.realmSet$albumResUrls(new RealmList<String>());
        unmanagedObject.realmGet$albumResUrls().addAll(realmObject.realmGet$albumResUrls());
        unmanagedObject.realmSet$avatarFrameId(realmObject.realmGet$avatarFrameId());
        unmanagedObject.realmSet$followed(realmObject.realmGet$followed());
        unmanagedObject.realmSet$fansNumber(realmObject.realmGet$fansNumber());
        unmanagedObject.realmSet$countryCode(realmObject.realmGet$countryCode());
        unmanagedObject.realmSet$nickName(realmObject.realmGet$nickName());
        return unmanagedObject;
    }

    /**
     * Creates a new row from object's field values and returns a proxy bound to it. The object is
     * first looked up in cache, so one plain object never produces two rows in the same call tree.
     */
    public static KantUserDetailBean insert(Realm realm, KantUserDetailBeanProxy.KantUserDetailBeanColumnInfo columnInfo,
                                            KantUserDetailBean object, boolean update,
                                            Map<RealmModel, RealmObjectProxy> cache,
                                            Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (KantUserDetailBean) cachedRealmObject;
        }

        Table table = realm.z0(KantUserDetailBean.class);
        // Scalar and string-list fields go into the builder in one batch. giftWalls is not part of
        // it and is linked after the row exists.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // uid and fansNumber are passed through h, the integer fields through g, the strings
        // through n and the string list through o. This split follows the Long, Integer, String
        // and RealmList types of the getters.
        builder.h(columnInfo.uidIndex, object.realmGet$uid());
        builder.n(columnInfo.countryIconIndex, object.realmGet$countryIcon());
        builder.g(columnInfo.onlineIndex, object.realmGet$online());
        builder.g(columnInfo.ageIndex, object.realmGet$age());
        builder.g(columnInfo.genderIndex, object.realmGet$gender());
        builder.n(columnInfo.introIndex, object.realmGet$intro());
        builder.o(columnInfo.albumResUrlsIndex, object.realmGet$albumResUrls());
        builder.n(columnInfo.avatarFrameIdIndex, object.realmGet$avatarFrameId());
        builder.g(columnInfo.followedIndex, object.realmGet$followed());
        builder.h(columnInfo.fansNumberIndex, object.realmGet$fansNumber());
        builder.n(columnInfo.countryCodeIndex, object.realmGet$countryCode());
        builder.n(columnInfo.nickNameIndex, object.realmGet$nickName());

        // The row produced by builder.t() becomes the proxy's row through newProxyInstance.
        KantUserDetailBeanProxy proxy = newProxyInstance(realm, builder.t());
        // The proxy is cached before the gift walls are processed, so a gift wall that links back
        // to this object resolves to this proxy.
        cache.put(object, proxy);

        RealmList<KantGiftWall> giftWallsList = object.realmGet$giftWalls();
        if (giftWallsList != null) {
            // The managed list gets clear() first, so the new row's gift walls come out in the
            // same order as the plain list.
            RealmList<KantGiftWall> giftWallsManagedCopy = proxy.realmGet$giftWalls();
            giftWallsManagedCopy.clear();
            for (int i = 0; i < giftWallsList.size(); i++) {
                KantGiftWall giftWallsItem = giftWallsList.get(i);
                KantGiftWall cacheitemgiftWalls = (KantGiftWall) cache.get(giftWallsItem);
                if (cacheitemgiftWalls == null) {
                    // Uncached gift walls are copied with the same update flag this insert
                    // received.
                    cacheitemgiftWalls = GiftWallProxy.copyOrUpdate(realm, (GiftWallProxy.GiftWallColumnInfo) realm.K().c(KantGiftWall.class), giftWallsItem, update, cache, flags);
                }
                giftWallsManagedCopy.add(cacheitemgiftWalls);
            }
        }
        return proxy;
    }

    /**
     * @param update true，表示更新；false，表示数据不存在直接添加
     */
    public static KantUserDetailBean copyOrUpdate(Realm realm, KantUserDetailBeanProxy.KantUserDetailBeanColumnInfo columnInfo,
                                                  KantUserDetailBean object, boolean update,
                                                  Map<RealmModel, RealmObjectProxy> cache,
                                                  Set<ImportFlag> flags) {
        // A non-frozen proxy that belongs to a realm is checked first. If its realm's g differs
        // from this realm's g, an IllegalArgumentException is thrown. If the realms' F() values
        // are equal, the object is returned unchanged.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.b().f() != null) {
                BaseRealm otherRealm = objectProxy.b().f();
                if (otherRealm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.F().equals(realm.F())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.o.get();
        // An object already handled earlier in this call tree returns its earlier result. That
        // stops cycles from creating duplicate rows.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (KantUserDetailBean) cachedRealmObject;
        } else {
            KantUserDetailBeanProxy proxy = null;
            // The existing row is looked up only when update is true. When it is false, the call
            // goes straight to insert with no lookup.
            if (update) {
                Table table = realm.z0(KantUserDetailBean.class);
                long pkColumnIndex = columnInfo.uidIndex;
                long rowIndex;
                Number value = object.realmGet$uid();
                // A null uid is looked up with c, and a non-null uid with b on its long value. -1
                // means no matching row exists.
                if (value == null) {
                    rowIndex = table.c(pkColumnIndex);
                } else {
                    rowIndex = table.b(pkColumnIndex, value.longValue());
                }
                if (rowIndex != -1) {
                    try {
                        objectContext.g(realm, table.r(rowIndex), columnInfo, false, Collections.<String>emptyList());
                        proxy = new KantUserDetailBeanProxy();
                        cache.put(object, proxy);
                    } finally {
                        // The context is released in the finally block, even if binding or
                        // constructing the proxy throws.
                        objectContext.a();
                    }
                }
            }
            // A found row is overwritten through update. A missing row, or update being false,
            // leads to insert.
            return (proxy != null) ? update(realm, columnInfo, proxy, object, cache, flags) : insert(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Overwrites the fields of realmObject's row with the values from newObject, then returns
     * realmObject itself rather than a new proxy.
     */
    public static KantUserDetailBean update(Realm realm, KantUserDetailBeanProxy.KantUserDetailBeanColumnInfo columnInfo,
                                            KantUserDetailBean realmObject, KantUserDetailBean newObject,
                                            Map<RealmModel, RealmObjectProxy> cache,
                                            Set<ImportFlag> flags) {
        Table table = realm.z0(KantUserDetailBean.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // uid is passed to the builder along with the other fields. The row was found by this same
        // uid in copyOrUpdate.
        builder.h(columnInfo.uidIndex, newObject.realmGet$uid());
        builder.n(columnInfo.countryIconIndex, newObject.realmGet$countryIcon());
        builder.g(columnInfo.onlineIndex, newObject.realmGet$online());

        // A null giftWalls on newObject is replaced by an empty list, so the stored link list ends
        // up empty rather than keeping its old entries.
        RealmList<KantGiftWall> giftWallsList = newObject.realmGet$giftWalls();
        if (giftWallsList != null) {
            RealmList<KantGiftWall> giftWallsManagedCopy = new RealmList<KantGiftWall>();
            for (int i = 0; i < giftWallsList.size(); i++) {
                KantGiftWall giftWallsItem = giftWallsList.get(i);
                KantGiftWall cacheitemgiftWalls = (KantGiftWall) cache.get(giftWallsItem);
                if (cacheitemgiftWalls == null) {
                    // Gift walls that are not cached are always copied with update set to true,
                    // whatever flag the caller passed to copyOrUpdate.
                    cacheitemgiftWalls = GiftWallProxy.copyOrUpdate(realm, (GiftWallProxy.GiftWallColumnInfo) realm.K().c(KantGiftWall.class), giftWallsItem, true, cache, flags);
                }
                giftWallsManagedCopy.add(cacheitemgiftWalls);
            }
            builder.m(columnInfo.giftWallsIndex, giftWallsManagedCopy);
        } else {
            builder.m(columnInfo.giftWallsIndex, new RealmList<KantGiftWall>());
        }

        builder.g(columnInfo.ageIndex, newObject.realmGet$age());
        builder.g(columnInfo.genderIndex, newObject.realmGet$gender());
        builder.n(columnInfo.introIndex, newObject.realmGet$intro());
        builder.o(columnInfo.albumResUrlsIndex, newObject.realmGet$albumResUrls());
        builder.n(columnInfo.avatarFrameIdIndex, newObject.realmGet$avatarFrameId());
        builder.g(columnInfo.followedIndex, newObject.realmGet$followed());
        builder.h(columnInfo.fansNumberIndex, newObject.realmGet$fansNumber());
        builder.n(columnInfo.countryCodeIndex, newObject.realmGet$countryCode());
        builder.n(columnInfo.nickNameIndex, newObject.realmGet$nickName());

        // The builder is applied here through u(), after every column, including giftWalls, has
        // been added.
        builder.u();
        return realmObject;
    }

    @Override
    public String toString() {
        // A proxy whose object is no longer valid prints "Invalid object" and reads none of its
        // columns.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("KantUserDetailBean = proxy[");
        stringBuilder.append("{uid:");
        stringBuilder.append(realmGet$uid() != null ? realmGet$uid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{countryIcon:");
        stringBuilder.append(realmGet$countryIcon() != null ? realmGet$countryIcon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{online:");
        stringBuilder.append(realmGet$online() != null ? realmGet$online() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{giftWalls:");
        // Lists are shown only by their size, for example 'RealmList<KantGiftWall>[3]'. Their
        // elements are not printed.
        stringBuilder.append("RealmList<KantGiftWall>[").append(realmGet$giftWalls().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{age:");
        stringBuilder.append(realmGet$age() != null ? realmGet$age() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gender:");
        stringBuilder.append(realmGet$gender() != null ? realmGet$gender() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{intro:");
        stringBuilder.append(realmGet$intro() != null ? realmGet$intro() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{albumResUrls:");
        stringBuilder.append("RealmList<String>[").append(realmGet$albumResUrls().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avatarFrameId:");
        stringBuilder.append(realmGet$avatarFrameId() != null ? realmGet$avatarFrameId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{followed:");
        stringBuilder.append(realmGet$followed() != null ? realmGet$followed() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fansNumber:");
        stringBuilder.append(realmGet$fansNumber() != null ? realmGet$fansNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{countryCode:");
        stringBuilder.append(realmGet$countryCode() != null ? realmGet$countryCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nickName:");
        stringBuilder.append(realmGet$nickName() != null ? realmGet$nickName() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash depends on the realm's F() value, the table name and the row index, not on any
        // field values. Changing a field therefore does not change the hash.
        String realmName = proxyState.f().F();
        String tableName = proxyState.g().d().o();
        long rowIndex = proxyState.g().D();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded into 32 bits. Row 5 contributes 5, and row 4294967296
        // contributes 1, because the high word is XORed into the low word.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another KantUserDetailBeanProxy of exactly this class can be equal. A plain
        // KantUserDetailBean or any subclass compares unequal.
        if (o == null || KantUserDetailBeanProxy.class != o.getClass()) return false;

        KantUserDetailBeanProxy aKantUserDetailBean = (KantUserDetailBeanProxy) o;

        String path = proxyState.f().F();
        String otherPath = aKantUserDetailBean.proxyState.f().F();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // Beyond the F() strings, both realms must agree on O() and on their version IDs. Two
        // proxies on the same row taken at different versions are therefore unequal.
        if (proxyState.f().O() != aKantUserDetailBean.proxyState.f().O())
            return false;
        if (!proxyState.f().j.getVersionID().equals(aKantUserDetailBean.proxyState.f().j.getVersionID()))
            return false;

        String tableName = proxyState.g().d().o();
        String otherTableName = aKantUserDetailBean.proxyState.g().d().o();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)
            return false;

        // The final test is the row index, so equal proxies refer to the same row of the same
        // table in the same realm.
        if (proxyState.g().D() != aKantUserDetailBean.proxyState.g().D())
            return false;

        return true;
    }
}

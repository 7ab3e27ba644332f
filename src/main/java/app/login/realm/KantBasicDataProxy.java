/*
 * Binds the fifteen properties of KantBasicData to columns of a Realm table, so that a managed
 * instance reads and writes its row instead of Java fields. The nested column-info class holds one
 * column index per property, and every accessor pairs that index with the Row held by proxyState.
 * Both of these fields are assigned in a(), so no accessor may run before it. Unmanaged objects
 * enter a realm through copyOrUpdate, which falls back to copy and then newProxyInstance, or
 * through insert, which writes the table directly and returns a row key; createDetachedCopy goes
 * the other way and fills a plain KantBasicData. Identity for equals and hashCode rests on the
 * realm's F() value, the table name and the row key, not on field values.
 */
package app.login.realm;

import com.zenrovik.chat.base.ktbean.login.KantBasicData;

import io.realm.RealmFieldType;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy.CacheData;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Managed proxy for {@link KantBasicData}; every field is read from and written to the backing row.
 */
public class KantBasicDataProxy extends KantBasicData
    implements RealmObjectProxy, KantBasicDataProxyInterface {

  /**
   * Holds one long column index per persisted property. The count passed to super, these fifteen
   * fields, the fifteen entries in createExpectedObjectSchemaInfo and the property lists in copy,
   * insert, createDetachedCopy and toString all have to change together when a property is added
   * or removed.
   */
  public static final class KantBasicDataColumnInfo extends ColumnInfo {
    public long serverTimeIndex;
    public long adjustAppIdIndex;
    public long ossBucketNameIndex;
    public long versionNameIndex;
    public long agoraAppIdIndex;
    public long imageDomainIndex;
    public long ossEndpointIndex;
    public long agoraRtmTokenIndex;
    public long afAppIdIndex;
    public long rongCloudTokenIndex;
    public long dontDisturbModeIndex;
    public long appReviewModeIndex;
    public long rongAppKeyIndex;
    public long aiHelpInfoIndex;
    public long adAppKeyIndex;

    /**
     * Looks up the object schema under "KantBasicData" and fills each index field from a call
     * given the property name twice. The strings used here are the same ones registered in
     * createExpectedObjectSchemaInfo, so a rename must be made in both places.
     */
    public KantBasicDataColumnInfo(OsSchemaInfo schemaInfo) {
      super(15);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("KantBasicData");
      this.serverTimeIndex = a("serverTime", "serverTime", objectSchemaInfo);
      this.adjustAppIdIndex = a("adjustAppId", "adjustAppId", objectSchemaInfo);
      this.ossBucketNameIndex = a("ossBucketName", "ossBucketName", objectSchemaInfo);
      this.versionNameIndex = a("versionName", "versionName", objectSchemaInfo);
      this.agoraAppIdIndex = a("agoraAppId", "agoraAppId", objectSchemaInfo);
      this.imageDomainIndex = a("imageDomain", "imageDomain", objectSchemaInfo);
      this.ossEndpointIndex = a("ossEndpoint", "ossEndpoint", objectSchemaInfo);
      this.agoraRtmTokenIndex = a("agoraRtmToken", "agoraRtmToken", objectSchemaInfo);
      this.afAppIdIndex = a("afAppId", "afAppId", objectSchemaInfo);
      this.rongCloudTokenIndex = a("rongCloudToken", "rongCloudToken", objectSchemaInfo);
      this.dontDisturbModeIndex = a("dontDisturbMode", "dontDisturbMode", objectSchemaInfo);
      this.appReviewModeIndex = a("appReviewMode", "appReviewMode", objectSchemaInfo);
      this.rongAppKeyIndex = a("rongAppKey", "rongAppKey", objectSchemaInfo);
      this.aiHelpInfoIndex = a("aiHelpInfo", "aiHelpInfo", objectSchemaInfo);
      this.adAppKeyIndex = a("adAppKey", "adAppKey", objectSchemaInfo);
    }

    /**
     * Copies all fifteen indices from the first argument into the second. Both arguments must be
     * KantBasicDataColumnInfo or the casts throw ClassCastException, and any index left out here
     * would keep the target's old value.
     */
    @Override
    public final void b(ColumnInfo other, ColumnInfo another) {
      final KantBasicDataColumnInfo src = (KantBasicDataColumnInfo) other;
      final KantBasicDataColumnInfo dst = (KantBasicDataColumnInfo) another;
      dst.serverTimeIndex = src.serverTimeIndex;
      dst.adjustAppIdIndex = src.adjustAppIdIndex;
      dst.ossBucketNameIndex = src.ossBucketNameIndex;
      dst.versionNameIndex = src.versionNameIndex;
      dst.agoraAppIdIndex = src.agoraAppIdIndex;
      dst.imageDomainIndex = src.imageDomainIndex;
      dst.ossEndpointIndex = src.ossEndpointIndex;
      dst.agoraRtmTokenIndex = src.agoraRtmTokenIndex;
      dst.afAppIdIndex = src.afAppIdIndex;
      dst.rongCloudTokenIndex = src.rongCloudTokenIndex;
      dst.dontDisturbModeIndex = src.dontDisturbModeIndex;
      dst.appReviewModeIndex = src.appReviewModeIndex;
      dst.rongAppKeyIndex = src.rongAppKeyIndex;
      dst.aiHelpInfoIndex = src.aiHelpInfoIndex;
      dst.adAppKeyIndex = src.adAppKeyIndex;
    }
  }

  /**
   * The field has no initializer and stays null until a() assigns it, so a getter or setter
   * reached before then throws NullPointerException on the index lookup.
   */
  public KantBasicDataColumnInfo columnInfo;
  /**
   * Per-instance state whose f() yields the BaseRealm and whose g() yields the Row used by every
   * accessor; b() hands it to the static helpers below.
   */
  public ProxyState<KantBasicData> proxyState;
  /**
   * Built once when the class is initialized; getExpectedObjectSchemaInfo returns this same
   * instance on every call.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  public KantBasicDataProxy() {
    proxyState.p();
  }

  /**
   * Returns at once when proxyState is already set, so a repeated call changes neither field.
   * Otherwise it takes the column info and four state values from the object returned by
   * BaseRealm.o.get(); newProxyInstance calls that object's g with the realm, row and column info
   * before constructing a proxy.
   */
  @Override
  public void a() {
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.o.get();
    // The cast assumes the context holds a KantBasicDataColumnInfo; any other ColumnInfo subtype
    // throws ClassCastException here.
    this.columnInfo = (KantBasicDataColumnInfo) context.c();
    this.proxyState = new ProxyState<KantBasicData>(this);
    proxyState.r(context.e());
    proxyState.s(context.f());
    proxyState.o(context.b());
    proxyState.q(context.d());
  }

  /**
   * serverTime is the only Long property, so the row is tested with o(index) before reading: when
   * that test is true the getter returns null, otherwise the long from k(index) is boxed. The
   * String getters below return y(index) without a separate test.
   */
  @Override
  public Long realmGet$serverTime() {
    proxyState.f().h();
    if (proxyState.g().o(columnInfo.serverTimeIndex)) {
      return null;
    }
    return proxyState.g().k(columnInfo.serverTimeIndex);
  }

  /**
   * The path is chosen by proxyState.i(). When i() is true and d() is false, the call returns and
   * the value is dropped. When both are true, the write goes through the row's d() at row key D(),
   * with A for null and z for a value. When i() is false, f().h() runs first and the row itself is
   * updated, with u for null and m for a value.
   */
  @Override
  public void realmSet$serverTime(Long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.d().A(columnInfo.serverTimeIndex, row.D(), true);
      } else {
        row.d().z(columnInfo.serverTimeIndex, row.D(), value, true);
      }
    } else {
      proxyState.f().h();
      Row row = proxyState.g();
      if (value == null) {
        row.u(columnInfo.serverTimeIndex);
      } else {
        row.m(columnInfo.serverTimeIndex, value);
      }
    }
  }

  @Override
  public String realmGet$adjustAppId() {
    proxyState.f().h();
    return proxyState.g().y(columnInfo.adjustAppIdIndex);
  }

  /**
   * Same two paths as the serverTime setter; String values go through B in the first path and c in
   * the second, while null still uses A and u. Every String setter below repeats this shape with
   * its own column index.
   */
  @Override
  public void realmSet$adjustAppId(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.d().A(columnInfo.adjustAppIdIndex, row.D(), true);
      } else {
        row.d().B(columnInfo.adjustAppIdIndex, row.D(), value, true);
      }
    } else {
      proxyState.f().h();
      if (value == null) {
        proxyState.g().u(columnInfo.adjustAppIdIndex);
      } else {
        proxyState.g().c(columnInfo.adjustAppIdIndex, value);
      }
    }
  }

  @Override
  public String realmGet$ossBucketName() {
    proxyState.f().h();
    return proxyState.g().y(columnInfo.ossBucketNameIndex);
  }

  @Override
  public void realmSet$ossBucketName(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.d().A(columnInfo.ossBucketNameIndex, row.D(), true);
      } else {
        row.d().B(columnInfo.ossBucketNameIndex, row.D(), value, true);
      }
    } else {
      proxyState.f().h();
      if (value == null) {
        proxyState.g().u(columnInfo.ossBucketNameIndex);
      } else {
        proxyState.g().c(columnInfo.ossBucketNameIndex, value);
      }
    }
  }

  @Override
  public String realmGet$versionName() {
    proxyState.f().h();
    return proxyState.g().y(columnInfo.versionNameIndex);
  }

  @Override
  public void realmSet$versionName(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.d().A(columnInfo.versionNameIndex, row.D(), true);
      } else {
        row.d().B(columnInfo.versionNameIndex, row.D(), value, true);
      }
    } else {
      proxyState.f().h();
      if (value == null) {
        proxyState.g().u(columnInfo.versionNameIndex);
      } else {
        proxyState.g().c(columnInfo.versionNameIndex, value);
      }
    }
  }

  @Override
  public String realmGet$agoraAppId() {
    proxyState.f().h();
    return proxyState.g().y(columnInfo.agoraAppIdIndex);
  }

  @Override
  public void realmSet$agoraAppId(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.d().A(columnInfo.agoraAppIdIndex, row.D(), true);
      } else {
        row.d().B(columnInfo.agoraAppIdIndex, row.D(), value, true);
      }
    } else {
      proxyState.f().h();
      if (value == null) {
        proxyState.g().u(columnInfo.agoraAppIdIndex);
      } else {
        proxyState.g().c(columnInfo.agoraAppIdIndex, value);
      }
    }
  }

  @Override
  public String realmGet$imageDomain() {
    proxyState.f().h();
    return proxyState.g().y(columnInfo.imageDomainIndex);
  }

  @Override
  public void realmSet$imageDomain(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.d().A(columnInfo.imageDomainIndex, row.D(), true);
      } else {
        row.d().B(columnInfo.imageDomainIndex, row.D(), value, true);
      }
    } else {
      proxyState.f().h();
      if (value == null) {
        proxyState.g().u(columnInfo.imageDomainIndex);
      } else {
        proxyState.g().c(columnInfo.imageDomainIndex, value);
      }
    }
  }

  @Override
  public String realmGet$ossEndpoint() {
    proxyState.f().h();
    return proxyState.g().y(columnInfo.ossEndpointIndex);
  }

  @Override
  public void realmSet$ossEndpoint(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.d().A(columnInfo.ossEndpointIndex, row.D(), true);
      } else {
        row.d().B(columnInfo.ossEndpointIndex, row.D(), value, true);
      }
    } else {
      proxyState.f().h();
      if (value == null) {
        proxyState.g().u(columnInfo.ossEndpointIndex);
      } else {
        proxyState.g().c(columnInfo.ossEndpointIndex, value);
      }
    }
  }

  @Override
  public String realmGet$agoraRtmToken() {
    proxyState.f().h();
    return proxyState.g().y(columnInfo.agoraRtmTokenIndex);
  }

  @Override
  public void realmSet$agoraRtmToken(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.d().A(columnInfo.agoraRtmTokenIndex, row.D(), true);
      } else {
        row.d().B(columnInfo.agoraRtmTokenIndex, row.D(), value, true);
      }
    } else {
      proxyState.f().h();
      if (value == null) {
        proxyState.g().u(columnInfo.agoraRtmTokenIndex);
      } else {
        proxyState.g().c(columnInfo.agoraRtmTokenIndex, value);
      }
    }
  }

  @Override
  public String realmGet$afAppId() {
    proxyState.f().h();
    return proxyState.g().y(columnInfo.afAppIdIndex);
  }

  @Override
  public void realmSet$afAppId(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.d().A(columnInfo.afAppIdIndex, row.D(), true);
      } else {
        row.d().B(columnInfo.afAppIdIndex, row.D(), value, true);
      }
    } else {
      proxyState.f().h();
      if (value == null) {
        proxyState.g().u(columnInfo.afAppIdIndex);
      } else {
        proxyState.g().c(columnInfo.afAppIdIndex, value);
      }
    }
  }

  @Override
  public String realmGet$rongCloudToken() {
    proxyState.f().h();
    return proxyState.g().y(columnInfo.rongCloudTokenIndex);
  }

  @Override
  public void realmSet$rongCloudToken(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.d().A(columnInfo.rongCloudTokenIndex, row.D(), true);
      } else {
        row.d().B(columnInfo.rongCloudTokenIndex, row.D(), value, true);
      }
    } else {
      proxyState.f().h();
      if (value == null) {
        proxyState.g().u(columnInfo.rongCloudTokenIndex);
      } else {
        proxyState.g().c(columnInfo.rongCloudTokenIndex, value);
      }
    }
  }

  @Override
  public String realmGet$dontDisturbMode() {
    proxyState.f().h();
    return proxyState.g().y(columnInfo.dontDisturbModeIndex);
  }

  @Override
  public void realmSet$dontDisturbMode(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.d().A(columnInfo.dontDisturbModeIndex, row.D(), true);
      } else {
        row.d().B(columnInfo.dontDisturbModeIndex, row.D(), value, true);
      }
    } else {
      proxyState.f().h();
      if (value == null) {
        proxyState.g().u(columnInfo.dontDisturbModeIndex);
      } else {
        proxyState.g().c(columnInfo.dontDisturbModeIndex, value);
      }
    }
  }

  /**
   * appReviewMode is a primitive boolean, so there is no null test and j(index) is returned
   * directly.
   */
  @Override
  public boolean realmGet$appReviewMode() {
    proxyState.f().h();
    return proxyState.g().j(columnInfo.appReviewModeIndex);
  }

  /**
   * With no null case, every value is written: y on the row's d() in the first path and f on the
   * row in the second. A false d() still drops the write.
   */
  @Override
  public void realmSet$appReviewMode(boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      row.d().y(columnInfo.appReviewModeIndex, row.D(), value, true);
    } else {
      proxyState.f().h();
      proxyState.g().f(columnInfo.appReviewModeIndex, value);
    }
  }

  @Override
  public String realmGet$rongAppKey() {
    proxyState.f().h();
    return proxyState.g().y(columnInfo.rongAppKeyIndex);
  }

  @Override
  public void realmSet$rongAppKey(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.d().A(columnInfo.rongAppKeyIndex, row.D(), true);
      } else {
        row.d().B(columnInfo.rongAppKeyIndex, row.D(), value, true);
      }
    } else {
      proxyState.f().h();
      if (value == null) {
        proxyState.g().u(columnInfo.rongAppKeyIndex);
      } else {
        proxyState.g().c(columnInfo.rongAppKeyIndex, value);
      }
    }
  }

  @Override
  public String realmGet$aiHelpInfo() {
    proxyState.f().h();
    return proxyState.g().y(columnInfo.aiHelpInfoIndex);
  }

  @Override
  public void realmSet$aiHelpInfo(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.d().A(columnInfo.aiHelpInfoIndex, row.D(), true);
      } else {
        row.d().B(columnInfo.aiHelpInfoIndex, row.D(), value, true);
      }
    } else {
      proxyState.f().h();
      if (value == null) {
        proxyState.g().u(columnInfo.aiHelpInfoIndex);
      } else {
        proxyState.g().c(columnInfo.aiHelpInfoIndex, value);
      }
    }
  }

  @Override
  public String realmGet$adAppKey() {
    proxyState.f().h();
    return proxyState.g().y(columnInfo.adAppKeyIndex);
  }

  @Override
  public void realmSet$adAppKey(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.d().A(columnInfo.adAppKeyIndex, row.D(), true);
      } else {
        row.d().B(columnInfo.adAppKeyIndex, row.D(), value, true);
      }
    } else {
      proxyState.f().h();
      if (value == null) {
        proxyState.g().u(columnInfo.adAppKeyIndex);
      } else {
        proxyState.g().c(columnInfo.adAppKeyIndex, value);
      }
    }
  }

  /**
   * Exposes proxyState so the static helpers can reach the realm and row of any RealmObjectProxy
   * through b().
   */
  @Override
  public ProxyState<?> b() {
    return proxyState;
  }

  /**
   * Registers the properties in the same order as the column-info constructor. appReviewMode is
   * the only entry whose last flag is true, matching its primitive type, while the Long and String
   * properties all pass false there. The 15 given to the builder equals the number of entries
   * added.
   */
  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "KantBasicData", false, 15, 0);
    builder.b("", "serverTime", RealmFieldType.INTEGER, false, false, false);
    builder.b("", "adjustAppId", RealmFieldType.STRING, false, false, false);
    builder.b("", "ossBucketName", RealmFieldType.STRING, false, false, false);
    builder.b("", "versionName", RealmFieldType.STRING, false, false, false);
    builder.b("", "agoraAppId", RealmFieldType.STRING, false, false, false);
    builder.b("", "imageDomain", RealmFieldType.STRING, false, false, false);
    builder.b("", "ossEndpoint", RealmFieldType.STRING, false, false, false);
    builder.b("", "agoraRtmToken", RealmFieldType.STRING, false, false, false);
    builder.b("", "afAppId", RealmFieldType.STRING, false, false, false);
    builder.b("", "rongCloudToken", RealmFieldType.STRING, false, false, false);
    builder.b("", "dontDisturbMode", RealmFieldType.STRING, false, false, false);
    builder.b("", "appReviewMode", RealmFieldType.BOOLEAN, false, false, true);
    builder.b("", "rongAppKey", RealmFieldType.STRING, false, false, false);
    builder.b("", "aiHelpInfo", RealmFieldType.STRING, false, false, false);
    builder.b("", "adAppKey", RealmFieldType.STRING, false, false, false);
    return builder.d();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Each call builds a new KantBasicDataColumnInfo from the given schema; nothing is kept here
   * between calls.
   */
  public static KantBasicDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new KantBasicDataColumnInfo(schemaInfo);
  }

  /**
   * Returns the object itself when it is a non-frozen proxy whose realm has the same F() value as
   * realm. A non-frozen proxy whose realm's g differs from realm.g raises IllegalArgumentException
   * before the F() check is made. Frozen and unmanaged objects skip that block entirely. They get
   * the copy already recorded in cache, if there is one, or a new row from copy.
   */
  public static KantBasicData copyOrUpdate(Realm realm, KantBasicDataColumnInfo columnInfo,
      KantBasicData object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    if ((object instanceof RealmObjectProxy)
        && !RealmObject.isFrozen(object)
        && ((RealmObjectProxy) object).b().f() != null) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).b().f();
      if (otherRealm.g != realm.g) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other"
            + " threads cannot be copied into this Realm instance.");
      }
      if (otherRealm.F().equals(realm.F())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.o.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (KantBasicData) cachedRealmObject;
    }

    return copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Writes every property into an OsObjectBuilder for the KantBasicData table, turns it into a Row
   * with t() and wraps that row in a new proxy. The source is read only through its realmGet$
   * methods, so it may be managed or unmanaged.
   */
  public static KantBasicData copy(Realm realm, KantBasicDataColumnInfo columnInfo,
      KantBasicData newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // Repeats the cache lookup from copyOrUpdate, so callers that reach copy directly also get the
    // earlier copy instead of a second row.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (KantBasicData) cachedRealmObject;
    }

    Table table = realm.z0(KantBasicData.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // h takes the Long, n each String and b the boolean; a null Long or String is passed to the
    // builder as it is.
    builder.h(columnInfo.serverTimeIndex, newObject.realmGet$serverTime());
    builder.n(columnInfo.adjustAppIdIndex, newObject.realmGet$adjustAppId());
    builder.n(columnInfo.ossBucketNameIndex, newObject.realmGet$ossBucketName());
    builder.n(columnInfo.versionNameIndex, newObject.realmGet$versionName());
    builder.n(columnInfo.agoraAppIdIndex, newObject.realmGet$agoraAppId());
    builder.n(columnInfo.imageDomainIndex, newObject.realmGet$imageDomain());
    builder.n(columnInfo.ossEndpointIndex, newObject.realmGet$ossEndpoint());
    builder.n(columnInfo.agoraRtmTokenIndex, newObject.realmGet$agoraRtmToken());
    builder.n(columnInfo.afAppIdIndex, newObject.realmGet$afAppId());
    builder.n(columnInfo.rongCloudTokenIndex, newObject.realmGet$rongCloudToken());
    builder.n(columnInfo.dontDisturbModeIndex, newObject.realmGet$dontDisturbMode());
    builder.b(columnInfo.appReviewModeIndex, newObject.realmGet$appReviewMode());
    builder.n(columnInfo.rongAppKeyIndex, newObject.realmGet$rongAppKey());
    builder.n(columnInfo.aiHelpInfoIndex, newObject.realmGet$aiHelpInfo());
    builder.n(columnInfo.adAppKeyIndex, newObject.realmGet$adAppKey());

    Row row = builder.t();
    KantBasicDataProxy realmObjectCopy = newProxyInstance(realm, row);
    // The cache entry is written only after t() has produced the row. Passing the same source
    // again with this cache returns this proxy; if the builder throws, cache is left unchanged.
    cache.put(newObject, realmObjectCopy);

    return realmObjectCopy;
  }

  /**
   * When the object is already a non-frozen proxy of a realm with the same F() value as realm,
   * this returns that proxy's row key from D() and writes nothing. Otherwise it creates a new row,
   * records the object against the new row key in cache before any field is set, and returns that
   * key.
   */
  public static long insert(Realm realm, KantBasicData object, Map<RealmModel, Long> cache) {
    if ((object instanceof RealmObjectProxy)
        && !RealmObject.isFrozen(object)
        && ((RealmObjectProxy) object).b().f() != null
        && ((RealmObjectProxy) object).b().f().F().equals(realm.F())) {
      return ((RealmObjectProxy) object).b().g().D();
    }
    Table table = realm.z0(KantBasicData.class);
    long tableNativePtr = table.getNativePtr();
    // The column info comes from the realm for KantBasicData and is cast here, where copy receives
    // it as an argument.
    KantBasicDataColumnInfo columnInfo = (KantBasicDataColumnInfo) realm.K().c(KantBasicData.class);
    long rowIndex = OsObject.createRow(table);
    cache.put(object, rowIndex);
    // Each Long or String property is written only when non-null, and a null value makes no call,
    // so that column keeps what the new row holds. Example: an object with adjustAppId null and
    // versionName "1.0" leads to one nativeSetString call, for versionName only.
    Long realmGet$serverTime = object.realmGet$serverTime();
    if (realmGet$serverTime != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.serverTimeIndex, rowIndex, realmGet$serverTime.longValue(), false);
    }
    String realmGet$adjustAppId = object.realmGet$adjustAppId();
    if (realmGet$adjustAppId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.adjustAppIdIndex, rowIndex, realmGet$adjustAppId, false);
    }
    String realmGet$ossBucketName = object.realmGet$ossBucketName();
    if (realmGet$ossBucketName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.ossBucketNameIndex, rowIndex, realmGet$ossBucketName, false);
    }
    String realmGet$versionName = object.realmGet$versionName();
    if (realmGet$versionName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.versionNameIndex, rowIndex, realmGet$versionName, false);
    }
    String realmGet$agoraAppId = object.realmGet$agoraAppId();
    if (realmGet$agoraAppId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.agoraAppIdIndex, rowIndex, realmGet$agoraAppId, false);
    }
    String realmGet$imageDomain = object.realmGet$imageDomain();
    if (realmGet$imageDomain != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.imageDomainIndex, rowIndex, realmGet$imageDomain, false);
    }
    String realmGet$ossEndpoint = object.realmGet$ossEndpoint();
    if (realmGet$ossEndpoint != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.ossEndpointIndex, rowIndex, realmGet$ossEndpoint, false);
    }
    String realmGet$agoraRtmToken = object.realmGet$agoraRtmToken();
    if (realmGet$agoraRtmToken != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.agoraRtmTokenIndex, rowIndex, realmGet$agoraRtmToken, false);
    }
    String realmGet$afAppId = object.realmGet$afAppId();
    if (realmGet$afAppId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.afAppIdIndex, rowIndex, realmGet$afAppId, false);
    }
    String realmGet$rongCloudToken = object.realmGet$rongCloudToken();
    if (realmGet$rongCloudToken != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rongCloudTokenIndex, rowIndex, realmGet$rongCloudToken, false);
    }
    String realmGet$dontDisturbMode = object.realmGet$dontDisturbMode();
    if (realmGet$dontDisturbMode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.dontDisturbModeIndex, rowIndex, realmGet$dontDisturbMode, false);
    }
    // Having no null case, appReviewMode is written for every inserted object.
    Table.nativeSetBoolean(tableNativePtr, columnInfo.appReviewModeIndex, rowIndex, object.realmGet$appReviewMode(), false);
    String realmGet$rongAppKey = object.realmGet$rongAppKey();
    if (realmGet$rongAppKey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rongAppKeyIndex, rowIndex, realmGet$rongAppKey, false);
    }
    String realmGet$aiHelpInfo = object.realmGet$aiHelpInfo();
    if (realmGet$aiHelpInfo != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.aiHelpInfoIndex, rowIndex, realmGet$aiHelpInfo, false);
    }
    String realmGet$adAppKey = object.realmGet$adAppKey();
    if (realmGet$adAppKey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.adAppKeyIndex, rowIndex, realmGet$adAppKey, false);
    }
    return rowIndex;
  }

  /**
   * Returns null when currentDepth exceeds maxDepth or realmObject is null, so depth 0 with
   * maxDepth 0 still copies, while depth 1 with maxDepth 0 does not. The cache maps each source to
   * its copy and the smallest depth at which it was filled. First seen at depth 2, it is stored
   * with minDepth 2. Met again at depth 3, it is returned untouched. Met at depth 1, the same copy
   * gets minDepth 1 and its fields are copied again.
   */
  public static KantBasicData createDetachedCopy(KantBasicData realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    KantBasicData unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new KantBasicData();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse the cached object; it is filled again when reached at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (KantBasicData) cachedObject.object;
      } else {
        unmanagedObject = (KantBasicData) cachedObject.object;
        cachedObject.minDepth = currentDepth;
      }
    }
    // realmObject must be a RealmObjectProxy here; any other KantBasicData fails this cast with
    // ClassCastException.
    Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).b().f();

    // Fills the plain object created or reused above through its realmSet$ methods, one property
    // at a time, with values read from realmObject.
    unmanagedObject.realmSet$serverTime(realmObject.realmGet$serverTime());
    unmanagedObject.realmSet$adjustAppId(realmObject.realmGet$adjustAppId());
    unmanagedObject.realmSet$ossBucketName(realmObject.realmGet$ossBucketName());
    unmanagedObject.realmSet$versionName(realmObject.realmGet$versionName());
    unmanagedObject.realmSet$agoraAppId(realmObject.realmGet$agoraAppId());
    unmanagedObject.realmSet$imageDomain(realmObject.realmGet$imageDomain());
    unmanagedObject.realmSet$ossEndpoint(realmObject.realmGet$ossEndpoint());
    unmanagedObject.realmSet$agoraRtmToken(realmObject.realmGet$agoraRtmToken());
    unmanagedObject.realmSet$afAppId(realmObject.realmGet$afAppId());
    unmanagedObject.realmSet$rongCloudToken(realmObject.realmGet$rongCloudToken());
    unmanagedObject.realmSet$dontDisturbMode(realmObject.realmGet$dontDisturbMode());
    unmanagedObject.realmSet$appReviewMode(realmObject.realmGet$appReviewMode());
    unmanagedObject.realmSet$rongAppKey(realmObject.realmGet$rongAppKey());
    unmanagedObject.realmSet$aiHelpInfo(realmObject.realmGet$aiHelpInfo());
    unmanagedObject.realmSet$adAppKey(realmObject.realmGet$adAppKey());

    return unmanagedObject;
  }

  /**
   * The object from BaseRealm.o.get() receives the realm, the row and the KantBasicData column
   * info through g before the proxy is constructed, and its a() is called afterwards. Construction
   * therefore sits between those two calls, the span in which that object holds this row's values.
   */
  public static KantBasicDataProxy newProxyInstance(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.o.get();
    objectContext.g(realm, row, realm.K().c(KantBasicData.class), false, Collections.emptyList());
    KantBasicDataProxy proxy = new KantBasicDataProxy();
    objectContext.a();
    return proxy;
  }

  /**
   * Returns "Invalid object" when RealmObject.isValid is false, before any getter touches the row.
   * Otherwise it builds a string such as KantBasicData =
   * proxy[{serverTime:42},{adjustAppId:null},...,{adAppKey:null}], with one brace pair per
   * property, commas between the pairs, and null values printed as the word null. Each non-null
   * value is read twice, once for the test and once for the append.
   */
  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("KantBasicData = proxy[");
    stringBuilder.append("{serverTime:");
    stringBuilder.append(realmGet$serverTime() != null ? realmGet$serverTime() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{adjustAppId:");
    stringBuilder.append(realmGet$adjustAppId() != null ? realmGet$adjustAppId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{ossBucketName:");
    stringBuilder.append(realmGet$ossBucketName() != null ? realmGet$ossBucketName() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{versionName:");
    stringBuilder.append(realmGet$versionName() != null ? realmGet$versionName() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{agoraAppId:");
    stringBuilder.append(realmGet$agoraAppId() != null ? realmGet$agoraAppId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{imageDomain:");
    stringBuilder.append(realmGet$imageDomain() != null ? realmGet$imageDomain() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{ossEndpoint:");
    stringBuilder.append(realmGet$ossEndpoint() != null ? realmGet$ossEndpoint() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{agoraRtmToken:");
    stringBuilder.append(realmGet$agoraRtmToken() != null ? realmGet$agoraRtmToken() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{afAppId:");
    stringBuilder.append(realmGet$afAppId() != null ? realmGet$afAppId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{rongCloudToken:");
    stringBuilder.append(realmGet$rongCloudToken() != null ? realmGet$rongCloudToken() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{dontDisturbMode:");
    stringBuilder.append(realmGet$dontDisturbMode() != null ? realmGet$dontDisturbMode() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{appReviewMode:");
    stringBuilder.append(realmGet$appReviewMode());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{rongAppKey:");
    stringBuilder.append(realmGet$rongAppKey() != null ? realmGet$rongAppKey() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{aiHelpInfo:");
    stringBuilder.append(realmGet$aiHelpInfo() != null ? realmGet$aiHelpInfo() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{adAppKey:");
    stringBuilder.append(realmGet$adAppKey() != null ? realmGet$adAppKey() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Combines the realm's F() value, the table name and the row key with the 17 and 31 scheme.
   * Field values play no part, so changing a property leaves the hash unchanged. The long key is
   * folded into an int by XOR of its high and low halves: key 5 gives 5, while key 4294967297,
   * with high half 1 and low half 1, gives 0. equals also checks all three inputs, so equal
   * proxies always hash alike.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.f().F();
    String tableName = proxyState.g().d().o();
    long rowIndex = proxyState.g().D();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Only an instance of exactly KantBasicDataProxy can be equal; a plain KantBasicData holding the
   * same values returns false. Two proxies match when their realms' F() values (compared
   * null-safe), O() results and j.getVersionID() values agree, along with their table names
   * (null-safe) and row keys. The same row reached through realms with different version ids is
   * therefore unequal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || KantBasicDataProxy.class != o.getClass()) return false;

    KantBasicDataProxy aKantBasicData = (KantBasicDataProxy) o;

    BaseRealm realm = proxyState.f();
    BaseRealm otherRealm = aKantBasicData.proxyState.f();
    String path = realm.F();
    String otherPath = otherRealm.F();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (realm.O() != otherRealm.O()) return false;
    if (!realm.j.getVersionID().equals(otherRealm.j.getVersionID())) return false;

    String tableName = proxyState.g().d().o();
    String otherTableName = aKantBasicData.proxyState.g().d().o();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.g().D() != aKantBasicData.proxyState.g().D()) return false;

    return true;
  }
}

package app.net;

import android.text.TextUtils;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.zenrovik.chat.base.ktutils.KantApp;

import app.call.CallUtils;
import app.call.UserDataCache;

import java.io.File;
import java.util.concurrent.TimeUnit;

import n.c0;
import n.d_2;
import n.e0;
import n.e_2;
import n.g0;
import n.z;

import okhttp3.logging.HttpLoggingInterceptor;

import q.a0.a.a;
import q.u;
import q.z.a.h_2;

/**
 * Builds the single OkHttp/Retrofit stack that all API calls share.
 */
public final class NetworkClient {
    public final u retrofit;

    public NetworkClient() {
        // Response cache in the app cache dir, capped at 50 MiB (1024 * 1024 * 50 = 52,428,800
        // bytes).
        d_2 cache = new d_2(new File(KantApp.appContext.getCacheDir(), "HttpCache"),
                1024L * 1024 * 50);
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(KantApp.appContext));
        c0.a clientBuilder = new c0.a();
        clientBuilder.d(cache);
        clientBuilder.g(cookieJar);
        // Interceptors run in the order they are added: cache rewriting first, then headers, then
        // logging in debug builds.
        clientBuilder.a(createCacheInterceptor());
        clientBuilder.a(createHeaderInterceptor());
        // 30-second limits are applied through three separate builder calls.
        clientBuilder.e(30, TimeUnit.SECONDS);
        clientBuilder.Q(30, TimeUnit.SECONDS);
        clientBuilder.T(30, TimeUnit.SECONDS);
        clientBuilder.R(true);
        // Full body logging is added only in debug mode, because it records tokens and payloads.
        if (AppConfig.DEBUG_MODE) {
            HttpLoggingInterceptor logInterceptor =
                    new HttpLoggingInterceptor();
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.a(logInterceptor);
        }
        c0 okHttpClient = clientBuilder.c();
        u.b retrofitBuilder = new u.b();
        retrofitBuilder.c(AppConfig.BASE_URL);
        retrofitBuilder.g(okHttpClient);
        retrofitBuilder.b(a.f());
        retrofitBuilder.a(h_2.d());
        retrofit = retrofitBuilder.e();
    }

    /**
     * Lazy holder: the client is built on first use, and class initialization makes it
     * thread-safe.
     */
    public static u getRetrofit() {
        return InstanceHolder.getInstance().retrofit;
    }

    // Online: pass the request's cache control on; offline: serve from cache for up to a week.
    public final z createCacheInterceptor() {
        return chain -> {
            g0 response;
            String cacheControl;
            if (CallUtils.isNetworkConnected(KantApp.appContext)) {
                e0 request = chain.a();
                response = chain.b(request);
                cacheControl = request.b().toString();
            } else {
                e0.a requestBuilder = chain.a().i();
                // Offline, the request is forced to the cache; if nothing is cached, OkHttp
                // answers with a 504 instead of going to the network.
                requestBuilder.c(e_2.n_3);
                response = chain.b(requestBuilder.b());
                // max-stale of 60*60*24*7 = 604,800 seconds, which is one week.
                cacheControl = "public, only-if-cached, max-stale=" + (60 * 60 * 24 * 7);
            }
            g0.a responseBuilder =
                    response.C();
            responseBuilder.j("Cache-Control", cacheControl);
            responseBuilder.r("Pragma");
            return responseBuilder.c();
        };
    }

    public final z createHeaderInterceptor() {
        return chain -> {
            e0.a requestBuilder = chain.a().i();
            requestBuilder.a("X-Version", UserDataCache.getInstance().getVersionName());
            requestBuilder.a("X-Platform", "1026");
            requestBuilder.a("X-Role", "1");
            requestBuilder.a("X-DeviceId", CallUtils.getAndroidId());
            requestBuilder.a("X-Brand", CallUtils.getBrand());
            requestBuilder.a("X-Lang", CallUtils.getLanguage2());
            requestBuilder.a("X-Source", KantApp.defaultActivityName);
            // Content-Type is added by hand on every request, GETs included.
            requestBuilder.a("Content-Type", "application/json; charset=UTF-8");
            // The optional headers are sent only when the cached value is non-empty.
            if (!TextUtils.isEmpty(UserDataCache.getInstance().getAccessToken())) {
                requestBuilder.a("X-Access-Token", UserDataCache.getInstance().getAccessToken());
            }
            if (!TextUtils.isEmpty(UserDataCache.getInstance().getCountryCode())) {
                requestBuilder.a("X-Country", UserDataCache.getInstance().getCountryCode());
            }
            if (!TextUtils.isEmpty(UserDataCache.getInstance().getRegion2())) {
                requestBuilder.a("X-Region", UserDataCache.getInstance().getRegion2());
            }
            return chain.b(requestBuilder.b());
        };
    }

    public static class InstanceHolder {
        public static final NetworkClient INSTANCE = new NetworkClient();

        public static NetworkClient getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }
}

/*
 * Builds the single Retrofit instance used for the server API. Requests pass through an OkHttp
 * client with a 50 MiB disk cache, cookies persisted in SharedPreferences, and two application
 * interceptors. The first chooses between network and cache by connectivity; the second stamps
 * device, user and locale headers. getRetrofit reaches the instance through InstanceHolder, whose
 * class initialization builds it once, so KantApp.appContext must be set before the first call.
 */
package app.net;

import android.text.TextUtils;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.zenrovik.chat.base.ktutils.KantApp;

import app.call.CommonUtils;
import app.call.UserDataCache;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Cache;
import okhttp3.Request;
import okhttp3.CacheControl;
import okhttp3.Response;
import okhttp3.Interceptor;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class NetworkClient {
    public final Retrofit retrofit;

    public NetworkClient() {
        Cache cache = new Cache(new File(KantApp.appContext.getCacheDir(), "HttpCache"),
                1024L * 1024 * 50);
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(KantApp.appContext));
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.cache(cache);
        clientBuilder.cookieJar(cookieJar);
        // Application interceptors run in the order added. The cache interceptor therefore wraps
        // the header interceptor, and the body logger, when added, sees the headers.
        clientBuilder.addInterceptor(createCacheInterceptor());
        clientBuilder.addInterceptor(createHeaderInterceptor());
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        clientBuilder.retryOnConnectionFailure(true);
        // DEBUG_MODE is a constant false, so the logging interceptor is added only if that
        // constant is changed.
        if (AppConfig.DEBUG_MODE) {
            HttpLoggingInterceptor logInterceptor =
                    new HttpLoggingInterceptor();
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(logInterceptor);
        }
        OkHttpClient okHttpClient = clientBuilder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(AppConfig.BASE_URL);
        retrofitBuilder.client(okHttpClient);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        // RxJava2CallAdapterFactory.create() makes Observables that run the request on the
        // subscribing thread, so callers pick a scheduler with subscribeOn.
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = retrofitBuilder.build();
    }

    public static Retrofit getRetrofit() {
        return InstanceHolder.getInstance().retrofit;
    }

    // Online: pass the request's cache control on; offline: serve from cache for up to a week.
    public final Interceptor createCacheInterceptor() {
        return chain -> {
            Response response;
            String cacheControl;
            if (CommonUtils.isNetworkConnected(KantApp.appContext)) {
                Request request = chain.request();
                response = chain.proceed(request);
                // A request without Cache-Control headers yields an empty string here, and that
                // empty string is then written as the response's Cache-Control value.
                cacheControl = request.cacheControl().toString();
            } else {
                Request.Builder requestBuilder = chain.request().newBuilder();
                // FORCE_CACHE accepts any staleness. When nothing is cached, OkHttp answers with a
                // 504 response instead of going to the network.
                requestBuilder.cacheControl(CacheControl.FORCE_CACHE);
                response = chain.proceed(requestBuilder.build());
                // 60 * 60 * 24 * 7 = 604,800 seconds. This value is only written into the returned
                // response's header; the request itself was sent with FORCE_CACHE.
                cacheControl = "public, only-if-cached, max-stale=" + (60 * 60 * 24 * 7);
            }
            Response.Builder responseBuilder =
                    response.newBuilder();
            responseBuilder.header("Cache-Control", cacheControl);
            responseBuilder.removeHeader("Pragma");
            return responseBuilder.build();
        };
    }

    public final Interceptor createHeaderInterceptor() {
        return chain -> {
            Request.Builder requestBuilder = chain.request().newBuilder();
            // OkHttp rejects null header values, so the version, device id, brand and language
            // getters must return non-null strings.
            requestBuilder.addHeader("X-Version", UserDataCache.getInstance().getVersionName());
            requestBuilder.addHeader("X-Platform", "1026");
            requestBuilder.addHeader("X-Role", "1");
            requestBuilder.addHeader("X-DeviceId", CommonUtils.getAndroidId());
            requestBuilder.addHeader("X-Brand", CommonUtils.getBrand());
            requestBuilder.addHeader("X-Lang", CommonUtils.getLanguage());
            requestBuilder.addHeader("X-Source", KantApp.defaultActivityName);
            // addHeader appends rather than replaces, so a header already on the request stays and
            // this one is added beside it.
            requestBuilder.addHeader("Content-Type", "application/json; charset=UTF-8");
            // The optional headers are added only when UserDataCache holds a non-empty value, so
            // requests made before login carry no X-Access-Token.
            if (!TextUtils.isEmpty(UserDataCache.getInstance().getAccessToken())) {
                requestBuilder.addHeader("X-Access-Token", UserDataCache.getInstance().getAccessToken());
            }
            if (!TextUtils.isEmpty(UserDataCache.getInstance().getCountryCode())) {
                requestBuilder.addHeader("X-Country", UserDataCache.getInstance().getCountryCode());
            }
            if (!TextUtils.isEmpty(UserDataCache.getInstance().getRegion())) {
                requestBuilder.addHeader("X-Region", UserDataCache.getInstance().getRegion());
            }
            return chain.proceed(requestBuilder.build());
        };
    }

    public static class InstanceHolder {
        public static final NetworkClient INSTANCE = new NetworkClient();

        public static NetworkClient getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }
}

/*
 * A zero-argument function object whose invoke creates a KantApiService from the shared Retrofit
 * on every call. ChatRepository wraps INSTANCE in LazyKt.lazy, so each repository builds its
 * service once.
 */
package app.home.vm;

import app.net.KantApiService;
import app.net.NetworkClient;

import kotlin.jvm.internal.Lambda;

import retrofit2.Retrofit;
import kotlin.jvm.functions.Function0;

public final class ApiCenterFactory extends Lambda<KantApiService> implements Function0<KantApiService> {
   public static final ApiCenterFactory INSTANCE = new ApiCenterFactory();

   public ApiCenterFactory() {
      super(0);
   }

   @Override
   public final KantApiService invoke() {
      Retrofit linker = NetworkClient.getRetrofit();
      return linker.create(KantApiService.class);
   }
}

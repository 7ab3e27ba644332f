package app.home.vm;

import app.net.ApiService;
import app.net.NetworkClient;

import j.v.d.l_2;

import q.u;

public final class ApiCenterFactory extends l_2<ApiService> implements j.v.c.a<ApiService> {
   public static final ApiCenterFactory INSTANCE = new ApiCenterFactory();

   public ApiCenterFactory() {
      super(0);
   }

   @Override
   public final ApiService invoke() {
      u linker = NetworkClient.getRetrofit();
      return linker.b(ApiService.class);
   }
}

package app.home.vm;

import androidx.lifecycle.MutableLiveData;

import j.v.d.l_2;

public final class StatusLiveDataFactory extends l_2<MutableLiveData<String>> implements j.v.c.a<MutableLiveData<String>> {
   public static final StatusLiveDataFactory INSTANCE = new StatusLiveDataFactory();

   public StatusLiveDataFactory() {
      super(0);
   }

   @Override
   public final MutableLiveData<String> invoke() {
      return new MutableLiveData<>();
   }
}

package app.home.vm;

import androidx.lifecycle.MutableLiveData;

import j.v.d.l_2;

public final class MatchErrorLiveDataFactory extends l_2<MutableLiveData<Integer>> implements j.v.c.a<MutableLiveData<Integer>> {
   public static final MatchErrorLiveDataFactory INSTANCE = new MatchErrorLiveDataFactory();

   public MatchErrorLiveDataFactory() {
      super(0);
   }

   @Override
   public final MutableLiveData<Integer> invoke() {
      return new MutableLiveData<>();
   }
}

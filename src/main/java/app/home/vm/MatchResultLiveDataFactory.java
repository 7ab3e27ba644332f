package app.home.vm;

import androidx.lifecycle.MutableLiveData;

import com.zenrovik.chat.base.ktbean.match.KantCallMatchResult;

import j.v.d.l_2;

public final class MatchResultLiveDataFactory extends l_2<MutableLiveData<KantCallMatchResult>>
        implements j.v.c.a<MutableLiveData<KantCallMatchResult>> {
   public static final MatchResultLiveDataFactory INSTANCE = new MatchResultLiveDataFactory();

   public MatchResultLiveDataFactory() {
      super(0);
   }

   @Override
   public final MutableLiveData<KantCallMatchResult> invoke() {
      return new MutableLiveData<>();
   }
}

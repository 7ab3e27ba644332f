/*
 * A zero-argument function object whose invoke returns a new, empty
 * MutableLiveData<KantCallMatchResult>. MatchViewModel passes INSTANCE to LazyKt.lazy, so its
 * match result holder is created on the first getMatchResult call and reused afterwards.
 */
package app.home.vm;

import androidx.lifecycle.MutableLiveData;

import com.zenrovik.chat.base.ktbean.match.KantCallMatchResult;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class MatchResultLiveDataFactory extends Lambda<MutableLiveData<KantCallMatchResult>>
        implements Function0<MutableLiveData<KantCallMatchResult>> {
   public static final MatchResultLiveDataFactory INSTANCE = new MatchResultLiveDataFactory();

   public MatchResultLiveDataFactory() {
      super(0);
   }

   @Override
   public final MutableLiveData<KantCallMatchResult> invoke() {
      return new MutableLiveData<>();
   }
}

/*
 * A zero-argument function object whose invoke returns a new, empty MutableLiveData<Integer>.
 * MatchViewModel passes INSTANCE to LazyKt.lazy to build its matchError holder on first access.
 */
package app.home.vm;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class MatchErrorLiveDataFactory extends Lambda<MutableLiveData<Integer>> implements Function0<MutableLiveData<Integer>> {
   public static final MatchErrorLiveDataFactory INSTANCE = new MatchErrorLiveDataFactory();

   public MatchErrorLiveDataFactory() {
      super(0);
   }

   @Override
   public final MutableLiveData<Integer> invoke() {
      return new MutableLiveData<>();
   }
}

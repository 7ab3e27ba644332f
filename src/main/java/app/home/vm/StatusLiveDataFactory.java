/*
 * A zero-argument function object whose invoke returns a new, empty MutableLiveData<String>.
 * MatchViewModel passes INSTANCE to LazyKt.lazy to build its status holder on first access.
 */
package app.home.vm;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class StatusLiveDataFactory extends Lambda<MutableLiveData<String>> implements Function0<MutableLiveData<String>> {
   public static final StatusLiveDataFactory INSTANCE = new StatusLiveDataFactory();

   public StatusLiveDataFactory() {
      super(0);
   }

   @Override
   public final MutableLiveData<String> invoke() {
      return new MutableLiveData<>();
   }
}

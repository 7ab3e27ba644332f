/*
 * A zero-argument function object that returns a new ChatRepository on each invoke. MatchViewModel
 * wraps INSTANCE in LazyKt.lazy, so each view model gets exactly one repository.
 */
package app.home.vm;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class RepositoryFactory extends Lambda<ChatRepository> implements Function0<ChatRepository> {
   public static final RepositoryFactory INSTANCE = new RepositoryFactory();

   public RepositoryFactory() {
      super(0);
   }

   @Override
   public final ChatRepository invoke() {
      return new ChatRepository();
   }
}

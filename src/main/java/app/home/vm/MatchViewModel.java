/*
 * Holds a ChatRepository and four MutableLiveData holders, each created by its factory singleton
 * the first time its getter is called. loadMatch hands matchResult and matchError to the
 * repository, which later posts either a decrypted match or an error string resource to them on
 * the main thread. The result therefore arrives asynchronously through those holders, and
 * loadMatch itself returns nothing.
 */
package app.home.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenrovik.chat.base.ktbean.match.KantCallMatchResult;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class MatchViewModel extends ViewModel {
   /**
    * Each delegate runs its factory on the first getValue call, and the getters cast the untyped
    * Lazy value back to its type.
    */
   public final Lazy matchError$delegate = LazyKt.lazy(MatchErrorLiveDataFactory.INSTANCE);
   public final Lazy repository$delegate = LazyKt.lazy(RepositoryFactory.INSTANCE);
   public final Lazy matchResult$delegate = LazyKt.lazy(MatchResultLiveDataFactory.INSTANCE);
   public final Lazy count$delegate = LazyKt.lazy(CountLiveDataFactory.INSTANCE);
   public final Lazy status$delegate = LazyKt.lazy(StatusLiveDataFactory.INSTANCE);

   public final MutableLiveData<KantCallMatchResult> getMatchResult() {
      return (MutableLiveData<KantCallMatchResult>) this.matchResult$delegate.getValue();
   }

   public final MutableLiveData<Integer> getMatchError() {
      return (MutableLiveData<Integer>) this.matchError$delegate.getValue();
   }

   public final ChatRepository getRepository() {
      return (ChatRepository) this.repository$delegate.getValue();
   }

   public final MutableLiveData<Integer> getCount() {
      return (MutableLiveData<Integer>) this.count$delegate.getValue();
   }

   public final MutableLiveData<String> getStatus() {
      return (MutableLiveData<String>) this.status$delegate.getValue();
   }

   public final void loadMatch() {
      this.getRepository().loadMatch(this.getMatchResult(), this.getMatchError());
   }
}

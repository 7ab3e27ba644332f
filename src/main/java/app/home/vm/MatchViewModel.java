package app.home.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenrovik.chat.base.ktbean.match.KantCallMatchResult;

public final class MatchViewModel extends ViewModel {
   public final j.e_2 matchError$delegate = j.f_2.a(MatchErrorLiveDataFactory.INSTANCE);
   public final j.e_2 repository$delegate = j.f_2.a(RepositoryFactory.INSTANCE);
   public final j.e_2 matchResult$delegate = j.f_2.a(MatchResultLiveDataFactory.INSTANCE);
   public final j.e_2 count$delegate = j.f_2.a(CountLiveDataFactory.INSTANCE);
   public final j.e_2 status$delegate = j.f_2.a(StatusLiveDataFactory.INSTANCE);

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

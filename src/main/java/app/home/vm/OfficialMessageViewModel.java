/*
 * Holds an official message and a status text as LiveData. init obtains the view model from a
 * provider scoped to KantFirstActivity and stores it in a static field, so other code can reach
 * that instance without its own provider. Until init runs, instance is null.
 */
package app.home.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.zenrovik.chat.base.ktbean.message.KantOfficialMessage;

public class OfficialMessageViewModel extends ViewModel {
   public final MutableLiveData<String> statusText = new MutableLiveData<>();
   public MutableLiveData<KantOfficialMessage> officialMessage = new MutableLiveData<>();
   public static OfficialMessageViewModel instance;
   public MutableLiveData<KantOfficialMessage> getOfficialMessage() {
      // officialMessage is public and not final, so the getter recreates it if it was set to null.
      if (this.officialMessage == null) {
         this.officialMessage = new MutableLiveData<>();
      }

      return this.officialMessage;
   }

   public MutableLiveData<String> getStatus() {
      return this.statusText;
   }

   public static void init(KantFirstActivity activity) {
      ViewModelProvider viewModelProvider = new ViewModelProvider(activity,
              ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication()));
      // The provider returns the same instance for the same activity while that activity's
      // ViewModelStore lives, so repeated init calls keep one object.
      instance = viewModelProvider.get(OfficialMessageViewModel.class);
   }
}

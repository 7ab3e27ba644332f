/*
 * Holds a loading flag and a status text as LiveData that are created with the view model and
 * exposed through getters. Nothing in this class posts to them.
 */
package app.home.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class StatusViewModel extends ViewModel {
   public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
   public final MutableLiveData<String> statusText = new MutableLiveData<>();

   public final MutableLiveData<String> getStatusText() {
      return this.statusText;
   }

   public final MutableLiveData<Boolean> getLoading() {
      return this.loading;
   }
}

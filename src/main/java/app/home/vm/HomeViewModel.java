package app.home.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the Mine page: profile fields, messages to toast, and a flag raised when a fresh user
 * profile has been loaded.
 */
public final class HomeViewModel extends ViewModel {
   public final MutableLiveData<String> avatar = new MutableLiveData<>();
   public final MutableLiveData<String> avatarFrame = new MutableLiveData<>();
   public final MutableLiveData<String> nickName = new MutableLiveData<>();
   public final MutableLiveData<String> toastMsg = new MutableLiveData<>();
   public final MutableLiveData<Integer> toastRes = new MutableLiveData<>();
   public final MutableLiveData<Boolean> userInfoUpdated = new MutableLiveData<>();

   public final MutableLiveData<String> getAvatar() {
      return this.avatar;
   }

   public final MutableLiveData<String> getAvatarFrame() {
      return this.avatarFrame;
   }

   public final MutableLiveData<String> getNickName() {
      return this.nickName;
   }

   public final MutableLiveData<String> getToastMsg() {
      return this.toastMsg;
   }

   public final MutableLiveData<Integer> getToastRes() {
      return this.toastRes;
   }

   public final MutableLiveData<Boolean> getUserInfoUpdated() {
      return this.userInfoUpdated;
   }
}

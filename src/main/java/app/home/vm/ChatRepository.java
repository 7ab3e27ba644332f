/*
 * Wraps three backend calls and reports their results through MutableLiveData supplied by the
 * caller rather than through return values. loadBlackList and followUser use a KantApiService
 * built lazily through ApiCenterFactory, while loadMatch creates a fresh service from
 * NetworkClient on each call. Every request is subscribed on an IO thread and observed on the main
 * thread, and each observer disposes itself when it completes or fails.
 */
package app.home.vm;

import androidx.lifecycle.MutableLiveData;

import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.match.KantCallMatchResult;
import com.zenrovik.chat.base.ktbean.other.KantBlackListResult;
import com.chat.mask.kantik.R;

import app.call.CommonUtils;
import app.call.CryptoUtils;
import app.net.KantApiService;
import app.net.NetworkClient;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.observers.DisposableObserver;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class ChatRepository {
   /**
    * LazyKt.lazy without a mode is synchronized, so concurrent first calls still build one service
    * per repository.
    */
   public final Lazy kantApiUCenter$delegate = LazyKt.lazy(ApiCenterFactory.INSTANCE);

   public final KantApiService getApiCenter() {
      return (KantApiService) this.kantApiUCenter$delegate.getValue();
   }

   public final void loadBlackList(final MutableLiveData<KantBlackListResult> liveData, final MutableLiveData<Boolean> onHideLoading) {
      Observable<KantHttpBase<KantBlackListResult>> observable = this.getApiCenter().loadBlackList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      if (observable != null) {
         // retry(1) resubscribes once on error, so the request is tried up to two times before
         // onError runs.
         Observable<KantHttpBase<KantBlackListResult>> retried = observable.retry(1L);
         if (retried != null) {
            retried.subscribe(new DisposableObserver<KantHttpBase<KantBlackListResult>>() {
               @Override
               public void onNext(KantHttpBase<KantBlackListResult> t) {
                  if (t.kantRespOk()) {
                     // Only OK responses publish data. Otherwise the generic gr toast is shown and
                     // liveData is left unchanged.
                     liveData.postValue(t.getData());
                  } else {
                     CommonUtils.showShortToastRes(R.string.gr);
                  }

               }

               @Override
               public void onError(Throwable e) {
                  this.dispose();
                  // Both error and completion post true, so the caller can hide its loading state
                  // whatever the outcome.
                  onHideLoading.postValue(true);
               }

               @Override
               public void onComplete() {
                  this.dispose();
                  onHideLoading.postValue(true);
               }
            });
         }
      }

   }

   public final void loadMatch(final MutableLiveData<KantCallMatchResult> matchResult, final MutableLiveData<Integer> matchNullResult) {
      Retrofit retrofit = NetworkClient.getRetrofit();
      if (retrofit != null) {
         KantApiService service = retrofit.create(KantApiService.class);
         if (service != null) {
            // Calls spinMultiAnchors with the arguments 3 and true, without retry.
            Observable<KantHttpBase<String>> observable = service.spinMultiAnchors(3, true);
            if (observable != null) {
               observable = observable.subscribeOn(Schedulers.io());
               if (observable != null) {
                  observable = observable.observeOn(AndroidSchedulers.mainThread());
                  if (observable != null) {
                     observable.subscribe(new DisposableObserver<KantHttpBase<String>>() {
                        @Override
                        public void onNext(KantHttpBase<String> t) {
                           // Only the data string is read here. CryptoUtils.decrypt turns it into
                           // a KantCallMatchResult, and a null result is reported as the eq string
                           // resource.
                           KantCallMatchResult jsonBean = CryptoUtils.decrypt(t.getData(), KantCallMatchResult.class);
                           if (jsonBean == null) {
                              matchNullResult.postValue(R.string.eq);
                              return;
                           }

                           matchResult.postValue(jsonBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                           this.dispose();
                           // A failed request posts the same eq resource as a null decrypt, so
                           // observers of matchNullResult see one signal for both.
                           matchNullResult.postValue(R.string.eq);
                        }

                        @Override
                        public void onComplete() {
                           this.dispose();
                        }
                     });
                  }
               }
            }
         }
      }

   }

   public final void followUser(final long userId, final MutableLiveData<Long> liveData) {
      // Calls updateBlackList with the user id and 1, and it is retried once on error as in
      // loadBlackList.
      Observable<KantHttpBase<Boolean>> observable = this.getApiCenter().updateBlackList(userId, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      if (observable != null) {
         Observable<KantHttpBase<Boolean>> retried = observable.retry(1L);
         if (retried != null) {
            retried.subscribe(new DisposableObserver<KantHttpBase<Boolean>>() {
               @Override
               public void onNext(KantHttpBase<Boolean> t) {
                  // Success needs both an OK response and data true. The posted value is the
                  // userId, so observers know which user changed.
                  if (t.kantRespOk() && t.getData()) {
                     liveData.postValue(userId);
                  } else {
                     CommonUtils.showShortToastRes(R.string.gr);
                  }

               }

               @Override
               public void onError(Throwable e) {
                  // Errors only dispose, with no toast and nothing posted.
                  this.dispose();
               }

               @Override
               public void onComplete() {
                  this.dispose();
               }
            });
         }
      }

   }
}

package app.home.vm;

import androidx.lifecycle.MutableLiveData;

import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.match.KantCallMatchResult;
import com.zenrovik.chat.base.ktbean.other.KantBlackListResult;
import com.chat.mask.kantik.R;

import app.call.CommonUtils;
import app.call.CryptoUtils;
import app.net.ApiService;
import app.net.NetworkClient;

import h.a.g_2;

import q.u;

public final class ChatRepository {
   public final j.e_2 kantApiUCenter$delegate = j.f_2.a(ApiCenterFactory.INSTANCE);

   public final ApiService getApiCenter() {
      return (ApiService) this.kantApiUCenter$delegate.getValue();
   }

   public final void loadBlackList(final MutableLiveData<KantBlackListResult> liveData, final MutableLiveData<Boolean> onHideLoading) {
      g_2<KantHttpBase<KantBlackListResult>> observable = this.getApiCenter().loadBlackList().s(h.a.u.a.b()).i(h.a.n.b.a.c());
      if (observable != null) {
         g_2<KantHttpBase<KantBlackListResult>> retried = observable.k(1L);
         if (retried != null) {
            retried.a(new h.a.s.a<KantHttpBase<KantBlackListResult>>() {
               @Override
               public void a(KantHttpBase<KantBlackListResult> t) {
                  if (t.kantRespOk()) {
                     liveData.postValue(t.getData());
                  } else {
                     CommonUtils.showShortToastRes(R.string.gr);
                  }

               }

               @Override
               public void onError(Throwable e) {
                  this.c();
                  onHideLoading.postValue(true);
               }

               @Override
               public void onComplete() {
                  this.c();
                  onHideLoading.postValue(true);
               }
            });
         }
      }

   }

   public final void loadMatch(final MutableLiveData<KantCallMatchResult> matchResult, final MutableLiveData<Integer> matchNullResult) {
      u retrofit = NetworkClient.getRetrofit();
      if (retrofit != null) {
         ApiService service = retrofit.b(ApiService.class);
         if (service != null) {
            g_2<KantHttpBase<String>> observable = service.spinMultiAnchors(3, true);
            if (observable != null) {
               observable = observable.s(h.a.u.a.b());
               if (observable != null) {
                  observable = observable.i(h.a.n.b.a.c());
                  if (observable != null) {
                     observable.a(new h.a.s.a<KantHttpBase<String>>() {
                        @Override
                        public void a(KantHttpBase<String> t) {
                           KantCallMatchResult jsonBean = CryptoUtils.decrypt(t.getData(), KantCallMatchResult.class);
                           if (jsonBean == null) {
                              matchNullResult.postValue(R.string.eq);
                              return;
                           }

                           matchResult.postValue(jsonBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                           this.c();
                           matchNullResult.postValue(R.string.eq);
                        }

                        @Override
                        public void onComplete() {
                           this.c();
                        }
                     });
                  }
               }
            }
         }
      }

   }

   public final void followUser(final long userId, final MutableLiveData<Long> liveData) {
      g_2<KantHttpBase<Boolean>> observable = this.getApiCenter().updateBlackList(userId, 1).s(h.a.u.a.b()).i(h.a.n.b.a.c());
      if (observable != null) {
         g_2<KantHttpBase<Boolean>> retried = observable.k(1L);
         if (retried != null) {
            retried.a(new h.a.s.a<KantHttpBase<Boolean>>() {
               @Override
               public void a(KantHttpBase<Boolean> t) {
                  if (t.kantRespOk() && t.getData()) {
                     liveData.postValue(userId);
                  } else {
                     CommonUtils.showShortToastRes(R.string.gr);
                  }

               }

               @Override
               public void onError(Throwable e) {
                  this.c();
               }

               @Override
               public void onComplete() {
                  this.c();
               }
            });
         }
      }

   }
}

/*
 * Hosts the logged-in main screen, where a bottom navigation bar switches among five tab
 * fragments. The tabs share one container, are created on first use and are afterwards hidden and
 * shown rather than replaced. onCreate takes one of two paths: with no cached user it clears the
 * auth token and shows a dialog that finishes the screen; otherwise it builds the bar, badge and
 * notify view, starts the chat, call-signalling and billing clients, and subscribes to many
 * LiveEventBus keys bound to this activity's lifecycle. Event handlers refresh the unread badge,
 * re-submit stored Google receipts and orders, show official-message and free-balance dialogs, and
 * route re-login or call-login failure to finish. finish tears down the clients, the heartbeat
 * service, the sound timer and the locale receiver.
 */
package com.chat.mask.kantik.ktstart;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.Purchase;
import com.chat.mask.kantik.R;
import com.chat.mask.kantik.ktvideo.KantMockCalleeAct;
import com.chat.mask.kantik.ktvideo.KantVideoNotifyView;
import com.chat.mask.kantik.tabmine.KantDiamondCenterAct;
import com.chat.mask.kantik.tabmine.KantVipCenterAct;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.message.KantFeedBackInfoData;
import com.zenrovik.chat.base.ktbean.message.KantMessageExtraResponse;
import com.zenrovik.chat.base.ktbean.message.KantMockVideoMsg;
import com.zenrovik.chat.base.ktbean.message.KantOfficialMessage;
import com.zenrovik.chat.base.ktbean.message.video.KantUpdateDisturb;
import com.zenrovik.chat.base.ktbean.mine.KantUserInfo;
import com.zenrovik.chat.base.ktbean.other.enums.KantErrorCodeEnum;
import com.zenrovik.chat.base.ktbean.payment.GooglePaymentOrder;
import com.zenrovik.chat.base.ktbean.payment.KantReceiptParams;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktutils.KantHeartService;
import com.zenrovik.chat.base.ktutils.KantLangChangeReceiver;

import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.PurchasesUpdatedListener;
import app.gift.dialog.OfficialMessageDialog;
import app.main.feature.ui.dialog.FreeBalanceDialog;
import app.home.vm.OfficialMessageViewModel;
import app.analytics.AnalyticsSession;
import app.analytics.FeedPreloader;
import app.main.feature.ui.task.FirstLoadTask;
import app.home.HomeTabFragment;
import app.home.NotificationHelper;
import app.match.ui.MatchFragment;
import app.mine.MineFragment;
import app.chat.message.voice.MessageTabFragment;
import app.ui.home.HomeTabsFragment;
import app.dialog.PolicyDialog;
import app.dialog.TipDialog;
import app.base.common.core.util.ActivityTracker;
import app.call.AiHelpManager;
import app.call.CommonUtils;
import app.call.CryptoUtils;
import app.call.FirstRechargeFlow;
import app.call.GooglePlayBilling;
import app.call.LocalStore;
import app.call.RealmCacheHelper;
import app.call.RongChatManager;
import app.call.RtmCallManager;
import app.call.SoundEffects;
import app.call.SoundPoolPlayer;
import app.call.UserDataCache;
import app.call.VideoCallEngine;
import app.net.KantApiService;
import app.net.NetworkClient;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.google.android.material.badge.BadgeDrawable;
import com.permissionx.guolindev.PermissionX;

public class KantFirstActivity extends KantBaseActivity implements PurchasesUpdatedListener {

  /**
   * Kept so onPause can close the notification-permission request; it is only assigned when
   * notifications were found disabled.
   */
  public PermissionBuilder permissionRequest;
  public KantLangChangeReceiver langChangeReceiver;
  public BottomNavigationView bottomNav;
  public BadgeDrawable badge;
  public KantVideoNotifyView videoNotifyView;
  /**
   * Tab fragments cached after first show. showFragment maps position 0 to homeFragment, 1 to
   * discoverFragment, 2 to contactsFragment, 3 to messageFragment and 4 to mineFragment, and the
   * declared types decide what each field holds.
   */
  public MineFragment messageFragment;
  public MessageTabFragment discoverFragment;
  public HomeTabsFragment contactsFragment;
  public HomeTabFragment homeFragment;
  public MatchFragment mineFragment;
  /**
   * Set only when startTimer has to poll for the sound pool; disposed by onTimerTick once the
   * sound loads, and again in finish.
   */
  public Disposable timerDisposable;
  public KantApiService apiService;
  /**
   * Timestamp of the last tap that did not count as a repeat, compared against by
   * onTabDoubleClick.
   */
  public long lastTabClickTime = 0L;
  /**
   * Start of the current two-second back-press window.
   */
  public long lastBackPressTime = 0L;
  /**
   * Starts at 1 and changes only through setSelectedTab; initFirstLoad sets it to 5.
   */
  public int selectedTab = 1;
  /**
   * These two flags are read from intent extras in onNewIntent and consumed once each in onResume.
   */
  public boolean needRechargeDialog = false;
  public boolean needHomeFragment = false;

  /**
   * No super call is made, so nothing is written into outState, including the fragment manager's
   * own state.
   */
  @SuppressLint("MissingSuperCall")
  @Override
  public void onSaveInstanceState(Bundle outState) {
  }

  // A second tap within 500 ms refreshes the tab; otherwise the tap time is recorded.
  public void onTabDoubleClick(int position) {
    long currentTimeMillis = System.currentTimeMillis();
    // The refresh branch does not update the timestamp. Example: taps at 1000 and 1300 ms differ
    // by 300, so the second refreshes; a third tap at 1450 is still within 500 ms of 1000 and
    // refreshes too. Position 4 has no case, so a quick repeat on it does nothing.
    if (currentTimeMillis - lastTabClickTime < 500L) {
      switch (position) {
        case 0:
          homeFragment.onPageReady();
          break;
        case 1:
          discoverFragment.refresh();
          break;
        case 2:
          contactsFragment.onTabsReady();
          break;
        case 3:
          messageFragment.refresh();
          break;
      }
    } else {
      lastTabClickTime = currentTimeMillis;
    }
  }

  public int getSelectedTab() {
    return selectedTab;
  }

  /**
   * Hides every tab that has been created, so the one shown afterwards is the only visible one;
   * null fields are skipped because their tab was never added.
   */
  public final void hideAllFragments(FragmentTransaction transaction) {
    if (homeFragment != null) transaction.hide(homeFragment);
    if (contactsFragment != null) transaction.hide(contactsFragment);
    if (discoverFragment != null) transaction.hide(discoverFragment);
    if (messageFragment != null) transaction.hide(messageFragment);
    if (mineFragment != null) transaction.hide(mineFragment);
  }

  @Override
  public void finish() {
    // super.finish runs first, then the clients started in initData are released and the heartbeat
    // service stopped.
    super.finish();
    releaseResources();
    stopService(new Intent(KantFirstActivity.this, KantHeartService.class));
    if (timerDisposable != null) {
      timerDisposable.dispose();
    }
    if (langChangeReceiver != null) {
      // The unregister is wrapped so an exception from it is printed instead of escaping finish.
      try {
        unregisterReceiver(langChangeReceiver);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Passes this activity as the purchases listener, so billing results arrive in
   * onPurchasesUpdated.
   */
  public final void initData() {
    RongChatManager.connect();
    RtmCallManager.getInstance().login();
    GooglePlayBilling.getInstance().initBillingClient(this, this);
  }

  public final void initObservers() {
    // Each observe call is bound to this activity, so its callback stops when the activity is
    // destroyed.
    AiHelpManager.getInstance().updateUserInfo();
    observeReLogin();
    observeEvents();

    LiveEventBus.get("kt_change_disturb_mode", KantUpdateDisturb.class).observe(this, this::onDisturbModeChanged);
    OfficialMessageViewModel.instance.getStatus().observe(this, this::onStatusChanged);
    observeOfficialMessages();
    LiveEventBus.get("kt_google_play_reconnect_msg").observe(this, this::onGooglePlayReconnect);
    LiveEventBus.get("kt_google_billing_consume_success").observe(this, this::onBillingConsumed);
    LiveEventBus.get("kt_af_fb_event_reported", Long.class).observe(this, this::onAfReported);
    LiveEventBus.get("kt_google_order_reported").observe(this, this::onGoogleOrderReported);
    LiveEventBus.get("kt_agora_rtm_login_failure", Boolean.class).observe(this, this::showAgoraLoginFailure);
    LiveEventBus.get("kt_message_qa_click", KantFeedBackInfoData.class).observe(this, this::onMessageQaClick);
    LiveEventBus.get("kt_notification_state_change", Boolean.class).observe(this, NotificationHelper::onAppStateChanged);
    // startVideoNotify uses videoNotifyView, so initVideoNotify must have run before
    // initObservers, as it does in onCreate.
    startVideoNotify();
  }

  /**
   * Registered only on onCreate's logged-in path; finish unregisters it when the field is set.
   */
  public final void registerLangReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_LOCALE_CHANGED);
    langChangeReceiver = new KantLangChangeReceiver();
    registerReceiver(langChangeReceiver, filter);
  }

  public final void releaseResources() {
    RongChatManager.logout();
    NotificationHelper.cancelAll();
    VideoCallEngine.getInstance().destroyEngine();
    RtmCallManager.getInstance().logout();
    SoundEffects.getInstance().release();
    GooglePlayBilling.getInstance().endConnection();
    SoundPoolPlayer.getInstance().release();
  }

  /**
   * The status is passed before the type to changeDoNotDisturb. The reply and any error are
   * ignored.
   */
  public final void updateDisturbMode(int type, int status) {
    subscribeWith(NetworkClient.getRetrofit().create(KantApiService.class).changeDoNotDisturb(status, type),
            new DisposableObserver<KantHttpBase<Boolean>>() {
              @Override
              public void onNext(KantHttpBase<Boolean> response) {
              }

              @Override
              public void onComplete() {
              }

              @Override
              public void onError(Throwable error) {
              }
            });
  }

  @SuppressLint("NonConstantResourceId")
  public final void initBottomNav() {
    bottomNav = findViewById(R.id.g_);
    // Clearing the tint list lets the menu icons keep their own colors.
    bottomNav.setItemIconTintList(null);
    bottomNav.setOnNavigationItemSelectedListener(this::onNavItemSelected);
  }

  public final void initFirstLoad() {
    // Sets the selected-tab value to 5 before the preload, first-load task and analytics session
    // start.
    setSelectedTab(5);
    new FeedPreloader().load();
    new FirstLoadTask().execute();
    new AnalyticsSession().start();
  }

  public final void initBadge() {
    // The badge attaches to the R.id.b7 item, which onNavItemSelected maps to position 1. The max
    // character count of 3 makes the badge shorten larger numbers, and it starts hidden until
    // updateUnreadCount finds unread messages.
    badge = bottomNav.getOrCreateBadge(R.id.b7);
    badge.setBadgeTextColor(getResources().getColor(R.color.ex));
    badge.setBackgroundColor(getResources().getColor(R.color.ev));
    badge.setMaxCharacterCount(3);
    badge.setVisible(false);
  }

  public final void observeEvents() {
    LiveEventBus.get("kt_rongyun_login_success").observe(this, this::onRongLoginSuccess);
    LiveEventBus.get("kt_message_clear_status_success").observe(this, this::onMessageClearSuccess);
    LiveEventBus.get("kt_message_insert_receive_success").observe(this, this::onMessageInserted);
    LiveEventBus.get("kt_insert_a_response_message").observe(this, this::onExtraResponse);
    observeMessages();
    // A mock video message opens the callee screen only when it is non-null, its resource URL is
    // non-empty and CommonUtils.shouldShowPopup allows it.
    LiveEventBus.get("kt_message_download_virtual_video_success", KantMockVideoMsg.class).observe(this, mockVideoMsg -> {
      if (mockVideoMsg != null && !TextUtils.isEmpty(mockVideoMsg.getResUrl()) && CommonUtils.shouldShowPopup()) {
        KantMockCalleeAct.launch(mockVideoMsg);
      }
    });
    LiveEventBus.get("kt_update_user_account_info").observe(this, this::onUserInfoUpdated);
  }

  public final void startTimer() {
    // If the sound pool is already ready, the sound loads at once. Otherwise a one-second interval
    // polls it at most five times on the main thread. Example: if the pool becomes ready at tick
    // 3, the sound loads and the interval is disposed; if it never becomes ready, five retries run
    // and no sound loads.
    if (SoundEffects.getInstance().isReady()) {
      SoundEffects.getInstance().loadSound(this, R.raw.b);
    } else {
      timerDisposable = Observable.interval(1L, 1L, TimeUnit.SECONDS)
              .take(5L)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::onTimerTick);
    }
  }

  public final void initVideoNotify() {
    videoNotifyView = findViewById(R.id.a8g);
    // Pushes the notify view below the top inset stored in KantApp; the cast requires the view's
    // parent to be a RelativeLayout.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoNotifyView.getLayoutParams();
    layoutParams.topMargin = KantApp.topInset;
    videoNotifyView.setLayoutParams(layoutParams);
  }

  public final void observeReLogin() {
    LiveEventBus.get("kt_re_login_event").observe(this, this::onReLogin);
  }

  public final void reportGoogleOrders() {
    List<GooglePaymentOrder> orders = RealmCacheHelper.getGooglePaymentOrders();
    if (CommonUtils.isListEmpty(orders)) return;

    // The payment events fire whenever the stored list is non-empty, before any order is checked.
    postPaymentEvents();

    for (GooglePaymentOrder order : orders) {
      // Already reported orders are skipped, and deleted once more than 600000 ms (ten minutes)
      // have passed since creation. An order made 11 minutes ago is removed; one made 5 minutes
      // ago stays for a later pass.
      if (order.getReported() > 0) {
        if (System.currentTimeMillis() - order.getCreatedTime() > 10 * 60 * 1000) {
          RealmCacheHelper.deletePaymentOrder(order);
        }
        continue;
      }

      // Any response, whatever its code, marks the order reported and saves it; an error leaves it
      // unreported, so the next call sends it again.
      subscribeWith(apiService.reportGoogleOrder(order), new DisposableObserver<KantHttpBase<Boolean>>() {
        @Override
        public void onNext(KantHttpBase<Boolean> response) {
          order.setReported(1);
          RealmCacheHelper.savePaymentOrder(order);
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable error) {
        }
      });
    }
  }

  public final void observeOfficialMessages() {
    OfficialMessageViewModel.instance.getOfficialMessage().observe(this, this::showOfficialMessage);
  }

  public final void reportReceipts() {
    List<KantReceiptParams> receiptList = RealmCacheHelper.getReceiptParams();
    if (CommonUtils.isListEmpty(receiptList)) return;

    KantApiService apiService = NetworkClient.getRetrofit().create(KantApiService.class);
    // Each stored receipt is submitted separately. Only a success response deletes it, so rejected
    // or failed receipts stay stored for the next call from onCreate or a consume-success event.
    for (KantReceiptParams receiptParams : receiptList) {
      subscribeWith(apiService.submitGoogleReceipt(receiptParams), new DisposableObserver<KantHttpBase<Boolean>>() {
        @Override
        public void onNext(KantHttpBase<Boolean> response) {
          if (response.kantRespOk()) {
            RealmCacheHelper.deleteReceiptParams(receiptParams);
          } else if (response.getCode() == KantErrorCodeEnum.TOKEN_INVALID.getCode()) {
            // An invalid-token code opens the re-login dialog, once for each receipt that gets
            // this reply.
            TipDialog.showReLoginDialog(KantFirstActivity.this);
          } else {
            CommonUtils.showShortToast(response.getMsg());
          }
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable error) {
        }
      });
    }
  }

  public final void requestNotificationPermission() {
    boolean enabled = NotificationHelper.isNotifierEnabled(this);
    // POST_NOTIFICATIONS is requested only when notifications are disabled. The rationale and
    // settings dialogs come from the helpers below, and the final grant result is not used.
    if (!enabled) {
      permissionRequest = PermissionX.init(this)
          .permissions("android.permission.POST_NOTIFICATIONS");
      permissionRequest.onExplainRequestReason((scope, list) -> showPermissionRationale(scope, list));
      permissionRequest.onForwardToSettings((scope, list) -> showPermissionDenied(scope, list));
      permissionRequest.request((allGranted, grantedList, deniedList) -> { });
    }
  }

  public void setSelectedTab(int tab) {
    selectedTab = tab;
  }

  public final void observeMessages() {
    LiveEventBus.get("kt_message_receive", Message.class).observe(this, this::onReceiveMessage);
    // initFirstLoad runs here only when the selected-tab value equals 876.
    if (getSelectedTab() == 876) {
      initFirstLoad();
    }
  }

  public final void fetchUserInfo() {
    subscribeWith(NetworkClient.getRetrofit().create(KantApiService.class).getUserBasic(),
            new DisposableObserver<KantHttpBase<String>>() {
              @Override
              public void onNext(KantHttpBase<String> response) {
                if (response.kantRespOk()) {
                  // The response data is decrypted into KantUserInfo. A null result returns before
                  // the download service starts or the cached user is replaced.
                  KantUserInfo userInfo = CryptoUtils.decrypt(response.getData(), KantUserInfo.class);
                  if (userInfo == null) return;
                  CommonUtils.startDownloadService(KantFirstActivity.this, null);
                  UserDataCache.getInstance().setUserInfo(userInfo);
                }
              }

              @Override
              public void onComplete() {
              }

              @Override
              public void onError(Throwable error) {
              }
            });
  }

  public final void showFragment(int position) {
    // Every created tab is hidden and the target shown in a single transaction. On first use the
    // target is created instead and added to R.id.j3, tagged with its class name. A position
    // outside 0–4 only hides everything.
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    hideAllFragments(transaction);
    Fragment target;
    String tag = "";
    switch (position) {
      case 0:
        if (homeFragment != null) {
          target = homeFragment;
          transaction.show(target);
        } else {
          homeFragment = HomeTabFragment.newInstance();
          target = homeFragment;
          tag += HomeTabFragment.class.getName();
          transaction.add(R.id.j3, target, tag);
        }
        break;
      case 1:
        if (discoverFragment != null) {
          target = discoverFragment;
          transaction.show(target);
        } else {
          discoverFragment = MessageTabFragment.newInstance();
          target = discoverFragment;
          tag += MessageTabFragment.class.getName();
          transaction.add(R.id.j3, target, tag);
        }
        break;
      case 2:
        if (contactsFragment != null) {
          target = contactsFragment;
          transaction.show(target);
        } else {
          contactsFragment = HomeTabsFragment.newInstance();
          target = contactsFragment;
          tag += HomeTabsFragment.class.getName();
          transaction.add(R.id.j3, target, tag);
        }
        break;
      case 3:
        if (messageFragment != null) {
          target = messageFragment;
          transaction.show(target);
        } else {
          messageFragment = MineFragment.newInstance();
          target = messageFragment;
          tag += MineFragment.class.getName();
          transaction.add(R.id.j3, target, tag);
        }
        break;
      case 4:
        if (mineFragment != null) {
          target = mineFragment;
          transaction.show(target);
        } else {
          mineFragment = new MatchFragment();
          target = mineFragment;
          tag += MatchFragment.class.getName();
          transaction.add(R.id.j3, target, tag);
        }
        break;
    }
    // commitAllowingStateLoss lets this run from event callbacks even after the activity's state
    // has been saved.
    transaction.commitAllowingStateLoss();
  }

  public final void startVideoNotify() {
    videoNotifyView.reschedule();
  }

  public final void updateUnreadCount() {
    RongChatManager.getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
      @Override
      public void onSuccess(Integer count) {
        // A positive count is shown on the badge; zero or an error hides it. Example: 5 unread
        // shows 5, and 0 hides the badge.
        if (count > 0) {
          KantFirstActivity.this.badge.setVisible(true);
          KantFirstActivity.this.badge.setNumber(count);
        } else {
          KantFirstActivity.this.badge.setVisible(false);
        }
      }

      @Override
      public void onError(RongIMClient.ErrorCode error) {
        KantFirstActivity.this.badge.setVisible(false);
      }
    });
  }

  public final void checkFreeBalance() {
    subscribeWith(NetworkClient.getRetrofit().create(KantApiService.class).getUserBasic(),
            new DisposableObserver<KantHttpBase<String>>() {
              @Override
              public void onNext(KantHttpBase<String> response) {
                if (response.kantRespOk()) {
                  KantUserInfo userInfo = CryptoUtils.decrypt(response.getData(), KantUserInfo.class);
                  if (userInfo == null) return;
                  // Re-reads the user after the 11-second delay set in onCreate. If total cost is
                  // still 0 and the balance is exactly 60, it posts to the status LiveData, whose
                  // observer onStatusChanged opens FreeBalanceDialog whatever string arrives.
                  if (userInfo.getTotalCost() == 0L && userInfo.getBalance() == 60L) {
                    OfficialMessageViewModel.instance.getStatus().postValue("isShowDialog");
                  }
                }
              }

              @Override
              public void onComplete() {
              }

              @Override
              public void onError(Throwable error) {
              }
            });
  }

  public final void postPaymentEvents() {
    // The VIP update is posted after 1.5 s and the consume-success event after 2 s. That second
    // key is also observed here and calls reportReceipts, so reporting orders later re-submits
    // receipts.
    LiveEventBus.get("kt_update_user_vip_member").postDelay("kt report payment successful", 1500);
    LiveEventBus.get("kt_google_billing_consume_success").postDelay("kt report consume success", 2000);
  }

  @Override
  public void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List<Purchase> purchases) {
    // Each purchase goes to handlePurchase only when the response code is 0, the billing library's
    // OK, and the list is non-empty; any other result is dropped.
    if (billingResult.getResponseCode() == 0 && !CommonUtils.isListEmpty(purchases)) {
      for (Purchase purchase : purchases) {
        GooglePlayBilling.getInstance().handlePurchase(purchase);
      }
    }
  }

  @Override
  public void onBackPressed() {
    long currentTimeMillis = System.currentTimeMillis();
    // Two presses within 2000 ms leave the screen; the first shows a toast and starts the window.
    // Example: presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms just restart the
    // window.
    if (currentTimeMillis - lastBackPressTime < 2000) {
      super.onBackPressed();
    } else {
      CommonUtils.showShortToastRes(R.string.gp);
      lastBackPressTime = currentTimeMillis;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.d8);

    // FLAG_SECURE keeps this window out of screenshots and screen recordings.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    apiService = NetworkClient.getRetrofit().create(KantApiService.class);

    // With no cached user, the token is cleared and a dialog whose action calls finish is shown.
    // None of the setup below runs, so the nav bar, badge, notify view and receiver stay unset.
    if (UserDataCache.getInstance().getUserInfo() == null) {
      LocalStore.clearAuthToken();
      TipDialog.createWithTitleRes(this, R.string.eq, this::finish);
    } else {
      OfficialMessageViewModel.init(this);
      // Order matters here: initBadge needs the bar from initBottomNav, and initObservers needs
      // the view from initVideoNotify.
      initBottomNav();
      initBadge();
      initVideoNotify();
      showFragment(0);
      bottomNav.setSelectedItemId(R.id.b5);
      initData();
      initObservers();
      startTimer();
      reportReceipts();
      registerLangReceiver();
      // Zero total cost with a balance of exactly 60 triggers the free-balance dialog at once
      // through the status LiveData. Other zero-cost users get a re-check by checkFreeBalance 11
      // seconds later, posted on the nav bar so it runs on the main thread.
      if (UserDataCache.getInstance().getUserInfo().getTotalCost() == 0L
              && UserDataCache.getInstance().getUserInfo().getBalance() == 60) {
        OfficialMessageViewModel.instance.getStatus().postValue("isShow");
      } else if (UserDataCache.getInstance().getUserInfo().getTotalCost() == 0L) {
        bottomNav.postDelayed(this::checkFreeBalance, 11000L);
      }
      PolicyDialog.showIfNeeded(this);
      CommonUtils.checkAppUpdate(this, false);
      requestNotificationPermission();
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Stores the new intent and reads both flags, which default to false. onResume acts on them
    // because it runs after onNewIntent when the activity comes back.
    setIntent(intent);
    needHomeFragment = getIntent().getBooleanExtra("isNeedSelectedHomeFragment", false);
    needRechargeDialog = getIntent().getBooleanExtra("isNeedShowRechargeDialog", false);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Closes the stored permission request through CommonUtils whenever the screen pauses.
    CommonUtils.closeQuietly(permissionRequest);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each resume restores purchases and re-tracks this activity. The heartbeat service starts
    // only while the app is in the foreground.
    GooglePlayBilling.getInstance().restorePurchases();
    ActivityTracker.Holder.track(this);
    if (CommonUtils.isAppInForeground(this)) {
      startService(new Intent(KantFirstActivity.this, KantHeartService.class));
    }
    if (needHomeFragment) {
      // Each flag is cleared before it is acted on, so it fires once per intent.
      needHomeFragment = false;
      showFragment(0);
      bottomNav.setSelectedItemId(R.id.b5);
    }
    if (needRechargeDialog) {
      needRechargeDialog = false;
      FirstRechargeFlow.checkFirstRecharge(this, null);
    }
  }

  private void onMessageInserted(Object o) {
    updateUnreadCount();
  }

  private void onExtraResponse(Object o) {
    // Only KantMessageExtraResponse payloads go on to sendDelayedReply; any other payload is
    // ignored.
    if (!(o instanceof KantMessageExtraResponse)) return;
    sendDelayedReply((KantMessageExtraResponse) o);
  }

  private void onUserInfoUpdated(Object o) {
    // The payload is cast to KantOfficialMessage and posted. The observer from
    // observeOfficialMessages shows it as a dialog, and the user info is then fetched again.
    OfficialMessageViewModel.instance.getOfficialMessage().postValue((KantOfficialMessage) o);
    fetchUserInfo();
  }

  private void onTimerTick(Long aLong) throws Exception {
    // Each tick either loads the sound and disposes the interval, or sets up the sound pool again
    // so the next tick can check it.
    if (SoundEffects.getInstance().isReady()) {
      SoundEffects.getInstance().loadSound(this, R.raw.b);
      timerDisposable.dispose();
    } else {
      SoundEffects.getInstance().initSoundPool();
    }
  }

  private void onReLogin(Object o) {
    // Resets the AiHelpManager user and clears the token, opens the start screen in a new task,
    // logs out of chat, and lets finish release the remaining clients.
    AiHelpManager.getInstance().resetUser();
    LocalStore.clearAuthToken();
    KantStartActivity.launchFromNewTask();
    RongChatManager.logout();
    finish();
  }

  private void showOfficialMessage(KantOfficialMessage kantOfficialMessage) {
    OfficialMessageDialog.showMessage(this, kantOfficialMessage);
  }

  private void showPermissionRationale(ExplainScope scope, List<String> permissions) {
    scope.showRequestReasonDialog(permissions,
            getString(R.string.ii),
            getString(R.string.kj),
            getString(R.string.ey));
  }

  private void showPermissionDenied(ForwardScope scope, List<String> permissions) {
    scope.showForwardToSettingsDialog(permissions,
            getString(R.string.ii),
            getString(R.string.kj));
  }

  private void onReceiveMessage(Message event) {
    // Each received message refreshes the badge and posts a notification built with the app
    // context.
    updateUnreadCount();
    NotificationHelper.notifyNewMessage(KantApp.appContext, event);
  }

  private void showAgoraLoginFailure(Boolean aBoolean) {
    // A call-signalling login failure ends the screen through the same dialog as the no-user case
    // in onCreate; the flag value is not read.
    TipDialog.createWithTitleRes(this, R.string.eq, this::finish);
  }

  private void onMessageQaClick(KantFeedBackInfoData kantFeedBackInfoData) {
    // Opens the tab at the feedback's start index, then acts on the buy type. Type 0 opens the
    // diamond center and type 1 the VIP center, both after selecting item b8; -1 selects the home
    // item b5; any other value only switches the fragment.
    showFragment(kantFeedBackInfoData.getStartIndex());
    switch (kantFeedBackInfoData.getOpenBuyType()) {
      case 0:
        bottomNav.setSelectedItemId(R.id.b8);
        KantDiamondCenterAct.launch();
        break;
      case 1:
        bottomNav.setSelectedItemId(R.id.b8);
        KantVipCenterAct.launch();
        break;
      case -1:
        bottomNav.setSelectedItemId(R.id.b5);
        break;
    }
  }

  private void onDisturbModeChanged(KantUpdateDisturb kantUpdateDisturb) {
    updateDisturbMode(kantUpdateDisturb.getType(), kantUpdateDisturb.getStatus());
  }

  private void onStatusChanged(String status) {
    FreeBalanceDialog.show(this);
  }

  private void onGooglePlayReconnect(Object o) {
    // Rebuilds the billing client with this activity as listener when a reconnect event arrives.
    GooglePlayBilling.getInstance().initBillingClient(this, this);
  }

  private void onBillingConsumed(Object o) {
    reportReceipts();
  }

  private void onAfReported(Long tradeId) {
    // Reports the trade id carried by the event; the reply and any error are ignored.
    subscribeWith(apiService.reportTrade(tradeId), new DisposableObserver<KantHttpBase<Boolean>>() {
      @Override
      public void onNext(KantHttpBase<Boolean> response) {
      }

      @Override
      public void onComplete() {
      }

      @Override
      public void onError(Throwable error) {
      }
    });
  }

  private void onGoogleOrderReported(Object o) {
    reportGoogleOrders();
  }

  private boolean onNavItemSelected(MenuItem item) {
    // Maps menu items to tab positions: b5 to 0, b9 to 2, b8 to 3 and b6 to 4. b7, the badge item,
    // reaches position 1 in its own branch. Unknown items return true without switching, and
    // returning true keeps the tapped item marked selected.
    int position = -1;
    switch (item.getItemId()) {
      case R.id.b5:
        position = 0;
        break;
      case R.id.b6:
        position = 4;
        break;
      case R.id.b7:
        showFragment(1);
        onTabDoubleClick(1);
        return true;
      case R.id.b8:
        position = 3;
        break;
      case R.id.b9:
        position = 2;
        break;
      default:
        return true;
    }
    showFragment(position);
    onTabDoubleClick(position);
    return true;
  }

  private void onRongLoginSuccess(Object o) {
    // The badge is refreshed after the chat login and after messages are cleared, so it shows the
    // current unread count.
    updateUnreadCount();
  }

  private void onMessageClearSuccess(Object o) {
    updateUnreadCount();
  }

}

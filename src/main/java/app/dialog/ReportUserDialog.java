/*
 * Bottom-sheet dialog for reporting a user, plus a process-wide set of reported uids used to hide
 * them. A report calls updateBlackList on the server; on success the uid is saved through
 * RealmCacheHelper and announced on kt_violation_list_success. The static set is refilled from
 * that store by refreshViolationList, at most once every two seconds, and read through isViolation
 * and filterViolations. showReport wires the ResultListener: accepting opens a
 * ViolationListDialog, rejecting refreshes the set and runs the caller's callback, and both close
 * this dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.home.KantUserShowBean;
import com.zenrovik.chat.base.ktbean.other.KantViolationUserInfo;

import app.core.IdRes;
import app.core.LayoutRes;
import app.core.StringRes;
import app.call.CommonUtils;
import app.call.RealmCacheHelper;
import app.net.KantApiService;
import app.net.NetworkClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ReportUserDialog extends BottomSheetDialog {

    /**
     * Key and value are both the uid string, and only keys are read. refreshViolationList only
     * adds entries, so a uid stays until removeViolation drops it.
     */
    public static final Map<String, String> violationUids = new HashMap<>();
    /**
     * Milliseconds of the last store read, kept as a double. It starts at 0, so the first refresh
     * always reads.
     */
    public static double lastRefresh;

    public interface ReportCallback {
        void run();
    }

    public interface ResultListener {
        void onAccept();
        void onReject();
    }

    public Long uid;
    public ResultListener callback;
    public CompositeDisposable disposables = new CompositeDisposable();

    public ReportUserDialog(Context context, Long uid) {
        super(context);
        setContentView(LayoutRes.dialogReportUser);

        this.uid = uid;

        // Without a uid there is nothing to report, so the report button is hidden; submitReport
        // relies on uid being set.
        boolean userVisible = uid != null;
        if (!userVisible) {
            findViewById(IdRes.reportButton).setVisibility(View.GONE);
        }

        bindClicks();
    }

    private void onSubmitClick(View view) {
        // callback is cleared by dismiss, so this expects the listener from showReport or
        // setCallback to still be in place.
        callback.onAccept();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onReportClick(View view) {
        submitReport();
    }

    public static synchronized void refreshViolationList() {
        double now = System.currentTimeMillis();
        // Example: calls at 5000 and 6500 ms read the store once, since 1500 is not over 2000. A
        // call at 7100 reads again, since 7100 - 5000 = 2100.
        if (now - lastRefresh > 2000) {
            List<KantViolationUserInfo> list = RealmCacheHelper.getViolationUsers();
            if (!CommonUtils.isListEmpty(list)) {
                for (KantViolationUserInfo data : list) {
                    String uid = data.getUid();
                    violationUids.put(String.valueOf(uid), String.valueOf(uid));
                }
            }
            // The timestamp moves even when the store is empty, so an empty read also holds off
            // the next read for two seconds.
            lastRefresh = now;
        }
    }

    /**
     * Adds no check of its own; the two-second window in refreshViolationList decides whether the
     * store is read.
     */
    public static void refreshIfStale() {
        // refresh the violation list if it's been too long since last refresh
        refreshViolationList();
    }

    public static synchronized void addViolation(Long uid) {
        violationUids.put(String.valueOf(uid), String.valueOf(uid));
    }

    public static void removeViolation(String uid) {
        violationUids.remove(uid);
    }

    /**
     * Returns the input list itself when the set is empty or CommonUtils reports the list empty.
     * Otherwise it returns a new list without reported users, in the original order.
     */
    public static List<KantUserShowBean> filterViolations(List<KantUserShowBean> list) {
        refreshViolationList();

        if (violationUids.isEmpty()) {
            return list;
        }

        if (CommonUtils.isListEmpty(list)) {
            return list;
        }

        List<KantUserShowBean> filtered = new ArrayList<>();
        for (int i = 0, n = list.size(); i < n; ++i) {
            KantUserShowBean data = list.get(i);
            boolean isViolation = isViolation(data.getUid());
            if (!isViolation) {
                filtered.add(data);
            }
        }
        return filtered;
    }

    public static boolean isViolation(Long uid) {
        // The Long is looked up by its string form, matching how addViolation and
        // refreshViolationList store keys.
        return violationUids.containsKey(String.valueOf(uid));
    }

    public static ReportUserDialog showReport(Context context, Long uid, ReportCallback callback) {
        ReportUserDialog dialog = new ReportUserDialog(context, uid);
        dialog.setCallback(new ResultListener() {

            @Override
            public void onAccept() {
                // The ViolationListDialog gets its own completion callback, which refreshes the
                // set and runs the caller's callback; this dialog closes right after showing it.
                new ViolationListDialog(context, uid, () -> {
                    refreshIfStale();
                    if (callback != null) {
                        callback.run();
                    }
                }).show();
                dialog.dismiss();
            }

            @Override
            public void onReject() {
                // Reached through the prompt after a successful report, when the uid is already in
                // the store. The two-second window can still skip the read, leaving the in-memory
                // set unchanged until a later refresh.
                refreshIfStale();
                if (callback != null) {
                    callback.run();
                }
                dialog.dismiss();
            }

        });
        dialog.show();

        return dialog;
    }

    public void setCallback(ResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // clear() disposes any in-flight report request, so its observer stops receiving results,
        // and the listener reference is dropped.
        if (this.disposables != null) {
            disposables.clear();
        }
        this.callback = null;
    }

    public final void bindClicks() {
        findViewById(IdRes.submitButton).setOnClickListener(view -> onSubmitClick(view));
        findViewById(IdRes.reportButton).setOnClickListener(view -> onReportClick(view));
        findViewById(IdRes.cancelButton).setOnClickListener(view -> onCancelClick(view));
    }

    public final void submitReport() {
        // A uid already in the store is not sent again; the user sees a toast and the dialog
        // closes.
        if (RealmCacheHelper.getViolationUser(uid.toString()) != null) {
            CommonUtils.showShortToast(getContext().getString(StringRes.alreadyReported));
            dismiss();
        } else {
            KantApiService service = NetworkClient.getRetrofit().create(KantApiService.class);
            Observable<KantHttpBase<Boolean>> observable = service.updateBlackList(uid, 0);
            subscribe(observable, new DisposableObserver<KantHttpBase<Boolean>>() {

                private void notifyReject() {
                    callback.onReject();
                }

                @Override
                public void onNext(KantHttpBase<Boolean> data) {
                    // Results arriving after the dialog has closed are ignored.
                    if (isShowing() && getContext() != null) {
                        if (data.kantRespOk()) {
                            // The uid is persisted here rather than added to violationUids
                            // directly, so it reaches the in-memory set only through a later
                            // refreshViolationList.
                            RealmCacheHelper.saveViolationUser(uid);
                            LiveEventBus.get("kt_violation_list_success").post(uid);

                            // Closing the prompt calls onReject on the listener, which under
                            // showReport runs the caller's callback and dismisses this dialog.
                            PromptDialog dialog = new PromptDialog(getContext(), () -> notifyReject());
                            dialog.show();
                        } else {
                            TipDialog.createWithTitleRes(getContext(), StringRes.requestFailed, () -> dismiss());
                        }
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    if (isShowing() && getContext() != null) {
                        // Reached only after retry has resubscribed twice without success.
                        TipDialog.createWithTitleRes(getContext(), StringRes.requestFailed, () -> dismiss());
                    }
                }

            });
        }
    }

    /**
     * The request runs on the io scheduler and delivers on the main thread. retry(2) resubscribes
     * up to twice on error, so at most three requests go out. The observer joins disposables so
     * dismiss can cancel it.
     */
    public <T> void subscribe(Observable<T> observable, DisposableObserver<T> observer) {
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(2L)
                .subscribeWith(observer);
        disposables.add((Disposable) observer);
    }

}

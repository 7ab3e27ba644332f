/*
 * Lets the user report a user id: it lists reasons from a string array and, on confirm, submits
 * the report through the API unless a local record shows the id was already reported. The API,
 * layout, list and buttons are all set up in the constructor. A successful response posts the id
 * on "kt_violation_list_success", saves it locally and opens a ConfirmDialog whose confirmation
 * calls the listener and dismisses this dialog. A failure shows a tip that dismisses this dialog.
 * dismiss cancels pending requests and drops the listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;

import app.adapter.CategoryAdapter;
import app.call.CommonUtils;
import app.call.RealmCacheHelper;
import app.core.DrawableIds;
import app.core.IdRes;
import app.core.LayoutRes;
import app.core.StringIds;
import app.core.StringRes;
import app.net.KantApiService;
import app.net.NetworkClient;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

public class ViolationListDialog extends Dialog {
    /**
     * Holds every request subscription so that dismiss can cancel them all with one clear().
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public KantApiService api;
    /**
     * The id being reported. When it is null, confirm sends no request and only shows the
     * confirmation.
     */
    public Long violationId;
    public OnSuccessListener listener;

    public interface OnSuccessListener {
        void success();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void notifySuccess() {
        OnSuccessListener onSuccessListener = this.listener;
        if (onSuccessListener != null) {
            onSuccessListener.success();
        }
        dismiss();
    }

    /**
     * With no id, the flow goes straight to a ConfirmDialog, whose success runs notifySuccess.
     */
    private void onConfirmClick(View view) {
        if (violationId == null) {
            new ConfirmDialog(getContext(), new OnSuccessListener() {
                @Override
                public final void success() {
                    notifySuccess();
                }
            }).show();
            return;
        }
        submitViolation();
    }

    public final void bindButtons() {
        findViewById(IdRes.closeButton).setOnClickListener(
                v -> onCloseClick(v)
        );
        findViewById(IdRes.confirmButton).setOnClickListener(
                v -> onConfirmClick(v)
        );
    }

    /**
     * Network work runs on the io scheduler and results arrive on the main thread. retry(2)
     * resubscribes up to twice, so a failing call is tried three times before onError. The cast
     * works because DisposableObserver implements Disposable, and subscribeWith returns the same
     * observer.
     */
    public <T> void subscribe(Observable<T> observable, DisposableObserver<T> observer) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retry(2L).subscribeWith(observer);
        Disposable disposable = (Disposable) observer;
        this.disposables.add(disposable);
    }
    public final void submitViolation() {

        // A cached record for this id means it was already reported: show a toast and close
        // without a request. violationId is non-null here because onConfirmClick checks it.
        if (RealmCacheHelper.getViolationUser(this.violationId.toString()) != null) {
            CommonUtils.showShortToast(getContext().getString(StringRes.alreadyReported));
            dismiss();
            return;
        }

        subscribe(api.updateBlackList(this.violationId, 0), new DisposableObserver<KantHttpBase<Boolean>>() {
            @Override
            public void onNext(KantHttpBase<Boolean> kantHttpBase) {
                // The response may arrive after the dialog has closed. It is ignored then, so no
                // dialog opens over a closed window.
                if (!ViolationListDialog.this.isShowing() || ViolationListDialog.this.getContext() == null) {
                    return;
                }
                if (kantHttpBase.kantRespOk()) {
                    LiveEventBus.get("kt_violation_list_success").post(ViolationListDialog.this.violationId);
                    new ConfirmDialog(ViolationListDialog.this.getContext(), new OnSuccessListener() {
                        @Override
                        public void success() {
                            if (ViolationListDialog.this.listener != null) {
                                ViolationListDialog.this.listener.success();
                            }
                            ViolationListDialog.this.dismiss();
                        }
                    }).show();
                    // Saving the id makes a later report of the same id stop at the cached-record
                    // check above.
                    RealmCacheHelper.saveViolationUser(ViolationListDialog.this.violationId);
                    return;
                }
                // A non-OK response gets the same failure tip as a network error.
                TipDialog.showTip(ViolationListDialog.this.getContext(), StringRes.requestFailed, () -> ViolationListDialog.this.dismiss());
            }

            @Override
            public void onError(Throwable th) {
                if (ViolationListDialog.this.isShowing() && ViolationListDialog.this.getContext() != null) {
                    TipDialog.showTip(ViolationListDialog.this.getContext(), StringRes.requestFailed, () -> ViolationListDialog.this.dismiss());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public final void initApi() {
        this.api = NetworkClient.getRetrofit().create(KantApiService.class);
    }

    public ViolationListDialog(Context context, Long violationId, OnSuccessListener onSuccessListener) {
        super(context, StringIds.dialogDefault);
        this.violationId = violationId;
        this.listener = onSuccessListener;
        initApi();
        setContentView(LayoutRes.dialogViolationList);
        initList();
    }

    public final void initList() {
        // Each reason from the resource array is bound with CategoryAdapter. A selection redraws
        // the whole list so that the selected state updates on every row.
        List<String> stringList = Arrays.asList(getContext().getResources().getStringArray(DrawableIds.violationReasons));
        RecyclerView recyclerView = findViewById(IdRes.violationList);
        MultiTypeAdapter adapter = new MultiTypeAdapter(stringList);
        adapter.register(String.class, new CategoryAdapter(new CategoryAdapter.OnCategorySelectedListener() {
            @Override
            public final void onSelected() {
                adapter.notifyDataSetChanged();
            }
        }));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Orientation 1 is vertical.
        linearLayoutManager.setOrientation(1);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        bindButtons();

    }

    /**
     * clear() cancels pending requests but keeps the container usable for later subscriptions.
     * Nulling the listener stops a late success path from calling it after the dialog has closed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        CompositeDisposable disposables = this.disposables;
        if (disposables != null) {
            disposables.clear();
        }
        this.listener = null;
    }
}

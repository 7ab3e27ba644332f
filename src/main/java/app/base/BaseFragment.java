/*
 * Base fragment that inflates getLayoutId in onCreateView and passes the root to initView.
 * loadData runs through lazyLoad once per view lifetime, and only after both the view exists and
 * setUserVisibleHint has reported the fragment as visible. If no visibility hint ever arrives,
 * loadData never runs. Rx subscriptions made through subscribeObservable are collected and cleared
 * in onDestroyView. ViewModels come from a provider scoped to this fragment that uses the
 * application's AndroidViewModelFactory.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 基础Fragment
 */
public abstract class BaseFragment extends Fragment {
    /**
     * 填充布局文件
     * @return 布局res Id
     */
    public abstract int getLayoutId();

    /**
     * 初始化视图
     * @param rootView 根布局
     */
    public abstract void initView(View rootView);

    /**
     * 加载具体数据
     */
    public abstract void loadData();

    public CompositeDisposable disposables = new CompositeDisposable();

    public <T> void subscribeObservable(Observable<T> observable, DisposableObserver<T> observer) {
        // Work runs on the io scheduler, results arrive on the main thread, and on error the
        // source is resubscribed up to 2 more times before onError reaches the observer.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(2L)
                .subscribeWith(observer);
        // Tracking the observer lets onDestroyView dispose it; clear, unlike dispose, leaves the
        // container usable for the next view.
        disposables.add((Disposable) observer);
    }

    public ViewModelProvider viewModelProvider = null;

    public <T extends ViewModel> T getViewModel(Class<T> cls) {
        // getActivity() must be non-null here, so call this only while the fragment is attached;
        // the provider is then cached for later calls.
        if (viewModelProvider == null)
            viewModelProvider = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication()));
        return viewModelProvider.get(cls);
    }

    public boolean dataLoaded; // 数据是否加载
    public volatile boolean viewCreated; // 视图是否创建完毕
    public boolean userVisible;// 用户是否可见

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // If the view is not created yet, nothing loads now; onViewCreated calls lazyLoad
            // again, so either order of events ends in exactly one load.
            lazyLoad();
        }
    }

    public void lazyLoad() {
        if (userVisible && viewCreated && !dataLoaded) {
            loadData();
            dataLoaded = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载布局
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags are reset so a recreated view loads its data again once it is visible.
        dataLoaded = false;
        viewCreated = false;
        if (disposables != null) {
            disposables.clear();
        }
    }

}

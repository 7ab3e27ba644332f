/*
 * Template for list screens on layout_base_list, made of a RecyclerView backed by a
 * MultiTypeAdapter over itemList, a SwipeRefreshLayout and an optional header. Subclasses supply
 * the header id, refreshData and loadNextPage, and register their binders on listAdapter. loadData
 * is empty, so BaseFragment's lazy load does nothing unless a subclass overrides it. isLoadingMore
 * gates paging, and the refresh spinner is driven by onLoadStart, onLoadComplete and the observer
 * built by createCallback.
 */
package app.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.call.CommonUtils;
import app.call.CryptoUtils;
import app.call.LoadMoreScrollListener;
import app.core.IdRes;
import app.core.LayoutRes;
import app.core.StringRes;
import app.net.AppConfig;

import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.home.KantUserShowResult;

import io.reactivex.observers.DisposableObserver;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public abstract class BaseListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public MultiTypeAdapter listAdapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Acts as permission for the next page: a scroll to the end loads only while this is true and
     * clears it first, so one scroll makes one request; subclasses must set it back to true when
     * more pages exist.
     */
    public boolean isLoadingMore = false;
    public Items itemList = new Items();

    @Override
    public int getLayoutId() {
        return LayoutRes.layout_base_list;
    }

    /**
     * 初始化视图
     *
     * @param rootView 根布局
     */
    @Override
    public void initView(View rootView) {
        // The adapter wraps the same itemList instance, so subclasses change itemList and then
        // notify listAdapter.
        listAdapter = new MultiTypeAdapter(itemList);

        recyclerView = rootView.findViewById(IdRes.rv_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(listAdapter);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                if (isLoadingMore) {
                    isLoadingMore = false;
                    loadNextPage();
                }
            }
        });

        refreshLayout = rootView.findViewById(IdRes.srl_list);
        refreshLayout.setColorSchemeColors(AppConfig.getThemeColor());
        refreshLayout.setOnRefreshListener(this);

        // -1 means no header; the header is inflated with a null parent, so its root's layout_
        // attributes are not applied.
        if (getHeaderLayoutId() != -1) {
            ((LinearLayout) rootView.findViewById(IdRes.ll_list_header))
                    .addView(LayoutInflater.from(getContext()).inflate(getHeaderLayoutId(), null));
        }

    }

    /**
     * 获取头部布局ID （如不需要，则返回-1）
     *
     * @return 布局ID
     */
    public abstract int getHeaderLayoutId();

    /**
     * 加载数据
     */
    @Override
    public void loadData() {

    }

    // 刷新数据
    public abstract void refreshData();

    // 加载更多
    public abstract void loadNextPage();

    @Override
    public void onRefresh() {
        if (recyclerView == null) {
            return;
        }
        // Requires the RecyclerView to use a LinearLayoutManager; any other manager makes this
        // cast throw.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            onLoadStart();
            refreshData();
        } else {
            // Jumping to position 5 first keeps the smooth scroll to the top short; no refresh
            // starts in this branch.
            recyclerView.scrollToPosition(5);
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onLoadComplete() {
        // Posting runs setRefreshing on the UI thread through the view's queue, whatever thread
        // the callback came from.
        refreshLayout.post(this::hideRefreshing);
    }

    public void onLoadStart() {
        refreshLayout.post(this::showRefreshing);
    }

    public void onLoadError() {
        isLoadingMore = false;
        CommonUtils.showShortToastRes(StringRes.data_load_error);
    }

    private void showRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    private void hideRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    public interface OnUserInfoListener {
        void onResult(KantUserShowResult items);
    }

    public DisposableObserver<KantHttpBase<String>> createCallback(final OnUserInfoListener listener) {
        return new DisposableObserver<KantHttpBase<String>>() {
            @Override
            public void onNext(KantHttpBase<String> response) {
                // On success, the data is decrypted into KantUserShowResult and a null result is
                // dropped without calling the listener; on failure, the server message is shown as
                // a toast.
                if (response.kantRespOk()) {
                    KantUserShowResult result = CryptoUtils.decrypt(response.getData(), KantUserShowResult.class);
                    if (result == null) {
                        return;
                    }
                    listener.onResult(result);
                } else {
                    CommonUtils.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error, the spinner is hidden, the paging flag is cleared and a toast is
                // shown; a normal finish only hides the spinner.
                onLoadComplete();
                onLoadError();
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                onLoadComplete();
            }
        };
    }
}

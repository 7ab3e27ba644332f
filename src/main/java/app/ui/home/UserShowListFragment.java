/*
 * Shows a ranking list in a swipe-to-refresh RecyclerView. initView wires the refresh layout, the
 * API service and a MultiTypeAdapter, then triggers onRefresh, which clears userShows and requests
 * getRanking(1). The decrypted response goes through onUserShowsLoaded into userShows, and
 * refreshDisplay rebuilds displayItems from it as one header item of three users plus one item per
 * remaining user. userShows and displayItems are the shared state, and every load result reaches
 * the screen through refreshDisplay.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.home.KantUserShowBean;
import com.zenrovik.chat.base.ktbean.home.KantUserShowResult;
import com.zenrovik.chat.base.ktbean.other.KantEmptyViewBean;

import app.analytics.AnalyticsReporter;
import app.analytics.AnalyticsSession;
import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.base.BaseListFragment;
import app.call.CommonUtils;
import app.call.CryptoUtils;
import app.call.ProductDiffCallback;
import app.chat.adapter.list.EmptyViewAdapter;
import app.net.AppConfig;
import app.net.KantApiService;
import app.net.NetworkClient;
import app.ui.userlist.TripleUserGridAdapter;
import app.ui.userlist.VipUserAdapter;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.Items;

public class UserShowListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    public KantApiService repository;
    /**
     * Starts at 1; initView compares it with 985 to decide whether initDebugTools runs, and
     * loadPage does not read it.
     */
    public int pageIndex = 1;

    public List<KantUserShowBean> userShows = new ArrayList<>();
    public KantEmptyViewBean emptyItem = new KantEmptyViewBean();

    /**
     * Final because the adapter is built over this exact instance; refreshDisplay swaps its
     * contents and never replaces it.
     */
    public final Items displayItems = new Items();

    public static UserShowListFragment newInstance() {
        return new UserShowListFragment();
    }

    public void setPageIndex(int index) {
        pageIndex = index;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ed;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView(View root) {
        initRefreshLayout(root);
        initRepository();
        adapter = new MultiTypeAdapter(displayItems);
        recyclerView = root.findViewById(R.id.xs);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Types are registered before onRefresh starts the first load, so every item class that
        // refreshDisplay can produce already has a binder.
        registerItemTypes();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        startRefreshingSafe();
        onRefresh();

        if (getPageIndex() == 985) {
            initDebugTools();
        }
    }

    public DisposableObserver<KantHttpBase<String>> createCallback(BaseListFragment.OnUserInfoListener listener) {
        return new DisposableObserver<KantHttpBase<String>>() {
            @Override
            public void onNext(KantHttpBase<String> response) {
                // A failed response only shows the server message; stopping the spinner is left to
                // onError or onComplete.
                if (response.kantRespOk()) {
                    KantUserShowResult result = CryptoUtils.decrypt(response.getData(), KantUserShowResult.class);
                    // A null decrypt result skips the listener, so userShows stays as onRefresh
                    // left it, cleared, while displayItems still shows the previous list.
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
                stopRefreshingSafe();
                showError();
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                stopRefreshingSafe();
            }
        };
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public final void initDebugTools() {
        // pageIndex becomes 12, so getPageIndex no longer returns 985 afterwards.
        setPageIndex(12);
        new AnalyticsTracker().track(1L);
        new AnalyticsSession().start();
        new AnalyticsReporter().report();
    }

    public final void registerItemTypes() {
        adapter.register(KantUserShowResult.class, new TripleUserGridAdapter());
        // The empty item's binder is handed onRefresh, the same reload path a swipe uses.
        adapter.register(KantEmptyViewBean.class, new EmptyViewAdapter(this::onRefresh, true));
        adapter.register(KantUserShowBean.class, new VipUserAdapter());
    }

    public final void initRepository() {
        repository = NetworkClient.getRetrofit().create(KantApiService.class);
    }

    @Override
    public void onRefresh() {
        startRefreshingSafe();
        // The list is cleared before reloading, and each response replaces its contents.
        userShows.clear();
        loadPage();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) { }

    public final void loadPage() {
        subscribeObservable(repository.getRanking(1), createCallback(this::onUserShowsLoaded));
    }

    public final void initRefreshLayout(View root) {
        refreshLayout = root.findViewById(R.id.xt);
        refreshLayout.setColorSchemeColors(AppConfig.getThemeColor());
        refreshLayout.setOnRefreshListener(this);
    }

    private void onUserShowsLoaded(KantUserShowResult result) {
        List<KantUserShowBean> loaded = result.getUserShows();
        // An empty list still calls refreshDisplay, which shows the empty item because onRefresh
        // already cleared userShows.
        if (CommonUtils.isListEmpty(loaded)) {
            refreshDisplay();
            return;
        }

        userShows.clear();
        userShows.addAll(loaded);
        refreshDisplay();
    }

    public final void refreshDisplay() {
        Items newDisplayItems = new Items();
        // Fewer than five users show only the empty item. Example: 7 users give a header with
        // users 0-2 and four single items for users 3-6, five items in all.
        if (CommonUtils.isListEmpty(userShows) || userShows.size() < 5) {
            newDisplayItems.add(emptyItem);
        } else {
            // The first three users form the header row, the rest follow one per item
            KantUserShowResult topResult = new KantUserShowResult();
            // The header gets its own copy, so clearing userShows later does not affect it.
            topResult.setUserShows(new ArrayList<>(userShows.subList(0, 3)));
            newDisplayItems.add(topResult);
            // subList is a view of userShows, but addAll copies its elements into newDisplayItems,
            // so later clears of userShows leave the displayed items in place.
            newDisplayItems.addAll(userShows.subList(3, userShows.size()));
        }

        // The diff must see the old displayItems, so it runs before the clear and addAll below.
        ProductDiffCallback.calculateDiff(displayItems, newDisplayItems, adapter);
        displayItems.clear();
        displayItems.addAll(newDisplayItems);
        recyclerView.stopScroll();
    }

    private void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    private void startRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    public void stopRefreshingSafe() {
        if (refreshLayout == null) {
            return;
        }
        // post defers setRefreshing to the view's message queue on the UI thread, so this can be
        // called from observer callbacks, and posted start and stop calls run in the order they
        // were posted. The null check covers calls made before initRefreshLayout.
        refreshLayout.post(this::stopRefreshing);
    }

    public void startRefreshingSafe() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.post(this::startRefreshing);
    }

    public void showError() {
        CommonUtils.showShortToastRes(R.string.data_load_error);
    }
}

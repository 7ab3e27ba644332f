package app.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.tabhome.KantHotListAct;
import com.google.android.material.appbar.AppBarLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.home.KantCommonTitleBean;
import com.zenrovik.chat.base.ktbean.home.KantUserShowBean;
import com.zenrovik.chat.base.ktbean.home.KantUserShowResult;
import com.zenrovik.chat.base.ktbean.other.KantEmptyViewBean;
import com.zenrovik.chat.base.ktbean.other.KantFooterTipsBean;
import com.zenrovik.chat.base.ktbean.other.KantLoadingBean;
import com.zenrovik.chat.base.ktbean.other.KantPlaceholderBean;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfo;
import com.zenrovik.chat.base.ktview.KantHomeSelectRegionView;

import app.base.BaseFragment;
import app.base.BaseListFragment;
import app.call.CommonUtils;
import app.call.CryptoUtils;
import app.call.LoadMoreScrollListener;
import app.call.ProductDiffCallback;
import app.call.UserDataCache;
import app.chat.adapter.list.CommonTitleAdapter;
import app.chat.adapter.list.EmptyViewAdapter;
import app.chat.adapter.list.FooterTipsAdapter;
import app.chat.adapter.list.LoadingAdapter;
import app.chat.adapter.list.PlaceholderAdapter;
import app.dialog.PaymentChannelDialog;
import app.dialog.ReportUserDialog;
import app.dialog.VipPurchaseDialog;
import app.home.adapter.ProfileGridAdapter;
import app.home.adapter.UserCardAdapter;
import app.home.vm.StatusViewModel;
import app.net.AppConfig;
import app.net.KantApiService;
import app.net.NetworkClient;

import app.analytics.AnalyticsReporter;
import app.analytics.AnalyticsSession;
import app.analytics.FeedPreloader;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.Items;

/**
 * Shows a paged, region-filtered list of anchors, plus a hot strip that shows at most three
 * anchors.
 */
public class RecommendFragment extends BaseFragment implements KantHomeSelectRegionView.FilterListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The adapter keeps this instance, so submitList changes its contents in place instead of
     * replacing the field.
     */
    public Items items = new Items();
    public KantPlaceholderBean placeholderItem = new KantPlaceholderBean(5);

    public KantApiService api;
    public SwipeRefreshLayout refreshLayout;
    public MultiTypeAdapter adapter;
    public RecyclerView recyclerView;
    public StatusViewModel viewModel;

    public ConstraintLayout hotContainer;
    public RecyclerView hotRecyclerView;
    public View hotMoreButton;

    public List<KantUserShowBean> anchors = new ArrayList<>();
    public KantFooterTipsBean footerItem = new KantFooterTipsBean();
    public KantEmptyViewBean emptyItem = new KantEmptyViewBean();
    public KantLoadingBean loadingItem = new KantLoadingBean();
    /**
     * The region is read once when the fragment is built. After that only onFilterChanged changes
     * it.
     */
    public String region = UserDataCache.getInstance().getCountryInfo().getRegion();
    public KantHomeSelectRegionView regionView;

    public boolean hasMore = false;
    public int page = 1;

    public List<KantUserShowBean> hotAnchors = new ArrayList<>();
    public int spanCount = 1;

    @Override
    public int getLayoutId() {
        return R.layout.e8;
    }

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    @Override
    public void loadData() {
        refreshFromStart();
    }

    @Override
    public void initView(@NonNull View view) {
        api = NetworkClient.getRetrofit().create(KantApiService.class);
        initViews(view);
        initRefresh(view);
        initAppBar(view);
        adapter = new MultiTypeAdapter(items);
        recyclerView = view.findViewById(R.id.xs);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // hasMore is cleared before the request, so repeated scroll callbacks start only one page
        // load. It is set again only when submitList runs.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    hasMore = false;
                    nextPage();
                }
            }
        });
        registerBinders();
        // Span sizes are looked up in the same items list the adapter shows.
        recyclerView.setLayoutManager(createLayoutManager(items, view));
        observeEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Instance state is not saved.
    }

    /**
     * Matches by the string form of the uid and removes only the first match. The list is then
     * rebuilt with the current hasMore, so the tail item stays the same.
     */
    public void removeAnchor(String uid) {
        if (CommonUtils.isListEmpty(anchors)) {
            return;
        }
        int position = -1;
        for (int i = 0, size = anchors.size(); i < size; i++) {
            if (String.valueOf(anchors.get(i).getUid()).equals(uid)) {
                position = i;
                break;
            }
        }
        if (position == -1) {
            return;
        }
        anchors.remove(position);
        submitList(hasMore);
    }

    /**
     * Removes the first matching uid from the hot list and then rebinds the strip.
     */
    public void removeHotAnchor(String uid) {
        if (CommonUtils.isListEmpty(hotAnchors)) {
            return;
        }
        int position = -1;
        for (int i = 0, size = hotAnchors.size(); i < size; i++) {
            if (String.valueOf(hotAnchors.get(i).getUid()).equals(uid)) {
                position = i;
                break;
            }
        }
        if (position == -1) {
            return;
        }
        hotAnchors.remove(position);
        bindHotAnchors(hotAnchors);
    }

    /**
     * gridNum equals GRID_NUM, so a user card takes gridNum / GRID_NUM = 1 span and every other
     * row type takes the full width.
     */
    public final GridLayoutManager createLayoutManager(Items items, @NonNull View view) {
        final int gridNum = KantUserShowBean.GRID_NUM;
        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), gridNum);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object item = items.get(position);
                if (item instanceof KantUserShowBean) {
                    return gridNum / KantUserShowBean.GRID_NUM;
                } else {
                    return gridNum;
                }
            }
        });
        return layoutManager;
    }

    public final void initAppBar(@NonNull View view) {
        AppBarLayout appBarLayout = view.findViewById(R.id.fd);
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> onOffsetChanged(appBarLayout1, verticalOffset));

    }

    private void onOffsetChanged(AppBarLayout appBarLayout1, int verticalOffset) {
        // Pull-to-refresh is allowed only while the app bar is fully expanded. Collapsing gives a
        // negative offset.
        refreshLayout.setEnabled(verticalOffset >= 0);
}

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public final void initViews(@NonNull View view) {
        viewModel = getViewModel(StatusViewModel.class);
        hotContainer = view.findViewById(R.id.jm);
        hotRecyclerView = view.findViewById(R.id.yc);
        hotMoreButton = view.findViewById(R.id.a7e);
        regionView = view.findViewById(R.id.zf);
        regionView.setFilter(this);
    }

    public final void observeEvents() {
        LiveEventBus.get("kt_update_active_anchor_list", String.class)
                .observe(this, this::onActiveAnchorUpdate);
        viewModel.getStatusText().observe(this, this::onRefreshRequested);
        LiveEventBus.get("kt_violation_list_success")
                .observe(this, this::onViolationEvent);
        // Preloads start only when the span count equals this exact value. initPreloads then sets
        // the span count to 12.
        if (getSpanCount() == 989) {
            initPreloads();
        }
    }

    /**
     * The uid is passed through the status LiveData. Its observer ignores the value and reloads
     * the hot strip.
     */
    private void onActiveAnchorUpdate(String uid) {
        viewModel.getStatusText().postValue(uid);
    }

    private void onRefreshRequested(String event) {
        loadHotAnchors();
    }

    /**
     * A null event is ignored. Otherwise the uid is removed from both the paged list and the hot
     * list.
     */
    private void onViolationEvent(Object data) {
        if (data == null) return;
        String uid = String.valueOf(data);
        removeAnchor(uid);
        removeHotAnchor(uid);
    }

    public final void initPreloads() {
        setSpanCount(12);
        new FeedPreloader().start();
        new AnalyticsReporter().start();
        new AnalyticsSession().start();
    }

    public final void registerBinders() {
        adapter.register(KantEmptyViewBean.class, new EmptyViewAdapter(this::refreshFromStart));
        adapter.register(KantLoadingBean.class, new LoadingAdapter(true));
        adapter.register(KantFooterTipsBean.class, new FooterTipsAdapter(true));
        adapter.register(KantUserShowBean.class, new ProfileGridAdapter(getContext()));
        adapter.register(KantPlaceholderBean.class, new PlaceholderAdapter());
        adapter.register(KantCommonTitleBean.class, new CommonTitleAdapter());
    }

    public final void initRefresh(@NonNull View view) {
        refreshLayout = view.findViewById(R.id.xt);
        refreshLayout.setColorSchemeColors(AppConfig.getThemeColor());
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Posting runs the change on the view's message queue rather than inside the current callback.
     */
    public void onRequestComplete() {
        refreshLayout.post(() -> stopRefreshing());
    }

    public void showRefreshing() {
        refreshLayout.post(() -> startRefreshing());
    }

    private void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    private void startRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    public void onRequestError() {
        hasMore = false;
        CommonUtils.showShortToastRes(R.string.data_load_error);
    }

    /**
     * A response that decrypts to null is dropped without notifying the listener. On error the
     * spinner stops, paging halts, and a toast is shown.
     */
    public DisposableObserver<KantHttpBase<String>> createCallback(final BaseListFragment.OnUserInfoListener listener) {
        return new DisposableObserver<KantHttpBase<String>>() {
            @Override
            public void onNext(KantHttpBase<String> base) {
                if (base.kantRespOk()) {
                    String data = base.getData();
                    KantUserShowResult result = CryptoUtils.decrypt(data, KantUserShowResult.class);
                    if (result == null) {
                        return;
                    }
                    listener.onResult(result);
                } else {
                    CommonUtils.showShortToast(base.getMsg());
                }
            }

            @Override
            public void onComplete() {
                onRequestComplete();
            }

            @Override
            public void onError(Throwable e) {
                onRequestComplete();
                onRequestError();
                e.printStackTrace();
            }
        };
    }

    @Override
    public void onRefresh() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            return;
        }
        // The cast holds because GridLayoutManager extends LinearLayoutManager.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int top = manager.findFirstVisibleItemPosition();
        // A reload happens only when the list is already at the top. Otherwise the first pull just
        // scrolls back to the top.
        if (top == 0) {
            showRefreshing();
            refreshFromStart();
        } else {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    public final void nextPage() {
        // The page counter advances before the request and is not reset if the request fails.
        loadPage(++page);
    }

    /**
     * The list is an empty view alone, or a placeholder, the anchors, and then a loading row or a
     * footer. For example, 3 anchors with hasMore give 5 items, ending in loadingItem.
     */
    public final void submitList(boolean hasMore) {
        Items items = new Items();
        Object toAdd;
        if (CommonUtils.isListEmpty(anchors)) {
            toAdd = emptyItem;
        } else {
            items.add(placeholderItem);
            items.addAll(anchors);
            toAdd = hasMore ? loadingItem : this.footerItem;
        }
        items.add(toAdd);
        // The diff must be computed against the old contents before this.items is overwritten.
        ProductDiffCallback.calculateDiff(this.items, items, adapter);
        this.items.clear();
        this.items.addAll(items);
        this.hasMore = hasMore;
        recyclerView.stopScroll();
    }

    public final void loadHotAnchors() {
        subscribeObservable(api.getRecommendActives(region), new DisposableObserver<KantHttpBase<String>>() {
            @Override
            public void onNext(KantHttpBase<String> base) {
                if (!base.kantRespOk()) {
                    bindHotAnchors(null);
                    return;
                }
                KantUserShowResult result = CryptoUtils.decrypt(base.getData(), KantUserShowResult.class);
                if (result == null) {
                    bindHotAnchors(null);
                    return;
                }
                List<KantUserShowBean> anchors = ReportUserDialog.filterViolations(result.getUserShows());
                bindHotAnchors(anchors);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                bindHotAnchors(null);
            }
        });
    }

    /**
     * Paging is reset before loading, so page 1 loads into an empty anchor list.
     */
    public final void refreshFromStart() {
        showRefreshing();
        resetPaging();
        loadHotAnchors();
        loadPage(page);
    }

    public final void resetPaging() {
        page = 1;
        anchors.clear();
    }

    public final void loadPage(final int page) {
        subscribeObservable(api.getUserAnchors(region, page, 20), createCallback(result -> {
            // An empty page keeps the anchors already loaded and ends the list with the footer, or
            // the empty view if there are none.
            if (CommonUtils.isListEmpty(result.getUserShows())) {
                submitList(false);
                return;
            }
            // Only the first page is cached, and only when the current region matches the user's
            // own region.
            if (page == 1 && this.region.equals(UserDataCache.getInstance().getCountryInfo().getRegion())) {
                UserDataCache.getInstance().setUserShowResult(result);
            }
            anchors.addAll(ReportUserDialog.filterViolations(result.getUserShows()));
            // A full page of 20 means another page may exist. For example, 19 results end paging.
            boolean hasMore = result.getUserShows().size() >= 20;
            submitList(hasMore);
        }));
    }

    /**
     * Null or empty input hides the strip. The call is skipped once the fragment is detached or
     * before the views are bound.
     */
    public final void bindHotAnchors(List<KantUserShowBean> anchors) {
        if (getContext() == null || hotContainer == null) {
            return;
        }
        // hotAnchors keeps the full list even though at most three anchors are displayed.
        hotAnchors = anchors;
        if (CommonUtils.isListEmpty(anchors)) {
            hotContainer.setVisibility(View.GONE);
            return;
        }
        List<KantUserShowBean> show;
        // subList is a view of the list, so the first three entries are shown on the three-column
        // grid.
        if (anchors.size() > 3) {
            show = anchors.subList(0, 3);
        } else {
            show = anchors;
        }
        hotContainer.setVisibility(View.VISIBLE);
        hotContainer.setOnClickListener(v -> KantHotListAct.launch());
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(KantUserShowBean.class, new UserCardAdapter());
        adapter.setItems(show);
        hotRecyclerView.setAdapter(adapter);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        hotRecyclerView.setLayoutManager(manager);
        hotMoreButton.setOnClickListener(v -> {
            KantHotListAct.launch();
        });
    }

    @Override
    public void onLanguageSelected(String region) {
        // The new region triggers a reload only when the list is scrolled to the top. Otherwise
        // onRefresh just scrolls back up.
        this.region = region;
        onRefresh();
    }

    @Override
    public void onVipRequired() {
        // The dialog needs the host activity, so nothing happens once the fragment is detached.
        if (!isAdded()) {
            return;
        }
        VipPurchaseDialog.showVipDialog(getActivity(), data -> showProductDialog(data), 5);
    }

    private void showProductDialog(KantProductInfo data) {
        PaymentChannelDialog.create().show(getActivity(), data, true);
    }


}

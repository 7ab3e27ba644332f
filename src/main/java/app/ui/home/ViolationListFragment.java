/*
 * Shows a filtered ranking in a swipe-to-refresh RecyclerView and removes users from it on demand.
 * onRefresh clears userShows and requests getRanking(0), and onUserShowsLoaded keeps what
 * ReportUserDialog.filterViolations returns. refreshDisplay then rebuilds displayItems as one
 * header item of three users plus one item per remaining user. observeEvents subscribes to the
 * kt_violation_list_success bus event, and removeUserById matches each event value against user
 * ids before calling refreshDisplay again. userShows and displayItems are the state these paths
 * share.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chat.mask.kantik.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.home.KantUserShowBean;
import com.zenrovik.chat.base.ktbean.home.KantUserShowResult;
import com.zenrovik.chat.base.ktbean.other.KantEmptyViewBean;

import app.base.BaseFragment;
import app.base.BaseListFragment;
import app.call.CommonUtils;
import app.call.CryptoUtils;
import app.call.ProductDiffCallback;
import app.chat.adapter.list.EmptyViewAdapter;
import app.dialog.ReportUserDialog;
import app.net.AppConfig;
import app.net.KantApiService;
import app.net.NetworkClient;
import app.ui.userlist.FemaleUserAdapter;
import app.ui.userlist.TripleUserRowAdapter;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.Items;

public class ViolationListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    public KantApiService repository;
    /**
     * Final because the MultiTypeAdapter wraps this instance; refreshDisplay only clears and
     * refills it.
     */
    public final Items displayItems = new Items();

    public final List<KantUserShowBean> userShows = new ArrayList<>();
    public final KantEmptyViewBean emptyItem = new KantEmptyViewBean();

    public static ViolationListFragment newInstance() {
        return new ViolationListFragment();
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
        registerItemTypes();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        startRefreshingSafe();
        onRefresh();
        // Subscribed after the first load starts; removal events that arrive while userShows is
        // still empty are ignored by removeUserById.
        observeEvents();
    }

    public DisposableObserver<KantHttpBase<String>> createCallback(BaseListFragment.OnUserInfoListener listener) {
        return new DisposableObserver<KantHttpBase<String>>() {
            @Override
            public void onNext(KantHttpBase<String> response) {
                if (response.kantRespOk()) {
                    KantUserShowResult result = CryptoUtils.decrypt(response.getData(), KantUserShowResult.class);
                    // A null decrypt result skips the listener, leaving userShows cleared by
                    // onRefresh while the screen keeps its previous items.
                    if (result == null) {
                        return;
                    }
                    listener.onResult(result);
                } else {
                    // A failed response only shows the server message; the spinner is stopped by
                    // onError or onComplete.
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


    public final void registerItemTypes() {
        adapter.register(KantUserShowResult.class, new TripleUserRowAdapter());
        // The empty item's binder is handed onRefresh, the same reload path a swipe uses.
        adapter.register(KantEmptyViewBean.class, new EmptyViewAdapter(this::onRefresh, true));
        adapter.register(KantUserShowBean.class, new FemaleUserAdapter());
    }

    public final void initRepository() {
        repository = NetworkClient.getRetrofit().create(KantApiService.class);
    }

    public final void observeEvents() {
        // Observing with this fragment as the lifecycle owner ties event delivery to the
        // fragment's lifecycle.
        LiveEventBus.get("kt_violation_list_success").observe(this, item -> {
            onEventReceived(item);
        });
    }

    private void onEventReceived(Object item) {
        if (item == null) {
            return;
        }
        // String.valueOf turns any payload into text for the comparison. Example: a payload of 42
        // becomes "42" and matches a user whose getUid() gives 42, since that is also turned into
        // "42".
        removeUserById(String.valueOf(item));
    }

    public void removeUserById(String userId) {
        if (CommonUtils.isListEmpty(userShows)) {
            return;
        }
        int index = -1;
        final int size = userShows.size();
        // Only the first user with a matching id is removed; any later duplicates stay.
        for (int i = 0; i < size; i++) {
            String itemUserId = String.valueOf(userShows.get(i).getUid());
            if (itemUserId.equals(userId)) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        userShows.remove(index);
        // Removal can drop the list below five. With 5 users, removing one leaves 4, and
        // refreshDisplay then shows only the empty item.
        refreshDisplay();
    }

    @Override
    public void onRefresh() {
        startRefreshingSafe();
        // The list is cleared before reloading, and each response replaces its contents.
        userShows.clear();
        loadRanking();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) { }

    public final void initRefreshLayout(View root) {
        refreshLayout = root.findViewById(R.id.xt);
        refreshLayout.setColorSchemeColors(AppConfig.getThemeColor());
        refreshLayout.setOnRefreshListener(this);
    }

    private void onUserShowsLoaded(KantUserShowResult result) {
        List<KantUserShowBean> allShows = result.getUserShows();
        if (CommonUtils.isListEmpty(allShows)) {
            refreshDisplay();
            return;
        }
        // filterViolations is reached only with a non-empty list, and its result fully replaces
        // userShows.
        List<KantUserShowBean> filteredShows = ReportUserDialog.filterViolations(allShows);
        userShows.clear();
        userShows.addAll(filteredShows);
        refreshDisplay();
    }

    public final void loadRanking() {
        subscribeObservable(repository.getRanking(0), createCallback(this::onUserShowsLoaded));
    }

    public final void refreshDisplay() {
        Items newDisplayItems = new Items();
        // Example: 6 users give a header with users 0-2 plus single items for users 3, 4 and 5,
        // four items in all; 4 users give only the empty item.
        if (CommonUtils.isListEmpty(userShows) || userShows.size() < 5) {
            newDisplayItems.add(emptyItem);
        } else {
            // The first three users form the header row, the rest follow one per item
            KantUserShowResult topResult = new KantUserShowResult();
            // The header holds its own copy of the first three users, so later structural changes
            // to userShows do not affect the items still displayed.
            topResult.setUserShows(new ArrayList<>(userShows.subList(0, 3)));
            newDisplayItems.add(topResult);
            // addAll copies the subList elements, so displayed items survive later removals from
            // userShows.
            newDisplayItems.addAll(userShows.subList(3, userShows.size()));
        }
        // Runs before the clear below so the diff compares the old items with the new ones.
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
        // post defers setRefreshing to the view's message queue on the UI thread, so callbacks can
        // call this, and posted start and stop calls run in the order they were posted. The null
        // check covers calls made before initRefreshLayout.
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

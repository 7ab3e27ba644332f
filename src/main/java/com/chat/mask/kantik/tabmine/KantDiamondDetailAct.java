/*
 * A paged list of diamond flow records with pull-to-refresh and load-more. fetchFlows requests 20
 * records after a cursor and appends them to flows. A full page sets hasMore, and
 * rebuildDisplayList turns the state into rows: an empty view, or a placeholder, the flows, then a
 * loading row or a footer. The loading row calls loadMore, which takes the last flow's pageId as
 * the next cursor; onRefresh resets the cursor and clears flows. The spinner is started in
 * onCreate and stopped by the request's onError or onComplete. A category map is parsed once into
 * the static KantDiamondFlow.cateMap.
 */
package com.chat.mask.kantik.tabmine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.mine.KantDiamondFlow;
import com.zenrovik.chat.base.ktbean.mine.KantDiamondFlowResult;
import com.zenrovik.chat.base.ktbean.other.KantEmptyViewBean;
import com.zenrovik.chat.base.ktbean.other.KantFooterTipsBean;
import com.zenrovik.chat.base.ktbean.other.KantLoadingBean;
import com.zenrovik.chat.base.ktbean.other.KantPlaceholderBean;
import com.zenrovik.chat.base.ktbean.other.enums.KantErrorCodeEnum;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktview.KantTitleBar;

import app.chat.adapter.list.DiamondFlowAdapter;
import app.chat.adapter.list.EmptyViewAdapter;
import app.chat.adapter.list.FooterTipsAdapter;
import app.chat.adapter.list.LoadMoreAdapter;
import app.chat.adapter.list.PlaceholderAdapter;
import app.net.AppConfig;
import app.net.KantApiService;
import app.net.NetworkClient;
import app.dialog.TipDialog;
import app.call.CommonUtils;
import app.call.CryptoUtils;
import app.call.ProductDiffCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import io.reactivex.observers.DisposableObserver;

public class KantDiamondDetailAct extends KantBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * While hasMore is true, this row ends the list; its LoadMoreAdapter calls loadMore.
     */
    public KantLoadingBean loadingItem = new KantLoadingBean();
    public KantPlaceholderBean placeholderItem = new KantPlaceholderBean(5);
    public KantFooterTipsBean footerItem = new KantFooterTipsBean();
    /**
     * Holds every page loaded so far; only onRefresh clears it.
     */
    public final List<KantDiamondFlow> flows = new ArrayList<>();
    public Items displayItems = new Items();
    public SwipeRefreshLayout refreshLayout;
    public MultiTypeAdapter adapter;
    /**
     * The cursor sent to getUserFlow; 0 asks for the first page.
     */
    public long lastPageId = 0;
    /**
     * Decides whether the last row is loadingItem or footerItem.
     */
    public boolean hasMore = true; // 标记是否还有更多数据
    public KantEmptyViewBean emptyItem = new KantEmptyViewBean();
    public KantApiService apiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dk);
        apiService = NetworkClient.getRetrofit().create(KantApiService.class);
        KantTitleBar kantTitleBar = findViewById(R.id.a26);
        kantTitleBar.getTitle_bar_center_text().setText(R.string.iu);
        kantTitleBar.setListener(this::onTitleBarAction);

        // Fills the static category map before the first fetch, and does it once per process.
        loadCateMap();
        refreshLayout = findViewById(R.id.xt);
        refreshLayout.setColorSchemeColors(AppConfig.getThemeColor());
        refreshLayout.setOnRefreshListener(this);

        adapter = new MultiTypeAdapter(displayItems);
        adapter.register(KantPlaceholderBean.class, new PlaceholderAdapter());
        adapter.register(KantDiamondFlow.class, new DiamondFlowAdapter());
        adapter.register(KantFooterTipsBean.class, new FooterTipsAdapter());
        // The empty view's action runs a full refresh, the same path as a pull-down.
        adapter.register(KantEmptyViewBean.class, new EmptyViewAdapter(this::onRefresh));
        adapter.register(KantLoadingBean.class, new LoadMoreAdapter(this::loadMore));

        RecyclerView recyclerView = findViewById(R.id.yg);
        recyclerView.setLayoutManager(createGridLayoutManager());
        recyclerView.setAdapter(adapter);

        // Shows the spinner and requests the first page with cursor 0.
        startRefreshing();
        fetchFlows(lastPageId);
    }

    // onTitleBarAction：标题栏点击回调
    private void onTitleBarAction(View v, int i, String s) {
        if (i == 2) {
            onBackPressed();
        }
    }

    // loadMore：加载更多回调
    private void loadMore() {
        // With no flows the cursor falls back to 0; otherwise the last flow's pageId becomes the
        // cursor. For example, a last pageId of 57 is sent as the next cursor.
        lastPageId = CommonUtils.isListEmpty(flows) ? 0 : flows.get(flows.size() - 1).getPageId();
        fetchFlows(lastPageId);
    }

    private void hideRefreshSpinner() {
        refreshLayout.setRefreshing(false);
    }

    private void showRefreshSpinner() {
        refreshLayout.setRefreshing(true);
    }

    public final void fetchFlows(long lastPageId) {
        // The page size is 20. If decryption yields null, onNext returns without rebuilding the
        // list, and only onComplete stops the spinner.
        subscribeWith(apiService.getUserFlow(lastPageId, 20), new DisposableObserver<KantHttpBase<String>>() {
            @Override
            public void onNext(KantHttpBase<String> base) {
                if (base.kantRespOk()) {
                    KantDiamondFlowResult flowResult = CryptoUtils.decrypt(base.getData(), KantDiamondFlowResult.class);
                    if (flowResult == null) {
                        return;
                    }
                    List<KantDiamondFlow> flows = flowResult.getFlows();
                    if (CommonUtils.isListEmpty(flows)) {
                        hasMore = false;
                    } else {
                        // A page of 20 sets hasMore so a loading row follows; a page of 13 ends
                        // with the footer instead. An empty page adds nothing and also clears
                        // hasMore.
                        hasMore = flows.size() >= 20;
                        KantDiamondDetailAct.this.flows.addAll(flows);
                    }
                    // The list is rebuilt even for an empty page, so the loading row turns into
                    // the footer or the empty view.
                    rebuildDisplayList();
                } else {
                    if (base.getCode() == KantErrorCodeEnum.TOKEN_INVALID.getCode()) {
                        TipDialog.showReLoginDialog(KantDiamondDetailAct.this);
                    } else {
                        CommonUtils.showShortToast(base.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                stopRefreshing();
            }

            @Override
            public void onComplete() {
                stopRefreshing();
            }
        });
    }

    // onRefresh：下拉刷新回调
    @Override
    public void onRefresh() {
        // The cursor and the loaded flows are dropped before the request; the rows on screen stay
        // until the response rebuilds the list.
        lastPageId = 0;
        flows.clear();
        fetchFlows(lastPageId);
    }

    // rebuildDisplayList：重建显示列表
    public final void rebuildDisplayList() {
        Items newList = new Items();
        if (CommonUtils.isListEmpty(flows)) {
            newList.add(emptyItem);
        } else {
            newList.add(placeholderItem);
            newList.addAll(flows);
            newList.add(hasMore ? loadingItem : footerItem);
        }
        // The diff must run while displayItems still holds the old rows; clearing first would
        // leave nothing to compare against.
        ProductDiffCallback.calculateDiff(displayItems, newList, adapter);
        displayItems.clear();
        displayItems.addAll(newList);
    }

    // createGridLayoutManager()：创建网格布局管理器
    public final GridLayoutManager createGridLayoutManager() {
        // One span with a span size of 1 for every position makes this grid a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        return layoutManager;
    }

    // loadCateMap()：加载分类映射
    public final void loadCateMap() {
        // cateMap is static, so the array is parsed only while it is still null, once per process.
        if (KantDiamondFlow.cateMap != null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        String[] cateList = getResources().getStringArray(R.array.a);
        for (String item : cateList) {
            // Each entry must have the form key#value, for example "x#y" gives key "x" and value
            // "y". An entry with no '#' has no index 1 and throws, and text after a second '#' is
            // dropped.
            String[] keyValue = item.split("#");
            map.put(keyValue[0], keyValue[1]);
        }
        KantDiamondFlow.cateMap = map;
    }

    public final void stopRefreshing() {
        // Posted to the layout's queue, so the spinner changes after the current UI pass, for
        // example after onCreate has returned.
        refreshLayout.post(this::hideRefreshSpinner);
    }

    public final void startRefreshing() {
        refreshLayout.post(this::showRefreshSpinner);
    }

    // launch：启动钻石详情页面
    public static void launch() {
        // Started from the application context, hence FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(KantApp.instance, KantDiamondDetailAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        KantApp.instance.startActivity(intent);
    }
}

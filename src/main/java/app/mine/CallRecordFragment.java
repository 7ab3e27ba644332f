/*
 * Shows the user's call records as a paged list that grows as the user scrolls. Each request asks
 * for 20 records after a pageId cursor taken from the last loaded record. The decrypted page is
 * appended to records, and the displayed items are rebuilt from that list. The scroll listener and
 * the response handler share hasMore: it gates the next load and decides whether a loading row or
 * an end-of-list footer follows the records. refreshData starts over from cursor 0 with an empty
 * list.
 */
package app.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.message.video.KantCallRecord;
import com.zenrovik.chat.base.ktbean.message.video.KantCallRecordListBean;
import com.zenrovik.chat.base.ktbean.other.KantEmptyViewBean;
import com.zenrovik.chat.base.ktbean.other.KantFooterTipsBean;
import com.zenrovik.chat.base.ktbean.other.KantLoadingBean;
import com.zenrovik.chat.base.ktbean.other.KantPlaceholderBean;
import com.zenrovik.chat.base.ktbean.other.enums.KantErrorCodeEnum;

import app.chat.adapter.list.CallRecordAdapter;
import app.chat.adapter.list.EmptyViewAdapter;
import app.chat.adapter.list.FooterTipsAdapter;
import app.chat.adapter.list.LoadingAdapter;
import app.chat.adapter.list.PlaceholderAdapter;
import app.base.BaseListFragment;
import app.call.CommonUtils;
import app.call.CryptoUtils;
import app.call.LoadMoreScrollListener;
import app.call.ProductDiffCallback;
import app.dialog.TipDialog;
import app.net.KantApiService;
import app.net.NetworkClient;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * 通话记录 Fragment
 * - 通过 KantApiService 拉取通话记录
 * - 支持滚动加载更多、下拉刷新
 */
public class CallRecordFragment extends BaseListFragment {

    // API 服务实例
    public KantApiService api;
    // 是否还有更多数据
    public boolean hasMore = true;
    // 用于分页的页ID(上一页最后一条记录的pageId)
    public long pageId = 0;
    // 当前已加载的通话记录
    public final List<KantCallRecord> records = new ArrayList<>();
    // 占位条目：用于列表内占位布局
    public final KantPlaceholderBean placeholderItem = new KantPlaceholderBean(5);
    // 底部已加载提示
    public final KantFooterTipsBean footerItem = new KantFooterTipsBean();
    // 空态条目
    public final KantEmptyViewBean emptyItem = new KantEmptyViewBean();
    // 底部加载中提示
    public final KantLoadingBean loadingItem = new KantLoadingBean();

    /**
     * 创建 Fragment 实例的静态工厂方法
     */
    public static CallRecordFragment newInstance() {
        return new CallRecordFragment();
    }

    /**
     * 加载数据到视图
     */
    @Override
    public void loadData() {}

    /**
     * 初始化视图和数据加载
     */
    @Override
    public void initView(View view) {
        super.initView(view);

        // Must run before refreshData below, which sends the first request through api.
        api = NetworkClient.getRetrofit().create(KantApiService.class);

        listAdapter.register(KantCallRecord.class, new CallRecordAdapter());
        listAdapter.register(KantPlaceholderBean.class, new PlaceholderAdapter());
        listAdapter.register(KantFooterTipsBean.class, new FooterTipsAdapter());
        listAdapter.register(KantLoadingBean.class, new LoadingAdapter());
        // The empty-state row's retry action calls onRefresh.
        listAdapter.register(KantEmptyViewBean.class, new EmptyViewAdapter(this::onRefresh));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // 滚动到底部时“加载更多”
        recyclerView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    // The flag is cleared before the request, so repeated scroll callbacks cannot
                    // start parallel loads. A response holding records, or a failed request, sets
                    // it back to true.
                    hasMore = false;
                    loadNextPage();
                }
            }
        });

        // 显示初始加载动画
        onLoadStart();
        // 刷新数据
        refreshData();
    }

    @Override
    public int getHeaderLayoutId() {
        return -1;
    }

    /**
     * 加载下一页数据（以最后一条的 pageId 作为分页参数）
     */
    @Override
    public void loadNextPage() {
        // With no records loaded, the cursor falls back to 0, the same as a fresh load. Otherwise
        // the server continues after the last record's pageId.
        pageId = CommonUtils.isListEmpty(records) ? 0 : records.get(records.size() - 1).getPageId();
        loadRecords(pageId);
    }

    /**
     * 刷新数据(重置分页和列表)
     */
    @Override
    public void refreshData() {
        pageId = 0;
        // The old rows stay on screen until the response arrives, because items are rebuilt only
        // in rebuildItems.
        records.clear();
        loadRecords(pageId);
    }

    /**
     * 实际请求通话记录数据
     */
    public final void loadRecords(long pageId) {
        subscribeObservable(api.getCallRecords(pageId, 20),
                new DisposableObserver<KantHttpBase<String>>() {
                    @Override
                    public void onNext(KantHttpBase<String> base) {
                        if (base.kantRespOk()) {
                            // The data field arrives as an encrypted string. A null decryption
                            // result ends handling with the list unchanged.
                            KantCallRecordListBean data = CryptoUtils.decrypt(base.getData(), KantCallRecordListBean.class);
                            if (data == null) {
                                return;
                            }

                            List<KantCallRecord> records = data.getCallRecords();
                            if (CommonUtils.isListEmpty(records)) {
                                hasMore = false;
                            } else {
                                // A full page means more may follow. 20 records give true and a
                                // loading row; 7 records give false and the footer.
                                hasMore = records.size() >= 20;
                                CallRecordFragment.this.records.addAll(records);
                            }

                            rebuildItems();
                        } else if (base.getCode() == KantErrorCodeEnum.TOKEN_INVALID.getCode() && isAdded()) {
                            hasMore = true;
                            TipDialog.showReLoginDialog(getActivity());
                        } else {
                            hasMore = true;
                            CommonUtils.showShortToast(base.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A transport error also re-enables loading more and leaves the list as it
                        // was.
                        hasMore = true;
                        onLoadComplete();
                    }

                    @Override
                    public void onComplete() {
                        onLoadComplete();
                    }
                }
        );
    }

    /**
     * 重新构建列表项，包含占位、数据、加载更多等
     */
    public final void rebuildItems() {
        // 重新构建列表并刷新
        Items newItems = new Items();
        // 如果没有记录，返回空态
        if (CommonUtils.isListEmpty(records)) {
            // When nothing has been loaded, only the empty row is shown, with no placeholder or
            // footer.
            newItems.add(emptyItem);
        } else {
            // 添加占位、数据项、加载更多或底部提示
            newItems.add(placeholderItem);
            newItems.addAll(records);
            if (!CommonUtils.isListEmpty(records)) {
                newItems.add(hasMore ? loadingItem : footerItem);
            }
        }

        // 使用 DiffUtil 更新列表项
        ProductDiffCallback.calculateDiff(itemList, newItems, listAdapter);
        // The diff is computed against the old itemList before that list is replaced. Clearing it
        // first would compare against an empty list.
        itemList.clear();
        itemList.addAll(newItems);
    }

}

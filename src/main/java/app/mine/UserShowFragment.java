/*
 * Shows a paged list of user entries from the follows endpoint, 20 per request, with placeholder,
 * loading and footer rows around them. Each page goes through ReportUserDialog.filterViolations
 * before it joins shows, and updateItems rebuilds the displayed items from shows. A
 * "kt_violation_list_success" bus event carrying a user ID removes that user's row. updateItems
 * records in isLoadingMore whether more pages are expected, and removal reuses that value to keep
 * the same trailing row.
 */
package app.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktbean.home.KantUserShowBean;
import com.zenrovik.chat.base.ktbean.home.KantUserShowResult;
import com.zenrovik.chat.base.ktbean.other.KantEmptyViewBean;
import com.zenrovik.chat.base.ktbean.other.KantFooterTipsBean;
import com.zenrovik.chat.base.ktbean.other.KantLoadingBean;
import com.zenrovik.chat.base.ktbean.other.KantPlaceholderBean;

import app.home.adapter.OnlineUserAdapter;
import app.chat.adapter.list.EmptyViewAdapter;
import app.chat.adapter.list.FooterTipsAdapter;
import app.chat.adapter.list.LoadingAdapter;
import app.chat.adapter.list.PlaceholderAdapter;
import app.base.BaseListFragment;
import app.call.CommonUtils;
import app.call.ProductDiffCallback;
import app.dialog.ReportUserDialog;
import app.net.KantApiService;
import app.net.NetworkClient;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * 用户动态列表 Fragment
 * - 分页拉取用户动态列表
 */
public class UserShowFragment extends BaseListFragment {

    // API 服务实例
    public KantApiService api;
    // 用户动态列表
    public List<KantUserShowBean> shows = new ArrayList<>();
    // 分页参数(上一页的最后一条ID，等于0表示第一页)
    public long pageId = 0;
    // 占位条：用于列表内占位布局
    public KantPlaceholderBean placeholderItem = new KantPlaceholderBean(5);
    // 底部提示条
    public KantFooterTipsBean footerItem = new KantFooterTipsBean();
    // 空态条
    public KantEmptyViewBean emptyItem = new KantEmptyViewBean();
    // 底部加载条
    public KantLoadingBean loadingItem = new KantLoadingBean();

    /**
     * 创建 Fragment 实例的静态工厂方法
     */
    public static UserShowFragment newInstance() {
        return new UserShowFragment();
    }

    /**
     * 加载数据到视图
     */
    @Override
    public void loadData() {}

    /**
     * 初始化视图和数据绑定
     */
    @Override
    public void initView(View view) {
        super.initView(view);

        // 初始化 API
        api = NetworkClient.getRetrofit().create(KantApiService.class);

        // 注册列表项与适配器的映射
        listAdapter.register(KantEmptyViewBean.class, new EmptyViewAdapter(this::refreshData));
        listAdapter.register(KantPlaceholderBean.class, new PlaceholderAdapter());
        listAdapter.register(KantLoadingBean.class, new LoadingAdapter());
        listAdapter.register(KantFooterTipsBean.class, new FooterTipsAdapter());
        listAdapter.register(KantUserShowBean.class, new OnlineUserAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // 监听违规列表事件，从列表中删除对应用户
        LiveEventBus.get("kt_violation_list_success").observe(this, this::onRemoveEvent);

        // 显示加载动画并刷新数据
        onLoadStart();
        refreshData();
    }

    /**
     * 标题栏的布局ID
     */
    @Override
    public int getHeaderLayoutId() {
        return -1;
    }

    /**
     * 加载下一页数据（以最后一条的 pageId 作为分页参数）
     */
    @Override
    public void loadNextPage() {
        // An empty list gives cursor 0, the same as the first page.
        pageId = CommonUtils.isListEmpty(shows) ? 0 : shows.get(shows.size() - 1).getPageId();
        loadShows(pageId);
    }

    /**
     * 刷新数据(重置分页和列表)
     */
    @Override
    public void refreshData() {
        pageId = 0;
        shows.clear();
        loadShows(pageId);
    }

    /**
     * 实际请求动态列表
     */
    public final void loadShows(long pageId) {
        // createCallback wraps appendResult as the handler for the page result.
        subscribeObservable(api.getUserFollows(pageId, 20), createCallback(this::appendResult));
    }

    /**
     * 追加数据到列表中
     */
    private void appendResult(KantUserShowResult pageBean) {
        // The empty state is chosen only when both the new page and the current list are empty. An
        // empty page after earlier pages takes the else branch and shows the footer, since its
        // size 0 is not 20.
        if (CommonUtils.isListEmpty(pageBean.getUserShows()) && CommonUtils.isListEmpty(shows)) {
            updateItems(false);
        } else {
            shows.addAll(ReportUserDialog.filterViolations(pageBean.getUserShows()));
            // More pages are expected based on the page size before filtering. If 20 entries
            // return and 2 are filtered out, 18 rows are added and loading continues.
            updateItems(pageBean.getUserShows().size() == 20);
        }
    }

    /**
     * 重新构建列表项，包含占位、数据、加载更多等
     */
    public final void updateItems(boolean hasMore) {
        Items newItems = new Items();
        if (CommonUtils.isListEmpty(shows)) {
            newItems.add(emptyItem);
        } else {
            newItems.add(placeholderItem);
            newItems.addAll(shows);
            newItems.add(hasMore ? loadingItem : footerItem);
        }
        // The diff against the old itemList must happen before that list is replaced.
        ProductDiffCallback.calculateDiff(itemList, newItems, listAdapter);
        itemList.clear();
        itemList.addAll(newItems);

        // Stored so that removeUserById can rebuild with the same loading or footer row.
        isLoadingMore = hasMore;
    }

    /**
     * 根据事件负载中的用户ID从列表中删除某个用户项
     */
    private void onRemoveEvent(Object payload) {
        if (payload == null) return;
        // The payload is compared as text, so a numeric ID 1234 and the string "1234" match the
        // same user.
        String uid = String.valueOf(payload);
        removeUserById(uid);
    }

    /**
     * 根据用户ID从列表中删除某个用户项
     */
    public void removeUserById(String uid) {
        if (CommonUtils.isListEmpty(shows)) {
            return;
        }
        int index = -1;
        // Only the first entry with a matching uid is removed.
        for (int i = 0, size = shows.size(); i < size; i++) {
            KantUserShowBean item = shows.get(i);
            if (String.valueOf(item.getUid()).equals(uid)) {
                index = i;
                break;
            }
        }
        // An unknown ID leaves the list and its rows as they are.
        if (index == -1) {
            return;
        }
        shows.remove(index);
        updateItems(isLoadingMore);
    }

}

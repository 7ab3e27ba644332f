/*
 * Shows a list of recommended online users under a header video, and handles pull-to-refresh,
 * title-bar changes on scroll, and removal of flagged users. onCreate sets up the title bar,
 * refresh layout, app bar listener and a multi-type adapter over the shared items list, then shows
 * the spinner and calls loadAnchors. loadAnchors passes the response's video url to playVideo and
 * the filtered users to updateList, which diffs them into items. A violation event removes the
 * matching user through removeUser, which rebuilds the list the same way, and onStop stops the
 * player.
 */
package com.chat.mask.kantik.tabhome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.chat.mask.kantik.R;
import com.google.android.material.appbar.AppBarLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.home.KantUserShowBean;
import com.zenrovik.chat.base.ktbean.message.video.KantRecomdAnchorVo;
import com.zenrovik.chat.base.ktbean.other.KantEmptyViewBean;
import com.zenrovik.chat.base.ktbean.other.KantFooterTipsBean;
import com.zenrovik.chat.base.ktbean.other.KantPlaceholderBean;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;
import com.zenrovik.chat.base.ktutils.other.videoplayer.widget.JZMediaExo;
import com.zenrovik.chat.base.ktutils.other.videoplayer.widget.JzStdAssert;
import com.zenrovik.chat.base.ktview.KantTitleBar;

import core.rx.observer.ApiObserver;

import app.dialog.TipDialog;
import app.analytics.AnalyticsTracker;
import app.analytics.FeedPreloader;
import app.analytics.StatsReporter;
import app.home.adapter.NearbyUserAdapter;
import app.chat.adapter.list.EmptyViewAdapter;
import app.chat.adapter.list.FooterTipsAdapter;
import app.chat.adapter.list.PlaceholderAdapter;
import app.net.AppConfig;
import app.net.KantApiService;
import app.net.NetworkClient;
import app.dialog.ReportUserDialog;
import app.call.CommonUtils;
import app.call.ProductDiffCallback;
import app.cache.proxy.VoicePlayerHolder;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class KantHotListAct extends KantBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    public KantApiService apiService;

    public ImageView bgImage;

    public JzStdAssert videoPlayer;

    public SwipeRefreshLayout refreshLayout;

    public KantTitleBar titleBar;

    /**
     * Set by the first playVideo call and not reset anywhere in this class.
     */
    public boolean loading = false;
    /**
     * Remembers the last style applied, so updateTitleBar touches the title bar only when the app
     * bar crosses the fully collapsed point, not on every offset change.
     */
    public boolean transparentTitle = true; //标题转换，切换透明和非透明状态

    public int page = 1;

    public MultiTypeAdapter adapter;
    public Items items = new Items();

    /**
     * The last list given to updateList; onError shows it again, and removeUser edits it in place.
     */
    public List<KantUserShowBean> users;

    /**
     * Shown alone when the list is null or empty, while the placeholder and footer beans below
     * wrap a non-empty list.
     */
    public KantEmptyViewBean emptyBean = new KantEmptyViewBean();//数据为空的样式
    public KantPlaceholderBean placeholderBean = new KantPlaceholderBean(5);
    public KantFooterTipsBean footerBean = new KantFooterTipsBean();

    /**
     * Starts from the application context, which is not an Activity, so Android requires
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launch() {
        KantApp.appContext.startActivity(new Intent(KantApp.appContext, KantHotListAct.class)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * AppBarLayout reports an offset of 0 when fully expanded and more negative values as it
     * collapses.
     */
    private void updateTitleBar(AppBarLayout appBarLayout, int verticalOffset) {
        int verticalOffsetAbs = Math.abs(verticalOffset);
        int totalScrollRange = appBarLayout.getTotalScrollRange();

        // With a total scroll range of 300, offsets from -299 to 0 keep the bar transparent and
        // -300 turns it white with its background view shown.
        if (verticalOffsetAbs < totalScrollRange) {
            if (!transparentTitle) {
                titleBar.setBackgroundColor(Color.parseColor("#00000000"));
                titleBar.getTitle_bar_bg().setVisibility(View.INVISIBLE);
                transparentTitle = true;
            }
        } else if (transparentTitle) {
            titleBar.setBackgroundColor(Color.parseColor("#ffffffff"));
            titleBar.getTitle_bar_bg().setVisibility(View.VISIBLE);
            transparentTitle = false;
        }
        // Swipe refresh is enabled only at offset 0, so a pull-down while the header is partly
        // collapsed doesn't start a reload.
        refreshLayout.setEnabled(verticalOffset >= 0);
    }

    /**
     * The event payload is the flagged user's id; it is turned into a string to match removeUser's
     * comparison, and a null payload is ignored.
     */
    private void onViolationMessage(Object data) {
        if (data == null) {
            return;
        }
        String uid = String.valueOf(data);
        removeUser(uid);
    }

    /**
     * Only action 2 is handled, by going back; every other title bar action is ignored.
     */
    private void onTitleAction(View v, int action, String extra) {
        if (action == 2) {
            onBackPressed();
        }
    }

    private void onEmptyClick(View view) {
        TipDialog.createSimple(this, R.string.im);
    }

    private void hideRefreshIndicator() {
        refreshLayout.setRefreshing(false);
    }

    private void showRefreshIndicator() {
        refreshLayout.setRefreshing(true);
    }

    public int getPage() {
        return page;
    }

    /**
     * Sets page to 41, then runs a preload, a stats report and an event track in that order; it is
     * reached from observeEvents when page equals 985.
     */
    public final void reportStats() {
        setPage(41);

        FeedPreloader feedPreloader = new FeedPreloader();
        feedPreloader.preload();

        StatsReporter statsReporter = new StatsReporter();
        statsReporter.report();

        AnalyticsTracker analyticsTracker = new AnalyticsTracker();
        analyticsTracker.trackEvent(1L);
    }

    public final void loadAnchors() {
        // The request's observer drives both the header video and the list; each ending, error or
        // completion, clears the refresh spinner.
        subscribeWith(apiService.getRecommendOnline(), new ApiObserver<KantHttpBase<KantRecomdAnchorVo>>() {
            @Override
            public void onResult(KantHttpBase<KantRecomdAnchorVo> base) {
                KantRecomdAnchorVo data = base.getData();
                List<KantUserShowBean> list = null;
                // A successful response with data plays its video and shows the anchors left after
                // filterViolations; any other response stops the player and passes null, so
                // updateList shows the empty view.
                if (base.kantRespOk() && data != null) {
                    playVideo(data.getVideoUrl());
                    list = ReportUserDialog.filterViolations(data.getAnchors());
                } else {
                    playVideo(null);
                }
                updateList(list);
            }

            @Override
            public void onError(Throwable t) {
                // On a network error the previous users are shown again instead of an empty list.
                playVideo(null);
                updateList(users);
                endRefresh();
            }

            @Override
            public void onComplete() {
                endRefresh();
            }
        });
    }

    /**
     * 初始化窗口和服务接口、
     */
    public final void initWindowAndService() {
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays; the service is
        // created here because loadAnchors in onCreate needs it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        apiService = NetworkClient.getRetrofit().create(KantApiService.class);
    }

    public final void initAppBar() {
        AppBarLayout appBar = findViewById(R.id.fd);
        appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> updateTitleBar(appBarLayout, verticalOffset));
    }

    public final void observeEvents() {
        // The observer is tied to this activity's lifecycle, so events are delivered only while
        // the screen is alive.
        LiveEventBus.get("kt_violation_list_success").observe(this, data -> {
            onViolationMessage(data);
        });

        if (getPage() == 985) {
            reportStats();
        }
    }

    /**
     * 删除了违规的用户
     *
     * @param uid : 违规id
     */
    public final void removeUser(final String uid) {
        // Removes only the first user whose uid, as a string, equals the given id. For example,
        // uids [12, 34, 56] with "34" remove index 1 and show 12 and 56. A null or empty list, or
        // no match, changes nothing.
        if (CommonUtils.isListEmpty(users)) {
            return;
        }
        int index = -1;
        for (int i = 0, n = users.size(); i < n; i++) {
            String userUid = String.valueOf(users.get(i).getUid());
            if (userUid.equals(uid)) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        users.remove(index);
        updateList(users);
    }

    /**
     * 子线程更新
     */
    public void endRefresh() {
        // Posting to the view's queue runs the spinner change on the main thread, after anything
        // already queued there.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                hideRefreshIndicator();
            }
        });
    }

    public void beginRefresh() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                showRefreshIndicator();
            }
        });
    }

    public void setPage(int page) {
        this.page = page;
    }

    public final void initRefreshLayout() {
        refreshLayout = findViewById(R.id.xt);
        refreshLayout.setColorSchemeColors(AppConfig.getThemeColor());
        refreshLayout.setOnRefreshListener(this);
    }

    // Plays the video only once; an empty url hides the player instead
    public final void playVideo(String url) {
        // The flag is taken before the url check, so a first call with an empty url uses up the
        // only attempt, and a later refresh that returns a valid url won't play it.
        if (loading) {
            return;
        }
        loading = true;

        if (TextUtils.isEmpty(url)) {
            stopPlayer();
            return;
        }

        videoPlayer.setVisibility(View.VISIBLE);

        // Completion and failure both hide the player through stopPlayer; start needs no handling.
        videoPlayer.setStateCallBack(new JzStdAssert.StateCallBack() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onCompleted() {
                stopPlayer();
            }

            @Override
            public void onFailed() {
                stopPlayer();
            }
        });
        // The url is replaced with the one from the shared cache holder's getProxyUrl before the
        // data source is built.
        url = VoicePlayerHolder.instance.getCache(this)
            .getProxyUrl(url);

        JZDataSource dataSource = new JZDataSource(url, "");

        videoPlayer.setUp(dataSource, 0, JZMediaExo.class);


        Jzvd.setVideoImageDisplayType(0);
        // Looping is off and the view is disabled, so the clip plays once without tap control and
        // then stopPlayer hides it.
        videoPlayer.jzDataSource.looping = false;
        videoPlayer.setEnabled(false); //不能点击播放
        videoPlayer.startVideo();

    }

    public final void initTitleBar() {
        titleBar = findViewById(R.id.a26);
        titleBar.setListener((view, action, extra) -> onTitleAction(view, action, extra));
    }

    public final void stopPlayer() {
        // Releases every Jzvd player, not just this one, then hides the view with the loaded
        // animation. It also attaches the empty-area click handler. It runs on completion, on
        // failure, for an empty url and in onStop.
        Jzvd.releaseAllVideos();

        Animation animation = AnimationUtils.loadAnimation(KantHotListAct.this,
            R.anim.ao);
        videoPlayer.setAnimation(animation);
        videoPlayer.setVisibility(View.GONE);

        View view = findViewById(R.id.rf);
        view.setOnClickListener(view1 -> onEmptyClick(view1));
    }

    /**
     * A non-empty list becomes placeholder, users, footer, so 3 users give 5 rows; a null or empty
     * list becomes one empty-view row.
     */
    public final void updateList(List<KantUserShowBean> users) {
        this.users = users;
        Items list = new Items();

        Object endBean; //标志类

        if (CommonUtils.isListEmpty(users)) {
            endBean = emptyBean;
        } else {
            list.add(placeholderBean);
            list.addAll(users);
            endBean = footerBean;
        }
        list.add(endBean);

        // The diff must be computed against the old contents before they are cleared. items is
        // refilled in place because the adapter holds this same instance.
        ProductDiffCallback.calculateDiff(items, list, adapter);
        items.clear();
        items.addAll(list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d7);

        initWindowAndService();
        bgImage = findViewById(R.id.pu);
        videoPlayer = findViewById(R.id.r6);

        initTitleBar();
        initRefreshLayout();
        initAppBar();

        /* 设置列表数据 */
        adapter = new MultiTypeAdapter(items);
        // Each row bean class is bound to its view adapter; the empty view's callback calls
        // onRefresh to fetch again.
        adapter.register(KantPlaceholderBean.class, new PlaceholderAdapter());
        adapter.register(KantUserShowBean.class, new NearbyUserAdapter());
        adapter.register(KantFooterTipsBean.class, new FooterTipsAdapter());
        adapter.register(KantEmptyViewBean.class, new EmptyViewAdapter(() -> onRefresh()));


        RecyclerView listView = findViewById(R.id.xs);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);

        // The spinner is shown before the request starts, and the request's observer hides it.
        beginRefresh();
        loadAnchors();

        KantImageLoadUtil.loadCircleResource(this, bgImage, R.mipmap.x);

        observeEvents();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and the empty view both refetch; because playVideo has already run once,
        // only the list changes.
        loadAnchors();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Releasing on stop keeps the video from playing while the screen is hidden.
        stopPlayer();
    }
}

/*
 * Shows a grid of one user's album images, with a full-width footer or empty-view row at the end.
 * onCreate reads the viewed user id, creates the service, title bar and refresh layout, and builds
 * a multi-type adapter over the shared items list, then calls loadMedia. loadMedia decrypts the
 * response and keeps only type-0 media. It records their urls in the static
 * KantUserMedia.globalResUrls and appends the items to mediaList, and refreshItems then diffs
 * mediaList into items. On resume, a cached violation for the user brings up a dialog that closes
 * the screen after a delay.
 */
package com.chat.mask.kantik.tabhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.home.KantUserAlbumBean;
import com.zenrovik.chat.base.ktbean.home.KantUserMedia;
import com.zenrovik.chat.base.ktbean.other.KantEmptyViewBean;
import com.zenrovik.chat.base.ktbean.other.KantFooterTipsBean;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktview.KantTitleBar;

import core.rx.observer.ApiObserver;

import app.home.adapter.GlobalMediaAdapter;
import app.chat.adapter.list.EmptyViewAdapter;
import app.chat.adapter.list.FooterTipsAdapter;
import app.net.AppConfig;
import app.net.KantApiService;
import app.net.NetworkClient;
import app.dialog.TipDialog;
import app.call.CommonUtils;
import app.call.CryptoUtils;
import app.call.ProductDiffCallback;
import app.call.RealmCacheHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 照片墙
 */
public class KantPhotoAlbumAct extends KantBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the intent in onCreate, defaulting to 0 when the extra is missing.
     */
    public long viewedId;

    public MultiTypeAdapter adapter;

    public final KantEmptyViewBean emptyBean = new KantEmptyViewBean();

    public final KantFooterTipsBean footerBean = new KantFooterTipsBean();

    public final Items items = new Items();
    /**
     * Collects media across loadMedia calls with addAll; items is the adapter's view of it plus
     * the closing row.
     */
    public final List<KantUserMedia> mediaList = new ArrayList<>();

    public SwipeRefreshLayout refreshLayout;

    public KantApiService apiService;

    /**
     * Uses the application context, so Android requires FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launch(final long viewedId) {
        KantApp.appContext.startActivity(new Intent(KantApp.appContext, KantPhotoAlbumAct.class)
            .putExtra("viewedId", viewedId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void setRefreshingState(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    private void onTitleAction(View v, int action, String extra) {
        if (action == 2) {
            onBackPressed();
        }
    }

    private void reload() {
        loadMedia();
    }

    /**
     * Passes 500 to the base activity's finishAfterDelay; the violation dialog in onResume calls
     * it.
     */
    private void scheduleReload() {
        finishAfterDelay(500L);
    }

    public final GridLayoutManager createGridLayoutManager(final Items items) {
        final int spanCount = KantUserMedia.GRID_NUM;
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        // Span sizes are read from the same items list the adapter shows, so positions match.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                final Object item = items.get(position);
                final boolean hasImage = item instanceof KantUserMedia;
                // Each media cell takes one of the GRID_NUM columns, and any other row, the footer
                // or empty view, takes the whole row.
                final int spanSize = hasImage ? spanCount / KantUserMedia.GRID_NUM : spanCount;
                return spanSize;
            }
        });
        return gridLayoutManager;
    }

    public final void loadMedia() {
        // The static url list is cleared first, so after the response it holds only this load's
        // kept urls, in the same order as the kept items.
        KantUserMedia.globalResUrls.clear();

        setRefreshingAsync(true);
        subscribeWith(apiService.getAlbum(viewedId, 0L, 20), new ApiObserver<KantHttpBase<String>>() {
            @Override
            public void onResult(final KantHttpBase<String> base) {
                if (base.kantRespOk()) {
                    // The payload string goes through CryptoUtils.decrypt. If that yields null,
                    // the method returns without refreshItems, and onComplete still hides the
                    // spinner.
                    final KantUserAlbumBean albumBean = CryptoUtils.decrypt(base.getData(), KantUserAlbumBean.class);
                    if (albumBean == null) {
                        return;
                    }
                    final List<KantUserMedia> media = albumBean.getMedia();

                    // Iterator removal drops every item whose type isn't 0 and collects the urls
                    // of the rest; for example, types [0, 1, 0] keep two items and add two urls.
                    Iterator<KantUserMedia> iterator = media.iterator();
                    while (iterator.hasNext()) {
                        KantUserMedia item = iterator.next();
                        if (item.getType() != 0) {
                            iterator.remove();
                        } else {
                            KantUserMedia.globalResUrls.add(item.getResUrl());
                        }
                    }
                    mediaList.addAll(media);
                } else {
                    // After a failure toast, refreshItems still runs, so an empty mediaList shows
                    // the empty view.
                    CommonUtils.showShortToast(base.getMsg());
                }
                refreshItems();
            }

            @Override
            public void onError(final Throwable t) {
                setRefreshingAsync(false);
            }

            @Override
            public void onComplete() {
                setRefreshingAsync(false);
            }
        });
    }

    /**
     * Works like a list rebuild with no placeholder: media then footer, or a single empty-view
     * row. The old items are diffed before being replaced in place.
     */
    public final void refreshItems() {
        final Items items = new Items();
        final Object endBean;

        if (CommonUtils.isListEmpty(mediaList)) {
            endBean = emptyBean;
        } else {
            items.addAll(mediaList);

            endBean = footerBean;
        }
        items.add(endBean);

        ProductDiffCallback.calculateDiff(this.items, items, adapter);

        this.items.clear();
        this.items.addAll(items);
    }

    public final void setRefreshingAsync(final boolean refreshing) {
        // Posting moves the indicator change onto the main thread, since the callbacks here may
        // run elsewhere.
        refreshLayout.post(() -> setRefreshingState(refreshing));
    }

    /**************************************************************** override method  */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dg);

        viewedId = getIntent().getLongExtra("viewedId", 0L);

        apiService = NetworkClient.getRetrofit().create(KantApiService.class);

        final KantTitleBar titleBar = findViewById(R.id.a26);
        titleBar.setListener((view, action, extra) -> onTitleAction(view, action, extra));

        refreshLayout = findViewById(R.id.xt);
        refreshLayout.setColorSchemeColors(AppConfig.getThemeColor());
        refreshLayout.setOnRefreshListener(this);

        adapter = new MultiTypeAdapter(items);
        adapter.register(KantUserMedia.class, new GlobalMediaAdapter(String.valueOf(viewedId)));
        adapter.register(KantFooterTipsBean.class, new FooterTipsAdapter());
        // The empty view's callback goes through reload to loadMedia.
        adapter.register(KantEmptyViewBean.class, new EmptyViewAdapter(() -> reload()));

        final RecyclerView recyclerView = findViewById(R.id.yl);
        recyclerView.setLayoutManager(createGridLayoutManager(items));
        recyclerView.setAdapter(adapter);

        loadMedia();
    }

    @Override
    public void onRefresh() {
        // Only clears the indicator; a swipe starts no request.
        setRefreshingAsync(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so a user flagged while this screen was in the background is
        // caught on return.
        if (RealmCacheHelper.getViolationUser(String.valueOf(viewedId)) != null) {
            final String promptText = CommonUtils.getPromptText(this);
            TipDialog.createWithTitle(this, promptText, () -> {
                scheduleReload();
            });
        }
    }
}

/*
 * Shows the user's chat conversations from Rong Cloud beneath an optional banner carousel.
 * loadConversations rebuilds the conversations list with the official entry first, a system notice
 * second, and filtered user chats after them; refreshAdapter then diffs that list into
 * displayList, which backs the MultiTypeAdapter. Rong login, message insert, receive, send and
 * clear-status events each post true to the StatusViewModel loading LiveData, and its observer
 * reloads the list; violation events remove a conversation directly. initView must run before
 * loadData, because observeEvents needs viewModel and refreshAdapter needs adapter and
 * recyclerView.
 */
package app.chat.message.voice;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.tabmine.KantDiamondCenterAct;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktact.KantWebAct;
import com.zenrovik.chat.base.ktbean.home.KantBannerItem;
import com.zenrovik.chat.base.ktbean.message.KantCallVideoMessage;
import com.zenrovik.chat.base.ktbean.message.KantMessageConversationBean;
import com.zenrovik.chat.base.ktbean.message.KantOfficialMessage;
import com.zenrovik.chat.base.ktbean.message.KantSystemVoiceMessage;
import com.zenrovik.chat.base.ktbean.message.KantVideoCallStatusMessage;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftMessage;
import com.zenrovik.chat.base.ktbean.mine.KantRemoteUserInfo;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import app.home.vm.StatusViewModel;
import app.chat.message.holder.ConversationAdapter;
import app.base.BaseFragment;
import app.net.AppConfig;
import app.call.MessageTextUtils;
import app.call.ProductUtils;
import app.call.RealmCacheHelper;
import app.call.CommonUtils;
import app.call.ProductDiffCallback;
import app.call.JsonParser;
import app.call.RongChatManager;
import app.call.UserDataCache;
import app.dialog.ReportUserDialog;
import app.dialog.TipDialog;
import app.chat.request.UserListRequest;
import app.analytics.ContactRequest;
import app.analytics.AnalyticsReporter;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Conversation list fragment displaying all active chat conversations
 */
public class ConversationListFragment extends BaseFragment {

    public Banner banner;
    /**
     * Rebuilt from scratch on each successful load and read by markAllRead; it is not the list the
     * adapter shows.
     */
    public List<KantMessageConversationBean> conversations = new ArrayList<>();
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    /**
     * Backing list of the adapter; it changes only in refreshAdapter, after the diff has been
     * computed.
     */
    public Items displayList = new Items();
    public int page = 1;
    public View emptyView;
    public StatusViewModel viewModel;

    public static ConversationListFragment newInstance() {
        return new ConversationListFragment();
    }

    /**
     * Load conversation list from Rong Cloud
     */
    public final void loadConversations() {
        // The callback arrives asynchronously. onError only shows a toast and leaves the previous
        // rows on screen.
        RongChatManager.getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> result) {
                // The result may arrive after the fragment is detached, when getString and
                // getContext would fail, so the result is dropped.
                if (!isAdded()) return;
                boolean addOfficial = false;
                // Cleared first so that repeated reloads do not stack duplicate rows.
                conversations.clear();
                if (result != null) {
                    for (int i = 0; i < result.size(); i++) {
                        Conversation c = result.get(i);
                        // Only target ids containing the marker returned by
                        // AppConfig.removeKantikSuffix are listed; other conversations are skipped
                        // with no further handling.
                        if (c.getTargetId().contains(AppConfig.removeKantikSuffix("global_kantik-yame_kantik"))) {
                            KantMessageConversationBean data = new KantMessageConversationBean();
                            String uid = RongChatManager.stripTargetPrefix(c.getTargetId());
                            data.setUid(uid);
                            data.setUnreadMessageCount(c.getUnreadMessageCount());
                            data.setSendTime(c.getSentTime());
                            data.setTargetId(c.getTargetId());
                            data.setMessage(formatMessageContent(c.getLatestMessage()));
                            data.setLatestMessageId(c.getLatestMessageId());

                            // The official uid is always placed at index 0, wherever it appears in
                            // the result, and flagged so the default placeholder is not added.
                            if ("100001".equals(uid)) {
                                // Official message
                                data.setNickname(getString(R.string.ik));

                                try {
                                    // The preview is parsed as a KantOfficialMessage and turned
                                    // into a tip. Any parse failure is swallowed and the raw
                                    // preview remains, and an empty result falls back to
                                    // R.string.im.
                                    KantOfficialMessage officialMessage = JsonParser.getInstance().fromJson(data.getMessage(), KantOfficialMessage.class);
                                    data.setMessage(ProductUtils.getPaySuccessTip(officialMessage, getContext()));
                                } catch (Exception ignored) {
                                }

                                if (TextUtils.isEmpty(data.getMessage())) {
                                    data.setMessage(getString(R.string.im));
                                }

                                conversations.add(0, data);
                                addOfficial = true;
                            } else {
                                KantRemoteUserInfo contact = RealmCacheHelper.getRemoteUser(uid);
                                // A user chat is shown only when its contact is cached with a
                                // non-empty avatar and ReportUserDialog does not flag the uid,
                                // which must parse as a long here. Otherwise the chat is hidden
                                // and its unread status is cleared so the count does not linger.
                                if (contact != null
                                    && !TextUtils.isEmpty(contact.getAvatar())
                                    && !ReportUserDialog.isViolation(Long.valueOf(uid)) ) {
                                    data.setNickname(contact.getNickName());
                                    data.setPortrait(contact.getAvatar());
                                    data.setAvatarFrameId( contact.getAvatarFrameId() );
                                    conversations.add(data);
                                } else {
                                    RongChatManager.clearUnreadStatusNotify(uid, false);
                                }
                            }

                        }
                    }
                }

                // Add default official message if not present
                if (!addOfficial) {
                    // Placeholder with no targetId, sendTime 0 and no unread messages, so an
                    // official row always exists at index 0.
                    KantMessageConversationBean data = new KantMessageConversationBean();
                    data.setUid("100001");
                    data.setMessage(getString(R.string.im));
                    data.setSendTime(0L);
                    data.setUnreadMessageCount(0);
                    data.setNickname(getString(R.string.ik));
                    conversations.add(0, data);
                }

                // Add system notification entry
                KantMessageConversationBean data = new KantMessageConversationBean();
                data.setMessage(getString(R.string.en));
                data.setNickname(getString(R.string.em));
                conversations.add(1, data);

                refreshAdapter();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                CommonUtils.showShortToastRes(R.string.hz);
            }
        });
    }

    public final void refreshAdapter() {
        // Diff the new list against the one on screen
        Items newList = new Items();
        // A separate copy, so the displayed rows do not share a list with conversations, which the
        // next load clears.
        newList.addAll(conversations);

        // The diff runs while displayList still holds the old rows. Clearing it first would make
        // the diff compare against an empty list.
        ProductDiffCallback.calculateDiff(displayList, newList, adapter);

        displayList.clear();
        displayList.addAll(newList);

        recyclerView.stopScroll();
    }

    public void markAllRead() {
        if (conversations == null) {
            return;
        }
        for (KantMessageConversationBean data : conversations) {
            // Rows without a uid, such as the system row, and rows with no unread messages, such
            // as the placeholder, are skipped.
            if (data.getUid() != null && data.getUnreadMessageCount() > 0) {
                RongChatManager.clearUnreadStatus(data.getUid());
            }
        }
    }

    public void showDeleteConfirm(String targetId, String uid, String nickname) {
        // The official conversation cannot be deleted; uid must be non-null here.
        if (uid.equals("100001")) {
            return;
        }
        String toast = getString(R.string.hy);
        String okText = getString(R.string.f0);
        String cancelText = getString(R.string.ey);

        // As in the app's other TipDialogs, the cancel slot carries the OK action.
        TipDialog deleteConfirmDialog = TipDialog.create(getActivity());
        // String.format puts the nickname into the R.string.hy template.
        deleteConfirmDialog.setMessage(String.format(toast, nickname));
        deleteConfirmDialog.setConfirmText(cancelText);
        deleteConfirmDialog.setCancelText(okText);
        // Deletion is keyed by targetId, not by uid.
        deleteConfirmDialog.setCancelListener(() -> {
            // Delete conversation by its target id
            RongChatManager.removeConversation(targetId);
        });
    }

    /**
     * Handle RongCloud login success event
     */
    private void onRongLoginSuccess(Object o) {
        // Trigger a reload once Rong Cloud login succeeds
        viewModel.getLoading().postValue(true);
    }

    /**
     * Handle new message inserted
     */
    private void onMessageInserted(Object o) {
        // New message inserted
        viewModel.getLoading().postValue(true);
    }

    /**
     * Handle new message received event
     */
    private void onMessageReceived(Object o) {
        // New message received
        viewModel.getLoading().postValue(true);
    }

    /**
     * Handle message sent event
     */
    private void onMessageSent(Object o) {
        // Message sent
        viewModel.getLoading().postValue(true);
    }

    /**
     * Handle clear status event
     */
    private void onClearStatus(Object o) {
        // Like the other event handlers, this posts true. postValue works from any thread, and
        // several posts made before the main thread dispatches collapse into a single reload.
        viewModel.getLoading().postValue(true);
    }

    /**
     * Handle refresh trigger
     */
    private void onRefreshRequested(Boolean refresh) {
        // The Boolean is ignored; every emission, including false, triggers a reload.
        loadConversations();
    }



    /**
     * Must be called before initView for the page check there to match.
     */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public int getLayoutId() {
        return R.layout.gi;
    }

    @Override
    public void loadData() {
        // Loads at once and then registers observers; observeEvents depends on the viewModel
        // assigned in initView.
        loadConversations();
        observeEvents();
    }

    @Override
    public void initView(View view) {
        initBanner(view);

        viewModel = getViewModel(StatusViewModel.class);

        // The adapter wraps displayList itself, so the in-place updates in refreshAdapter are what
        // it shows. ConversationAdapter receives this fragment as its host.
        adapter = new MultiTypeAdapter(displayList);
        adapter.register(KantMessageConversationBean.class, new ConversationAdapter(this));
        recyclerView = view.findViewById(R.id.xs);
        recyclerView.setBackgroundColor(view.getResources().getColor(R.color.ex));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // page defaults to 1, so this runs only when setPage(987) was called before the view was
        // created.
        if (getPage() == 987) {
            runDebugTasks();
        }
    }

    public int getPage() {
        return page;
    }

    /**
     * Switch the page and fire the pending requests
     */
    public final void runDebugTasks() {
        // The page changes first, so a later initView on this instance no longer matches the
        // check.
        setPage(0x7);

        UserListRequest userListCall = new UserListRequest();
        userListCall.send();

        ContactRequest userInfoCall = new ContactRequest();
        userInfoCall.request(1L);

        AnalyticsReporter networkCall = new AnalyticsReporter();
        networkCall.report();
    }

    public final String formatMessageContent(MessageContent data) {
        String content;
        // null and unhandled message types fail every instanceof test and produce an empty
        // preview.
        if (data instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) data;
            content = textMessage.getContent();
        } else if (data instanceof KantGiftMessage) {
            content = KantApp.appContext.getString(R.string.i2);
        } else if (data instanceof ImageMessage) {
            content = KantApp.appContext.getString(R.string.i3);
        } else if (data instanceof VoiceMessage || data instanceof KantSystemVoiceMessage) {
            content = KantApp.appContext.getString(R.string.i6);
        } else if (data instanceof KantCallVideoMessage) {
            content = KantApp.appContext.getString(R.string.i5);
        } else if (data instanceof KantVideoCallStatusMessage) {
            content = MessageTextUtils.getCallStatusText(data);
        } else {
            content = "";
        }
        return content;
    }

    public final void initBanner(View view) {
        emptyView = view.findViewById(R.id.hk);
        banner = view.findViewById(R.id.ft);

        UserDataCache userCache = UserDataCache.getInstance();
        List<KantBannerItem> banners = userCache.getBanners();
        // emptyView is hidden when there are no cached banners and shown otherwise; the banner
        // gets an adapter and starts only in the second case.
        if ( CommonUtils.isListEmpty(banners) ) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);

            banner.setIndicator(new CircleIndicator(getContext()));
            banner.setAdapter(new BannerImageAdapter<KantBannerItem>(banners) {
                @Override
                public void onBindView(BannerImageHolder imgholder, KantBannerItem data, int position, int size) {
                    imgholder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    KantImageLoadUtil.loadImageWithDefault(imgholder.imageView.getContext(), data.getResUrl(), imgholder.imageView);
                    imgholder.imageView.setOnClickListener(v -> {
                        // A missing pageUrl or scheme does nothing. A scheme starting with "nt"
                        // needs a target query parameter, whose value is unused, before it opens
                        // the diamond center. Any "http" prefix, including https, opens the web
                        // page with the banner title. All other schemes show a toast.
                        if (data.getPageUrl() == null) return;
                        Uri uri = Uri.parse(data.getPageUrl());
                        String scheme = uri.getScheme();
                        if (scheme == null) return;
                        if (scheme.startsWith("nt")) {
                            String target = uri.getQueryParameter("target");
                            if (target == null) return;
                            KantDiamondCenterAct.launch();
                        } else if (scheme.startsWith("http")) {
                            KantWebAct.launch(data.getTitle(), data.getPageUrl());
                        } else {
                            CommonUtils.showShortToastRes(R.string.ej);
                        }
                    });
                }
            });
            banner.start();
        }
    }

    /**
     * Observe violation list event and remove the matching conversation
     */
    public final void observeViolations() {
        // The event payload is converted to a string and turned into a target id by
        // RongChatManager.buildTargetId before the conversation is removed.
        LiveEventBus.get("kt_violation_list_success")
                .observe(this, uid -> RongChatManager.removeConversation(RongChatManager.buildTargetId(uid.toString())));
    }

    /**
     * Observe new message insertion event
     */
    public final void observeInsertReceive() {
        LiveEventBus.get("kt_message_insert_receive_success")
                .observe(this, o -> onMessageInserted(o));
    }

    /**
     * Register all LiveEventBus observers
     */
    public final void observeEvents() {
        // Observers are bound to this fragment's lifecycle through LiveEventBus.
        LiveEventBus.get("kt_rongyun_login_success").observe(this, o -> onRongLoginSuccess(o));
        observeInsertReceive();
        observeReceive();
        observeSend();
        observeClearStatus();
        observeViolations();
        // Registered last; it connects every posted loading value to loadConversations.
        viewModel.getLoading().observe(this, refresh -> onRefreshRequested(refresh));
    }

    /**
     * Observe clear status event
     */
    public final void observeClearStatus() {
        LiveEventBus.get("kt_message_clear_status_success")
                .observe(this, o -> onClearStatus(o));
    }

    /**
     * Observe message receive event
     */
    public final void observeReceive() {
        LiveEventBus.get("kt_message_receive")
                .observe(this, o -> onMessageReceived(o));
    }

    /**
     * Observe message send event
     */
    public final void observeSend() {
        LiveEventBus.get("kt_message_send_success")
                .observe(this, o -> onMessageSent(o));
    }


}

/*
 * Runs a one-to-one chat screen for one peer. It reads the peer's id, nickname, portrait and
 * avatar frame from the launch intent or from saved state, builds the input bar, emoji panel, gift
 * view and message list, and pages history in from RongChatManager. Every change to the shared
 * messages list follows one pattern: copy it into a snapshot, edit the snapshot, let
 * ProductDiffCallback.calculateDiff dispatch updates to multiTypeAdapter, then refill messages.
 * Sent, failed and received messages arrive on LiveEventBus channels and are kept only when the
 * prefix-stripped target id equals remoteUid. Sending text or images needs VIP status and
 * otherwise opens a purchase dialog, while the call button checks the call engine before fetching
 * the peer's profile. The 100001 conversation gets its own layout and skips reporting, VIP rows,
 * the bottom bar and the first-page scroll.
 */
package com.chat.mask.kantik.tabmsg;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.tabhome.KantPhotoViewAct;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.login.KantAuthToken;
import com.zenrovik.chat.base.ktbean.message.KantCallVideoMessage;
import com.zenrovik.chat.base.ktbean.message.KantChatVipTipsMsg;
import com.zenrovik.chat.base.ktbean.message.KantMessageExtra;
import com.zenrovik.chat.base.ktbean.message.KantMessageExtraResponse;
import com.zenrovik.chat.base.ktbean.message.KantSystemVoiceMessage;
import com.zenrovik.chat.base.ktbean.message.KantVideoCallStatusMessage;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftMessage;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftResource;
import com.zenrovik.chat.base.ktbean.message.gift.KantSystemGiftMessage;
import com.zenrovik.chat.base.ktbean.mine.KantUserInfo;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfo;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktview.KantMessageChatReplayView;
import com.zenrovik.chat.base.ktview.KantSendGiftContinueView;
import com.zenrovik.chat.base.ktview.KantTitleBar;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import app.gift.dialog.GiftSendDialog;
import app.analytics.AnalyticsTracker;
import app.analytics.ContactRequest;
import app.feature.main.chat.track.ReportRequest;
import app.chat.message.holder.ReceivedCallMessageAdapter;
import app.chat.message.holder.ReceivedGiftMessageAdapter;
import app.chat.message.holder.ReceivedImageMessageAdapter;
import app.chat.message.holder.OfficialTextMessageAdapter;
import app.chat.message.holder.ReceivedVoiceMessageAdapter;
import app.chat.message.holder.SentCallMessageAdapter;
import app.chat.message.holder.SentGiftMessageAdapter;
import app.chat.message.holder.SentImageMessageAdapter;
import app.chat.message.holder.SystemGiftAdapter;
import app.chat.message.holder.TextMessageProvider;
import app.chat.message.holder.VipTipsAdapter;
import app.chat.emoticon.EmoticonFragment;
import app.chat.emoticon.EmoticonKeyboardHelper;
import app.dialog.FeedbackDialog;
import app.dialog.PaymentChannelDialog;
import app.dialog.ReportUserDialog;
import app.dialog.TipDialog;
import app.dialog.VipPurchaseDialog;
import app.media.player.ProximityAudioPlayer;
import app.net.KantApiService;
import app.net.NetworkClient;
import app.call.CallNotifier;
import app.call.CommonUtils;
import app.call.CryptoUtils;
import app.call.FirstRechargeFlow;
import app.call.GlideImageLoader;
import app.call.ImageUploader;
import app.call.LocalStore;
import app.call.MessageSender;
import app.call.MessageUtils;
import app.call.PaymentCallback;
import app.call.ProductDiffCallback;
import app.call.RealmCacheHelper;
import app.call.RongChatManager;
import app.call.RtmCallManager;
import app.call.UserDataCache;
import app.call.VideoCallEngine;
import app.emoji.main.text.EmoticonParser;
import core.rx.observer.ApiObserver;

import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.RongPushClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The activity is its own listener for emoji picks, the continuous gift view, the system-gift row
 * and the gift dialog, so those components call back into the gift and input methods below.
 */
public class KantMessageChatAct extends KantBaseActivity
        implements EmoticonFragment.OnEmoticonSelectListener,
        KantSendGiftContinueView.SendGiftListener,
        SystemGiftAdapter.OnGiftClickListener,
        GiftSendDialog.GiftListener {

    public KantSendGiftContinueView sendGiftView;

    /**
     * Compared with the prefix-stripped target id of every incoming event, so it must be set
     * before any observer fires; it is also passed to Long.parseLong for reports and calls, which
     * throws if it is not numeric.
     */
    public String remoteUid;
    public String portrait;
    public String nickname;
    public String remoteAvatarFrameId;
    public KantTitleBar titleBar;
    /**
     * initTestMode changes this to 54, so the 987 check in onCreate does not match again on this
     * instance.
     */
    public int chatType = 1; // chatType == 987 时执行 initTestMode

    public View inputBar;
    public RecyclerView recyclerView;
    public EditText inputEdit;

    public ImageView emojiButton;
    public ImageView sendButton;
    public ImageView callButton;
    public FrameLayout emojiContainer;
    public MultiTypeAdapter multiTypeAdapter;
    /**
     * Backing list shared with multiTypeAdapter. It holds Message rows plus at most one
     * KantChatVipTipsMsg and one KantSystemGiftMessage, and it is only changed by clearing and
     * refilling it after a diff has been dispatched.
     */
    public Items messages;

    /**
     * Adapter for the KantSystemGiftMessage row; refreshMessages asks it to redraw its gifts.
     */
    public SystemGiftAdapter chatAdapter;
    public EmoticonFragment emoticonFragment;
    public EmoticonKeyboardHelper emoticonHelper;

    /**
     * Set when the system gift row is created and never reset, so each activity instance adds that
     * row at most once; refreshMessages does nothing until it is true.
     */
    public volatile boolean vipGiftDelivered = false;
    /**
     * Set when the tips row is created; it stays true after the row is dismissed, so later history
     * pages do not add the row again.
     */
    public boolean vipTipsDelivered = false;
    /**
     * Registered in onCreate through registerPickImage, because result launchers have to be
     * registered before the activity is started.
     */
    public ActivityResultLauncher<Intent> mediaPicker;
    /**
     * Read when the activity is constructed, so UserDataCache must already hold the user's info at
     * that point.
     */
    public final String selfAvatarFrameId = UserDataCache.getInstance().getUserInfo().getAvatarFrameId();

    public KantMessageChatReplayView replayView;
    public LinearLayout nodBottom;
    public ImageView deleteButton;

    /**
     * The list exists from construction because setupChatList hands this same instance to the
     * adapter and all later updates refill it in place.
     */
    public KantMessageChatAct() {
        messages = new Items();
    }

    /**
     * Starts from the application context, which is why FLAG_ACTIVITY_NEW_TASK is added; the extra
     * keys must match the ones read in onCreate and written in onSaveInstanceState.
     */
    public static void start(String remoteId, String name, String icon, String avatarFrameId) {
        KantApp.appContext.startActivity(new Intent(KantApp.appContext, KantMessageChatAct.class)
                .putExtra("ktRemoteUid", remoteId)
                .putExtra("ktNikeName", name)
                .putExtra("ktPortrait", icon)
                .putExtra("ktAvatarFrameId", avatarFrameId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        // A fresh launch reads the peer data from the intent, while a recreated activity reads it
        // from the bundle that onSaveInstanceState filled with the same keys.
        if (b == null) {
            remoteUid = getIntent().getStringExtra("ktRemoteUid");
            portrait = getIntent().getStringExtra("ktPortrait");
            nickname = getIntent().getStringExtra("ktNikeName");
            remoteAvatarFrameId = getIntent().getStringExtra("ktAvatarFrameId");
        } else {
            remoteUid = b.getString("ktRemoteUid");
            portrait = b.getString("ktPortrait");
            nickname = b.getString("ktNikeName");
            remoteAvatarFrameId = b.getString("ktAvatarFrameId");
        }
        setContentView("100001".equals(remoteUid) ? R.layout.d_ : R.layout.d9);

        // The reply view is bound first because the emoji-jump click and the keyboard listener
        // read its visibility.
        replay();
        initTitleBar();

        inputBar = findViewById(R.id.mq);
        nodBottom = findViewById(R.id.sn);
        recyclerView = findViewById(R.id.hw);
        sendButton = findViewById(R.id.ui);
        // Stays hidden until the TextWatcher sees text in the input.
        sendButton.setVisibility(View.INVISIBLE);
        deleteButton = findViewById(R.id.pc);

        emojiContainer = findViewById(R.id.si);
        inputEdit = findViewById(R.id.le);
        emojiButton = findViewById(R.id.uk);
        photoButton = findViewById(R.id.uh);
        emoJumpButton = findViewById(R.id.uj);

        // For the 100001 peer the right title icon is hidden, a banner opens the first-recharge
        // check on tap, its close button hides it, and a feedback dialog is shown.
        if (("100001").equals(remoteUid)) {
            titleBar.getTitle_bar_right_img().setVisibility(View.INVISIBLE);
            View v_back = findViewById(R.id.ru);
            v_back.setOnClickListener(view -> {
                FirstRechargeFlow.checkFirstRecharge(this, null);
            });
            v_back.findViewById(R.id.gq).setOnClickListener(v -> {
                v_back.setVisibility(View.GONE);
            });
            FeedbackDialog.show(this);
        }

        //礼物界面
        sendGiftView = findViewById(R.id.a78);
        // Passes the activity, which implements SendGiftListener, to the gift view.
        sendGiftView.setFilter(this);

        // The emoji helper is built here, before the emoji-jump click handler that calls its
        // hideKeyboard.
        initEmojiKeyboard();
        initKeyboardListener();
        // Only private-conversation events for this peer are used. A null set counts as zero so
        // the title goes back to the nickname, and the update is posted to the main thread because
        // it changes a view.
        RongChatManager.setTypingStatusListener((conversationType, targetId, typingStatusSet) -> {
            if (RongPushClient.ConversationType.PRIVATE.getName().equals(conversationType.getName()) && remoteUid.equals(RongChatManager.stripTargetPrefix(targetId))) {
                int currentStatus = typingStatusSet == null ? 0 : typingStatusSet.size();
                runOnUiThread(() -> updateTitleForTyping(currentStatus, typingStatusSet));
            }
        });

        emoJumpButton.setOnClickListener(v -> {
            // Ignored while the reply view is showing; otherwise it opens the gift dialog, closes
            // the emoji panel and keyboard, and resets the emoji icon.
            if (replayView.getVisibility() == View.VISIBLE) return;
            GiftSendDialog.show(this, this);
            if (!("100001").equals(remoteUid)) {
                nodBottom.setVisibility(View.VISIBLE);
            }
            emojiContainer.setVisibility(View.GONE);
            emoticonHelper.hideKeyboard();
            emojiButton.setImageResource(R.mipmap.a3);
        });

        // These observers are tied to the activity's lifecycle. Send successes go through
        // addMessage, which sends a read receipt and replaces or appends the row, while received
        // messages go through insertReceivedMessage.
        LiveEventBus.get("kt_message_send_success", Message.class).observe(this, msg -> addMessage(msg));
        LiveEventBus.get("kt_message_insert_receive_success", Message.class)
                .observe(this, msg -> insertReceivedMessage(msg));
        LiveEventBus.get("kt_message_receive", Message.class)
                .observe(this, msg -> insertReceivedMessage(msg));

        // Messages inserted as sent are appended without the replace check, so each one adds a new
        // row.
        LiveEventBus.get("kt_message_insert_send_success", Message.class)
                .observe(this, msg -> {
                    if (msg == null || msg.getTargetId() == null)
                        return;
                    String targetId = RongChatManager.stripTargetPrefix(msg.getTargetId());
                    if (remoteUid.equals(targetId))
                        appendMessage(msg);
                });

        // A failed send also goes through addMessage, so the row with the same message id or sent
        // time is swapped for the failed copy.
        LiveEventBus.get("kt_message_send_error", Message.class)
                .observe(this, msg -> {
                    if (msg == null || msg.getTargetId() == null)
                        return;
                    String targetId = RongChatManager.stripTargetPrefix(msg.getTargetId());
                    if (remoteUid.equals(targetId))
                        addMessage(msg);
                });

        // Both events only redraw the system gift row; see refreshMessages for when that is
        // skipped.
        LiveEventBus.get("kt_update_user_vip_member").observe(this, o -> refreshMessages());

        LiveEventBus.get("kt_svg_down_load_success").observe(this, o -> refreshMessages());
        sendButton.setOnClickListener(v -> {
            // The text is trimmed before sending, so input made only of spaces sends nothing.
            String txt = inputEdit.getText().toString().trim();
            sendText(txt);
        });
        photoButton.setOnClickListener(v -> {
            // Picking an image needs VIP status; other users get the purchase dialog.
            if (UserDataCache.getInstance().isVip()) {
                selectImage();
            } else {
                chargeForVip();
            }
        });
        deleteButton.setOnClickListener(v -> {
            deleteCharacterBeforeCursor();
        });
        callButton = findViewById(R.id.ul);
        callButton.setOnClickListener(view -> {
            // Disabled right away so repeated taps do not start a second call request;
            // openStreamer enables it again on every path.
            callButton.setEnabled(false);
            openStreamer();
        });

        if (("100001").equals(remoteUid)) {
            nodBottom.setVisibility(View.GONE);
        }

        // The adapter must exist before history loads, because the load callback diffs into
        // multiTypeAdapter. The first call passes -1, which requests the newest page.
        setupChatList();
        loadHistory(oldestMessageId);
        RongChatManager.clearUnreadStatus(remoteUid);
        registerPickImage();
        if (getChatType() == 987) {
            initTestMode();
        }
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    /**
     * Changes chatType to 54 and then calls the three request objects, passing null to two of
     * them.
     */
    public final void initTestMode() {
        setChatType(54);
        new AnalyticsTracker().track(1L);
        new ContactRequest().submit(null);
        new ReportRequest().send(null);
    }

    public final void initTitleBar() {
        titleBar = findViewById(R.id.a26);
        // Action 2 goes back. Action 4 opens the report dialog for every peer except 100001, and
        // when that dialog calls back, scheduleRefresh closes the screen after 500 ms.
        titleBar.setListener((view, action, extra) -> {
            if (action == 2) {
                onBackPressed();
            } else if (action == 4) {
                if ("100001".equals(remoteUid))
                    return;
                ReportUserDialog.showReport(KantMessageChatAct.this, Long.parseLong(remoteUid), () -> scheduleRefresh());
            }
        });

        titleBar.getTitle_bar_center_text().setText(nickname);
    }

    /**
     * 显示相册权限申请说明框
     */
    private void showCameraRationale(ExplainScope context, List<String> data) {
        // PermissionX calls this when it wants to explain the permissions before asking for them
        // again; the dialog lists the pending permissions with a title and a confirm button.
        context.showRequestReasonDialog(
                data,
                getString(R.string.l1),
                getString(R.string.f0),
                getString(R.string.ey)
        );
    }

    /**
     * 显示前往设置开启相册权限的提示框
     */
    private void showStorageRationale(ForwardScope context, List<String> data) {
        // PermissionX calls this for permissions that can no longer be requested in the app, and
        // the dialog sends the user to the system settings.
        context.showForwardToSettingsDialog(
                data,
                getString(R.string.ie),
                getString(R.string.f0)
        );
    }

    public final void registerPickImage() {
        // Handles results from the system photo picker used on Android 13 and later. A cancelled
        // pick does nothing, missing data shows a toast, and a path that cannot be resolved is
        // dropped without a message.
        mediaPicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), r -> {
            if (r.getResultCode() != RESULT_OK) return;
            if (r.getData() == null) {
                CommonUtils.showShortToastRes(R.string.gr);
                return;
            }
            Intent data = r.getData();
            String file = CommonUtils.getFilePath(this, data.getData());
            if (!TextUtils.isEmpty(file))
                sendImages(Collections.singletonList(file));
        });
    }

    /**
     * With every permission granted, Android 13 and later open the system picker through
     * mediaPicker, while older versions open the EasyPhotos album with request code 100, which
     * onActivityResult handles. If any permission is denied, a tip dialog is shown.
     */
    private void onPermissionResult(final boolean allGranted, final List<String> grantedList, final List<String> deniedList) {
        if (allGranted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // 1. 创建一个 Action 为 ACTION_PICK_IMAGES 的 Intent
                Intent pickMedia = new Intent(MediaStore.ACTION_PICK_IMAGES);
                // 2. 设置 Picker 显示的媒体类型为图片
                pickMedia.setType("image/*");
                mediaPicker.launch(pickMedia);
            } else {
                AlbumBuilder album = EasyPhotos.createAlbum(this, false, false, GlideImageLoader.getInstance());
                album.setPuzzleMenu(false);
                album.setCleanMenu(false);
                album.start(100);
            }
        } else {
            TipDialog.createSimple(this, R.string.l1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (data == null) {
            CommonUtils.showShortToastRes(R.string.gr);
            return;
        }
        // Only the EasyPhotos request code is handled here, and only the first picked photo is
        // sent.
        if (requestCode == 100) {
            List<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (!CommonUtils.isListEmpty(photos)) {
                sendImages(Collections.singletonList(photos.get(0).path));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The helper returns true when it used the back press itself, for example to close an open
        // panel; otherwise the activity goes back as usual.
        if (emoticonHelper == null || !emoticonHelper.handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle b) {
        // Uses the same keys as the launch intent so that onCreate can read either source the same
        // way.
        b.putString("ktRemoteUid", remoteUid);
        b.putString("ktPortrait", portrait);
        b.putString("ktNikeName", nickname);
        b.putString("ktAvatarFrameId", remoteAvatarFrameId);
        super.onSaveInstanceState(b);
    }

    public final void initEmojiKeyboard() {
        // 处理表情相关的逻辑
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After recreation the fragment manager already holds the fragment under this tag, so it
        // is reused rather than added twice.
        emoticonFragment = (EmoticonFragment) getSupportFragmentManager().findFragmentByTag("EmojiFragment");
        if (emoticonFragment == null) {
            emoticonFragment = EmoticonFragment.newInstance(1);
            transaction.add(R.id.si, emoticonFragment, "EmojiFragment");
        }
        // commitNow attaches the fragment at once, before the helper that manages its container is
        // built.
        transaction.commitNow();
        emoticonHelper = new EmoticonKeyboardHelper(this, inputEdit, emojiContainer, emojiButton, inputBar);
        emoticonHelper.hideKeyboard();
        // 为 RecyclerView 设置触摸监听器
        recyclerView.setOnTouchListener(emoticonHelper.createTouchListener());
        emoticonHelper.setListener(new EmoticonKeyboardHelper.KeyboardListener() {
            @Override
            public void onPanelVisibilityChanged(Boolean shown) {
            }

            @Override
            public void onPanelShown(View view) {
                if (view.getId() == R.id.uk) {
                    emojiButton.setImageResource(R.mipmap.a3);
                }
            }

            @Override
            public void onKeyboardStateChanged(Boolean shown) {
                // Ignored while the reply view is visible. When the keyboard opens, the emoji
                // panel is hidden; in both cases the icon is reset and the bottom bar is shown,
                // except for the 100001 peer.
                if (replayView.getVisibility() == View.VISIBLE) return;
                if (shown) {
                    emojiContainer.setVisibility(View.GONE);
                }
                emojiButton.setImageResource(R.mipmap.a3);
                if (!("100001").equals(remoteUid)) {
                    nodBottom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Inserts the emoticon at the cursor when the current text has 98 or fewer characters, and
     * otherwise shows the length toast. Example: text "hi" with the cursor at 1 and emoticon ":)"
     * becomes "h:)i" with the cursor at 3.
     */
    @Override
    public void onEmoticonChosen(int category, String emoticon) {
        Editable editable = inputEdit.getText();
        if (editable != null && editable.toString().length() <= 98) {
            String msg = editable.toString();
            int index = inputEdit.getSelectionStart();
            StringBuilder sb = new StringBuilder(msg);
            sb.insert(index, emoticon);
            inputEdit.setText(sb.toString());
            inputEdit.setSelection(index + emoticon.length());
        } else {
            Toast.makeText(this, getString(R.string.h5), Toast.LENGTH_SHORT).show();
        }
    }

    public final void initKeyboardListener() {
        inputEdit.setOnKeyListener((v, keyCode, event) -> {
            String content = inputEdit.getText().toString().trim();
            // Only an Enter key-down with non-empty trimmed text sends and consumes the event;
            // every other key returns false so the EditText handles it.
            if (!TextUtils.isEmpty(content) && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                sendText(content);
                return true;
            }
            return false;
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A typing notice is sent only when characters are added, so deleting does not
                // send one.
                if (count > 0)
                    RongChatManager.sendTyping(remoteUid);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button shows for any non-empty text, even spaces only, and the toast repeats
                // on every change once the length reaches 100.
                if (inputEdit.getText() != null && inputEdit.getText().toString().length() > 0) {
                    sendButton.setVisibility(View.VISIBLE);
                    // 输入达到100个字符时提示
                    if (inputEdit.getText().toString().length() >= 100) {
                        Toast.makeText(KantMessageChatAct.this, KantMessageChatAct.this.getString(R.string.h5), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    sendButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Zero restores the nickname. Otherwise only the first entry of the set is checked: the typing
     * title is shown when its content type equals TextMessage's MessageTag value, and otherwise
     * the title is left as it is.
     */
    private void updateTitleForTyping(int status, Collection<TypingStatus> typingStatusSet) {
        if (status == 0) {
            titleBar.getTitle_bar_center_text().setText(nickname);
            return;
        }
        for (TypingStatus ts : typingStatusSet) {
            String objectName = ts.getTypingContentType();
            MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
            // 匹配对方正在输入的是文本消息类型
            if (textTag == null || !textTag.value().equals(objectName))
                return;
            titleBar.getTitle_bar_center_text().setText(getString(R.string.hw));
            return;
        }
    }

    /**
     * -1 means nothing has been loaded yet and asks loadHistory for the newest page; the scroll
     * listener sets it to the id of the top message.
     */
    public int oldestMessageId = -1; //已加载的最早一条消息的id

    /**
     * Asks for 50 messages before lastMessageId and merges them above the rows already in the
     * list.
     */
    public final void loadHistory(final int lastMessageId) {
        RongChatManager.getHistoryMessages(remoteUid, lastMessageId, 50, new RongIMClient.ResultCallback<List<Message>>() {

            @Override
            public void onSuccess(List<Message> msgs) {
                if (CommonUtils.isListEmpty(msgs)) {
                    // An empty result still goes through appendOlderMessages when it answers the
                    // current anchor. In a new conversation, -1 equals -1, so a VIP user still
                    // gets the system gift row.
                    if (lastMessageId == oldestMessageId)
                        appendOlderMessages(new ArrayList<>(), true, lastMessageId);
                    return;
                }
                // Reversed so the page runs oldest to newest, the same order as the list, where
                // the last row is the newest.
                Collections.reverse(msgs);
                boolean isNewest = false;
                // Only the first page can count as newest, and only if every message with a known
                // direction was sent by this user. Example: [SEND, SEND] stays true, while [SEND,
                // RECEIVE] becomes false.
                if (lastMessageId == -1) {
                    isNewest = true;
                    for (int i = 0; i < msgs.size(); i++) {
                        Message msg = msgs.get(i);
                        if (msg == null) continue;
                        if (msg.getMessageDirection() == null) continue;
                        if (msg.getMessageDirection().getValue() != Message.MessageDirection.SEND.getValue()) {
                            isNewest = false;
                            break;
                        }
                    }
                }
                appendOlderMessages(msgs, isNewest, lastMessageId);
            }

            // Errors are ignored and the list is left as it is.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Builds the page followed by the current rows and updates the reply view from the newest
     * message of the page. A VIP user may then get the system gift row at the end, and any other
     * user the tips row at the top.
     */
    public final void appendOlderMessages(List<Message> older, boolean isNewest, int lastMessageId) {
        Items snapshot = new Items();
        snapshot.addAll(messages);
        snapshot.addAll(0, older);
        if (older.size() > 0) {
            updateReplay(older.get(older.size() - 1));
        }
        if (UserDataCache.getInstance().isVip()) {
            KantSystemGiftMessage tips = createVIPSysMsg(isNewest);
            if (tips != null) {
                snapshot.add(tips);
            }
        } else {
            KantChatVipTipsMsg vipTips = createVIPTipsMessage();
            if (vipTips != null) {
                snapshot.add(0, vipTips);
            }
        }

        ProductDiffCallback.calculateDiff(messages, snapshot, multiTypeAdapter);
        messages.clear();
        messages.addAll(snapshot);
        // Scrolls to the bottom only for the first (newest) page, requested with id -1, and never
        // for the 100001 conversation.
        if (lastMessageId == -1 && !("100001".equals(remoteUid))) {
            recyclerView.smoothScrollToPosition(messages.size() - 1);
        }
    }

    /**
     * Returns the tips row only the first time, and never for the 100001 peer; it shares the
     * activity's lock with refreshMessages.
     */
    public final synchronized KantChatVipTipsMsg createVIPTipsMessage() {
        if ("100001".equals(remoteUid))
            return null;
        if (vipTipsDelivered)
            return null;
        KantChatVipTipsMsg msg = new KantChatVipTipsMsg();
        vipTipsDelivered = true;
        return msg;
    }

    /**
     * Gives the gift row only on the newest page, only once, and never for the 100001 peer.
     */
    public final KantSystemGiftMessage createVIPSysMsg(boolean isNewest) {
        if (isNewest && !vipGiftDelivered && !("100001").equals(remoteUid)) {
            vipGiftDelivered = true;
            return new KantSystemGiftMessage();
        }
        return null;
    }

    /**
     * The parsed extra goes to the reply view as it is, even when it is null, which
     * lastDeliveredMsg treats as a possible result.
     */
    public final void updateReplay(Message message) {
        KantMessageExtra data = MessageUtils.parseExtra(message);
        replayView.setReplayData(data);
    }

    /**
     * Called from the tips row's own callback; it removes only the first tips row found and leaves
     * vipTipsDelivered true.
     */
    public final void dismissVipReminder() {
        Items snapshot = new Items();
        snapshot.addAll(messages);
        if (vipTipsDelivered) {
            for (int i = 0; i < snapshot.size(); i++) {
                Object o = snapshot.get(i);
                if (o instanceof KantChatVipTipsMsg) {
                    snapshot.remove(i);
                    break;
                }
            }
        }
        ProductDiffCallback.calculateDiff(messages, snapshot, multiTypeAdapter);
        messages.clear();
        messages.addAll(snapshot);
    }

    public final void setupChatList() {
        multiTypeAdapter = new MultiTypeAdapter(messages);
        String selfAvatar = UserDataCache.getInstance().getUserInfo().getAvatar();
        String selfUid = UserDataCache.getInstance().getUserInfo().getUid().toString();
        List<KantGiftResource> giftItems = UserDataCache.getInstance().getGifts();
        PaymentCallback paymentCallback = new PaymentCallback() {
            // Passes the message on to RongChatManager.sendMessage together with a summary: the
            // text itself for text messages, or a fixed string for voice, image, gift and
            // call-status messages. Any other content type is ignored.
            @Override
            public void onMessage(Message message) {
                String newMessage;
                MessageContent content = message.getContent();
                if (content instanceof TextMessage) {
                    newMessage = ((TextMessage) content).getContent();
                } else if (content instanceof VoiceMessage) {
                    newMessage = getString(R.string.i6);
                } else if (content instanceof ImageMessage) {
                    newMessage = getString(R.string.i3);
                } else if (content instanceof KantGiftMessage) {
                    newMessage = getString(R.string.i2);
                } else if (content instanceof KantVideoCallStatusMessage) {
                    newMessage = getString(R.string.i5);
                } else {
                    return;
                }
                RongChatManager.sendMessage(message, newMessage);
            }

            @Override
            public void onLink(Uri uri) {
                ArrayList<String> photoPath = new ArrayList<>(1);
                photoPath.add(uri.toString());
                KantPhotoViewAct.launch("100001".equals(remoteUid) ? "0" : remoteUid, photoPath, 0);
            }

            @Override
            public void onCancel() {
                // Starts the same call flow as the call button.
                openStreamer();
            }
        };

        chatAdapter = new SystemGiftAdapter(giftItems, this, this);
        multiTypeAdapter.register(KantChatVipTipsMsg.class, new VipTipsAdapter(() -> dismissVipReminder()));
        multiTypeAdapter.register(KantSystemGiftMessage.class, chatAdapter);
        // Every Message row shares one registration, and the linker picks its adapter. Received
        // messages map image, gift, voice or system voice, and call status or call video to their
        // own adapters, with official text as the fallback. All other messages map image, gift and
        // call status, with the text provider as the fallback.
        multiTypeAdapter.register(Message.class)
                .to(
                        new ReceivedImageMessageAdapter(remoteUid, portrait, paymentCallback, remoteAvatarFrameId),
                        new OfficialTextMessageAdapter(remoteUid, portrait, remoteAvatarFrameId),
                        new ReceivedGiftMessageAdapter(remoteUid, portrait, remoteAvatarFrameId),
                        new ReceivedVoiceMessageAdapter(remoteUid, portrait, remoteAvatarFrameId),
                        new ReceivedCallMessageAdapter(remoteUid, portrait, paymentCallback, remoteAvatarFrameId),

                        new SentImageMessageAdapter(selfUid, selfAvatar, paymentCallback, selfAvatarFrameId),
                        new TextMessageProvider(selfUid, selfAvatar, paymentCallback, selfAvatarFrameId),
                        new SentGiftMessageAdapter(selfUid, selfAvatar, paymentCallback, selfAvatarFrameId),
                        new SentCallMessageAdapter(selfUid, selfAvatar, paymentCallback, selfAvatarFrameId))
                .withClassLinker((position, item) -> {
                    if (item != null && item.getMessageDirection() != null
                            && item.getMessageDirection().getValue() == Message.MessageDirection.RECEIVE.getValue()) {
                        if (item.getContent() instanceof ImageMessage) {
                            return ReceivedImageMessageAdapter.class;
                        } else if (item.getContent() instanceof KantGiftMessage) {
                            return ReceivedGiftMessageAdapter.class;
                        } else if (item.getContent() instanceof VoiceMessage
                                || item.getContent() instanceof KantSystemVoiceMessage) {
                            return ReceivedVoiceMessageAdapter.class;
                        } else if (item.getContent() instanceof KantVideoCallStatusMessage
                                || item.getContent() instanceof KantCallVideoMessage) {
                            return ReceivedCallMessageAdapter.class;
                        }
                        return OfficialTextMessageAdapter.class;
                    } else {
                        if (item.getContent() instanceof ImageMessage) {
                            return SentImageMessageAdapter.class;
                        } else if (item.getContent() instanceof KantGiftMessage) {
                            return SentGiftMessageAdapter.class;
                        } else if (item.getContent() instanceof KantVideoCallStatusMessage) {
                            return SentCallMessageAdapter.class;
                        }
                        return TextMessageProvider.class;
                    }
                });
        recyclerView.setAdapter(multiTypeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling upward at the very top loads an older page, but only when there are at
                // least 50 rows and the top row is a Message. Example: a top id of 120 sets the
                // anchor to 120 and loads, and further scrolling at that same top row does
                // nothing.
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
                    if (messages.size() < 50) return;
                    if (messages.get(0) instanceof Message) {
                        Message firstMessage = (Message) messages.get(0);
                        int msgId = firstMessage.getMessageId();
                        if (oldestMessageId == msgId) return;
                        // 触发加载旧消息的逻辑
                        oldestMessageId = msgId;
                        loadHistory(oldestMessageId);
                    }
                }
            }
        });
        // Called on every layout pass so that a shrinking list, for example when the keyboard or a
        // panel opens, brings the newest row back into view.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this::autoScrollToBottom);
    }

    /**
     * The largest list height seen so far.
     */
    public int lastListHeight = 0;

    private void autoScrollToBottom() {
        int currentListHeight = recyclerView.getHeight();
        // The value is only updated when the list did not shrink, so it keeps the largest height.
        // Example: 1800 then 1100 scrolls to the last row, and 1800 stays stored.
        if (lastListHeight > currentListHeight) {
            if (messages.size() > 0)
                recyclerView.smoothScrollToPosition(messages.size() - 1);
        } else {
            lastListHeight = currentListHeight;
        }
    }

    /**
     * 向消息列表中添加消息.
     * <p>
     * 发送消息使用
     * </p>
     *
     * @param message
     */
    public final void addMessage(final Message message) {
        // The read receipt for the last received row is sent first; then a message for this peer
        // replaces the row with the same id or sent time, or is appended.
        lastDeliveredMsg();

        String toId = RongChatManager.stripTargetPrefix(message.getTargetId());
        if (remoteUid.equals(toId)) {
            // 检测是否存在消息更新
            if (replaceMessage(message)) return;
            appendMessage(message);
        }
    }

    /**
     * 向消息列表中添加消息.
     * <p>
     * * 收到消息使用
     * * 使用差异化的列表更新
     *
     * @param message
     */
    public final void insertReceivedMessage(final Message message) {
        // Messages with no target or for another peer are dropped. Otherwise unread status is
        // cleared, the reply view takes this message's extra, and the message is appended.
        if (message == null) return;
        if (message.getTargetId() == null) {
            return;
        }

        String toId = RongChatManager.stripTargetPrefix(message.getTargetId());
        if (!remoteUid.equals(toId)) return;
        RongChatManager.clearUnreadStatus(remoteUid);
        updateReplay(message);
        appendMessage(message);
    }

    /**
     * 替换指定位置的消息
     *
     * @param message 替换的消息
     * @return 存在替换的消息
     */
    public final Boolean replaceMessage(Message message) {
        // Replaces the first Message row whose message id or sent time equals the given message's,
        // then dispatches the diff. Example: a message added with SENDING status and later
        // reported with the same id takes over that row rather than adding a second one.
        boolean found = false;
        int msgId = message.getMessageId();
        Items snapshot = new Items();
        snapshot.addAll(messages);
        for (int i = 0; i < messages.size(); i++) {
            Object o = messages.get(i);
            if (o instanceof Message) {
                Message oMsg = (Message) snapshot.get(i);
                if (oMsg.getMessageId() == msgId) found = true;
                else if (oMsg.getSentTime() == message.getSentTime()) found = true;
                if (found) {
                    snapshot.remove(i);
                    snapshot.add(i, message);
                    ProductDiffCallback.calculateDiff(messages, snapshot, multiTypeAdapter);
                    messages.clear();
                    messages.addAll(snapshot);
                    return true;
                }
            }
        }
        return false;
    }

    public final void lastDeliveredMsg() {
        // Walks back from the end to the last Message row only. If that row was not sent by this
        // user and its extra parses, a read receipt is sent with the extra's msgId and sid; a sent
        // row ends the walk with nothing sent.
        if (CommonUtils.isListEmpty(messages)) return;
        for (int i = messages.size() - 1; i >= 0; i--) {
            Object o = messages.get(i);
            if (!(o instanceof Message)) continue;
            Message lastMessage = (Message) o;
            if (lastMessage == null) return;
            if (lastMessage.getMessageDirection() == null) return;
            if (lastMessage.getMessageDirection().getValue() != Message.MessageDirection.SEND.getValue()) {
                KantMessageExtra messageExtra = MessageUtils.parseExtra(lastMessage);
                if (messageExtra == null) return;
                MessageUtils.sendReadReceipt(messageExtra.getMsgId(), messageExtra.getSid());
            }
            return;
        }
    }

    /**
     * 添加消息至列表末尾，通知视图更新
     *
     * @param message
     */
    public final void appendMessage(Message message) {
        // Always adds a new row at the end and scrolls to it, with no duplicate check.
        Items snapshot = new Items();
        snapshot.addAll(messages);
        snapshot.add(message);
        ProductDiffCallback.calculateDiff(messages, snapshot, multiTypeAdapter);
        messages.clear();
        messages.addAll(snapshot);
        recyclerView.smoothScrollToPosition(messages.size() - 1);
    }

    public final synchronized void refreshMessages() {
        // Does nothing until the list has rows, the gift row has been added and its adapter
        // exists.
        if (CommonUtils.isListEmpty(messages)) return;
        if (!vipGiftDelivered) return;
        if (chatAdapter == null) return;
        chatAdapter.refreshTopGifts();
    }

    public ImageView photoButton;
    public ImageView emoJumpButton;

    public final void replay() {
        // 绑定回复视图
        replayView = findViewById(R.id.xv);
        // The bottom bar follows the reply view: shown with it and hidden with it. A chosen reply
        // is sent with the msgId and sid of the response.
        replayView.bind(remoteUid, new KantMessageChatReplayView.ReplayListener() {
            @Override
            public void onReplyShown() {
                // 显示底部栏
                nodBottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReplySelected(KantMessageExtraResponse message) {
                MessageUtils.sendResponse(message.getMsgId(), message.getSid(), message);
            }

            @Override
            public void onReplyHidden() {
                // 隐藏底部栏
                nodBottom.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean isBlocked() {
        // Reports the activity as unusable once it is finishing or destroyed.
        return isDestroyed() || isFinishing();
    }

    @Override
    public void onGiftSelected(KantGiftResource gift) {
        // Both gift paths send with 0L and the user's current cached balance.
        GiftSendDialog.sendGift(this, remoteUid, gift, this, 0L, UserDataCache.getInstance().getUserInfo().getBalance());
    }

    @Override
    public void onGiftConfirmed(KantGiftResource gift) {
        GiftSendDialog.sendGift(this, remoteUid, gift, this, 0L, UserDataCache.getInstance().getUserInfo().getBalance());
    }

    @Override
    public void onCountdownFinished() {
        // Shows the gift button again when the gift view's countdown ends.
        emoJumpButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGiftSent(KantGiftResource item) {
        playGiftAnimation(item);
    }

    @Override
    public void onSend(KantGiftResource item) {
        // A repeat send from the gift view goes through the same path as a pick from the gift row.
        onGiftSelected(item);
    }

    @Override
    public int getReservedBalance() {
        return 0;
    }

    /**
     * 发送消息
     *
     * @param content
     */
    public final void sendText(String content) {
        // Blank content is ignored. A VIP user's input is cleared before sending; other users get
        // the purchase dialog and keep their text.
        if (TextUtils.isEmpty(content)) return;
        if (UserDataCache.getInstance().isVip()) {
            inputEdit.setText("");
            MessageSender.sendTextOrWarn(remoteUid, content);
        } else {
            chargeForVip();
        }
    }

    /**
     * 删除光标前的内容.
     */
    public final void deleteCharacterBeforeCursor() {
        // A cursor at 0 or beyond the text does nothing. Otherwise the text before the cursor is
        // cut to what EmoticonParser.subText keeps from 0 to findDeleteEnd minus one, the text
        // after the cursor is added back, and the cursor is placed where the kept part ends.
        int index = inputEdit.getSelectionStart();
        StringBuilder edit = new StringBuilder(inputEdit.getText().toString());
        if (index <= 0 || index > edit.length()) {
            return;
        }
        String matchBefore = edit.substring(0, index);
        EmoticonParser parser = EmoticonParser.INSTANCE;
        int offset = parser.findDeleteEnd(matchBefore);
        String afterSelection = edit.substring(index);
        CharSequence toSubmit = parser.subText(matchBefore, 0, offset - 1);
        inputEdit.setText(toSubmit + afterSelection);
        inputEdit.setSelection(toSubmit.length());
    }

    /**
     * 弹出VIP购买弹窗
     */
    public final void chargeForVip() {
        // The chosen product is handed to selectItem, which opens the payment channel dialog for
        // it.
        VipPurchaseDialog.showVipDialog(this, this::selectItem, 1);
    }

    private void selectItem(KantProductInfo product) {
        PaymentChannelDialog.create().show(this, product, true);
    }

    public final void playGiftAnimation(KantGiftResource gift) {
        // Shows the bottom bar so the gift view has room to play the gift.
        nodBottom.setVisibility(View.VISIBLE);
        sendGiftView.showGift(gift);
    }

    /**
     * 检查通话服务可用后拉取对方信息并发起视频通话
     */
    public final void openStreamer() {
        // If the call manager is not ready or the engine cannot be prepared, a tip is shown and
        // the button is enabled again; otherwise the peer's profile is requested.
        if (!(RtmCallManager.getInstance().isCallReady() &&
                VideoCallEngine.getInstance().ensureEngine())) {
            TipDialog.createSimple(this, R.string.fd);
            callButton.setEnabled(true);
            return;
        }
        subscribeWith(NetworkClient.getRetrofit().create(KantApiService.class)
                .searchAnchor(Long.valueOf(remoteUid)), new ApiObserver<KantHttpBase<String>>() {
            @Override
            public void onResult(KantHttpBase<String> stringKantHttpBase) {
                callButton.setEnabled(true);
                if (stringKantHttpBase.kantRespOk()) {
                    // The response data is decrypted into KantUserInfo. Online status, age, gender
                    // and avatar frame come from it, while portrait and nickname come from the
                    // launch data.
                    KantUserInfo userInfo = CryptoUtils.decrypt(stringKantHttpBase.getData(), KantUserInfo.class);
                    if (userInfo == null) {
                        CommonUtils.showShortToast(getString(R.string.gr));
                        return;
                    }
                    CallNotifier.INSTANCE.openVideoCaller(
                            KantMessageChatAct.this, userInfo.getOnline(), Long.parseLong(remoteUid),
                            portrait, nickname, userInfo.getAge(), userInfo.getGender(), userInfo.getAvatarFrameId());
                } else {
                    CommonUtils.showShortToast(stringKantHttpBase.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                callButton.setEnabled(true);
            }

            @Override
            public void onComplete() {
                callButton.setEnabled(true);
            }
        });
    }

    public final void selectImage() {
        // Android 13 and later ask only for media-image access; older versions ask for both
        // storage permissions.
        List<String> requestedPermissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestedPermissions.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            requestedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            requestedPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (CommonUtils.isListEmpty(requestedPermissions)) return;
        // PermissionX calls the explain handler and the settings handler when needed, and calls
        // the result handler once the request ends.
        PermissionBuilder req = PermissionX.init(this).permissions(requestedPermissions);
        req.onExplainRequestReason((explainScope, list) -> KantMessageChatAct.this.showCameraRationale(explainScope, list));
        req.onForwardToSettings((forwardScope, permissions) -> KantMessageChatAct.this.showStorageRationale(forwardScope, permissions));
        req.request((allGranted, grantedList, deniedList) -> KantMessageChatAct.this.onPermissionResult(allGranted, grantedList, deniedList));
    }

    public final void sendImages(List<String> paths) {
        KantAuthToken token = LocalStore.getAuthToken();
        // Without an auth token a tip is shown and nothing is uploaded or sent.
        if (null == token) {
            TipDialog.createSimple(this, R.string.hd);
            return;
        }
        String accessToken = token.getAccessToken().substring(0, token.getAccessToken().length() - 5);
        RongIMClient.SendImageMessageWithUploadListenerCallback callback = new RongIMClient.SendImageMessageWithUploadListenerCallback() {
            @Override
            public void onAttached(Message message, IRongCoreListener.UploadImageStatusListener listener) {
            }

            // Marks the message as sending, starts the upload on a new thread and adds the row at
            // once. Later success or error events reach addMessage, which replaces this row
            // through its message id.
            @Override
            public void onAttached(Message message, RongIMClient.UploadImageStatusListener listener) {
                message.setSentStatus(Message.SentStatus.SENDING);
                new Thread(() -> upload(paths, accessToken, listener, message)).start();
                addMessage(message);
            }

            @Override
            public void onError(Message message, IRongCoreEnum.CoreErrorCode coreErrorCode) {
                // Both error overloads mark the message as failed and post it to the send-error
                // channel, whose observer replaces the row.
                if (message != null) message.setSentStatus(Message.SentStatus.FAILED);
                LiveEventBus.get("kt_message_send_error", Message.class).post(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (message != null) message.setSentStatus(Message.SentStatus.FAILED);
                LiveEventBus.get("kt_message_send_error", Message.class).post(message);
            }

            @Override
            public void onProgress(Message message, int i) {
            }

            @Override
            public void onSuccess(Message message) {
                // The send-success observer replaces the row with this final copy.
                LiveEventBus.get("kt_message_send_success", Message.class).post(message);
            }

            // A successful upload hands the URL to the SDK listener so the send can go on; a
            // failure marks the message as failed and calls the listener's error method.
            private void upload(List<String> photo, String accessToken, RongIMClient.UploadImageStatusListener listener, Message message) {
                ImageUploader.getInstance().uploadImages(KantMessageChatAct.this, photo, "message_image", accessToken, new ImageUploader.UploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        //上传图片成功，通过监听器的success方法把图片地址回传给SDK
                        listener.success(Uri.parse(url));
                    }

                    @Override
                    public void onFailure(String failReason) {
                        message.setSentStatus(Message.SentStatus.FAILED);
                        listener.error();
                    }

                    @Override
                    public void onProgress(int res, long finished, long targetCount) {
                        listener.update((int) (finished / targetCount));
                    }
                });

            }
        };
        // Only the first path is sent, even when the list holds more.
        MessageSender.sendImage(remoteUid, paths.get(0), callback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When RealmCacheHelper has an entry for this peer, a prompt is shown and its callback
        // closes the screen after 500 ms.
        if (RealmCacheHelper.getViolationUser(remoteUid) != null) {
            TipDialog.createWithTitle(this, CommonUtils.getPromptText(this), () -> KantMessageChatAct.this.scheduleRefreshLater());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice playback when the screen leaves the foreground.
        ProximityAudioPlayer.getInstance().stopPlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void scheduleRefreshLater() {
        // Calls finishAfterDelay with 500 ms without checking state; scheduleRefresh below first
        // skips the call if the activity is already finishing or destroyed.
        finishAfterDelay(500L);
    }

    private void scheduleRefresh() {
        if (isDestroyed() || isFinishing()) return;
        finishAfterDelay(500L);
    }

}

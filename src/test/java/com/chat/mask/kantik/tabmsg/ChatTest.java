package com.chat.mask.kantik.tabmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.chat.mask.kantik.ktvideo.KantVideoCallerAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.call.RealmCacheHelper;
import app.call.RongChatManager;
import app.call.UserDataCache;
import app.core.IdRes;
import app.dialog.ReportUserDialog;
import app.dialog.VipPurchaseDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /** Signs in from another device, so the test has an account of its own. */
    public static KantFirstActivity signInAs(String device) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, device);
        return TestSupport.signIn();
    }

    /** The system account's payment confirmation (type 0 diamonds, 1 VIP), as the server sends it. */
    public static void confirmPayment(int type, String productId, int bonus, long tradeId) {
        String json = String.format(Locale.US, "{\"type\":%d,\"productId\":\"%s\",\"bonus\":%d,\"tradeId\":%d,"
                + "\"channelName\":\"payssion\",\"currency\":\"USD\",\"amount\":999,\"fbAmount\":999}", type, productId, bonus, tradeId);
        RongIMClient.deliverIncoming(RongChatManager.buildTargetId("100001"), TextMessage.obtain(json));
    }

    static KantFirstActivity signInAsVip(String device) throws IOException {
        KantFirstActivity home = signInAs(device);
        TestSupport.payOnWeb("vip30");
        confirmPayment(1, "vip30", 300, 1);
        TestSupport.idleUntil(() -> UserDataCache.getInstance().isVip());
        return home;
    }

    public static Message deliver(String uid, String name, String text, String extra) {
        TextMessage content = TextMessage.obtain(text);
        content.setExtra(extra);
        content.setUserInfo(new UserInfo(uid, name, Uri.parse(name.toLowerCase() + ".jpg")));
        return RongIMClient.deliverIncoming(RongChatManager.buildTargetId(uid), content);
    }

    /** Opens the Messages tab and taps the conversation in the given row. */
    public static KantMessageChatAct openChat(KantFirstActivity home, int row) {
        TestSupport.idle(300);
        while (TestSupport.nextStarted() != null) ;
        TestSupport.click(home, R.id.b7);
        RecyclerView list = home.discoverFragment.getView().findViewById(R.id.xs);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > row
                && list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return launchChat();
    }

    private static final List<ActivityController<KantMessageChatAct>> CHATS = new ArrayList<>();

    /** Starts the chat screen the app asked for, as the host would; closeChats destroys it. */
    public static KantMessageChatAct launchChat() {
        Intent intent = started(KantMessageChatAct.class);
        ActivityController<KantMessageChatAct> chat = Robolectric.buildActivity(KantMessageChatAct.class, intent).setup();
        CHATS.add(chat);
        TestSupport.idle(500);
        return chat.get();
    }

    /** The next activity the app asked for of the class, passing over others (the app's timed call screens). */
    public static Intent started(Class<?> activity) {
        for (Intent intent; (intent = TestSupport.nextStarted()) != null; ) {
            if (intent.getComponent().getClassName().equals(activity.getName())) return intent;
        }
        throw new AssertionError("not started: " + activity.getName());
    }

    /** Closes the chats a test opened, so they hear no later test's messages. */
    public static void closeChats() {
        for (ActivityController<KantMessageChatAct> chat : CHATS) chat.pause().stop().destroy();
        CHATS.clear();
    }

    @After
    public void tearDown() {
        closeChats();
    }

    /** Whether a message row on screen shows the text. */
    public static boolean shows(Activity chat, String text) {
        RecyclerView list = chat.findViewById(R.id.hw);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.a3n);
            if (content != null && text.equals(content.getText().toString())) return true;
        }
        return false;
    }

    static void type(KantMessageChatAct chat, String text) {
        EditText input = chat.findViewById(R.id.le);
        input.setText(text);
        input.setSelection(text.length());
    }

    static String sentText(int index) {
        List<Message> sent = RongIMClient.sentMessages();
        return ((TextMessage) sent.get(index).getContent()).getContent();
    }

    /** J25: history, the peer typing, the emoji panel, sending a text and the read report for the robot's message. */
    @Test
    public void chatsOneToOne() throws IOException {
        KantBackend backend = TestSupport.backend();
        KantFirstActivity home = signInAsVip("chat-vip-1");
        deliver("10001", "Lucia", "Hola", "{\"msgId\":\"m-1\",\"sid\":7}");
        KantMessageChatAct chat = openChat(home, 2);
        TestSupport.idleUntil(() -> shows(chat, "Hola"));

        RongIMClient.deliverTypingStatus(Conversation.ConversationType.PRIVATE, RongChatManager.buildTargetId("10001"), "10001", "RC:TxtMsg");
        TestSupport.idle(100);
        assertEquals(chat.getString(R.string.hw), chat.titleBar.getTitle_bar_center_text().getText().toString());
        TestSupport.idle(6500);
        assertEquals("Lucia", chat.titleBar.getTitle_bar_center_text().getText().toString());

        TestSupport.click(chat, R.id.uk);
        TestSupport.idle(300);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.si).getVisibility());
        RecyclerView emoticons = chat.findViewById(R.id.yf);
        TestSupport.idleUntil(() -> emoticons.findViewHolderForAdapterPosition(0) != null);
        emoticons.findViewHolderForAdapterPosition(0).itemView.performClick();
        EditText input = chat.findViewById(R.id.le);
        String emoji = input.getText().toString();
        assertFalse(emoji.isEmpty());
        input.append(" see you");
        assertEquals("RC:TxtMsg", RongIMClient.getSentTypingStatus(Conversation.ConversationType.PRIVATE, RongChatManager.buildTargetId("10001")));

        TestSupport.click(chat, R.id.ui);
        chat.onBackPressed();
        assertEquals(View.GONE, chat.findViewById(R.id.si).getVisibility());
        TestSupport.idleUntil(() -> shows(chat, emoji + " see you"));
        assertEquals(emoji + " see you", sentText(0));
        assertEquals("", input.getText().toString());
        TestSupport.idleUntil(() -> backend.requestCount("/mask/kantik/robot/chat-msg/pause") > 0);
        assertEquals("m-1", backend.lastRequest("/mask/kantik/robot/chat-msg/pause").get("msgId").getAsString());
    }

    /** J25: history comes 50 messages a page; scrolling to the top loads the older ones. */
    @Test
    public void pagesOlderHistory() throws IOException {
        KantFirstActivity home = signInAsVip("chat-vip-4");
        for (int i = 1; i <= 60; i++) deliver("10001", "Lucia", "message " + i, null);
        KantMessageChatAct chat = openChat(home, 2);
        assertEquals(50, chat.messages.size());
        assertEquals("message 11", ((TextMessage) ((Message) chat.messages.get(0)).getContent()).getContent());

        RecyclerView list = chat.findViewById(R.id.hw);
        list.smoothScrollToPosition(0);
        TestSupport.idleUntil(() -> chat.messages.size() == 60);
        assertEquals("message 1", ((TextMessage) ((Message) chat.messages.get(0)).getContent()).getContent());
        TestSupport.idle(1000);
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() < 59);
    }

    /** J25: without VIP, the VIP tips row heads the chat (a tap hides it); texts and images open the VIP offer and nothing is sent. */
    @Test
    public void freeUserGetsVipOffer() {
        KantFirstActivity home = signInAs("chat-free-1");
        deliver("10001", "Lucia", "Hola", null);
        KantMessageChatAct chat = openChat(home, 2);
        RecyclerView list = chat.findViewById(R.id.hw);
        assertTrue(list.getChildAt(0).findViewById(R.id.a39).isShown());
        list.getChildAt(0).findViewById(R.id.p9).performClick();
        TestSupport.idle(300);
        assertNull(list.getChildAt(0).findViewById(R.id.a39));

        type(chat, "hello");
        TestSupport.click(chat, R.id.ui);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipPurchaseDialog);
        assertEquals("hello", ((EditText) chat.findViewById(R.id.le)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        TestSupport.click(chat, R.id.uh);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipPurchaseDialog);
        assertTrue(RongIMClient.sentMessages().isEmpty());
    }

    /** J25: a text with five or more digits in a row stays on this device and is not sent. */
    @Test
    public void longNumbersStayOnDevice() throws IOException {
        KantFirstActivity home = signInAsVip("chat-vip-2");
        deliver("10001", "Lucia", "Hola", null);
        KantMessageChatAct chat = openChat(home, 2);

        type(chat, "call me 55-512-345");
        TestSupport.click(chat, R.id.ui);
        TestSupport.idleUntil(() -> shows(chat, "call me 55-512-345"));
        type(chat, "my number:\n55512345");
        TestSupport.click(chat, R.id.ui);
        TestSupport.idleUntil(() -> shows(chat, "my number:\n55512345"));
        assertTrue(RongIMClient.sentMessages().isEmpty());
    }

    /** J25: the robot's quick replies: the chosen question is answered to the server and its reply arrives later. */
    @Test
    public void quickReplyAnswersRobot() {
        KantBackend backend = TestSupport.backend();
        KantFirstActivity home = signInAs("chat-free-2");
        deliver("10001", "Lucia", "Do you like music?", "{\"msgId\":\"m-2\",\"sid\":9,\"answerNeeded\":1,"
                + "\"answerItem1\":\"Yes, a lot\",\"replyItem1\":\"Me too!\",\"answerItem2\":\"Not really\",\"replyItem2\":\"Oh, ok\"}");
        KantMessageChatAct chat = openChat(home, 2);
        View replies = chat.findViewById(R.id.xv);
        assertEquals(View.VISIBLE, replies.getVisibility());
        TextView first = replies.findViewById(IdRes.tv_reply_first);
        assertEquals("Yes, a lot", first.getText().toString());

        first.performClick();
        TestSupport.idleUntil(() -> shows(chat, "Yes, a lot"));
        assertEquals(View.GONE, replies.getVisibility());
        TestSupport.idleUntil(() -> backend.requestCount("/mask/kantik/robot/chat-msg/answered") > 0);
        assertEquals("m-2", backend.lastRequest("/mask/kantik/robot/chat-msg/answered").get("msgId").getAsString());
        TestSupport.idle(3500);
        TestSupport.idleUntil(() -> shows(chat, "Me too!"));
    }

    /** J25: a VIP picks a photo; it is uploaded to object storage and sent with its remote address. */
    @Test
    public void sendsImage() throws IOException {
        KantBackend backend = TestSupport.backend();
        KantFirstActivity home = signInAsVip("chat-vip-3");
        deliver("10001", "Lucia", "Hola", null);
        KantMessageChatAct chat = openChat(home, 2);
        File photo = new File(chat.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        TestSupport.click(chat, R.id.uh);
        TestSupport.idle(300);
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestSupport.idleUntil(() -> !RongIMClient.sentMessages().isEmpty());

        Uri remote = ((ImageMessage) RongIMClient.sentMessages().get(0).getContent()).getRemoteUri();
        assertTrue(remote.toString(), remote.toString().startsWith(backend.baseUrl() + "/kant-media/message_image/"));
        HttpURLConnection get = (HttpURLConnection) new URL(remote.toString()).openConnection();
        assertEquals(200, get.getResponseCode());
        get.disconnect();
    }

    /** J25: the call button looks the peer up and starts a video call to her. */
    @Test
    public void callButtonCallsPeer() {
        KantFirstActivity home = signInAs("chat-free-4");
        deliver("10001", "Lucia", "Hola", null);
        KantMessageChatAct chat = openChat(home, 2);

        TestSupport.click(chat, R.id.ul);
        Intent[] call = new Intent[1];
        TestSupport.idleUntil(() -> {
            Intent next = TestSupport.nextStarted();
            if (next != null && next.getComponent().getClassName().equals(KantVideoCallerAct.class.getName())) call[0] = next;
            return call[0] != null;
        });
        assertEquals(10001L, call[0].getLongExtra("callee_Id", 0));
    }

    /** J25: the title bar's report button opens the report dialog for the peer. */
    @Test
    public void reportFromTitleBar() {
        KantFirstActivity home = signInAs("chat-free-5");
        deliver("10001", "Lucia", "Hola", null);
        KantMessageChatAct chat = openChat(home, 2);

        chat.titleBar.getTitle_bar_right_img().performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReportUserDialog);
    }

    /** J25: a chat with a reported user tells so and closes. */
    @Test
    public void reportedPeerClosesChat() {
        KantFirstActivity home = signInAs("chat-free-3");
        RealmCacheHelper.saveViolationUser(10003L);
        while (TestSupport.nextStarted() != null) ;
        KantMessageChatAct.start("10003", "Camila", "camila.jpg", "avatar_frame_03");
        KantMessageChatAct chat = launchChat();
        ShadowDialog.getLatestDialog().findViewById(IdRes.tv_cancel).performClick();
        TestSupport.idle(600);
        RealmCacheHelper.deleteViolationUser("10003");
        assertTrue(chat.isFinishing());
    }
}

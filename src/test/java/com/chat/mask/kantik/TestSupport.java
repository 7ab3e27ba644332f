package com.chat.mask.kantik;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.chat.mask.kantik.ktstart.KantStartActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.call.RongChatManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import server.KantBackend;

/** What the host does for the app in tests: the backend stand-in, the main looper, started activities. */
public final class TestSupport {
    /** Screens started here; the next sign-in closes those a former test left open, as a new process would. */
    public static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPEN = new java.util.ArrayList<>();

    private TestSupport() {
    }

    public static KantBackend backend() {
        return KantBackend.start();
    }

    /** Pays for a product on the web checkout: the app's API orders it, then the user pays the order there. */
    public static void payOnWeb(String productId) {
        com.zenrovik.chat.base.ktbean.payment.KantOrderParams params = new com.zenrovik.chat.base.ktbean.payment.KantOrderParams();
        params.setProductId(productId);
        params.setChannelId("payssion");
        params.setMethodCode("card");
        params.setCountry("USA");
        backend().pay(app.net.NetworkClient.getRetrofit().create(app.net.KantApiService.class).createOrder(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingFirst().getData().getOrderId());
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the app asked to start. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity the app asked for, as the host would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launchNext(Class<T> expected) {
        Intent intent = nextStarted();
        assertNotNull("no activity started", intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        return track(Robolectric.buildActivity(expected, intent).setup()).get();
    }

    /**
     * The launcher signs in against the backend stand-in and opens the home shell. Each test is a
     * new device (so a new account on the server) unless it named its device first.
     */
    public static KantFirstActivity signIn() {
        backend();
        for (org.robolectric.android.controller.ActivityController<?> c : OPEN) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        OPEN.clear();
        if (android.provider.Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID) == null) {
            newDevice();
        }
        RongIMClient.reset();
        track(Robolectric.buildActivity(KantStartActivity.class).setup());
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted()) != null);
        assertTrue(next[0].getComponent().getClassName().endsWith("KantFirstActivity"));
        KantFirstActivity home = track(Robolectric.buildActivity(KantFirstActivity.class, next[0]).setup()).get();
        idle(500);
        return home;
    }

    /** A device that never signed in before: the server makes a new account for it. */
    public static void newDevice() {
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, java.util.UUID.randomUUID().toString());
    }

    private static <T extends org.robolectric.android.controller.ActivityController<?>> T track(T controller) {
        OPEN.add(controller);
        return controller;
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        assertTrue(view.performClick());
        idle(100);
    }

    /** Runs the looper for this much wall time (the app's Rx timers and tap throttles run on real time). */
    public static void waitReal(long millis) {
        for (long i = 0; i < millis / 20; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(20);
        }
    }

    /** The n-th row of a list, laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 720, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view with the id in the n-th row of a list; throttled taps need a second after the last one. */
    public static void tapRow(RecyclerView list, int position, int id) {
        waitReal(1000);
        assertTrue(row(list, position).findViewById(id).performClick());
        idle(100);
    }

    /** The messages kept on the device in the conversation with the user, newest first. */
    public static List<Message> history(long uid) {
        List<Message> out = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE,
                RongChatManager.buildTargetId(String.valueOf(uid)), -1, 50, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        out.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        idle(50);
        return out;
    }
}

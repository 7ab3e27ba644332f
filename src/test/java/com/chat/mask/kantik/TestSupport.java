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
        runServices();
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

    /** The application whose services the host runs; each test has an application of its own. */
    private static android.app.Application servicesOf;

    /**
     * The host runs the services the app starts or binds, as Android would. A bound service is
     * created and bound by Robolectric's real binding. Shortly after each startService, on the main
     * looper, the one instance of that service (the bound one, or one created on first use) gets
     * onStartCommand; stopService destroys an instance started here, so a later start creates a
     * new one. Robolectric lists a bind among the started services too, with the same intent as the
     * start that follows it; each intent is delivered once.
     */
    static void runServices() {
        System.setProperty("robolectric.bindRealServices", "true");
        android.app.Application app = RuntimeEnvironment.getApplication();
        if (servicesOf == app) {
            return;
        }
        servicesOf = app;
        java.util.Map<android.content.ComponentName, android.app.Service> running = new java.util.HashMap<>();
        java.util.Set<Intent> delivered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        android.os.Handler main = new android.os.Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            private int startId;

            @Override
            public void run() {
                for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
                    android.app.Service service = running.remove(intent.getComponent());
                    if (service != null) {
                        service.onDestroy();
                    }
                }
                for (Intent intent : shadowOf(app).getAllStartedServices()) {
                    android.content.pm.ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
                    if (delivered.contains(intent) || info == null || !info.serviceInfo.packageName.equals(app.getPackageName())) {
                        continue;
                    }
                    android.content.ComponentName name = new android.content.ComponentName(app, info.serviceInfo.name);
                    android.app.Service service = running.containsKey(name) ? running.get(name) : start(name, intent);
                    if (service == null) {
                        continue; // bound, and not yet created: Robolectric creates it on the main looper
                    }
                    running.put(name, service);
                    delivered.add(intent);
                    service.onStartCommand(intent, 0, ++startId);
                }
                main.postDelayed(this, 10);
            }
        });
    }

    /** The instance Robolectric bound for the component (null until it is created), else a new one, created. */
    private static android.app.Service start(android.content.ComponentName name, Intent intent) {
        Object bound = ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getField(org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.shadow.api.Shadow.extract(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation()),
                "realBoundServices"), "records")).get(name);
        if (bound != null) {
            return org.robolectric.util.ReflectionHelpers.getField(bound, "service");
        }
        try {
            return Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(android.app.Service.class), intent).create().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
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

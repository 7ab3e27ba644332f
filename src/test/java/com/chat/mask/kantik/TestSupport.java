package com.chat.mask.kantik;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.chat.mask.kantik.ktstart.KantStartActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.rong.imlib.RongIMClient;
import server.KantBackend;

/** What the host does for the app in tests: the backend stand-in, the main looper, started activities. */
public final class TestSupport {
    /** Screens started here; the next sign-in closes those a former test left open, as a new process would. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPEN = new java.util.ArrayList<>();

    private TestSupport() {
    }

    public static KantBackend backend() {
        return KantBackend.start();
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
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        if (android.provider.Settings.Secure.getString(resolver, android.provider.Settings.Secure.ANDROID_ID) == null) {
            android.provider.Settings.Secure.putString(resolver, android.provider.Settings.Secure.ANDROID_ID,
                    java.util.UUID.randomUUID().toString());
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
}

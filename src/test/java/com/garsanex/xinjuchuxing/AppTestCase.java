package com.garsanex.xinjuchuxing;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garsanex.dependencieslib.location.client.LocationHelper;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.activity.PrivilegeActivity;
import com.garsanex.xinjuchuxing.activity.SplashActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import amap.AMapSearchServer;
import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the app's tests share: the backend stand-in, the app's start, a saved login, waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected BackendServer backend;

    /** The activities this test started and that are still alive: 1 created or stopped, 2 started or paused, 3 resumed. */
    private final Map<Activity, Integer> alive = new LinkedHashMap<>();

    @Before
    public void startBackend() throws Exception {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { alive.put(activity, 1); }
            @Override public void onActivityStarted(Activity activity) { alive.put(activity, 2); }
            @Override public void onActivityResumed(Activity activity) { alive.put(activity, 3); }
            @Override public void onActivityPaused(Activity activity) { alive.put(activity, 2); }
            @Override public void onActivityStopped(Activity activity) { alive.put(activity, 1); }
            @Override public void onActivityDestroyed(Activity activity) { alive.remove(activity); }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        });
        backend = new BackendServer(0, BackendServer.defaultDataFile());
        ServerApi.HOST = backend.start();
        ServerApi.TRACKID = 0;
    }

    @After
    public void stopBackend() throws Exception {
        // what a test leaves running must not answer into the next one (a new process on a device):
        // its screens are left, as for the home screen, so that their refresh timers stop
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        List<Activity> screens = new ArrayList<>(alive.keySet());
        Collections.reverse(screens);
        for (Activity screen : screens) {
            if (alive.get(screen) == 3) instrumentation.callActivityOnPause(screen);
            if (alive.get(screen) == 2) instrumentation.callActivityOnStop(screen);
        }
        com.lzy.okgo.OkGo.getInstance().cancelAll();
        backend.stop();
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    /** Runs the main looper (and lets the network answer) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Writes a saved login as the login screen leaves it, and restarts the application on it. */
    protected static RentalApplication restartWithSavedLogin(String userId, String token) {
        RentalApplication app = (RentalApplication) RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.put(app, "need_agree", 0);
        SharedPreferencesUtils.put(app, "user_id", userId);
        SharedPreferencesUtils.put(app, "token", token);
        SharedPreferencesUtils.put(app, "isLogins", true);
        app.init();
        return app;
    }

    /** Signs the stand-in's user in and restarts the application on that saved login. */
    protected RentalApplication signedIn(String userId) {
        return restartWithSavedLogin(userId, backend.state.signIn(backend.state.user(userId)));
    }

    /** Starts the app from the splash screen (consent given, network location on) to the home screen. */
    protected static MainActivity startHome() {
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
    }

    /** From the app's start, the push dialog's offer message (detailType 2, appPage 3) opens the offers. */
    protected static PrivilegeActivity offersFromThePushDialog() throws InterruptedException {
        MainActivity main = startHome();
        android.app.Dialog[] push = new android.app.Dialog[1];
        waitFor(() -> {
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.findViewById(R.id.tv_detail) != null && ((android.content.ContextWrapper) dialog.getContext()).getBaseContext() == main) {
                    push[0] = dialog;
                }
            }
            return push[0] != null;
        });
        push[0].findViewById(R.id.tv_detail).performClick();
        Intent offers = shadowOf(main).getNextStartedActivity();
        while (offers != null && !PrivilegeActivity.class.getName().equals(offers.getComponent().getClassName())) {
            offers = shadowOf(main).getNextStartedActivity();
        }
        assertTrue(offers != null);
        return Robolectric.buildActivity(PrivilegeActivity.class, offers).setup().get();
    }

    /** The AMap search stand-in; started with the first test, before the SDK's first connection. */
    protected static final AMapSearchServer amapSearch = AMapSearchServer.shared();

    /**
     * Gives the device a network location fix, as the phone's location service would; the app's
     * LocationHelper (one a process) starts anew on this test's application.
     */
    protected static void deviceAt(double lat, double lng) {
        LocationHelper.getInstance(RuntimeEnvironment.getApplication()).destroy();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }
}

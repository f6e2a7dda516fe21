package com.garsanex.xinjuchuxing;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.activity.SplashActivity;
import com.garsanex.xinjuchuxing.fragment.MapHourFragment;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: privacy consent, then the home screen with the stand-in's branches. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(0, BackendServer.defaultDataFile());
        ServerApi.HOST = backend.start();
        ServerApi.TRACKID = 0;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void agreeingShowsHomeWithBranchesAndIsRemembered() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.btn_privacy_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, SharedPreferencesUtils.get(splash, "need_agree", 1));

        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        MapHourFragment hour = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MapHourFragment) hour = (MapHourFragment) f;
        }
        assertNotNull(hour);
        hour.onMapLoaded();
        // markers the fragment has drawn on its map (no renderer here to list them on screen)
        java.lang.reflect.Field drawn = MapHourFragment.class.getDeclaredField("markers");
        drawn.setAccessible(true);
        MapHourFragment fragment = hour;
        List<String> names = new ArrayList<>();
        waitFor(() -> {
            names.clear();
            try {
                for (Marker marker : (List<Marker>) drawn.get(fragment)) {
                    names.add(marker.getObject().toString().split(",")[0]);
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            return names.size() == 4;
        });
        assertTrue(names.containsAll(java.util.Arrays.asList("天安门网点", "国贸充电网点", "中关村停车点", "人民广场网点")));

        // second start, with network location on: no dialog, straight on to the home screen
        ShadowDialog.reset();
        shadowOf((LocationManager) splash.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void decliningClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_privacy_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertEquals(1, SharedPreferencesUtils.get(splash, "need_agree", 1));
        assertNull(nextStarted());
    }

    /** Writes a saved login as the login screen leaves it, and restarts the application on it. */
    private static RentalApplication restartWithSavedLogin(String userId, String token) {
        RentalApplication app = (RentalApplication) RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.put(app, "need_agree", 0);
        SharedPreferencesUtils.put(app, "user_id", userId);
        SharedPreferencesUtils.put(app, "token", token);
        SharedPreferencesUtils.put(app, "isLogins", true);
        app.init();
        return app;
    }

    /** Starts the app from the splash screen (consent given, network location on) to the home screen. */
    private static MainActivity startHome() {
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
    }

    @Test
    public void savedLoginIsRestoredAtStart() throws Exception {
        String token = backend.state.signIn(backend.state.user("10001"));
        RentalApplication app = restartWithSavedLogin("10001", token);
        assertTrue(app.isLoggedIn());
        assertEquals(token, ServerApi.TOKEN);

        MainActivity main = startHome();
        // the location upload gets a track id, and the side menu shows the user's profile
        waitFor(() -> ServerApi.TRACKID == 1);
        TextView name = main.findViewById(R.id.tv_name);
        waitFor(() -> "张三".contentEquals(name.getText()));
    }

    @Test
    public void expiredSavedLoginIsDropped() throws Exception {
        RentalApplication app = restartWithSavedLogin("10001", "stale-token");
        startHome();
        waitFor(() -> !app.isLoggedIn());
        assertEquals("", ServerApi.USER_ID);
    }
}

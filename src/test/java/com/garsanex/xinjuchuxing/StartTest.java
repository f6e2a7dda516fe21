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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: privacy consent, then the home screen with the stand-in's branches. */
public class StartTest extends AppTestCase {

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

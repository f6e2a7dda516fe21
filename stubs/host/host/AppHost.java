/*
 * Stand-in for the device that hosts the app (run by README's start command): starts the backend
 * stand-in on 127.0.0.1, points ServerApi.HOST at it, points the AMap search SDK at its stand-in (proxy
 * and trust settings, see amap.AMapSearchServer), gives the device a location fix (in Beijing), starts
 * the manifest's launcher activity under
 * Robolectric, and prints what each screen it reaches shows (visible texts, map markers). It
 * taps "agree" on the privacy dialog, then starts the app a second time. The map SDK cannot render
 * here, so the host tells each map fragment that its map has loaded, as the renderer would.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.model.Marker;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.result.ChargeStationBean;
import com.garsanex.xinjuchuxing.net.result.MapData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import amap.AMapSearchServer;
import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        AMapSearchServer.shared();
        BackendServer backend = new BackendServer(0, BackendServer.defaultDataFile());
        ServerApi.HOST = backend.start();
        System.out.println("backend stand-in: " + ServerApi.HOST);
        // the device has network location switched on
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        try {
            System.out.println("\n===== first start =====");
            Activity screen = launch();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View agree = findByText(dialog.getWindow().getDecorView(), screen.getString(R.string.agree_for_use));
                System.out.println("-- tap: " + ((TextView) agree).getText());
                agree.performClick();
                follow(screen);
            }
            System.out.println("\n===== second start =====");
            follow(launch());
        } finally {
            backend.stop();
        }
    }

    /** Starts the activity that the manifest declares as launcher, and prints it. */
    static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(app, info.activityInfo.name);
        return show(Robolectric.buildActivity(activityClass(info.activityInfo.name), intent).setup().get());
    }

    /** Follows the activities that the given one starts, printing each. */
    static void follow(Activity from) {
        settle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            from = Robolectric.buildActivity(activityClass(next.getComponent().getClassName()), next).setup().get();
            loadMaps(from);
            show(from);
        }
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper and the network run until nothing has happened for a while. */
    static void settle() {
        for (int quiet = 0, i = 0; quiet < 6 && i < 100; i++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            quiet = busy ? 0 : quiet + 1;
        }
    }

    static Activity show(Activity activity) {
        settle();
        print(activity);
        return activity;
    }

    static void print(Activity activity) {
        System.out.println("--- screen: " + activity.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("    texts: " + texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> dialogTexts = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("    dialog: " + dialogTexts);
        }
        for (Marker marker : markers(activity)) {
            Object branch = marker.getObject();
            System.out.println("    map marker: " + (branch instanceof MapData.DataBean
                    ? ((MapData.DataBean) branch).getBranchName()
                    : branch instanceof ChargeStationBean ? ((ChargeStationBean) branch).getName() : String.valueOf(branch).split(",")[0])
                    + " at " + marker.getPosition());
        }
    }

    /** The markers that the visible fragments have drawn (no renderer here to list them on screen). */
    static List<Marker> markers(Activity activity) {
        List<Marker> found = new ArrayList<>();
        if (!(activity instanceof FragmentActivity)) {
            return found;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (!fragment.isVisible()) {
                continue;
            }
            for (java.lang.reflect.Field field : fragment.getClass().getDeclaredFields()) {
                if (List.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    try {
                        for (Object item : (List<?>) field.get(fragment)) {
                            if (item instanceof Marker) {
                                found.add((Marker) item);
                            }
                        }
                    } catch (IllegalAccessException | NullPointerException e) {
                        // not a list of markers
                    }
                }
            }
        }
        return found;
    }

    /** What the renderer would do once a map is drawn: tell the map fragments it has loaded. */
    static void loadMaps(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.amap.api.maps.AMap.OnMapLoadedListener && fragment.isVisible()) {
                ((com.amap.api.maps.AMap.OnMapLoadedListener) fragment).onMapLoaded();
            }
        }
    }

    static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

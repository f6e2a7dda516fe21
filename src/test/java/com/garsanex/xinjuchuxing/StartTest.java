/*
 * Robolectric tests drive the app's launch: the splash screen's privacy dialog and its
 * "need_agree" preference flag, the prompt to turn on network location, the home screen's map
 * markers, tabs and side menu, login, and restoring a saved login. Each test builds activities
 * with Robolectric, clicks or dispatches real touch events, then advances the main looper so
 * posted and delayed work runs. Navigation is followed by reading the next started intent. The
 * private helpers form a layout check: collect gathers views, onScreen gives window rectangles,
 * touched mimics touch dispatch, and controlsShow and touch use them to assert that a control is
 * sized, on screen and uncovered.
 */
package com.garsanex.xinjuchuxing;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.model.Marker;
import com.garsanex.xinjuchuxing.activity.LoginActivity;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.activity.SplashActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.fragment.MapHourFragment;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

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
        // setup() runs create, start and resume, so on a first run the privacy dialog is already
        // showing when the activity is returned.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.btn_privacy_agree).performClick();
        // Advancing 300 ms lets the splash's delayed steps run; "need_agree", read with a default
        // of 1, must now be 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, SharedPreferencesUtils.get(splash, "need_agree", 1));

        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        MapHourFragment hour = null;
        // Scans every attached fragment; if several MapHourFragments were present, the last one
        // would be kept.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MapHourFragment) hour = (MapHourFragment) f;
        }
        assertNotNull(hour);
        // Called by hand, since no map callback fires here; this starts the fragment's marker
        // drawing.
        hour.onMapLoaded();
        // markers the fragment has drawn on its map (no renderer here to list them on screen)
        java.lang.reflect.Field drawn = MapHourFragment.class.getDeclaredField("markers");
        // getDeclaredField finds the field whatever its access, and setAccessible lets the lambda
        // read it even if it is private.
        drawn.setAccessible(true);
        MapHourFragment fragment = hour;
        List<String> names = new ArrayList<>();
        // The name list is cleared on each poll, so a read taken while markers are still being
        // added leaves nothing behind; polling ends once exactly four markers exist.
        waitFor(() -> {
            names.clear();
            try {
                for (Marker marker : (List<Marker>) drawn.get(fragment)) {
                    // Each marker's attached object is turned into text, and the part before the
                    // first comma is taken as its name.
                    names.add(marker.getObject().toString().split(",")[0]);
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            return names.size() == 4;
        });
        // With exactly four markers and four distinct names all present, the map shows exactly
        // these four and nothing else.
        assertTrue(names.containsAll(java.util.Arrays.asList("天安门网点", "国贸充电网点", "中关村停车点", "人民广场网点")));

        // second start, with network location on: no dialog, straight on to the home screen
        ShadowDialog.reset();
        // With network location on, the third splash check passes, so this start can go home
        // without any prompt.
        shadowOf((LocationManager) splash.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The dialog list was just reset, so null shows that this start opened no dialog at all,
        // because consent is already stored.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // a start with network location off asks to turn it on; back from the settings, home follows
        shadowOf((LocationManager) splash.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // With network location off, the splash shows an AlertDialog whose positive button is
        // pressed next.
        SplashActivity third = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = nextStarted();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // A cancelled result from the settings screen still leads home, so the splash moves on
        // whatever result code comes back.
        shadowOf(third).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * On a phone of 360 by 740 dp, from the start: the privacy dialog, each home tab, the login
     * screen and, signed in, each side menu entry take a touch at their centre, and every control
     * that shows on the way has a size, lies on the screen (or in a list or scroll view) and is
     * not covered.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onAPhoneEachControlOnTheWayInTakesATouch() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The dialog's decor view serves both as the screen bounds and as the part whose controls
        // are checked.
        controlsShow(privacy.getWindow().getDecorView(), privacy.getWindow().getDecorView());
        touch(privacy.getWindow().getDecorView(), privacy.findViewById(R.id.btn_privacy_agree));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent start = nextStarted();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        View home = main.getWindow().getDecorView();
        ViewPager pages = main.findViewById(R.id.vp_noScroll);
        // The indicator's first child is taken to hold the tab titles; its seven clickable views
        // are the tabs.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.magic_indicator1)).getChildAt(0);
        List<View> titles = new ArrayList<>();
        collect(tabs, v -> v.hasOnClickListeners(), titles);
        assertEquals(7, titles.size());
        // Tabs are touched from last to first, so each touch moves away from the current page.
        // Page 0 is showing at start, so touching tab 0 first would prove nothing.
        for (int tab = titles.size() - 1; tab >= 0; tab--) {
            touch(home, titles.get(tab));
            // 500 ms lets the pager finish its scroll before the current item is compared with the
            // tab index.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(tab, pages.getCurrentItem());
            controlsShow(home, home);
        }

        // While signed out, the menu icon opens LoginActivity instead of the drawer.
        touch(home, main.findViewById(R.id.iv_menu));
        Intent loginScreen = nextStarted();
        assertEquals(LoginActivity.class.getName(), loginScreen.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginScreen).setup().get();
        View form = login.getWindow().getDecorView();
        controlsShow(form, form);
        SharedPreferencesUtils.put(login, AppConstants.phoneKey, "13800000001");  // no SMS check on this device
        // Each field is touched before text is set, so it takes focus the way a user's tap would
        // give it.
        touch(form, login.findViewById(R.id.et_login_phone));
        ((TextView) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        touch(form, login.findViewById(R.id.et_login_password));
        ((TextView) login.findViewById(R.id.et_login_password)).setText("123456");
        touch(form, login.findViewById(R.id.btn_login));
        // Login finishes its activity only after the sign-in reply is handled, so this waits on
        // the async call.
        waitFor(login::isFinishing);

        touch(home, main.findViewById(R.id.iv_menu));
        TextView name = main.findViewById(R.id.tv_name);
        waitFor(() -> "张三".contentEquals(name.getText()));
        View menu = main.findViewById(R.id.fragment_menu);
        // the drawer slides in as the screen draws its frames
        Canvas screen = new Canvas(Bitmap.createBitmap(home.getWidth(), home.getHeight(), Bitmap.Config.ARGB_8888));
        // At most 100 frames of 16 ms, about 1.6 s, are given; the loop ends as soon as the menu's
        // left edge is no longer off the screen.
        for (int frame = 0; frame < 100 && onScreen(menu).left < 0; frame++) {
            home.draw(screen);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        controlsShow(home, menu);
        List<View> entries = new ArrayList<>();
        collect(menu, v -> v.hasOnClickListeners() && v.isShown(), entries);
        assertTrue(entries.size() >= 8);
        // Drains every intent started so far, so that each entry's check below sees only the one
        // its own touch started.
        while (nextStarted() != null) { }
        for (View entry : entries) {
            touch(home, entry);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The assertion message is the entry's resource name; each entry must start some
            // activity within 100 ms.
            assertNotNull(menu.getResources().getResourceEntryName(entry.getId()), nextStarted());
        }
    }

    /**
     * Depth-first, parents before children; a view that is INVISIBLE or GONE cuts off its whole
     * subtree, while a matching group is still searched.
     */
    private static void collect(View view, Predicate<View> wanted, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (wanted.test(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), wanted, found);
        }
    }

    /**
     * Each control that shows in this part of the window has a size and, unless a list, a page or
     * a scroll view has it out of sight, lies on the screen and is not covered.
     */
    private static void controlsShow(View root, View part) {
        List<View> controls = new ArrayList<>();
        collect(part, v -> v.hasOnClickListeners() && v.isShown(), controls);
        Rect screen = new Rect(0, 0, root.getWidth(), root.getHeight());
        for (View control : controls) {
            // Messages use the resource entry name where the control has an id, and the view's
            // toString where it does not.
            String name = control.getId() == View.NO_ID ? control.toString() : control.getResources().getResourceEntryName(control.getId());
            assertTrue(name + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
            Rect at = onScreen(control);
            boolean scrolls = false, outOfSight = false;
            // Every scrolling ancestor up to the root is checked. If the control's centre falls
            // outside any of them, the control is scrolled out of sight and skipped: for example,
            // a list row centred at y=1600 inside a RecyclerView spanning y=200 to 1480.
            for (Object p = control.getParent(); p instanceof View; p = ((View) p).getParent()) {
                if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView
                        || p instanceof RecyclerView || p instanceof ViewPager) {
                    scrolls = true;
                    outOfSight |= !onScreen((View) p).contains(at.centerX(), at.centerY());
                }
            }
            if (outOfSight) continue;
            // A control outside any scrolling container must fit wholly on the screen, while one
            // inside a scrolling container needs only its centre there. At 360 by 740 dp and
            // xhdpi, which is twice the density, the screen is 720 by 1480 px.
            assertTrue(name + " lies off the screen at " + at, scrolls ? screen.contains(at.centerX(), at.centerY()) : screen.contains(at));
            View top = touched(root, at.centerX(), at.centerY());
            // The topmost clickable view at the centre must be the control, one of its children or
            // one of its ancestors; null passes because nothing clickable lies above it.
            assertTrue(name + " is covered by " + top, top == null || isWithin(top, control) || isWithin(control, top));
        }
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Rect treats right and bottom as exclusive, so contains(x, y) accepts left <= x < right.
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The topmost view that takes a touch at (x, y) of the window, as the framework hands it on. */
    private static View touched(View view, int x, int y) {
        // Children are tried from last to first because later children draw on top. The deepest
        // clickable hit wins, and a non-clickable child returns null so that its parent may claim
        // the touch.
        if (view.getVisibility() != View.VISIBLE || !onScreen(view).contains(x, y)) return null;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View child = touched(((ViewGroup) view).getChildAt(i), x, y);
                if (child != null) return child;
            }
        }
        return view.isClickable() ? view : null;
    }

    private static boolean isWithin(View view, View ancestor) {
        // The start view counts as its own ancestor, so a control found as the topmost view passes
        // the cover check.
        for (Object p = view; p instanceof View; p = ((View) p).getParent()) if (p == ancestor) return true;
        return false;
    }

    /** A finger's tap at the centre of the view, given to the window as a phone gives it; the view must have a size and be on the screen. */
    private static void touch(View root, View view) {
        assertTrue(view + " does not show", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        // Asking for the view's full rectangle immediately makes any enclosing scroll view scroll
        // it into sight before its position is read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect at = onScreen(view);
        assertTrue(view + " is off the screen", new Rect(0, 0, root.getWidth(), root.getHeight()).contains(at.centerX(), at.centerY()));
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN is sent at the current uptime and UP 60 ms later, both at the centre, sharing
            // one downTime and carrying no meta state.
            MotionEvent event = MotionEvent.obtain(now, now + (action == MotionEvent.ACTION_UP ? 60 : 0), action, at.centerX(), at.centerY(), 0);
            root.dispatchTouchEvent(event);
            // The event is recycled once dispatch returns, since nothing keeps it.
            event.recycle();
        }
        // A view's click runs from work posted on ACTION_UP, so the looper must idle for the
        // listener to fire.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void decliningClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_privacy_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // The flag keeps its default of 1 after declining, so the next start asks again, and no
        // activity was started.
        assertEquals(1, SharedPreferencesUtils.get(splash, "need_agree", 1));
        assertNull(nextStarted());
    }

    @Test
    public void savedLoginIsRestoredAtStart() throws Exception {
        // The token comes from a real sign-in of user 10001, so the restored login is valid.
        String token = backend.state.signIn(backend.state.user("10001"));
        RentalApplication app = restartWithSavedLogin("10001", token);
        assertTrue(app.isLoggedIn());
        // The saved token is loaded into the static ServerApi.TOKEN at start, so requests sent
        // later carry it.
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
        // The stale token is only dropped after a server call rejects it, so this waits until the
        // app reports being signed out.
        waitFor(() -> !app.isLoggedIn());
        // Dropping the login also clears the static user id to the empty string.
        assertEquals("", ServerApi.USER_ID);
    }
}

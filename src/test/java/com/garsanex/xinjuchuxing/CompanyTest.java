/*
 * Robolectric tests that drive the app's screens as company users, each signing in by account id
 * and sending taps, picked places, picked times and typed text to real activities and fragments.
 * They check the home tabs offered for each user type, official-car applications with their
 * approval, refusal and extension, commute branches and orders, and reception cars that are
 * applied for, dispatched, followed, called and cancelled. Applications are made first in helper
 * flows, then the test signs in as a manager to handle them and signs back in to see the result.
 * The activities started in one test are unregistered from the default EventBus after it.
 */
package com.garsanex.xinjuchuxing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garsanex.xinjuchuxing.activity.AuditManagerActivity;
import com.garsanex.xinjuchuxing.activity.BusinessCarAuditActivity;
import com.garsanex.xinjuchuxing.activity.BusinessDelayActivity;
import com.garsanex.xinjuchuxing.activity.CallCarMapActivity;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.activity.NewOrderActivity;
import com.garsanex.xinjuchuxing.activity.OrderDetailActivity;
import com.garsanex.xinjuchuxing.activity.ReceptionOrderDetailsActivity;
import com.garsanex.xinjuchuxing.activity.ReceptionTabAuditActivity;
import com.garsanex.xinjuchuxing.activity.UseCarActivity;
import com.garsanex.xinjuchuxing.fragment.BusinessFragment;
import com.garsanex.xinjuchuxing.fragment.BusinessOrderFinishedFragment;
import com.garsanex.xinjuchuxing.fragment.MapDayFragment;
import com.garsanex.xinjuchuxing.fragment.MapMonthFragment;
import com.garsanex.xinjuchuxing.fragment.ReceptionFinishFragment;
import com.garsanex.xinjuchuxing.fragment.ReceptionFragment;
import com.garsanex.xinjuchuxing.fragment.ReceptionOrderFinishedFragment;
import com.garsanex.xinjuchuxing.fragment.VarnishOrderFinishedFragment;
import com.garsanex.xinjuchuxing.fragment.VarnishFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Company users: home tabs by user type, official cars, reception cars, commute cars, approvals. */
public class CompanyTest extends AppTestCase {

    /** Screens of a test stay alive after it (nothing destroys them): take them off the app-wide EventBus. */
    @After
    @SuppressWarnings("unchecked")
    public void leaveEventBus() throws ReflectiveOperationException {
        // EventBus keeps its registrations in this private map keyed by subscriber; reading it by
        // reflection is the only way the shown code gets the list of registered screens.
        java.lang.reflect.Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // The keys are copied into a new list first, because unregister removes entries from the
        // same map and iterating it directly would throw ConcurrentModificationException.
        for (Object subscriber : new ArrayList<>(((java.util.Map<Object, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Reads the page titles from the home screen's pager adapter, in page order.
     */
    private static List<String> tabTitles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        PagerAdapter adapter = ((ViewPager) main.findViewById(R.id.vp_noScroll)).getAdapter();
        // An adapter that is not yet set gives an empty list, so a waitFor on the titles keeps
        // polling instead of throwing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            titles.add(String.valueOf(adapter.getPageTitle(i)));
        }
        return titles;
    }

    /** Changes a field of the stand-in's state, as the backend's own staff would. */
    private static void set(Object target, String field, Object value) throws ReflectiveOperationException {
        // Only fields declared on the object's own class are found, not inherited ones; a wrong
        // name throws NoSuchFieldException.
        java.lang.reflect.Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    @Test
    public void homeTabsFollowTheUserTypeAndRebuild() throws Exception {
        // The first home load must show all five tabs, both the official-car and the commute ones,
        // before the user type is changed.
        signedIn("11203");
        deviceAt(39.9087, 116.3975);
        MainActivity main = startHome();
        waitFor(() -> tabTitles(main).containsAll(Arrays.asList("分时", "公务专车", "通勤", "公务用车", "短租")));

        // the stand-in now reports the user as an official-car user only, then again as both, then
        // as a commuter only: coming back to the home screen rebuilds, and the rebuilt 日租 and 月租
        // maps load their branches once their tabs are selected
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // userType 1 must hide 通勤 and keep 公务用车, 2 must keep 通勤 and hide 公务用车, and 3 must show
        // both, which is what the condition in the wait below encodes.
        for (int type : new int[]{1, 3, 2}) {
            set(backend.state.user("11203"), "userType", type);
            // Pausing and resuming through Instrumentation runs the activity's real onPause and
            // onResume callbacks, and the resume is what makes the home screen reload the user and
            // rebuild its tabs.
            instrumentation.callActivityOnPause(main);
            instrumentation.callActivityOnResume(main);
            waitFor(() -> tabTitles(main).contains("通勤") == (type != 1) && tabTitles(main).contains("公务用车") == (type != 2));
            // The 日租 and 月租 maps are checked only for types 1 and 3, the types whose tabs keep
            // 公务用车.
            if (type != 2) dayAndMonthMapsLoadTheirBranches(main);
        }
        // After the last type, 2, the tabs must keep 通勤 and no longer offer 公务专车 or 公务用车.
        waitFor(() -> tabTitles(main).contains("通勤") && !tabTitles(main).contains("公务专车"));
        assertTrue(!tabTitles(main).contains("公务用车"));
        // The rebuild must leave exactly one fragment more than there are tabs, so a rebuild that
        // leaves old tab fragments behind in the fragment manager fails here.
        assertEquals(tabTitles(main).size(), main.getSupportFragmentManager().getFragments().size() - 1);
    }

    /** The 日租 and 月租 tabs, each selected in turn, load their branches onto their maps. */
    private static void dayAndMonthMapsLoadTheirBranches(MainActivity main) throws InterruptedException {
        // Both branch names must be drawn on each map; the helpers come from RentalTest.
        List<String> both = Arrays.asList("北京站日租网点", "西站月租网点");
        RentalTest.tapText(main.getWindow().getDecorView(), "日租");
        waitFor(() -> RentalTest.drawnBranches(RentalTest.fragment(main, MapDayFragment.class)).containsAll(both));
        RentalTest.tapText(main.getWindow().getDecorView(), "月租");
        waitFor(() -> RentalTest.drawnBranches(RentalTest.fragment(main, MapMonthFragment.class)).containsAll(both));
    }

    /** The views of a kind under a view, in layout order. */
    private static <T extends View> List<T> views(View root, Class<T> kind) {
        // Depth-first and pre-order: the root comes before its children, and children are visited
        // in index order.
        List<T> found = new ArrayList<>();
        if (kind.isInstance(root)) {
            found.add(kind.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), kind));
            }
        }
        return found;
    }

    /** Picks a time on the open time selector: the given day after the first one offered, then OK. */
    private static void pickTime(int dayOffset) {
        // Uses the dialog shown last, so it must be called right after the tap that opens the time
        // selector.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Only the first NumberPicker is set; for a picker whose minimum is 0, dayOffset 1 selects
        // its second entry.
        views(picker, NumberPicker.class).get(0).setValue(dayOffset);
        for (Button button : views(picker, Button.class)) {
            // Buttons are matched by the platform's OK string for the dialog's context, not by id,
            // and every matching button is clicked.
            if (button.getText().toString().equals(picker.getContext().getString(android.R.string.ok))) {
                button.performClick();
            }
        }
    }

    /** Hands the launching screen the place that CallCarMapActivity returns for the started request. */
    private static void pickPlace(Activity from, String name, double lat, double lng) {
        // Takes the next start-for-result request off the launching activity's queue, so it must
        // follow the tap that opened the place picker, with no other start in between.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(CallCarMapActivity.class.getName(), started.getComponent().getClassName());
        // The answer is delivered as RESULT_OK carrying select_location, lat and lng, which
        // reaches the launching activity's onActivityResult with the matching request code.
        shadowOf(from).receiveResult(started, Activity.RESULT_OK, new Intent()
                .putExtra("select_location", name).putExtra("lat", lat).putExtra("lng", lng));
    }

    /** Opens a side-menu entry of the home screen. */
    private static Intent openFromMenu(MainActivity main, int entry) {
        // The side menu is opened first, and the entry must then be visible for this user before
        // it is tapped.
        main.findViewById(R.id.iv_menu).performClick();
        assertEquals(View.VISIBLE, main.findViewById(entry).getVisibility());
        main.findViewById(entry).performClick();
        // The entry's tap must start an activity; its intent is the next one nextStarted gives.
        return nextStarted();
    }

    /**
     * The number of order rows in a screen's rvList: a null adapter counts as 0, and an adapter
     * reporting 3 items counts as 1 row.
     */
    private static int rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rvList);
        // the list's adapter holds a refresh header and a footer beside the rows
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 2;
    }

    /** Waits until an activity of the class is started, and gives its intent. */
    private static Intent waitForStart(Class<?> activity) throws InterruptedException {
        // A one-element array lets the polling lambda store the match, since locals it captures
        // must be effectively final.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Started intents are taken off the queue until the wanted one appears; any other
            // starts taken before it are dropped, and the loop stops as soon as it matches, so
            // later starts stay queued.
            for (Intent next = nextStarted(); next != null && found[0] == null; next = nextStarted()) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The staff user, by the official car park, applies for its car from the home screen's 公务用车
     * tab: use a car, the car screen's choice, then the application form.
     */
    private BusinessCarAuditActivity applyForOfficialCar() throws Exception {
        // The device position must be set before the home screen starts, so the official car park
        // lies nearby.
        deviceAt(39.9070, 116.3860);
        MainActivity main = startHome();
        waitFor(() -> tabTitles(main).contains("公务用车"));
        ((ViewPager) main.findViewById(R.id.vp_noScroll)).setCurrentItem(tabTitles(main).indexOf("公务用车"));
        // If more than one BusinessFragment is held, the last one in the fragment manager's list
        // is used.
        BusinessFragment official = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BusinessFragment) official = (BusinessFragment) f;
        }
        // onMapLoaded is called directly so that the fragment continues as it would once its map
        // is ready.
        official.onMapLoaded();
        BusinessFragment map = official;
        waitFor(() -> {
            try {
                // The use-car button is tapped only after the car park marker is drawn and a map
                // latitude has been stored in the preferences.
                return markerNames(map).contains("公务用车停车场")
                        && !((RentalApplication) main.getApplication()).getPreferences().getString("map_lat", "").isEmpty();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        official.getView().findViewById(R.id.bt_use_car).performClick();
        // Tapping use car may start other screens too; waitForStart skips past them to the
        // UseCarActivity intent.
        UseCarActivity useCar = Robolectric.buildActivity(UseCarActivity.class, waitForStart(UseCarActivity.class)).setup().get();
        // The car screen's button shows the uc_bt_determineuse text once a car is offered, and
        // only then is it tapped.
        waitFor(() -> ((TextView) useCar.findViewById(R.id.bt_by_car)).getText().toString().equals(useCar.getString(R.string.uc_bt_determineuse)));
        useCar.findViewById(R.id.bt_by_car).performClick();
        Intent apply = waitForStart(BusinessCarAuditActivity.class);
        BusinessCarAuditActivity audit = Robolectric.buildActivity(BusinessCarAuditActivity.class, apply).setup().get();
        TextView carNo = audit.findViewById(R.id.tv_carnum);
        // contentEquals compares with the CharSequence from getText without turning it into a
        // String first.
        waitFor(() -> "京G11200".contentEquals(carNo.getText()));
        assertEquals("赵员工", ((TextView) audit.findViewById(R.id.tv_name)).getText().toString());

        // Each tap on a place field opens the map picker for a result, and pickPlace answers it at
        // once, first the departure and then the destination.
        audit.findViewById(R.id.tv_departure).performClick();
        pickPlace(audit, "天安门", 39.9087, 116.3975);
        audit.findViewById(R.id.tv_destinition).performClick();
        pickPlace(audit, "首都机场", 40.0799, 116.6031);
        audit.findViewById(R.id.tv_endtime).performClick();
        // pickTime(1) opens nothing itself; it works on the time dialog that the tap on tv_endtime
        // has just opened.
        pickTime(1);
        ((EditText) audit.findViewById(R.id.tv_matter)).setText("接待来访客户");
        audit.findViewById(R.id.tv_confirm).performClick();
        // The form finishes itself once the application is accepted, so isFinishing marks that the
        // submission went through.
        waitFor(audit::isFinishing);
        return audit;
    }

    @Test
    public void officialCarIsAppliedForAndListed() throws Exception {
        // Account 11203 is the applicant here and in the tests below.
        signedIn("11203");
        applyForOfficialCar();
        MainActivity main = startHome();

        // The business entry opens NewOrderActivity with tag business, the official-car order
        // list.
        Intent orders = openFromMenu(main, R.id.ll_business);
        assertEquals("business", orders.getStringExtra("tag"));
        Activity list = Robolectric.buildActivity(NewOrderActivity.class, orders).setup().get();
        // One row means the application just made is the only current official-car order.
        waitFor(() -> rows(list) == 1);
        TextView status = list.findViewById(R.id.order_list_status);
        assertEquals(list.getString(R.string.status_wait_audit), status.getText().toString());
        assertEquals("红旗H5 公务用车自动挡", ((TextView) list.findViewById(R.id.order_list_type)).getText().toString());
    }

    @Test
    public void managerApprovesAndTheUserExtends() throws Exception {
        signedIn("11203");
        applyForOfficialCar();
        // The order number is fixed and relies on the backend numbering its first official-car
        // order this way.
        String orderNo = "GW20001"; // the stand-in's first official-car order

        // The same helper signs in as the manager account; the application made above stays in the
        // backend's state.
        signedIn("11299");
        MainActivity manager = startHome();
        Activity audits = Robolectric.buildActivity(AuditManagerActivity.class,
                openFromMenu(manager, R.id.ll_audit)).setup().get();
        waitFor(() -> rows(audits) == 1);
        RecyclerView list = audits.findViewById(R.id.rvList);
        // Measuring with spec 0, which is UNSPECIFIED, and laying out a 1000 by 2000 area makes
        // the adapter create the row views, so that btn_agree can be found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // findViewById returns the first btn_agree in the tree, which is the button of the single
        // pending row.
        list.findViewById(R.id.btn_agree).performClick();
        // handled: the list reloads and has nothing left to approve
        waitFor(() -> audits.findViewById(R.id.no_order_layout).getVisibility() == View.VISIBLE);

        // the staff user extends the approved order from its detail screen
        signedIn("11203");
        // The order list is built directly with tag business, not through the side menu.
        Activity orders = Robolectric.buildActivity(NewOrderActivity.class,
                new Intent().putExtra("tag", "business")).setup().get();
        waitFor(() -> rows(orders) == 1);
        // The row button opens OrderDetailActivity, and its intent is taken from the list screen's
        // own started queue.
        laidOut(orders.findViewById(R.id.rvList)).findViewById(R.id.itemtype1_btn).performClick();
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        // The extend button iv_right is shown only after the detail has loaded, and the wait
        // requires it to become visible.
        waitFor(() -> detail.findViewById(R.id.iv_right).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.iv_right).performClick();
        Intent extend = shadowOf(detail).getNextStartedActivity();
        // The extension intent must carry the approved order's number as officialCarsId.
        assertEquals(orderNo, extend.getStringExtra("officialCarsId"));
        BusinessDelayActivity delay = Robolectric.buildActivity(BusinessDelayActivity.class, extend).setup().get();
        delay.findViewById(R.id.tv_endtime).performClick();
        // pickTime(5) sets the end-time picker to the value 5.
        pickTime(5);
        ((EditText) delay.findViewById(R.id.et_text_reason)).setText("会议延长");
        delay.findViewById(R.id.tv_confirm).performClick();
        // The delay screen finishes after a successful submission, and the toast checked below
        // confirms it.
        waitFor(delay::isFinishing);
        assertTrue(ShadowToast.showedToast("延时申请提交成功"));
    }

    @Test
    public void managerRefusesWithAReason() throws Exception {
        signedIn("11203");
        applyForOfficialCar();

        signedIn("11299");
        Activity audits = Robolectric.buildActivity(AuditManagerActivity.class,
                openFromMenu(startHome(), R.id.ll_audit)).setup().get();
        waitFor(() -> rows(audits) == 1);
        // The list is laid out first so that the btn_refuse of its only row exists as a view.
        laidOut(audits.findViewById(R.id.rvList)).findViewById(R.id.btn_refuse).performClick();
        // Refusing opens a dialog with a reason field; its confirm must be tapped after the reason
        // is typed.
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_reason)).setText("行程可以合并");
        reason.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> audits.findViewById(R.id.no_order_layout).getVisibility() == View.VISIBLE);

        // the applicant finds it refused among the finished official-car orders
        signedIn("11203");
        Activity orders = Robolectric.buildActivity(NewOrderActivity.class,
                new Intent().putExtra("tag", "business")).setup().get();
        ((ViewPager) orders.findViewById(R.id.order_viewpager)).setCurrentItem(1);
        // The finished page is looked up after the pager moves to index 1, so its fragment has
        // been created by then.
        View finished = pageOf(orders, BusinessOrderFinishedFragment.class);
        // An item count of 3 means one order row besides the list's header and footer.
        waitFor(() -> ((RecyclerView) finished.findViewById(R.id.rvList)).getAdapter().getItemCount() == 3);
        assertEquals(orders.getString(R.string.status_refuse_audit),
                ((TextView) laidOut(finished.findViewById(R.id.rvList)).findViewById(R.id.order_list_status)).getText().toString());
    }

    /** The names of the branches a home-screen map fragment has drawn as markers (no renderer here lists them). */
    @SuppressWarnings("unchecked")
    private static List<String> markerNames(androidx.fragment.app.Fragment map) throws ReflectiveOperationException {
        // The markers field is read from the fragment's own class, so the fragment passed in must
        // declare a field with that name itself.
        java.lang.reflect.Field drawn = map.getClass().getDeclaredField("markers");
        drawn.setAccessible(true);
        List<String> names = new ArrayList<>();
        for (com.amap.api.maps.model.Marker marker : (List<com.amap.api.maps.model.Marker>) drawn.get(map)) {
            // The name is the text before the first comma of each marker's attached object; an
            // object whose text has no comma yields its whole text.
            names.add(marker.getObject().toString().split(",")[0]);
        }
        return names;
    }

    @Test
    public void commuteTabShowsTheCommuteBranchesAndOrders() throws Exception {
        // Account 11202 is the commute user in this test.
        signedIn("11202");
        deviceAt(39.9087, 116.3975);
        MainActivity main = startHome();
        waitFor(() -> tabTitles(main).contains("通勤"));
        ((ViewPager) main.findViewById(R.id.vp_noScroll)).setCurrentItem(tabTitles(main).indexOf("通勤"));
        VarnishFragment commute = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VarnishFragment) commute = (VarnishFragment) f;
        }
        // As with the official-car map, the test calls onMapLoaded itself before waiting for
        // markers.
        commute.onMapLoaded();
        VarnishFragment map = commute;
        waitFor(() -> {
            try {
                // Exactly two markers are required, and both commute branch names are then
                // checked.
                return markerNames(map).size() == 2;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(markerNames(map).containsAll(Arrays.asList("天安门网点", "中关村停车点")));
        // use a car: the car screen offers the commute branch's cars
        waitFor(() -> !((RentalApplication) main.getApplication()).getPreferences().getString("map_lat", "").isEmpty());
        // Once the map position is stored, tapping use car starts UseCarActivity, and waitForStart
        // picks its intent out of the queue.
        commute.getView().findViewById(R.id.bt_use_car).performClick();
        UseCarActivity useCar = Robolectric.buildActivity(UseCarActivity.class, waitForStart(UseCarActivity.class)).setup().get();
        waitFor(() -> ((TextView) useCar.findViewById(R.id.bt_by_car)).getText().toString().equals(useCar.getString(R.string.uc_bt_determineuse)));

        // the commute orders from the side menu: the finished tab holds the commute order, not the hourly one
        Activity orders = Robolectric.buildActivity(NewOrderActivity.class, openFromMenu(main, R.id.ll_warnish)).setup().get();
        ((ViewPager) orders.findViewById(R.id.order_viewpager)).setCurrentItem(1);
        View finished = pageOf(orders, VarnishOrderFinishedFragment.class);
        // The commute finished list must hold exactly one order row, the commute one, and not the
        // hourly one.
        waitFor(() -> ((RecyclerView) finished.findViewById(R.id.rvList)).getAdapter().getItemCount() == 3);
        assertEquals(orders.getString(R.string.status_finish),
                ((TextView) laidOut(finished.findViewById(R.id.rvList)).findViewById(R.id.order_list_status)).getText().toString());
    }

    /** The view of a screen's fragment of the given kind. */
    private static View pageOf(Activity screen, Class<?> kind) {
        // Returns the view of the first matching fragment, and throws AssertionError when the
        // screen holds no fragment of that kind.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /** Lays a screen's list out so that its rows exist as views. */
    private static RecyclerView laidOut(View list) {
        // Exact specs of 1000 by 4000 pixels give the list a size even without a window, so layout
        // binds its rows into child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return (RecyclerView) list;
    }

    /** The staff user applies for a reception car on the home screen's 公务专车 tab; the reception orders open. */
    private Intent applyForReceptionCar(MainActivity main) throws Exception {
        // The 公务专车 tab is the reception-car form.
        waitFor(() -> tabTitles(main).contains("公务专车"));
        ((ViewPager) main.findViewById(R.id.vp_noScroll)).setCurrentItem(tabTitles(main).indexOf("公务专车"));
        View form = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // When more than one ReceptionFragment is held, the view of the last one found is
            // used.
            if (f instanceof ReceptionFragment) form = f.getView();
        }
        // The form's start-for-result goes through its host activity, so pickPlace takes the
        // request from and answers to the home screen.
        form.findViewById(R.id.tv_start_place).performClick();
        pickPlace(main, "天安门", 39.9087, 116.3975);
        form.findViewById(R.id.tv_end_place).performClick();
        pickPlace(main, "首都机场", 40.0799, 116.6031);
        ((EditText) form.findViewById(R.id.et_passenger_num)).setText("3");
        ((EditText) form.findViewById(R.id.et_matter)).setText("接待来访客户");
        ((EditText) form.findViewById(R.id.m_plan_path)).setText("CA1234");
        ((EditText) form.findViewById(R.id.m_use_time_et)).setText("1");
        // The submit button places the reception order and opens the reception order list.
        form.findViewById(R.id.mReceptionBtn).performClick();
        Intent[] orders = new Intent[1];
        waitFor(() -> {
            // The whole started queue is drained, and the last NewOrderActivity intent found is
            // the one kept.
            for (Intent next = nextStarted(); next != null; next = nextStarted()) {
                if (NewOrderActivity.class.getName().equals(next.getComponent().getClassName())) orders[0] = next;
            }
            return orders[0] != null;
        });
        assertEquals("reception", orders[0].getStringExtra("tag"));
        return orders[0];
    }

    @Test
    public void receptionCarIsAppliedForListedAndCancelled() throws Exception {
        signedIn("11203");
        MainActivity main = startHome();
        // The list screen is built with the intent the form started, so its tag is reception.
        Activity orders = Robolectric.buildActivity(NewOrderActivity.class, applyForReceptionCar(main)).setup().get();
        assertTrue(ShadowToast.showedToast("申请已提交,请等待审批"));
        waitFor(() -> rows(orders) == 1);
        RecyclerView renting = laidOut(orders.findViewById(R.id.rvList));
        // The first row's status must read 待审批, before any manager has handled it.
        assertEquals("待审批", ((TextView) renting.findViewById(R.id.tv_reception_status)).getText().toString());

        // the finished tab has loaded (none yet) before the user cancels
        View finished = pageOf(orders, ReceptionOrderFinishedFragment.class);
        // Waiting for the empty finished tab ensures that its first load is over and cannot
        // overwrite the reload that the cancellation causes.
        waitFor(() -> finished.findViewById(R.id.no_order_layout).getVisibility() == View.VISIBLE);
        renting.findViewById(R.id.tv_reception_cancle).performClick();
        // cancelled: gone from the current orders, and the finished tab shows it
        ViewPager tabs = orders.findViewById(R.id.order_viewpager);
        tabs.setCurrentItem(1);
        // The current list must drop to 0 rows while the finished list reaches 3 items, that is
        // one row besides the header and footer.
        waitFor(() -> rows(orders) == 0 && ((RecyclerView) finished.findViewById(R.id.rvList)).getAdapter().getItemCount() == 3);
        assertTrue(ShadowToast.showedToast("订单已取消"));
        assertEquals("已取消", ((TextView) laidOut(finished.findViewById(R.id.rvList)).findViewById(R.id.tv_reception_status)).getText().toString());
    }

    @Test
    public void managerSendsACarThatTheUserFollowsAndCalls() throws Exception {
        signedIn("11203");
        applyForReceptionCar(startHome());

        signedIn("11299");
        MainActivity manager = startHome();
        // The reception audit screen is opened from the manager's side menu.
        ReceptionTabAuditActivity audits = Robolectric.buildActivity(ReceptionTabAuditActivity.class,
                openFromMenu(manager, R.id.ll_reception_audit)).setup().get();
        assertEquals(audits.getString(R.string.reception_audit), ((TextView) audits.findViewById(R.id.tv_title)).getText().toString());
        waitFor(() -> rows(audits) == 1);
        laidOut(audits.findViewById(R.id.rvList)).findViewById(R.id.btn_agree).performClick();
        // the car to send: the first free one of the fleet
        android.app.AlertDialog pick = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Agreeing opens a list dialog of cars, and item 0 is picked.
        shadowOf(pick).clickOnItem(0);
        waitFor(() -> audits.findViewById(R.id.no_order_layout).getVisibility() == View.VISIBLE);
        // The handled order moves to the ReceptionFinishFragment page, where its status must read
        // 已同意.
        View handled = pageOf(audits, ReceptionFinishFragment.class);
        waitFor(() -> ((RecyclerView) handled.findViewById(R.id.rvList)).getAdapter().getItemCount() == 3);
        assertEquals("已同意", ((TextView) laidOut(handled.findViewById(R.id.rvList)).findViewById(R.id.m_textstatus)).getText().toString());

        signedIn("11203");
        Activity orders = Robolectric.buildActivity(NewOrderActivity.class,
                new Intent().putExtra("tag", "reception")).setup().get();
        waitFor(() -> rows(orders) == 1);
        RecyclerView renting = laidOut(orders.findViewById(R.id.rvList));
        assertEquals("已派车", ((TextView) renting.findViewById(R.id.tv_reception_status)).getText().toString());
        // The child at index 1 is tapped, because the adapter's first item is the refresh header.
        renting.getChildAt(1).performClick();
        // The tapped row must open the reception order details.
        Intent follow = nextStarted();
        assertEquals(ReceptionOrderDetailsActivity.class.getName(), follow.getComponent().getClassName());
        ReceptionOrderDetailsActivity details = Robolectric.buildActivity(ReceptionOrderDetailsActivity.class, follow).setup().get();
        TextView driver = details.findViewById(R.id.m_driver_name);
        waitFor(() -> "孙师傅".contentEquals(driver.getText()));
        assertEquals("京G20001", ((TextView) details.findViewById(R.id.m_car_vehno)).getText().toString());

        // The CALL_PHONE permission is granted first, so that the driver call confirmed in the
        // dialog can start ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        details.findViewById(R.id.m_driver_tel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number comes from the details of the car that was sent.
        assertEquals("tel:13900002001", call.getDataString());

        // the car on its way can still be called off
        renting.findViewById(R.id.tv_reception_cancle).performClick();
        // The same laid-out list is reused; after the cancel tap, the current orders must be
        // empty.
        waitFor(() -> rows(orders) == 0);
    }
}


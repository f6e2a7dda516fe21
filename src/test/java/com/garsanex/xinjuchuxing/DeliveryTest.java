/*
 * Robolectric tests of the customer home screen's 充电 and 叫车 tabs, driven through real activities
 * and fragments with map callbacks called directly. One test picks a charging station marker,
 * checks pile counts, the route handoff to an installed map app or the built-in navigation, the
 * station detail, the pile and rule lists, calling and the route screen. The others share callCar,
 * which picks a start on the map and an end by search, checks the price estimate, optionally
 * switches the car type, places the order and returns the waiting screen. From there they check
 * the stored unfinished order, dispatch, start, fare details and balance payment, or a paid
 * cancellation settled by signing.
 */
package com.garsanex.xinjuchuxing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.garsanex.xinjuchuxing.activity.CallCarMapActivity;
import com.garsanex.xinjuchuxing.activity.ChargeRuleActivity;
import com.garsanex.xinjuchuxing.activity.ChargeStakeListActivity;
import com.garsanex.xinjuchuxing.activity.ChargeStationDetailActivity;
import com.garsanex.xinjuchuxing.activity.GPSNavActivity;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.activity.PayActivity;
import com.garsanex.xinjuchuxing.activity.RoutePoiActivity;
import com.garsanex.xinjuchuxing.activity.SelectCarTypeActivity;
import com.garsanex.xinjuchuxing.activity.SelectLocationActivity;
import com.garsanex.xinjuchuxing.activity.WaitCarActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.fragment.CallCarFragment;
import com.garsanex.xinjuchuxing.net.result.ResultCity;
import com.garsanex.xinjuchuxing.fragment.NewChargeStationFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Charging stations on the home screen's charging tab, and calling a car to an address. */
public class DeliveryTest extends AppTestCase {

    /** Selects the home screen's tab with the title and returns its page. */
    private static <T> T openTab(MainActivity main, String title, Class<T> page) {
        // Tabs are matched by title text; after selecting the first match, the first fragment of
        // the page class is returned.
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                    if (page.isInstance(f)) return page.cast(f);
                }
            }
        }
        // The error is thrown when no tab has the title, and also when a tab matched but no
        // fragment of the class was held.
        throw new AssertionError("no tab " + title);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // Consumes the next started intent, asserts that it targets the screen, then creates,
        // starts and resumes that activity with it.
        Intent started = nextStarted();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id does not belong to a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void chargingStationShowsPilesRulesPhoneAndRoute() throws Exception {
        RentalApplication app = signedIn("11100");
        // the last start located the device at 天安门, in 北京市: the stations near it are listed
        app.getPreferences().edit().putString("map_lat", "39.9087").putString("map_lng", "116.3975")
                .putString(AppConstants.cityNameKey, "北京市").putInt(AppConstants.cityAreaIdKey, 3).commit();
        MainActivity main = startHome();
        NewChargeStationFragment charging = openTab(main, "充电", NewChargeStationFragment.class);
        // The fragment's markers list is read by reflection and then watched as the stations load.
        java.lang.reflect.Field drawn = NewChargeStationFragment.class.getDeclaredField("markers");
        drawn.setAccessible(true);
        List<Marker> markers = (List<Marker>) drawn.get(charging);
        waitFor(() -> markers.size() == 2);
        // the map hands the tapped marker of 王府井充电站 to the fragment
        Marker wangfujing = null;
        for (Marker marker : markers) {
            // Exact double comparison works here because the marker was built from the same
            // decimal latitude.
            if (marker.getPosition().latitude == 39.9146) wangfujing = marker;
        }
        // onMarkerClick is called directly with the marker, as the map would do on a tap.
        charging.onMarkerClick(wangfujing);
        TextView fast = main.findViewById(R.id.tv_fast_charge_num);
        waitFor(() -> fast.getText().toString().startsWith("2"));
        // The slow count text must be exactly "1 ", trailing space included.
        assertEquals("1 ", ((TextView) main.findViewById(R.id.tv_slow_charge_free_num)).getText().toString());

        // with Baidu Map on the phone, 到这里去 hands it the route in Baidu's coordinates (BD-09 lies
        // about 0.006 north and 0.0065 east of the map's GCJ-02)
        android.content.pm.PackageInfo baidu = new android.content.pm.PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Registering a package with this name makes the PackageManager report the map app as
        // installed, which adds it to the 到这里去 choice list.
        shadowOf(main.getPackageManager()).installPackage(baidu);
        main.findViewById(R.id.ll_to_here).performClick();
        // Item 0 of the choice dialog's list is the map app; the list is found by
        // AccountTest.listIn.
        AccountTest.listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        android.net.Uri baiduRoute = nextStarted().getData();
        assertEquals("bd09ll", baiduRoute.getQueryParameter("coord_type"));
        String[] destination = baiduRoute.getQueryParameter("destination").split(",");
        // The expected values are 39.9206 and 116.4168, each with a tolerance of 0.0005 degrees.
        assertEquals(39.9146 + 0.006, Double.parseDouble(destination[0]), 0.0005);
        assertEquals(116.4103 + 0.0065, Double.parseDouble(destination[1]), 0.0005);
        // the list is then [百度地图, 内置导航]: the second item is the built-in navigation
        main.findViewById(R.id.ll_to_here).performClick();
        AccountTest.listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        assertEquals(GPSNavActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Opens the detail of the station selected by the marker tap.
        main.findViewById(R.id.ll_charge_station_detail).performClick();
        ChargeStationDetailActivity detail = open(ChargeStationDetailActivity.class);
        // The detail reports the same quick-charge pile totals, 2 in all and 1 free, as the counts
        // on the home card.
        assertEquals("共2个，空闲1个", text(detail, R.id.tv_num_quick));
        assertEquals("北京市东城区王府井大街138号", text(detail, R.id.tv_stake_location));

        detail.findViewById(R.id.tv_stake_status).performClick();
        ChargeStakeListActivity piles = open(ChargeStakeListActivity.class);
        RecyclerView.Adapter<?> pileRows = ((RecyclerView) piles.findViewById(R.id.rvList)).getAdapter();
        // At least 4 items are required, not an exact count, since the adapter's count also covers
        // items beside the pile rows.
        waitFor(() -> pileRows.getItemCount() >= 4);

        detail.findViewById(R.id.tv_pay_info).performClick();
        ChargeRuleActivity rules = open(ChargeRuleActivity.class);
        RecyclerView.Adapter<?> ruleRows = ((RecyclerView) rules.findViewById(R.id.rvList)).getAdapter();
        // Exactly 2 items are required in the charge rule list.
        waitFor(() -> ruleRows.getItemCount() == 2);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.tv_phone).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's OK turns the phone tap into an ACTION_CALL intent, which needs the
        // CALL_PHONE permission granted above.
        confirm.findViewById(R.id.dialog_ok).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-65000001", call.getDataString());

        detail.findViewById(R.id.tv_stake_location).performClick();
        Intent route = nextStarted();
        assertEquals(RoutePoiActivity.class.getName(), route.getComponent().getClassName());
        // The route screen gets the coordinates as strings, not doubles.
        assertEquals("39.9146", route.getStringExtra("endLat"));
        assertEquals("116.4103", route.getStringExtra("endLng"));
        // The charging page must still report itself as shown after all these screens were opened
        // from it.
        assertTrue(charging.isShow());
    }

    /**
     * On the map screen that the form opened, lets the map report a new centre, waits for the
     * address found there and confirms it back to the form.
     */
    private static String pickOnMap(Activity home, double lat, double lng) throws Exception {
        // The next started intent must be the map request that the form field just made, and is
        // kept for the answer below.
        Intent request = nextStarted();
        CallCarMapActivity map = Robolectric.buildActivity(CallCarMapActivity.class, request).setup().get();
        TextView address = map.findViewById(R.id.tv_address);
        // The address before the move is kept so that the wait requires a new, non-empty address,
        // not the earlier one.
        String before = address.getText().toString();
        // onCameraChangeFinish is called directly with a camera at zoom 15 and no tilt or bearing,
        // as the map would report when it stops moving.
        map.onCameraChangeFinish(new CameraPosition(new LatLng(lat, lng), 15, 0, 0));
        waitFor(() -> address.getText().length() > 0 && !before.contentEquals(address.getText()));
        map.findViewById(R.id.bt_by_car).performClick();
        // The map's result intent is passed back to the home screen as RESULT_OK whatever result
        // code the map set.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        return address.getText().toString();
    }

    /** On the map screen that the form opened, searches the keyword and confirms the place found first. */
    private static String searchOnMap(Activity home, String keyword) throws Exception {
        // Consumes the form's map request, which is answered to the home screen below.
        Intent request = nextStarted();
        CallCarMapActivity map = Robolectric.buildActivity(CallCarMapActivity.class, request).setup().get();
        map.findViewById(R.id.et_search).performClick();
        // peek leaves the search intent in the queue for open to consume, and keeps a copy for the
        // answer to the map.
        Intent searching = shadowOf(map).peekNextStartedActivity();
        SelectLocationActivity search = open(SelectLocationActivity.class);
        ListView found = search.findViewById(R.id.lv_location);
        // the list first shows the places of the address the map had; then the keyword is typed
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        ((TextView) search.findViewById(R.id.et_search)).setText(keyword);
        // The search results hold ResultCity items; the wait ends when the first one's name
        // contains the keyword.
        waitFor(() -> ((ResultCity) found.getAdapter().getItem(0)).getCityName().contains(keyword));
        found.performItemClick(null, 0, 0);
        // The search screen's own result code and intent are delivered to the map, then the map's
        // confirm returns the place to the form.
        shadowOf(map).receiveResult(searching, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        map.findViewById(R.id.bt_by_car).performClick();
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        return ((TextView) map.findViewById(R.id.tv_address)).getText().toString();
    }

    /** The list row that shows the text, as the list laid it out. */
    private static View row(RecyclerView list, String text) {
        // Only rows laid out as child views are searched; null means none shows the text yet.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView name = child.findViewById(R.id.tv_car_type_name);
            if (name != null && text.contentEquals(name.getText())) return child;
        }
        return null;
    }

    /**
     * From the home screen's 叫车 tab: picks 天安门 on the map and 国贸 by search (and the type 新能源 from the list of all
     * types, or else the first one shown), sees the estimate and calls the car.
     */
    private WaitCarActivity callCar(boolean otherType) throws Exception {
        signedIn("11100");
        MainActivity main = startHome();
        View form = openTab(main, "叫车", CallCarFragment.class).getView();
        GridView types = form.findViewById(R.id.gv_cartype);
        // The car-type grid must hold exactly 3 types before the trip is entered.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        // The phone field is prefilled with the signed-in account's number.
        assertEquals("13800011100", ((TextView) form.findViewById(R.id.et_phone)).getText().toString());

        form.findViewById(R.id.tv_start).performClick();
        String start = pickOnMap(main, 39.9087, 116.3975);
        form.findViewById(R.id.tv_end).performClick();
        String end = searchOnMap(main, "国贸");
        // Each form field must show the address that the map screen confirmed.
        assertEquals(start, ((TextView) form.findViewById(R.id.tv_start)).getText().toString());
        assertEquals(end, ((TextView) form.findViewById(R.id.tv_end)).getText().toString());
        // 经济型: 10 delivery + 2/km over 5.25 km + 0.5/min over 9 min at 10 m/s
        TextView price = form.findViewById(R.id.tv_call_price);
        // The same trip explains both estimates: 10 + 2 × 5.25 + 0.5 × 9.01 = 25.005, shown as
        // 25.01, and 8 + 1.5 × 5.25 + 0.4 × 9.01 = 19.479, shown as 19.48.
        waitFor(() -> "25.01".contentEquals(price.getText()));
        if (otherType) {
            form.findViewById(R.id.ll_call_other).performClick();
            // peek keeps the request in the queue for open and also holds it for the result passed
            // back.
            Intent request = shadowOf(main).peekNextStartedActivity();
            SelectCarTypeActivity typeList = open(SelectCarTypeActivity.class);
            RecyclerView rows = typeList.findViewById(R.id.rvList);
            // The type rows appear asynchronously, so the wait is for the 新能源 row to be laid out.
            waitFor(() -> row(rows, "新能源") != null);
            row(rows, "新能源").performClick();
            // The chosen type is returned to the home screen with the list's own result code.
            shadowOf(main).receiveResult(request, shadowOf(typeList).getResultCode(), shadowOf(typeList).getResultIntent());
            // 新能源: 8 + 1.5/km + 0.4/min
            waitFor(() -> "19.48".contentEquals(price.getText()));
            // the picked type takes the selected (first) slot and shows as selected
            assertTrue(types.getAdapter().getView(0, null, types).isSelected());
        }

        form.findViewById(R.id.ll_want_car).performClick();
        // The order is placed asynchronously, so the wait is for any started activity at
        // application level before it is opened.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        WaitCarActivity wait = open(WaitCarActivity.class);
        // The waiting screen shows the same start and end the form used.
        assertEquals(start, text(wait, R.id.tv_start));
        assertEquals(end, text(wait, R.id.tv_end));
        return wait;
    }

    @Test
    public void callCarBetweenTwoAddressesShowsEstimateAndPlacesTheOrder() throws Exception {
        // true makes callCar switch to the 新能源 type before calling.
        WaitCarActivity wait = callCar(true);
        // the order that the stand-in placed is the one the waiting screen follows
        assertEquals("CC000001", wait.getIntent().getStringExtra("orderId"));
        assertEquals("CC000001", wait.getIntent().getStringExtra("orderNo"));

        // home again: the support info keeps the unfinished order, from which the unfinished-ride dialog reopens it
        android.content.SharedPreferences preferences = ((RentalApplication) RuntimeEnvironment.getApplication()).getPreferences();
        // A second home start reloads the support info, which stores the unfinished order in the
        // preferences.
        startHome();
        waitFor(() -> "CC000001".equals(preferences.getString("getCallOrderId", "")));
        assertEquals(1, preferences.getInt("isCallOrder", 0));
        assertEquals(text(wait, R.id.tv_start), preferences.getString("getStartAddress", ""));
        assertEquals(text(wait, R.id.tv_end), preferences.getString("getEndAddress", ""));
        // The start coordinates are the ones given to pickOnMap, compared within 1e-6.
        assertEquals(39.9087, Double.parseDouble(preferences.getString("getStartLat", "")), 1e-6);
        assertEquals(116.3975, Double.parseDouble(preferences.getString("getStartLng", "")), 1e-6);
        // The end comes from the search result, so only positive coordinates are required.
        assertTrue(Double.parseDouble(preferences.getString("getEndLat", "")) > 0 && Double.parseDouble(preferences.getString("getEndLng", "")) > 0);
    }

    @Test
    public void deliveryIsDispatchedStartedPricedAndPaidFromTheBalance() throws Exception {
        // false keeps the first type shown, whose estimate is 25.01.
        WaitCarActivity wait = callCar(false);
        TextView status = wait.findViewById(R.id.tv_status);
        // wc_text_status2 is the status once a driver is assigned; the driver and plate shown are
        // checked next.
        waitFor(() -> wait.getString(R.string.wc_text_status2).contentEquals(status.getText()));
        assertEquals("王师傅 13900000001", text(wait, R.id.tv_wait_driver));
        assertEquals("京E11111", text(wait, R.id.tv_wait_number));

        // The first tap on the pay button moves the status to wc_text_status3; the later tap opens
        // the cashier.
        wait.findViewById(R.id.sdv_waitcar_pay).performClick();
        waitFor(() -> wait.getString(R.string.wc_text_status3).contentEquals(status.getText()));
        wait.findViewById(R.id.tv_wait_details).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        String details = shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        // The message is passed as the failure text so that a mismatch shows the whole fare
        // breakdown.
        assertTrue(details, details.contains("用车里程：5.25公里") && details.contains("额外费用：10.0元"));

        wait.findViewById(R.id.sdv_waitcar_pay).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getBooleanExtra("isWaitCar", false));
        String money = pay.getStringExtra("payMoney");
        // The amount to pay is 21.0, which differs from the 25.01 estimate.
        assertEquals("21.0", money);
        // The waiting screen must stay open to receive the cashier's result.
        assertTrue(!wait.isFinishing());

        // paid from the balance, the cashier's answer comes back to the waiting screen
        PayActivity cashier = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        cashier.findViewById(R.id.rl_balance_pay).performClick();
        // The balance payment is done once the cashier sets a result intent, which is then handed
        // to the waiting screen with its code.
        waitFor(() -> shadowOf(cashier).getResultIntent() != null);
        shadowOf(wait).receiveResult(pay, shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        // The paid amount is shown with the currency suffix, for example "21.0元".
        assertEquals(money + "元", text(wait, R.id.tv_wait_pay));
        waitFor(() -> wait.getString(R.string.wc_text_status5).contentEquals(status.getText()));
    }

    @Test
    public void cancellingOnceTheDriverComesChargesTheCancelFee() throws Exception {
        WaitCarActivity wait = callCar(false);
        TextView status = wait.findViewById(R.id.tv_status);
        waitFor(() -> wait.getString(R.string.wc_text_status2).contentEquals(status.getText()));
        // tv_right is the cancel action; after the driver is assigned it asks to confirm a cancel
        // fee.
        wait.findViewById(R.id.tv_right).performClick();
        Dialog fee = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) fee.findViewById(R.id.tv_dialog_message)).getText().toString().contains("5.0元"));
        fee.findViewById(R.id.dialog_ok).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The fee of 5.0 is passed to the cashier as a string.
        assertEquals("5.0", pay.getStringExtra("payMoney"));
        // The cancel action is hidden once cancelling has begun, so it cannot be started twice.
        assertEquals(View.GONE, wait.findViewById(R.id.tv_right).getVisibility());

        // this user may sign for the fee
        PayActivity cashier = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        View signed = cashier.findViewById(R.id.rl_written_pay);
        // The signing option appears only after the cashier has loaded the user's payment options.
        waitFor(() -> signed.getVisibility() == View.VISIBLE);
        signed.performClick();
        waitFor(cashier::isFinishing);
        // The cashier finishes with isSuccess true in its result intent.
        assertTrue(shadowOf(cashier).getResultIntent().getBooleanExtra("isSuccess", false));
    }
}

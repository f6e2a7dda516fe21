/*
 * Robolectric tests of short-term rental starting from the home screen's maps: resolving the
 * located city, the branches each rental mode draws, booking by hour, day, month, scan and night
 * offer, and the screens for fees, places, parking, routes and branch details. Screens are reached
 * by waiting for the intent the app starts (waitForStart) and building that activity with
 * Robolectric; results of pickers started for result are fed back with receiveResult. Orders are
 * checked in backend.state, settings in the application's preferences, and map markers in private
 * fields read by reflection after onMapLoaded has been called on the map screen or fragment.
 */
package com.garsanex.xinjuchuxing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.garsanex.xinjuchuxing.activity.BranchDetalsActivity;
import com.garsanex.xinjuchuxing.activity.CarListActivity;
import com.garsanex.xinjuchuxing.activity.CityLocationActivity;
import com.garsanex.xinjuchuxing.activity.FeeDetailActivity;
import com.garsanex.xinjuchuxing.activity.FindBranchActivity;
import com.garsanex.xinjuchuxing.activity.GPSNavActivity;
import com.garsanex.xinjuchuxing.activity.GuideSelectActivity;
import com.garsanex.xinjuchuxing.activity.LookPictureActivity;
import com.garsanex.xinjuchuxing.activity.LoginActivity;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.activity.OrderDetailActivity;
import com.garsanex.xinjuchuxing.activity.OrderSubmitActivity;
import com.garsanex.xinjuchuxing.activity.PrivilegeOrderActivity;
import com.garsanex.xinjuchuxing.activity.PrivilegeRentActivity;
import com.garsanex.xinjuchuxing.activity.ReturnCarAreaActivity;
import com.garsanex.xinjuchuxing.activity.RoutePoiActivity;
import com.garsanex.xinjuchuxing.activity.ScanActivity;
import com.garsanex.xinjuchuxing.activity.SelectLocationActivity;
import com.garsanex.xinjuchuxing.activity.ParkingBranchActivity;
import com.garsanex.xinjuchuxing.activity.PayActivity;
import com.garsanex.xinjuchuxing.activity.UseCarActivity;
import com.garsanex.xinjuchuxing.activity.WalletActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.fragment.MapHourFragment;
import com.garsanex.xinjuchuxing.fragment.MapMonthFragment;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;
import com.garsanex.xinjuchuxing.utils.SignUtil;

import backend.State;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Short-term rental: the located city, branches on the map by rental mode, finding a branch, booking a car. */
public class RentalTest extends AppTestCase {

    @Test
    public void locatedCityIsResolvedAndItsBranchesShownOnTheHourMap() throws Exception {
        // Shanghai's coordinates, so the city resolved from the fix should be 上海市 with area id 1.
        RentalApplication app = signedIn("10001");
        deviceAt(31.2304, 121.4737);
        startHome();
        SharedPreferences preferences = app.getPreferences();
        // The default "" makes an absent key fail the comparison, and -1 does the same for the
        // area id.
        waitFor(() -> "上海市".equals(preferences.getString(AppConstants.cityNameKey, "")));
        assertEquals(1, preferences.getInt(AppConstants.cityAreaIdKey, -1));

        // the next start loads the located city's branches
        MainActivity main = startHome();
        // Exactly one marker must be drawn, the Shanghai branch; a list with extra names fails the
        // equals.
        waitFor(() -> markerNames(main).equals(Collections.singletonList("人民广场网点")));
    }

    /**
     * Booking from the hour map creates one order for user 10600, sends its number and price to
     * the payment screen, and paying from the balance opens its details.
     */
    @Test
    public void carBookedFromTheHourMapIsOrderedAndLeadsToPayment() throws Exception {
        signedIn("10600");
        deviceAt(39.9087, 116.3975);
        UseCarActivity useCar = useCarFromHourMap(startHome());
        // The button switches to uc_bt_determineuse once the car has loaded; the test waits for
        // that text before tapping.
        waitFor(() -> ((TextView) useCar.findViewById(R.id.bt_by_car)).getText().toString().equals(useCar.getString(R.string.uc_bt_determineuse)));
        useCar.findViewById(R.id.bt_by_car).performClick();
        // the billing text that the home screen's support info gave
        assertEquals("按小时计费,不足1小时按1小时计算;另收保险费和服务费,按单计算",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();

        Intent pay = waitForStart(PayActivity.class);
        // Exactly one order for the user: the booking created it.
        assertEquals(1, ordersOf("10600").size());
        State.Order order = ordersOf("10600").get(0);
        // The orderId extra of the payment screen is the order's number in the backend.
        assertEquals(pay.getStringExtra("orderId"), order.orderNo);
        // half an hour is one started hour: rent 30 + insurance 10 + service 5
        assertEquals("45.0", pay.getStringExtra("payMoney"));

        // paid from the balance, the unpaid order (0) is paid (1) and its details open
        Robolectric.buildActivity(PayActivity.class, pay).setup().get().findViewById(R.id.rl_balance_pay).performClick();
        // The detail screen opened after payment is for this order.
        assertEquals(order.orderNo, waitForStart(OrderDetailActivity.class).getStringExtra("orderNo"));
        // The order object fetched before payment is read again here, so the backend must change
        // its status on that same object.
        assertEquals(1, order.status);
    }

    /**
     * The second booking while an unpaid order exists goes to the order form and creates no new
     * order, which the count of one proves.
     */
    @Test
    public void aUserWhoOwesForAnOrderIsSentToTheOrderForm() throws Exception {
        signedIn("10600");
        deviceAt(39.9087, 116.3975);
        UseCarActivity first = useCarFromHourMap(startHome());
        waitFor(() -> ((TextView) first.findViewById(R.id.bt_by_car)).getText().toString().equals(first.getString(R.string.uc_bt_determineuse)));
        first.findViewById(R.id.bt_by_car).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        waitForStart(PayActivity.class);

        // the booked order is unpaid: the next car is not ordered at once but on the order form
        UseCarActivity next = useCarFromHourMap(startHome());
        waitFor(() -> ((TextView) next.findViewById(R.id.bt_by_car)).getText().toString().equals(next.getString(R.string.uc_bt_determineuse)));
        next.findViewById(R.id.bt_by_car).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // Waits until the form shows its total, its sign of having loaded.
        OrderSubmitActivity form = Robolectric.buildActivity(OrderSubmitActivity.class, waitForStart(OrderSubmitActivity.class)).setup().get();
        waitFor(() -> ((TextView) form.findViewById(R.id.tv_order_total)).getText().length() > 0);
        assertEquals(1, ordersOf("10600").size());
    }

    /** The backend's orders of the user. */
    private List<State.Order> ordersOf(String userId) {
        // Keeps the backend's own order of entries. Every order must have a non-null userId,
        // because equals is called on it.
        List<State.Order> orders = new ArrayList<>();
        for (State.Order order : backend.state.orders) {
            if (order.userId.equals(userId)) {
                orders.add(order);
            }
        }
        return orders;
    }

    @Test
    public void useCarAsksAGuestToLogInAndAnUnverifiedUserForHisRealName() throws Exception {
        // need_agree is stored before the home screen starts, so the screen reads it on start.
        RentalApplication app = (RentalApplication) RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.put(app, "need_agree", 0);
        deviceAt(39.9087, 116.3975);
        MainActivity guest = startHome();
        // Waits for markers so that "use car" acts on a loaded map.
        waitFor(() -> !markerNames(guest).isEmpty());
        guest.findViewById(R.id.bt_use_car).performClick();
        // A guest who taps "use car" is sent to login.
        waitForStart(LoginActivity.class);

        // User 10601 is signed in but not verified, so the tap shows the map_text_realname toast
        // instead.
        signedIn("10601");
        MainActivity unverified = startHome();
        waitFor(() -> !markerNames(unverified).isEmpty());
        unverified.findViewById(R.id.bt_use_car).performClick();
        waitFor(() -> unverified.getString(R.string.map_text_realname).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feeDetailsOfACarShowItsRents() throws Exception {
        signedIn("10600");
        deviceAt(39.9087, 116.3975);
        UseCarActivity useCar = useCarFromHourMap(startHome());
        waitFor(() -> ((TextView) useCar.findViewById(R.id.bt_by_car)).getText().toString().equals(useCar.getString(R.string.uc_bt_determineuse)));
        // Tapping the hour rent opens the car's fee details.
        useCar.findViewById(R.id.tv_hourRent).performClick();

        FeeDetailActivity fees = Robolectric.buildActivity(FeeDetailActivity.class, waitForStart(FeeDetailActivity.class)).setup().get();
        // 大众朗逸: 30 an hour, 200 a day, insurance 10 an order
        View screen = fees.getWindow().getDecorView();
        assertTrue(findText(screen, "200.0元/天") != null);
        // The two-hour line is 2 × 30 = 60.0 yuan.
        assertTrue(findText(screen, "60.0元/2小时") != null);
        assertTrue(findText(screen, "10.0元/单") != null);
    }

    @Test
    public void bookingWithoutDepositIsRefusedWithTheRechargeDialog() throws Exception {
        // User 10602 has no deposit.
        signedIn("10602");
        deviceAt(39.9087, 116.3975);
        UseCarActivity useCar = useCarFromHourMap(startHome());
        waitFor(() -> ((TextView) useCar.findViewById(R.id.bt_by_car)).getText().toString().equals(useCar.getString(R.string.uc_bt_determineuse)));
        useCar.findViewById(R.id.bt_by_car).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();

        // the backend's refusal (9001) shows in the recharge dialog, and no order is made
        waitFor(() -> {
            // The latest dialog may lack the message view, so null is checked before reading its
            // text.
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
            return message != null && message.getText().toString().contains("押金");
        });
        // The refusal creates no order.
        assertTrue(ordersOf("10602").isEmpty());
    }

    @Test
    public void monthModeShowsItsBranchesAndBooksFromThePickedPickupBranch() throws Exception {
        signedIn("10600");
        deviceAt(39.9087, 116.3975);
        MainActivity main = startHome();
        waitFor(() -> !markerNames(main).isEmpty());
        // Switches the home map to the month mode tab by the tab's text.
        tapText(main.getWindow().getDecorView(), "月租");
        MapMonthFragment month = fragment(main, MapMonthFragment.class);
        // Both named branches must be among the markers drawn; other names may be drawn too.
        waitFor(() -> drawnBranches(month).containsAll(java.util.Arrays.asList("北京站日租网点", "西站月租网点")));

        month.getView().findViewById(R.id.ll_take_car).performClick();
        // The pickup row starts FindBranchActivity for result; the picker is built from that
        // intent.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        FindBranchActivity find = Robolectric.buildActivity(FindBranchActivity.class, pick.intent).setup().get();
        ListView branches = find.findViewById(R.id.lv_location);
        waitFor(() -> branches.getAdapter() != null && branches.getAdapter().getCount() > 0);
        // nearest first: 天安门网点 is where the device is
        branches.performItemClick(branches.getAdapter().getView(0, null, branches), 0, 0);
        // The picker's result is fed back by hand, as the screens were built separately.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(find).getResultIntent());
        assertEquals("天安门网点", ((TextView) month.getView().findViewById(R.id.tv_take_car)).getText().toString());

        month.getView().findViewById(R.id.bt_use_car).performClick();
        Intent useCar = waitForStart(UseCarActivity.class);
        // The use-car screen is started with the picked branch's id, 101.
        assertEquals("101", useCar.getStringExtra("branchId"));
    }

    /**
     * Day mode: pickup 北京站日租网点 and return 西站月租网点 are picked, the car is booked, and the order
     * holds their ids, 104 and 105.
     */
    @Test
    public void dayModeBooksFromThePickedPickupBranchToThePickedReturnBranch() throws Exception {
        signedIn("10600");
        deviceAt(39.9087, 116.3975);
        MainActivity main = startHome();
        waitFor(() -> !markerNames(main).isEmpty());
        tapText(main.getWindow().getDecorView(), "日租");
        com.garsanex.xinjuchuxing.fragment.MapDayFragment day = fragment(main, com.garsanex.xinjuchuxing.fragment.MapDayFragment.class);
        waitFor(() -> drawnBranches(day).contains("北京站日租网点"));
        pickBranch(main, day.getView().findViewById(R.id.ll_take_car), "北京站日租网点");
        pickBranch(main, day.getView().findViewById(R.id.ll_return_car), "西站月租网点");

        day.getView().findViewById(R.id.bt_use_car).performClick();
        UseCarActivity useCar = Robolectric.buildActivity(UseCarActivity.class, waitForStart(UseCarActivity.class)).setup().get();
        waitFor(() -> ((TextView) useCar.findViewById(R.id.bt_by_car)).getText().toString().equals(useCar.getString(R.string.uc_bt_determineuse)));
        useCar.findViewById(R.id.bt_by_car).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        waitForStart(PayActivity.class);
        // pickupBranch and returnBranch are private fields of the order and are read by
        // reflection.
        java.lang.reflect.Field pickup = State.Order.class.getDeclaredField("pickupBranch"), ret = State.Order.class.getDeclaredField("returnBranch");
        pickup.setAccessible(true);
        ret.setAccessible(true);
        assertEquals("104", fieldOf(pickup, ordersOf("10600").get(0)));
        assertEquals("105", fieldOf(ret, ordersOf("10600").get(0)));
    }

    /** Taps the branch row, opens the branch picker it starts and picks the named branch. */
    private static void pickBranch(MainActivity main, View row, String name) throws InterruptedException {
        // Clicks each row whose name matches; the loop does not stop at the first. If none
        // matches, nothing is clicked and the picker's result intent is sent back as it is.
        row.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        FindBranchActivity find = Robolectric.buildActivity(FindBranchActivity.class, pick.intent).setup().get();
        ListView branches = find.findViewById(R.id.lv_location);
        waitFor(() -> branches.getAdapter() != null && branches.getAdapter().getCount() > 0);
        for (int i = 0; i < branches.getAdapter().getCount(); i++) {
            if (name.equals(((com.garsanex.xinjuchuxing.net.result.FindBranchData.DataBean) branches.getAdapter().getItem(i)).getBranchName())) {
                branches.performItemClick(branches.getAdapter().getView(i, null, branches), i, i);
            }
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(find).getResultIntent());
    }

    @Test
    public void placeSearchFindsTipsAndGivesThePickedPoint() throws Exception {
        // the extras that SendGetCarMapActivity's search row gives (nothing starts that map yet)
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SelectLocationActivity.class)
                .putExtra("locationCity", "北京市东城区东长安街天安门").putExtra("latitue", 39.9087)
                .putExtra("longitude", 116.3975).putExtra("hint", "请输入地址");
        // The search screen is built from hand-made extras instead of a started intent.
        SelectLocationActivity select = Robolectric.buildActivity(SelectLocationActivity.class, search).setup().get();
        ((EditText) select.findViewById(R.id.et_search)).setText("国贸");
        ListView places = select.findViewById(R.id.lv_location);
        // Waits for exactly one tip whose name is 国贸大厦.
        waitFor(() -> places.getAdapter().getCount() == 1
                && "国贸大厦".equals(((com.garsanex.xinjuchuxing.net.result.ResultCity) places.getAdapter().getItem(0)).cityName));
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);

        // The result intent carries the picked place's name and coordinates; the default 0 fails
        // the coordinate checks when an extra is missing, and they allow a difference of 1e-6.
        Intent picked = shadowOf(select).getResultIntent();
        assertEquals("国贸大厦", picked.getStringExtra("select_location"));
        assertEquals(39.9088, picked.getDoubleExtra("lat", 0), 1e-6);
        assertEquals(116.4591, picked.getDoubleExtra("lng", 0), 1e-6);
    }

    /**
     * Scanning car 5002/1002 leads to one order form for pickup at 天安门网点 (branch 101); submitting
     * it creates one order and opens payment.
     */
    @Test
    public void scannedCarCodeLeadsToTheOrderAndItsPayment() throws Exception {
        scanCar("10600", "5002", "1002");
        Intent submit = waitForStart(OrderSubmitActivity.class);
        // read once: one order form opens
        Thread.sleep(1000);
        // After the pause, idling the main looper runs anything posted by the second showing of
        // the code, so a second read would have started another screen by now.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // No further start: the code was read once although it was shown twice.
        assertEquals(null, nextStarted());
        assertEquals("天安门网点", submit.getStringExtra("takeCar"));
        assertEquals("101", submit.getStringExtra("takeBranchId"));
        OrderSubmitActivity order = Robolectric.buildActivity(OrderSubmitActivity.class, submit).setup().get();
        TextView total = order.findViewById(R.id.tv_order_total);
        waitFor(() -> total.getText().length() > 0);
        // Submitting the form creates the order and opens payment.
        order.findViewById(R.id.btn_order_submit).performClick();
        waitForStart(PayActivity.class);
        assertEquals(1, ordersOf("10600").size());
    }

    /**
     * Scanning as user 10602, who has no deposit, shows the deposit dialog, whose OK leads to the
     * wallet.
     */
    @Test
    public void scanWithoutDepositOffersTheWallet() throws Exception {
        scanCar("10602", "5002", "1002");
        waitFor(() -> {
            TextView message = ShadowDialog.getLatestDialog() == null ? null
                    : (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
            return message != null && message.getText().toString().contains("押金");
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        waitForStart(WalletActivity.class);
    }

    /** The user opens the scanner from the hour map and holds it to the car's code (its ids, signed as the app checks them). */
    private void scanCar(String userId, String publishVehId, String vehId) throws Exception {
        // Grants the camera before the scanner is built, so it can start without asking.
        RentalApplication app = signedIn(userId);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        deviceAt(39.9087, 116.3975);
        MainActivity main = startHome();
        waitFor(() -> !markerNames(main).isEmpty());
        main.findViewById(R.id.tv_scan).performClick();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, waitForStart(ScanActivity.class)).setup().get();
        // The car's ids are put into JSON by string concatenation, so they must not contain
        // quotes.
        String car = "{\"publishVehId\":\"" + publishVehId + "\",\"vehId\":\"" + vehId + "\"}";
        // data is SignUtil's encoding of the JSON's UTF-8 bytes; sign is SignUtil's encoding of
        // the HMAC-SHA1 of the same JSON, built with SignUtil like the check the app makes.
        String code = "{\"data\":\"" + SignUtil.getEncoder(car.getBytes("UTF-8")) + "\",\"sign\":\""
                + SignUtil.getEncoder(SignUtil.HmacSHA1Encrypt(car, "")) + "\"}";
        // A 400-pixel black QR code of the signed JSON, with no logo in the middle.
        android.graphics.Bitmap picture = QRCodeEncoder.syncEncodeQRCode(code, 400, android.graphics.Color.BLACK, null);
        ((QRCodeView) scan.findViewById(R.id.qr_code_view)).showToCamera(picture);
        // the code stays before the camera
        ((QRCodeView) scan.findViewById(R.id.qr_code_view)).showToCamera(picture);
    }

    @Test
    public void nightOfferCarIsOrderedAtTheOfferPrice() throws Exception {
        RentalApplication app = signedIn("10600");
        deviceAt(39.9087, 116.3975);
        AdapterView<?> offers = offersFromThePushDialog().findViewById(R.id.fancycoverflow);
        // map_lat is stored once the device is located, so waiting for it makes sure the offers
        // have a position.
        waitFor(() -> !app.getPreferences().getString("map_lat", "").isEmpty());
        // the night offer, after the wallet's two
        waitFor(() -> offers.getAdapter() != null && offers.getAdapter().getCount() == 3);
        // Clicks the third offer with no row view and its position as the id.
        offers.performItemClick(null, 2, 2);
        PrivilegeRentActivity cars = Robolectric.buildActivity(PrivilegeRentActivity.class, waitForStart(PrivilegeRentActivity.class)).setup().get();
        // 12 night hours of the 丰田卡罗拉 (35 an hour) at half price
        waitFor(() -> findText(cars.getWindow().getDecorView(), "¥210.0") != null);
        // 12 hours at 35 a hour is 420, and half of that is 210.0.
        tapText(cars.getWindow().getDecorView(), "¥210.0");

        PrivilegeOrderActivity order = Robolectric.buildActivity(PrivilegeOrderActivity.class, waitForStart(PrivilegeOrderActivity.class)).setup().get();
        // The submit button is enabled once the offer order has loaded.
        waitFor(() -> order.findViewById(R.id.btn_privilege_order_submit).isEnabled());
        order.findViewById(R.id.btn_privilege_order_submit).performClick();
        waitForStart(PayActivity.class);
        assertEquals(1, ordersOf("10600").size());
    }

    @Test
    public void parkingLotsOfACarOpenTheirDetails() throws Exception {
        signedIn("10600");
        deviceAt(39.9087, 116.3975);
        // the extra that CarControllerActivity's parking row gives for car 京A12345
        Intent lots = new Intent(RuntimeEnvironment.getApplication(), ParkingBranchActivity.class).putExtra("publishVehicleId", "5001");
        // Built from hand-made extras; publishVehicleId 5001 names the car.
        ParkingBranchActivity parking = Robolectric.buildActivity(ParkingBranchActivity.class, lots).setup().get();
        // Called by hand so the screen draws its branches as it would once the map has loaded.
        parking.onMapLoaded();
        java.lang.reflect.Field drawn = ParkingBranchActivity.class.getDeclaredField("branchMarkers");
        drawn.setAccessible(true);
        // Waits until three parking branch markers are drawn.
        waitFor(() -> ((List<?>) fieldOf(drawn, parking)).size() == 3);
        Marker guomao = null;
        // A marker counts when its object's string starts with the branch name; the last such
        // marker wins, and none leaves guomao null.
        for (Object marker : (List<?>) fieldOf(drawn, parking)) {
            if (((Marker) marker).getObject().toString().startsWith("国贸充电网点")) {
                guomao = (Marker) marker;
            }
        }
        parking.onMarkerClick(guomao);
        // The detail screen is started for branch 102.
        assertEquals("102", waitForStart(BranchDetalsActivity.class).getStringExtra("pickBranchId"));
    }

    @Test
    public void returnAreaBranchLeadsToItsRoute() throws Exception {
        signedIn("10600");
        deviceAt(39.9087, 116.3975);
        // the extras that LongCarControllerActivity gives: where the car is
        Intent areas = new Intent(RuntimeEnvironment.getApplication(), ReturnCarAreaActivity.class)
                .putExtra("endLat", "39.9087").putExtra("endLng", "116.3975");
        // The extras give the car's position as strings.
        ReturnCarAreaActivity returnArea = Robolectric.buildActivity(ReturnCarAreaActivity.class, areas).setup().get();
        returnArea.onMapLoaded();
        java.lang.reflect.Field last = ReturnCarAreaActivity.class.getDeclaredField("lastMarker");
        last.setAccessible(true);
        // lastMarker is set once the branches are drawn; the last one drawn is used.
        waitFor(() -> fieldOf(last, returnArea) != null);
        Marker branch = (Marker) fieldOf(last, returnArea);
        returnArea.onMarkerClick(branch);
        // The marker click shows a PopupWindow, taken from the application's shadow.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // 公务用车停车场, the last branch drawn, has one car parked
        assertEquals("1个", ((TextView) popup.getContentView().findViewById(R.id.text_stop_number)).getText().toString());
        // The navigation button of the popup starts the route screen.
        popup.getContentView().findViewById(R.id.bt_navigation).performClick();
        Intent route = waitForStart(RoutePoiActivity.class);
        // The route's end latitude is the marker's latitude formatted by String.valueOf, the same
        // way the extras are compared.
        assertEquals(String.valueOf(branch.getPosition().latitude), route.getStringExtra("endLat"));
    }

    @Test
    public void dayRentCarListLeadsToTheOrderOfThePickedCar() throws Exception {
        signedIn("10600");
        deviceAt(39.9087, 116.3975);
        MainActivity main = startHome();
        // Waits for map_lat, so the list can sort its cars by distance from the device.
        waitFor(() -> !((RentalApplication) main.getApplication()).getPreferences().getString("map_lat", "").isEmpty());
        // the bundle that MainActivity's list button gives on the 日租 tab
        Intent list = new Intent(main, CarListActivity.class).putExtra("Rent_Type", "day_rent");
        CarListActivity cars = Robolectric.buildActivity(CarListActivity.class, list).setup().get();
        // nearest day-rent car first: 本田思域 at 北京站日租网点, 210 a day
        waitFor(() -> findText(cars.getWindow().getDecorView(), "京E11111") != null);
        tapText(cars.getWindow().getDecorView(), "京E11111");

        Intent order = waitForStart(OrderSubmitActivity.class);
        // The form is started with branch 104, rent type "1" and car 5007; publishVehId is an int
        // extra, and its default 0 would fail the check.
        assertEquals("104", order.getStringExtra("takeBranchId"));
        assertEquals("1", order.getStringExtra("rentType"));
        assertEquals(5007, order.getIntExtra("publishVehId", 0));
    }

    /** Taps the clickable view that shows the text (or holds the view that shows it). */
    static void tapText(View root, String text) {
        // Climbs from the matching view to its nearest clickable ancestor. The text must be shown
        // and have a clickable ancestor, or found ends up null.
        View found = findText(root, text);
        while (found != null && !found.isClickable()) {
            found = (View) found.getParent();
        }
        found.performClick();
    }

    /**
     * The same search as OrderTest's findText, here returning a View: the first shown TextView in
     * depth-first order whose text matches by characters.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the first fragment of the type among the activity's top-level support fragments; if
     * there is none, the AssertionError carries the type's simple name.
     */
    static <T extends androidx.fragment.app.Fragment> T fragment(MainActivity main, Class<T> type) {
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** Names of the branches a map fragment has drawn as markers, once its map has loaded. */
    static List<String> drawnBranches(androidx.fragment.app.Fragment map) {
        ((com.amap.api.maps.AMap.OnMapLoadedListener) map).onMapLoaded();
        // After onMapLoaded, scans every List field declared on the fragment's own class (not on
        // superclasses) and keeps the Marker items in it. A name is the part of the marker
        // object's string before its first comma, so a branch name that contains a comma is cut
        // there.
        List<String> names = new ArrayList<>();
        for (java.lang.reflect.Field field : map.getClass().getDeclaredFields()) {
            if (List.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                for (Object item : (List<?>) fieldOf(field, map)) {
                    if (item instanceof Marker) {
                        names.add(((Marker) item).getObject().toString().split(",")[0]);
                    }
                }
            }
        }
        return names;
    }

    /**
     * Picking 上海 in the city picker redraws the map with the Shanghai branch and stores 上海市 as
     * historyCity0.
     */
    @Test
    public void pickedCityShowsItsBranchesAndJoinsTheHistory() throws Exception {
        RentalApplication app = signedIn("10600");
        deviceAt(39.9087, 116.3975);
        MainActivity main = startHome();
        // Waits until the located city, 北京市, is stored.
        waitFor(() -> "北京市".equals(app.getPreferences().getString(AppConstants.cityNameKey, "")));
        main.findViewById(R.id.tv_location).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        CityLocationActivity cities = Robolectric.buildActivity(CityLocationActivity.class, pick.intent).setup().get();
        ((EditText) cities.findViewById(R.id.et_search)).setText("上海");
        ListView found = cities.findViewById(R.id.listview_search_result);
        // Clicks the first search result without waiting, so the results must be filled as soon as
        // the text is set.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);

        // Picking a city finishes the picker; its result is then fed back to the home screen.
        assertTrue(cities.isFinishing());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        waitFor(() -> markerNames(main).equals(Collections.singletonList("人民广场网点")));
        // The picked city is stored in history slot 0.
        assertEquals("上海市", app.getPreferences().getString("historyCity0", ""));
    }

    @Test
    public void branchDetailsOfACarShowItsAddressAndPhoto() throws Exception {
        BranchDetalsActivity details = branchDetailsOfNearestCar();
        TextView address = details.findViewById(R.id.tv_branch_address);
        // The address shows once the branch details have loaded.
        waitFor(() -> address.getText().toString().contains("东长安街1号"));
        // imageUrls is private; the branch photo can be tapped only once it holds URLs.
        java.lang.reflect.Field photos = BranchDetalsActivity.class.getDeclaredField("imageUrls");
        photos.setAccessible(true);
        waitFor(() -> !((List<?>) fieldOf(photos, details)).isEmpty());

        details.findViewById(R.id.iv_barnch_img).performClick();
        Intent viewer = waitForStart(LookPictureActivity.class);
        // The viewer gets the photo list and the index of the shown photo under keys that come
        // from string resources; the index must fall inside the list.
        int index = viewer.getExtras().getInt(details.getString(R.string.bundle_key_look_picture_which));
        assertTrue(index < viewer.getExtras().getStringArrayList(details.getString(R.string.bundle_key_look_picture)).size());
        // the viewer loads the photo that the backend serves
        LookPictureActivity look = Robolectric.buildActivity(LookPictureActivity.class, viewer).setup().get();
        ViewGroup pages = look.findViewById(R.id.imageViewPager);
        // The pager's first page must be an ImageView that has received a drawable from the
        // backend.
        waitFor(() -> pages.getChildCount() > 0 && ((android.widget.ImageView) pages.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void routeToTheBranchIsPlannedFromTheDeviceFix() throws Exception {
        BranchDetalsActivity details = branchDetailsOfNearestCar();
        waitFor(() -> ((TextView) details.findViewById(R.id.tv_branch_address)).getText().length() > 0);
        details.findViewById(R.id.tv_guide).performClick();
        RoutePoiActivity route = Robolectric.buildActivity(RoutePoiActivity.class, waitForStart(RoutePoiActivity.class)).setup().get();

        // mDriveRouteResult is private and stays null until the route has been planned.
        java.lang.reflect.Field drive = RoutePoiActivity.class.getDeclaredField("mDriveRouteResult");
        drive.setAccessible(true);
        waitFor(() -> fieldOf(drive, route) != null);
        // a straight line from the fix by 天安门 (39.9100,116.3990) to the branch: about 200 m
        float metres = ((com.amap.api.services.route.DriveRouteResult) fieldOf(drive, route)).getPaths().get(0).getDistance();
        // A tolerance of 30 accepts any distance from 170 to 230 metres.
        assertEquals(200, metres, 30);

        // navigate with the built-in map: the navigation screen plans the same route
        route.findViewById(R.id.btn_to_guide).performClick();
        // The navigation choices show as a ListView inside the latest dialog.
        ListView choices = (ListView) findListView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The built-in map is taken as the last entry of the choices.
        int builtIn = choices.getAdapter().getCount() - 1;
        choices.performItemClick(choices.getAdapter().getView(builtIn, null, choices), builtIn, builtIn);
        GPSNavActivity nav = Robolectric.buildActivity(GPSNavActivity.class, waitForStart(GPSNavActivity.class)).setup().get();
        TextView summary = nav.findViewById(R.id.tv_nav_route);
        // The route of about 200 m shows as 0.2 km and about 1 minute.
        waitFor(() -> summary.getText().toString().equals("全程0.2公里, 约1分钟"));
    }

    /**
     * The guide screen locates the device, and navigating with the built-in map starts at the fix
     * and ends at the order's pickup branch.
     */
    @Test
    public void guideToTheOrdersPickupBranchNavigatesFromTheDeviceFix() throws Exception {
        signedIn("10600");
        deviceAt(39.9100, 116.3990);
        // the order that OrderRentingAdapter hands on: picked up at 天安门网点
        com.garsanex.xinjuchuxing.net.result.OrderBean order = new com.garsanex.xinjuchuxing.net.result.OrderBean();
        order.setPickupBranchName("天安门网点");
        order.setReturnBranchName("天安门网点");
        order.setPickBranchLat(39.9087);
        order.setPickBranchLng(116.3975);
        order.setReturnBranchLat(39.9087);
        order.setReturnBranchLng(116.3975);
        // The order is passed as the orderBean extra, as the renting list would pass it.
        Intent guide = new Intent(RuntimeEnvironment.getApplication(), GuideSelectActivity.class).putExtra("orderBean", order);
        GuideSelectActivity select = Robolectric.buildActivity(GuideSelectActivity.class, guide).setup().get();
        java.lang.reflect.Field located = GuideSelectActivity.class.getDeclaredField("currentLat");
        located.setAccessible(true);
        // currentLat stays 0 until the screen has a fix; the value is unboxed for the comparison.
        waitFor(() -> (Double) fieldOf(located, select) != 0);

        select.findViewById(R.id.btn_to_guide).performClick();
        ListView choices = (ListView) findListView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        int builtIn = choices.getAdapter().getCount() - 1;
        choices.performItemClick(choices.getAdapter().getView(builtIn, null, choices), builtIn, builtIn);
        Intent navigate = waitForStart(GPSNavActivity.class);
        // The end is the pickup branch and the start is the device fix; both must match within
        // 1e-9.
        assertEquals(39.9087, navigate.getDoubleExtra("mEndLat", 0), 1e-9);
        assertEquals(39.9100, navigate.getDoubleExtra("mStartLat", 0), 1e-9);
    }

    /**
     * Returns the first ListView at or under the view, depth first and without a visibility check.
     */
    static View findListView(View view) {
        if (view instanceof ListView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findListView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Turns the checked exception into an AssertionError so the call fits in waitFor lambdas. The
     * field must be made accessible first.
     */
    static Object fieldOf(java.lang.reflect.Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** A verified user near 天安门 opens the first car's pickup branch from the car screen. */
    private BranchDetalsActivity branchDetailsOfNearestCar() throws InterruptedException {
        // Positions the device by 天安门 and opens the parking entry of the first car on the hour
        // map, which starts its pickup branch's details.
        signedIn("10600");
        deviceAt(39.9100, 116.3990);
        UseCarActivity useCar = useCarFromHourMap(startHome());
        waitFor(() -> ((TextView) useCar.findViewById(R.id.bt_by_car)).getText().toString().equals(useCar.getString(R.string.uc_bt_determineuse)));
        useCar.findViewById(R.id.tv_parking).performClick();
        return Robolectric.buildActivity(BranchDetalsActivity.class, waitForStart(BranchDetalsActivity.class)).setup().get();
    }

    /** Once located, taps "use car" on the home screen's hour map and opens the car screen it starts. */
    static UseCarActivity useCarFromHourMap(MainActivity main) throws InterruptedException {
        // Waits both for markers and for map_lat, so "use car" acts on a loaded map with a known
        // position.
        waitFor(() -> !markerNames(main).isEmpty() && !((RentalApplication) main.getApplication()).getPreferences().getString("map_lat", "").isEmpty());
        main.findViewById(R.id.bt_use_car).performClick();
        return Robolectric.buildActivity(UseCarActivity.class, waitForStart(UseCarActivity.class)).setup().get();
    }

    /** Waits until an activity of the class is started, and gives its intent. */
    static Intent waitForStart(Class<?> activity) throws InterruptedException {
        // Drains started intents until one names the class. Intents with no component are skipped,
        // and unmatched ones are consumed and lost. Unlike OrderTest's next, the activity is not
        // built here.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next = nextStarted(); next != null && found[0] == null; next = nextStarted()) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Names of the branches that the home screen's hour map has drawn, once its map has loaded. */
    @SuppressWarnings("unchecked")
    static List<String> markerNames(MainActivity main) {
        // Calls onMapLoaded on each MapHourFragment and reads its private markers list; a name is
        // the part of the marker object's string before its first comma. The cast to List<Marker>
        // is unchecked, hence the warning suppression.
        List<String> names = new ArrayList<>();
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MapHourFragment) {
                ((MapHourFragment) fragment).onMapLoaded();
                try {
                    java.lang.reflect.Field drawn = MapHourFragment.class.getDeclaredField("markers");
                    drawn.setAccessible(true);
                    for (Marker marker : (List<Marker>) drawn.get(fragment)) {
                        names.add(marker.getObject().toString().split(",")[0]);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return names;
    }
}

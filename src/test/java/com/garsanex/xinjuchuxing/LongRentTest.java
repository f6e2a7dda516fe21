package com.garsanex.xinjuchuxing;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.garsanex.xinjuchuxing.activity.GetCarCameraActivity;
import com.garsanex.xinjuchuxing.activity.LongCarControllerActivity;
import com.garsanex.xinjuchuxing.activity.LongConfirmReturnCarActivity;
import com.garsanex.xinjuchuxing.activity.LongOrderDetailActivity;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.activity.NewLongRentRechargePayActivity;
import com.garsanex.xinjuchuxing.activity.NewOrderActivity;
import com.garsanex.xinjuchuxing.activity.PaySucessForBalanceActivity;
import com.garsanex.xinjuchuxing.activity.RenewalOrderDetailActivity;
import com.garsanex.xinjuchuxing.fragment.LongOrderFinishedFragment;
import com.garsanex.xinjuchuxing.fragment.LongOrderRentingFragment;
import com.garsanex.xinjuchuxing.activity.SelectBranchListActivity;
import com.garsanex.xinjuchuxing.activity.SelectCarActivity;
import com.garsanex.xinjuchuxing.activity.SendCarBranchActivity;
import com.garsanex.xinjuchuxing.activity.SendCarSearchActivity;
import com.garsanex.xinjuchuxing.activity.SplashActivity;
import com.garsanex.xinjuchuxing.fragment.SelectCarFragment;
import com.garsanex.xinjuchuxing.fragment.SelectCarTypeFragment;
import com.garsanex.xinjuchuxing.activity.UseCarActivity;
import com.garsanex.xinjuchuxing.fragment.MapLongFragment;
import com.garsanex.xinjuchuxing.net.result.MapData;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.fragment.NewLongRentFragment;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;
import com.garsanex.xinjuchuxing.view.SpreadAnimationView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import device.CarBleModule;
import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;
import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Long-term rental: from the home screen's 长租 tab to booking, paying, using and returning a car. */
public class LongRentTest extends AppTestCase {

    /** The home screen, to pause and resume it as a user leaves it and comes back. */
    private ActivityController<MainActivity> home;

    /**
     * Signs the user in with Beijing as the chosen city, puts the device at Wangfujing (inside the
     * service fence) and starts the app from its splash screen.
     */
    private MainActivity home(String userId) {
        RentalApplication app = signedIn(userId);
        SharedPreferencesUtils.put(app, AppConstants.cityNameKey, "北京市");
        SharedPreferencesUtils.put(app, AppConstants.cityAreaIdKey, 3);
        deviceAt(39.9147, 116.4108);
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        home = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        return home.get();
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Taps the last tab title, 长租, and returns its page. */
    private static View longRentTab(MainActivity main) throws InterruptedException {
        List<ClipPagerTitleView> titles = new ArrayList<>();
        collect(main.findViewById(R.id.magic_indicator1), ClipPagerTitleView.class, titles);
        titles.get(titles.size() - 1).performClick();
        assertEquals(titles.size() - 1, MainActivity.getCurrentTabIndex());
        View view = fragment(main, NewLongRentFragment.class).getView();
        // the stand-in serves long rent in the user's city (Beijing, area 3)
        waitFor(() -> view.findViewById(R.id.layout_open_city).getVisibility() == View.GONE);
        return view;
    }

    /** The user comes back to the home screen from the screens opened over it. */
    private void backHome() {
        home.pause().resume();
    }

    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps row 0 of a list. */
    private static void tapFirst(ListView list) {
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    /** Taps the long-rent tab's main button; the app takes no two taps within a second. */
    private static void tapMainButton(View tab) throws InterruptedException {
        Thread.sleep(1000);
        tab.findViewById(R.id.text_btn_use_car).performClick();
    }

    /** The app's own dialog (with an OK button) shown last. */
    private static Dialog dialog() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void shopsAndLongRentTabAreShown() throws Exception {
        MainActivity main = home("10800");
        // 短租: the shops of the stand-in as map markers; a tapped shop is rented from
        MapLongFragment shops = fragment(main, MapLongFragment.class);
        shops.onMapLoaded();
        Field drawn = MapLongFragment.class.getDeclaredField("markers");
        drawn.setAccessible(true);
        List<Marker> markers = (List<Marker>) drawn.get(shops);
        waitFor(() -> markers.size() == 2);
        shops.onMarkerClick(markers.get(0));
        View rent = shops.getView().findViewById(R.id.bt_use_car);
        assertEquals(View.VISIBLE, rent.getVisibility());
        rent.performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent useCar = nextStarted();
        assertEquals(UseCarActivity.class.getName(), useCar.getComponent().getClassName());
        assertEquals(((MapData.DataBean) markers.get(0).getObject()).getBranchId(), useCar.getStringExtra("branchId"));

        View view = longRentTab(main);
        assertEquals("立即预约", text(view, R.id.text_btn_use_car));
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_no_order).getVisibility());
    }

    @Test
    public void carAtABranchIsChosenAndReserved() throws Exception {
        MainActivity main = home("10800");
        View tab = longRentTab(main);
        tab.findViewById(R.id.text_get_car_dot).performClick();
        // branches by region, nearest first: 王府井长租店 (东城区) with its two free cars
        SelectBranchListActivity branches = open(SelectBranchListActivity.class);
        PinnedHeaderListView list = branches.findViewById(R.id.list_view_address);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = ((SectionedBaseAdapter) list.getAdapter())
                .getItemView(0, 0, null, list);
        assertEquals("王府井长租店", text(row, R.id.text_branch_name));
        assertEquals("2", text(row, R.id.text_veh_num));
        row.performClick();

        SelectCarActivity select = open(SelectCarActivity.class);
        ListView cars = fragment(select, SelectCarFragment.class).getView().findViewById(R.id.list_view_car);
        waitFor(() -> cars.getAdapter().getCount() == 2);
        tapFirst(cars);
        waitFor(select::isFinishing);

        backHome();
        waitFor(() -> "王府井长租店".equals(text(tab, R.id.text_get_car_dot)));
        assertEquals("京L10001", text(tab, R.id.text_veh_num));
        tapMainButton(tab);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        LongOrderDetailActivity detail = open(LongOrderDetailActivity.class);
        String orderNo = detail.getIntent().getStringExtra("orderNo");
        waitFor(() -> "京L10001".equals(text(detail.getWindow().getDecorView(), R.id.tv_vehicle_no)));
        assertTrue(orderNo.startsWith("L"));
    }

    @Test
    public void reservedOrderIsSubmittedForPayment() throws Exception {
        MainActivity main = home("10801");
        View tab = longRentTab(main);
        waitFor(() -> "订单详情".equals(text(tab, R.id.text_btn_use_car)));
        backend.state.longRentCancelRule = null;
        tapMainButton(tab);
        LongOrderDetailActivity detail = open(LongOrderDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        waitFor(() -> "京L10011".equals(text(screen, R.id.tv_vehicle_no)));
        // this order came with no cancel rule: its link shows nothing
        screen.findViewById(R.id.tv_rule).performClick();
        // 10 days of 150.00
        assertEquals("1500.00元", text(screen, R.id.tv_total_cost));
        screen.findViewById(R.id.cb_protocol).performClick();
        screen.findViewById(R.id.tv_Submit_orders).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        NewLongRentRechargePayActivity pay = open(NewLongRentRechargePayActivity.class);
        assertEquals("L800011", pay.getIntent().getStringExtra("orderNo"));

        waitFor(() -> "1500.00元".equals(text(pay.getWindow().getDecorView(), R.id.act_new_recharge_pay_text_payment)));
        // paid by Alipay, which doesn't complete the payment: the screen stays, the order waits still
        pay.findViewById(R.id.act_new_recharge_pay_layout_btn_ali_pay).performClick();
        int toasts = ShadowToast.shownToastCount();
        pay.findViewById(R.id.act_new_balance_btn_confirm_pay).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts && ShadowToast.getTextOfLatestToast().isEmpty());
        assertFalse(pay.isFinishing());
        backHome();
        waitFor(() -> "去支付".equals(text(tab, R.id.text_btn_use_car)));
        // paying from the balance on the same screen still works: the order is the tab's order in hand
        pay.findViewById(R.id.act_new_recharge_pay_layout_btn_balance_pay).performClick();
        pay.findViewById(R.id.act_new_balance_btn_confirm_pay).performClick();
        waitFor(pay::isFinishing);
        assertEquals(PaySucessForBalanceActivity.class.getName(), nextStarted().getComponent().getClassName());
        backHome();
        waitFor(() -> tab.findViewById(R.id.layout_has_order).getVisibility() == View.VISIBLE);
    }

    /** Opens my long orders from the side menu; the renting tab first. */
    private NewOrderActivity longOrders(MainActivity main) {
        main.findViewById(R.id.iv_menu).performClick();
        main.findViewById(R.id.ll_longorder).performClick();
        return open(NewOrderActivity.class);
    }

    @Test
    public void paidOrderIsListedAndCancelled() throws Exception {
        MainActivity main = home("10803");
        NewOrderActivity orders = longOrders(main);
        View list = fragment(orders, LongOrderRentingFragment.class).getView();
        waitFor(() -> list.findViewById(R.id.itemtype1_btn) != null);
        assertEquals("待取车", text(list, R.id.order_list_status));
        list.findViewById(R.id.itemtype1_btn).performClick();
        LongOrderDetailActivity detail = open(LongOrderDetailActivity.class);
        TextView cancel = detail.findViewById(R.id.tv_right);
        waitFor(() -> cancel.getVisibility() == View.VISIBLE);
        cancel.performClick();
        dialog().findViewById(R.id.dialog_ok).performClick();
        waitFor(detail::isFinishing);

        View finished = fragment(longOrders(main), LongOrderFinishedFragment.class).getView();
        waitFor(() -> finished.findViewById(R.id.itemtype1_btn) != null);
        assertEquals("已取消", text(finished, R.id.order_list_status));
    }

    @Test
    public void unpaidOrderIsPaidFromTheBalance() throws Exception {
        MainActivity main = home("10802");
        View tab = longRentTab(main);
        waitFor(() -> "去支付".equals(text(tab, R.id.text_btn_use_car)));
        tapMainButton(tab);
        NewLongRentRechargePayActivity pay = open(NewLongRentRechargePayActivity.class);
        // 5 days of 300.00 and the delivery to the door, 50.00; the balance is 5000.00
        waitFor(() -> "1550.00元".equals(text(pay.getWindow().getDecorView(), R.id.act_new_recharge_pay_text_payment)));
        assertEquals("( 5000.00元 )", text(pay.getWindow().getDecorView(), R.id.act_new_banlance_mybalance));
        pay.findViewById(R.id.act_new_balance_btn_confirm_pay).performClick();
        waitFor(pay::isFinishing);
        Intent done = nextStarted();
        assertEquals(PaySucessForBalanceActivity.class.getName(), done.getComponent().getClassName());

        // paid: the home tab shows the car, delivered and ready to control
        backHome();
        waitFor(() -> tab.findViewById(R.id.layout_has_order).getVisibility() == View.VISIBLE);
        waitFor(() -> "京L10012".equals(text(tab, R.id.text_car_num)));
        assertTrue(tab.findViewById(R.id.text_btn_car_controller).isClickable());

        // the first car control asks for the car's four photos, each taken and recorded
        OrderTest.cameraAllowed();
        tab.findViewById(R.id.text_btn_car_controller).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        GetCarCameraActivity camera = open(GetCarCameraActivity.class);
        int[] slots = {R.id.image_btn_1, R.id.image_btn_2, R.id.image_btn_3, R.id.image_btn_4};
        for (int i = 0; i < slots.length; i++) {
            ImageView photo = camera.findViewById(slots[i]);
            photo.performClick();
            OrderTest.takePhoto(camera, "img" + (i + 1) + ".jpg");
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted().getAction());
            waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
        }
        camera.findViewById(R.id.tv_return).performClick();
        open(LongCarControllerActivity.class);
        // the photos are on record: the next car control opens straight away
        backHome();
        carControl(main);
    }

    /** From the home tab's car control button to the car control screen of the user's car. */
    private LongCarControllerActivity carControl(MainActivity main) throws InterruptedException {
        View tab = longRentTab(main);
        waitFor(() -> !text(tab, R.id.text_car_num).isEmpty());
        View control = tab.findViewById(R.id.text_btn_car_controller);
        control.performClick();
        // the car's photos are on record, so car control opens straight away
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return open(LongCarControllerActivity.class);
    }

    @Test
    public void deliveredCarIsUnlockedOverTheBackendAfterUnplugging() throws Exception {
        LongCarControllerActivity control = carControl(home("10803"));
        waitFor(() -> "京L10013".equals(text(control.getWindow().getDecorView(), R.id.tv_call_licence)));
        assertEquals("取消订单", text(control.getWindow().getDecorView(), R.id.tv_btn_bottom));
        // a press that the screen takes back (cancelled) leaves the next press working
        long down = android.os.SystemClock.uptimeMillis();
        View unlock = control.findViewById(R.id.iv_unlock);
        unlock.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        unlock.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 100, android.view.MotionEvent.ACTION_CANCEL, 0, 0, 0));

        // the car is still on its charger: the user is reminded, and goes on
        OrderTest.hold(control.findViewById(R.id.iv_unlock));
        dialog().findViewById(R.id.dialog_ok).performClick();
        waitFor(() -> "车门已开".equals(ShadowToast.getTextOfLatestToast()));
        // the first unlock starts the rental
        waitFor(() -> "还车".equals(text(control.getWindow().getDecorView(), R.id.tv_btn_bottom)));

        // the spread animation runs from the door command until the first horn tap
        SpreadAnimationView spread = control.findViewById(R.id.spread_animation_view);
        OrderTest.hold(control.findViewById(R.id.iv_lock));
        assertFalse(spread.isSpreadStopped());
        waitFor(() -> "车门已锁".equals(ShadowToast.getTextOfLatestToast()));
        control.findViewById(R.id.iv_horn).performClick();
        assertTrue(spread.isSpreadStopped());
        waitFor(() -> "鸣笛指令发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void carInUseIsRenewedAndPaid() throws Exception {
        MainActivity main = home("10805");
        View tab = longRentTab(main);
        waitFor(() -> "续租".equals(text(tab, R.id.text_btn_renewal)));
        tab.findViewById(R.id.text_btn_renewal).performClick();
        // the picker opens at the latest end allowed, 90 days past 2027-03-01 10:00
        main.getWindow().getDecorView().findViewById(R.id.tv_finish).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        LongOrderDetailActivity renewal = open(LongOrderDetailActivity.class);
        assertEquals("C", renewal.getIntent().getStringExtra("longType"));
        View screen = renewal.getWindow().getDecorView();
        waitFor(() -> "13500.00元".equals(text(screen, R.id.tv_total_cost)));
        screen.findViewById(R.id.tv_Submit_orders).performClick();
        NewLongRentRechargePayActivity pay = open(NewLongRentRechargePayActivity.class);
        waitFor(() -> "13500.00元".equals(text(pay.getWindow().getDecorView(), R.id.act_new_recharge_pay_text_payment)));
        pay.findViewById(R.id.act_new_balance_btn_confirm_pay).performClick();
        waitFor(pay::isFinishing);
        assertEquals(PaySucessForBalanceActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the renewed order in my long orders opens its renewal detail
        View list = fragment(longOrders(main), LongOrderRentingFragment.class).getView();
        waitFor(() -> list.findViewById(R.id.itemtype1_btn) != null);
        list.findViewById(R.id.itemtype1_btn).performClick();
        RenewalOrderDetailActivity detail = open(RenewalOrderDetailActivity.class);
        waitFor(() -> "京L10015".equals(text(detail.getWindow().getDecorView(), R.id.tv_vehicle_no)));
    }

    /** From car control to the return screen of the user's car in use, returned early. */
    private LongConfirmReturnCarActivity confirmReturn(String userId) throws InterruptedException {
        LongCarControllerActivity control = carControl(home(userId));
        waitFor(() -> "还车".equals(text(control.getWindow().getDecorView(), R.id.tv_btn_bottom)));
        control.findViewById(R.id.iv_return_car).performClick();
        // returned before its end (2027-03-01): the early return is charged, and the user goes on
        Dialog early = dialog();
        assertTrue(text(early.getWindow().getDecorView(), R.id.tv_dialog_message).startsWith("需要扣除"));
        early.findViewById(R.id.dialog_ok).performClick();
        return open(LongConfirmReturnCarActivity.class);
    }

    @Test
    public void carIsReturnedInsideTheServiceArea() throws Exception {
        LongConfirmReturnCarActivity confirm = confirmReturn("10805");
        confirm.findViewById(R.id.tv_return).performClick();
        // the phone is at Wangfujing, inside the service fence: the car is locked and returned
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent returned = nextStarted();
        assertEquals(LongOrderDetailActivity.class.getName(), returned.getComponent().getClassName());
        assertEquals(4, returned.getIntExtra("status", -1));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void carOutOfNetworkReachIsLockedOverBluetooth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // the car's module near the phone, advertising the id the backend gives for its key
        CarBleModule.ControlFrames module = new CarBleModule.ControlFrames("A1B25014");
        new CarBleModule("AA:BB:CC:00:50:14").name("C5014")
                .addProtocol(CarBleModule.ControlFrames.SERVICE, CarBleModule.ControlFrames.DATA, module).powerOn();

        LongCarControllerActivity control = carControl(home("10804"));
        waitFor(() -> "京L10014".equals(text(control.getWindow().getDecorView(), R.id.tv_call_licence)));
        OrderTest.hold(control.findViewById(R.id.iv_lock));
        // the backend can't reach the car: the app offers Bluetooth, the user agrees
        String offer = control.getString(R.string.please_use_bluetooth);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && offer.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Field bluetooth = LongCarControllerActivity.class.getDeclaredField("bluetoothSupported");
        bluetooth.setAccessible(true);
        waitFor(() -> {
            try {
                return bluetooth.getBoolean(control);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // with the car's Bluetooth key: found, connected, and locked by the module
        OrderTest.hold(control.findViewById(R.id.iv_lock));
        waitFor(() -> "关门成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(module.locked);
    }

    @Test
    public void deliveryAddressOutsideTheFencesIsRefusedAndOneInsideIsReserved() throws Exception {
        MainActivity main = home("10800");
        View tab = longRentTab(main);
        tab.findViewById(R.id.image_btn_send_car).performClick();
        // delivery to the door: the service is explained, then the address is picked on the map
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        tab.findViewById(R.id.text_get_car_dot).performClick();
        SendCarBranchActivity map = open(SendCarBranchActivity.class);
        ListView places = map.findViewById(R.id.list_view_address);
        // the user moves the map to Shanghai's People's Square, outside every service fence
        map.onCameraChangeFinish(new CameraPosition(new LatLng(31.2304, 121.4737), 15, 0, 0));
        waitFor(() -> places.getCount() > 0 && "人民广场".equals(text(places.getAdapter().getView(0, null, places), R.id.text_title)));
        tapFirst(places);
        assertEquals("暂不支持电子围栏外地点", ShadowToast.getTextOfLatestToast());

        // then searches for Wangfujing by name, inside the fence
        map.findViewById(R.id.layout_btn_search).performClick();
        SendCarSearchActivity search = open(SendCarSearchActivity.class);
        ((TextView) search.findViewById(R.id.et_search)).setText("王府井");
        ListView found = search.findViewById(R.id.list_view_address);
        waitFor(() -> found.getCount() > 0 && "王府井大街".equals(text(found.getAdapter().getView(0, null, found), R.id.text_title)));
        tapFirst(found);
        SelectCarActivity select = open(SelectCarActivity.class);
        ListView types = fragment(select, SelectCarTypeFragment.class).getView().findViewById(R.id.list_view_car);
        waitFor(() -> types.getAdapter().getCount() == 2);
        tapFirst(types);
        waitFor(select::isFinishing);
        assertTrue(search.isFinishing() && map.isFinishing());

        backHome();
        waitFor(() -> "王府井大街".equals(text(tab, R.id.text_get_car_dot)));
        tapMainButton(tab);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        LongOrderDetailActivity detail = open(LongOrderDetailActivity.class);
        waitFor(() -> "王府井大街".equals(text(detail.getWindow().getDecorView(), R.id.tv_pick_name_and_date)));
    }

    @Test
    public void carOutsideTheServiceAreaCannotBeReturned() throws Exception {
        LongConfirmReturnCarActivity confirm = confirmReturn("10805");
        // the user (and the car) are in Shanghai, outside every fence, with no pick-up booked
        deviceAt(31.2304, 121.4737);
        confirm.findViewById(R.id.tv_return).performClick();
        String refused = confirm.getString(R.string.notallowreturn);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null
                && refused.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_message)));
        assertNull(shadowOf(confirm).peekNextStartedActivity());
    }
}

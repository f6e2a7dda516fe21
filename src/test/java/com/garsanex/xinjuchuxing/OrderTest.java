package com.garsanex.xinjuchuxing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.garsanex.xinjuchuxing.activity.CarControllerActivity;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.activity.NewOrderActivity;
import com.garsanex.xinjuchuxing.activity.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zaldarix.ble_control.service.BluetoothLeService;
import device.CarBleModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;

/** My orders, car control over the backend and Bluetooth, photos, faults, returning the car. */
public class OrderTest extends AppTestCase {

    /** The view under root that shows exactly text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a direct child of the list) that holds the view. */
    static View rowOf(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            for (Intent intent = nextStarted(); started[0] == null && intent != null; intent = nextStarted()) {
                started[0] = intent.getComponent().getClassName().equals(type.getName()) ? intent : null;
            }
            return started[0] != null;
        });
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** From the home screen: side menu, my orders, the given tab (0 renting, 1 finished). */
    NewOrderActivity myOrders(int tab) throws InterruptedException {
        MainActivity main = startHome();
        main.findViewById(R.id.iv_menu).performClick();
        waitFor(() -> main.findViewById(R.id.ll_order).hasOnClickListeners());
        main.findViewById(R.id.ll_order).performClick();
        NewOrderActivity orders = next(NewOrderActivity.class);
        ((ViewPager) orders.findViewById(R.id.order_viewpager)).setCurrentItem(tab);
        return orders;
    }

    /** The view of the shown tab's fragment. */
    static View tab(NewOrderActivity orders) {
        int current = ((ViewPager) orders.findViewById(R.id.order_viewpager)).getCurrentItem();
        Fragment fragment = orders.getSupportFragmentManager().getFragments().get(current);
        return fragment.getView();
    }

    /** My orders → renting tab → the order of the car → its details. */
    OrderDetailActivity openOrder(String vehNo) throws InterruptedException {
        NewOrderActivity orders = myOrders(0);
        waitFor(() -> findText(tab(orders), vehNo) != null);
        rowOf(findText(tab(orders), vehNo)).findViewById(R.id.itemtype1_btn).performClick();
        return next(OrderDetailActivity.class);
    }

    @Test
    public void myOrdersByTabOpenAndCancelOne() throws Exception {
        signedIn("10701");
        OrderDetailActivity detail = openOrder("京E10701");
        TextView number = detail.findViewById(R.id.details_order_no);
        waitFor(() -> "SR10701001".contentEquals(number.getText()));

        detail.findViewById(R.id.iv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        waitFor(detail::isFinishing);

        NewOrderActivity orders = myOrders(1);
        waitFor(() -> findText(tab(orders), "京E10701") != null);
        assertEquals(detail.getString(R.string.status_cancel),
                ((TextView) rowOf(findText(tab(orders), "京E10701")).findViewById(R.id.order_list_status)).getText().toString());
        ((ViewPager) orders.findViewById(R.id.order_viewpager)).setCurrentItem(0);
        waitFor(() -> tab(orders).findViewById(R.id.no_order_layout).isShown());
        assertNull(findText(tab(orders), "京E10701"));
    }

    /** My orders → the order of the car → "use the car" → (photos taken) car control. */
    CarControllerActivity openCarControl(String vehNo) throws InterruptedException {
        OrderDetailActivity detail = openOrder(vehNo);
        TextView number = detail.findViewById(R.id.details_order_no);
        waitFor(() -> number.getText().length() > 0);
        detail.findViewById(R.id.btn_confirm_use).performClick();
        return next(CarControllerActivity.class);
    }

    /** Holds the button down for more than a second. */
    static void hold(View button) {
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 1200, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Whether the car control screen holds the doors as locked, as the backend last reported. */
    static boolean locked(CarControllerActivity car) {
        try {
            java.lang.reflect.Field locked = CarControllerActivity.class.getDeclaredField("locked");
            locked.setAccessible(true);
            return locked.getBoolean(car);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void carStateFollowsUnlockLockAndHorn() throws Exception {
        signedIn("10700");
        CarControllerActivity car = openCarControl("京E10700");
        TextView plate = car.findViewById(R.id.tv_call_licence);
        waitFor(() -> "京E10700".contentEquals(plate.getText()) && locked(car));

        hold(car.findViewById(R.id.iv_unlock));
        waitForToast("车门已开");
        waitFor(() -> !locked(car));
        hold(car.findViewById(R.id.iv_lock));
        waitForToast("车门已锁");
        car.findViewById(R.id.iv_horn).performClick();
        waitForToast("鸣笛指令发送成功");

        car.finish();
        CarControllerActivity again = openCarControl("京E10700");
        waitFor(() -> "京E10700".contentEquals(((TextView) again.findViewById(R.id.tv_call_licence)).getText()));
        waitFor(() -> locked(again));
    }

    /**
     * A phone with Bluetooth LE (the permissions granted, the system binding the app's BLE service)
     * near the car's module, which speaks the lock protocol.
     */
    static CarBleModule carModuleNearby(String address, CarBleModule.LockFrames lock) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothLeService.class), service.onBind(new Intent()));
        return new CarBleModule(address).addProtocol(CarBleModule.LockFrames.SERVICE, CarBleModule.LockFrames.DATA, lock).powerOn();
    }

    /** Unlocking a car whose box has no network: the app offers Bluetooth, the user agrees. */
    static CarControllerActivity unlockOfferingBluetooth(CarControllerActivity car) throws InterruptedException {
        waitFor(() -> "京E10702".contentEquals(((TextView) car.findViewById(R.id.tv_call_licence)).getText()));
        hold(car.findViewById(R.id.iv_unlock));
        String offer = car.getString(R.string.please_use_bluetooth);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && offer.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        hold(car.findViewById(R.id.iv_unlock));
        return car;
    }

    @Test
    public void withoutNetworkTheCarUnlocksOverBluetooth() throws Exception {
        signedIn("10702");
        CarBleModule.LockFrames lock = new CarBleModule.LockFrames(107200);
        carModuleNearby("AA:BB:CC:DD:10:72", lock);
        CarControllerActivity car = unlockOfferingBluetooth(openCarControl("京E10702"));
        waitForToast("车门已开");
        assertFalse(lock.locked);
        waitFor(() -> !locked(car));
    }

    @Test
    public void aModuleThatRefusesTheTokenMeansNoAuthorisation() throws Exception {
        signedIn("10702");
        CarBleModule.LockFrames lock = new CarBleModule.LockFrames(5555);
        carModuleNearby("AA:BB:CC:DD:10:72", lock);
        unlockOfferingBluetooth(openCarControl("京E10702"));
        waitForToast("无授权连接.");
        assertTrue(lock.locked);
    }
}

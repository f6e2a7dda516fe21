/*
 * Robolectric tests that drive the app's order screens the way a user would, and assert on views,
 * toasts, dialogs and private fields read by reflection. Each test signs a user in, and the
 * helpers chain from there: myOrders opens the order list on a tab, openOrder picks the row that
 * shows a plate and opens its details, and openCarControl, openCarPhotos and confirmReturn go
 * further along the same path. Screens are reached by taking the next started intent for the
 * wanted class and building that activity with Robolectric, and each one is recorded in opened so
 * the @After method tears it down. Bluetooth, the camera and location are simulated by helpers:
 * one grants permissions and binds the BLE service, one writes a JPEG where the capture was asked
 * for, and one hands a location fix to LocationHelper.
 */
package com.garsanex.xinjuchuxing;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.garsanex.dependencieslib.location.client.LocationHelper;
import com.garsanex.xinjuchuxing.activity.CarControllerActivity;
import com.garsanex.xinjuchuxing.activity.ChangeReturnActivity;
import com.garsanex.xinjuchuxing.activity.ConfirmReturnCarActivity;
import com.garsanex.xinjuchuxing.activity.FindBranchActivity;
import com.garsanex.xinjuchuxing.activity.GetCarCameraActivity;
import com.garsanex.xinjuchuxing.activity.LookContractActivity;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.activity.MalfunctionActivity;
import com.garsanex.xinjuchuxing.activity.NewOrderActivity;
import com.garsanex.xinjuchuxing.activity.OrderDetailActivity;
import com.garsanex.xinjuchuxing.net.result.FindBranchData;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.zaldarix.ble_control.service.BluetoothLeService;
import device.CarBleModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders, car control over the backend and Bluetooth, photos, faults, returning the car. */
public class OrderTest extends AppTestCase {

    /** The view under root that shows exactly text, or null. */
    static TextView findText(View root, String text) {
        // Matching uses contentEquals, so any CharSequence with the same characters counts,
        // including styled text. isShown also rejects views hidden through an ancestor, so a copy
        // of the text on another pager page or a collapsed row is skipped.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        // Children are searched in index order and depth first, and the first hit is returned, so
        // when two shown views carry the same text the one earlier in the tree wins.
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
        // Climbs parent links until the parent is the RecyclerView itself. The view must sit
        // inside a RecyclerView, and the view returned is the item view, whose findViewById
        // reaches the other widgets of the same row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    <T extends Activity> T next(Class<T> type) throws InterruptedException {
        // A one-element array lets the lambda record the match, because a captured local variable
        // must stay effectively final.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // Drains started intents until one names the wanted class. Intents for other screens
            // are consumed on the way and cannot be found later, while intents started after the
            // match stay queued.
            for (Intent intent = nextStarted(); started[0] == null && intent != null; intent = nextStarted()) {
                // A non-matching intent leaves the slot null, which keeps the loop going. The
                // component's class name is compared with the binary name of the type.
                started[0] = intent.getComponent().getClassName().equals(type.getName()) ? intent : null;
            }
            return started[0] != null;
        });
        // setup() takes the activity through create, start and resume until it is visible, so its
        // views can be clicked as soon as this returns.
        ActivityController<T> screen = Robolectric.buildActivity(type, started[0]).setup();
        // Inserted at the front, so closeScreens tears screens down newest first.
        opened.add(0, screen);
        return screen.get();
    }

    /** The screens a test opened; closed after it, so that none of them outlives the test. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Runs after every test. Each screen goes through pause, stop and destroy in that order, as
     * Android would when it closes the screen.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        opened.clear();
    }

    /** From the home screen: side menu, my orders, the given tab (0 renting, 1 finished). */
    NewOrderActivity myOrders(int tab) throws InterruptedException {
        // Expects a user to be signed in already, because the orders entry of the menu leads to
        // the user's own orders.
        MainActivity main = startHome();
        main.findViewById(R.id.iv_menu).performClick();
        // Waits until the orders entry has a click listener, because the menu wires its entries
        // only after it has opened, and an earlier click would do nothing.
        waitFor(() -> main.findViewById(R.id.ll_order).hasOnClickListeners());
        main.findViewById(R.id.ll_order).performClick();
        NewOrderActivity orders = next(NewOrderActivity.class);
        ((ViewPager) orders.findViewById(R.id.order_viewpager)).setCurrentItem(tab);
        return orders;
    }

    /** The view of the shown tab's fragment. */
    static View tab(NewOrderActivity orders) {
        // Looks the fragment up by page index, which relies on the fragment manager listing the
        // pager's fragments in page order with no other fragment ahead of them.
        int current = ((ViewPager) orders.findViewById(R.id.order_viewpager)).getCurrentItem();
        Fragment fragment = orders.getSupportFragmentManager().getFragments().get(current);
        return fragment.getView();
    }

    /** My orders → renting tab → the order of the car → its details. */
    OrderDetailActivity openOrder(String vehNo) throws InterruptedException {
        NewOrderActivity orders = myOrders(0);
        // The list fills asynchronously, so the test waits for the plate before it looks up that
        // row.
        waitFor(() -> findText(tab(orders), vehNo) != null);
        // itemtype1_btn is the button in the order's own row that opens its details.
        rowOf(findText(tab(orders), vehNo)).findViewById(R.id.itemtype1_btn).performClick();
        return next(OrderDetailActivity.class);
    }

    /**
     * User 10701's renting order is cancelled from its detail screen. It must then appear on the
     * finished tab with the cancel status and the same car type, and the renting tab must show its
     * empty layout.
     */
    @Test
    public void myOrdersByTabOpenAndCancelOne() throws Exception {
        signedIn("10701");
        OrderDetailActivity detail = openOrder("京E10701");
        TextView number = detail.findViewById(R.id.details_order_no);
        // The order number shows only after the detail has loaded, so the test waits for it before
        // reading any other field.
        waitFor(() -> "SR10701001".contentEquals(number.getText()));
        // the car by its brand and model, in the detail and in the order's row
        assertEquals("丰田 卡罗拉", ((TextView) detail.findViewById(R.id.tv_car_type)).getText().toString());

        // The right-hand icon asks for cancellation, and the dialog's OK confirms it; the detail
        // screen finishing marks the cancellation as done.
        detail.findViewById(R.id.iv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        waitFor(detail::isFinishing);

        NewOrderActivity orders = myOrders(1);
        waitFor(() -> findText(tab(orders), "京E10701") != null);
        assertEquals(detail.getString(R.string.status_cancel),
                ((TextView) rowOf(findText(tab(orders), "京E10701")).findViewById(R.id.order_list_status)).getText().toString());
        assertEquals("丰田 卡罗拉", ((TextView) rowOf(findText(tab(orders), "京E10701")).findViewById(R.id.order_list_type)).getText().toString());
        ((ViewPager) orders.findViewById(R.id.order_viewpager)).setCurrentItem(0);
        // Once the only renting order is cancelled, the tab shows no_order_layout and the plate is
        // gone from its rows.
        waitFor(() -> tab(orders).findViewById(R.id.no_order_layout).isShown());
        assertNull(findText(tab(orders), "京E10701"));
    }

    /** My orders → the order of the car → "use the car" → (photos taken) car control. */
    CarControllerActivity openCarControl(String vehNo) throws InterruptedException {
        OrderDetailActivity detail = openOrder(vehNo);
        TextView number = detail.findViewById(R.id.details_order_no);
        // Waits for a non-empty order number, so that the order has loaded before "use the car" is
        // pressed.
        waitFor(() -> number.getText().length() > 0);
        detail.findViewById(R.id.btn_confirm_use).performClick();
        return next(CarControllerActivity.class);
    }

    /** Holds the button down for more than a second. */
    static void hold(View button) {
        // Both events share one down time, and the up event is stamped 1200 ms later, so the press
        // lasts over a second by its timestamps alone. The looper clock is not advanced for it.
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 1200, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Whether the car control screen holds the doors as locked, as the backend last reported. */
    static boolean locked(CarControllerActivity car) {
        try {
            // Reads the private field locked by reflection. A reflective failure becomes an
            // AssertionError so that the helper can run inside waitFor lambdas without checked
            // exceptions.
            Field locked = CarControllerActivity.class.getDeclaredField("locked");
            locked.setAccessible(true);
            return locked.getBoolean(car);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void waitForToast(String text) throws InterruptedException {
        // showedToast looks at every toast shown during the test, not only the latest one, so a
        // toast replaced by a later one still counts.
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /**
     * The control screen starts with the doors locked; holding unlock and lock and tapping the
     * horn each give their toast. After the screen is closed and opened again, the state it shows
     * comes from the backend, which reports locked.
     */
    @Test
    public void carStateFollowsUnlockLockAndHorn() throws Exception {
        signedIn("10700");
        CarControllerActivity car = openCarControl("京E10700");
        TextView plate = car.findViewById(R.id.tv_call_licence);
        // Waiting for both the plate and locked makes sure the car's state has arrived before the
        // first command is sent.
        waitFor(() -> "京E10700".contentEquals(plate.getText()) && locked(car));

        hold(car.findViewById(R.id.iv_unlock));
        waitForToast("车门已开");
        waitFor(() -> !locked(car));
        hold(car.findViewById(R.id.iv_lock));
        waitForToast("车门已锁");
        car.findViewById(R.id.iv_horn).performClick();
        waitForToast("鸣笛指令发送成功");

        // The first screen is finished, so the second one can only get locked from what the
        // backend now reports.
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
        // Grants the Bluetooth scan and connect permissions, declares the LE feature, and
        // registers the binder of a real BluetoothLeService instance, so that the app's
        // bindService for that component connects to this instance. The returned module is powered
        // on with the lock protocol added on the given service and data identifiers.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothLeService.class), service.onBind(new Intent()));
        return new CarBleModule(address).addProtocol(CarBleModule.LockFrames.SERVICE, CarBleModule.LockFrames.DATA, lock).powerOn();
    }

    /** Unlocking a car whose box has no network: the app offers Bluetooth, the user agrees. */
    static CarControllerActivity unlockOfferingBluetooth(CarControllerActivity car) throws InterruptedException {
        // The plate shows once the car has loaded; unlocking before that would have no car to act
        // on.
        waitFor(() -> "京E10702".contentEquals(((TextView) car.findViewById(R.id.tv_call_licence)).getText()));
        hold(car.findViewById(R.id.iv_unlock));
        String offer = car.getString(R.string.please_use_bluetooth);
        // Waits for an alert whose message is the please_use_bluetooth text, and compares the
        // message by characters.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && offer.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the positive button posted before the second hold
        // is sent.
        shadowOf(Looper.getMainLooper()).idle();
        // The second hold repeats the unlock, now on the Bluetooth path the user agreed to.
        hold(car.findViewById(R.id.iv_unlock));
        return car;
    }

    @Test
    public void withoutNetworkTheCarUnlocksOverBluetooth() throws Exception {
        signedIn("10702");
        // This module and the one in the refusal test differ only in the number passed to
        // LockFrames; the module keeps its lock state in lock.locked, which the test reads
        // afterwards.
        CarBleModule.LockFrames lock = new CarBleModule.LockFrames(107200);
        carModuleNearby("AA:BB:CC:DD:10:72", lock);
        CarControllerActivity car = unlockOfferingBluetooth(openCarControl("京E10702"));
        waitForToast("车门已开");
        // The module itself is now unlocked, and the screen's own state follows it.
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
        // After the refusal toast the module is still locked.
        assertTrue(lock.locked);
        // the refusal closes the loading dialog that the command opened
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The camera app: takes the shot the app asked for (into its EXTRA_OUTPUT file) and returns. */
    static void takePhoto(Activity app, String fileName) throws Exception {
        // Expects the activity to have just started an image capture for result. The JPEG (64 by
        // 48 pixels, quality 90) is written under the external storage root with the given name,
        // and RESULT_OK comes back with an empty intent, so the app must read the photo from that
        // file.
        ShadowActivity.IntentForResult shot = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), fileName))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(app).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
    }

    /** My orders → the paid order whose car has no photos yet → "use the car" → the photos. */
    GetCarCameraActivity openCarPhotos() throws InterruptedException {
        // Uses plate 京E10701, the paid order whose car has no photos, so "use the car" leads to
        // the photo screen rather than car control.
        OrderDetailActivity detail = openOrder("京E10701");
        waitFor(() -> ((TextView) detail.findViewById(R.id.details_order_no)).getText().length() > 0);
        detail.findViewById(R.id.btn_confirm_use).performClick();
        return next(GetCarCameraActivity.class);
    }

    /** The phone lets the app use the camera (FileProvider's roots, kept statically, made anew). */
    static void cameraAllowed() throws ReflectiveOperationException {
        // FileProvider keeps the path roots it has resolved in the static sCache map. Clearing it
        // makes the next URI be built against this test's storage directories instead of roots
        // kept from an earlier test in the same JVM.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Cancelling from the photo screen and confirming in the dialog closes the screen.
     */
    @Test
    public void cancellingTheOrderInsteadOfTakingPhotos() throws Exception {
        signedIn("10701");
        GetCarCameraActivity camera = openCarPhotos();
        camera.findViewById(R.id.tv_cancel_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        waitFor(camera::isFinishing);
    }

    @Test
    public void fourPhotosOfTheCarBeforeUse() throws Exception {
        signedIn("10701");
        cameraAllowed();
        GetCarCameraActivity camera = openCarPhotos();
        // Returning before all four photos are taken is refused with a toast.
        camera.findViewById(R.id.tv_return).performClick();
        assertTrue(ShadowToast.showedToast("请全部拍照完成后再用车"));
        // Buttons one to four are paired in order with files img1.jpg to img4.jpg.
        int[] buttons = {R.id.image_btn_1, R.id.image_btn_2, R.id.image_btn_3, R.id.image_btn_4};
        for (int i = 0; i < buttons.length; i++) {
            ImageView button = camera.findViewById(buttons[i]);
            button.performClick();
            takePhoto(camera, "img" + (i + 1) + ".jpg");
            // The button shows a BitmapDrawable once the photo file has been read back. button is
            // declared inside the loop, so the lambda can capture it.
            waitFor(() -> button.getDrawable() instanceof BitmapDrawable);
        }
        // Checks only the latest toast, which comes after the fourth photo.
        assertEquals("照片上传成功", ShadowToast.getTextOfLatestToast());
        camera.findViewById(R.id.tv_call_car).performClick();
        waitForToast("鸣笛指令发送成功");
        camera.findViewById(R.id.tv_return).performClick();
        CarControllerActivity car = next(CarControllerActivity.class);
        waitFor(() -> "京E10701".contentEquals(((TextView) car.findViewById(R.id.tv_call_licence)).getText()));
    }

    /**
     * AMap's location SDK answers only the first client in a test JVM (its service is static), so
     * the fix it gives from the phone's location is handed to the locating helper here.
     */
    static void amapLocates() throws ReflectiveOperationException {
        // Reads the last network fix that the shadow LocationManager holds, wraps it in an
        // AMapLocation and passes it to LocationHelper's private deliver method, on the helper
        // instance for this application.
        Application app = RuntimeEnvironment.getApplication();
        Location here = ((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Method deliver = LocationHelper.class.getDeclaredMethod("deliver", AMapLocation.class);
        deliver.setAccessible(true);
        deliver.invoke(LocationHelper.getInstance(app), new AMapLocation(here));
    }

    /** Car control → unlock (the use begins) → return → confirm here, with a remark. */
    ConfirmReturnCarActivity confirmReturn(String vehNo) throws Exception {
        // The car is unlocked first, because the bottom button reads "还车" only once the use has
        // begun, and only then is the return offered.
        CarControllerActivity car = openCarControl(vehNo);
        waitFor(() -> vehNo.contentEquals(((TextView) car.findViewById(R.id.tv_call_licence)).getText()));
        hold(car.findViewById(R.id.iv_unlock));
        waitFor(() -> "还车".contentEquals(((TextView) car.findViewById(R.id.tv_btn_bottom)).getText()));
        car.findViewById(R.id.iv_return_car).performClick();
        ConfirmReturnCarActivity confirm = next(ConfirmReturnCarActivity.class);
        ((EditText) confirm.findViewById(R.id.et_remind)).setText("车况良好");
        confirm.findViewById(R.id.tv_return).performClick();
        // The fix is delivered after the confirm tap, so it reaches a screen that is already
        // waiting for a location to check the return against.
        amapLocates();
        return confirm;
    }

    /**
     * With the device at the car's branch, confirming the return opens the finished order's
     * details and moves the order to the finished tab with the finish status.
     */
    @Test
    public void returningTheCarAtItsBranchFinishesTheOrder() throws Exception {
        signedIn("10700");
        startHome();
        deviceAt(39.9088, 116.3977);
        confirmReturn("京E10700");
        OrderDetailActivity done = next(OrderDetailActivity.class);
        waitFor(() -> "SR10700002".contentEquals(((TextView) done.findViewById(R.id.details_order_no)).getText()));

        NewOrderActivity orders = myOrders(1);
        waitFor(() -> findText(tab(orders), "京E10700") != null);
        assertEquals(done.getString(R.string.status_finish),
                ((TextView) rowOf(findText(tab(orders), "京E10700")).findViewById(R.id.order_list_status)).getText().toString());
    }

    @Test
    public void returningTheCarOutsideTheAreaIsRefused() throws Exception {
        signedIn("10700");
        startHome();
        // A point far from the car's branch, so the return is checked and refused.
        deviceAt(31.2304, 121.4737);
        ConfirmReturnCarActivity confirm = confirmReturn("京E10700");
        String refused = confirm.getString(R.string.notallowreturn);
        // The refusal text is looked for inside the latest dialog's decor view, because it shows
        // in a custom dialog and not in a toast.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), refused) != null);
        // A refused return keeps the confirm screen open.
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void changingTheReturnBranchFromMyOrders() throws Exception {
        signedIn("10700");
        NewOrderActivity orders = myOrders(0);
        waitFor(() -> findText(tab(orders), "京E10700") != null);
        // order_list_change is the change button in that order's row.
        rowOf(findText(tab(orders), "京E10700")).findViewById(R.id.order_list_change).performClick();
        ChangeReturnActivity change = next(ChangeReturnActivity.class);
        // AMap's map and location SDK can't work here: the fix comes as the SDK hands it on
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.9100);
        here.setLongitude(116.3990);
        // The location source is activated as the map would activate it, with a listener that
        // ignores updates, before the fix is passed on.
        change.activate(location -> { });
        change.onLocationChanged(new AMapLocation(here));
        // Six markers are the branches of the car's city.
        waitFor(() -> branchesShown(change));

        change.findViewById(R.id.to_change_list).performClick();
        // The list button starts FindBranchActivity for result; that intent is used to build the
        // picker.
        ShadowActivity.IntentForResult find = shadowOf(change).getNextStartedActivityForResult();
        FindBranchActivity branches = Robolectric.buildActivity(FindBranchActivity.class, find.intent).setup().get();
        ListView list = branches.findViewById(R.id.lv_location);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        int row = 0;
        // Searches the rows by name from the top; the branch must be among them, or the index runs
        // past the adapter's end.
        while (!"中关村停车点".equals(((FindBranchData.DataBean) list.getAdapter().getItem(row)).getBranchName())) {
            row++;
        }
        // The item click goes without a row view and uses the position as the id.
        list.performItemClick(null, row, row);
        assertTrue(branches.isFinishing());
        // The picker's result code and intent are handed back by hand, because the two activities
        // were built separately and Robolectric does not pass the result between them.
        shadowOf(change).receiveResult(find.intent, shadowOf(branches).getResultCode(), shadowOf(branches).getResultIntent());
        change.findViewById(R.id.btn_ok_change).performClick();
        waitFor(change::isFinishing);

        // A fresh list, so the new return branch has to come from the backend.
        NewOrderActivity after = myOrders(0);
        waitFor(() -> findText(tab(after), "京E10700") != null);
        assertEquals("中关村停车点", ((TextView) rowOf(findText(tab(after), "京E10700")).findViewById(R.id.order_list_return)).getText().toString());
    }

    /** Whether the change screen has drawn the branches of the car's city on its map. */
    static boolean branchesShown(ChangeReturnActivity change) {
        try {
            // Reads the private branchMarkers list; the count of six matches the six rows of the
            // branch picker.
            Field markers = ChangeReturnActivity.class.getDeclaredField("branchMarkers");
            markers.setAccessible(true);
            return ((List<?>) markers.get(change)).size() == 6;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The first view of the type under root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        // Checks the root itself first and then its children depth first. Unlike findText it does
        // not check whether a view is shown.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Reporting a fault from the home screen's warning icon: the plate and the fault type are each
     * required, with their toasts; a second photo taken in the first slot replaces the first, and
     * the report is sent.
     */
    @Test
    public void reportingAFaultWithAPhotoFromHome() throws Exception {
        signedIn("10700");
        cameraAllowed();
        MainActivity main = startHome();
        main.findViewById(R.id.iv_warn).performClick();
        MalfunctionActivity report = next(MalfunctionActivity.class);
        AdapterView<?> types = report.findViewById(R.id.malf_gridView);
        // Waits until the grid has its three fault types.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);

        report.findViewById(R.id.malfunction_confirm).performClick();
        assertTrue(ShadowToast.showedToast("车牌号不能为空"));
        ((EditText) report.findViewById(R.id.et_malfunction_carnum)).setText("京E10700");
        ((EditText) report.findViewById(R.id.et_malf_introduction)).setText("左后轮胎压低");
        report.findViewById(R.id.malfunction_confirm).performClick();
        assertTrue(ShadowToast.showedToast("请选择故障类型"));
        // Selects the third type; the row view is made on the spot from the adapter.
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);

        TextView photos = report.findViewById(R.id.tv_picnum);
        for (int shot = 0; shot < 2; shot++) { // the second shot takes the first one's place
            report.findViewById(R.id.malfunction_pic1).performClick();
            // Picks the first entry of the picture dialog's list, the one that leads to the
            // capture that takePhoto checks for.
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
            takePhoto(report, "img1.jpg");
            CharSequence before = photos.getText();
            // Compares by reference, so any newly set text counts even when its characters are the
            // same; the second shot leaves the count at "1", and only this comparison tells the
            // wait that it has landed.
            waitFor(() -> photos.getText() != before);
        }
        assertEquals("1", photos.getText().toString());
        report.findViewById(R.id.malfunction_confirm).performClick();
        // A successful report closes the screen, and its toast is the latest one.
        waitFor(report::isFinishing);
        assertEquals("故障上报成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The contract of order SR10700002 is downloaded into a file named after the order in the
     * app's cache; it is checked to be a PDF holding the order number and a vehNo entry, and it is
     * deleted when the viewer is left.
     */
    @Test
    public void theContractOfAnOrderIsDownloadedForTheViewer() throws Exception {
        signedIn("10700");
        OrderDetailActivity detail = openOrder("京E10700");
        waitFor(() -> "SR10700002".contentEquals(((TextView) detail.findViewById(R.id.details_order_no)).getText()));
        detail.findViewById(R.id.look_contract).performClick();
        LookContractActivity contract = next(LookContractActivity.class);
        // The private contractFile field stays null until the download has finished.
        Field file = LookContractActivity.class.getDeclaredField("contractFile");
        file.setAccessible(true);
        waitFor(() -> {
            try {
                return file.get(contract) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // ISO-8859-1 maps each byte to one character, so binary PDF content can be read as a
        // string without decoding errors.
        String pdf = new String(Files.readAllBytes(((File) file.get(contract)).toPath()), "ISO-8859-1");
        assertEquals("SR10700002.pdf", ((File) file.get(contract)).getName());
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("orderNo: SR10700002") && pdf.contains("vehNo"));
        // kept in the app's own cache, and gone once the viewer is left
        assertEquals(contract.getCacheDir(), ((File) file.get(contract)).getParentFile());
        // Pressing back is what deletes the file; the File object is read again afterwards.
        contract.findViewById(R.id.ll_image_back).performClick();
        assertFalse(((File) file.get(contract)).exists());
    }
}

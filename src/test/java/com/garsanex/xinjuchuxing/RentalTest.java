package com.garsanex.xinjuchuxing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.activity.PayActivity;
import com.garsanex.xinjuchuxing.activity.UseCarActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.fragment.MapHourFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Short-term rental: the located city, branches on the map by rental mode, finding a branch, booking a car. */
public class RentalTest extends AppTestCase {

    @Test
    public void locatedCityIsResolvedAndItsBranchesShownOnTheHourMap() throws Exception {
        RentalApplication app = signedIn("10001");
        deviceAt(31.2304, 121.4737);
        startHome();
        SharedPreferences preferences = app.getPreferences();
        waitFor(() -> "上海市".equals(preferences.getString(AppConstants.cityNameKey, "")));
        assertEquals(1, preferences.getInt(AppConstants.cityAreaIdKey, -1));

        // the next start loads the located city's branches
        MainActivity main = startHome();
        waitFor(() -> markerNames(main).equals(Collections.singletonList("人民广场网点")));
    }

    @Test
    public void carBookedFromTheHourMapIsOrderedAndLeadsToPayment() throws Exception {
        signedIn("10600");
        deviceAt(39.9087, 116.3975);
        UseCarActivity useCar = useCarFromHourMap(startHome());
        waitFor(() -> ((TextView) useCar.findViewById(R.id.bt_by_car)).getText().toString().equals(useCar.getString(R.string.uc_bt_determineuse)));
        useCar.findViewById(R.id.bt_by_car).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();

        Intent pay = waitForStart(PayActivity.class);
        assertEquals(1, backend.state.rentalOrders.size());
        assertEquals(pay.getStringExtra("orderId"), backend.state.rentalOrders.get(0).orderNo);
        // half an hour is one started hour: rent 30 + insurance 10 + service 5
        assertEquals("45.0", pay.getStringExtra("payMoney"));
    }

    @Test
    public void bookingWithoutDepositIsRefusedWithTheRechargeDialog() throws Exception {
        signedIn("10602");
        deviceAt(39.9087, 116.3975);
        UseCarActivity useCar = useCarFromHourMap(startHome());
        waitFor(() -> ((TextView) useCar.findViewById(R.id.bt_by_car)).getText().toString().equals(useCar.getString(R.string.uc_bt_determineuse)));
        useCar.findViewById(R.id.bt_by_car).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();

        // the backend's refusal (9001) shows in the recharge dialog, and no order is made
        waitFor(() -> {
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
            return message != null && message.getText().toString().contains("押金");
        });
        assertTrue(backend.state.rentalOrders.isEmpty());
    }

    /** Once located, taps "use car" on the home screen's hour map and opens the car screen it starts. */
    static UseCarActivity useCarFromHourMap(MainActivity main) throws InterruptedException {
        waitFor(() -> !markerNames(main).isEmpty() && !((RentalApplication) main.getApplication()).getPreferences().getString("map_lat", "").isEmpty());
        main.findViewById(R.id.bt_use_car).performClick();
        return Robolectric.buildActivity(UseCarActivity.class, waitForStart(UseCarActivity.class)).setup().get();
    }

    /** Waits until an activity of the class is started, and gives its intent. */
    static Intent waitForStart(Class<?> activity) throws InterruptedException {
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

package com.garsanex.xinjuchuxing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.Marker;
import com.garsanex.xinjuchuxing.activity.ChargeRuleActivity;
import com.garsanex.xinjuchuxing.activity.ChargeStakeListActivity;
import com.garsanex.xinjuchuxing.activity.ChargeStationDetailActivity;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.activity.RoutePoiActivity;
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
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                    if (page.isInstance(f)) return page.cast(f);
                }
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        Intent started = nextStarted();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void chargingStationShowsPilesRulesPhoneAndRoute() throws Exception {
        signedIn("11100");
        MainActivity main = startHome();
        NewChargeStationFragment charging = openTab(main, "充电", NewChargeStationFragment.class);
        java.lang.reflect.Field drawn = NewChargeStationFragment.class.getDeclaredField("markers");
        drawn.setAccessible(true);
        List<Marker> markers = (List<Marker>) drawn.get(charging);
        waitFor(() -> markers.size() == 3);
        // the map hands the tapped marker of 王府井充电站 to the fragment
        Marker wangfujing = null;
        for (Marker marker : markers) {
            if (marker.getPosition().latitude == 39.9146) wangfujing = marker;
        }
        charging.onMarkerClick(wangfujing);
        TextView fast = main.findViewById(R.id.tv_fast_charge_num);
        waitFor(() -> fast.getText().toString().startsWith("2"));
        assertEquals("1 ", ((TextView) main.findViewById(R.id.tv_slow_charge_free_num)).getText().toString());

        main.findViewById(R.id.ll_charge_station_detail).performClick();
        ChargeStationDetailActivity detail = open(ChargeStationDetailActivity.class);
        assertEquals("共2个，空闲1个", text(detail, R.id.tv_num_quick));
        assertEquals("北京市东城区王府井大街138号", text(detail, R.id.tv_stake_location));

        detail.findViewById(R.id.tv_stake_status).performClick();
        ChargeStakeListActivity piles = open(ChargeStakeListActivity.class);
        RecyclerView.Adapter<?> pileRows = ((RecyclerView) piles.findViewById(R.id.rvList)).getAdapter();
        waitFor(() -> pileRows.getItemCount() >= 4);

        detail.findViewById(R.id.tv_pay_info).performClick();
        ChargeRuleActivity rules = open(ChargeRuleActivity.class);
        RecyclerView.Adapter<?> ruleRows = ((RecyclerView) rules.findViewById(R.id.rvList)).getAdapter();
        waitFor(() -> ruleRows.getItemCount() == 2);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.tv_phone).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_ok).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-65000001", call.getDataString());

        detail.findViewById(R.id.tv_stake_location).performClick();
        Intent route = nextStarted();
        assertEquals(RoutePoiActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("39.9146", route.getStringExtra("endLat"));
        assertEquals("116.4103", route.getStringExtra("endLng"));
        assertTrue(charging.isShow());
    }
}

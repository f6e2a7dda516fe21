package com.garsanex.xinjuchuxing;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amap.api.maps.model.Marker;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.activity.UseCarActivity;
import com.garsanex.xinjuchuxing.fragment.MapLongFragment;
import com.garsanex.xinjuchuxing.net.result.MapData;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.fragment.NewLongRentFragment;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Long-term rental: from the home screen's 长租 tab to booking, paying, using and returning a car. */
public class LongRentTest extends AppTestCase {

    /**
     * Signs the user in with Beijing as the chosen city, puts the device at Wangfujing (inside the
     * service fence) and starts the app.
     */
    private MainActivity home(String userId) {
        RentalApplication app = signedIn(userId);
        SharedPreferencesUtils.put(app, AppConstants.cityNameKey, "北京市");
        SharedPreferencesUtils.put(app, AppConstants.cityAreaIdKey, 3);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.9147);
        here.setLongitude(116.4108);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        return startHome();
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
    private static NewLongRentFragment longRentTab(MainActivity main) {
        List<ClipPagerTitleView> titles = new ArrayList<>();
        collect(main.findViewById(R.id.magic_indicator1), ClipPagerTitleView.class, titles);
        titles.get(titles.size() - 1).performClick();
        assertEquals(titles.size() - 1, MainActivity.getCurrentTabIndex());
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewLongRentFragment) {
                return (NewLongRentFragment) fragment;
            }
        }
        throw new AssertionError("no long-rent tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void shopsAndLongRentTabAreShown() throws Exception {
        MainActivity main = home("10800");
        // 短租: the shops of the stand-in as map markers; a tapped shop is rented from
        MapLongFragment shops = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MapLongFragment) shops = (MapLongFragment) fragment;
        }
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

        NewLongRentFragment tab = longRentTab(main);
        View view = tab.getView();
        // the stand-in serves long rent in the user's city (Beijing, area 3)
        waitFor(() -> view.findViewById(R.id.layout_open_city).getVisibility() == View.GONE);
        assertEquals("立即预约", text(view, R.id.text_btn_use_car));
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_no_order).getVisibility());
    }
}

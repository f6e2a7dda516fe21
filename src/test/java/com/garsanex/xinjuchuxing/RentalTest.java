package com.garsanex.xinjuchuxing;

import android.content.SharedPreferences;

import com.amap.api.maps.model.Marker;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.fragment.MapHourFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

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

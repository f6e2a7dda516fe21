package com.garsanex.xinjuchuxing;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garsanex.xinjuchuxing.activity.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Company users: home tabs by user type, official cars, reception cars, commute cars, approvals. */
public class CompanyTest extends AppTestCase {

    private static List<String> tabTitles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        PagerAdapter adapter = ((ViewPager) main.findViewById(R.id.vp_noScroll)).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            titles.add(String.valueOf(adapter.getPageTitle(i)));
        }
        return titles;
    }

    /** Changes a field of the stand-in's state, as the backend's own staff would. */
    private static void set(Object target, String field, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    @Test
    public void homeTabsFollowTheUserTypeAndRebuild() throws Exception {
        signedIn("11203");
        MainActivity main = startHome();
        waitFor(() -> tabTitles(main).size() == 8);
        assertEquals(Arrays.asList("分时", "公务专车", "通勤", "公务用车", "日租", "月租", "短租", "长租"), tabTitles(main));

        // the stand-in now reports the user as a commuter only: coming back to the home screen rebuilds
        set(backend.state.user("11203"), "userType", 2);
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        waitFor(() -> tabTitles(main).equals(Arrays.asList("分时", "通勤", "日租", "月租", "短租", "长租")));
        assertEquals(6, main.getSupportFragmentManager().getFragments().size() - 1);
    }
}

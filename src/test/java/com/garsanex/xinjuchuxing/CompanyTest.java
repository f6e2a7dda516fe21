package com.garsanex.xinjuchuxing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garsanex.xinjuchuxing.activity.AuditManagerActivity;
import com.garsanex.xinjuchuxing.activity.BusinessCarAuditActivity;
import com.garsanex.xinjuchuxing.activity.BusinessDelayActivity;
import com.garsanex.xinjuchuxing.activity.CallCarMapActivity;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.activity.NewOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        waitFor(() -> tabTitles(main).size() == 5);
        assertEquals(Arrays.asList("分时", "公务专车", "通勤", "公务用车", "短租"), tabTitles(main));

        // the stand-in now reports the user as a commuter only: coming back to the home screen rebuilds
        set(backend.state.user("11203"), "userType", 2);
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        waitFor(() -> tabTitles(main).equals(Arrays.asList("分时", "通勤", "短租")));
        assertEquals(3, main.getSupportFragmentManager().getFragments().size() - 1);
    }

    /** The views of a kind under a view, in layout order. */
    private static <T extends View> List<T> views(View root, Class<T> kind) {
        List<T> found = new ArrayList<>();
        if (kind.isInstance(root)) {
            found.add(kind.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), kind));
            }
        }
        return found;
    }

    /** Picks a time on the open time selector: the given day after the first one offered, then OK. */
    private static void pickTime(int dayOffset) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        views(picker, NumberPicker.class).get(0).setValue(dayOffset);
        for (Button button : views(picker, Button.class)) {
            if (button.getText().toString().equals(picker.getContext().getString(android.R.string.ok))) {
                button.performClick();
            }
        }
    }

    /** Hands the launching screen the place that CallCarMapActivity returns for the started request. */
    private static void pickPlace(Activity from, String name, double lat, double lng) {
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(CallCarMapActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(from).receiveResult(started, Activity.RESULT_OK, new Intent()
                .putExtra("select_location", name).putExtra("lat", lat).putExtra("lng", lng));
    }

    /** Opens a side-menu entry of the home screen. */
    private static Intent openFromMenu(MainActivity main, int entry) {
        main.findViewById(R.id.iv_menu).performClick();
        assertEquals(View.VISIBLE, main.findViewById(entry).getVisibility());
        main.findViewById(entry).performClick();
        return nextStarted();
    }

    private static int rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rvList);
        // the list's adapter holds a refresh header and a footer beside the rows
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 2;
    }

    /** The staff user applies for the official car 1007 as the car-use screen hands it on. */
    private BusinessCarAuditActivity applyForOfficialCar() throws Exception {
        Intent apply = new Intent(RuntimeEnvironment.getApplication(), BusinessCarAuditActivity.class)
                .putExtra("companyId", 1).putExtra("shopId", 104).putExtra("companyTypeId", 16)
                .putExtra("venId", 1007).putExtra("publishVehId", 1007);
        BusinessCarAuditActivity audit = Robolectric.buildActivity(BusinessCarAuditActivity.class, apply).setup().get();
        TextView carNo = audit.findViewById(R.id.tv_carnum);
        waitFor(() -> "京G11200".contentEquals(carNo.getText()));
        assertEquals("赵员工", ((TextView) audit.findViewById(R.id.tv_name)).getText().toString());

        audit.findViewById(R.id.tv_departure).performClick();
        pickPlace(audit, "天安门", 39.9087, 116.3975);
        audit.findViewById(R.id.tv_destinition).performClick();
        pickPlace(audit, "首都机场", 40.0799, 116.6031);
        audit.findViewById(R.id.tv_endtime).performClick();
        pickTime(1);
        ((EditText) audit.findViewById(R.id.tv_matter)).setText("接待来访客户");
        audit.findViewById(R.id.tv_confirm).performClick();
        waitFor(audit::isFinishing);
        return audit;
    }

    @Test
    public void officialCarIsAppliedForAndListed() throws Exception {
        signedIn("11203");
        MainActivity main = startHome();
        applyForOfficialCar();

        Intent orders = openFromMenu(main, R.id.ll_business);
        assertEquals("business", orders.getStringExtra("tag"));
        Activity list = Robolectric.buildActivity(NewOrderActivity.class, orders).setup().get();
        waitFor(() -> rows(list) == 1);
        TextView status = list.findViewById(R.id.order_list_status);
        assertEquals(list.getString(R.string.status_wait_audit), status.getText().toString());
    }

    @Test
    public void managerApprovesAndTheUserExtends() throws Exception {
        signedIn("11203");
        startHome();
        applyForOfficialCar();
        String orderNo = "GW20001"; // the stand-in's first official-car order

        signedIn("11299");
        MainActivity manager = startHome();
        Activity audits = Robolectric.buildActivity(AuditManagerActivity.class,
                openFromMenu(manager, R.id.ll_audit)).setup().get();
        waitFor(() -> rows(audits) == 1);
        RecyclerView list = audits.findViewById(R.id.rvList);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewById(R.id.btn_agree).performClick();
        // handled: the list reloads and has nothing left to approve
        waitFor(() -> audits.findViewById(R.id.no_order_layout).getVisibility() == View.VISIBLE);

        // the staff user extends the approved order from its detail screen
        signedIn("11203");
        BusinessDelayActivity delay = Robolectric.buildActivity(BusinessDelayActivity.class,
                new Intent().putExtra("officialCarsId", orderNo)).setup().get();
        delay.findViewById(R.id.tv_endtime).performClick();
        pickTime(5);
        ((EditText) delay.findViewById(R.id.et_text_reason)).setText("会议延长");
        delay.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "延时申请提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * Drives the registration form's region picker through Robolectric. registerForm reaches
 * RegisteredActivity by clicking through from LoginActivity. pickChain then opens the province,
 * city and area screens in turn, and tap clicks a named row on each. Robolectric does not deliver
 * activity results by itself, so pickChain uses back to replay each finished screen's result to
 * its caller, area first, letting the deeper picks travel up to the form. The tests read the
 * province screen's result intent and the form's address text.
 */
package cn.fenvelio.app.my.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.my.activity.LoginActivity;
import cn.fenvelio.app.my.activity.RegisteredActivity;
import cn.fenvelio.app.my.activity.SelectAddressActivity;
import cn.fenvelio.app.my.activity.SelectAreaActivity;
import cn.fenvelio.app.my.activity.SelectCityActivity;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** E4: the three-screen region picker (province, city, area) as the registration form uses it. */
@RunWith(AppTestRunner.class)
public class RegionPickerTest {

    @Test
    public void provinceCityAndAreaComeBackWithTheirIdsAndNames() {
        RegisteredActivity register = registerForm();
        Intent data = pickChain(register, "河南省", "洛阳市", "西工区");
        assertEquals(410000, data.getIntExtra("parentsId", 0));
        assertEquals("河南省", data.getStringExtra("parentsName"));
        assertEquals(410300, data.getIntExtra("cityId", 0));
        assertEquals("洛阳市", data.getStringExtra("cityName"));
        assertEquals(410303, data.getIntExtra("areaId", 0));
        assertEquals("西工区", data.getStringExtra("areaName"));
        // The form joins the three picked names with single spaces in its address field.
        assertEquals("河南省 洛阳市 西工区", ((TextView) register.findViewById(R.id.tv_select_address)).getText().toString());
    }

    @Test
    public void aCityWithoutAreasReturnsAtOnceWithAnEmptyArea() {
        // A null area means no area row is tapped: for this city the area screen must finish by
        // itself, leaving an empty name and id 0.
        Intent data = pickChain(registerForm(), "广东省", "东莞市", null);
        assertEquals(441900, data.getIntExtra("cityId", 0));
        assertEquals("", data.getStringExtra("areaName"));
        assertEquals(0, data.getIntExtra("areaId", 0));
    }

    private static RegisteredActivity registerForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_registered).performClick();
        // The registration screen is built from the intent the login screen actually started, so
        // any extras it set reach the form.
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(RegisteredActivity.class, next).setup().get();
    }

    /** Walks province → city → area (null: the area screen returns by itself) and hands each result back. */
    private static Intent pickChain(RegisteredActivity register, String province, String city, String area) {
        register.findViewById(R.id.tv_select_address).performClick();
        // Taking the request here consumes it, and its intent serves twice: to build the province
        // screen and later to match the result in back.
        Intent toProvince = shadowOf(register).getNextStartedActivityForResult().intent;
        ActivityController<SelectAddressActivity> provinces = Robolectric.buildActivity(SelectAddressActivity.class, toProvince).setup();
        tap(provinces.get(), province);
        Intent toCity = shadowOf(provinces.get()).getNextStartedActivityForResult().intent;
        // Fails fast if tapping a province opened anything other than the city screen.
        assertEquals(SelectCityActivity.class.getName(), toCity.getComponent().getClassName());
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, toCity).setup().get();
        tap(cities, city);
        Intent toArea = shadowOf(cities).getNextStartedActivityForResult().intent;
        SelectAreaActivity areas = Robolectric.buildActivity(SelectAreaActivity.class, toArea).setup().get();
        if (area != null) {
            tap(areas, area);
        } else {
            // With no row to tap, wait until the area screen finishes on its own.
            AppTest.waitUntil(areas::isFinishing);
        }
        assertTrue(areas.isFinishing());
        // Results are replayed from the innermost screen outward, so each caller is handed a
        // result only after it has received the one from the screen below it.
        back(cities, toArea, areas);
        back(provinces.get(), toCity, cities);
        back(register, toProvince, provinces.get());
        // The province screen's result is the one the form received, so it carries all six extras
        // the test checks.
        return shadowOf(provinces.get()).getResultIntent();
    }

    /**
     * Asserts the finished screen set RESULT_OK, then replays its result intent to the caller
     * under the same intent that started it.
     */
    private static void back(Activity caller, Intent started, Activity finished) {
        assertTrue(finished.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(finished).getResultCode());
        shadowOf(caller).receiveResult(started, Activity.RESULT_OK, shadowOf(finished).getResultIntent());
    }

    private static void tap(Activity screen, String name) {
        RecyclerView rv = screen.findViewById(R.id.rcy_address);
        // A one-element array lets the lambda record the matched position; it stays -1 only if no
        // row ever matched.
        int[] at = {-1};
        AppTest.waitUntil(() -> {
            // The adapter may be attached only after the list data loads, so early polls return
            // false and the wait goes on.
            if (rv.getAdapter() == null) {
                return false;
            }
            // A fixed 1080x1920 measure and layout make the RecyclerView bind view holders.
            // Without it, findViewHolderForAdapterPosition returns null. Only rows that fit this
            // height get holders, so a name lower in the list would never match.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
                // Matches on the row's displayed text rather than on the adapter's data.
                if (h != null && ((TextView) h.itemView.findViewById(R.id.tv_address_name)).getText().toString().equals(name)) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        rv.findViewHolderForAdapterPosition(at[0]).itemView.performClick();
    }
}

/*
 * Shows the dial-in country picker with three countries and the ones selected on entry. It then
 * changes ticks in the list and taps done. The answer is read from a result listener on the
 * activity's FragmentManager under the route key, and the picker must be gone afterwards.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Tablet schedule: the dial-in country picker answers the page that opened it with the countries
 * ticked and unticked against those selected on entry, and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class TabletSelectDialInCountryFragmentTest {

    @Test
    public void doneReportsAddedAndRemovedCountries() {
        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class);
        // The theme is set before setup() runs onCreate, so the views inflate under ZMTheme_Main.
        controller.get().setTheme(R.style.ZMTheme_Main);
        ZMActivity activity = controller.setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // A one-element array lets the lambda store the result, since a local captured by a lambda
        // must be effectively final.
        final Bundle[] answer = new Bundle[1];
        // Results under this key go to the listener only while the activity is at least started,
        // which setup() ensures.
        fm.setFragmentResultListener("TABLET_SCHEDULE_FRAGMENT_ROUTE", activity, (key, result) -> answer[0] = result);

        ArrayList<ZmBaseSelectDialInCountryFragment.DialInCountryParcelItem> countries = new ArrayList<>();
        countries.add(new ZmBaseSelectDialInCountryFragment.DialInCountryItem("US", true).toParcelItem());
        countries.add(new ZmBaseSelectDialInCountryFragment.DialInCountryItem("DE", false).toParcelItem());
        countries.add(new ZmBaseSelectDialInCountryFragment.DialInCountryItem("FR", true).toParcelItem());
        Bundle args = new Bundle();
        args.putParcelableArrayList(ZmBaseSelectDialInCountryFragment.ARG_DIALIN_COUNTRIES, countries);
        // Selected on entry are US and FR, but not DE.
        args.putStringArrayList(ZmBaseSelectDialInCountryFragment.ARG_DIALIN_SELECT_COUNTRIES,
                new ArrayList<>(Arrays.asList("US", "FR")));
        TabletSelectDialInCountryFragment.show(fm, args);
        ShadowLooper.idleMainLooper();

        Fragment picker = fm.findFragmentByTag(TabletSelectDialInCountryFragment.getClassName());
        assertNotNull(picker);
        ListView list = picker.requireView().findViewById(R.id.countryListView);
        // Worked difference: the rows are US, DE and FR, in the order added. Ticking DE and
        // unticking FR leaves US and DE ticked against US and FR on entry. So DE is added, FR is
        // removed, and US appears in neither list.
        list.setItemChecked(1, true);
        list.setItemChecked(2, false);
        picker.requireView().findViewById(R.id.btnDone).performClick();
        // Idling lets the result dispatch and the picker's removal complete before the checks.
        ShadowLooper.idleMainLooper();

        assertNotNull(answer[0]);
        assertEquals(Arrays.asList("DE"), answer[0].getStringArrayList("RESULT_ARG_ADD_DIALIN_COUNTRIES"));
        assertEquals(Arrays.asList("FR"), answer[0].getStringArrayList("RESULT_ARG_MINUS_DIALIN_COUNTRIES"));
        // Besides the two lists, the bundle carries the route action, and the picker must also be
        // removed from fm.
        assertEquals("fragment_route_close_from_dialog", answer[0].getString("route_action"));
        assertNull(fm.findFragmentByTag(TabletSelectDialInCountryFragment.getClassName()));
    }
}

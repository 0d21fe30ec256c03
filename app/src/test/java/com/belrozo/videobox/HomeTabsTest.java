/*
 * Drives the home screen of a signed-in user under Robolectric. Each test first signs in through
 * the sign-in screen's fields and button, lets the main looper run for two seconds, then builds
 * and shows the home activity. The tab test walks the tab bar's children and, for each tab, checks
 * the pager position, the selected state and the adapter's fragment. The contacts tests read the
 * address book list's adapter and check that a tap starts the chat activity with the contact's
 * email as its buddyId extra.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belrozo.videobox.fragment.IMAddrBookListFragment;
import com.belrozo.videobox.fragment.MeetingFragment;
import com.belrozo.videobox.fragment.SettingsFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.sip.SipDialFragment;
import com.belrozo.videobox.view.sip.SipInCallFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import us.zoom.proguard.ContactsFragment;
import us.zoom.proguard.IMPagerAdapter;
import us.zoom.videomeetings.R;

/**
 * The home screen of a signed-in user: each tab's button opens its page (home, phone, meetings,
 * contacts, settings); the contacts page lists the user's contacts, also one added while it shows, and a tap
 * opens the chat with one.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /** Signs erin in from the sign-in screen. */
    private static void signIn() {
        // setup() takes the sign-in activity through create, start and resume, so its views are
        // inflated before the fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUserName)).setText("erin@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret");
        // Signing in goes through the button's click, as the user does; the looper idle below lets
        // the work it posts run.
        login.findViewById(R.id.btnSignIn).performClick();
        // The phone line registers a moment after sign-in; the home screen then has the phone's tab.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void eachTabOpensItsPage() {
        // Signing in first gives the home screen its phone tab, so the bar has the five children
        // counted below.
        signIn();

        // visible() attaches the activity's window, so the tabs can be clicked and the pager's
        // fragments reach the resumed state.
        IMActivity home = Robolectric.buildActivity(IMActivity.class).setup().visible().get();
        ViewGroup tabs = home.findViewById(R.id.panelTabBar);
        ViewPager pager = home.findViewById(R.id.viewpager);
        IMPagerAdapter adapter = (IMPagerAdapter) pager.getAdapter();
        // labels and pages are indexed by tab position: 1 is the phone tab and 3 the contacts tab.
        int[] labels = {R.string.zm_tab_home, R.string.zm_tab_phone, R.string.zm_tab_meetings,
                R.string.zm_tab_contacts, R.string.zm_tab_settings};
        // The phone's tab is the dial pad while the cloud gives no PBX, the PBX phone when it does.
        Class<?>[] pages = {MeetingFragment.class, SipDialFragment.class, ContactsFragment.class,
                IMAddrBookListFragment.class, SettingsFragment.class};
        // The bar must hold one child per expected page, five here, so a missing phone tab fails
        // at this point.
        assertEquals(pages.length, tabs.getChildCount());
        // Goes from the last tab back to the first, so each tap switches to a page other than the
        // one just checked.
        for (int i = pages.length - 1; i >= 0; i--) {
            TextView tab = (TextView) tabs.getChildAt(i);
            assertEquals(home.getString(labels[i]), tab.getText().toString());
            tab.performClick();
            // Idling runs the page change and fragment work posted by the click before anything is
            // checked.
            ShadowLooper.idleMainLooper();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(tab.isSelected());
            // The fragment is taken from the pager's adapter at position i; the checks below
            // require it to be resumed and to have its view.
            Fragment page = adapter.getItem(i);
            // The failure message names the fragment's class; at i == 1 the phone tab may hold the
            // in-call fragment instead of the dial pad.
            assertTrue(page.getClass().getName(), pages[i].isInstance(page) || (i == 1 && page instanceof SipInCallFragment));
            assertTrue(page.isResumed());
            assertNotNull(page.getView());
        }
    }

    @Test
    public void contactsTabListsMyContactsAndOpensTheChatWithOne() {
        signIn();
        // The contact is added after sign-in but before the home screen is built, so the list's
        // first load must already include it.
        assertTrue(PTApp.getInstance().getZoomMessenger().addBuddyByEmailToXmpp("frank@example.com"));

        IMActivity home = Robolectric.buildActivity(IMActivity.class).setup().visible().get();
        ViewGroup tabs = home.findViewById(R.id.panelTabBar);
        // Child 3 is the contacts tab, the fourth in the bar order checked by eachTabOpensItsPage.
        tabs.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();

        ListView contacts = home.findViewById(R.id.addrBookListView);
        assertEquals(1, contacts.getAdapter().getCount());
        assertEquals("frank@example.com", contacts.getAdapter().getItem(0));
        // performItemClick runs the list's item-click listener for position 0 without a row view,
        // passing a null view and id 0.
        contacts.performItemClick(null, 0, 0);
        // The shadow returns the intent the home screen started without running that activity.
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(MMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("frank@example.com", chat.getStringExtra("buddyId"));
    }

    @Test
    public void contactAddedWhileTheContactsTabShowsAppearsThere() {
        signIn();
        IMActivity home = Robolectric.buildActivity(IMActivity.class).setup().visible().get();
        ((ViewGroup) home.findViewById(R.id.panelTabBar)).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        ListView contacts = home.findViewById(R.id.addrBookListView);
        // The list starts empty, so the count of one below can come only from the contact added
        // while the page shows.
        assertEquals(0, contacts.getAdapter().getCount());

        assertTrue(PTApp.getInstance().getZoomMessenger().addBuddyByEmailToXmpp("grace@example.com"));
        // Idling runs what the addition posted to the main looper, so the list can refresh before
        // it is counted.
        ShadowLooper.idleMainLooper();

        assertEquals(1, contacts.getAdapter().getCount());
        assertEquals("grace@example.com", contacts.getAdapter().getItem(0));
    }
}

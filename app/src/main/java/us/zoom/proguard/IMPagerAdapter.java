/*
 * Supplies the pages of a ViewPager from two parallel lists, fragments and titles, that are filled
 * once in a constructor. The phone constructor picks tabs from a config flag, the SIP state and
 * the messenger state. The tablet constructor first removes duplicate tablet tab fragments from
 * the manager, then walks the navigation rail menu, adding one fragment per shown item and hiding
 * items whose feature is off. instantiateItem keeps the list pointing at the live instances, and
 * the find methods look fragments up by exact class, going into a tab's child manager on tablets.
 * getItemPosition makes the meeting page rebuild whenever the data set changes.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.ChatsListFragment;
import com.belrozo.videobox.fragment.IMAddrBookListFragment;
import com.belrozo.videobox.fragment.MeetingFragment;
import com.belrozo.videobox.fragment.SettingsFragment;
import com.belrozo.videobox.fragment.tablet.ChatsTabFragment;
import com.belrozo.videobox.fragment.tablet.ContactsTabFragment;
import com.belrozo.videobox.fragment.tablet.MeetingsTabFragment;
import com.belrozo.videobox.fragment.tablet.PhoneTabFragment;
import com.belrozo.videobox.fragment.tablet.SettingsTabFragment;
import com.belrozo.videobox.fragment.tablet.TabletBaseFragment;
import com.belrozo.videobox.fragment.tablet.home.TabletHomeFragment;
import com.belrozo.videobox.navigation.INavigation;
import com.belrozo.videobox.navigation.ZMNavigationRailView;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.view.sip.SipDialFragment;
import com.belrozo.videobox.view.sip.SipInCallFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmResourcesUtils;
import us.zoom.videomeetings.R;

public class IMPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * These TAB_ values are lookup keys for findTabFragment and findTabletFragment, not positions
     * in the pager.
     */
    public static final int TAB_ADDRESS_BOOK = 0;
    public static final int TAB_MEETING = 2;
    public static final int TAB_RESERVED_3 = 3;
    public static final int TAB_SETTINGS = 4;
    public static final int TAB_RESERVED_5 = 5;

    public static final int TAB_CHATS = 6;
    public static final int TAB_MESSAGES = 7;
    public static final int TAB_SIP_LEGACY = 8;
    public static final int TAB_SIP = 9;

    // for tablet
    public static final int TAB_HOME = 10;
    public static final int TAB_TABLET_CHATS = 11;
    public static final int TAB_TABLET_MEETINGS = 12;
    public static final int TAB_TABLET_PHONE = 13;
    public static final int TAB_TABLET_CONTACTS = 14;
    public static final int TAB_TABLET_SETTINGS = 15;

    /**
     * Index i of titles names fragments[i]; every add and clear touches both lists together, so
     * their sizes stay equal.
     */
    @NonNull
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @NonNull
    private List<String> titles = new ArrayList<>();

    public IMPagerAdapter(FragmentManager fm) {
        super(fm);
        Context context = VideoBoxApplication.getInstance();
        // If the resource cannot be read, the flag defaults to false and the first tab is Chats.
        if (ZmResourcesUtils.getBoolean(context, R.bool.zm_config_use_4_pies_meeting_tab, false)) {
            fragments.add(new MeetingFragment());
            titles.add("Meeting");
        } else {
            fragments.add(new ChatsListFragment());
            titles.add("Chats");
        }
        ZMLog.i("IMViewPagerAdapter", "IMViewPagerAdapter, sip:%b, cloudpbx:%b, pbxActive:%b", CmmSIPCallManager.getInstance().isSipCallEnabled(), CmmSIPCallManager.getInstance().isCloudPBXEnabled(), CmmSIPCallManager.isPbxActive());
        // An active PBX takes precedence. Otherwise the dial tab appears only when cloud PBX is
        // off and SIP calling is on; for example, cloud PBX on with PBX inactive gives no SIP tab.
        if (CmmSIPCallManager.isPbxActive()) {
            fragments.add(new SipInCallFragment());
            titles.add("SIP");
        } else if (!CmmSIPCallManager.getInstance().isCloudPBXEnabled() && CmmSIPCallManager.getInstance().isSipCallEnabled()) {
            fragments.add(new SipDialFragment());
            titles.add("SIP");
        }
        PTApp ptApp = PTApp.getInstance();
        // Without a product helper the adapter keeps only the first one or two tabs added above.
        if (ptApp.getZoomProductHelper() == null) {
            return;
        }
        fragments.add(new ContactsFragment());
        titles.add("Meetings");
        // Example: config off, PBX inactive, SIP on, cloud PBX off, helper and messenger present
        // gives five tabs: Chats, SIP, Meetings, AddressBook, Settings.
        if (ptApp.hasZoomMessenger()) {
            fragments.add(new IMAddrBookListFragment());
            titles.add("AddressBook");
        }
        fragments.add(SettingsFragment.newInstance(true, false));
        titles.add("Settings");
    }

    public IMPagerAdapter(FragmentManager fm, @NonNull INavigation navigation) {
        super(fm);
        // Duplicate removal runs only on tablets; the rail walk below also runs on other devices
        // when the navigation is a ZMNavigationRailView.
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            ZMLog.i("IMViewPagerAdapter", "FragmentManager fragment start size: " + fm.getFragments().size());
            FragmentTransaction transaction = fm.beginTransaction();
            List<Fragment> list = fm.getFragments();
            HashMap<Class, Boolean> map = new HashMap<>();

            // keep only one instance of each tablet tab fragment, walking from the newest
            for (int i = list.size() - 1; i >= 0; i--) {
                Fragment fragment = list.get(i);
                if (fragment instanceof TabletBaseFragment || fragment instanceof TabletHomeFragment) {
                    Boolean have = map.get(fragment.getClass());
                    // Example: for a list [HomeA, ChatsX, HomeB], HomeB is seen first and kept,
                    // and HomeA is removed.
                    if (have == null || !have) {
                        map.put(fragment.getClass(), true);
                    } else {
                        transaction.remove(fragment);
                    }
                }
            }
            // commitAllowingStateLoss does not throw after state is saved, and the commit runs
            // later, so the size logged next can still include the removed fragments.
            transaction.commitAllowingStateLoss();
            ZMLog.i("IMViewPagerAdapter", "FragmentManager fragment end size: " + fm.getFragments().size());
        }
        // Any other navigation leaves both lists empty, so getCount returns 0.
        if (!(navigation instanceof ZMNavigationRailView)) {
            return;
        }
        ZMNavigationRailView navigationRailView = (ZMNavigationRailView) navigation;
        int itemCount = navigationRailView.getMenu().size();
        boolean isMessengerReady = PTApp.getInstance().hasZoomMessenger();
        // isImDisabled can be true only when the messenger is ready, and then only if the
        // messenger object is null or its chat option is 2.
        boolean isImDisabled = isMessengerReady
                && (PTApp.getInstance().getZoomMessenger() == null || PTApp.getInstance().getZoomMessenger().imChatGetOption() == 2);
        // Fragments follow menu order, and hidden items add none, so positions can differ from
        // menu indices. For example, with home, hidden chats and meetings, meetings sits at
        // position 1. Items with other ids get no fragment and keep their visibility.
        for (int i = 0; i < itemCount; i++) {
            MenuItem menuItem = navigationRailView.getMenu().getItem(i);
            if (menuItem.getItemId() == R.id.navigation_home) {
                fragments.add(new TabletHomeFragment());
                titles.add("TabletTabHome");
                menuItem.setVisible(true);
            } else if (menuItem.getItemId() == R.id.navigation_chats) {
                if (isMessengerReady && !isImDisabled) {
                    fragments.add(new ChatsTabFragment());
                    titles.add("TabletTabChats");
                    menuItem.setVisible(true);
                } else {
                    menuItem.setVisible(false);
                }
            } else if (menuItem.getItemId() == R.id.navigation_meetings) {
                fragments.add(new MeetingsTabFragment());
                titles.add("TabletTabMeetings");
                menuItem.setVisible(true);
            } else if (menuItem.getItemId() == R.id.navigation_phone) {
                boolean isPbxActive = CmmSIPCallManager.isPbxActive();
                boolean isLegacySIP = !CmmSIPCallManager.getInstance().isCloudPBXEnabled() && CmmSIPCallManager.getInstance().isSipCallEnabled();
                // The phone tab needs either an active PBX or legacy SIP (cloud PBX off and SIP
                // on), the same test the phone constructor uses.
                if (!isPbxActive && !isLegacySIP) {
                    menuItem.setVisible(false);
                } else {
                    fragments.add(new PhoneTabFragment());
                    titles.add("TabletTabPhone");
                    menuItem.setVisible(true);
                }
            } else if (menuItem.getItemId() == R.id.navigation_contacts) {
                if (isMessengerReady) {
                    fragments.add(new ContactsTabFragment());
                    titles.add("TabletTabContacts");
                    menuItem.setVisible(true);
                } else {
                    menuItem.setVisible(false);
                }
            } else if (menuItem.getItemId() == R.id.navigation_settings) {
                fragments.add(new SettingsTabFragment());
                titles.add("TabletTabSettings");
                menuItem.setVisible(true);
            }
        }
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base class can return a fragment it restored from saved state instead of the list's
        // instance. Storing that instance keeps findFragmentByClass and getItemPosition pointing
        // at the fragment actually on screen.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (fragment != getItem(position)) {
            fragments.set(position, fragment);
        }
        return fragment;
    }

    @NonNull
    public List<String> getTitles() {
        // Returns the adapter's own list, so changes a caller makes to it show up in the adapter.
        return titles;
    }

    @Override
    @Nullable
    public Fragment getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        if (position >= fragments.size()) {
            return null;
        }
        return fragments.get(position);
    }

    /**
     * Maps a TAB_* id to a fragment. Unlisted ids give null. On tablets, phone-style ids resolve
     * to the primary navigation fragment of the container's child manager. That yields null
     * unless the container is added and the inner fragment has the expected class.
     */
    @Nullable
    public Fragment findTabFragment(int tab) {
        Fragment f = null;
        Fragment subFragment = null;
        switch (tab) {
            case TAB_HOME:
                // Home is returned directly with no tablet check and no child lookup.
                return findFragmentByClass(TabletHomeFragment.class);
            case TAB_MESSAGES:
                // Looks only in this adapter's list, on every device type.
                f = findFragmentByClass(ChatsListFragment.class);
                break;
            case TAB_ADDRESS_BOOK:
                if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
                    f = findFragmentByClass(ContactsTabFragment.class);
                    // The child manager is read only once the container is added; otherwise the
                    // result is null.
                    if (f != null && f.isAdded()) {
                        FragmentManager manager = ((ContactsTabFragment) f).getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
                        subFragment = manager != null ? manager.getPrimaryNavigationFragment() : null;
                        f = subFragment instanceof IMAddrBookListFragment ? subFragment : null;
                    } else {
                        f = null;
                    }
                } else {
                    f = findFragmentByClass(IMAddrBookListFragment.class);
                }
                break;
            case TAB_CHATS:
                if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
                    f = findFragmentByClass(ChatsTabFragment.class);
                    if (f != null && f.isAdded()) {
                        FragmentManager manager = ((ChatsTabFragment) f).getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
                        subFragment = manager != null ? manager.getPrimaryNavigationFragment() : null;
                        f = subFragment instanceof ChatsListFragment ? subFragment : null;
                    } else {
                        f = null;
                    }
                } else {
                    f = findFragmentByClass(ChatsListFragment.class);
                }
                break;
            case TAB_MEETING:
                if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
                    f = findFragmentByClass(MeetingsTabFragment.class);
                    if (f != null && f.isAdded()) {
                        FragmentManager manager = ((MeetingsTabFragment) f).getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
                        subFragment = manager != null ? manager.getPrimaryNavigationFragment() : null;
                        f = subFragment instanceof MeetingFragment ? subFragment : null;
                    } else {
                        f = null;
                    }
                } else {
                    f = findFragmentByClass(MeetingFragment.class);
                }
                break;
            case TAB_SETTINGS:
                if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
                    f = findFragmentByClass(SettingsTabFragment.class);
                    if (f != null && f.isAdded()) {
                        FragmentManager manager = ((SettingsTabFragment) f).getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
                        subFragment = manager != null ? manager.getPrimaryNavigationFragment() : null;
                        f = subFragment instanceof SettingsFragment ? subFragment : null;
                    } else {
                        f = null;
                    }
                } else {
                    f = findFragmentByClass(SettingsFragment.class);
                }
                break;
            // On tablets both SIP ids resolve through PhoneTabFragment and differ only in the
            // child class they accept: SipDialFragment here, SipInCallFragment below.
            case TAB_SIP_LEGACY:
                if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
                    f = findFragmentByClass(PhoneTabFragment.class);
                    if (f != null && f.isAdded()) {
                        FragmentManager manager = ((PhoneTabFragment) f).getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
                        subFragment = manager != null ? manager.getPrimaryNavigationFragment() : null;
                        f = subFragment instanceof SipDialFragment ? subFragment : null;
                    } else {
                        f = null;
                    }
                } else {
                    f = findFragmentByClass(SipDialFragment.class);
                }
                break;
            case TAB_SIP:
                if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
                    f = findFragmentByClass(PhoneTabFragment.class);
                    if (f != null && f.isAdded()) {
                        FragmentManager manager = ((PhoneTabFragment) f).getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
                        subFragment = manager != null ? manager.getPrimaryNavigationFragment() : null;
                        f = subFragment instanceof SipInCallFragment ? subFragment : null;
                    } else {
                        f = null;
                    }
                } else {
                    f = findFragmentByClass(SipInCallFragment.class);
                }
                break;
            case TAB_TABLET_CHATS:
                // The tablet-specific ids return the outer container itself, not its child.
                f = findFragmentByClass(ChatsTabFragment.class);
                break;
            case TAB_TABLET_PHONE:
                f = findFragmentByClass(PhoneTabFragment.class);
                break;
            case TAB_TABLET_MEETINGS:
                f = findFragmentByClass(MeetingsTabFragment.class);
                break;
            case TAB_TABLET_CONTACTS:
                f = findFragmentByClass(ContactsTabFragment.class);
                break;
            case TAB_TABLET_SETTINGS:
                f = findFragmentByClass(SettingsTabFragment.class);
                break;
        }

        // Ids with no case, such as TAB_RESERVED_3, leave f null.
        return f;
    }

    @Nullable
    public Fragment findTabletFragment(int type) {
        // Returns null on non-tablets. Unlike findTabFragment, it returns the child's primary
        // navigation fragment without checking its class.
        if (!ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            return null;
        }
        Fragment tabletFragment = null;
        Class<?> clazz = null;
        switch (type) {
            case TAB_TABLET_CHATS:
                clazz = ChatsTabFragment.class;
                break;
            case TAB_TABLET_PHONE:
                clazz = PhoneTabFragment.class;
                break;
            case TAB_TABLET_CONTACTS:
                clazz = ContactsTabFragment.class;
                break;
            case TAB_TABLET_SETTINGS:
                clazz = SettingsTabFragment.class;
                break;
        }
        // TAB_TABLET_MEETINGS, TAB_HOME and every non-tablet id reach this point with no class and
        // return null.
        if (clazz == null) {
            return null;
        }
        Fragment f = findFragmentByClass(clazz);
        // The instanceof test also rejects a null lookup result.
        if (!(f instanceof TabletBaseFragment) || !f.isAdded()) {
            return null;
        }
        FragmentManager manager = ((TabletBaseFragment) f).getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
        tabletFragment = manager != null ? manager.getPrimaryNavigationFragment() : null;
        return tabletFragment;
    }

    @Nullable
    public Fragment findFragmentByClass(Class<?> clazz) {
        for (Fragment fragment : fragments) {
            // The match is on the exact class, so subclasses do not match; the first match in list
            // order wins.
            if (fragment.getClass() == clazz) {
                return fragment;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // The TAB_MEETING fragment is looked up despite the variable name, and notifying only when
        // it is added lets getItemPosition drop and recreate that page.
        Fragment settingsFragment = findTabFragment(TAB_MEETING);
        if (settingsFragment != null && settingsFragment.isAdded()) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting POSITION_NONE for the meeting fragment makes the ViewPager destroy and
        // re-instantiate that page on every notifyDataSetChanged.
        if (object == findTabFragment(TAB_MEETING)) {
            return POSITION_NONE;
        }
        boolean isFound = false;
        for (Fragment fragment : fragments) {
            if (fragment == object) {
                isFound = true;
                break;
            }
        }
        // Objects no longer in the list, for example after clearTabs, are reported as removed so
        // the pager drops their pages.
        if (!isFound) {
            return POSITION_NONE;
        }
        // Fragments still in the list fall through to the base result, which keeps them at their
        // current position.
        return super.getItemPosition(object);
    }

    /**
     * Does not call notifyDataSetChanged; ViewPager expects that call after the count changes.
     */
    public void clearTabs() {
        fragments.clear();
        titles.clear();
    }

}

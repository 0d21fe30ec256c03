/*
 * Builds the ordered list of home-screen pages once, in the constructor, and serves them through a
 * FragmentStatePagerAdapter. The first page is Meeting or Chats depending on a boolean resource,
 * then at most one SIP page, then Meetings, an optional AddressBook and Settings. The fragments
 * and titles lists share indexes, so position i in one matches position i in the other.
 * instantiateItem swaps in the instance the pager actually uses, so class lookups in
 * getFragmentForTab find the live fragment. getItemPosition and onConfigurationChanged together
 * make the pager rebuild the Meeting page after a configuration change.
 */
package com.belrozo.videobox.view;

import android.content.res.Configuration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.AddressBookFragment;
import com.belrozo.videobox.fragment.ChatsFragment;
import com.belrozo.videobox.fragment.MeetingFragment;
import com.belrozo.videobox.fragment.MeetingsFragment;
import com.belrozo.videobox.fragment.SettingsFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.view.mm.MmFragment;
import com.belrozo.videobox.view.sip.SipCloudPbxFragment;
import com.belrozo.videobox.view.sip.SipPbxFragment;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmResourcesUtils;
import us.zoom.videomeetings.R;

public class ImPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Tab ids are lookup keys for getFragmentForTab, not pager positions: TAB_CHATS is 6, while
     * Chats sits at position 0 whenever the four-pies flag is false.
     */
    public static final int TAB_ADDRESS_BOOK = 0;

    public static final int TAB_CHATS = 6;

    public static final int TAB_MEETING = 2;

    public static final int TAB_MM = 7;

    public static final int TAB_SETTINGS = 4;

    public static final int TAB_SIP_CLOUD = 9;

    public static final int TAB_SIP_PBX = 8;
    public static final int TAB_UNUSED_3 = 3;
    public static final int TAB_UNUSED_5 = 5;

    /**
     * Pager pages in display order; getCount and getItem read this list directly.
     */
    @NonNull
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Page labels in the same order as fragments, exposed through getTitles.
     */
    @NonNull
    private List<String> titles = new ArrayList<>();

    public ImPagerAdapter(FragmentManager fm) {
        super(fm);

        //如果配置文件需要使用四块饼的Meeting Tab
        if (ZmResourcesUtils.getBoolean(VideoBoxApplication.getInstance(), R.bool.zm_config_use_4_pies_meeting_tab, false)) {
            fragments.add(new MeetingFragment());
            titles.add("Meeting");
        } else {
            fragments.add(new ChatsFragment());
            titles.add("Chats");
        }

        ZMLog.i("IMViewPagerAdapter", "IMViewPagerAdapter, sip:%b, cloudpbx:%b, pbxActive:%b",
                CmmSIPCallManager.getInstance().isSipCallEnabled2(), CmmSIPCallManager.getInstance().isSipCallFeatureOn(),
                CmmSIPCallManager.getInstance().isSipNotRegistered2());

        // At most one SIP page is added, and the cloud PBX page wins when isSipCallFeatureOn is
        // true.
        if (CmmSIPCallManager.getInstance().isSipCallFeatureOn()) {
            fragments.add(new SipCloudPbxFragment());
            titles.add("SIP");
        } else if (!CmmSIPCallManager.getInstance().isSipCallFeatureOn()
                && CmmSIPCallManager.getInstance().isSipCallEnabled2()) {
            fragments.add(new SipPbxFragment());
            titles.add("SIP");
        }

        // With no product helper the constructor stops here, so the pager holds only the first
        // page plus any SIP page, with no Meetings, AddressBook or Settings.
        if (PTApp.getInstance().getZoomProductHelper() == null) {
            return;
        }

        fragments.add(new MeetingsFragment());
        titles.add("Meetings");

        if (PTApp.getInstance().hasZoomMessenger()) {
            fragments.add(new AddressBookFragment());
            titles.add("AddressBook");
        }

        fragments.add(SettingsFragment.newInstance(true, false));
        titles.add("Settings");
    }

    @Nullable
    private Fragment findFragmentByClass(Class<?> clazz) {
        // Matches the exact runtime class with ==, so a subclass instance is not found; the first
        // match in list order wins.
        for (Fragment f : fragments) {
            Fragment fragment = f;
            if (fragment.getClass() == clazz) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Keeps the fragment list in sync with the instance the pager actually created or restored.
     */
    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // After state restore, the FragmentManager hands back a recreated fragment rather than the
        // one built in the constructor, so the list entry at that position is replaced with it.
        if (fragment != getItem(position)) {
            fragments.set(position, fragment);
        }
        return fragment;
    }

    @NonNull
    public List<String> getTitles() {
        return titles;
    }

    @Nullable
    public Fragment getItem(int position) {
        // Positions past the end yield null rather than an IndexOutOfBoundsException.
        if (position >= fragments.size()) {
            return null;
        }
        return fragments.get(position);
    }

    @Nullable
    public Fragment getFragmentForTab(int tab) {
        // Any tab id without a case, or whose fragment class is not in the list, gives null.
        switch (tab) {
            case TAB_MEETING:
                return findFragmentByClass(MeetingFragment.class);
            case TAB_CHATS:
                return findFragmentByClass(ChatsFragment.class);
            case TAB_SETTINGS:
                return findFragmentByClass(SettingsFragment.class);
            case TAB_MM:
                return findFragmentByClass(MmFragment.class);
            case TAB_ADDRESS_BOOK:
                return findFragmentByClass(AddressBookFragment.class);
            case TAB_SIP_PBX:
                return findFragmentByClass(SipPbxFragment.class);
            case TAB_SIP_CLOUD:
                return findFragmentByClass(SipCloudPbxFragment.class);
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Only when the Meeting page is attached does it notify; getItemPosition then reports
        // POSITION_NONE for that page, so the pager drops and re-instantiates it.
        Fragment fragment = getFragmentForTab(TAB_MEETING);
        if (fragment != null && fragment.isAdded()) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The Meeting page is always reported as changed; pages still in the list keep the
        // superclass answer, and objects no longer in the list are dropped.
        if (object == getFragmentForTab(TAB_MEETING)) {
            return POSITION_NONE;
        }
        return fragments.contains(object) ? super.getItemPosition(object) : POSITION_NONE;
    }

    /**
     * Empties only the fragment list, so getCount returns 0 afterwards while getTitles still
     * returns the earlier labels.
     */
    public void clearFragments() {
        fragments.clear();
    }
}

/*
 * Builds the pages of a search ViewPager from an ordered list of tab types, with one fragment for
 * each handled type, kept in a list that backs getItem and getCount. The ALL and CONTACTS
 * fragments get a "jumpChats" argument set to true, and the messages and files fragments take the
 * session id in their constructors. instantiateItem writes back any fragment the state adapter
 * hands out in place of the listed one, so the list follows the fragments actually shown.
 */
package com.belrozo.videobox.view.mm;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belrozo.videobox.fragment.IMSearchAllFragment;
import com.belrozo.videobox.fragment.IMSearchChannelFragment;
import com.belrozo.videobox.fragment.IMSearchContactsFragment;
import com.belrozo.videobox.fragment.IMSearchTabFragment;

import java.util.ArrayList;
import java.util.Iterator;

public final class IMSearchPagerAdapter extends FragmentStatePagerAdapter {
    @NonNull
    private ArrayList<Fragment> fragments = new ArrayList();

    /**
     * The order of searchTabTypes sets the page order. A type with no case adds no page, and a
     * repeated type adds a second fragment. sessionId may be null and is passed on as is.
     */
    public IMSearchPagerAdapter(FragmentManager fm, @NonNull ArrayList<IMSearchTabFragment.TABTYPE> searchTabTypes, @Nullable String sessionId) {
        super(fm);
        Iterator iterator = searchTabTypes.iterator();

        while(iterator.hasNext()) {
            IMSearchTabFragment.TABTYPE tabtype = (IMSearchTabFragment.TABTYPE)iterator.next();
            switch(tabtype) {
                case ALL:
                    IMSearchAllFragment searchAllFragment = new IMSearchAllFragment();
                    Bundle searchAllBundle = new Bundle();
                    searchAllBundle.putBoolean("jumpChats", true);
                    searchAllFragment.setArguments(searchAllBundle);
                    this.fragments.add(searchAllFragment);
                    break;
                case CONTACTS:
                    IMSearchContactsFragment searchContactsFragment = new IMSearchContactsFragment();
                    Bundle searchContactsBundle = new Bundle();
                    searchContactsBundle.putBoolean("jumpChats", true);
                    searchContactsFragment.setArguments(searchContactsBundle);
                    this.fragments.add(searchContactsFragment);
                    break;
                case CHANNELS:
                    this.fragments.add(new IMSearchChannelFragment());
                    break;
                case MESSAGES:
                    this.fragments.add(new IMSearchMessagesFragment(sessionId));
                    break;
                case FILES:
                    this.fragments.add(new IMSearchFilesFragment(sessionId));
            }
        }

    }

    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment)super.instantiateItem(container, position);
        // The super call can return a fragment restored from saved state instead of the one in the
        // list. Storing it keeps later getItem calls pointing at the live instance.
        if (fragment != this.getItem(position)) {
            this.fragments.set(position, fragment);
        }

        return fragment;
    }

    @Nullable
    public Fragment getItem(int i) {
        // An index past the end returns null instead of throwing, but a negative index still
        // throws from ArrayList.get.
        if (i >= this.fragments.size()) {
            return null;
        } else {
            return (Fragment)this.fragments.get(i);
        }
    }

    public int getCount() {
        return this.fragments.size();
    }

    private void clearFragments() {
        this.fragments.clear();
    }
}

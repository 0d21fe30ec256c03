/*
 * Builds the pages of the phone tab pager from up to four fragment classes, filtered by flags read
 * from SipCallSupport. updateTabs rebuilds tabTypes and reuses or replaces the fragment at each
 * position, so the two lists stay parallel. getItemPosition and instantiateItem then make the
 * pager drop any page whose fragment was replaced. getPositionForType and getTypeAt convert
 * between the tab constants and page positions.
 */
package com.belrozo.videobox.view.sip;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belrozo.videobox.sip.SipCallSupport;

import java.util.ArrayList;
import java.util.Iterator;

import us.zoom.androidlib.util.ZMLog;

/**Phone的tab页*/
public class PhonePBXPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Tab type values stored in tabTypes; a type's page position moves down when an earlier tab is
     * hidden.
     */
    public static final int TAB_FIRST = 0;
    public static final int TAB_SECOND = 1;
    public static final int TAB_THIRD = 2;
    public static final int TAB_FOURTH = 3;

    private static final String TAG = "PhonePBXPagerAdapter";

    /**
     * Fragment shown at each page position, at the same index as its type in tabTypes once
     * updateTabs has run; getCount is its size.
     */
    @NonNull
    private ArrayList<Fragment> fragments = new ArrayList<>(4);
    //TAB_FIRST、TAB_SECOND、TAB_THIRD、TAB_FOURTH
    private ArrayList<Integer> tabTypes = new ArrayList<>(4);

    public PhonePBXPagerAdapter(FragmentManager fm) {
        super(fm);
        // Passing false builds the fragments without calling notifyDataSetChanged during
        // construction.
        updateTabs(fm, false);
    }

    /**根据type获取位置*/
    public int getPositionForType(int i) {
        // Linear search over tabTypes; for example, with the second tab hidden tabTypes is [0, 2],
        // so TAB_THIRD gives position 1 and TAB_SECOND gives -1.
        for (int i2 = 0; i2 < this.tabTypes.size(); i2++) {
            Integer num = (Integer) this.tabTypes.get(i2);
            if (num != null && num.intValue() == i) {
                return i2;
            }
        }
        return -1;
    }

    /**根据位置获取type*/
    public int getTypeAt(int position) {
        // Positions outside the list return -1 rather than throwing.
        if (position >= 0 && position < this.tabTypes.size()) {
            return ((Integer) this.tabTypes.get(position)).intValue();
        }
        return -1;
    }

    /**更新Tab，有变化且z为true时刷新并返回true*/
    public boolean updateTabs(@Nullable FragmentManager manager, boolean z) {
        boolean needUpdate = false;
        ArrayList fragmentClass = new ArrayList();
        this.tabTypes.clear();

        fragmentClass.add(PhonePBXFirstTabFragment.class);
        this.tabTypes.add(Integer.valueOf(0));

        if (!SipCallSupport.isSecondTabHidden()) {
            fragmentClass.add(PhonePBXSecondTabFragment.class);
            this.tabTypes.add(Integer.valueOf(1));
        }

        if (!SipCallSupport.isLinesTabHidden()) {
            fragmentClass.add(PhonePBXLinesFragment.class);
            this.tabTypes.add(Integer.valueOf(2));
        }

        // The fourth tab is added only when its flag is enabled and the lines tab is also shown.
        if (SipCallSupport.isFourthTabEnabled() && !SipCallSupport.isLinesTabHidden()) {
            fragmentClass.add(PhonePBXFourthTabFragment.class);
            this.tabTypes.add(Integer.valueOf(3));
        }

        //更新每个tab
        int count=0;
        for (count = 0; count < this.tabTypes.size(); count++) {
            Class cls = (Class) fragmentClass.get(count);
            try {
                // A fragment whose class already matches its position is kept as the same
                // instance; otherwise one is appended or replaced and needUpdate records the
                // change.
                if (this.fragments.size() <= count) {
                    this.fragments.add((Fragment) cls.newInstance());
                    needUpdate = true;
                } else if (!(this.fragments.get(count).getClass() == cls)) {
                    this.fragments.set(count, (Fragment) cls.newInstance());
                    needUpdate = true;
                }
            } catch (Exception e) {
            }
        }
        // Drops surplus fragments when fewer tabs are active than before.
        while (this.fragments.size() > count) {
            this.fragments.remove(count);
            needUpdate = true;
        }
        // The pager is notified only when the caller asks for it and something actually changed.
        if (needUpdate && z) {
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup viewGroup, int i) {
        Fragment fragment = (Fragment) super.instantiateItem(viewGroup, i);
        // super returns a cached fragment for this position when it has one; if that is not the
        // fragment now in the list, destroyItem removes it and the second call builds the page
        // from getItem.
        if (fragment != getItem(i)) {
            ZMLog.w(TAG, "instantiateItem " + i + "  destory fragment:" + fragment, new Object[0]);
            destroyItem(viewGroup, i, (Object) fragment);
            fragment = (Fragment) super.instantiateItem(viewGroup, i);
        }
        return fragment;
    }

    @Nullable
    public Fragment getItem(int i) {
        if (i >= this.fragments.size()) {
            return null;
        }
        return (Fragment) this.fragments.get(i);
    }

    @Override
    public int getItemPosition(@NonNull Object obj) {
        boolean z = false;
        Iterator it = this.fragments.iterator();
        while (it.hasNext()) {
            if (((Fragment) it.next()) == obj) {
                z = true;
                break;
            }
        }
        // Fragments no longer in the list return -2 (POSITION_NONE) so the pager removes them; the
        // rest keep the default answer.
        if (!z) {
            return -2;
        }
        return super.getItemPosition(obj);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    public void clearFragments() {
        // Empties the list without notifying the pager; getCount then returns 0.
        this.fragments.clear();
    }
}

/*
 * Supplies the fragments for a phone pager: a dialer page always, plus history, voicemail and
 * call-queue pages depending on PbxFeatureOptions flags. The fragments and pageTypes lists run in
 * parallel, so index i in one matches index i in the other. refreshPages rebuilds both and reuses
 * any fragment whose class already matches its slot. getCount, getItem and getItemPosition read
 * fragments, while findPositionByType and getPageType translate between PAGE_* constants and
 * positions. instantiateItem and getItemPosition make the pager drop fragments that refreshPages
 * has replaced.
 */
package us.zoom.proguard;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belrozo.videobox.fragment.IntergreatedPhoneFragment;
import com.belrozo.videobox.view.sip.PhonePbxDialerFragment;
import com.belrozo.videobox.view.sip.PhonePbxHistoryFragment;
import com.belrozo.videobox.view.sip.PhonePbxVoicemailFragment;

import java.util.ArrayList;
import java.util.Iterator;

import us.zoom.androidlib.util.ZMLog;

public class PhonePbxPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "PhonePBXPagerAdapter";
    /**
     * A type equals its position only when every earlier page is present, so use
     * findPositionByType to turn a type into a position.
     */
    public static final int PAGE_DIALER = 0;
    public static final int PAGE_CALL_HISTORY = 1;
    public static final int PAGE_VOICEMAIL = 2;
    public static final int PAGE_CALL_QUEUE = 3;
    @NonNull
    private ArrayList<Fragment> fragments;
    private ArrayList<Integer> pageTypes;

    public PhonePbxPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragments = new ArrayList(4);
        this.pageTypes = new ArrayList(4);
        // Passes false, so the first build does not call notifyDataSetChanged.
        this.refreshPages(fm, false);
    }

    public int findPositionByType(int type) {
        for(int i = 0; i < this.pageTypes.size(); ++i) {
            Integer pageType = (Integer)this.pageTypes.get(i);
            if (pageType != null && pageType == type) {
                return i;
            }
        }

        // Returns -1 when the type is not among the current pages, for example PAGE_VOICEMAIL
        // while isOption70368744177664 is true.
        return -1;
    }

    public int getPageType(int position) {
        // Out-of-range positions give -1, the same value findPositionByType uses for not found.
        return position >= 0 && position < this.pageTypes.size() ? (Integer)this.pageTypes.get(position) : -1;
    }

    /**
     * Rebuilds the page list from the current feature options. It returns true only when something
     * changed and notifyChanged asked for a notification.
     */
    public boolean refreshPages(@Nullable FragmentManager fm, boolean notifyChanged) {
        boolean isChanged = false;
        ArrayList<Class<?>> fragmentClasses = new ArrayList();
        this.pageTypes.clear();
        fragmentClasses.add(PhonePbxDialerFragment.class);
        this.pageTypes.add(0);
        // Page order is fixed as dialer, history, voicemail, call queue; each condition only
        // decides whether its page is included. The call-queue page needs isOption1024 true and
        // the voicemail flag false, so hiding voicemail also hides the call queue.
        if (!PbxFeatureOptions.isOption131072()) {
            fragmentClasses.add(PhonePbxHistoryFragment.class);
            this.pageTypes.add(1);
        }

        if (!PbxFeatureOptions.isOption70368744177664()) {
            fragmentClasses.add(PhonePbxVoicemailFragment.class);
            this.pageTypes.add(2);
        }

        if (PbxFeatureOptions.isOption1024() && !PbxFeatureOptions.isOption70368744177664()) {
            fragmentClasses.add(IntergreatedPhoneFragment.class);
            this.pageTypes.add(3);
        }

        // i is declared outside the loop because afterwards it equals the number of kept pages,
        // which is where the trim below starts.
        int i;
        for(i = 0; i < this.pageTypes.size(); ++i) {
            Class<?> fragmentClass = (Class)fragmentClasses.get(i);
            // For a slot past the end of the current list, a new instance is created by
            // reflection, which needs a public no-argument constructor.
            if (this.fragments.size() <= i) {
                try {
                    this.fragments.add((Fragment)fragmentClass.newInstance());
                    isChanged = true;
                } catch (Exception e) {
                    ZMLog.w(TAG, "refreshPages cannot create " + fragmentClass + ": " + e, new Object[0]);
                    // On failure the page is dropped from pageTypes and fragmentClasses, and i
                    // steps back so the next class, now shifted into slot i, is handled.
                    this.pageTypes.remove(i);
                    fragmentClasses.remove(i);
                    --i;
                }
            } else if (((Fragment)this.fragments.get(i)).getClass() != fragmentClass) {
                try {
                    this.fragments.set(i, (Fragment)fragmentClass.newInstance());
                    isChanged = true;
                } catch (Exception e) {
                    ZMLog.w(TAG, "refreshPages cannot create " + fragmentClass + ": " + e, new Object[0]);
                    // The old fragment is also removed here so the three lists stay aligned.
                    this.fragments.remove(i);
                    this.pageTypes.remove(i);
                    fragmentClasses.remove(i);
                    --i;
                    isChanged = true;
                }
            }
        }

        // Trims fragments left over from a longer earlier list: with four old pages and three new
        // ones, index 3 is removed.
        while(this.fragments.size() > i) {
            this.fragments.remove(i);
            isChanged = true;
        }

        if (isChanged && notifyChanged) {
            this.notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // FragmentStatePagerAdapter returns the fragment it already holds for this position, or
        // else asks getItem for one. If that result differs from the fragment refreshPages put
        // here, the stale one is destroyed and the call repeated so the current fragment is
        // attached.
        Object objFragment = super.instantiateItem(container, position);
        Fragment fragment;
        if (objFragment != this.getItem(position)) {
            fragment = (Fragment)objFragment;
            ZMLog.w("PhonePBXPagerAdapter", "instantiateItem " + position + "  destory fragment:" + fragment, new Object[0]);
            this.destroyItem(container, position, fragment);
            objFragment = super.instantiateItem(container, position);
        }

        fragment = (Fragment)objFragment;
        return fragment;
    }

    @Nullable
    public Fragment getItem(int position) {
        // Returns null outside 0 to getCount()-1 instead of throwing.
        return position >= 0 && position < this.fragments.size() ? (Fragment)this.fragments.get(position) : null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Compares by identity. A fragment that refreshPages replaced is no longer in the list and
        // gets POSITION_NONE (-2), which makes the pager remove it, while kept fragments get the
        // superclass answer.
        boolean found = false;
        Iterator iterator = this.fragments.iterator();

        while(iterator.hasNext()) {
            Fragment f = (Fragment)iterator.next();
            if (f == object) {
                found = true;
                break;
            }
        }

        return found ? super.getItemPosition(object) : -2;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    public void clearFragments() {
        // Only fragments is emptied and pageTypes keeps its entries, so the next refreshPages
        // recreates every fragment from scratch.
        this.fragments.clear();
    }
}

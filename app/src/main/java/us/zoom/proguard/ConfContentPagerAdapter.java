/*
 * Supplies a three-page ViewPager with fragments and keeps its own position-indexed list of the
 * fragments currently attached, so setActivePosition can drive their lifecycle by hand. The pager
 * calls getItem to create a fragment, instantiateItem to attach it, which records it in the list,
 * and destroyItem to drop it, which nulls its slot. restoreState empties the list before the base
 * class restores, and the pager refills it as it re-instantiates pages. setActivePosition then
 * resumes the page at the chosen index and stops the other tracked pages.
 */
package us.zoom.proguard;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belrozo.videobox.conference.module.ConfUiStatusMgr;
import com.belrozo.videobox.conference.ui.fragment.DriveModeFragment;
import com.belrozo.videobox.conference.ui.fragment.GalleryContainerFragment;
import com.belrozo.videobox.conference.ui.fragment.MainMeetingFragment;
import com.belrozo.videobox.conference.ui.fragment.ScrollableGalleryFragment;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZmMvvmViewPageFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

public class ConfContentPagerAdapter extends FragmentStatePagerAdapter {

    private static final int PAGE_COUNT = 3;
    private static final String TAG = "ZmConfNewContentViewPagerAdapter";

    /**
     * Indexed by page position. A slot holds null for a page never instantiated or already
     * destroyed, and the list only grows.
     */
    @NonNull
    private ArrayList<Fragment> fragments;

    public ConfContentPagerAdapter(@NonNull FragmentManager fm) {
        this(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * @param fm @{@link FragmentManager}
     * @param behavior Defines the behavior for fragments that are not the current fragment.
     *                 The default behavior is {@link #BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT}.
     *                 Valid values are {@link #BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT} and
     *                 {@link #BEHAVIOR_SET_USER_VISIBLE_HINT}.
     */
    public ConfContentPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
        fragments = new ArrayList<>();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        ZMLog.d(TAG, "getItem position=%d", position);
        // Page order is 0 drive mode, 1 main meeting view and 2 gallery; which gallery fragment is
        // built depends on whether the new meeting UI is on.
        if (position == 0) {
            return DriveModeFragment.newInstance();
        }
        if (position == 1) {
            return MainMeetingFragment.newInstance();
        }
        if (position == 2) {
            if (MeetingVideoUtils.isNewMeetingUi()) {
                return ScrollableGalleryFragment.newInstance();
            } else {
                return GalleryContainerFragment.newInstance(true);
            }
        }

        // Only positions outside 0 to 2 reach here: a drive-mode fragment is built and the error
        // helper is called with the method name.
        Fragment fragment = DriveModeFragment.newInstance();
        ZmExceptionDumpUtils.throwNullPointException("getItem");

        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base class may hand back a fragment it already holds instead of calling getItem, so
        // the list is updated here rather than in getItem.
        Object object = super.instantiateItem(container, position);
        ZMLog.d(TAG, "instantiateItem position=%d object=" + object, position);
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            // Pads with nulls so that set() at this index is in range; for example, an empty list
            // and position 2 grow to three slots before slot 2 is set.
            while (fragments.size() <= position) {
                fragments.add(null);
            }
            fragments.set(position, fragment);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("instantiateItem");
        }

        return object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ZMLog.d(TAG, "destroyItem position=%d", position);
        super.destroyItem(container, position, object);
        // Nulls the slot instead of removing it so later indices stay aligned; this relies on
        // instantiateItem having already grown the list past this position.
        fragments.set(position, null);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        ZMLog.d(TAG, "saveState");
        return super.saveState();
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        ZMLog.d(TAG, "restoreState state=" + state);
        // Restored pages come back through instantiateItem, which refills the list, so clearing
        // first drops references held from before the restore.
        fragments.clear();
        super.restoreState(state, loader);
    }

    public void setActivePosition(@IntRange(from = 0, to = PAGE_COUNT - 1) int activePos) {
        int size = fragments.size();
        ZMLog.d(TAG, "setActivePos activePos=%d size=%d", activePos, size);
        // An index that is negative or past the tracked list changes nothing. For example, with
        // three tracked pages and activePos 1, pages 0 and 2 are stopped and page 1 may be
        // resumed.
        if (activePos >= 0 && activePos < size) {
            for (int i = 0; i < size; i++) {
                Fragment fragment = fragments.get(i);
                ZMLog.d(TAG, "setActivePos fragment=" + fragment);
                // Null slots and fragments of other types fail this check and are skipped.
                if (fragment instanceof ZmMvvmViewPageFragment) {
                    ZmMvvmViewPageFragment viewPageFragment = (ZmMvvmViewPageFragment) fragment;
                    if (i == activePos) {
                        // The active page is resumed only when the conference UI manager reports
                        // its resources released; otherwise it is left as it is.
                        if (ConfUiStatusMgr.getInstance().isResourceReleased()) {
                            viewPageFragment.performResume();
                        }
                    } else {
                        viewPageFragment.performStop();
                    }
                }
            }
        }
    }
}

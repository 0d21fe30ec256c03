/*
 * Supplies a ViewPager with a fixed number of gallery pages, each a GalleryFragment built for its
 * page index and the name-display flag given at construction. Attached pages are tracked in a
 * position-indexed list: instantiateItem records each one, destroyItem nulls its slot, and
 * restoreState clears the list before the base class restores. setActivePosition uses that list to
 * resume the chosen page and stop the others.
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
import com.belrozo.videobox.conference.ui.fragment.main.GalleryFragment;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZmMvvmViewPageFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = "ZmGalleryViewPagerAdapter";

    /**
     * A slot is null for a page not instantiated or already destroyed.
     */
    @NonNull
    private ArrayList<GalleryFragment> fragments;

    /**
     * Page count, fixed for the adapter's life; getCount returns it unchanged, so changing the
     * count means building a new adapter.
     */
    private final int count;
    private final boolean showNames;

    public GalleryPagerAdapter(@NonNull FragmentManager fm, @IntRange(from = 1) int count, boolean showNames) {
        this(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, count, showNames);
    }

    /**
     * @param fm @{@link FragmentManager}
     * @param behavior Defines the behavior for fragments that are not the current fragment.
     *                 The default behavior is {@link #BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT}.
     *                 Valid values are {@link #BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT} and
     *                 {@link #BEHAVIOR_SET_USER_VISIBLE_HINT}.
     */
    public GalleryPagerAdapter(@NonNull FragmentManager fm, int behavior, @IntRange(from = 1) int count, boolean showNames) {
        super(fm, behavior);
        fragments = new ArrayList<>();
        this.showNames = showNames;
        this.count = count;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        ZMLog.d(TAG, "getItem positon=%d", position);
        // A new fragment is made on each call; an existing fragment is reused only through the
        // base class's instantiateItem.
        return GalleryFragment.newInstance(position, showNames);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The returned fragment may be one the base class already held, so it is recorded here
        // rather than in getItem.
        Object object = super.instantiateItem(container, position);
        ZMLog.d(TAG, "instantiateItem position=%d object=" + object, position);
        if (object instanceof GalleryFragment) {
            GalleryFragment fragment = (GalleryFragment) object;
            // Grows the list with nulls up to this index so that set() cannot go out of range; for
            // example, size 1 and position 3 add three nulls.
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
        super.destroyItem(container, position, object);
        ZMLog.d(TAG, "destroyItem positon=" + position);
        // Keeps the slot as null so later indices stay aligned; this depends on instantiateItem
        // having grown the list to this position.
        fragments.set(position, null);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return count;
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
        // Restored pages are recorded again as the pager re-instantiates them.
        fragments.clear();
        super.restoreState(state, loader);
    }

    public void setActivePosition(@IntRange(from = -1) int activePos) {
        int size = fragments.size();
        ZMLog.d(TAG, "setActivePos activePos=%d size=%d", activePos, size);
        // An index past the tracked list returns at once. -1 is allowed and matches no index, so
        // every tracked page is stopped and none is resumed.
        if (activePos >= size) {
            return;
        }
        for (int i = 0; i < size; i++) {
            Fragment fragment = fragments.get(i);
            ZMLog.d(TAG, "setActivePos fragment=" + fragment);
            // Null slots are skipped, and every other entry is treated as a
            // ZmMvvmViewPageFragment.
            if (fragment != null) {
                ZmMvvmViewPageFragment viewPageFragment = (ZmMvvmViewPageFragment) fragment;
                if (i == activePos) {
                    // The active page is resumed only when the conference UI manager reports its
                    // resources released.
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

/*
 * Pager adapter for the immersive pages: one page for each custom layout template, followed by one
 * gallery page. The page count and the special positions come from ZmImmersiveMgr's custom layout.
 * They are recomputed on construction and on every notifyDataSetChanged. The share position is
 * fixed at -1, so no share page is produced.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import us.zoom.androidlib.util.ZMLog;

public class ZmImmersiveAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = "ZmImmersiveAdapter";

    private int mItemCount;
    private int mPosGallery;
    private int mPosShare;

    public ZmImmersiveAdapter(@NonNull FragmentManager fm) {
        // With this behaviour only the visible page reaches onResume, so only one page at a time
        // registers with ZmImmersiveMgr.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        updateDataSet();
    }

    @NonNull
    @Override
    public Fragment getItem(int index) {
        // Example: 3 templates gives count 4; indexes 0 to 2 become ZmImmersiveFragment(index) and
        // index 3 is the gallery. Share never matches because pager indexes are never negative.
        if (index == mPosShare) {
            ZMLog.i(TAG, "getItem, position=mPosShare", new Object[0]);
            return ZmImmersiveShareFragment.newInstance();
        } else if (index == mPosGallery) {
            ZMLog.i(TAG, "getItem, position=mPosGallery", new Object[0]);
            return ZmImmersiveGalleryFragment.newInstance();
        } else {
            ZMLog.i(TAG, "getItem, position=" + index, new Object[0]);
            return ZmImmersiveFragment.newInstance(index);
        }
    }

    @Override
    public int getCount() {
        return mItemCount;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and recreate share and gallery pages on each data
        // change, while template pages keep their fragments.
        if (object instanceof ZmImmersiveShareFragment || object instanceof ZmImmersiveGalleryFragment) {
            return POSITION_NONE;
        }

        return POSITION_UNCHANGED;
    }

    @Override
    public void notifyDataSetChanged() {
        updateDataSet();
        super.notifyDataSetChanged();
    }

    /**
     * Calls super directly and skips updateDataSet, so the count stays 0 until the next
     * notifyDataSetChanged.
     */
    public void clearAllData() {
        mItemCount = 0;
        super.notifyDataSetChanged();
    }

    private void updateDataSet() {
        int size = ZmImmersiveMgr.getInstance().getDataMgr().getCustomLayout().getTemplates().size();
        // The extra 1 is the trailing gallery page.
        mItemCount = size + 1;

        // no share page; the gallery page follows the template pages
        mPosShare = -1;
        mPosGallery = size;
    }

    public int getPosGallery() {
        return mPosGallery;
    }

    public int getPosShare() {
        return mPosShare;
    }
}

/*
 * Supplies the pages of the immersive video pager: one ZmImmersiveFragment per template of the
 * current custom layout, followed by a gallery page unless the gallery is locked. updateDataSet
 * derives the page count and gallery position from ZmImmersiveMgr, and notifyDataSetChanged reruns
 * it before the pager rereads the count. Share and gallery pages are rebuilt on each data change,
 * while template pages keep their fragments.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import us.zoom.androidlib.util.ZMLog;

/**
 * PagerAdapter definition for video page.
 */
public class ZmImmersiveAdapter extends FragmentStatePagerAdapter {

  private static final String TAG = "ZmImmersiveAdapter";

  private int mItemCount;
  private boolean mGalleryLocked;

  private int mPosShare;
  private int mPosGallery;

  public ZmImmersiveAdapter(@NonNull FragmentManager fm) {
    // Only the current page's fragment is moved to resumed, which drives the resume registration
    // done in ZmBaseImmersiveFragment.
    super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    mGalleryLocked = ZmImmersiveMgr.getInstance().shouldLockImmersiveGalleryView();

    updateDataSet();
  }

  /**
   * Example: 3 templates with an unlocked gallery give mItemCount 4 and mPosGallery 3; with the
   * gallery locked the count stays 3 and mPosGallery is -1.
   */
  private void updateDataSet() {
    int count = ZmImmersiveMgr.getInstance().getDataMgr().getCustomLayout().getTemplates().size();
    mPosGallery = mPosShare = -1;
    mItemCount = count;

    if (!mGalleryLocked) {
      mPosGallery = ++mItemCount - 1;
    }
  }


  @NonNull
  @Override
  public Fragment getItem(int position) {
    if (position == mPosShare) {
      ZMLog.i(TAG, "getItem, position=mPosShare");
      return ZmImmersiveShareFragment.newInstance();
    } else if (position == mPosGallery) {
      ZMLog.i(TAG, "getItem, position=mPosGallery");
      return ZmImmersiveGalleryFragment.newInstance();
    }
    ZMLog.i(TAG, "getItem, position=" + position);
    return ZmImmersiveFragment.newInstance(position);
  }

  @Override
  public int getCount() {
    return mItemCount;
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    // POSITION_NONE makes the pager destroy these pages and call getItem again after a data
    // change, since their index can move; template pages report POSITION_UNCHANGED and keep their
    // fragments.
    if (object instanceof ZmImmersiveShareFragment ||
        object instanceof ZmImmersiveGalleryFragment) {
      return POSITION_NONE;
    }
    return POSITION_UNCHANGED;
  }

  @Override
  public void notifyDataSetChanged() {
    updateDataSet();

    super.notifyDataSetChanged();
  }

  public void lockImmersiveGalleryView(boolean locked) {
    // Returns early when nothing changes so the pager is not rebuilt needlessly.
    if (locked == mGalleryLocked) {
      return;
    }

    mGalleryLocked = locked;
    notifyDataSetChanged();
  }

  /**
   * Clear all data including pages and internal data.
   */
  public void clearAllData() {
    mItemCount = 0;
    mPosGallery = mPosShare = -1;
    // Calls the superclass directly, because the overridden notifyDataSetChanged would recount the
    // templates and undo the zero count.
    super.notifyDataSetChanged();
  }

  /**
   * Get position of gallery view.
   *
   * @return -1 if there is no gallery.
   */
  public int getPosGallery() {
    return mPosGallery;
  }

  /**
   * Get position of share view.
   *
   * @return -1 if there is no share.
   */
  public int getPosShare() {
    return mPosShare;
  }
}

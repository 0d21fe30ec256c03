/*
 * Manages the immersive share scene as a single fixed share page, which is always the current
 * page; the page count is always 1. Touch and scroll input is passed straight to that page, with
 * no paging or switching. It also supplies the text descriptions for the scene-switch buttons.
 */
package com.belrozo.videobox.view.video;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.share.ui.controller.ShareUIMgr;
import com.belrozo.videobox.util.ZmVideoDisplayUtils;

import us.zoom.videomeetings.R;

public class ImmersiveShareSceneMgr extends VideoPage
{
    private static final String TAG = "ZmImmersiveShareSceneMgr";

    /**
     * Created active and not pending restart, and never replaced, so its methods are called
     * without null checks.
     */
    @NonNull
    private final ImmersiveSharePage sharePage;

    public ImmersiveShareSceneMgr(@NonNull VideoBoxApplication app, int options)
    {
        super(app, options);
        sharePage = new ImmersiveSharePage(this);
        sharePage.setPageName("ImmersiveShare");
        sharePage.setPendingRestart(false);
        sharePage.setActive(true);
        scenes.add(sharePage);
    }

    private String getSwitchLabel()
    {
        // A share source id above 0 selects the share-scene description; otherwise the
        // normal-scene description is used.
        if (ShareUIMgr.getInstance().getShareStatus().getShareSourceId() > 0) {
            return getContext().getString(R.string.zm_description_btn_switch_share_scene);
        }
        return getContext().getString(R.string.zm_description_btn_switch_normal_scene);
    }

    private void onPagesSwapped(AbsNewVideoScene oldPage, AbsNewVideoScene newPage)
    {
        onPageChanged();
        updateUI();
    }

    @Nullable
    @Override
    public AbsNewVideoScene getCurrentPage()
    {
        return sharePage;
    }

    @Override
    protected void resetCurrentPage()
    {
        if (sharePage.isPreloadingPaused()) {
            sharePage.setOffset(0, 0);
            sharePage.resume();
        }
    }

    @Override
    public void forwardDoubleTap(MotionEvent e)
    {
        sharePage.onDoubleTap(e);
    }

    @Override
    public void moveToAdjacentPage(boolean isPrevious)
    {
        // do nothing
    }

    @Override
    public void handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        sharePage.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void handleDown(MotionEvent e)
    {
        sharePage.onDown(e);
    }

    @Override
    public boolean handleTouchUp(@NonNull MotionEvent event)
    {
        if (videoView == null) {
            return false;
        }
        return sharePage.onTouchEvent(event);
    }

    @Override
    public boolean handleSingleTap(MotionEvent e)
    {
        return sharePage.onVideoViewSingleTapConfirmed(e);
    }

    @Override
    public boolean setActive(boolean active)
    {
        if (super.setActive(active)) {
            sharePage.onActiveChanged(active);
            return true;
        }
        return false;
    }

    @NonNull
    public String getSceneLabel(int index)
    {
        // When the display utility reports enabled and active, index 0 gets the driving label,
        // index 1 the switch label, and every other index the gallery label. Otherwise index 0
        // gets the switch label and every other index the gallery label.
        if (ZmVideoDisplayUtils.isEnabledAndActive()) {
            if (index == 0) {
                return getContext().getString(R.string.zm_description_btn_switch_driving_scene);
            } else if (index == 1) {
                return getSwitchLabel();
            }
        } else if (index == 0) {
            return getSwitchLabel();
        }
        return getContext().getString(R.string.zm_description_btn_switch_gallery_scene);
    }

    @Override
    public void selectPage(int index)
    {
        // Only index 0 has an effect.
        if (index == 0) {
            activateSharePage();
        }
    }

    public void activateSharePage()
    {
        if (videoView == null) {
            return;
        }
        // The page is made active in the constructor, so this returns early unless the page has
        // since been deactivated.
        if (sharePage.isActive()) {
            return;
        }

        sharePage.setActive(true);
        sharePage.setSize(videoView.getWidth(), videoView.getHeight());
        sharePage.setOffset(0, 0);
        sharePage.start();
        sharePage.resume();
    }

    @Override
    public int getPageCount()
    {
        // A fixed count of 1, which matches moveToAdjacentPage doing nothing.
        return 1;
    }

    @Override
    public void handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        sharePage.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onUserAdded(long userId)
    {
        // do nothing on scene
    }

    @Override
    public void onUserRemoved(long userId)
    {
        // do nothing on scene
    }

    @Override
    public void onUserUpdated(long userId)
    {
        // do nothing on scene
    }

    @Override
    public boolean canScrollHorizontal(int direction, int originX, int originY)
    {
        // The int direction is passed to the share page's own canScrollBy.
        return sharePage.canScrollBy(direction);
    }
}

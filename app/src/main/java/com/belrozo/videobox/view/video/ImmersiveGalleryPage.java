/*
 * Gallery page for the immersive scene whose users come only from the immersive manager's in-scene
 * user set. Reloading just refreshes its users, and attach and double-tap events are ignored.
 */
package com.belrozo.videobox.view.video;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;

import java.util.List;

public class ImmersiveGalleryPage extends GalleryPage
{
    @NonNull
    private String pageName = "";

    public ImmersiveGalleryPage(@NonNull ImmersiveVideoSceneMgr mgr)
    {
        super(mgr);
    }

    @NonNull
    public String getPageName()
    {
        return pageName;
    }

    public void setPageName(@NonNull String pageName)
    {
        this.pageName = pageName;
    }

    @Override
    protected void onAttach()
    {
        // do nothing for gallery page
    }

    @Override
    protected void reloadPage()
    {
        refreshPageUsers();
    }

    @Override
    public void onDoubleTap(@NonNull MotionEvent e)
    {
        // do nothing
    }

    @NonNull
    @Override
    protected List<CmmUser> getSceneUsers()
    {
        // The result depends on this page's current index and count, so it changes when the scene
        // manager calls setPageIndex on this page before a switch.
        return VideoLayoutHelper.getInstance().getOrderedGalleryUsers(0, getPageIndex(), getPageCount(), true, true,
                ZmImmersiveMgr.getInstance().getInSceneUserSet());
    }
}

/*
 * Gallery page for spotlighted users, counting and paging them from the native manager's ordered
 * spotlight list.
 */
package com.belrozo.videobox.view.video;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;

import java.util.List;

public class SpotlightedUsersScene extends GalleryPage {
    private static final String TAG = "SpotlightedUsersScene";

    public SpotlightedUsersScene(@NonNull ImmersiveVideoSceneMgr host) {
        super(host);
    }

    @Override
    protected void updateSceneContent() {
        // While spotlighted users exist, the page is cleared before refreshPage rebuilds it. When
        // none are left and this scene is active, a VideoSceneManager host is switched to its auto
        // scene.
        if (host.hasSpotlightedUsers()) {
            clearPage();
        } else {
            if (isActive()) {
                ImmersiveVideoSceneMgr sceneMgr = getHost();
                if (sceneMgr instanceof VideoSceneManager) {
                    ((VideoSceneManager) sceneMgr).switchToAutoScene();
                }
            }
        }
        refreshPage();
    }

    @Override
    protected int getUserCount() {
        // The count covers the whole spotlight list, not just the current page.
        return ZmNativeUIMgr.getInstance().getOrderedUsersForSpolightedView().size();
    }

    @NonNull
    @Override
    protected List<CmmUser> getSpotlightedUsers() {
        return VideoLayoutHelper.getInstance().getSpotlightPageUsers(getPageIndex(), getPageCount());
    }

    /**
     * Double taps are ignored in this scene.
     */
    @Override
    public void onDoubleTap(@NonNull MotionEvent e) {
    }
}

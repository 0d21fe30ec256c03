/*
 * A named gallery scene that redraws its items whenever its set of users changes and ignores
 * layout changes and touch events; its manager sets the name, and only this class reads it.
 */
package com.belrozo.videobox.view.video;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

public final class ImmersiveGalleryScene extends AbsGalleryVideoScene {
    @NonNull
    private String sceneName = "";

    public ImmersiveGalleryScene(@NonNull SceneHost sceneMgr) {
        super(sceneMgr);
    }

    @NonNull
    private String getSceneName() {
        return this.sceneName;
    }

    public final void setSceneName(@NonNull String sceneName) {
        this.sceneName = sceneName;
    }

    @Override
    protected final void onSceneLayoutChanged() {
    }

    @Override
    protected final void onSceneUsersChanged() {
        this.refreshItems();
    }

    @Override
    public final void onTouchEvent(@NonNull MotionEvent e) {
    }
}

/*
 * Wraps one share renderer handle and forwards its life cycle and geometry to ShareSessionMgr.
 * setUser shows a user's share only after onCreate has marked the unit created; onDestroy, or a
 * switch to user 0, stops the viewing.
 */
package com.belrozo.videobox.sdk;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.ShareSessionMgr;

/**
 * The share unit of an SDK video view (SDKVideoUnitMgr): a renderer the core made with
 * ShareSessionMgr.createSDKShareUnit, showing one user's shared content.
 */
public class SDKShareUnit {

    @NonNull
    private final ShareSessionMgr mShareMgr;
    private final long mRendererInfo;
    @NonNull
    private RendererUnitInfo mUnitInfo;
    private long mUserId;
    /**
     * Set by onCreate and cleared by onDestroy; while it is false, setUser records the user but
     * shows nothing.
     */
    private boolean mCreated;

    public SDKShareUnit(@NonNull ShareSessionMgr shareMgr, long rendererInfo, @NonNull RendererUnitInfo unitInfo) {
        mShareMgr = shareMgr;
        mRendererInfo = rendererInfo;
        mUnitInfo = unitInfo;
    }

    public long getRendererInfo() {
        return mRendererInfo;
    }

    public void onCreate() {
        mCreated = true;
    }

    public void setUser(long userId) {
        // User 0 means no user: viewing is stopped only when someone was being viewed. A switch
        // from one non-zero user to another goes straight to showShareContent.
        if (userId == 0 && mUserId != 0) {
            mShareMgr.stopViewShareContent(mRendererInfo, false);
        }
        mUserId = userId;
        if (mCreated && userId != 0) {
            mShareMgr.showShareContent(mRendererInfo, userId, false, false);
        }
    }

    public void updateUnitInfo(@NonNull RendererUnitInfo unitInfo, int width, int height) {
        mUnitInfo = unitInfo;
        mShareMgr.glViewSizeChanged(mRendererInfo, width, height);
        // The renderer gets the new size and the area that VideoRenderManager.toArea builds from
        // the unit's pixel rectangle.
        mShareMgr.nativeUpdateRendererInfo(mRendererInfo, width, height, VideoRenderManager.toArea(unitInfo));
    }

    public void onGLViewSizeChanged(int width, int height) {
        mShareMgr.glViewSizeChanged(mRendererInfo, width, height);
    }

    public void destAreaChanged(int left, int top, int width, int height) {
        mShareMgr.destAreaChanged(mRendererInfo, left, top, width, height);
    }

    public void onDestroy() {
        if (mUserId != 0) {
            mShareMgr.stopViewShareContent(mRendererInfo, false);
            mUserId = 0;
        }
        mCreated = false;
    }
}

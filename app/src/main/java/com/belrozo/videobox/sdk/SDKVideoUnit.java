package com.belrozo.videobox.sdk;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.IRendererUnit;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.VideoSessionMgr;

/**
 * One video unit of an SDK video view (SDKVideoUnitMgr): a renderer the core made with
 * VideoSessionMgr.createVideoUnit, showing the camera preview, the active speaker (type 1) or one
 * attendee (type 0).
 */
public class SDKVideoUnit implements IRendererUnit {

    private static int sDefaultBackgroundColor = Color.BLACK;

    @NonNull
    private final VideoSessionMgr mVideoMgr;
    private final long mRendererInfo;
    @NonNull
    private RendererUnitInfo mUnitInfo;
    private String mUnitName;
    private int mType;
    private long mUserId;
    private boolean mShowing;
    private boolean mCreated;
    private boolean mBorderVisible;
    private boolean mCanShowAudioOff;
    private boolean mUserNameVisible;
    private boolean mWaterMarkVisible;
    private int mBackgroundColor = sDefaultBackgroundColor;

    public SDKVideoUnit(@NonNull VideoSessionMgr videoMgr, long rendererInfo, @NonNull RendererUnitInfo unitInfo) {
        mVideoMgr = videoMgr;
        mRendererInfo = rendererInfo;
        mUnitInfo = unitInfo;
    }

    /**
     * Resets the background every new unit starts with.
     */
    public static void initDefaultResources() {
        sDefaultBackgroundColor = Color.BLACK;
    }

    public long getRendererInfo() {
        return mRendererInfo;
    }

    public void setUnitName(String unitName) {
        mUnitName = unitName;
    }

    public String getUnitName() {
        return mUnitName;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setBorderVisible(boolean visible) {
        mBorderVisible = visible;
    }

    public void setCanShowAudioOff(boolean canShow) {
        mCanShowAudioOff = canShow;
    }

    public void setUserNameVisible(boolean visible, boolean refresh) {
        mUserNameVisible = visible;
    }

    public void setWaterMarkVisible(boolean visible) {
        mWaterMarkVisible = visible;
    }

    public boolean isWaterMakeVisible() {
        return mWaterMarkVisible;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        mVideoMgr.setRendererBackgroudColor(mRendererInfo, color);
    }

    public void onCreate() {
        mCreated = true;
        mVideoMgr.setRendererBackgroudColor(mRendererInfo, mBackgroundColor);
    }

    public void onDestroy() {
        removeUser();
        mCreated = false;
    }

    public void startPreview(String cameraId) {
        mVideoMgr.startPreviewDevice(mRendererInfo, cameraId);
    }

    public void stopPreview() {
        mVideoMgr.stopPreviewDevice(mRendererInfo);
    }

    public void updateUnitInfo(int width, int height, @NonNull RendererUnitInfo unitInfo) {
        int resolution = getResolution();
        mUnitInfo = unitInfo;
        mVideoMgr.glViewSizeChanged(mRendererInfo, width, height);
        mVideoMgr.nativeUpdateRendererInfo(mRendererInfo, width, height, VideoRenderManager.toArea(unitInfo));
        // A showing video is asked for again when the new width calls for another resolution.
        if (mShowing && getResolution() != resolution) {
            stopVideo(false);
            startVideo();
        }
    }

    public void onGLViewSizeChanged(int width, int height) {
        mVideoMgr.glViewSizeChanged(mRendererInfo, width, height);
    }

    /**
     * Binds the unit to a user and shows the video: the active speaker's for type 1, that
     * attendee's for type 0.
     */
    public void setUser(long userId) {
        mUserId = userId;
        startVideo();
    }

    public void startVideo() {
        if (!mCreated || mUserId == 0) {
            return;
        }
        if (mType == 1) {
            mShowing = mVideoMgr.showActiveVideo(mRendererInfo, mUserId, getResolution());
        } else {
            mShowing = mVideoMgr.showAttendeeVideo(mRendererInfo, mUserId, getResolution(), false);
        }
    }

    public void stopVideo(boolean clearRenderer) {
        mVideoMgr.stopShowVideo(mRendererInfo);
        mShowing = false;
        if (clearRenderer) {
            clearRenderer();
        }
    }

    public void removeUser() {
        if (mShowing) {
            stopVideo(false);
        }
        mUserId = 0;
    }

    public void clearRenderer() {
        mVideoMgr.clearRenderer(mRendererInfo);
    }

    /**
     * Shows the bound user's video again once the core can show it.
     */
    public void onIdle() {
        if (!mShowing) {
            startVideo();
        }
    }

    /**
     * Stops showing the bound user's video; resume shows it again.
     */
    public void pause() {
        if (mShowing) {
            stopVideo(false);
        }
    }

    public void resume() {
        startVideo();
    }

    public boolean isMySelf() {
        return mUserId != 0 && new CmmConfStatus(mVideoMgr.getConfinstType()).isMyself(mUserId);
    }

    /**
     * 0 small, 1 medium, 2 large, by the unit's width.
     */
    private int getResolution() {
        if (mUnitInfo.width >= 640) {
            return 2;
        }
        return mUnitInfo.width >= 320 ? 1 : 0;
    }
}

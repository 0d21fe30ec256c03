package com.belrozo.videobox.confapp;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.belrozo.nydus.VideoSize;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.sdk.SDKVideoUnit;
import com.belrozo.videobox.share.ui.controller.ConfInstSession;
import java.util.List;

/**
 * Java side of the native VideoSessionMgr object.
 */
public class VideoSessionMgr extends ConfInstSession {

    public VideoSessionMgr(int confinstType) {
        super(confinstType);
    }

    @NonNull
    @Override
    protected String getTag() {
        return "VideoSessionMgr";
    }

    public long addPic(long rendererId, int value1, Bitmap bitmap, int value2, int value3, int left, int top, int right, int bottom) {
        return addPicImpl(mConfinstType, rendererId, value1, bitmap, value2, value3, left, top, right, bottom);
    }

    public long addPic(long mRenderInfo, int zOrder, Bitmap bitmap, int value1, int value2, int left, int top, int right, int bottom, int tag) {
        return addPicImpl(mConfinstType, mRenderInfo, zOrder, bitmap, value1, value2, left, top, right, bottom, tag);
    }

    public boolean canControlltheCam(long nodeId) {
        return canControlltheCamImpl(mConfinstType, nodeId);
    }

    public void clearRenderer(long mRenderInfo) {
        clearRendererImpl(mConfinstType, mRenderInfo);
    }

    @Nullable
    public GLImage createGLImage(RendererUnitInfo rendererUnitInfo) {
        return createGLImageImpl(mConfinstType, rendererUnitInfo);
    }

    @Nullable
    public GLImage createGLImage(RendererUnitInfo rendererUnitInfo, Object object1, Object object2) {
        return createGLImageImpl(mConfinstType, rendererUnitInfo, object1, object2);
    }

    @Nullable
    public SDKVideoUnit createVideoUnit(boolean renderDstWidth, int renderDstHeight, int info, RendererUnitInfo groupIndex, int value) {
        return createVideoUnitImpl(mConfinstType, renderDstWidth, renderDstHeight, info, groupIndex, value);
    }

    public void destroyVideoUnit(SDKVideoUnit mKeyVideoUnit) {
        destroyVideoUnitImpl(mConfinstType, mKeyVideoUnit);
    }

    public void enable180p(boolean enable) {
        enable180pImpl(mConfinstType, enable);
    }

    public void enableEraseBackgroundWithMask(boolean mWidth, int mHeight, int mPixels, int[] ints) {
        enableEraseBackgroundWithMaskImpl(mConfinstType, mWidth, mHeight, mPixels, ints);
    }

    public void enableSmartEraseBackground(boolean enable) {
        enableSmartEraseBackgroundImpl(mConfinstType, enable);
    }

    public long getActiveDeckUserID(boolean enable) {
        return getActiveDeckUserIDImpl(mConfinstType, enable);
    }

    public long getActiveUserID() {
        return getActiveUserIDImpl(mConfinstType);
    }

    @Nullable
    public String getBacksplashPath() {
        return getBacksplashPathImpl(mConfinstType);
    }

    @Nullable
    public List<MediaDevice> getCamList() {
        return getCamListImpl(mConfinstType);
    }

    @Nullable
    public String getDefaultCameraToUse() {
        return getDefaultCameraToUseImpl(mConfinstType);
    }

    @Nullable
    public String getDefaultDevice() {
        return getDefaultDeviceImpl(mConfinstType);
    }

    public int getLastRotation() {
        return getLastRotationImpl(mConfinstType);
    }

    public int getMcVideoAction() {
        return getMcVideoActionImpl(mConfinstType);
    }

    @Nullable
    public VideoSize getMyVideoSize() {
        return getMyVideoSizeImpl(mConfinstType);
    }

    public int getNumberOfCameras() {
        return getNumberOfCamerasImpl(mConfinstType);
    }

    public long getSelectedUser() {
        return getSelectedUserImpl(mConfinstType);
    }

    public long getVideoBgImageMgrHandle() {
        return getVideoBgImageMgrHandleImpl(mConfinstType);
    }

    public int getVideoTypeByID(long userId) {
        return getVideoTypeByIDImpl(mConfinstType, userId);
    }

    public void glViewSizeChanged(long mRenderInfo, int width, int height) {
        glViewSizeChangedImpl(mConfinstType, mRenderInfo, width, height);
    }

    public void handleFECCCmd(int userId, long value) {
        handleFECCCmdImpl(mConfinstType, userId, value);
    }

    public boolean hideNoVideoUserInWallView() {
        return hideNoVideoUserInWallViewImpl(mConfinstType);
    }

    public boolean isDeviceSupportHDVideo() {
        return isDeviceSupportHDVideoImpl(mConfinstType);
    }

    public boolean isEraseBackgroundOpened() {
        return isEraseBackgroundOpenedImpl(mConfinstType);
    }

    public boolean isInVideoFocusMode() {
        return isInVideoFocusModeImpl(mConfinstType);
    }

    public boolean isLeadShipMode() {
        return isLeadShipModeImpl(mConfinstType);
    }

    public boolean isLeaderofLeadMode(long value) {
        return isLeaderofLeadModeImpl(mConfinstType, value);
    }

    public boolean isManualMode() {
        return isManualModeImpl(mConfinstType);
    }

    public boolean isPreviewing() {
        return isPreviewingImpl(mConfinstType);
    }

    public boolean isSameVideo(long userId1, long userId2) {
        return isSameVideoImpl(mConfinstType, userId1, userId2);
    }

    public boolean isSelectedUser(long userId) {
        return isSelectedUserImpl(mConfinstType, userId);
    }

    public boolean isSmartVideoReplaceBackgroundOpened() {
        return isSmartVideoReplaceBackgroundOpenedImpl(mConfinstType);
    }

    public boolean isVideoStarted() {
        return isVideoStartedImpl(mConfinstType);
    }

    public boolean leaveVideoCompanionMode() {
        return leaveVideoCompanionModeImpl(mConfinstType);
    }

    public long movePic2(long rendererId, int picId, int left, int top, int right, int bottom) {
        return movePic2Impl(mConfinstType, rendererId, picId, left, top, right, bottom);
    }

    public boolean nativeBringToTop(long value) {
        return nativeBringToTopImpl(mConfinstType, value);
    }

    public long nativeCreateRendererInfo(boolean mIsKeyUnit, int mGroupIndex, int mViewWidth, int mViewHeight, ZmRenderUnitArea mRenderUnitArea, int mUnitIndex) {
        return nativeCreateRendererInfoImpl(mConfinstType, mIsKeyUnit, mGroupIndex, mViewWidth, mViewHeight, mRenderUnitArea, mUnitIndex);
    }

    public boolean nativeDestroyRenderer(long mRenderInfo) {
        return nativeDestroyRendererImpl(mConfinstType, mRenderInfo);
    }

    public void nativeDestroyRendererInfo(long renderInfo) {
        nativeDestroyRendererInfoImpl(mConfinstType, renderInfo);
    }

    public boolean nativeInsertUnder(long value1, int value2) {
        return nativeInsertUnderImpl(mConfinstType, value1, value2);
    }

    public boolean nativePrepareRenderer(long renderInfo) {
        return nativePrepareRendererImpl(mConfinstType, renderInfo);
    }

    public void nativeSetDefaultDevice(String cameraId, boolean enable) {
        nativeSetDefaultDeviceImpl(mConfinstType, cameraId, enable);
    }

    public boolean nativeStartPreviewDevice(long mRenderInfo, String cameraId) {
        return nativeStartPreviewDeviceImpl(mConfinstType, mRenderInfo, cameraId);
    }

    public void nativeStopPreviewDevice(long mRenderInfo) {
        nativeStopPreviewDeviceImpl(mConfinstType, mRenderInfo);
    }

    public void nativeUpdateRendererInfo(long mRenderInfo, int mViewWidth, int mViewHeight, ZmRenderUnitArea mRenderUnitArea) {
        nativeUpdateRendererInfoImpl(mConfinstType, mRenderInfo, mViewWidth, mViewHeight, mRenderUnitArea);
    }

    public boolean needTurnOnVideoWhenCanResend() {
        return needTurnOnVideoWhenCanResendImpl(mConfinstType);
    }

    public boolean neverConfirmVideoPrivacyWhenJoinMeeting() {
        return neverConfirmVideoPrivacyWhenJoinMeetingImpl(mConfinstType);
    }

    public void onMyVideoStarted() {
        onMyVideoStartedImpl(mConfinstType);
    }

    public boolean querySubStatus(long userId) {
        return querySubStatusImpl(mConfinstType, userId);
    }

    public boolean removePic(long rendererId, int value) {
        return removePicImpl(mConfinstType, rendererId, value);
    }

    public boolean removePic(long mRenderInfo, int zOrder, int tag) {
        return removePicImpl(mConfinstType, mRenderInfo, zOrder, tag);
    }

    public boolean rotateDevice(int rotation, long mRenderInfo) {
        return rotateDeviceImpl(mConfinstType, rotation, mRenderInfo);
    }

    public boolean setAspectMode(long mRenderInfo, int aspect_mode) {
        return setAspectModeImpl(mConfinstType, mRenderInfo, aspect_mode);
    }

    public void setDefaultDevice(String string) {
        setDefaultDeviceImpl(mConfinstType, string);
    }

    public void setGLViewSize(int mSurfaceWidth, int mSurfaceHeight) {
        setGLViewSizeImpl(mConfinstType, mSurfaceWidth, mSurfaceHeight);
    }

    public void setHideNoVideoUserInWallView(boolean enable) {
        setHideNoVideoUserInWallViewImpl(mConfinstType, enable);
    }

    public void setLeadShipMode(boolean enable, Object object) {
        setLeadShipModeImpl(mConfinstType, enable, object);
    }

    public void setManualMode(boolean nodeId, long value) {
        setManualModeImpl(mConfinstType, nodeId, value);
    }

    public void setMirrorEffect(long value, int effect) {
        setMirrorEffectImpl(mConfinstType, value, effect);
    }

    public void setNeverConfirmVideoPrivacyWhenJoinMeeting(Object object) {
        setNeverConfirmVideoPrivacyWhenJoinMeetingImpl(mConfinstType, object);
    }

    public void setRendererBackgroudColor(long mRenderInfo, int color) {
        setRendererBackgroudColorImpl(mConfinstType, mRenderInfo, color);
    }

    public boolean showActiveVideo(long mRenderInfo, long mUserId, int resolution) {
        return showActiveVideoImpl(mConfinstType, mRenderInfo, mUserId, resolution);
    }

    public boolean showAttendeeVideo(long mRenderInfo, long mUserId, int resolution, boolean attendeeVideoFlag) {
        return showAttendeeVideoImpl(mConfinstType, mRenderInfo, mUserId, resolution, attendeeVideoFlag);
    }

    public boolean startMyVideo(int value) {
        return startMyVideoImpl(mConfinstType, value);
    }

    public boolean startPreviewDevice(long rendererId, String device) {
        return startPreviewDeviceImpl(mConfinstType, rendererId, device);
    }

    public boolean startShareDevice(long mRenderInfo, String device) {
        return startShareDeviceImpl(mConfinstType, mRenderInfo, device);
    }

    public boolean stopMyVideo(long value) {
        return stopMyVideoImpl(mConfinstType, value);
    }

    public void stopPreviewDevice(long rendererId) {
        stopPreviewDeviceImpl(mConfinstType, rendererId);
    }

    public void stopShareDevice(long mRenderInfo) {
        stopShareDeviceImpl(mConfinstType, mRenderInfo);
    }

    public boolean stopShowVideo(long renderInfo) {
        return stopShowVideoImpl(mConfinstType, renderInfo);
    }

    public boolean switchCamera(String cameraId) {
        return switchCameraImpl(mConfinstType, cameraId);
    }

    public boolean switchToNextCam() {
        return switchToNextCamImpl(mConfinstType);
    }

    public void turnKubiDeviceOnOFF(boolean enable) {
        turnKubiDeviceOnOFFImpl(mConfinstType, enable);
    }

    public void updateRotation(int sensorRotation) {
        updateRotationImpl(mConfinstType, sensorRotation);
    }

    public void updateUnitLayout(long rendererId, int left, int top, RendererUnitInfo unitInfo) {
        updateUnitLayoutImpl(mConfinstType, rendererId, left, top, unitInfo);
    }

    public long whoControlTheCam(long userId) {
        return whoControlTheCamImpl(mConfinstType, userId);
    }

    private native long addPicImpl(int mConfinstType, long rendererId, int value1, Bitmap bitmap, int value2, int value3, int left, int top, int right, int bottom);
    private native long addPicImpl(int mConfinstType, long mRenderInfo, int zOrder, Bitmap bitmap, int value1, int value2, int left, int top, int right, int bottom, int tag);
    private native boolean canControlltheCamImpl(int mConfinstType, long nodeId);
    private native void clearRendererImpl(int mConfinstType, long mRenderInfo);
    private native GLImage createGLImageImpl(int mConfinstType, RendererUnitInfo rendererUnitInfo);
    private native GLImage createGLImageImpl(int mConfinstType, RendererUnitInfo rendererUnitInfo, Object object1, Object object2);
    private native SDKVideoUnit createVideoUnitImpl(int mConfinstType, boolean renderDstWidth, int renderDstHeight, int info, RendererUnitInfo groupIndex, int value);
    private native void destroyVideoUnitImpl(int mConfinstType, SDKVideoUnit mKeyVideoUnit);
    private native void enable180pImpl(int mConfinstType, boolean enable);
    private native void enableEraseBackgroundWithMaskImpl(int mConfinstType, boolean mWidth, int mHeight, int mPixels, int[] ints);
    private native void enableSmartEraseBackgroundImpl(int mConfinstType, boolean enable);
    private native long getActiveDeckUserIDImpl(int mConfinstType, boolean enable);
    private native long getActiveUserIDImpl(int mConfinstType);
    private native String getBacksplashPathImpl(int mConfinstType);
    private native List<MediaDevice> getCamListImpl(int mConfinstType);
    private native String getDefaultCameraToUseImpl(int mConfinstType);
    private native String getDefaultDeviceImpl(int mConfinstType);
    private native int getLastRotationImpl(int mConfinstType);
    private native int getMcVideoActionImpl(int mConfinstType);
    private native VideoSize getMyVideoSizeImpl(int mConfinstType);
    private native int getNumberOfCamerasImpl(int mConfinstType);
    private native long getSelectedUserImpl(int mConfinstType);
    private native long getVideoBgImageMgrHandleImpl(int mConfinstType);
    private native int getVideoTypeByIDImpl(int mConfinstType, long userId);
    private native void glViewSizeChangedImpl(int mConfinstType, long mRenderInfo, int width, int height);
    private native void handleFECCCmdImpl(int mConfinstType, int userId, long value);
    private native boolean hideNoVideoUserInWallViewImpl(int mConfinstType);
    private native boolean isDeviceSupportHDVideoImpl(int mConfinstType);
    private native boolean isEraseBackgroundOpenedImpl(int mConfinstType);
    private native boolean isInVideoFocusModeImpl(int mConfinstType);
    private native boolean isLeadShipModeImpl(int mConfinstType);
    private native boolean isLeaderofLeadModeImpl(int mConfinstType, long value);
    private native boolean isManualModeImpl(int mConfinstType);
    private native boolean isPreviewingImpl(int mConfinstType);
    private native boolean isSameVideoImpl(int mConfinstType, long userId1, long userId2);
    private native boolean isSelectedUserImpl(int mConfinstType, long userId);
    private native boolean isSmartVideoReplaceBackgroundOpenedImpl(int mConfinstType);
    private native boolean isVideoStartedImpl(int mConfinstType);
    private native boolean leaveVideoCompanionModeImpl(int mConfinstType);
    private native long movePic2Impl(int mConfinstType, long rendererId, int picId, int left, int top, int right, int bottom);
    private native boolean nativeBringToTopImpl(int mConfinstType, long value);
    private native long nativeCreateRendererInfoImpl(int mConfinstType, boolean mIsKeyUnit, int mGroupIndex, int mViewWidth, int mViewHeight, ZmRenderUnitArea mRenderUnitArea, int mUnitIndex);
    private native boolean nativeDestroyRendererImpl(int mConfinstType, long mRenderInfo);
    private native void nativeDestroyRendererInfoImpl(int mConfinstType, long renderInfo);
    private native boolean nativeInsertUnderImpl(int mConfinstType, long value1, int value2);
    private native boolean nativePrepareRendererImpl(int mConfinstType, long renderInfo);
    private native void nativeSetDefaultDeviceImpl(int mConfinstType, String cameraId, boolean enable);
    private native boolean nativeStartPreviewDeviceImpl(int mConfinstType, long mRenderInfo, String cameraId);
    private native void nativeStopPreviewDeviceImpl(int mConfinstType, long mRenderInfo);
    private native void nativeUpdateRendererInfoImpl(int mConfinstType, long mRenderInfo, int mViewWidth, int mViewHeight, ZmRenderUnitArea mRenderUnitArea);
    private native boolean needTurnOnVideoWhenCanResendImpl(int mConfinstType);
    private native boolean neverConfirmVideoPrivacyWhenJoinMeetingImpl(int mConfinstType);
    private native void onMyVideoStartedImpl(int mConfinstType);
    private native boolean querySubStatusImpl(int mConfinstType, long userId);
    private native boolean removePicImpl(int mConfinstType, long rendererId, int value);
    private native boolean removePicImpl(int mConfinstType, long mRenderInfo, int zOrder, int tag);
    private native boolean rotateDeviceImpl(int mConfinstType, int rotation, long mRenderInfo);
    private native boolean setAspectModeImpl(int mConfinstType, long mRenderInfo, int aspect_mode);
    private native void setDefaultDeviceImpl(int mConfinstType, String string);
    private native void setGLViewSizeImpl(int mConfinstType, int mSurfaceWidth, int mSurfaceHeight);
    private native void setHideNoVideoUserInWallViewImpl(int mConfinstType, boolean enable);
    private native void setLeadShipModeImpl(int mConfinstType, boolean enable, Object object);
    private native void setManualModeImpl(int mConfinstType, boolean nodeId, long value);
    private native void setMirrorEffectImpl(int mConfinstType, long value, int effect);
    private native void setNeverConfirmVideoPrivacyWhenJoinMeetingImpl(int mConfinstType, Object object);
    private native void setRendererBackgroudColorImpl(int mConfinstType, long mRenderInfo, int color);
    private native boolean showActiveVideoImpl(int mConfinstType, long mRenderInfo, long mUserId, int resolution);
    private native boolean showAttendeeVideoImpl(int mConfinstType, long mRenderInfo, long mUserId, int resolution, boolean attendeeVideoFlag);
    private native boolean startMyVideoImpl(int mConfinstType, int value);
    private native boolean startPreviewDeviceImpl(int mConfinstType, long rendererId, String device);
    private native boolean startShareDeviceImpl(int mConfinstType, long mRenderInfo, String device);
    private native boolean stopMyVideoImpl(int mConfinstType, long value);
    private native void stopPreviewDeviceImpl(int mConfinstType, long rendererId);
    private native void stopShareDeviceImpl(int mConfinstType, long mRenderInfo);
    private native boolean stopShowVideoImpl(int mConfinstType, long renderInfo);
    private native boolean switchCameraImpl(int mConfinstType, String cameraId);
    private native boolean switchToNextCamImpl(int mConfinstType);
    private native void turnKubiDeviceOnOFFImpl(int mConfinstType, boolean enable);
    private native void updateRotationImpl(int mConfinstType, int sensorRotation);
    private native void updateUnitLayoutImpl(int mConfinstType, long rendererId, int left, int top, RendererUnitInfo unitInfo);
    private native long whoControlTheCamImpl(int mConfinstType, long userId);
}

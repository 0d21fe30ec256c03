/*
 * Bridges Java callers to a native video session. Each public method forwards its arguments, led
 * by the inherited mConfinstType, to a private native method of the same name ending in Impl, and
 * returns that result unchanged. Native objects such as renderers, pictures and users travel as
 * long or int handles, so callers keep these values and pass them back into later calls. Only the
 * two createGLImage overloads and createVideoUnit add Java logic: they map a zero handle to null
 * and otherwise wrap it in a Java object. Apart from the inherited type, no Java state is kept.
 */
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

    /**
     * The instance type is handed to the superclass. Every wrapper below sends the inherited
     * mConfinstType as its first native argument, so one object always addresses the native
     * session of a single instance type.
     */
    public VideoSessionMgr(int confinstType) {
        super(confinstType);
    }

    /**
     * Fixed label for this session type, returned the same whatever the instance type is.
     */
    @NonNull
    @Override
    protected String getTag() {
        return "VideoSessionMgr";
    }

    /**
     * Overload without a trailing tag. The Java side does not check the bitmap or the rectangle,
     * so a null Bitmap or bounds with right below left reach native code exactly as given.
     */
    public long addPic(long rendererId, int value1, Bitmap bitmap, int value2, int value3, int left, int top, int right, int bottom) {
        return addPicImpl(mConfinstType, rendererId, value1, bitmap, value2, value3, left, top, right, bottom);
    }

    /**
     * Same as the other addPic, but it takes an extra trailing tag. Its zOrder and tag match the
     * three-argument removePic, which takes the same renderer handle, zOrder and tag.
     */
    public long addPic(long mRenderInfo, int zOrder, Bitmap bitmap, int value1, int value2, int left, int top, int right, int bottom, int tag) {
        return addPicImpl(mConfinstType, mRenderInfo, zOrder, bitmap, value1, value2, left, top, right, bottom, tag);
    }

    /**
     * Each call asks native code again, and the node id is passed through untouched.
     */
    public boolean canControlltheCam(long nodeId) {
        return canControlltheCamImpl(mConfinstType, nodeId);
    }

    public void clearRenderer(long mRenderInfo) {
        clearRendererImpl(mConfinstType, mRenderInfo);
    }

    /**
     * A zero handle from native code means no image was made and becomes null. Any other value is
     * wrapped, so a handle of 0 returns null and a handle of 42 returns new GLImage(42). Callers
     * must null-check the result.
     */
    @Nullable
    public GLImage createGLImage(RendererUnitInfo rendererUnitInfo) {
        long handle = createGLImageImpl(mConfinstType, rendererUnitInfo);
        if (handle == 0) {
            return null;
        }
        return new GLImage(handle);
    }

    /**
     * Follows the same zero-to-null rule as the one-argument overload. The two extra integers go
     * to native code without range checks.
     */
    @Nullable
    public GLImage createGLImage(RendererUnitInfo rendererUnitInfo, int value1, int value2) {
        long handle = createGLImageImpl(mConfinstType, rendererUnitInfo, value1, value2);
        if (handle == 0) {
            return null;
        }
        return new GLImage(handle);
    }

    /**
     * A zero renderer handle returns null. Otherwise a new SDKVideoUnit is built from this
     * manager, the handle and the same RendererUnitInfo object. destroyVideoUnit later reads the
     * handle back out of such a unit to release it.
     */
    @Nullable
    public SDKVideoUnit createVideoUnit(boolean isKeyUnit, int renderDstWidth, int renderDstHeight, RendererUnitInfo info, int groupIndex) {
        long rendererInfo = createVideoUnitImpl(mConfinstType, isKeyUnit, renderDstWidth, renderDstHeight, info, groupIndex);
        if (rendererInfo == 0) {
            return null;
        }
        return new SDKVideoUnit(this, rendererInfo, info);
    }

    /**
     * Only the renderer handle taken from the unit is sent, and the Java object itself is left as
     * it is. A null unit throws NullPointerException before any native call.
     */
    public void destroyVideoUnit(SDKVideoUnit unit) {
        destroyVideoUnitImpl(mConfinstType, unit.getRendererInfo());
    }

    /**
     * The VideoUnit type is written with its full name because only SDKVideoUnit is imported. Like
     * the overload above, it releases the unit by its renderer handle alone.
     */
    public void destroyVideoUnit(com.belrozo.videobox.sdk.VideoUnit unit) {
        destroyVideoUnitImpl(mConfinstType, unit.getRendererInfo());
    }

    public void enable180p(boolean enable) {
        enable180pImpl(mConfinstType, enable);
    }

    /**
     * The flag, the two integers and the int array are passed in the given order with no length
     * check on the array. A null array is forwarded as null.
     */
    public void enableEraseBackgroundWithMask(boolean mWidth, int mHeight, int mPixels, int[] ints) {
        enableEraseBackgroundWithMaskImpl(mConfinstType, mWidth, mHeight, mPixels, ints);
    }

    public void enableSmartEraseBackground(boolean enable) {
        enableSmartEraseBackgroundImpl(mConfinstType, enable);
    }

    /**
     * The boolean argument chooses which native query answers; the returned long is a user id as
     * native code reports it.
     */
    public long getActiveDeckUserID(boolean enable) {
        return getActiveDeckUserIDImpl(mConfinstType, enable);
    }

    public long getActiveUserID() {
        return getActiveUserIDImpl(mConfinstType);
    }

    /**
     * Marked nullable, so callers must be ready for a missing path.
     */
    @Nullable
    public String getBacksplashPath() {
        return getBacksplashPathImpl(mConfinstType);
    }

    /**
     * The list object comes straight from native code and may be null rather than empty.
     */
    @Nullable
    public List<MediaDevice> getCamList() {
        return getCamListImpl(mConfinstType);
    }

    /**
     * The camera id string may be null, just as with getDefaultDevice below.
     */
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

    /**
     * Native code may return no size object, so callers must test for null before reading
     * dimensions.
     */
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

    /**
     * Reports a new size for one renderer handle. This differs from setGLViewSize, which takes no
     * renderer handle at all.
     */
    public void glViewSizeChanged(long mRenderInfo, int width, int height) {
        glViewSizeChangedImpl(mConfinstType, mRenderInfo, width, height);
    }

    /**
     * In this method the user id is an int, while most other methods here take user ids as long.
     * The value is forwarded as given.
     */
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

    /**
     * Reports native initialization state; unInitialize is the call that pairs with it.
     */
    public boolean isInit() {
        return isInitImpl(mConfinstType);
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

    /**
     * Both ids go to native code even when they are equal, because Java does no short-circuit
     * comparison.
     */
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

    /**
     * Addresses the picture by renderer handle and picture id, then sends the four edges of the
     * new rectangle. The native long result is returned as is.
     */
    public long movePic2(long rendererId, int picId, int left, int top, int right, int bottom) {
        return movePic2Impl(mConfinstType, rendererId, picId, left, top, right, bottom);
    }

    public boolean nativeBringToTop(long value) {
        return nativeBringToTopImpl(mConfinstType, value);
    }

    /**
     * Returns a raw renderer-info handle. Unlike createVideoUnit, it does no zero check and no
     * wrapping, so the caller must test for zero itself. The handle is of the kind the renderer
     * methods below take, and nativeDestroyRendererInfo releases it.
     */
    public long nativeCreateRendererInfo(boolean mIsKeyUnit, int mGroupIndex, int mViewWidth, int mViewHeight, ZmRenderUnitArea mRenderUnitArea, int mUnitIndex) {
        return nativeCreateRendererInfoImpl(mConfinstType, mIsKeyUnit, mGroupIndex, mViewWidth, mViewHeight, mRenderUnitArea, mUnitIndex);
    }

    /**
     * Reports success as a boolean. nativeDestroyRendererInfo below is a separate void native call
     * that takes the same kind of handle.
     */
    public boolean nativeDestroyRenderer(long mRenderInfo) {
        return nativeDestroyRendererImpl(mConfinstType, mRenderInfo);
    }

    public void nativeDestroyRendererInfo(long renderInfo) {
        nativeDestroyRendererInfoImpl(mConfinstType, renderInfo);
    }

    public boolean nativeInsertUnder(long value1, int value2) {
        return nativeInsertUnderImpl(mConfinstType, value1, value2);
    }

    /**
     * Returns the native success flag. Nothing in Java records whether a handle has been prepared.
     */
    public boolean nativePrepareRenderer(long renderInfo) {
        return nativePrepareRendererImpl(mConfinstType, renderInfo);
    }

    /**
     * A two-argument form of setDefaultDevice with an extra flag. Both forward the camera id
     * string unchanged, null included.
     */
    public void nativeSetDefaultDevice(String cameraId, boolean enable) {
        nativeSetDefaultDeviceImpl(mConfinstType, cameraId, enable);
    }

    /**
     * Has the same shape as startPreviewDevice further down, but reaches a different native
     * method. nativeStopPreviewDevice is its counterpart.
     */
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

    /**
     * The zOrder and tag identify the picture the same way the tagged addPic placed it.
     */
    public boolean removePic(long mRenderInfo, int zOrder, int tag) {
        return removePicImpl(mConfinstType, mRenderInfo, zOrder, tag);
    }

    /**
     * The rotation comes before the renderer handle here, unlike most renderer methods, where the
     * handle is first.
     */
    public boolean rotateDevice(int rotation, long mRenderInfo) {
        return rotateDeviceImpl(mConfinstType, rotation, mRenderInfo);
    }

    /**
     * The aspect mode is passed as a raw int with no validation in Java.
     */
    public boolean setAspectMode(long renderInfo, int aspect_mode) {
        return setAspectModeImpl(mConfinstType, renderInfo, aspect_mode);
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

    public void setLeadShipMode(boolean enable, long value) {
        setLeadShipModeImpl(mConfinstType, enable, value);
    }

    /**
     * The boolean is named nodeId but is forwarded as a flag next to the long value.
     */
    public void setManualMode(boolean nodeId, long value) {
        setManualModeImpl(mConfinstType, nodeId, value);
    }

    public void setMirrorEffect(long value, int effect) {
        setMirrorEffectImpl(mConfinstType, value, effect);
    }

    public void setNeverConfirmVideoPrivacyWhenJoinMeeting(boolean enable) {
        setNeverConfirmVideoPrivacyWhenJoinMeetingImpl(mConfinstType, enable);
    }

    /**
     * The colour is a packed int forwarded without conversion.
     */
    public void setRendererBackgroudColor(long mRenderInfo, int color) {
        setRendererBackgroudColorImpl(mConfinstType, mRenderInfo, color);
    }

    /**
     * Returns whether native code accepted the request to show the user's video in the given
     * renderer at that resolution.
     */
    public boolean showActiveVideo(long mRenderInfo, long mUserId, int resolution) {
        return showActiveVideoImpl(mConfinstType, mRenderInfo, mUserId, resolution);
    }

    /**
     * Same as showActiveVideo, with an extra flag for attendee video.
     */
    public boolean showAttendeeVideo(long mRenderInfo, long mUserId, int resolution, boolean attendeeVideoFlag) {
        return showAttendeeVideoImpl(mConfinstType, mRenderInfo, mUserId, resolution, attendeeVideoFlag);
    }

    /**
     * Takes an int, while stopMyVideo takes a long. The types are kept as declared by the native
     * pair.
     */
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

    /**
     * Stops video shown in the renderer but does not destroy the renderer handle.
     */
    public boolean stopShowVideo(long renderInfo) {
        return stopShowVideoImpl(mConfinstType, renderInfo);
    }

    /**
     * Switches by camera id. switchToNextCam below picks the next camera inside native code
     * without one.
     */
    public boolean switchCamera(String cameraId) {
        return switchCameraImpl(mConfinstType, cameraId);
    }

    public boolean switchToNextCam() {
        return switchToNextCamImpl(mConfinstType);
    }

    public void turnKubiDeviceOnOFF(boolean enable) {
        turnKubiDeviceOnOFFImpl(mConfinstType, enable);
    }

    /**
     * Native teardown of the session. The Java object stays usable as a reference, but later calls
     * depend on native state.
     */
    public void unInitialize() {
        unInitializeImpl(mConfinstType);
    }

    /**
     * Sends the sensor rotation. getLastRotation reads back the value native code last recorded.
     */
    public void updateRotation(int sensorRotation) {
        updateRotationImpl(mConfinstType, sensorRotation);
    }

    /**
     * Only the left and top offsets are passed here; the size comes from unitInfo.
     */
    public void updateUnitLayout(long rendererId, int left, int top, RendererUnitInfo unitInfo) {
        updateUnitLayoutImpl(mConfinstType, rendererId, left, top, unitInfo);
    }

    /**
     * Returns the id that native code reports as controlling the given user's camera.
     */
    public long whoControlTheCam(long userId) {
        return whoControlTheCamImpl(mConfinstType, userId);
    }

    /**
     * Every native method takes the instance type first. If no matching native implementation is
     * linked or registered when a wrapper runs, the JVM throws UnsatisfiedLinkError.
     */
    private native long addPicImpl(int confinstType, long rendererId, int value1, Bitmap bitmap, int value2, int value3, int left, int top, int right, int bottom);
    /**
     * Overloaded with the line above. When linked by name, the native side therefore needs the
     * long JNI symbol that encodes the argument signature.
     */
    private native long addPicImpl(int confinstType, long mRenderInfo, int zOrder, Bitmap bitmap, int value1, int value2, int left, int top, int right, int bottom, int tag);
    private native boolean canControlltheCamImpl(int confinstType, long nodeId);
    private native void clearRendererImpl(int confinstType, long mRenderInfo);
    /**
     * Another overloaded pair, so the same long-symbol rule applies when linked by name.
     */
    private native long createGLImageImpl(int confinstType, RendererUnitInfo rendererUnitInfo);
    private native long createGLImageImpl(int confinstType, RendererUnitInfo rendererUnitInfo, int value1, int value2);
    /**
     * Returns zero on failure, which is how createVideoUnit decides to return null.
     */
    private native long createVideoUnitImpl(int confinstType, boolean isKeyUnit, int renderDstWidth, int renderDstHeight, RendererUnitInfo info, int groupIndex);
    private native void destroyVideoUnitImpl(int confinstType, long rendererInfo);
    private native void enable180pImpl(int confinstType, boolean enable);
    private native void enableEraseBackgroundWithMaskImpl(int confinstType, boolean mWidth, int mHeight, int mPixels, int[] ints);
    private native void enableSmartEraseBackgroundImpl(int confinstType, boolean enable);
    private native long getActiveDeckUserIDImpl(int confinstType, boolean enable);
    private native long getActiveUserIDImpl(int confinstType);
    private native String getBacksplashPathImpl(int confinstType);
    private native List<MediaDevice> getCamListImpl(int confinstType);
    private native String getDefaultCameraToUseImpl(int confinstType);
    private native String getDefaultDeviceImpl(int confinstType);
    private native int getLastRotationImpl(int confinstType);
    private native int getMcVideoActionImpl(int confinstType);
    private native VideoSize getMyVideoSizeImpl(int confinstType);
    private native int getNumberOfCamerasImpl(int confinstType);
    private native long getSelectedUserImpl(int confinstType);
    private native long getVideoBgImageMgrHandleImpl(int confinstType);
    private native int getVideoTypeByIDImpl(int confinstType, long userId);
    private native void glViewSizeChangedImpl(int confinstType, long mRenderInfo, int width, int height);
    private native void handleFECCCmdImpl(int confinstType, int userId, long value);
    private native boolean hideNoVideoUserInWallViewImpl(int confinstType);
    private native boolean isDeviceSupportHDVideoImpl(int confinstType);
    private native boolean isEraseBackgroundOpenedImpl(int confinstType);
    private native boolean isInVideoFocusModeImpl(int confinstType);
    private native boolean isInitImpl(int confinstType);
    private native boolean isLeadShipModeImpl(int confinstType);
    private native boolean isLeaderofLeadModeImpl(int confinstType, long value);
    private native boolean isManualModeImpl(int confinstType);
    private native boolean isPreviewingImpl(int confinstType);
    private native boolean isSameVideoImpl(int confinstType, long userId1, long userId2);
    private native boolean isSelectedUserImpl(int confinstType, long userId);
    private native boolean isSmartVideoReplaceBackgroundOpenedImpl(int confinstType);
    private native boolean isVideoStartedImpl(int confinstType);
    private native boolean leaveVideoCompanionModeImpl(int confinstType);
    private native long movePic2Impl(int confinstType, long rendererId, int picId, int left, int top, int right, int bottom);
    private native boolean nativeBringToTopImpl(int confinstType, long value);
    /**
     * The same zero-handle rule is not applied here, so the raw value reaches the caller.
     */
    private native long nativeCreateRendererInfoImpl(int confinstType, boolean mIsKeyUnit, int mGroupIndex, int mViewWidth, int mViewHeight, ZmRenderUnitArea mRenderUnitArea, int mUnitIndex);
    private native boolean nativeDestroyRendererImpl(int confinstType, long mRenderInfo);
    private native void nativeDestroyRendererInfoImpl(int confinstType, long renderInfo);
    private native boolean nativeInsertUnderImpl(int confinstType, long value1, int value2);
    private native boolean nativePrepareRendererImpl(int confinstType, long renderInfo);
    private native void nativeSetDefaultDeviceImpl(int confinstType, String cameraId, boolean enable);
    private native boolean nativeStartPreviewDeviceImpl(int confinstType, long mRenderInfo, String cameraId);
    private native void nativeStopPreviewDeviceImpl(int confinstType, long mRenderInfo);
    private native void nativeUpdateRendererInfoImpl(int confinstType, long mRenderInfo, int mViewWidth, int mViewHeight, ZmRenderUnitArea mRenderUnitArea);
    private native boolean needTurnOnVideoWhenCanResendImpl(int confinstType);
    private native boolean neverConfirmVideoPrivacyWhenJoinMeetingImpl(int confinstType);
    private native void onMyVideoStartedImpl(int confinstType);
    private native boolean querySubStatusImpl(int confinstType, long userId);
    /**
     * A third overloaded native pair, again linked by its argument signature.
     */
    private native boolean removePicImpl(int confinstType, long rendererId, int value);
    private native boolean removePicImpl(int confinstType, long mRenderInfo, int zOrder, int tag);
    private native boolean rotateDeviceImpl(int confinstType, int rotation, long mRenderInfo);
    private native boolean setAspectModeImpl(int confinstType, long renderInfo, int aspect_mode);
    private native void setDefaultDeviceImpl(int confinstType, String string);
    private native void setGLViewSizeImpl(int confinstType, int mSurfaceWidth, int mSurfaceHeight);
    private native void setHideNoVideoUserInWallViewImpl(int confinstType, boolean enable);
    private native void setLeadShipModeImpl(int confinstType, boolean enable, long value);
    private native void setManualModeImpl(int confinstType, boolean nodeId, long value);
    private native void setMirrorEffectImpl(int confinstType, long value, int effect);
    private native void setNeverConfirmVideoPrivacyWhenJoinMeetingImpl(int confinstType, boolean enable);
    private native void setRendererBackgroudColorImpl(int confinstType, long mRenderInfo, int color);
    private native boolean showActiveVideoImpl(int confinstType, long mRenderInfo, long mUserId, int resolution);
    private native boolean showAttendeeVideoImpl(int confinstType, long mRenderInfo, long mUserId, int resolution, boolean attendeeVideoFlag);
    private native boolean startMyVideoImpl(int confinstType, int value);
    private native boolean startPreviewDeviceImpl(int confinstType, long rendererId, String device);
    private native boolean startShareDeviceImpl(int confinstType, long mRenderInfo, String device);
    private native boolean stopMyVideoImpl(int confinstType, long value);
    private native void stopPreviewDeviceImpl(int confinstType, long rendererId);
    private native void stopShareDeviceImpl(int confinstType, long mRenderInfo);
    private native boolean stopShowVideoImpl(int confinstType, long renderInfo);
    private native boolean switchCameraImpl(int confinstType, String cameraId);
    private native boolean switchToNextCamImpl(int confinstType);
    private native void turnKubiDeviceOnOFFImpl(int confinstType, boolean enable);
    private native void unInitializeImpl(int confinstType);
    private native void updateRotationImpl(int confinstType, int sensorRotation);
    private native void updateUnitLayoutImpl(int confinstType, long rendererId, int left, int top, RendererUnitInfo unitInfo);
    /**
     * Last native entry; like the rest, it carries no Java-side checks.
     */
    private native long whoControlTheCamImpl(int confinstType, long userId);
}

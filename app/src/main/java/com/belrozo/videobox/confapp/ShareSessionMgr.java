/*
 * Bridges share, annotation, remote-control and renderer calls for one conference instance to
 * native code. It keeps no native pointer: every instance method passes the inherited
 * mConfinstType, set through the constructor, as the first native argument. Protobuf results
 * arrive as byte arrays and are parsed here into ConfAppProtos types, with failures turned into
 * null. Renderer and view state is handled through long values, such as the one
 * nativeCreateRendererInfo returns, that callers pass back into later calls. Many operations come
 * as overload pairs whose argument lists differ, and each pair member calls its own native
 * function.
 */
package com.belrozo.videobox.confapp;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.belrozo.nydus.VideoSize;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.sdk.SDKShareUnit;
import com.belrozo.videobox.share.ui.controller.ConfInstSession;
import java.nio.ByteBuffer;
import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Java side of the native ShareSessionMgr object.
 */
public class ShareSessionMgr extends ConfInstSession {

    /**
     * confinstType is handed to ConfInstSession; the inherited mConfinstType is what each method
     * below sends to native code.
     */
    public ShareSessionMgr(int confinstType) {
        super(confinstType);
    }

    @NonNull
    @Override
    protected String getTag() {
        return "ShareSessionMgr";
    }

    /**
     * The boolean comes straight from native code; disable is passed as given.
     */
    public boolean DisableAttendeeAnnotationForMySharedContent(boolean disable) {
        return DisableAttendeeAnnotationForMySharedContentImpl(mConfinstType, disable);
    }

    public void EnableShowAnnotatorName(boolean newChecked) {
        EnableShowAnnotatorNameImpl(mConfinstType, newChecked);
    }

    /**
     * Adds an image to the renderer named by mRenderInfo: the box is given as left, top, right and
     * bottom edges rather than a size, and imgId and layer are the same values removePic takes to
     * take it off again; the long result is the native return value unchanged.
     */
    public long addPic(long mRenderInfo, int imgId, Bitmap image, int value1, int value2, int left, int top, int right, int bottom, int layer) {
        return addPicImpl(mConfinstType, mRenderInfo, imgId, image, value1, value2, left, top, right, bottom, layer);
    }

    public void clearRenderer(long mRenderInfo) {
        clearRendererImpl(mConfinstType, mRenderInfo);
    }

    /**
     * pageIndex is an int here, while switchPage takes its page as a long.
     */
    public boolean closePage(long mViewHandle, int pageIndex) {
        return closePageImpl(mConfinstType, mViewHandle, pageIndex);
    }

    /**
     * Asks native code to build a share render unit for the given destination size and layout; a
     * returned handle of 0 means nothing was built and null is returned, otherwise the handle,
     * this manager and the same info object are wrapped in an SDKShareUnit. For example, with 1280
     * by 720 and a native result of 0, the caller gets null and no unit object is made.
     */
    @Nullable
    public SDKShareUnit createSDKShareUnit(int renderDstWidth, int renderDstHeight, RendererUnitInfo info, int groupIndex) {
        long rendererInfo = createSDKShareUnitImpl(mConfinstType, renderDstWidth, renderDstHeight, info, groupIndex);
        if (rendererInfo == 0) {
            return null;
        }
        return new SDKShareUnit(this, rendererInfo, info);
    }

    /**
     * Unlike addPic and movePic2, the area here is given as left, top, width and height.
     */
    public void destAreaChanged(long mRenderInfo, int left, int top, int width, int height) {
        destAreaChangedImpl(mConfinstType, mRenderInfo, left, top, width, height);
    }

    public void eraser(long mViewHandle, int value) {
        eraserImpl(mConfinstType, mViewHandle, value);
    }

    /**
     * Decodes the active sharer's details: native code returns serialized ActiveShareUserInfo
     * bytes; null or zero-length bytes skip parsing, and bytes that fail to parse become null
     * instead of an exception. So the caller gets null in all three cases and must check before
     * use.
     */
    @Nullable
    public ConfAppProtos.ActiveShareUserInfo getActiveShareUserInfo() {
        byte[] data = getActiveShareUserInfoImpl(mConfinstType);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return ConfAppProtos.ActiveShareUserInfo.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Same decoding as getActiveShareUserInfo, but confInstType is also sent, so the lookup can
     * name an instance type other than this manager's own mConfinstType.
     */
    @Nullable
    public ConfAppProtos.ActiveShareUserInfo getActiveShareUserInfoByType(int confInstType) {
        byte[] data = getActiveShareUserInfoByTypeImpl(mConfinstType, confInstType);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return ConfAppProtos.ActiveShareUserInfo.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Returns the id exactly as native code reports it.
     */
    public long getActiveUserID() {
        return getActiveUserIDImpl(mConfinstType);
    }

    /**
     * The array may be null; its layout is set by native code.
     */
    @Nullable
    public int[] getAnnoPageInfo(long mViewHandle) {
        return getAnnoPageInfoImpl(mConfinstType, mViewHandle);
    }

    @Nullable
    public AnnotationSession getAnnotationSession() {
        return getAnnotationSessionImpl(mConfinstType);
    }

    public long getColor(long mViewHandle, int value) {
        return getColorImpl(mConfinstType, mViewHandle, value);
    }

    /**
     * Colors come back as longs, while setColor takes an int.
     */
    @Nullable
    public long[] getColorArray(long mViewHandle) {
        return getColorArrayImpl(mConfinstType, mViewHandle);
    }

    public int getCompserVersion(long mViewHandle) {
        return getCompserVersionImpl(mConfinstType, mViewHandle);
    }

    public int getLineWidth(long mViewHandle, int value) {
        return getLineWidthImpl(mConfinstType, mViewHandle, value);
    }

    public long getPureComputerAudioSharingUserID() {
        return getPureComputerAudioSharingUserIDImpl(mConfinstType);
    }

    /**
     * Returns the VideoSize object native code builds for userId; null is allowed.
     */
    @Nullable
    public VideoSize getShareDataResolution(long userId) {
        return getShareDataResolutionImpl(mConfinstType, userId);
    }

    public int getShareFocusMode() {
        return getShareFocusModeImpl(mConfinstType);
    }

    public int getShareSessionType() {
        return getShareSessionTypeImpl(mConfinstType);
    }

    public int getShareSettingType() {
        return getShareSettingTypeImpl(mConfinstType);
    }

    public int getShareStatus() {
        return getShareStatusImpl(mConfinstType);
    }

    /**
     * This overload calls a different native function from the no-argument form, so the two can
     * answer differently.
     */
    public int getShareStatus(boolean enable) {
        return getShareStatusImpl(mConfinstType, enable);
    }

    /**
     * The bitmap is made on the native side and may be null.
     */
    @Nullable
    public Bitmap getSnapshot(long mViewHandle) {
        return getSnapshotImpl(mConfinstType, mViewHandle);
    }

    public int getViewableShareSourceCount() {
        return getViewableShareSourceCountImpl(mConfinstType);
    }

    public int getVisibleShareStatus() {
        return getVisibleShareStatusImpl(mConfinstType);
    }

    /**
     * Sends a view size for one renderer handle, while setGLViewSize sends a surface size with no
     * handle.
     */
    public void glViewSizeChanged(long mRenderInfo, int mViewWidth, int mViewHeight) {
        glViewSizeChangedImpl(mConfinstType, mRenderInfo, mViewWidth, mViewHeight);
    }

    /**
     * The long overload reports a boolean result; the int-plus-long overload calls a separate
     * native function and returns nothing.
     */
    public boolean grabRemoteControl(long myID) {
        return grabRemoteControlImpl(mConfinstType, myID);
    }

    public void grabRemoteControl(int value1, long value2) {
        grabRemoteControlImpl(mConfinstType, value1, value2);
    }

    /**
     * The two-id overload puts a sender id ahead of the user id and calls its own native function.
     */
    public boolean hasRemoteControlPrivilegeWithUserId(long userId) {
        return hasRemoteControlPrivilegeWithUserIdImpl(mConfinstType, userId);
    }

    public boolean hasRemoteControlPrivilegeWithUserId(long senderId, long userId) {
        return hasRemoteControlPrivilegeWithUserIdImpl(mConfinstType, senderId, userId);
    }

    public boolean isAttendeeAnnotationDisabledForMySharedContent() {
        return isAttendeeAnnotationDisabledForMySharedContentImpl(mConfinstType);
    }

    public boolean isAudioShareEnabled() {
        return isAudioShareEnabledImpl(mConfinstType);
    }

    public boolean isInit() {
        return isInitImpl(mConfinstType);
    }

    public boolean isPPTShare() {
        return isPPTShareImpl(mConfinstType);
    }

    /**
     * As with the other overload pairs, the int-plus-long form binds to a separate native
     * function.
     */
    public boolean isRemoteController(long myID) {
        return isRemoteControllerImpl(mConfinstType, myID);
    }

    public boolean isRemoteController(int value, long myUserId) {
        return isRemoteControllerImpl(mConfinstType, value, myUserId);
    }

    public boolean isSharingWhiteboard(long mViewHandle) {
        return isSharingWhiteboardImpl(mConfinstType, mViewHandle);
    }

    public boolean isShowAnnotatorName() {
        return isShowAnnotatorNameImpl(mConfinstType);
    }

    public boolean isVideoMergedOnShare() {
        return isVideoMergedOnShareImpl(mConfinstType);
    }

    public boolean isViewingPureComputerAudio() {
        return isViewingPureComputerAudioImpl(mConfinstType);
    }

    /**
     * Edges are given as left, top, right and bottom like addPic; the long result is the native
     * return value.
     */
    public long movePic2(long value, int id, int left, int top, int right, int bottom) {
        return movePic2Impl(mConfinstType, value, id, left, top, right, bottom);
    }

    public boolean nativeBringToTop(long value) {
        return nativeBringToTopImpl(mConfinstType, value);
    }

    /**
     * Creates native renderer info from the key-unit flag, group index, view size, area and unit
     * index, and returns a long of the kind nativePrepareRenderer, nativeUpdateRendererInfo and
     * nativeDestroyRendererInfo take as their renderer argument.
     */
    public long nativeCreateRendererInfo(boolean mIsKeyUnit, int mGroupIndex, int mViewWidth, int mViewHeight, ZmRenderUnitArea mRenderUnitArea, int mUnitIndex) {
        return nativeCreateRendererInfoImpl(mConfinstType, mIsKeyUnit, mGroupIndex, mViewWidth, mViewHeight, mRenderUnitArea, mUnitIndex);
    }

    /**
     * Differs from nativeDestroyRendererInfo: this one returns a boolean, the other returns
     * nothing; both take a renderer handle.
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
     * Returns the native success flag for the given renderer info.
     */
    public boolean nativePrepareRenderer(long renderInfo) {
        return nativePrepareRendererImpl(mConfinstType, renderInfo);
    }

    /**
     * Resends view size and area for an existing renderer info rather than creating a new one.
     */
    public void nativeUpdateRendererInfo(long mRenderInfo, int mViewWidth, int mViewHeight, ZmRenderUnitArea mRenderUnitArea) {
        nativeUpdateRendererInfoImpl(mConfinstType, mRenderInfo, mViewWidth, mViewHeight, mRenderUnitArea);
    }

    public boolean needPromptSaveAnnotationInBOWhenRecvShareFromMasterRoom() {
        return needPromptSaveAnnotationInBOWhenRecvShareFromMasterRoomImpl(mConfinstType);
    }

    public boolean needPromptStopShareWhenSwitchRoom() {
        return needPromptStopShareWhenSwitchRoomImpl(mConfinstType);
    }

    public void newPage(long mViewHandle) {
        newPageImpl(mConfinstType, mViewHandle);
    }

    public void nextPage(long mViewHandle) {
        nextPageImpl(mConfinstType, mViewHandle);
    }

    /**
     * pauseShare and resumeShare each return the native result; nothing here tracks whether
     * sharing is paused.
     */
    public boolean pauseShare() {
        return pauseShareImpl(mConfinstType);
    }

    public boolean presenterIsSharingAudio() {
        return presenterIsSharingAudioImpl(mConfinstType);
    }

    public void prevPage(long mViewHandle) {
        prevPageImpl(mConfinstType, mViewHandle);
    }

    public void redo(long mViewHandle) {
        redoImpl(mConfinstType, mViewHandle);
    }

    /**
     * Every remote-control action has two forms: one without a handle, and one taking a long value
     * first; the forms call separate native functions and return their results unchanged.
     */
    public boolean remoteControlCharInput(String str) {
        return remoteControlCharInputImpl(mConfinstType, str);
    }

    public boolean remoteControlCharInput(long value, String text) {
        return remoteControlCharInputImpl(mConfinstType, value, text);
    }

    /**
     * The float form sends x and y as floats; the overload below sends two ints after a long
     * value.
     */
    public boolean remoteControlDoubleScroll(float x, float y) {
        return remoteControlDoubleScrollImpl(mConfinstType, x, y);
    }

    public boolean remoteControlDoubleScroll(long value1, int value2, int value3) {
        return remoteControlDoubleScrollImpl(mConfinstType, value1, value2, value3);
    }

    public boolean remoteControlDoubleTap(float x, float y) {
        return remoteControlDoubleTapImpl(mConfinstType, x, y);
    }

    public boolean remoteControlDoubleTap(long value, int x, int y) {
        return remoteControlDoubleTapImpl(mConfinstType, value, x, y);
    }

    /**
     * keyTypeInt is passed unchanged; the overload below sends a long value and a keyCode instead.
     */
    public boolean remoteControlKeyInput(int keyTypeInt) {
        return remoteControlKeyInputImpl(mConfinstType, keyTypeInt);
    }

    public boolean remoteControlKeyInput(long value, int keyCode) {
        return remoteControlKeyInputImpl(mConfinstType, value, keyCode);
    }

    public boolean remoteControlLongPress(float x, float y) {
        return remoteControlLongPressImpl(mConfinstType, x, y);
    }

    public boolean remoteControlLongPress(long value, int x, int y) {
        return remoteControlLongPressImpl(mConfinstType, value, x, y);
    }

    public boolean remoteControlSingleMove(float x, float y) {
        return remoteControlSingleMoveImpl(mConfinstType, x, y);
    }

    public boolean remoteControlSingleMove(long value, int x, int y) {
        return remoteControlSingleMoveImpl(mConfinstType, value, x, y);
    }

    public boolean remoteControlSingleTap(float x, float y) {
        return remoteControlSingleTapImpl(mConfinstType, x, y);
    }

    public boolean remoteControlSingleTap(long value, int x, int y) {
        return remoteControlSingleTapImpl(mConfinstType, value, x, y);
    }

    /**
     * Removes by the same imgId and layer that addPic was given.
     */
    public boolean removePic(long mRenderInfo, int imgId, int layer) {
        return removePicImpl(mConfinstType, mRenderInfo, imgId, layer);
    }

    /**
     * One-way call with no result; any outcome is known only on the native side.
     */
    public void requestToStopAllShare() {
        requestToStopAllShareImpl(mConfinstType);
    }

    public boolean resumeShare() {
        return resumeShareImpl(mConfinstType);
    }

    public boolean senderSupportAnnotation(long sharerUserId) {
        return senderSupportAnnotationImpl(mConfinstType, sharerUserId);
    }

    /**
     * Static and sends no confinstType, so its effect does not depend on which instance or manager
     * calls it.
     */
    public static void setAnnotateDisableWhenStopShare() {
        setAnnotateDisableWhenStopShareImpl();
    }

    /**
     * Hands one captured frame to native code: rowStride is the distance in bytes between the
     * starts of two rows and can be larger than the pixel data of a row when rows are padded, so
     * the buffer is read using rowStride, not width alone.
     */
    public void setCaptureFrame(int width, int height, int rowStride, ByteBuffer buffer) {
        setCaptureFrameImpl(mConfinstType, width, height, rowStride, buffer);
    }

    /**
     * The boolean and Object overloads reach different native functions; which one runs is chosen
     * at compile time from the argument's static type.
     */
    public boolean setCaptureObject(boolean shareState) {
        return setCaptureObjectImpl(mConfinstType, shareState);
    }

    /** Hands the core the object that describes what the local share captures. */
    public boolean setCaptureObject(Object captureObject) {
        return setCaptureObjectImpl(mConfinstType, captureObject);
    }

    public void setColor(long mViewHandle, int color) {
        setColorImpl(mConfinstType, mViewHandle, color);
    }

    public void setGLViewSize(int mSurfaceWidth, int mSurfaceHeight) {
        setGLViewSizeImpl(mConfinstType, mSurfaceWidth, mSurfaceHeight);
    }

    /**
     * Returns the native success flag, while setColor and setTool return nothing.
     */
    public boolean setLineWidth(long mViewHandle, int lineWidth) {
        return setLineWidthImpl(mConfinstType, mViewHandle, lineWidth);
    }

    public void setRendererBackgroudColor(long mRenderInfo, int color) {
        setRendererBackgroudColorImpl(mConfinstType, mRenderInfo, color);
    }

    public void setTool(long mViewHandle, int value) {
        setToolImpl(mConfinstType, mViewHandle, value);
    }

    /**
     * The renderer, user id and both flags go to native code together; the boolean result is
     * returned unchanged.
     */
    public boolean showShareContent(long mRenderInfo, long mUserId, boolean enable, boolean isFoldableConfActivity) {
        return showShareContentImpl(mConfinstType, mRenderInfo, mUserId, enable, isFoldableConfActivity);
    }

    public boolean startRemoteControl() {
        return startRemoteControlImpl(mConfinstType);
    }

    public void startRemoteControl(long value) {
        startRemoteControlImpl(mConfinstType, value);
    }

    /**
     * startShare and stopShare return the native result; neither updates any Java-side state here.
     */
    public boolean startShare() {
        return startShareImpl(mConfinstType);
    }

    public boolean stopShare() {
        return stopShareImpl(mConfinstType);
    }

    /**
     * Takes a renderer info value and a flag, like showShareContent takes its renderer first.
     */
    public boolean stopViewShareContent(long renderInfo, boolean enable) {
        return stopViewShareContentImpl(mConfinstType, renderInfo, enable);
    }

    public void switchPage(long mViewHandle, long page) {
        switchPageImpl(mConfinstType, mViewHandle, page);
    }

    /**
     * One-way native call for this instance type; isInit is the query that reports the native init
     * state.
     */
    public void unInitialize() {
        unInitializeImpl(mConfinstType);
    }

    public void undo(long mViewHandle) {
        undoImpl(mConfinstType, mViewHandle);
    }

    /**
     * JNI binds overloaded native methods by name plus argument signature, so each pair of
     * same-named Java methods here maps to its own native function; every instance method takes
     * the instance type first.
     */
    private native boolean DisableAttendeeAnnotationForMySharedContentImpl(int confinstType, boolean disable);
    private native void EnableShowAnnotatorNameImpl(int confinstType, boolean newChecked);
    private native long addPicImpl(int confinstType, long mRenderInfo, int imgId, Bitmap image, int value1, int value2, int left, int top, int right, int bottom, int layer);
    private native void clearRendererImpl(int confinstType, long mRenderInfo);
    private native boolean closePageImpl(int confinstType, long mViewHandle, int pageIndex);
    private native long createSDKShareUnitImpl(int confinstType, int renderDstWidth, int renderDstHeight, RendererUnitInfo info, int groupIndex);
    private native void destAreaChangedImpl(int confinstType, long mRenderInfo, int left, int top, int width, int height);
    private native void eraserImpl(int confinstType, long mViewHandle, int value);
    private native byte[] getActiveShareUserInfoImpl(int confinstType);
    private native byte[] getActiveShareUserInfoByTypeImpl(int confinstType, int confInstType);
    private native long getActiveUserIDImpl(int confinstType);
    private native int[] getAnnoPageInfoImpl(int confinstType, long mViewHandle);
    private native AnnotationSession getAnnotationSessionImpl(int confinstType);
    private native long getColorImpl(int confinstType, long mViewHandle, int value);
    private native long[] getColorArrayImpl(int confinstType, long mViewHandle);
    private native int getCompserVersionImpl(int confinstType, long mViewHandle);
    private native int getLineWidthImpl(int confinstType, long mViewHandle, int value);
    private native long getPureComputerAudioSharingUserIDImpl(int confinstType);
    private native VideoSize getShareDataResolutionImpl(int confinstType, long userId);
    private native int getShareFocusModeImpl(int confinstType);
    private native int getShareSessionTypeImpl(int confinstType);
    private native int getShareSettingTypeImpl(int confinstType);
    /**
     * The two getShareStatusImpl declarations differ only by the boolean and bind to separate
     * native functions.
     */
    private native int getShareStatusImpl(int confinstType);
    private native int getShareStatusImpl(int confinstType, boolean enable);
    private native Bitmap getSnapshotImpl(int confinstType, long mViewHandle);
    private native int getViewableShareSourceCountImpl(int confinstType);
    private native int getVisibleShareStatusImpl(int confinstType);
    private native void glViewSizeChangedImpl(int confinstType, long mRenderInfo, int mViewWidth, int mViewHeight);
    private native boolean grabRemoteControlImpl(int confinstType, long myID);
    private native void grabRemoteControlImpl(int confinstType, int value1, long value2);
    private native boolean hasRemoteControlPrivilegeWithUserIdImpl(int confinstType, long userId);
    private native boolean hasRemoteControlPrivilegeWithUserIdImpl(int confinstType, long senderId, long userId);
    private native boolean isAttendeeAnnotationDisabledForMySharedContentImpl(int confinstType);
    private native boolean isAudioShareEnabledImpl(int confinstType);
    private native boolean isInitImpl(int confinstType);
    private native boolean isPPTShareImpl(int confinstType);
    private native boolean isRemoteControllerImpl(int confinstType, long myID);
    private native boolean isRemoteControllerImpl(int confinstType, int value, long myUserId);
    private native boolean isSharingWhiteboardImpl(int confinstType, long mViewHandle);
    private native boolean isShowAnnotatorNameImpl(int confinstType);
    private native boolean isVideoMergedOnShareImpl(int confinstType);
    private native boolean isViewingPureComputerAudioImpl(int confinstType);
    private native long movePic2Impl(int confinstType, long value, int id, int left, int top, int right, int bottom);
    private native boolean nativeBringToTopImpl(int confinstType, long value);
    private native long nativeCreateRendererInfoImpl(int confinstType, boolean mIsKeyUnit, int mGroupIndex, int mViewWidth, int mViewHeight, ZmRenderUnitArea mRenderUnitArea, int mUnitIndex);
    private native boolean nativeDestroyRendererImpl(int confinstType, long mRenderInfo);
    private native void nativeDestroyRendererInfoImpl(int confinstType, long renderInfo);
    private native boolean nativeInsertUnderImpl(int confinstType, long value1, int value2);
    private native boolean nativePrepareRendererImpl(int confinstType, long renderInfo);
    private native void nativeUpdateRendererInfoImpl(int confinstType, long mRenderInfo, int mViewWidth, int mViewHeight, ZmRenderUnitArea mRenderUnitArea);
    private native boolean needPromptSaveAnnotationInBOWhenRecvShareFromMasterRoomImpl(int confinstType);
    private native boolean needPromptStopShareWhenSwitchRoomImpl(int confinstType);
    private native void newPageImpl(int confinstType, long mViewHandle);
    private native void nextPageImpl(int confinstType, long mViewHandle);
    private native boolean pauseShareImpl(int confinstType);
    private native boolean presenterIsSharingAudioImpl(int confinstType);
    private native void prevPageImpl(int confinstType, long mViewHandle);
    private native void redoImpl(int confinstType, long mViewHandle);
    private native boolean remoteControlCharInputImpl(int confinstType, String str);
    private native boolean remoteControlCharInputImpl(int confinstType, long value, String text);
    private native boolean remoteControlDoubleScrollImpl(int confinstType, float x, float y);
    private native boolean remoteControlDoubleScrollImpl(int confinstType, long value1, int value2, int value3);
    private native boolean remoteControlDoubleTapImpl(int confinstType, float x, float y);
    private native boolean remoteControlDoubleTapImpl(int confinstType, long value, int x, int y);
    private native boolean remoteControlKeyInputImpl(int confinstType, int keyTypeInt);
    private native boolean remoteControlKeyInputImpl(int confinstType, long value, int keyCode);
    private native boolean remoteControlLongPressImpl(int confinstType, float x, float y);
    private native boolean remoteControlLongPressImpl(int confinstType, long value, int x, int y);
    private native boolean remoteControlSingleMoveImpl(int confinstType, float x, float y);
    private native boolean remoteControlSingleMoveImpl(int confinstType, long value, int x, int y);
    private native boolean remoteControlSingleTapImpl(int confinstType, float x, float y);
    private native boolean remoteControlSingleTapImpl(int confinstType, long value, int x, int y);
    private native boolean removePicImpl(int confinstType, long mRenderInfo, int imgId, int layer);
    private native void requestToStopAllShareImpl(int confinstType);
    private native boolean resumeShareImpl(int confinstType);
    private native boolean senderSupportAnnotationImpl(int confinstType, long sharerUserId);
    /**
     * The only static native method here, matching the static Java wrapper that sends no instance
     * type.
     */
    private static native void setAnnotateDisableWhenStopShareImpl();
    private native void setCaptureFrameImpl(int confinstType, int width, int height, int rowStride, ByteBuffer buffer);
    private native boolean setCaptureObjectImpl(int confinstType, boolean shareState);
    private native boolean setCaptureObjectImpl(int confinstType, Object captureObject);
    private native void setColorImpl(int confinstType, long mViewHandle, int color);
    private native void setGLViewSizeImpl(int confinstType, int mSurfaceWidth, int mSurfaceHeight);
    private native boolean setLineWidthImpl(int confinstType, long mViewHandle, int lineWidth);
    private native void setRendererBackgroudColorImpl(int confinstType, long mRenderInfo, int color);
    private native void setToolImpl(int confinstType, long mViewHandle, int value);
    private native boolean showShareContentImpl(int confinstType, long mRenderInfo, long mUserId, boolean enable, boolean isFoldableConfActivity);
    private native boolean startRemoteControlImpl(int confinstType);
    private native void startRemoteControlImpl(int confinstType, long value);
    private native boolean startShareImpl(int confinstType);
    private native boolean stopShareImpl(int confinstType);
    private native boolean stopViewShareContentImpl(int confinstType, long renderInfo, boolean enable);
    private native void switchPageImpl(int confinstType, long mViewHandle, long page);
    private native void unInitializeImpl(int confinstType);
    private native void undoImpl(int confinstType, long mViewHandle);
}

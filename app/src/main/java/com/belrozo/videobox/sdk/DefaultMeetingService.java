/*
 * A default SdkModuleService in which each method does no work and returns a fixed value. Void
 * methods ignore their arguments, boolean queries return false, the two object getters return null
 * and the raw resource getters return 0. The three @NonNull getters build a fresh object on every
 * call, so no state is shared between calls or held by the service.
 */
package com.belrozo.videobox.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;

import androidx.annotation.NonNull;

import com.belrozo.nydus.camera.AbsCameraCapture;
import com.belrozo.videobox.view.video.AbsNewVideoScene;

public class DefaultMeetingService implements SdkModuleService {

    public DefaultMeetingService() {
    }

    @Override
    public void initModules() {

    }

    @Override
    public void releaseModules() {

    }

    @NonNull
    @Override
    public VideoSurfaceCallback getMeetingService() {
        // A new instance is built on each call, so two calls never return the same object and
        // nothing is cached for later calls.
        return new NoOpVideoListener();
    }

    @NonNull
    @Override
    public ConfUiActions getUiActions() {
        return new NoOpActivityListener();
    }

    @NonNull
    @Override
    public UnitFactory getUnitFactory() {
        return new DefaultShareController();
    }

    @Override
    public void setCameraCapture(AbsCameraCapture capture) {

    }

    @Override
    public void onAudioSourceTypeChanged(int type) {

    }

    @Override
    public void setVideoMode(int mode) {

    }

    /**
     * Callers that branch on conference-room state always get false here, whatever has been called
     * before.
     */
    @Override
    public boolean isInConfRoom() {
        return false;
    }

    @Override
    public void leaveMeetingRoom() {

    }

    /**
     * Returns false for every context and url without reading either argument.
     */
    @Override
    public boolean openSchemeLink(Context context, String url) {
        return false;
    }

    @Override
    public boolean handleReturnToConfNotify(Context context, Intent intent) {
        return false;
    }

    @Override
    public void startScreenShareService() {

    }

    @Override
    public void stopScreenShareService() {

    }

    @Override
    public boolean isToolbarHidden() {
        return false;
    }

    @Override
    public void showConfNotification(@NonNull Context context, boolean isShow) {

    }

    /**
     * Returns null, so callers of getSettingIcon and getMediaProjection must cope with having no
     * value.
     */
    @Override
    public Bitmap getSettingIcon() {
        return null;
    }

    @Override
    public boolean isCameraAllowed() {
        return false;
    }

    @Override
    public boolean hasPendingTask() {
        return false;
    }

    /**
     * The runnable is neither run nor stored, so any work posted through this method does not
     * happen.
     */
    @Override
    public void postUiTask(Runnable runnable) {

    }

    @Override
    public MediaProjection getMediaProjection() {
        return null;
    }

    @Override
    public int getChatSdkRawRes() {
        // Zero is returned by all three raw resource getters, and zero is never a valid Android
        // resource id.
        return 0;
    }

    @Override
    public int getVideoSdkRawRes() {
        return 0;
    }

    @Override
    public int getVideoNeonSdkRawRes() {
        return 0;
    }

    @Override
    public void registerFlushLogOnPause() {

    }

    @Override
    public void onVideoSceneChanged2(AbsNewVideoScene oldScene, AbsNewVideoScene newScene) {

    }
}

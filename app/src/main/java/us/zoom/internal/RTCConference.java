/*
 * Lazily created singleton that holds one raw-data helper each for share, video and audio. It also
 * holds the flags the helpers read when starting: the audio helper reads getAudioFlag and the
 * share helper reads getShareFlag, each turned into 1 or 0. As a VideoSurfaceCallback, prepare
 * starts native raw data and release stops it only if prepare ran since the last release. isReady
 * reports the video helper's state. Creating the instance builds all three helpers, and the audio
 * and share helpers register conference listeners in their constructors.
 */
package us.zoom.internal;

import com.belrozo.videobox.sdk.VideoSurfaceCallback;

public class RTCConference implements VideoSurfaceCallback {
    /**
     * Volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    private static volatile RTCConference instance;
    private native void startRawDataImpl();

    private native void stopRawDataImpl();

    private RTCShareRawDataHelper shareDataHelper;
    private RTCVideoRawDataHelper videoDataHelper;
    private RTCAudioRawDataHelper audioDataHelper;
    private boolean audioFlag = false;
    private boolean videoFlag = false;
    private boolean shareFlag = false;
    /**
     * Guards release, so stopRawDataImpl runs only after a prepare.
     */
    private boolean rawDataStarted = false;

    public static RTCConference getInstance(){
        if(instance==null){
            synchronized (RTCConference.class){
                if(instance==null){
                    instance = new RTCConference();
                }
            }
        }
        return instance;
    }



    private RTCConference() {
        shareDataHelper = new RTCShareRawDataHelper();
        videoDataHelper = new RTCVideoRawDataHelper();
        audioDataHelper = new RTCAudioRawDataHelper();
    }

    public boolean getAudioFlag() {
        return audioFlag;
    }

    public void setAudioFlag(boolean flag) {
        audioFlag = flag;
    }

    public boolean getVideoFlag() {
        return videoFlag;
    }

    public void setVideoFlag(boolean flag) {
        videoFlag = flag;
    }

    public boolean getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(boolean shareFlag) {
        this.shareFlag = shareFlag;
    }

    public RTCShareRawDataHelper getShareDataHelper() {
        return shareDataHelper;
    }

    public RTCVideoRawDataHelper getVideoDataHelper() {
        return videoDataHelper;
    }

    public RTCAudioRawDataHelper getAudioDataHelper() {
        return audioDataHelper;
    }

    @Override
    public void prepare() {
        // The flag is set before the native start, so a later release calls stopRawDataImpl once.
        rawDataStarted = true;
        startRawDataImpl();
    }

    @Override
    public void release() {
        // A release without a prior prepare, or a second release in a row, returns here without
        // calling native code.
        if(!rawDataStarted){
            return;
        }
        stopRawDataImpl();
        rawDataStarted = false;
    }

    @Override
    public boolean isReady() {
        // Readiness depends only on the video helper, not on the audio or share helpers.
        return getVideoDataHelper().isStarted();
    }

}

package com.belrozo.videobox.conference.module;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.audio.AudioStatusMgr;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.CmmUser;

import org.webrtc.voiceengine.VoiceEngineCompat;

import java.lang.ref.WeakReference;

import us.zoom.androidlib.util.HeadsetUtil;

/**
 * My meeting audio as the meeting screen sees it: the route through the audio status manager
 * (speaker, earpiece, wired or Bluetooth headset), the system audio mode, and whether the
 * recording notice was shown for the recording that runs.
 */
public class ConfAudioManager {

    /** My audio type when I have no audio connected. */
    private static final long AUDIO_TYPE_NONE = 2;

    @Nullable
    private static ConfAudioManager instance;

    @Nullable
    private WeakReference<Activity> mActivity;
    private boolean mRecordingNoticeShown;

    @NonNull
    public static synchronized ConfAudioManager getInstance() {
        if (instance == null) {
            instance = new ConfAudioManager();
        }
        return instance;
    }

    private ConfAudioManager() {
    }

    /**
     * Starts following calls, headsets and audio focus when the meeting starts.
     */
    public void initialize() {
        AudioStatusMgr.getInstance().start();
    }

    public void attach(@NonNull Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void unregisterActivity(@NonNull Activity activity) {
        if (mActivity != null && mActivity.get() == activity) {
            mActivity = null;
        }
    }

    /**
     * Phone calls can be followed only with the phone state permission, so they are followed
     * again once it is granted.
     */
    public void onPhoneStatePermissionGranted() {
        AudioStatusMgr audioStatusMgr = AudioStatusMgr.getInstance();
        audioStatusMgr.unregisterPhoneStateListener();
        HeadsetUtil.getInstance().removeListener(audioStatusMgr);
        audioStatusMgr.start();
    }

    /**
     * Sets the system audio mode (AudioManager.MODE_*), e.g. back to normal after a ring tone.
     */
    public void updateAudioMode(int mode) {
        AudioManager audioManager = (AudioManager) VideoBoxApplication.getNonNullInstance()
                .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(mode);
        }
    }

    /**
     * Routes my audio to the given source type: 0 speaker, 1 earpiece, 2 wired headset,
     * 3 Bluetooth headset.
     */
    public void setAudioRoute(int route) {
        AudioStatusMgr.getInstance().setPreferAudioType(route);
    }

    public int getAudioSourceType() {
        return AudioStatusMgr.getInstance().getAudioSourceType();
    }

    /**
     * The route can be switched for computer audio on a device with an earpiece or a headset.
     */
    public boolean canSwitchAudioSource() {
        HeadsetUtil headsetUtil = HeadsetUtil.getInstance();
        boolean hasOtherRoute = VoiceEngineCompat.isFeatureTelephonySupported(VideoBoxApplication.getNonNullInstance())
                || headsetUtil.isBluetoothHeadsetOn() || headsetUtil.isWiredHeadsetOn();
        return hasOtherRoute && getMyAudioType() == 0;
    }

    public boolean isAudioConnected() {
        return getMyAudioType() != AUDIO_TYPE_NONE;
    }

    public boolean isRecordingNoticeShown() {
        return mRecordingNoticeShown;
    }

    public void setRecordingNoticeShown(boolean shown) {
        mRecordingNoticeShown = shown;
    }

    /**
     * A recording that ended takes its notice with it, so the next recording shows it again.
     */
    public void setRecordingState(boolean recording) {
        if (!recording) {
            mRecordingNoticeShown = false;
        }
    }

    private long getMyAudioType() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return AUDIO_TYPE_NONE;
        }
        ConfAppProtos.CmmAudioStatus status = myself.getAudioStatusObj();
        return status == null ? AUDIO_TYPE_NONE : status.getAudiotype();
    }
}

/*
 * Routes conference audio to a Bluetooth headset, using either a SCO voice link or an A2DP
 * fallback. startBluetoothHeadset does one of two things. It can arm a retry countdown and post
 * scoStartRunnable, which polls HeadsetUtil until SCO audio is up or the countdown is spent. When
 * SCO is unsupported, it instead saves the current AudioManager mode and switches to normal mode.
 * stopBluetoothHeadset undoes whichever path ran, and the notify methods react to SCO drops and
 * headset changes. All these paths share scoCountDown, scoAudioOn and savedAudioMode, and each
 * reports its outcome to the current AudioSessionMgr.
 */
package com.belrozo.videobox.conference.module;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.mainboard.Mainboard;

import org.webrtc.voiceengine.VoiceEngineCompat;

import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;

public class BluetoothStatusMgr {

    /**
     * With SCO_RETRY_COUNT this bounds the wait: the runnable runs at once and then every 3000 ms,
     * so a count of 4 calls startBluetoothSco at 0, 3, 6 and 9 seconds and gives up on the run at
     * 12 seconds.
     */
    private static final long SCO_RETRY_DELAY_MS = 3000;
    private static final int SCO_RETRY_COUNT = 4;

    private final static String TAG = "ZmBTStatusMgr";
    @NonNull
    private static BluetoothStatusMgr instance = new BluetoothStatusMgr();

    @NonNull
    private Handler handler = new Handler();


    /**
     * remaining attempts to start SCO
     */

    private int scoCountDown = 0;

    /**
     * -1 means no mode is saved; any other value is the mode captured on entering the A2DP path,
     * restored and reset by stopBluetoothHeadset.
     */
    private int savedAudioMode = -1;
    private AudioManager audioManager;
    /**
     * whether in A2DP mode, set when the device does not support SCO
     */
    private boolean a2dpMode;
    private boolean scoAudioOn = false;
    /**
     * Only resetScoUnexpectedDisconnectTimes or a fresh instance clears this count.
     */
    private int scoUnexpectedDisconnectTimes = 0;

    @NonNull
    private Runnable scoStartRunnable = new Runnable() {
        @Override
        public void run() {
            final Mainboard mainboard = Mainboard.getMainboard();
            // Returning here ends the retry chain, since nothing is reposted.
            if (mainboard == null || !mainboard.isSDKConfAppCreated()) {
                return;
            }
            if (HeadsetUtil.getInstance().isBluetoothHeadsetOn()) {
                // Zeroing the countdown on success makes isScoStarting false, and with scoAudioOn
                // true startBluetoothHeadset will not restart the chain.
                if (HeadsetUtil.getInstance().isBluetoothScoAudioOn()) {
                    ZMLog.i(TAG, "mRunnableStartSco, started");
                    scoAudioOn = true;
                    scoCountDown = 0;
                    AudioSessionMgr sessionMgr = ConfInstMgr.getInstance().getCurrentAudioObj();
                    if (sessionMgr != null) {
                        sessionMgr.notifyVoiceSwitchedToHeadsetOrEarSpeaker(true);
                    }
                    return;
                }
                scoCountDown--;
                // Reached on the run that finds the countdown already at zero, the fifth run at 12
                // seconds with the default constants.
                if (scoCountDown < 0) {
                    // start sco failed, fall back to A2DP mode
                    ZMLog.i(TAG, "mRunnableStartSco, start failed");
                    HeadsetUtil.getInstance().stopBluetoothSco();
                    VoiceEngineCompat.blacklistBluetoothSco(true);
                    startBluetoothHeadset();
                    return;
                }

                // retry starting SCO until the countdown runs out
                if (!scoAudioOn) {
                    ZMLog.i(TAG, "mRunnableStartSco, startBluetoothSco mStartScoCountDown =%d", scoCountDown);
                    HeadsetUtil.getInstance().startBluetoothSco();
                }
                // Reposting keeps the chain alive; only removeCallbacks in the stop,
                // headset-change and clear paths cuts it short.
                handler.postDelayed(scoStartRunnable, SCO_RETRY_DELAY_MS);
                return;
            } else if (scoAudioOn) {
                HeadsetUtil.getInstance().stopBluetoothSco();
                scoAudioOn = false;
            }
            // No headset is on, so any pending countdown is dropped.
            scoCountDown = 0;
        }
    };

    private BluetoothStatusMgr() {}

    @NonNull
    public static synchronized BluetoothStatusMgr getInstance() {
        return instance;
    }

    private boolean isScoSupported() {
        return VoiceEngineCompat.isBluetoothScoSupported();
    }

    /**
     * The stop is wrapped in a catch so a failure there still lets HeadsetUtil be cleared and the
     * instance replaced.
     */
    public void clearInstance() {
        handler.removeCallbacks(scoStartRunnable);

        // release bluetooth SCO
        try {
            if (HeadsetUtil.getInstance().isBluetoothScoAudioOn()) {
                HeadsetUtil.getInstance().stopBluetoothSco();
            }
        } catch (Exception e) {
            ZMLog.e(TAG, "clearInstance stopBluetoothSco " + e.toString());
        }
        HeadsetUtil.getInstance().clear();
        instance = new BluetoothStatusMgr();
    }

    /**
     * Returns early while SCO is starting or on, so repeated calls do not reset the retry budget;
     * needs an AudioManager and a Bluetooth headset reported on.
     */
    public void startBluetoothHeadset() {
        if (audioManager == null) {
            audioManager = (AudioManager) VideoBoxApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager == null) {
            return;
        }
        if (!HeadsetUtil.getInstance().isBluetoothHeadsetOn()) {
            return;
        }

        if (isScoSupported()) {

            if (scoCountDown > 0 || scoAudioOn) {
                return;
            }
            ZMLog.i(TAG, "startBluetoothHeadset, startBluetoothSco");
            scoCountDown = SCO_RETRY_COUNT;
            a2dpMode = false;

            // Removing first keeps a single pending copy, and post runs the first check
            // immediately instead of after the delay.
            handler.removeCallbacks(scoStartRunnable);
            handler.post(scoStartRunnable);
        } else {
            a2dpMode = true;
            HeadsetUtil.getInstance().enterA2dpMode();
            ZMLog.i(TAG, "startBluetoothHeadset, the device does not support sco");

            // save the current audio mode once, then switch to normal mode
            if (savedAudioMode < 0) {
                // Guarded so a second call in A2DP mode does not overwrite the original mode with
                // the MODE_NORMAL set below.
                savedAudioMode = audioManager.getMode();
            }
            try {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            } catch (Exception e) {
                ZMLog.e(TAG, "SetAudioMode got an exception, catched-->");
                ZMLog.e(TAG, e.getMessage());
            }
            AudioSessionMgr sessionMgr = ConfInstMgr.getInstance().getCurrentAudioObj();
            if (sessionMgr != null) {
                sessionMgr.notifyVoiceSwitchedToHeadsetOrEarSpeaker(true);
            }
        }
    }

    /**
     * Returns without changing anything only when no AudioManager can be obtained; otherwise it
     * always cancels retries and reports voice off the headset.
     */
    public void stopBluetoothHeadset() {
        if (audioManager == null) {
            audioManager = (AudioManager) VideoBoxApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager == null) {
            return;
        }
        handler.removeCallbacks(scoStartRunnable);
        scoCountDown = 0;

        if (isScoSupported()) {
            if (scoAudioOn) {
                ZMLog.i(TAG, "handleBluetooth(), stopBluetoothSco");
                // scoAudioOn is cleared even when HeadsetUtil already reports SCO off.
                if (HeadsetUtil.getInstance().isBluetoothScoAudioOn()) {
                    HeadsetUtil.getInstance().stopBluetoothSco();
                }
                scoAudioOn = false;
            }
        } else {
            // restore the audio mode saved when entering A2DP mode
            if (savedAudioMode >= 0) {
                try {
                    audioManager.setMode(savedAudioMode);
                } catch (Exception e) {
                    ZMLog.e(TAG, "SetAudioMode got an exception, catched-->");
                    ZMLog.e(TAG, e.getMessage());
                }
                savedAudioMode = -1;
            }
        }
        AudioSessionMgr sessionMgr = ConfInstMgr.getInstance().getCurrentAudioObj();
        if (sessionMgr != null) {
            sessionMgr.notifyVoiceSwitchedToHeadsetOrEarSpeaker(false);
        }
    }

    /**
     * Example: SCO unsupported and savedAudioMode still -1 gives false, since A2DP was never
     * entered or was already stopped.
     */
    public boolean isScoActive() {
        return (isScoSupported() && scoAudioOn) || (!isScoSupported() && savedAudioMode >= 0);
    }

    /**
     * Only an on-to-off change that is not forced counts as unexpected. It must also come outside
     * a retry countdown, with the loudspeaker not preferred (status 1), a Bluetooth headset on and
     * audio connected. Example: the third such drop makes the count 3, above 2, so SCO is
     * blacklisted before the restart.
     */
    public void notifyBluetoothScoAudioStatus(boolean isOn, boolean forceStop) {
        ZMLog.i(TAG, "notifyBluetoothScoAudioStatus=%b", isOn);
        boolean mbOldScoAudioOn = scoAudioOn;
        scoAudioOn = isOn;
        AudioSessionMgr sessionMgr = ConfInstMgr.getInstance().getCurrentAudioObj();

        if (forceStop || !mbOldScoAudioOn || isOn
                || scoCountDown != 0
                || sessionMgr == null
                || sessionMgr.getPreferedLoudSpeakerStatus() == 1
                || !HeadsetUtil.getInstance().isBluetoothHeadsetOn()
                || !ConfAudioManager.getInstance().isAudioConnected()) {
            return;
        }

        scoUnexpectedDisconnectTimes++;
        ZMLog.i(TAG, "notifyBluetoothScoAudioStatus, mScoUnexpectedDisconnectTimes=%d", scoUnexpectedDisconnectTimes);
        if (scoUnexpectedDisconnectTimes > 2) {
            ZMLog.i(TAG, "notifyBluetoothScoAudioStatus, fallback to A2DP mode");
            VoiceEngineCompat.blacklistBluetoothSco(true);
        }
        startBluetoothHeadset();
    }

    /**
     * Update bluetooth headset status after a bluetooth or wired headset connection change.
     */
    public void notifyHeadsetStatusChanged(boolean hasBluetooth, boolean hasHeadset) {
        ZMLog.i(TAG, "notifyHeadsetStatusChanged, bluetoothConnected=%b, headsetConneccted=%b",
                hasBluetooth, hasHeadset);
        // Only a Bluetooth loss lifts the SCO blacklist and stops the retry chain, so the next
        // headset starts fresh.
        if (!hasBluetooth) {
            // reset A2PD mode when bluetooth headset disconnected
            a2dpMode = false;
            VoiceEngineCompat.blacklistBluetoothSco(false);
            handler.removeCallbacks(scoStartRunnable);
            scoCountDown = 0;
        }
        //bluetooth or head set still active?
        boolean isHeadsetOn = hasBluetooth || hasHeadset;
        AudioSessionMgr sessionMgr = ConfInstMgr.getInstance().getCurrentAudioObj();
        // The proximity wake lock is held only with a session, the loudspeaker off and no headset
        // of either kind.
        if (sessionMgr != null && !sessionMgr.getLoudSpeakerStatus() && !isHeadsetOn) {
            ZmUIUtils.startProximityScreenOffWakeLock(VideoBoxApplication.getInstance());
        } else {
            ZmUIUtils.stopProximityScreenOffWakeLock();
        }
    }

    //Check if the bluetooth sco is very likely starting
    public boolean isScoStarting() {
        // Positive only while the retry chain runs; success, failure and stop leave it at zero or
        // below.
        return scoCountDown > 0;
    }

    public void notifyWiredHeadsetStatus() {
        if (audioManager == null) {
            audioManager = (AudioManager) VideoBoxApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager == null) {
            return;
        }
        a2dpMode = false;
        AudioSessionMgr sessionMgr = ConfInstMgr.getInstance().getCurrentAudioObj();
        if (sessionMgr != null) {
            sessionMgr.notifyVoiceSwitchedToHeadsetOrEarSpeaker(HeadsetUtil.getInstance().isWiredHeadsetOn());
        }
    }

    public void resetScoUnexpectedDisconnectTimes() {
        this.scoUnexpectedDisconnectTimes = 0;
    }

    public boolean isA2dpMode() {
        return a2dpMode;
    }
}

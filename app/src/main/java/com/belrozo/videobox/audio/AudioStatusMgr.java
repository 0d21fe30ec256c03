/*
 * Keeps a conference's audio session in step with phone calls, headset and Bluetooth changes, and
 * audio focus, from one shared instance. start() registers a call-state listener, joins the
 * headset listener set and requests focus; release() removes the call listener and abandons focus.
 * Call callbacks pause playout and the microphone on off-hook and restore them on idle. Focus and
 * headset callbacks re-run the routing choice between speaker, Bluetooth and wired output. Every
 * routing change ends in updateAudioSourceType, which recomputes the published source type. Shared
 * boolean flags record who stopped audio, so each resume path restarts only what its own pause
 * stopped.
 */
package com.belrozo.videobox.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.PtBroadcastMessage;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ContextGroupSessionMgr;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.message.ConfNativeMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.sdk.SdkHolder;

import org.webrtc.voiceengine.VoiceEngineCompat;
import org.webrtc.voiceengine.VoiceEngineMode;

import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmDeviceWhitelistUtils;
import us.zoom.androidlib.utils.ZmNotificationUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class AudioStatusMgr implements HeadsetUtil.IHeadsetConnectionListener {
    /**
     * Built in the static block when the class loads, so getInstance never returns null.
     */
    private static AudioStatusMgr mInstance;
    private static final String TAG = "ZmAudioStatusMgr";
    /**
     * Set by setInConf or by conference event type 5 in onConfEvent. While false, the call, pause
     * and resume paths skip the session.
     */
    private boolean mInConf;
    /**
     * Seeded from the current call state when a listener is registered, then set by
     * onPhoneCallOffHook and cleared by onPhoneCallIdle. While true, onHeadsetStatusChanged does
     * nothing and the routing methods only pause.
     */
    private boolean mInPhoneCall;
    /**
     * Set when a call stopped playout, by onPhoneCallOffHook or by the in-call branch of the
     * routing methods. onPhoneCallIdle resumes only when it is set, pauseAudio returns early while
     * it is set, and the in-call routing branch stops audio only while it is clear, so audio is
     * stopped once per call.
     */
    private boolean mAudioStoppedByCallOffHook;
    /**
     * Set only when a pause for a call found an unmuted type-0 microphone. It is cleared by
     * onPhoneCallIdle, or by onUserAudioTypeChanged when it restarts audio itself.
     */
    private boolean mNeedRestartAudio;
    /**
     * Set when losing focus stopped an unmuted type-0 microphone; the next focus gain starts audio
     * again and clears it.
     */
    private boolean mNeedStartAudioOnGain;
    /**
     * True only while this class has lowered the ringer to vibrate, so revertRingerMode leaves
     * ringer settings it did not make alone.
     */
    private boolean mRingerModeChanged;
    private boolean mEnabled;
    /**
     * -1 means no preference. setPreferAudioType stores it; updateAudioRoute lets Bluetooth win
     * over a wired headset only when it is 3 or -1.
     */
    private int mPreferAudioType;
    /**
     * Computed by updateAudioSourceType from speaker, SCO and headset state; getAudioSourceType
     * exposes it.
     */
    private int mAudioSourceType;
    /**
     * Written alongside mAudioSourceType: 0 whenever speaker is off, -1 when no source choice
     * applies, and the headset kind when the speaker is on.
     */
    private int mPrevAudioSourceType;
    
    @NonNull
    private Handler mHandler;
    
    @Nullable
    private PhoneStateListener mPhoneStateListener;
    /**
     * Created lazily by the first requestAudioFocus. Until then isAudioFocusGranted is false and
     * setAudioFocusGranted does nothing.
     */
    private AudioFocusHelper mAudioFocusHelper;
    /**
     * Set by pauseAudio when it stopped a live microphone; resumeAudio restarts the microphone
     * only when this is set.
     */
    private boolean mIsAudioStoppedByCall;
    /**
     * Set by pauseAudio only inside a conference; resumeAudio returns at once unless it is set.
     */
    private boolean mIsAudioStoppedByUser;
    
    static {
        mInstance = new AudioStatusMgr();
    }
    
    private AudioStatusMgr() {
        this.mInConf = false;
        this.mInPhoneCall = false;
        this.mAudioStoppedByCallOffHook = false;
        this.mNeedRestartAudio = false;
        this.mNeedStartAudioOnGain = false;
        this.mRingerModeChanged = false;
        this.mEnabled = false;
        this.mPreferAudioType = -1;
        this.mAudioSourceType = 0;
        this.mPrevAudioSourceType = 0;
        // The no-argument Handler binds to the looper of the thread that loads this class, and
        // throws if that thread has none. Delayed route updates therefore run on that thread.
        this.mHandler = new Handler();
        this.mPhoneStateListener = null;
        this.mIsAudioStoppedByCall = false;
        this.mIsAudioStoppedByUser = false;
    }
    
    public static AudioStatusMgr getInstance() {
        return AudioStatusMgr.mInstance;
    }
    
    /**
     * Default listener, used when registerPhoneStateListener does not pick the ringer variant. In
     * this variant, ringing routes through onPhoneCallOffHook, so mInPhoneCall turns true before
     * the call is answered.
     */
    private void initPhoneStateListener() {
        // "phone" is the Context.TELEPHONY_SERVICE name. On a device with no telephony service the
        // method returns without registering, and mInPhoneCall keeps its value.
        final TelephonyManager telephonyManager = (TelephonyManager)VideoBoxApplication.getInstance().getSystemService("phone");
        if (telephonyManager == null) {
            return;
        }
        // Only off-hook counts as in a call at registration. A phone that is merely ringing at
        // that moment is not counted.
        this.mInPhoneCall = telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;
        final PhoneStateListener listener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(final int state, final String phoneNumber) {
                super.onCallStateChanged(state, phoneNumber);
                if (state != TelephonyManager.CALL_STATE_IDLE) {
                    // This reads as RINGING || (OFFHOOK && !DnD). Ringing always pauses
                    // conference audio. Going off-hook only does so outside do-not-disturb mode.
                    if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK && !ZmNotificationUtils.isInDnDMode(VideoBoxApplication.getGlobalContext())) {
                        AudioStatusMgr.this.onPhoneCallOffHook();
                    }
                }
                else {
                    // Idle clears mInPhoneCall and restores audio only if onPhoneCallOffHook had
                    // stopped it.
                    AudioStatusMgr.this.onPhoneCallIdle();
                }
            }
            
            // Data connection changes are subscribed to as well, but this callback ignores them.
            @Override
            public void onDataConnectionStateChanged(final int state, final int networkType) {
            }
        };
        this.mPhoneStateListener = listener;
        try {
            // A failed listen is only logged. mPhoneStateListener is already set by then, so
            // unregisterPhoneStateListener will still try to remove it.
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
        }
        catch (Exception ex) {
            ZMLog.e(AudioStatusMgr.TAG, ex, null);
        }
    }
    
    /**
     * Runs on command 23 for the local user, after each object it needs is present. It first posts
     * the UI command. For audio type 1 it may restart a microphone left waiting by a call and
     * sends broadcast 17. Type 0 re-runs routing; any other type, 1 included, stops the proximity
     * screen-off wake lock.
     */
    private void onUserAudioTypeChanged() {
        final ConfMgr confInstance = ConfMgr.getInstance();
        final CmmUser myself = confInstance.getMyself();
        if (myself == null) {
            return;
        }
        final ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
        if (audioStatusObj == null) {
            return;
        }
        final AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
        if (audioObj == null) {
            return;
        }
        ContextGroupSessionMgr.getInstance().processUICommand(new ConfUICmd(ZmConfUICmdType.MY_AUDIO_TYPE_CHANGED, null));
        final long audiotype = audioStatusObj.getAudiotype();
        if (audiotype == 1L) {
            ZMLog.d(AudioStatusMgr.TAG, "onUserAudioTypeChanged, my audio is switched to telephony. mIsAudioStoppedByCallOffHook=%b, isMuted=%b", new Object[] { this.mAudioStoppedByCallOffHook, audioStatusObj.getIsMuted() });
            // This restart exists because onPhoneCallIdle restarts only for audio type 0. Clearing
            // the flag here keeps idle from starting audio a second time.
            if (this.mNeedRestartAudio && audioStatusObj.getIsMuted()) {
                audioObj.startAudio();
                this.mNeedRestartAudio = false;
            }
            ZmPtBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new PtBroadcastMessage(17, null));
        }
        if (audiotype == 0L) {
            this.updateAudioRoute();
        }
        else {
            ZmUIUtils.stopProximityScreenOffWakeLock();
        }
    }
    
    /**
     * Chosen on Android 9 and later for devices on the ringer-mode whitelist. Ringing does not
     * reach onPhoneCallOffHook here, so mInPhoneCall stays false until the call is answered.
     */
    private void initPhoneStateListenerForRinger() {
        final TelephonyManager telephonyManager = (TelephonyManager)VideoBoxApplication.getInstance().getSystemService("phone");
        if (telephonyManager == null) {
            return;
        }
        this.mInPhoneCall = telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;
        final PhoneStateListener listener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(final int state, final String phoneNumber) {
                super.onCallStateChanged(state, phoneNumber);
                // This is the ringer variant. Ringing drops the ringer to vibrate. Off-hook
                // restores it and pauses conference audio. Idle restores it and resumes.
                if (state != TelephonyManager.CALL_STATE_IDLE) {
                    if (state != TelephonyManager.CALL_STATE_RINGING) {
                        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                            // The ringer is restored before the pause, so the lowered ringer never
                            // outlives the ringing phase.
                            AudioStatusMgr.this.revertRingerMode();
                            AudioStatusMgr.this.onPhoneCallOffHook();
                        }
                    }
                    else {
                        AudioStatusMgr.this.setRingerModeSilent();
                    }
                }
                else {
                    AudioStatusMgr.this.revertRingerMode();
                    AudioStatusMgr.this.onPhoneCallIdle();
                }
            }
            
            @Override
            public void onDataConnectionStateChanged(final int state, final int networkType) {
            }
        };
        this.mPhoneStateListener = listener;
        try {
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
        }
        catch (Exception ex) {
            ZMLog.e(AudioStatusMgr.TAG, ex, null);
        }
    }
    
    /**
     * Only one variant is registered per call. Calling it again replaces mPhoneStateListener
     * without removing the earlier registration.
     */
    private void registerPhoneStateListener() {
        if (ZmOsUtils.isAtLeastP() && ZmDeviceWhitelistUtils.isInRingerModeWhiteList()) {
            this.initPhoneStateListenerForRinger();
        }
        else {
            this.initPhoneStateListener();
        }
    }
    
    /**
     * Recomputes the source pair after every routing or call change. Example: telephony supported,
     * speaker on, no SCO, wired headset in gives type 0 and previous 2. Speaker off with the same
     * wired headset gives type 2 and previous 0. VoiceEngineMode 3, or a device with neither
     * telephony nor a headset, gives 0 and -1.
     */
    private void updateAudioSourceType() {
        final AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
        if (audioObj == null) {
            return;
        }
        final boolean inWebinarAttendeeVoipOnlyMode = VoiceEngineMode.getMode() == 3;
        final boolean hasTelephonyFeature = ZmDeviceUtils.isFeatureTelephonySupported((Context)VideoBoxApplication.getInstance());
        final HeadsetUtil instance = HeadsetUtil.getInstance();
        final boolean b = instance.isBluetoothHeadsetOn() || instance.isWiredHeadsetOn();
        // The old type is kept so the native message below is sent only on a change.
        final int mAudioSourceType = this.mAudioSourceType;
        if (!inWebinarAttendeeVoipOnlyMode && (hasTelephonyFeature || b)) {
            // The speaker branch is taken when the speaker is on, unless SCO audio is both on and
            // supported. In that case SCO wins and the type becomes 3.
            if (audioObj.getLoudSpeakerStatus() && (!instance.isBluetoothScoAudioOn() || !VoiceEngineCompat.isBluetoothScoSupported())) {
                this.mAudioSourceType = 0;
                if (instance.isBluetoothHeadsetOn()) {
                    this.mPrevAudioSourceType = 0;
                }
                else if (HeadsetUtil.getInstance().isWiredHeadsetOn()) {
                    this.mPrevAudioSourceType = 2;
                }
                else {
                    this.mPrevAudioSourceType = 1;
                }
            }
            else {
                if (instance.isBluetoothScoAudioOn() && VoiceEngineCompat.isBluetoothScoSupported()) {
                    this.mAudioSourceType = 3;
                }
                else if (instance.isBluetoothHeadsetOn() && (audioObj.ismIsUseA2dpMode() || audioObj.isStarttingSco())) {
                    this.mAudioSourceType = 3;
                }
                else if (HeadsetUtil.getInstance().isWiredHeadsetOn()) {
                    this.mAudioSourceType = 2;
                }
                else {
                    this.mAudioSourceType = 1;
                }
                this.mPrevAudioSourceType = 0;
            }
        }
        else {
            this.mAudioSourceType = 0;
            this.mPrevAudioSourceType = -1;
        }
        if (mAudioSourceType != this.mAudioSourceType) {
            ContextGroupSessionMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.MY_AUDIO_SOURCE_TYPE_CHANGED, Integer.valueOf(this.mAudioSourceType)));
        }
        // Unlike the message above, the SDK is notified on every call, even when the type did not
        // change.
        SdkHolder.getInstance().onAudioSourceTypeChanged(this.mAudioSourceType);
    }
    
    /**
     * The grant is recorded first, so isAudioFocusGranted reflects the change even when the rest
     * is skipped. The session is touched only for audio type 0 with a Bluetooth headset connected
     * and the session not in A2DP mode.
     */
    private void handleAudioFocus(final boolean gain) {
        ZMLog.d(AudioStatusMgr.TAG, "handleAudioFocus: audioType = " + ConfLeaveHelper.getAudioType() + ", btOn = " + HeadsetUtil.getInstance().isBluetoothHeadsetOn() + ", gain = " + gain);
        this.setAudioFocusGranted(gain);
        if (ConfLeaveHelper.getAudioType() != 0L) {
            return;
        }
        if (!HeadsetUtil.getInstance().isBluetoothHeadsetOn()) {
            return;
        }
        final AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
        if (audioObj == null || audioObj.ismIsUseA2dpMode()) {
            return;
        }
        if (gain) {
            // Gaining focus clears the SCO disconnect count and the SCO blacklist before playout
            // restarts, so the later route update may start Bluetooth again.
            audioObj.resetScoUnexpectedDisconnectTimes();
            VoiceEngineCompat.blacklistBluetoothSco(false);
            audioObj.startPlayout();
            if (this.mNeedStartAudioOnGain) {
                audioObj.startAudio();
                this.mNeedStartAudioOnGain = false;
            }
            // If the platform reports SCO off, the Bluetooth route is stopped now. The delayed
            // update then calls startBluetoothHeadset again when updateAudioRoute's conditions
            // hold, and focus is now granted.
            if (VideoBoxApplication.getGlobalContext() != null && !((AudioManager)VideoBoxApplication.getGlobalContext().getSystemService("audio")).isBluetoothScoOn()) {
                audioObj.stopBluetoothHeadset();
            }
            this.mHandler.postDelayed((Runnable)new Runnable() {
                @Override
                public void run() {
                    AudioStatusMgr.this.updateAudioRoute();
                }
            }, 1000L);
        }
        else {
            // On loss, playout always stops, but the microphone is paused only when it was live.
            // Only then is it restarted on gain.
            audioObj.stopPlayout();
            final CmmUser myself = ConfMgr.getInstance().getMyself();
            if (myself == null) {
                return;
            }
            final ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
            if (audioStatusObj == null) {
                return;
            }
            if (audioStatusObj.getAudiotype() == 0L && !audioStatusObj.getIsMuted()) {
                ConfLeaveHelper.pauseAudioSession(audioObj);
                this.mNeedStartAudioOnGain = true;
            }
        }
    }
    
    /**
     * mInPhoneCall is set before any check, so a call that starts outside a conference still
     * blocks headset handling and routes as in-call later.
     */
    private void onPhoneCallOffHook() {
        ZMLog.i(AudioStatusMgr.TAG, "onPhoneCallOffHook");
        this.mInPhoneCall = true;
        final ConfMgr instance = ConfMgr.getInstance();
        if (!instance.isConfConnected() || !this.mInConf) {
            return;
        }
        final AudioSessionMgr audioObj = instance.getAudioObj();
        if (audioObj != null) {
            if (this.mInConf) {
                final CmmUser myself = instance.getMyself();
                if (myself == null) {
                    return;
                }
                final ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
                if (audioStatusObj == null) {
                    return;
                }
                // A muted or non-type-0 microphone is left alone, and mNeedRestartAudio stays
                // false, so idle will not start it.
                if (audioStatusObj.getAudiotype() == 0L && !audioStatusObj.getIsMuted()) {
                    ConfLeaveHelper.pauseAudioSession(audioObj);
                    this.mNeedRestartAudio = true;
                    ZMToast.show((Context)VideoBoxApplication.getInstance(), R.string.zm_msg_audio_stopped_by_call_offhook, Toast.LENGTH_LONG);
                }
                audioObj.setLoudSpeakerStatus(false);
                audioObj.stopPlayout();
                this.mAudioStoppedByCallOffHook = true;
            }
            // Called only when the session object exists. Speaker and playout are off by now, so
            // the recomputed type reflects the call.
            this.updateAudioSourceType();
        }
    }
    
    /**
     * Undoes onPhoneCallOffHook. If the conference dropped during the call, the flags stay set and
     * the session is not touched.
     */
    private void onPhoneCallIdle() {
        ZMLog.i(AudioStatusMgr.TAG, "onPhoneCallIdle");
        this.mInPhoneCall = false;
        if (!this.mAudioStoppedByCallOffHook) {
            return;
        }
        final ConfMgr instance = ConfMgr.getInstance();
        if (!instance.isConfConnected() || !this.mInConf) {
            return;
        }
        final AudioSessionMgr audioObj = instance.getAudioObj();
        if (audioObj != null) {
            final CmmUser myself = instance.getMyself();
            if (myself == null) {
                return;
            }
            audioObj.startPlayout();
            final ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
            if (audioStatusObj == null) {
                return;
            }
            // Audio is restarted only if the call pause found it live (mNeedRestartAudio) and the
            // status now reads muted. A microphone the user changed meanwhile is not forced.
            if (audioStatusObj.getAudiotype() == 0L && this.mNeedRestartAudio && audioStatusObj.getIsMuted()) {
                audioObj.startAudio();
            }
            this.mAudioStoppedByCallOffHook = false;
            this.mNeedRestartAudio = false;
            audioObj.resetScoUnexpectedDisconnectTimes();
            VoiceEngineCompat.blacklistBluetoothSco(false);
            // Routing is re-run 2000 ms later, not at once, and abandonAudioFocus cancels this if
            // it runs first.
            this.mHandler.postDelayed((Runnable)new Runnable() {
                @Override
                public void run() {
                    AudioStatusMgr.this.updateAudioRoute();
                }
            }, 2000L);
        }
    }
    
    /**
     * Returns null when the application context is not yet available; both ringer methods then do
     * nothing.
     */
    @Nullable
    private AudioManager getAudioManager() {
        final Context globalContext = VideoBoxApplication.getGlobalContext();
        if (globalContext != null) {
            return (AudioManager)globalContext.getSystemService("audio");
        }
        return null;
    }
    
    /**
     * Skipped while a wired headset is connected. Any mode other than normal is left as it is and
     * the flag stays false.
     */
    private void setRingerModeSilent() {
        final HeadsetUtil instance = HeadsetUtil.getInstance();
        if (instance.isWiredHeadsetOn()) {
            return;
        }
        try {
            final AudioManager audioManager = this.getAudioManager();
            // Only normal mode is lowered, to vibrate. The flag records that this class
            // made the change, so revertRingerMode touches nothing else.
            if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                this.mRingerModeChanged = true;
                audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                ZMLog.d(AudioStatusMgr.TAG, "Set ringer mode to: 1");
            }
        }
        catch (Exception ex) {
            ZMLog.e(AudioStatusMgr.TAG, ex.toString());
        }
    }
    
    /**
     * Restores normal only if the ringer still reads vibrate. Example: the user switched to silent
     * during the call, so nothing changes and the flag stays true until a later revert finds
     * vibrate.
     */
    private void revertRingerMode() {
        if (!this.mRingerModeChanged) {
            return;
        }
        try {
            final AudioManager audioManager = this.getAudioManager();
            if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                ZMLog.d(AudioStatusMgr.TAG, "Revert ringer mode to: 2");
                this.mRingerModeChanged = false;
            }
        }
        catch (Exception ex) {
            ZMLog.e(AudioStatusMgr.TAG, ex.toString());
        }
    }
    
    /**
     * The order matters. The call listener seeds mInPhoneCall before headset events arrive, and a
     * granted focus request may already run handleAudioFocus, which can post a route update.
     */
    public void start() {
        this.registerPhoneStateListener();
        HeadsetUtil.getInstance().addListener(this);
        this.requestAudioFocus();
    }
    
    public void setEnabled(final boolean mEnabled) {
        this.mEnabled = mEnabled;
    }
    
    public boolean isEnabled() {
        return this.mEnabled;
    }
    
    public boolean isInConf() {
        return this.mInConf;
    }
    
    public void setInConf(final boolean mInConf) {
        this.mInConf = mInConf;
    }
    
    public int getAudioSourceType() {
        return this.mAudioSourceType;
    }
    
    public int getPrevAudioSourceType() {
        return this.mPrevAudioSourceType;
    }
    
    public boolean isInPhoneCall() {
        return this.mInPhoneCall;
    }
    
    public boolean isAudioFocusGranted() {
        return this.mAudioFocusHelper != null && this.mAudioFocusHelper.mFocusGranted;
    }
    
    public void setAudioFocusGranted(final boolean mFocusGranted) {
        if (this.mAudioFocusHelper != null) {
            this.mAudioFocusHelper.mFocusGranted = mFocusGranted;
        }
    }
    
    /**
     * Undoes the call listener and focus from start(); the headset listener added there stays
     * registered.
     */
    protected void release() {
        this.unregisterPhoneStateListener();
        this.abandonAudioFocus();
    }
    
    /**
     * While in a call or not connected, headset changes are ignored here. Any connected headset
     * resets the loudspeaker preference to -1. updateAudioRoute then skips the forced-speaker
     * branch, and its fallback expression turns the speaker off because a headset is on.
     */
    @Override
    public void onHeadsetStatusChanged(final boolean wiredHeadsetOn, final boolean bluetoothHeadsetOn) {
        if (this.mInPhoneCall) {
            return;
        }
        final ConfMgr instance = ConfMgr.getInstance();
        if (!instance.isConfConnected()) {
            return;
        }
        final AudioSessionMgr audioObj = instance.getAudioObj();
        if (audioObj == null) {
            return;
        }
        if (wiredHeadsetOn || bluetoothHeadsetOn) {
            audioObj.setPreferedLoudSpeakerStatus(-1);
        }
        this.updateAudioRoute();
        // The session is told about the headset only after the route is set, so it sees the new
        // routing.
        audioObj.notifyHeadsetStatusChanged(bluetoothHeadsetOn, wiredHeadsetOn);
    }
    
    /**
     * When SCO drops, routing is re-run, which already recomputes the source type. The type is
     * then recomputed again for both cases before the session is notified.
     */
    public void onBluetoothScoAudioStatus(final boolean scoOn) {
        if (!scoOn) {
            this.updateAudioRoute();
        }
        this.updateAudioSourceType();
        final AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
        if (audioObj == null) {
            return;
        }
        audioObj.notifyBluetoothScoAudioStatus(scoOn, this.mInPhoneCall);
    }
    
    /**
     * Has three branches. In a call it stops audio once per call. A loudspeaker preference of 1
     * forces the speaker. Otherwise it chooses Bluetooth, wired or speaker. Example: Bluetooth and
     * wired both on, preference 2, loudspeaker preference -1; the Bluetooth test fails, Bluetooth
     * is stopped, and the speaker is set off. Every branch reaches updateAudioSourceType exactly
     * once.
     */
    public void updateAudioRoute() {
        final ConfMgr instance = ConfMgr.getInstance();
        final AudioSessionMgr audioObj = instance.getAudioObj();
        if (audioObj != null) {
            if (this.mInPhoneCall) {
                // In a call, the microphone is stopped only if unmuted type 0. Speaker and playout
                // are always turned off, and the flag keeps later calls from repeating this.
                if (this.mInConf && !this.mAudioStoppedByCallOffHook) {
                    audioObj.setLoudSpeakerStatus(false);
                    final CmmUser myself = instance.getMyself();
                    if (myself != null) {
                        final ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
                        if (audioStatusObj != null && audioStatusObj.getAudiotype() == 0L && !audioStatusObj.getIsMuted()) {
                            audioObj.stopAudio();
                            this.mNeedRestartAudio = true;
                        }
                    }
                    audioObj.stopPlayout();
                    this.mAudioStoppedByCallOffHook = true;
                }
            }
            else if (audioObj.getPreferedLoudSpeakerStatus() == 1) {
                audioObj.stopBluetoothHeadset();
                audioObj.setLoudSpeakerStatus(true);
            }
            else {
                ZMLog.d(AudioStatusMgr.TAG, "isBluetoothHeadsetOn: " + HeadsetUtil.getInstance().isBluetoothHeadsetOn() + ", ismIsUseA2dpMode: " + audioObj.ismIsUseA2dpMode() + ", mPreferAudioType: " + this.mPreferAudioType);
                // Bluetooth needs a connected headset, no A2DP mode and granted focus, plus either
                // preference 3 or -1 or no wired headset.
                if (HeadsetUtil.getInstance().isBluetoothHeadsetOn() && !audioObj.ismIsUseA2dpMode() && (this.mPreferAudioType == 3 || this.mPreferAudioType == -1 || !HeadsetUtil.getInstance().isWiredHeadsetOn()) && this.isAudioFocusGranted()) {
                    audioObj.startBluetoothHeadset();
                    this.updateAudioSourceType();
                    return;
                }
                audioObj.stopBluetoothHeadset();
                if (audioObj.getPreferedLoudSpeakerStatus() == 0) {
                    audioObj.setLoudSpeakerStatus(false);
                }
                else {
                    // With no preference, the speaker turns on only when no headset is connected
                    // and the conference is connected.
                    audioObj.setLoudSpeakerStatus(!HeadsetUtil.getInstance().isBluetoothHeadsetOn() && !HeadsetUtil.getInstance().isWiredHeadsetOn() && ConfMgr.getInstance().isConfConnected());
                }
            }
        }
        this.updateAudioSourceType();
    }
    
    /**
     * Same shape as updateAudioRoute, but driven by the requested type. The value is stored before
     * the session check, so later routing uses it even if no session exists yet.
     */
    public void setPreferAudioType(final int mPreferAudioType) {
        final ConfMgr instance = ConfMgr.getInstance();
        this.mPreferAudioType = mPreferAudioType;
        final AudioSessionMgr audioObj = instance.getAudioObj();
        if (audioObj != null) {
            if (this.mInPhoneCall) {
                if (this.mInConf && !this.mAudioStoppedByCallOffHook) {
                    audioObj.setLoudSpeakerStatus(false);
                    final CmmUser myself = instance.getMyself();
                    if (myself != null) {
                        final ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
                        if (audioStatusObj != null && audioStatusObj.getAudiotype() == 0L && !audioStatusObj.getIsMuted()) {
                            audioObj.stopAudio();
                            this.mNeedRestartAudio = true;
                        }
                    }
                    audioObj.stopPlayout();
                    this.mAudioStoppedByCallOffHook = true;
                }
            }
            else if (audioObj.getPreferedLoudSpeakerStatus() == 1) {
                audioObj.stopBluetoothHeadset();
                audioObj.setLoudSpeakerStatus(true);
            }
            else {
                // An explicit Bluetooth request skips the focus and A2DP checks that
                // updateAudioRoute applies.
                if (mPreferAudioType == 3 && HeadsetUtil.getInstance().isBluetoothHeadsetOn()) {
                    audioObj.startBluetoothHeadset();
                    this.updateAudioSourceType();
                    return;
                }
                audioObj.stopBluetoothHeadset();
                if (mPreferAudioType == 2) {
                    audioObj.startWiredHeadset();
                }
                if (audioObj.getPreferedLoudSpeakerStatus() == 0) {
                    audioObj.setLoudSpeakerStatus(false);
                }
                else {
                    // Unlike updateAudioRoute, this fallback does not require the conference to be
                    // connected before turning the speaker on.
                    audioObj.setLoudSpeakerStatus(!HeadsetUtil.getInstance().isBluetoothHeadsetOn() && !HeadsetUtil.getInstance().isWiredHeadsetOn());
                }
            }
        }
        this.updateAudioSourceType();
    }
    
    /**
     * Does nothing outside a connected conference; a missing session is logged and nothing is
     * turned on.
     */
    public void tryTurnOnAudioSession() {
        final ConfMgr instance = ConfMgr.getInstance();
        if (!instance.isConfConnected() || !this.mInConf) {
            return;
        }
        final AudioSessionMgr audioObj = instance.getAudioObj();
        if (audioObj == null) {
            ZMLog.e(AudioStatusMgr.TAG, "tryTurnOnAudioSession: get audioMgr failed");
            return;
        }
        audioObj.turnOnOffAudioSession(true);
    }
    
    /**
     * Returns false outside a connected conference or when the session, user or status is missing.
     * For a type other than 0 it reselects the default microphone and returns true whatever the
     * selection returns.
     */
    public boolean switchMicrophone() {
        final ConfMgr instance = ConfMgr.getInstance();
        if (!instance.isConfConnected() || !this.mInConf) {
            return false;
        }
        final AudioSessionMgr audioObj = instance.getAudioObj();
        if (audioObj == null) {
            return false;
        }
        final CmmUser myself = instance.getMyself();
        if (myself == null) {
            return false;
        }
        final ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
        if (audioStatusObj == null) {
            return false;
        }
        if (audioStatusObj.getAudiotype() != 0L) {
            audioObj.unSelectMicrophone();
            audioObj.selectDefaultMicrophone();
            return true;
        }
        // Example with type 0: an unmuted microphone is stopped, and selection succeeds but
        // startAudio fails, so the result is false. If selection fails, startAudio is never
        // called, so a live microphone stays stopped.
        final boolean isMuted = audioStatusObj.getIsMuted();
        if (!isMuted) {
            audioObj.stopAudio();
        }
        audioObj.unSelectMicrophone();
        return audioObj.selectDefaultMicrophone() && (isMuted || audioObj.startAudio());
    }
    
    /**
     * Returns true only for event type 5, which marks the conference joined and routes audio at
     * once.
     */
    protected boolean onConfEvent(@NonNull final ConfEvent confEvent) {
        if (confEvent.getEventType() == 5) {
            this.mInConf = true;
            this.updateAudioRoute();
            return true;
        }
        return false;
    }
    
    /**
     * Commands 23, 10 and 82 return true even for other users, but only the local user's commands
     * act. 23 handles an audio type change; 10 and 82 post an audio status UI command carrying
     * value.
     */
    protected boolean onConfCmd(final int cmd, final boolean isMyself, final int value) {
        if (cmd == 23) {
            if (isMyself) {
                this.onUserAudioTypeChanged();
            }
            return true;
        }
        if (cmd != 10 && cmd != 82) {
            return false;
        }
        if (isMyself) {
            ContextGroupSessionMgr.getInstance().processUICommand(new ConfUICmd(ZmConfUICmdType.MY_AUDIO_STATUS_CHANGED, Integer.valueOf(value)));
        }
        return true;
    }
    
    /**
     * The field is not cleared here, so a second call just asks the telephony service again.
     */
    public void unregisterPhoneStateListener() {
        if (this.mPhoneStateListener == null) {
            return;
        }
        final TelephonyManager telephonyManager = (TelephonyManager)VideoBoxApplication.getInstance().getSystemService("phone");
        if (telephonyManager != null) {
            try {
                // LISTEN_NONE stops all callbacks. The field keeps the listener until reset().
                telephonyManager.listen(this.mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            catch (Exception ex) {
                ZMLog.e(AudioStatusMgr.TAG, ex, null);
            }
        }
    }
    
    /**
     * A new helper starts with mFocusGranted true. On the first call, the check below therefore
     * never asks again, whatever the first request returned. On later calls focus is requested
     * again only after the flag was set false by a loss or by abandonAudioFocus.
     */
    public void requestAudioFocus() {
        if (this.mAudioFocusHelper == null) {
            if ((this.mAudioFocusHelper = new AudioFocusHelper(new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(final int focusChange) {
                    ZMLog.d(AudioStatusMgr.TAG, "onAudioFocusChange: " + focusChange);
                    // These are the AudioManager focus codes. -1 to -3 are the loss kinds,
                    // including transient and can-duck; 1 to 4 are the gain kinds. Any other value
                    // is ignored.
                    switch (focusChange) {
                        case -3:
                        case -2:
                        case -1: {
                            AudioStatusMgr.this.handleAudioFocus(false);
                            break;
                        }
                        case 1:
                        case 2:
                        case 3:
                        case 4: {
                            AudioStatusMgr.this.handleAudioFocus(true);
                            break;
                        }
                    }
                }
            })).requestFocus()) {
                this.handleAudioFocus(true);
            }
        }
        if (!this.mAudioFocusHelper.mFocusGranted && this.mAudioFocusHelper.requestFocus()) {
            this.handleAudioFocus(true);
        }
    }
    
    /**
     * Pending delayed route updates are removed even when no helper exists, so none run after
     * focus is given up.
     */
    public void abandonAudioFocus() {
        if (this.mAudioFocusHelper != null) {
            this.mAudioFocusHelper.abandonFocus();
            this.setAudioFocusGranted(false);
        }
        this.mHandler.removeCallbacksAndMessages((Object)null);
    }
    
    /**
     * Returns early when a phone call already stopped audio, so the call and this path never stop
     * it twice. Outside a conference only the source type is recomputed, and mIsAudioStoppedByUser
     * stays false, so a matching resumeAudio does nothing.
     */
    public void pauseAudio() {
        ZMLog.d(AudioStatusMgr.TAG, "pauseAudio, mIsAudioStoppedByCallOffHook=%b", new Object[] { this.mAudioStoppedByCallOffHook });
        if (this.mAudioStoppedByCallOffHook) {
            return;
        }
        if (this.mInConf) {
            final ConfMgr instance = ConfMgr.getInstance();
            final AudioSessionMgr audioObj = instance.getAudioObj();
            if (audioObj == null) {
                return;
            }
            final CmmUser myself = instance.getMyself();
            if (myself == null) {
                return;
            }
            final ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
            if (audioStatusObj == null) {
                return;
            }
            if (audioStatusObj.getAudiotype() == 0L && !audioStatusObj.getIsMuted()) {
                audioObj.stopAudio();
                this.mIsAudioStoppedByCall = true;
            }
            audioObj.setLoudSpeakerStatus(false);
            audioObj.stopPlayout();
            this.mIsAudioStoppedByUser = true;
        }
        this.updateAudioSourceType();
    }
    
    /**
     * Acts only after a pauseAudio inside a conference. If the conference ended meanwhile, both
     * flags stay set.
     */
    public void resumeAudio() {
        ZMLog.d(AudioStatusMgr.TAG, "resumeAudio, mIsAudioStoppedByCallOffHook=%b", new Object[] { this.mIsAudioStoppedByUser });
        if (!this.mIsAudioStoppedByUser) {
            return;
        }
        if (this.mInConf) {
            final ConfMgr instance = ConfMgr.getInstance();
            final AudioSessionMgr audioObj = instance.getAudioObj();
            if (audioObj == null) {
                return;
            }
            final CmmUser myself = instance.getMyself();
            if (myself == null) {
                return;
            }
            audioObj.startPlayout();
            final ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
            if (audioStatusObj == null) {
                return;
            }
            // The microphone restarts only if pauseAudio stopped it and the status now reads
            // muted.
            if (audioStatusObj.getAudiotype() == 0L && this.mIsAudioStoppedByCall && audioStatusObj.getIsMuted()) {
                audioObj.startAudio();
            }
            this.mIsAudioStoppedByUser = false;
            this.mIsAudioStoppedByCall = false;
            // Like onPhoneCallIdle, routing waits 2000 ms and is cancelled by abandonAudioFocus.
            this.mHandler.postDelayed((Runnable)new Runnable() {
                @Override
                public void run() {
                    AudioStatusMgr.this.updateAudioRoute();
                }
            }, 2000L);
        }
    }
    
    /**
     * Clears mPhoneStateListener without unregistering it. unregisterPhoneStateListener returns
     * early on a null field, so call it before reset. The focus helper and its grant flag are
     * kept.
     */
    public void reset() {
        this.mInConf = false;
        this.mInPhoneCall = false;
        this.mAudioStoppedByCallOffHook = false;
        this.mNeedRestartAudio = false;
        this.mRingerModeChanged = false;
        this.mEnabled = false;
        this.mPreferAudioType = -1;
        this.mAudioSourceType = 0;
        this.mPrevAudioSourceType = 0;
        this.mPhoneStateListener = null;
        this.mIsAudioStoppedByUser = false;
        this.mIsAudioStoppedByCall = false;
    }
    
    /**
     * Wraps both focus APIs behind one request and abandon pair. Android 8 and later use an
     * AudioFocusRequest; older versions use the listener with the voice-call stream.
     */
    private static class AudioFocusHelper
    {
        /**
         * Starts true and is written only by AudioStatusMgr. requestFocus and abandonFocus return
         * their result without changing it.
         */
        private boolean mFocusGranted;
        /**
         * Built only on Android 8 and later; stays null on older versions.
         */
        @RequiresApi(api = 26)
        private AudioFocusRequest mFocusRequest;
        private AudioManager mAudioManager;
        private AudioManager.OnAudioFocusChangeListener mListener;
        
        private AudioFocusHelper(final AudioManager.OnAudioFocusChangeListener mListener) {
            this.mFocusGranted = true;
            this.mFocusRequest = null;
            this.mListener = mListener;
            this.mAudioManager = (AudioManager)VideoBoxApplication.getNonNullInstance().getSystemService("audio");
            if (ZmOsUtils.isAtLeastO()) {
                // Because delayed gain is accepted, requestFocus may return
                // AUDIOFOCUS_REQUEST_DELAYED. That does not count as granted here; the gain
                // later arrives through the listener.
                this.mFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(this.mListener).setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).build()).build();
            }
        }
        
        // Returns true when the listener or the audio manager is missing.
        private boolean ensureInitialized() {
            // The audio manager is fetched again if the constructor got null, so a later call can
            // still succeed.
            if (this.mAudioManager == null) {
                this.mAudioManager = (AudioManager)VideoBoxApplication.getNonNullInstance().getSystemService("audio");
            }
            if (ZmOsUtils.isAtLeastO() && this.mFocusRequest == null) {
                return false;
            }
            return this.mListener == null || this.mAudioManager == null;
        }
        
        /**
         * Returns false without asking when ensureInitialized reports a missing piece. Older
         * versions request focus for the voice-call stream with full gain.
         */
        public boolean requestFocus() {
            if (this.ensureInitialized()) {
                return false;
            }
            int n;
            if (ZmOsUtils.isAtLeastO()) {
                n = this.mAudioManager.requestAudioFocus(this.mFocusRequest);
            }
            else {
                n = this.mAudioManager.requestAudioFocus(this.mListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
            }
            ZMLog.d(AudioStatusMgr.TAG, "requestAudioFocus: " + n);
            // Only AUDIOFOCUS_REQUEST_GRANTED counts as granted.
            return n == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        
        /**
         * The outer class ignores this result and marks focus as not granted either way.
         */
        public boolean abandonFocus() {
            if (this.ensureInitialized()) {
                return false;
            }
            return (ZmOsUtils.isAtLeastO() ? this.mAudioManager.abandonAudioFocusRequest(this.mFocusRequest) : this.mAudioManager.abandonAudioFocus(this.mListener)) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }
}

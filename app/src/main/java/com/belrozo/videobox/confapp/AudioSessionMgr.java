/*
 * Exposes audio controls for one conference instance, covering loudspeaker, microphone selection,
 * wired and Bluetooth headsets, SCO, playout, mute-on-entry and starting or stopping audio. Each
 * audio method passes the inherited mConfinstType, set from the constructor argument, to a
 * matching native method and returns its result unchanged, so this Java object holds no audio
 * state of its own.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.belrozo.videobox.share.ui.controller.ConfInstSession;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

/**
 * Java side of the native AudioSessionMgr object.
 */
public class AudioSessionMgr extends ConfInstSession {

    /**
     * The type is handed to ConfInstSession and read back as mConfinstType, which every native
     * call below receives as its first argument, so calls from this object carry the type it was
     * built with.
     */
    public AudioSessionMgr(int confinstType) {
        super(confinstType);
    }

    /**
     * A constant, so the tag does not depend on the instance type.
     */
    @NonNull
    @Override
    protected String getTag() {
        return "AudioSessionMgr";
    }

    public boolean canHostCohostUnmuteMeDirectly() {
        return canHostCohostUnmuteMeDirectlyImpl(mConfinstType);
    }

    public int getAudioSessionType() {
        return getAudioSessionTypeImpl(mConfinstType);
    }

    public boolean getLoudSpeakerStatus() {
        return getLoudSpeakerStatusImpl(mConfinstType);
    }

    /**
     * Unlike getLoudSpeakerStatus this reports an int preference rather than a boolean, and
     * setPreferedLoudSpeakerStatus takes the same int form.
     */
    public int getPreferedLoudSpeakerStatus() {
        return getPreferedLoudSpeakerStatusImpl(mConfinstType);
    }

    public boolean isInit() {
        return isInitImpl(mConfinstType);
    }

    /**
     * May be null, since the native result is returned as is; check it before reading the
     * BooleanQueryResult.
     */
    @Nullable
    public ZMPolicyDataHelper.BooleanQueryResult isMicKeepOriInputEnabled() {
        return isMicKeepOriInputEnabledImpl(mConfinstType);
    }

    public boolean isMuteOnEntryOn() {
        return isMuteOnEntryOnImpl(mConfinstType);
    }

    /**
     * Nullable for the same reason as isMicKeepOriInputEnabled; a caller must handle the null case
     * before checking the result.
     */
    @Nullable
    public ZMPolicyDataHelper.BooleanQueryResult isOriginalSoundChangable() {
        return isOriginalSoundChangableImpl(mConfinstType);
    }

    public boolean isStarttingSco() {
        return isStarttingScoImpl(mConfinstType);
    }

    public boolean ismIsUseA2dpMode() {
        return ismIsUseA2dpModeImpl(mConfinstType);
    }

    /**
     * Both flags are sent in one call, with the SCO state first and the phone-call state second;
     * swapping them still compiles, since both are booleans.
     */
    public void notifyBluetoothScoAudioStatus(boolean scoOn, boolean mInPhoneCall) {
        notifyBluetoothScoAudioStatusImpl(mConfinstType, scoOn, mInPhoneCall);
    }

    /**
     * Reports both headset kinds together, so a change in one must still pass the current state of
     * the other.
     */
    public void notifyHeadsetStatusChanged(boolean bluetoothHeadsetOn, boolean wiredHeadsetOn) {
        notifyHeadsetStatusChangedImpl(mConfinstType, bluetoothHeadsetOn, wiredHeadsetOn);
    }

    public void notifyVoiceSwitchedToHeadsetOrEarSpeaker(boolean enable) {
        notifyVoiceSwitchedToHeadsetOrEarSpeakerImpl(mConfinstType, enable);
    }

    public void resetScoUnexpectedDisconnectTimes() {
        resetScoUnexpectedDisconnectTimesImpl(mConfinstType);
    }

    public boolean selectDefaultMicrophone() {
        return selectDefaultMicrophoneImpl(mConfinstType);
    }

    public boolean setEnableMicKeepOriInput(boolean enable) {
        return setEnableMicKeepOriInputImpl(mConfinstType, enable);
    }

    public void setLoudSpeakerStatus(boolean enable) {
        setLoudSpeakerStatusImpl(mConfinstType, enable);
    }

    public void setMuteOnEntry(boolean newChecked) {
        setMuteOnEntryImpl(mConfinstType, newChecked);
    }

    public void setMutebySelfFlag(boolean mute) {
        setMutebySelfFlagImpl(mConfinstType, mute);
    }

    public void setPreferedLoudSpeakerStatus(int status) {
        setPreferedLoudSpeakerStatusImpl(mConfinstType, status);
    }

    /**
     * The boolean from native code is returned unchanged; this class adds no retry or state when
     * it is false.
     */
    public boolean startAudio() {
        return startAudioImpl(mConfinstType);
    }

    public void startBluetoothHeadset() {
        startBluetoothHeadsetImpl(mConfinstType);
    }

    public void startPlayout() {
        startPlayoutImpl(mConfinstType);
    }

    public void startWiredHeadset() {
        startWiredHeadsetImpl(mConfinstType);
    }

    public boolean stopAudio() {
        return stopAudioImpl(mConfinstType);
    }

    public void stopBluetoothHeadset() {
        stopBluetoothHeadsetImpl(mConfinstType);
    }

    public void stopPlayout() {
        stopPlayoutImpl(mConfinstType);
    }

    /**
     * One call covers both directions, with on choosing whether the session is turned on or off;
     * the native result is returned as is.
     */
    public boolean turnOnOffAudioSession(boolean on) {
        return turnOnOffAudioSessionImpl(mConfinstType, on);
    }

    /**
     * Forwards only and keeps no flag in Java, so the state after this call is known only by
     * querying native code, for example through isInit.
     */
    public void unInitialize() {
        unInitializeImpl(mConfinstType);
    }

    public void unSelectMicrophone() {
        unSelectMicrophoneImpl(mConfinstType);
    }

    /**
     * Each native method takes the conference instance type as its first parameter, matching the
     * public wrapper of the same name without the Impl suffix.
     */
    private native boolean canHostCohostUnmuteMeDirectlyImpl(int confinstType);
    private native int getAudioSessionTypeImpl(int confinstType);
    private native boolean getLoudSpeakerStatusImpl(int confinstType);
    private native int getPreferedLoudSpeakerStatusImpl(int confinstType);
    private native boolean isInitImpl(int confinstType);
    private native ZMPolicyDataHelper.BooleanQueryResult isMicKeepOriInputEnabledImpl(int confinstType);
    private native boolean isMuteOnEntryOnImpl(int confinstType);
    private native ZMPolicyDataHelper.BooleanQueryResult isOriginalSoundChangableImpl(int confinstType);
    private native boolean isStarttingScoImpl(int confinstType);
    private native boolean ismIsUseA2dpModeImpl(int confinstType);
    private native void notifyBluetoothScoAudioStatusImpl(int confinstType, boolean scoOn, boolean mInPhoneCall);
    private native void notifyHeadsetStatusChangedImpl(int confinstType, boolean bluetoothHeadsetOn, boolean wiredHeadsetOn);
    private native void notifyVoiceSwitchedToHeadsetOrEarSpeakerImpl(int confinstType, boolean enable);
    private native void resetScoUnexpectedDisconnectTimesImpl(int confinstType);
    private native boolean selectDefaultMicrophoneImpl(int confinstType);
    private native boolean setEnableMicKeepOriInputImpl(int confinstType, boolean enable);
    private native void setLoudSpeakerStatusImpl(int confinstType, boolean enable);
    private native void setMuteOnEntryImpl(int confinstType, boolean newChecked);
    private native void setMutebySelfFlagImpl(int confinstType, boolean mute);
    private native void setPreferedLoudSpeakerStatusImpl(int confinstType, int status);
    private native boolean startAudioImpl(int confinstType);
    private native void startBluetoothHeadsetImpl(int confinstType);
    private native void startPlayoutImpl(int confinstType);
    private native void startWiredHeadsetImpl(int confinstType);
    private native boolean stopAudioImpl(int confinstType);
    private native void stopBluetoothHeadsetImpl(int confinstType);
    private native void stopPlayoutImpl(int confinstType);
    private native boolean turnOnOffAudioSessionImpl(int confinstType, boolean on);
    private native void unInitializeImpl(int confinstType);
    private native void unSelectMicrophoneImpl(int confinstType);
}

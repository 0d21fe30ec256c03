package com.belrozo.videobox.confapp;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native language interpretation of the meeting the core is in (see NativeCore):
 * on once the host started it with the interpreters' languages; a participant listens to one of them
 * or to the original audio (-1), and may mute the original audio under the language.
 */
@Implements(InterpretationMgr.class)
public class ShadowInterpretationMgr {

    private static boolean on() {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && !NativeCore.interpretationLanguages.isEmpty();
    }

    @Implementation
    protected boolean isInterpretationEnabledImpl(long nativeHandle) {
        return on();
    }

    @Implementation
    protected boolean isInterpretationStartedImpl(long nativeHandle) {
        return on();
    }

    @Implementation
    protected int[] getAvailableInterpreteLansListImpl(long nativeHandle) {
        if (!on()) {
            return new int[0];
        }
        return NativeCore.interpretationLanguageIds();
    }

    @Implementation
    protected byte[] getInterpreteLanDetailByIntIDImpl(long nativeHandle, int lanId) {
        String name = on() ? NativeCore.interpretationLanguages.get(lanId) : null;
        return name == null ? null
                : ConfAppProtos.CustomInterpreteLanInfo.newBuilder().setDisplayName(name).build().toByteArray();
    }

    @Implementation
    protected int getParticipantActiveLanImpl(long nativeHandle) {
        return on() ? NativeCore.listeningLanguage : -1;
    }

    @Implementation
    protected void setParticipantActiveLanImpl(long nativeHandle, int lanId) {
        if (on() && (lanId == -1 || NativeCore.interpretationLanguages.containsKey(lanId))) {
            NativeCore.listeningLanguage = lanId;
        }
    }

    @Implementation
    protected boolean isOriginalAudioChannelEnabledImpl(long nativeHandle) {
        return NativeCore.originalAudioOn;
    }

    @Implementation
    protected void setOriginalAudioChannelEnableImpl(long nativeHandle, boolean enable) {
        if (on()) {
            NativeCore.originalAudioOn = enable;
        }
    }
}

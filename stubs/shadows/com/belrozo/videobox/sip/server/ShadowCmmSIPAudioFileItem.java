package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.ptapp.PTAppProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for a native audio file of the phone core (a voicemail's or a recording's): it answers
 * from the file kept in PhoneStore under its handle.
 */
@Implements(CmmSIPAudioFileItem.class)
public class ShadowCmmSIPAudioFileItem {

    private static PTAppProtos.PBXAudioFileProto file(long handle) {
        PTAppProtos.PBXAudioFileProto file = PhoneStore.get(handle, PTAppProtos.PBXAudioFileProto.class);
        return file == null ? PTAppProtos.PBXAudioFileProto.getDefaultInstance() : file;
    }

    @Implementation
    protected boolean isFileInLocalImpl(long nativeHandle) {
        return file(nativeHandle).getIsFileInLocal();
    }

    @Implementation
    protected String getLocalFileNameImpl(long nativeHandle) {
        return file(nativeHandle).getLocalFileName();
    }

    @Implementation
    protected String getOwnerIDImpl(long nativeHandle) {
        return file(nativeHandle).getOwnerID();
    }

    @Implementation
    protected int getOwnerTypeImpl(long nativeHandle) {
        return file(nativeHandle).getOwnerType();
    }
}

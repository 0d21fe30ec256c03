/*
 * Gives the app one shared entry point to the core's greeting and videomail operations. Each
 * public method forwards its arguments to a matching native method. The three getters that return
 * data receive serialized protobuf bytes and parse them into PhoneProtos messages, and
 * createVideomail does the reverse by serializing its proto before the call. Events travel the
 * other way through IPBXVideomailEventSinkUI, whose singleton holds the listeners.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Greetings and videomail of the signed-in user. Each method asks the core through its native
 * ...Impl method.
 */
public class CmmSIPVideomailManager {

    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    @NonNull
    private static final CmmSIPVideomailManager instance = new CmmSIPVideomailManager();

    private CmmSIPVideomailManager() {
    }

    @NonNull
    public static CmmSIPVideomailManager getInstance() {
        return instance;
    }

    /**
     * Videomail events come through IPBXVideomailEventSinkUI; the manager registers listeners there.
     */
    public void addListener(@Nullable IPBXVideomailEventSinkUI.IPBXVideomailEventSinkUIListener listener) {
        // Adding and removing both go straight to the event sink's singleton, because this class
        // keeps no listener list of its own.
        IPBXVideomailEventSinkUI.getInstance().addListener(listener);
    }

    public void removeListener(@Nullable IPBXVideomailEventSinkUI.IPBXVideomailEventSinkUIListener listener) {
        IPBXVideomailEventSinkUI.getInstance().removeListener(listener);
    }

    public void cancelGreetingUpload() {
        cancelGreetingUploadImpl();
    }

    public long createGreetingUpload() {
        return createGreetingUploadImpl();
    }

    public void deleteVideomail(long videomailId) {
        deleteVideomailImpl(videomailId);
    }

    public void downloadFile(String callId) {
        downloadFileImpl(callId);
    }

    public void downloadGreeting() {
        downloadGreetingImpl();
    }

    public void downloadGreetingPreview() {
        downloadGreetingPreviewImpl();
    }

    public void downloadPreview(String callId) {
        downloadPreviewImpl(callId);
    }

    @Nullable
    public PhoneProtos.IPBXDownloadableProto getGreetingDownloadable() {
        // Null or empty bytes mean the core has nothing to return. A parse failure also gives
        // null, so callers cannot tell a missing greeting from bytes that failed to parse.
        byte[] data = getGreetingDownloadableImpl();
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.IPBXDownloadableProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public PhoneProtos.IPBXUploadableProto getUploadable(long uploadId) {
        // Uses the same null-on-empty and null-on-parse-failure handling as
        // getGreetingDownloadable, keyed by the given upload id.
        byte[] data = getUploadableImpl(uploadId);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.IPBXUploadableProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public PhoneProtos.IPBXVideomailProto getVideomail(long videomailId) {
        // Uses the same handling again: a missing videomail and unreadable bytes both come back as
        // null.
        byte[] data = getVideomailImpl(videomailId);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.IPBXVideomailProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public long createVideomail(String callId, PhoneProtos.CmmCallVideomailProto videomailProto) {
        // A null proto is passed to the core as a null byte array instead of calling toByteArray
        // on it, which would throw a NullPointerException.
        return createVideomailImpl(callId, videomailProto == null ? null : videomailProto.toByteArray());
    }

    public int uploadGreeting(String filePath) {
        // Returns the core's int result unchanged, and the Java side attaches no meaning to it.
        return uploadGreetingImpl(filePath);
    }

    public long uploadVideomail(long videomailId, String filePath) {
        return uploadVideomailImpl(videomailId, filePath);
    }

    private native void cancelGreetingUploadImpl();
    private native long createGreetingUploadImpl();
    private native void deleteVideomailImpl(long videomailId);
    private native void downloadFileImpl(String callId);
    private native void downloadGreetingImpl();
    private native void downloadGreetingPreviewImpl();
    private native void downloadPreviewImpl(String callId);
    private native byte[] getGreetingDownloadableImpl();
    private native byte[] getUploadableImpl(long uploadId);
    private native byte[] getVideomailImpl(long videomailId);
    private native long createVideomailImpl(String callId, byte[] videomailProto);
    private native int uploadGreetingImpl(String filePath);
    private native long uploadVideomailImpl(long videomailId, String filePath);
}

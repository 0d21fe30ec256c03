/*
 * Java side of the signed-in user's sticker object in the native core. It keeps one handle, given
 * at construction and never changed here, and passes it as the first argument to a private native
 * method for each public method. Sticker lists come back from the core as serialized protobuf
 * bytes and are parsed here into IMProtos.StickerInfoList. A sticker to send goes the other way:
 * it is serialized with toByteArray before the native call.
 */
package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTAppProtos;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * The signed-in user's own stickers. Each method returns 0, false or null without a native handle,
 * and otherwise asks the core through its native ...Impl method.
 */
public class MMPrivateStickerMgr {

    /**
     * Set only by the constructor, so a manager built with 0 stays inert for its whole life.
     */
    private long mNativeHandle;

    public MMPrivateStickerMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    @Nullable
    public String downloadStickerPreview(String fileId) {
        if (mNativeHandle == 0) {
            return null;
        }
        // The native string is returned unchanged; nothing here turns a native null or empty value
        // into anything else.
        return downloadStickerPreviewImpl(mNativeHandle, fileId);
    }

    /** Downloads the sticker's file to path; returns the request id, or null. */
    @Nullable
    public String downloadSticker(String fileId, String path) {
        if (mNativeHandle == 0) {
            return null;
        }
        return downloadStickerImpl(mNativeHandle, fileId, path);
    }

    @Nullable
    public IMProtos.StickerInfoList getStickers() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getStickersImpl(mNativeHandle);
        // Three cases end in null: no bytes, an empty array, or bytes that fail to parse. Callers
        // cannot tell these cases apart.
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return IMProtos.StickerInfoList.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public int makePrivateSticker(String value) {
        if (mNativeHandle == 0) {
            return 0;
        }
        return makePrivateStickerImpl(mNativeHandle, value);
    }

    public int sendSticker(PTAppProtos.StickerInfo sticker, String sessionId) {
        if (mNativeHandle == 0) {
            return 0;
        }
        // A null sticker is passed as a null byte array, not an empty one, so the native side gets
        // no serialized sticker at all.
        return sendStickerImpl(mNativeHandle, sticker == null ? null : sticker.toByteArray(), sessionId);
    }

    private native String downloadStickerPreviewImpl(long nativeHandle, String fileId);
    private native String downloadStickerImpl(long nativeHandle, String fileId, String path);
    private native byte[] getStickersImpl(long nativeHandle);
    private native int makePrivateStickerImpl(long nativeHandle, String value);
    /**
     * The JVM binds these to native code by name and signature, so renaming them, changing their
     * parameter types or moving the class breaks the link at run time.
     */
    private native int sendStickerImpl(long nativeHandle, byte[] sticker, String sessionId);
}

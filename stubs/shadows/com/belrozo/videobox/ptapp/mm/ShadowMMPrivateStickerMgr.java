package com.belrozo.videobox.ptapp.mm;

import android.text.TextUtils;

import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PrivateStickerUICallBack;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Stands in for the chat core's store of the signed-in user's own stickers: a file the user has in
 * chat is made a sticker, and a sticker sent to a chat is posted there as the user's picture
 * message, reported as sent.
 */
@Implements(MMPrivateStickerMgr.class)
public class ShadowMMPrivateStickerMgr {

    /** What the core answers to a sticker made, and to a file that is a sticker already. */
    static final int MADE = 1;
    static final int DUPLICATE = 2;
    /** What the core answers to a sticker sent. */
    static final int SENT = 1;

    private static final List<String> stickers = new ArrayList<>();

    static {
        NativeCore.onReset(ShadowMMPrivateStickerMgr::reset);
    }

    @Resetter
    public static void reset() {
        stickers.clear();
    }

    @Implementation
    protected int makePrivateStickerImpl(long nativeHandle, String fileId) {
        if (TextUtils.isEmpty(fileId) || ShadowZoomMessenger.myself() == null) {
            return 0;
        }
        if (stickers.contains(fileId)) {
            return DUPLICATE;
        }
        stickers.add(fileId);
        PrivateStickerUICallBack.getInstance().OnPrivateStickersUpdated();
        return MADE;
    }

    @Implementation
    protected byte[] getStickersImpl(long nativeHandle) {
        IMProtos.StickerInfoList.Builder list = IMProtos.StickerInfoList.newBuilder();
        for (String fileId : stickers) {
            list.addStickers(IMProtos.StickerInfo.newBuilder().setFileId(fileId).build());
        }
        return list.build().toByteArray();
    }

    @Implementation
    protected int sendStickerImpl(long nativeHandle, byte[] sticker, String sessionId) {
        ChatStore.Buddy me = ShadowZoomMessenger.myself();
        if (sticker == null || me == null || TextUtils.isEmpty(sessionId)) {
            return 0;
        }
        String fileId;
        try {
            fileId = PTAppProtos.StickerInfo.parseFrom(sticker).getFileId();
        } catch (InvalidProtocolBufferException e) {
            return 0;
        }
        if (!stickers.contains(fileId)) {
            return 0;
        }
        ChatStore.Message m = ChatStore.addMessage(ChatStore.session(sessionId), me.jid, fileId,
                MessageType.MessageType_PNG, false);
        ZoomMessengerUI ui = ZoomMessengerUI.getInstance();
        ui.OnConfirm_MessageSent(sessionId, m.messageId, 0);
        ui.OnNotify_ChatSessionUpdate(sessionId);
        return SENT;
    }
}

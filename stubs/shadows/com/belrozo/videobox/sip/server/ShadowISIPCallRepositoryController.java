package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Stands in for the native call-history repository: the history holds the calls that ended in
 * PhoneStore, newest first.
 */
@Implements(ISIPCallRepositoryController.class)
public class ShadowISIPCallRepositoryController {

    @Implementation
    protected boolean isCallHistoryReadyImpl(long nativeHandle) {
        return true;
    }

    @Implementation
    protected boolean isCallHistoryEnabledImpl(long nativeHandle) {
        return true;
    }

    @Implementation
    protected int getCallHistoryCountImpl(long nativeHandle) {
        return PhoneStore.history.size();
    }

    @Implementation
    protected List<PTAppProtos.PBXCallHistoryProto> getCallHistoryListImpl(long nativeHandle) {
        return new ArrayList<>(PhoneStore.history);
    }

    @Implementation
    protected List<PTAppProtos.PBXCallHistoryProto> getCallHistoryListByIDImpl(long nativeHandle, List<String> ids) {
        List<PTAppProtos.PBXCallHistoryProto> found = new ArrayList<>();
        for (PTAppProtos.PBXCallHistoryProto entry : PhoneStore.history) {
            if (ids != null && ids.contains(entry.getId())) {
                found.add(entry);
            }
        }
        return found;
    }

    @Implementation
    protected List<PTAppProtos.PBXCallHistoryProto> getCallHistoryListByIdsImpl(long nativeHandle, List<String> ids) {
        return getCallHistoryListByIDImpl(nativeHandle, ids);
    }

    @Implementation
    protected boolean hasCallHistoryItemImpl(long nativeHandle, String id) {
        return getCallHistoryListByIDImpl(nativeHandle, Collections.singletonList(id)).size() > 0;
    }

    @Implementation
    protected boolean isCallHistoryExistImpl(long nativeHandle, String id) {
        return hasCallHistoryItemImpl(nativeHandle, id);
    }

    @Implementation
    protected int getMissedCallCountImpl(long nativeHandle) {
        int missed = 0;
        for (PTAppProtos.PBXCallHistoryProto entry : PhoneStore.history) {
            if (entry.getIsMissedCall()) {
                missed++;
            }
        }
        return missed;
    }

    @Implementation
    protected boolean deleteCallHistoryItemsImpl(long nativeHandle, List<String> ids) {
        return removeIds(ids);
    }

    @Implementation
    protected boolean deleteCallHistoryImpl(long nativeHandle, List<String> ids) {
        return removeIds(ids);
    }

    @Implementation
    protected void clearCallHistoryImpl(long nativeHandle) {
        PhoneStore.history.clear();
    }

    /**
     * A caller leaves the user a voicemail (the far end, played by a test): it is listed unread,
     * newest first, and the core reports the new unread count.
     */
    public static String leaveVoiceMail(String fromNumber, String fromName) {
        String id = PhoneStore.newId("voicemail");
        PTAppProtos.PBXVoiceMailHistoryProto.Builder mail = PTAppProtos.PBXVoiceMailHistoryProto.newBuilder()
                .setId(id)
                .setFromPhoneNumber(fromNumber)
                .setCreateTime(System.currentTimeMillis() / 1000)
                .setIsUnread(true)
                .setIsAllowPlay(true);
        if (fromName != null) {
            mail.setFromUserName(fromName);
        }
        PhoneStore.voiceMails.add(0, mail.build());
        ISIPCallRepositoryEventSinkListenerUI.getInstance().OnTotalUnreadVoiceMailCountChanged(unreadVoiceMails());
        return id;
    }

    private static int unreadVoiceMails() {
        int unread = 0;
        for (PTAppProtos.PBXVoiceMailHistoryProto mail : PhoneStore.voiceMails) {
            if (mail.getIsUnread()) {
                unread++;
            }
        }
        return unread;
    }

    @Implementation
    protected List<PTAppProtos.PBXVoiceMailHistoryProto> getVoiceMailListImpl(long nativeHandle) {
        return new ArrayList<>(PhoneStore.voiceMails);
    }

    @Implementation
    protected int getVoiceMailCountImpl(long nativeHandle) {
        return PhoneStore.voiceMails.size();
    }

    @Implementation
    protected int getNewVoiceMailTotalImpl(long nativeHandle) {
        return unreadVoiceMails();
    }

    /** The numbers go on the account's block list, and the core reports the request done (0, success). */
    @Implementation
    protected boolean blockPhoneNumberListImpl(long nativeHandle, byte[] params) {
        if (params == null) {
            return false;
        }
        try {
            PhoneProtos.CmmSIPCallBlockNumberParamList list = PhoneProtos.CmmSIPCallBlockNumberParamList.parseFrom(params);
            for (PhoneProtos.CmmSIPCallBlockNumberParam param : list.getParamsList()) {
                PhoneStore.blockedNumbers.put(param.getPhoneNumber(), param.getReason());
            }
            ISIPCallRepositoryEventSinkListenerUI.getInstance().OnBlockPhoneNumberDone(0, list);
            return true;
        } catch (InvalidProtocolBufferException e) {
            return false;
        }
    }

    private static boolean removeIds(List<String> ids) {
        boolean removed = false;
        for (Iterator<PTAppProtos.PBXCallHistoryProto> it = PhoneStore.history.iterator(); it.hasNext(); ) {
            if (ids != null && ids.contains(it.next().getId())) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }
}

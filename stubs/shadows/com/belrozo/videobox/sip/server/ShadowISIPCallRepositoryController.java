package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Stands in for the native call-history repository: the history holds the calls that ended in
 * PhoneStore, newest first; the voicemails are kept there too, and their audio downloads here.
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

    /** The history's filters: all calls (1) and missed calls (2). */
    static final int FILTER_ALL = 1;
    static final int FILTER_MISSED = 2;

    /** The history under the filter the user chose: all calls, or the missed ones. */
    @Implementation
    protected List<PTAppProtos.PBXCallHistoryProto> getCallHistoryListImpl(long nativeHandle) {
        List<PTAppProtos.PBXCallHistoryProto> shown = new ArrayList<>();
        for (PTAppProtos.PBXCallHistoryProto entry : PhoneStore.history) {
            if (PhoneStore.historyFilter != FILTER_MISSED || entry.getIsMissedCall()) {
                shown.add(entry);
            }
        }
        return shown;
    }

    /** The filters the history can apply, the chosen one checked. */
    @Implementation
    protected List<PTAppProtos.CmmCallHistoryFilterDataProto> getCallHistoryFiltersImpl(long nativeHandle) {
        List<PTAppProtos.CmmCallHistoryFilterDataProto> filters = new ArrayList<>();
        for (int type : new int[] {FILTER_ALL, FILTER_MISSED}) {
            filters.add(PTAppProtos.CmmCallHistoryFilterDataProto.newBuilder().setFilterType(type)
                    .setIsChecked(type == PhoneStore.historyFilter).build());
        }
        return filters;
    }

    /** The user chooses one of the history's filters; another type is not one the history applies. */
    @Implementation
    protected void checkCallHistoryFilterTypeImpl(long nativeHandle, int filterType, boolean enable) {
        if (enable && (filterType == FILTER_ALL || filterType == FILTER_MISSED)) {
            PhoneStore.historyFilter = filterType;
        }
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

    /** The owner type of a voicemail's audio file (0 is a call recording's). */
    static final int AUDIO_OWNER_VOICEMAIL = 1;
    /** Length of a voicemail's audio, in seconds. */
    static final int VOICEMAIL_SECONDS = 1;

    /**
     * A caller leaves the user a voicemail (the far end, played by a test): it is listed unread,
     * newest first, with its audio in the cloud, and the core reports the new unread count.
     */
    public static String leaveVoiceMail(String fromNumber, String fromName) {
        String id = PhoneStore.newId("voicemail");
        PTAppProtos.PBXVoiceMailHistoryProto.Builder mail = PTAppProtos.PBXVoiceMailHistoryProto.newBuilder()
                .setId(id)
                .addAudioFile(PTAppProtos.PBXAudioFileProto.newBuilder().setId(PhoneStore.newId("audio"))
                        .setOwnerID(id).setOwnerType(AUDIO_OWNER_VOICEMAIL).setFileDuration(VOICEMAIL_SECONDS))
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

    /**
     * Downloads a voicemail's audio: the file (a short silent WAV) is written under the app's
     * files, and the core then reports the download done through the repository's sink.
     */
    @Implementation
    protected boolean downloadRecordingImpl(long nativeHandle, String audioFileId) {
        for (int i = 0; i < PhoneStore.voiceMails.size(); i++) {
            PTAppProtos.PBXVoiceMailHistoryProto mail = PhoneStore.voiceMails.get(i);
            for (int j = 0; j < mail.getAudioFileCount(); j++) {
                PTAppProtos.PBXAudioFileProto file = mail.getAudioFile(j);
                if (!file.getId().equals(audioFileId)) {
                    continue;
                }
                File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "voicemail/" + audioFileId + ".wav");
                if (!writeSilence(local, file.getFileDuration())) {
                    return false;
                }
                // Robolectric's player decodes nothing: it is told the file's length instead.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getPath()),
                        new ShadowMediaPlayer.MediaInfo(file.getFileDuration() * 1000, 0));
                PhoneStore.voiceMails.set(i, mail.toBuilder().setAudioFile(j,
                        file.toBuilder().setIsFileInLocal(true).setLocalFileName(local.getPath())).build());
                new Handler(Looper.getMainLooper()).post(() -> ISIPCallRepositoryEventSinkListenerUI.getInstance()
                        .OnAudioFileDownloadFinished(audioFileId, file.getOwnerType(), 0));
                return true;
            }
        }
        return false;
    }

    /** A voicemail's audio file, by its id or its voicemail's id, as the core keeps it now. */
    @Implementation
    protected long getAudioFileItemImpl(long nativeHandle, String id, int index) {
        for (PTAppProtos.PBXVoiceMailHistoryProto mail : PhoneStore.voiceMails) {
            for (PTAppProtos.PBXAudioFileProto file : mail.getAudioFileList()) {
                if (file.getId().equals(id) || file.getOwnerID().equals(id)) {
                    return PhoneStore.register(file);
                }
            }
        }
        return 0;
    }

    /** Writes seconds of silence as 8 kHz 16-bit mono PCM WAV. */
    private static boolean writeSilence(File file, int seconds) {
        int dataSize = 8000 * 2 * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataSize)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000 * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav.array());
            return true;
        } catch (IOException e) {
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

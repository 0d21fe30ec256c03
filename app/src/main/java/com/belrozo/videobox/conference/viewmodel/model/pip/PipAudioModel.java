package com.belrozo.videobox.conference.viewmodel.model.pip;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;

import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.DialogFragmentEvent;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.RecordStartInfo;
import us.zoom.proguard.RecordStatusInfo;

/**
 * My audio in the meeting: the mute and unmute commands of the toolbar and the PiP window go to
 * the core through it, and the core's audio statuses come back to the screens as live data.
 */
public class PipAudioModel extends BaseConfModel {

    /** User commands of the conference instance. */
    private static final int CMD_MUTE_AUDIO = 47;
    private static final int CMD_UNMUTE_AUDIO = 48;
    /** Audio type of a user with no audio connected. */
    protected static final int AUDIO_TYPE_NONE = 2;

    private boolean muted;

    public PipAudioModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @NonNull
    @Override
    protected String getModelName() {
        return "PipAudioModel";
    }

    @Nullable
    private ConfAppProtos.CmmAudioStatus getMyAudioStatus() {
        CmmUser me = ConfInstMgr.getInstance().getDefaultConfInst().getMyself();
        return me == null ? null : me.getAudioStatusObj();
    }

    public boolean isMuted() {
        ConfAppProtos.CmmAudioStatus status = getMyAudioStatus();
        return status == null ? muted : status.getIsMuted();
    }

    /** Mutes or unmutes my audio through the core; nothing happens without audio connected. */
    public void muteAudio(boolean mute) {
        CmmUser me = ConfInstMgr.getInstance().getDefaultConfInst().getMyself();
        ConfAppProtos.CmmAudioStatus status = getMyAudioStatus();
        if (me == null || status == null || status.getAudiotype() == AUDIO_TYPE_NONE) {
            return;
        }
        muted = mute;
        ConfInstMgr.getInstance().getConfInst(1).handleUserCmd(mute ? CMD_MUTE_AUDIO : CMD_UNMUTE_AUDIO, me.getNodeId());
    }

    public void setMuted(boolean mute) {
        muteAudio(mute);
    }

    /** The toolbar's audio button: toggles the mute state, or asks to join audio when none is connected. */
    public void onClickAudio(boolean fromPip) {
        ConfAppProtos.CmmAudioStatus status = getMyAudioStatus();
        if (status == null || status.getAudiotype() == AUDIO_TYPE_NONE) {
            autoShowJoinAudio();
            return;
        }
        muteAudio(!status.getIsMuted());
    }

    public void toggleAudio(boolean fromPip) {
        onClickAudio(fromPip);
    }

    public void doUnmuteByRequest() {
        muteAudio(false);
    }

    public void onAudioPermissionGranted(int requestCode) {
        doUnmuteByRequest();
    }

    /**
     * The host asks me to unmute while I am muted. Where I have let the host and co-hosts unmute me
     * directly, the screens check the microphone permission and unmute me; otherwise the dialog
     * proxy asks me, and I unmute from the dialog or stay muted.
     */
    public void onHostAskUnmute(@NonNull EmojiReactionInfo info) {
        com.belrozo.videobox.confapp.AudioSessionMgr audio = ConfInstMgr.getInstance().getConfInst(info.getConfInstType()).getAudioObj();
        if (audio == null || !isMuted()) {
            return;
        }
        if (!audio.canHostCohostUnmuteMeDirectly()) {
            LifecycleLiveData<DialogFragmentEvent> dialog = getDialogLiveData(ZmConfDialogLiveDataType.SHOW_DIALOG_FRAGMENT);
            if (dialog != null) {
                dialog.setValue(new DialogFragmentEvent(ZmDialogFragmentType.UNMUTE_REQUEST_DIALOG, null));
            }
            return;
        }
        LifecycleLiveData<Boolean> liveData = getLiveData(ZmConfLiveDataType.CHECK_PERMISSION_AND_DO_UNMUTE_BY_REQUEST);
        if (liveData != null) {
            liveData.setValue(true);
        }
    }

    public void onAllowTalkDialogDismissed() {
        refresh();
    }

    /** Connects my audio (computer audio) when none is connected, muted or not. */
    public void connectAudio(boolean muteOnConnect) {
        com.belrozo.videobox.confapp.AudioSessionMgr audio = ConfInstMgr.getInstance().getDefaultConfInst().getAudioObj();
        if (audio != null) {
            audio.setMutebySelfFlag(muteOnConnect);
            audio.startAudio();
        }
    }

    public void autoShowJoinAudio() {
        LifecycleLiveData<Boolean> liveData = getLiveData(ZmConfLiveDataType.SHOW_AUDIO_SELECTION_DLG);
        if (liveData != null) {
            liveData.setValue(true);
        }
    }

    /** Tells the screens that my audio status changed; the toolbar refreshes its audio button. */
    public void onAudioStatusChanged() {
        LifecycleLiveData<Boolean> liveData = getLiveData(ZmConfLiveDataType.AUDIO_STATUS_CHANGED);
        if (liveData != null) {
            liveData.setValue(isMuted());
        }
        LifecycleLiveData<Boolean> toolbar = getLiveData(ZmConfLiveDataType.IN_FORNT_MY_AUDIO_STATUS_CHANGED);
        if (toolbar != null) {
            toolbar.setValue(isMuted());
        }
    }

    public void refresh() {
        onAudioStatusChanged();
    }

    public void refreshAudioConnectStatus() {
        LifecycleLiveData<us.zoom.proguard.AudioConnectStatus> liveData = getLiveData(ZmConfLiveDataType.SHOW_AUDIO_CONNECT_STATUS);
        CmmUser me = ConfInstMgr.getInstance().getDefaultConfInst().getMyself();
        if (liveData != null && me != null) {
            liveData.setValue(new us.zoom.proguard.AudioConnectStatus(me.getAudioConnectStatus(), me.getScreenName()));
        }
    }

    /** Hides the meeting screen's notice that the meeting is being recorded. */
    protected void dismissRecordingNotice() {
        RecordStartInfo info = new RecordStartInfo();
        info.setShow(false);
        LifecycleLiveData<RecordStartInfo> liveData = getLiveData(ZmConfLiveDataType.CENTER_STARTING_RECORD);
        if (liveData != null) {
            liveData.setValue(info);
        }
    }

    @Nullable
    public RecordStatusInfo getRecordStatus() {
        RecordMgr record = ConfInstMgr.getInstance().getDefaultConfInst().getRecordMgr();
        if (record == null) {
            return null;
        }
        boolean recording = record.isCMRInProgress() || record.isRecordingInProgress();
        boolean othersRecording = record.theMeetingisBeingRecording() && !recording;
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        // A paused recording is still my recording: the indicator shows it paused and opens the controls. As the
        // top-left bar does, the indicator shows my recording, or another's unless only the host's cloud recording shows.
        return new RecordStatusInfo(recording, othersRecording, record.isCMRPaused(),
                recording || (othersRecording && confContext != null && !confContext.isHostOnlyCMREnabled()));
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> command, @Nullable T data) {
        if (super.handleUICommand(command, data)) {
            return true;
        }
        ZmConfUICmdType type = command.getCmdInfo().getType();
        if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED && data instanceof ConfStatusInfo) {
            return onConfStatusChanged((ConfStatusInfo) data);
        }
        if (type == ZmConfUICmdType.MY_AUDIO_TYPE_CHANGED) {
            // The audio status manager sends the command without data: the new type is my audio's in the core.
            ConfAppProtos.CmmAudioStatus status = getMyAudioStatus();
            return onMyAudioTypeChanged(status == null ? AUDIO_TYPE_NONE : (int) status.getAudiotype());
        }
        if (type == ZmConfUICmdType.MY_AUDIO_STATUS_CHANGED) {
            onAudioStatusChanged();
            // The screens that follow my audio (drive mode's Tap to Speak) get the command too.
            LifecycleLiveData<T> liveData = getUICmdLiveData(type);
            if (liveData != null) {
                liveData.setValue(data);
            }
            return true;
        }
        if (type == ZmConfUICmdType.MY_AUDIO_SOURCE_TYPE_CHANGED) {
            // My audio's route changed (loudspeaker, earpiece, headset): the audio-route buttons follow it.
            LifecycleLiveData<Boolean> liveData = getUICmdLiveData(type);
            if (liveData != null) {
                liveData.setValue(true);
            }
            return true;
        }
        return false;
    }

    /** A conference command status; sub classes handle their codes after this one. */
    protected boolean onConfStatusChanged(@NonNull ConfStatusInfo confStatusInfo) {
        return false;
    }

    /** My audio type changed (connected, phone, none); the screens refresh the audio status. */
    protected boolean onMyAudioTypeChanged(int type) {
        refreshAudioConnectStatus();
        onAudioStatusChanged();
        return true;
    }
}

/*
 * Adds audio-meeting behaviour on top of PipAudioModel: it reacts to mute, to two conference
 * status codes and to changes of the local audio type, and it drives the recording notice. Each
 * override calls its parent first. Work that belongs to other models is forwarded by looking them
 * up in the shared view model by class name. Results reach the UI through live data looked up by
 * code or type.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.conference.module.ConfAudioManager;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipAudioModel;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.RecordStartInfo;

/**
 * 音频模式会议的基础功能逻辑管理器
 */
public class AudioConfModel extends PipAudioModel {

    public AudioConfModel(@NonNull ZmBaseConfViewModel zmBaseConfViewModel) {
        super(zmBaseConfViewModel);
    }

    @NonNull
    @Override
    protected String getModelName() {
        return "ZmAudioConfModel";
    }

    @Override
    public void muteAudio(boolean mute) {
        // The parent mutes first. Afterwards the toolbar is scheduled to hide 5000 ms later via
        // ConfViewModel; a missing ConfViewModel is reported to ZmExceptionDumpUtils under the tag
        // muteAudio.
        super.muteAudio(mute);
        if (viewModel == null) {
            return;
        }
        ConfViewModel confViewModel = (ConfViewModel) viewModel.getModel(ConfViewModel.class.getName());
        if (confViewModel != null) {
            confViewModel.hideToolbarDelayed(5000L);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("muteAudio");
        }
    }

    @Override
    protected boolean onConfStatusChanged(@NonNull ConfStatusInfo confStatusInfo) {
        int result;
        // A status the parent already handled is not looked at here.
        if (super.onConfStatusChanged(confStatusInfo)) {
            return true;
        }

        ZMLog.i(getModelName(), "onConfStatusChanged2, result=%s", confStatusInfo.toString());

        result = confStatusInfo.getStatusCode();
        // Codes 37 and 89 are handled here and return true; any other code returns false so the
        // caller can offer it elsewhere.
        switch (result) {
            case 37:
                // Code 37 is still reported as handled when the status belongs to another
                // conference instance; the live data is only set for the current instance.
                if (confStatusInfo.getInstType() == ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType()) {
                    LifecycleLiveData liveData = getLiveDataByCode(37);
                    if (liveData != null) {
                        liveData.setValue(true);
                    }
                }
                break;
            case 89:
                sinkConfRecordStatus();
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    protected boolean onMyAudioTypeChanged(int type) {
        // Only continues when the parent accepted the change. The result is true whenever the
        // parent's was, even if the view model is already cleared.
        if (!super.onMyAudioTypeChanged(type)) {
            return false;
        }
        ZmBaseConfViewModel zmBaseConfViewModel = viewModel;
        if (zmBaseConfViewModel != null) {
            AudioTypeConfModel audioTypeConfModel =
                    (AudioTypeConfModel) zmBaseConfViewModel.getModel(AudioTypeConfModel.class.getName());
            if (audioTypeConfModel != null) {
                audioTypeConfModel.handleMyAudioTypeChanged();
            } else {
                ZmExceptionDumpUtils.throwNullPointException("onMyAudioTypeChanged");
            }
        }
        return true;
    }

    /**
     * Posts true to the code-89 live data on every call, then goes on only if that live data has
     * active observers. The scene, prompt and recorder checks that follow can each stop it before
     * the notice is shown or dismissed.
     */
    private void sinkConfRecordStatus() {
        LifecycleLiveData liveData = getLiveDataByCode(89);
        if (liveData == null) {
            return;
        }
        liveData.postValue(true);
        if (!liveData.hasActiveObservers()) {
            return;
        }
        ZmBaseConfViewModel zmBaseConfViewModel = viewModel;
        // With the view model cleared the scene check is skipped and the remaining checks still
        // run.
        if (zmBaseConfViewModel != null) {
            SceneConfModel sceneConfModel = (SceneConfModel) zmBaseConfViewModel.getModel(SceneConfModel.class.getName());
            if (sceneConfModel == null) {
                ZmExceptionDumpUtils.throwNullPointException("sinkConfRecordStatus");
                return;
            }
            if (sceneConfModel.getSceneManager().isInSpecialScene()) {
                return;
            }
        }
        if (InMeetingUtils.isPromptSuppressed()) {
            return;
        }
        RecordMgr recordMgr = ConfInstMgr.getInstance().getCurrentConfInst().getRecordMgr();
        if (recordMgr == null) {
            return;
        }
        boolean isRecording = recordMgr.theMeetingisBeingRecording();
        // A meeting that is not being recorded clears any notice.
        if (!isRecording) {
            dismissRecordingNotice();
            return;
        }
        showRecordingNotice();
    }

    /**
     * Finds the first non-null user, in list order, who is recording and takes that screen name. A
     * missing user list, an empty name, or a notice already marked shown on ConfAudioManager each
     * lead to dismissRecordingNotice instead.
     */
    private void showRecordingNotice() {
        String userName = null;
        CmmUserList userList = ConfInstMgr.getInstance().getCurrentConfInst().getUserList();
        if (userList == null) {
            dismissRecordingNotice();
            return;
        }
        for (int i = 0; i < userList.getUserCount(); i++) {
            CmmUser user = userList.getUserAt(i);
            if (user == null) {
                continue;
            }
            if (user.isRecording()) {
                userName = user.getScreenName();
                break;
            }
        }
        if (ZmStringUtils.isEmptyOrNull(userName)) {
            dismissRecordingNotice();
            return;
        }
        if (ConfAudioManager.getInstance().isRecordingNoticeShown()) {
            dismissRecordingNotice();
            return;
        }
        // The shown flag is set before publishing, so a later call while it stays set dismisses
        // rather than shows again.
        ConfAudioManager.getInstance().setRecordingNoticeShown(true);
        RecordStartInfo data = new RecordStartInfo();
        data.setUserName(userName);
        // In a view-only meeting the info is still published, but with show false unless view-only
        // actions are allowed.
        if (ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting() && !InMeetingUtils.isViewOnlyActionAllowed()) {
            data.setShow(false);
        } else {
            data.setShow(true);
        }

        LifecycleLiveData<RecordStartInfo> liveData = getLiveData(ZmConfLiveDataType.CENTER_STARTING_RECORD);
        if (liveData != null) {
            liveData.setValue(data);
        }
    }
}

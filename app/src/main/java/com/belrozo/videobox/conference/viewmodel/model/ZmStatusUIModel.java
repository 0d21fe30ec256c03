/*
 * Turns conference status events into UI signals. A status change with code 168 posts true to that
 * code's live data, and code 199 posts a forced archive refresh request. handleMeetingArchive
 * later reads the default conference context and status. It then either shows an archive error
 * dialog or publishes an ArchiveStatusInfo to the archive state observers. checkNDIBroadcastStatus
 * may open a disclaimer dialog, and it shows a toast when NDI broadcasting users appear where
 * there were none, using ndiUserCount to remember the previous count between calls.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ui.ArchiveErrorInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.ArchiveStatusInfo;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ArchiveRefreshInfo;
import us.zoom.videomeetings.R;

public class ZmStatusUIModel extends BaseConfModel {
    /**
     * Broadcasting user count seen on the previous checkNDIBroadcastStatus call; it starts at 0,
     * so the first call that finds any broadcaster counts as a rise from zero.
     */
    private int ndiUserCount = 0;

    public ZmStatusUIModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    @NonNull
    protected String getLogTag() {
        return "ZmStatusUIModel";
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd, @Nullable T data) {
        // The base model gets the first chance at every command; only commands it leaves
        // unconsumed reach the status-change handling here.
        if (super.handleUICommand(cmd, data)) {
            return true;
        }
        ZMLog.d(getLogTag(), "handleUICommand type=%s", cmd.toString());
        // Any command type other than a status change reports false, and a status change whose
        // data is not a ConfStatusInfo also falls through to false.
        if (cmd.getCommand().getType() != ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
            return false;
        }
        if (data instanceof ConfStatusInfo) {
            return handleConfStatusChanged((ConfStatusInfo) data);
        }

        return false;
    }

    private boolean handleConfStatusChanged(@NonNull ConfStatusInfo result) {
        int code;
        ZMLog.i(getLogTag(), "onConfStatusChanged2, result=%s", result.toString());
        code = result.getStatusCode();
        // Returns true only for codes 168 and 199; every other status code reports false, so this
        // model leaves it unhandled.
        switch (code) {
            case 168: {
                LifecycleLiveData statusLiveData = getLiveDataByCode(168);
                if (statusLiveData != null) {
                    statusLiveData.postValue(true);
                }
                break;
            }
            case 199:
                // Requests a forced refresh with enabled set to false; if handleMeetingArchive
                // then finds archiving not in progress and the meeting is outside GR, this leads
                // to the error dialog.
                postArchiveRefresh(false, true);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Wraps both flags in an ArchiveRefreshInfo for observers of the refresh-archive live data,
     * and does nothing if that live data is absent.
     */
    public void postArchiveRefresh(boolean isEnabled, boolean forcePost) {
        LifecycleLiveData archiveLiveData = getLiveData(ZmConfLiveDataType.MEETING_STATUS_REFRESH_ARCHIVE);
        if (archiveLiveData != null) {
            archiveLiveData.postValue(new ArchiveRefreshInfo(isEnabled, forcePost));
        }
    }

    /**
     * Needs both the default conference context and the default conference status; if either is
     * missing, nothing is shown.
     */
    public void handleMeetingArchive(@NonNull ArchiveRefreshInfo info) {
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null) {
            return;
        }
        IDefaultConfStatus status = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (status == null) {
            return;
        }
        long options = status.getMeetingArchiveOptions();
        boolean inProgress = status.isMeetingArchiveInProgress();
        // When archiving is not running, only a forced request outside GR raises the error dialog,
        // carrying the requested enabled flag and the current option bits; an unforced request is
        // dropped.
        if (!inProgress) {
            if (info.isForcePost() && !GRMgr.getInstance().isInGR()) {
                LifecycleLiveData archiveErrorLiveData = getDialogLiveData(ZmConfDialogLiveDataType.SHOW_ARCHIVE_ERROR_DIALOG);
                if (archiveErrorLiveData != null) {
                    archiveErrorLiveData.setValue(new ArchiveErrorInfo(info.isEnabled(), options));
                }
            }
            return;
        } else {
            // The disclaimer flag ends up true only when the request is forced and the context
            // also asks for the disclaimer; for example, a forced request with
            // needPromptArchiveDisclaimer false gives false.
            boolean forcePromptDisclaimer = info.isForcePost();
            if (forcePromptDisclaimer) {
                forcePromptDisclaimer = confContext.needPromptArchiveDisclaimer();
            }

            ArchiveStatusInfo param = new ArchiveStatusInfo();
            param.setArchiveOptions(options);
            param.setNeedPromptDisclaimer(forcePromptDisclaimer);
            // Always true here, since this branch runs only while archiving is in progress.
            param.setArchiveInProgress(inProgress);

            LifecycleLiveData archiveStateLiveData = getLiveData(ZmConfLiveDataType.MEETING_STATUS_HANDLE_ARCHIVE);
            if (archiveStateLiveData != null) {
                archiveStateLiveData.setValue(param);
            }
        }
    }

    public void checkNDIBroadcastStatus() {
        // An early return here leaves ndiUserCount unchanged, so the next call that does run
        // compares against the older count.
        if (InMeetingUtils.shouldSkipNDIBroadcastCheck()) {
            return;
        }

        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (confContext == null || confStatus == null) {
            return;
        }

        if (viewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("checkNDIBroadCastStatus");
            return;
        }
        ConfViewModel confViewModel;
        // The disclaimer dialog appears on each call where the context requires it and
        // broadcasting is active, whatever the user-count change checked below.
        if (confContext.needPromptNDIBroadcastDisclaimer()) {
            if (confStatus.isNDIBroadcasting()) {
                confViewModel = (ConfViewModel) viewModel.getConfModel(ConfViewModel.class.getName());
                if (confViewModel != null) {
                    confViewModel.showDialogFragment(ZmDialogFragmentType.NDI_BROADCAST_STATUS_CHANGED);
                }
            }
        }

        CmmUserList userList = ConfInstMgr.getInstance().getBaseDefaultConfInst().getUserList();
        if (userList == null) {
            return;
        }
        int newBroadcastingCount = userList.getNDIBroadcastingUserCount();
        // True only on a rise from zero to at least one broadcaster: a previous count of 0 and a
        // new count of 2 gives true, while a previous 2 and a new 3 gives false.
        boolean existNDIUsers = ndiUserCount == 0 && newBroadcastingCount >= 1;
        if (confStatus.isNDIBroadcasting() && existNDIUsers) {
            AppSignalConfModel appSignalModel = (AppSignalConfModel) viewModel.getConfModel(AppSignalConfModel.class.getName());
            if (appSignalModel != null) {
                appSignalModel.showWebinarToast(R.string.zm_msg_ndi_join_webinar_privacy_273356, 5000);
            } else {
                ZmExceptionDumpUtils.throwNullPointException("checkNDIBroadCastStatus");
            }
        }
        // Stored even when no toast was shown, so a drop to 0 arms the toast for the next rise; a
        // null user list returns before this and keeps the old count.
        ndiUserCount = newBroadcastingCount;
    }
}

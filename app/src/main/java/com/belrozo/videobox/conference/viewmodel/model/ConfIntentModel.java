/*
 * Carries out the conference-intent callbacks by turning each intent wrapper into either a call on
 * a sibling model or a value set on UI live data. Sibling models are looked up on the shared view
 * model by class name. When a required view model, sibling or live data is missing, each method
 * reports it through ZmExceptionDumpUtils and returns without acting. The handled flag is only
 * stored here and changes only through its setter.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.premeeting.IConfDoIntent;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMAskToLeaveIntentWrapper;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMConfIntentWrapper;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMJoinByUrlConfIntentWrapper;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMNewIncomingCallConfIntentWrapper;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMRequestPermissionWrapper;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMReturnToConfShareIntentWrapper;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMSwitchCallConfIntentWrapper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipViewModel;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.share.ShareController;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.core.lifecycle.ZmLiveData;
import us.zoom.proguard.StringFlagPair;

public class ConfIntentModel extends BaseConfModel implements IConfDoIntent {

    /**
     * Starts false; no method in this class sets it on its own.
     */
    private boolean handled = false;

    public ConfIntentModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmConfHandleIntentModel";
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    @Override
    public void joinByUrl(@NonNull ZMJoinByUrlConfIntentWrapper wrapper) {
        if (viewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("joinByUrl");
            return;
        }

        // The wrapper's URL string is parsed as given, and the join is attempted only when parsing
        // yields a Uri.
        Uri data = Uri.parse(wrapper.getmUrlAction());
        if (data != null) {
            ConfViewModel confViewModel = (ConfViewModel) viewModel.getModel(ConfViewModel.class.getName());
            if (confViewModel == null) {
                ZmExceptionDumpUtils.throwNullPointException("joinByUrl");
                return;
            }

            confViewModel.joinByUri(data);
        }
    }

    @Override
    public void returnToPlist() {
        if (viewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("returnToPlist");
            return;
        }
        ConfViewModel confViewModel = (ConfViewModel) viewModel.getModel(ConfViewModel.class.getName());
        if (confViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("returnToPlist");
            return;
        }
        confViewModel.showParticipantList();
    }

    @Override
    public void returnToShareLocalFile() {
        if (viewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("returnToShareLocalFile");
            return;
        }

        // The file to share comes from shared state held by ConfDataHelper rather than from an
        // argument; no pending file means nothing to do.
        Uri file = ConfDataHelper.getInstance().getShareFleFromPT();
        if (file == null) {
            return;
        }
        // When sharing is refused here, the pending share info is cleared so it does not linger.
        // On the success path below it is left in place.
        if (InMeetingUtils.isDirectShareClient() || ShareController.getInstance().isSharingScreen()) {
            //meeting in direct share or ss
            ZMLog.e(getLogTag(), "onPTAskShareFile: direct share or share screen");
            ConfDataHelper.getInstance().clearShareInfoFromPT();
            return;
        }

        if (ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
            ZMLog.e(getLogTag(), "onPTAskShareFile: isViewOnlyMeeting");
            ConfDataHelper.getInstance().clearShareInfoFromPT();
            return;
        }

        ZMLog.i(getLogTag(), "onPTAskShareFile: file:" + file);

        ZmLiveData s = getShareLiveData(ZmShareLiveDataType.SHARE_BYPATHEXTENSION);
        if (s != null) {
            // postValue is used here, unlike the setValue calls elsewhere in this class. The flag
            // passed beside the path is always true.
            s.postValue(new StringFlagPair(file.getPath(), true));
        }
    }

    @Override
    public void askToLeave(@NonNull ZMAskToLeaveIntentWrapper wrapper) {
        if (viewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("askToLeave");
            return;
        }
        // The sibling is looked up under the ConfStateModel key, and the leave reason is forwarded
        // only when the registered object is a ConfStateModel. Anything else, including null, is
        // reported with the object's text in the message.
        PipViewModel pipViewModel = (PipViewModel) viewModel.getModel(ConfStateModel.class.getName());
        if (pipViewModel instanceof ConfStateModel) {
            ((ConfStateModel) pipViewModel).handleAskToLeave(wrapper.getmReason());
        } else {
            ZmExceptionDumpUtils.throwNullPointException("askToLeave confStateModel=" + pipViewModel);
        }
    }

    @Override
    public void alertSwitchCall(@NonNull ZMConfIntentWrapper wrapper) {
        // Only two wrapper types are acted on; any other wrapper passed here is silently ignored.
        if (wrapper instanceof ZMNewIncomingCallConfIntentWrapper) {
            ZMLog.d(getLogTag(), "alertSwitchCall ZMNewIncomingCallConfIntentWrapper");
            PTAppProtos.InvitationItem invitationItem = ((ZMNewIncomingCallConfIntentWrapper) wrapper).getMinvitationItem();
            if (invitationItem == null) {
                return;
            }
            long number = invitationItem.getMeetingNumber();
            IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
            // Suppresses the dialog for an invitation to the meeting already in progress that has
            // no PBX call id. For example, if the current conference number is 123, an invitation
            // for 123 with an empty call id shows nothing, while one with a call id still shows
            // the dialog.
            if (confContext != null && confContext.getConfNumber() == number
                    &&
                    TextUtils.isEmpty(invitationItem.getPbxCallId())) {
                return;
            }
            // The view model is checked only after the invitation filters, so an ignored
            // invitation never reaches this report.
            if (viewModel == null) {
                ZmExceptionDumpUtils.throwNullPointException("alertSwitchCall");
                return;
            }

            ZmLiveData s = getDialogLiveData(ZmConfDialogLiveDataType.SHOW_NEW_INCOMING_CALL_DIALOG);
            if (s == null) {
                ZmExceptionDumpUtils.throwNullPointException("alertSwitchCall");
                return;
            }
            s.setValue(invitationItem);
        } else if (wrapper instanceof ZMSwitchCallConfIntentWrapper) {
            ZMSwitchCallConfIntentWrapper _wrapper = (ZMSwitchCallConfIntentWrapper) wrapper;
            ZmLiveData s = getDialogLiveData(ZmConfDialogLiveDataType.SHOW_SWITCH_CALL_DIALOG);
            if (s == null) {
                ZmExceptionDumpUtils.throwNullPointException("alertSwitchCall");
                return;
            }
            // The whole switch-call wrapper is handed to the dialog, not only selected fields.
            s.setValue(_wrapper);
        }
    }

    @Override
    public void startShareWebview(@NonNull ZMReturnToConfShareIntentWrapper wrapper) {
        ZmLiveData s = getShareLiveData(ZmShareLiveDataType.PRESENTER_START_SHARE_WEBVIEW);
        if (s == null) {
            ZmExceptionDumpUtils.throwNullPointException("startShareWebview");
            return;
        }
        // Only the URL from the wrapper reaches the UI.
        s.setValue(wrapper.getmUrl());
    }

    @Override
    public void requestPermission(@NonNull ZMRequestPermissionWrapper wrapper) {
        ZMLog.d(getLogTag(), "requestPermission from PIP");
        ZmLiveData s = getConfLiveData(ZmConfLiveDataType.PIP_REQUEST_PERMISSION);
        if (s != null) {
            // The wrapper itself becomes the live data value, so observers receive the full
            // permission request.
            s.setValue(wrapper);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("requestPermission from PIP");
        }
    }


}

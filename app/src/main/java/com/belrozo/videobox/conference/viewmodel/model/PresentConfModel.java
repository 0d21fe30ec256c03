/*
 * Tracks whether a present-to-room share is idle, sharing or paused, and turns that state and room
 * status updates into PresentRoomUIInfo values for the UI. A status listener is registered in
 * onCreated and removed in onCleared, and status codes 20 and 21 each publish a waiting-view
 * update. setShareStatus stores the new status, selects screen sharing on the share model when
 * sharing starts, and publishes which view is visible and focused. buildPresentRoomState combines
 * the conference status with the stored share status to decide whether presenting is available.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.delegate.PTUIDelegation;
import com.belrozo.videobox.utils.meeting.ShareUtils;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.PresentRoomState;
import us.zoom.proguard.PresentRoomUIInfo;

public class PresentConfModel extends BaseConfModel {

    /**
     * Values understood by setShareStatus. Any other value is still stored but publishes no UI
     * update.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_SHARING = 1;
    public static final int STATUS_PAUSED = 2;

    /**
     * Starts idle; read by isShareIdle, isSharePaused and buildPresentRoomState.
     */
    private int shareStatus = STATUS_IDLE;

    public PresentConfModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected @NonNull String getModelName() {
        return "ZmPresentConfModel";
    }

    @Override
    public void onCreated() {
        super.onCreated();
        PTUIDelegation.getInstance().addPresentToRoomStatusListener(presentToRoomStatusListener);
    }


    @Override
    public void onCleared() {
        PTUIDelegation.getInstance().removePresentToRoomStatusListener(presentToRoomStatusListener);
        super.onCleared();
    }

    private void notifyPresentRoomUi(@NonNull PresentRoomUIInfo presentRoomUIInfo) {
        LifecycleLiveData<PresentRoomUIInfo> presentToRoomUIInfoLiveData =
                getLiveData(ZmConfLiveDataType.PRESENT_ROOM_UICHANGED);
        if (presentToRoomUIInfoLiveData != null) {
            presentToRoomUIInfoLiveData.setValue(presentRoomUIInfo);
        }

    }

    private PTUI.IPresentToRoomStatusListener presentToRoomStatusListener =
            new PTUI.IPresentToRoomStatusListener() {

                @Override
                public void presentToRoomStatusUpdate(int type) {
                    switch (type) {
                        // 20 makes the waiting view visible and focused, while 21 only focuses it;
                        // any other type is ignored. Flags not set here keep PresentRoomUIInfo's
                        // defaults.
                        case 20:
                        {
                            PresentRoomUIInfo presentRoomUIInfo = new PresentRoomUIInfo();
                            presentRoomUIInfo.setFocusForWaitingView(true);
                            presentRoomUIInfo.setVisibleForWaitingView(true);
                            notifyPresentRoomUi(presentRoomUIInfo);
                        }
                        break;
                        case 21: {
                            PresentRoomUIInfo presentRoomUIInfo = new PresentRoomUIInfo();
                            presentRoomUIInfo.setFocusForWaitingView(true);
                            notifyPresentRoomUi(presentRoomUIInfo);
                        }
                        break;
                    }

                }
            };

    public @NonNull PresentRoomState buildPresentRoomState() {
        PresentRoomState state = new PresentRoomState();
        int confStatus = ConfInstMgr.getInstance().getDefaultConfInst().getConfStatus();
        // setAvailable(true) is called only when the conference status is 13 or 15, the share is
        // idle and no share is visible. For example, status 13 while paused returns the state
        // without calling setAvailable.
        if ((confStatus == 13 || confStatus == 15)
                && isShareIdle() && !ShareUtils.isShareVisible()) {
            state.setAvailable(true);
        }
        return state;
    }

    public void setShareStatus(int shareStatus) {
        ZMLog.d(getModelName(), "setShareStatus status=" + shareStatus);
        // The status is stored before the share-model lookup below, so it changes even if that
        // lookup fails.
        this.shareStatus = shareStatus;
        PresentRoomUIInfo presentRoomUIInfo = new PresentRoomUIInfo();
        boolean notify = false;
        if (this.shareStatus == STATUS_SHARING) {
            if (viewModel != null) {
                ShareConfPipModel shareModel =
                        (ShareConfPipModel) viewModel.getConfModel(ShareSessionModel.class.getName());
                if (shareModel != null) {
                    shareModel.selectShareType(ShareOptionType.SHARE_SCREEN);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("setShareStatus");
                }
            } else {
                ZmExceptionDumpUtils.throwNullPointException("setShareStatus");
            }
            // Sharing makes the waiting view visible and focused, paused does the same for the
            // sharing view, and idle makes the waiting view visible only. For example,
            // setShareStatus(2) publishes an info with only the two sharing-view flags set.
            presentRoomUIInfo.setFocusForWaitingView(true);
            presentRoomUIInfo.setVisibleForWaitingView(true);
            notify = true;
        } else if (this.shareStatus == STATUS_PAUSED) {
            presentRoomUIInfo.setVisibleForSharingView(true);
            presentRoomUIInfo.setFocusForSharingView(true);
            notify = true;
        } else if (this.shareStatus == STATUS_IDLE) {
            presentRoomUIInfo.setVisibleForWaitingView(true);
            notify = true;
        }

        if (notify) {
            notifyPresentRoomUi(presentRoomUIInfo);
        }
    }

    public boolean isShareIdle() {
        return shareStatus == STATUS_IDLE;
    }

    public boolean isSharePaused() {
        return shareStatus == STATUS_PAUSED;
    }

}

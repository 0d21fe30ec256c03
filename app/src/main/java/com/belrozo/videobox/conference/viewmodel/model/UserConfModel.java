/*
 * Conference model that turns user status, user list and user event callbacks into live data
 * updates and calls into sibling models. Each handler first runs the base class handler.
 * handleUserStatusChanged stops early when the base claims the status, while the other three
 * handlers always continue. Numeric status codes map to EmojiReactionInfo pushes on user command
 * live data, a toolbar refresh, a record-status hide or a pip state update. List changes may set
 * STOP_PLAY_DUDU_VOICE and report on-hold users; user events and resets are forwarded to the
 * scene, status or common model fetched from confViewModel by class name.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.pip.BasePipConfModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.UserUiEvent;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.core.lifecycle.BaseLiveData;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.UserEvent;
import us.zoom.proguard.UserEventInfo;
import us.zoom.proguard.UserEventsInfo;
import us.zoom.proguard.UserUpdateItem;

public class UserConfModel extends BasePipConfModel {

    public UserConfModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @NonNull
    @Override
    protected String getTag() {
        return "ZmUserConfModel";
    }

    @Override
    public boolean handleUserStatusChanged(int component, int userStatus,
            long userId, int delayTime) {
        // When the base class handles the status, nothing below runs, not even the debug log.
        if (super.handleUserStatusChanged(component, userStatus, userId, delayTime)) {
            return true;
        }

        ZMLog.d(getTag(), "onUserStatusChanged instType=%d cmd=%d userId=%d userAction=%d",
                component, userStatus, userId, delayTime);

        // Each listed status returns true even when its live data or model is missing; any other
        // value returns false, so the caller treats it as unhandled.
        switch (userStatus) {
            case 1:
            // Statuses 1 and 50 share one action: CENTER_HIDE_RECORD_STATUS_VIEW is set to true.
            case 50: {
                BaseLiveData<Boolean> liveData = getConfLiveData(ZmConfLiveDataType.CENTER_HIDE_RECORD_STATUS_VIEW);
                if (liveData != null) {
                    liveData.setValue(true);
                }
            }
            break;
            case 27: {
                // Status 27 does two things in order: the toolbar refresh flag is set first, then
                // the info goes to user command live data 27.
                BaseLiveData<Boolean> toolbarLiveData = getConfLiveData(ZmConfLiveDataType.REFRESH_TOOLBAR);
                if (toolbarLiveData != null) {
                    toolbarLiveData.setValue(true);
                }
                BaseLiveData<EmojiReactionInfo> liveData = getUserCmdLiveData(27);
                if (liveData != null) {
                    liveData.setValue(
                            new EmojiReactionInfo(component, userId));
                }
            }
            break;
            case 28: {
                BaseLiveData<EmojiReactionInfo> liveData = getUserCmdLiveData(28);
                if (liveData != null) {
                    liveData.setValue(
                            new EmojiReactionInfo(component, userId));
                }
            }
            break;
            case 41: {
                BaseLiveData<EmojiReactionInfo> liveData = getUserCmdLiveData(41);
                if (liveData != null) {
                    // Statuses 41, 42 and 45 deliver with postValue, while the other reaction
                    // cases use setValue.
                    liveData.postValue(
                            new EmojiReactionInfo(component, userId));
                }
            }
            break;
            case 42: {
                BaseLiveData<EmojiReactionInfo> liveData = getUserCmdLiveData(42);
                if (liveData != null) {
                    liveData.postValue(
                            new EmojiReactionInfo(component, userId));
                }
            }
            break;
            case 45: {
                BaseLiveData<EmojiReactionInfo> liveData = getUserCmdLiveData(45);
                if (liveData != null) {
                    liveData.postValue(
                            new EmojiReactionInfo(component, userId));
                }
            }
            break;
            case 57: {
                // The host asks me to unmute: the meeting screen's status proxy hears it with the asker.
                BaseLiveData<EmojiReactionInfo> liveData = getUserCmdLiveData(57);
                if (liveData != null) {
                    liveData.setValue(
                            new EmojiReactionInfo(component, userId));
                }
            }
            break;
            case 61:
            case 62:
            case 63: {
                // Statuses 61, 62 and 63 all feed live data 61, and the info carries only
                // component and userId, so observers cannot tell which of the three arrived.
                BaseLiveData<EmojiReactionInfo> liveData = getUserCmdLiveData(61);
                if (liveData != null) {
                    liveData.setValue(
                            new EmojiReactionInfo(component, userId));
                }
            }
            break;
            case 95: {
                BaseLiveData<EmojiReactionInfo> liveData = getUserCmdLiveData(95);
                if (liveData != null) {
                    liveData.setValue(
                            new EmojiReactionInfo(component, userId));
                }
            }
            break;
            case 97: {
                BaseLiveData<EmojiReactionInfo> liveData = getUserCmdLiveData(97);
                if (liveData != null) {
                    liveData.setValue(
                            new EmojiReactionInfo(component, userId));
                }
            }
            break;
            case 73: {
                if (confViewModel != null) {
                    // The model is fetched under ShareSessionModel's class name; with no view
                    // model or no model nothing happens, and the status still counts as handled.
                    ShareConfPipModel pipViewModel = confViewModel.getConfModel(ShareSessionModel.class.getName());
                    if (pipViewModel != null) {
                        pipViewModel.updatePipState();
                    }
                }
            }
            break;
            default:
                return false;
        }

        return true;
    }


    @Override
    public boolean handleUserListChanged(int component, boolean immediately, int updateAction,
            @NonNull List<UserUpdateItem> userIds) {
        // The base result is ignored; this method returns true on every path.
        super.handleUserListChanged(component, immediately,updateAction, userIds);

        BaseLiveData<Boolean> liveData;
        // Example: updateAction 0 with ConfLeaveHelper counting 2 or more users sets
        // STOP_PLAY_DUDU_VOICE; with 1 user or any other action nothing is set.
        if (updateAction == 0
                && ConfLeaveHelper.getInstance().getUserCount() >= 2) {
            liveData = getConfLiveData(ZmConfLiveDataType.STOP_PLAY_DUDU_VOICE);
            if (liveData != null) {
                liveData.setValue(true);
            }
        }
        new ArrayList<>(userIds);

        BaseLiveData<UserEventsInfo> eventInfoLiveData = getConfLiveData(ZmConfLiveDataType.ON_USER_EVENTS_AX);
        // The on-hold info below is set only when the live data exists and has active
        // observers. Otherwise the method returns early.
        if (eventInfoLiveData == null || !eventInfoLiveData.hasActiveObservers()) {
            return true;
        }
        if (updateAction == 0
                && InMeetingUtils.shouldNotifyOnHoldUsers()) {
            List<CmmUser> list = ConfInstMgr.getInstance().getDefaultConfInst().getClientOnHoldUserList();
            int size = list.size();
            UserEventsInfo info = new UserEventsInfo();
            // Example: one on-hold user sends that user's screen name, three send a count of 3,
            // and none sends nothing.
            if (size == 1) {
                info.setScreenName(list.get(0).getScreenName());
                eventInfoLiveData.setValue(info);
            } else if (size > 1) {
                info.setCount(size);
                eventInfoLiveData.setValue(info);
            }
        }
        return true;
    }

    @Override
    public void handleUserEvent(@NonNull UserEvent userEvent) {
        super.handleUserEvent(userEvent);

        int type = userEvent.getEventType();
        if (type == 0) {
            // The count must be exactly 2; with 1 or 3 users the scene model is not asked to check
            // its default.
            boolean isTwoUserConf =
                    ConfInstMgr.getInstance().getBaseDefaultConfInst()
                            .getClientWithoutOnHoldUserCount(true) == 2;
            if (isTwoUserConf && confViewModel != null) {
                SceneConfModel sceneModel = confViewModel.getConfModel(SceneConfModel.class.getName());
                if (sceneModel != null) {
                    sceneModel.checkAndSwitchDefault();
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("handleOnUserEvent");
                }
            }
        } else if (type == 1) {
            // Event type 1 asks the status UI model to recheck the NDI broadcast status; other
            // types skip both branches.
            if (confViewModel != null) {
                ZmStatusUIModel confStatusPanelModel = confViewModel.getConfModel(ZmStatusUIModel.class.getName());
                if (confStatusPanelModel != null) {
                    confStatusPanelModel.checkNDIBroadcastStatus();
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("handleOnUserEvent");
                }
            }
        }


        // This part runs for every event type, after the type-specific work above.
        MutableLiveData<UserUiEvent> uiEventLiveData = getConfLiveData(ZmConfLiveDataType.ON_USER_UI_EVENTS);
        if (uiEventLiveData == null) {
            return;
        }
        // The refresh depends on the value already stored in the live data, not on this event;
        // with no stored value, nothing is refreshed.
        if (uiEventLiveData.getValue() != null && uiEventLiveData.getValue().needsRefresh()) {
                if (confViewModel != null) {
                    CommonConfModel commonConfModel = confViewModel.getConfModel(CommonConfModel.class.getName());
                    if (commonConfModel != null) {
                        commonConfModel.onUserUiEvent();
                    } else {
                        ZmExceptionDumpUtils.throwNullPointException("handleOnUserEvent");
                    }
                }
        }

    }

    @Override
    public void handleUserStatusReset(@NonNull EmojiReactionInfo reset) {
        // After the base handling the reset reaches CommonConfModel without its info; a missing
        // model is reported with the same handleOnUserEvent text used above.
        super.handleUserStatusReset(reset);

        if (confViewModel != null) {
            CommonConfModel commonConfModel = confViewModel.getConfModel(CommonConfModel.class.getName());
            if (commonConfModel != null) {
                commonConfModel.onUserStatusReset();
            } else {
                ZmExceptionDumpUtils.throwNullPointException("handleOnUserEvent");
            }
        }
    }
}

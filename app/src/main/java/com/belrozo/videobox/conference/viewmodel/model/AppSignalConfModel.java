/*
 * Conference model that relays app-related UI commands into live data and keeps the app icon and
 * learn-more link infos it has passed on. handleUICommand defers to the base model first, then
 * routes four command types. These are a Boolean request flag, a re-read of the app-list-updated
 * flag through updateConfAppList, and two ConfAppLinkInfo payloads that are appended to their
 * lists before being set on live data. Two helpers push tips to dialog live data: a webinar-only
 * toast that carries whether the scene model reports the toolbar shown, and a message tip built
 * from a string resource.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ui.NormalMessageTip;
import com.belrozo.videobox.common.ConfConstants;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.core.lifecycle.BaseLiveData;
import us.zoom.proguard.ConfAppLinkInfo;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.TipParams;

public class AppSignalConfModel extends BaseConfModel {

    /**
     * Last flag read from CmmConfAppMgr; it stays false until updateConfAppList reaches the
     * manager.
     */
    private boolean confAppListUpdated;
    /**
     * Icon infos that were also set on live data, in arrival order. The shown code only appends,
     * and the getter returns this list itself, so callers see later additions.
     */
    @NonNull
    private List<ConfAppLinkInfo> appIcons = new ArrayList<>();
    /**
     * Learn-more infos, kept the same way as appIcons.
     */
    @NonNull
    private List<ConfAppLinkInfo> learnMoreLinks = new ArrayList<>();

    public AppSignalConfModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @NonNull
    @Override
    protected String getTag() {
        return "ZmAppSignalConfModel";
    }

    @NonNull
    public List<ConfAppLinkInfo> getAppIcons() {
        return appIcons;
    }

    @NonNull
    public List<ConfAppLinkInfo> getLearnMoreLinks() {
        return learnMoreLinks;
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> command, @Nullable T data) {
        // A command claimed by the base model is not looked at here.
        if(super.handleUICommand(command, data)) {
            return true;
        }
        ZmConfUICmdType type = command.getCmdInfo().getType();
        ZMLog.d(getTag(), "handleUICommand type=%s", type.name());
        if (type == ZmConfUICmdType.ON_REQUEST_CONF_APP_LIST) {
            // A non-Boolean payload is still reported as handled, while a Boolean with no live
            // data returns false, unlike the two link-info commands, which return true when their
            // live data is missing.
            if (data instanceof Boolean) {
                BaseLiveData<Boolean> liveData = getConfUICmdLiveData(type);
                if ((liveData == null)) {
                    return false;
                }
                liveData.setValue((Boolean) data);
                return true;
            }
            return true;
        } else if (type == ZmConfUICmdType.ON_CONF_APP_LIST_UPDATED) {
            // The command's data is ignored; the flag is re-read from the manager and the result
            // tells whether it reached live data.
            return updateConfAppList();
        } else if (type == ZmConfUICmdType.ON_CONF_APP_ICON_UPDATED) {
            if (data instanceof ConfAppLinkInfo) {
                BaseLiveData<ConfAppLinkInfo> liveData = getConfUICmdLiveData(type);
                // With no live data the info is not recorded in appIcons either, so the list holds
                // only infos that were also set on live data.
                if ((liveData == null)) {
                    return true;
                }
                ConfAppLinkInfo info = (ConfAppLinkInfo) data;
                appIcons.add(info);
                liveData.setValue(info);
            }
            return true;
        }else if (type == ZmConfUICmdType.ON_REQUEST_CONF_APP_LEARN_MORE_LINK) {
            if (data instanceof ConfAppLinkInfo) {
                BaseLiveData<ConfAppLinkInfo> liveData = getConfUICmdLiveData(type);
                if ((liveData == null)) {
                    return true;
                }
                ConfAppLinkInfo info = (ConfAppLinkInfo) data;
                learnMoreLinks.add(info);
                liveData.setValue(info);
            }
            return true;
        }
        return false;
    }

    public boolean updateConfAppList() {
        CmmConfAppMgr confAppMgr = CmmConfAppMgr.getInstance();
        if (confAppMgr == null) {
            return false;
        }
        // The field is stored before the live data lookup, so isConfAppListUpdated shows the
        // latest read even when this returns false for a missing live data.
        confAppListUpdated = confAppMgr.isConfAppListUpdated();
        BaseLiveData<Boolean> liveData = getConfLiveData(ZmConfLiveDataType.CONF_APP_LIST_UPDATED);
        if (liveData == null) {
            return false;
        }
        liveData.postValue(confAppListUpdated);
        return true;
    }

    public boolean isConfAppListUpdated() {
        return confAppListUpdated;
    }


    //需要check 观众角色能不能发言
    public boolean showWebinarToast(int rId, int showDuration) {
        // getMyself may return null, which turns shouldShow false.
        CmmUser user = ConfInstMgr.getInstance().getBaseDefaultConfInst().getMyself();
        boolean isWebinar = InMeetingUtils.isWebinar();
        // Example: in a webinar, a view-only user who may not talk gets no toast, but the method
        // still returns true; outside a webinar it returns false and shows nothing.
        boolean shouldShow = isWebinar
                && user != null
                && (user.isViewOnlyUserCanTalk() || !user.isViewOnlyUser());
        if (shouldShow) {
            BaseLiveData<TipParams> liveData = getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_TOAST_TIP);
            if (liveData == null) {
                // A missing tip live data still returns true, which equals isWebinar here because
                // shouldShow implies a webinar.
                return true;
            }
            // A null view model is the one webinar case that returns false.
            if (confViewModel == null) {
                ZmExceptionDumpUtils.throwNullPointException("showWebinarGettyToast");
                return false;
            }
            SceneConfModel sceneModel = confViewModel.getConfModel(SceneConfModel.class.getName());
            String text = VideoBoxApplication.getNonNullInstance().getString(rId);
            // The third TipParams argument is false when no scene model is registered.
            liveData.setValue(
                    new TipParams(text, showDuration,
                            sceneModel != null && sceneModel.getSceneState().isToolbarShown()));
        }
        return isWebinar;
    }

    /** Tells the user that the meeting is being recorded: a tip with the given text under the given tag. */
    public void showRecordingReminder(int titleResId, @NonNull String tag) {
        BaseLiveData<NormalMessageTip> liveData = getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_NORMAL_MESSAGE_TIP);
        if (liveData == null) {
            ZmExceptionDumpUtils.throwNullPointException("showRecordingReminder");
            return;
        }
        // The tip always lasts ConfConstants.TIP_DURATION; the tag goes to the builder and the
        // string resource becomes the message.
        liveData.setValue(new NormalMessageTip.NormalMessageTipBuilder(tag, ConfConstants.TIP_DURATION)
                .setMessage(VideoBoxApplication.getNonNullInstance().getString(titleResId)).build());
    }
}

package com.belrozo.videobox.conference.ui.proxy.pip;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.ui.ZmBaseConfActivity;
import com.belrozo.videobox.conference.ui.proxy.BaseConfUiProxy;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfIntentModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.utils.meeting.MeetingActionUtils;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.LeaveResult;

/**
 * The status proxy of the picture-in-picture window (MainUiProxy attaches it), and base of the
 * conference status proxies. Attaching registers, in this order, the command, leave,
 * conference and external-URL observers that a subclass adds to confCmdObserverBinder; the binder
 * is this proxy's own subscription registry, so detach() releases every one of them.
 */
public class PipUiProxyBase extends BaseConfUiProxy {

    @NonNull
    protected final ConfLiveDataRegistry confCmdObserverBinder = subscriptions;

    @NonNull
    protected String getProxyName() {
        return "ZmConfPipStatusUIProxy";
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return getProxyName();
    }

    /**
     * The group proxy attaches its children through attachActivity; a status proxy does its work
     * in attach.
     */
    @Override
    public void attachActivity(@NonNull ZMActivity activity) {
        attach(activity);
    }

    public void attach(@NonNull ZMActivity activity) {
        super.attachActivity(activity);
        registerCmdObservers(activity);
        registerLeaveObservers(activity);
        registerConfObservers(activity);
        registerExternalUrlObserver(activity);
    }

    @Nullable
    protected ZMActivity getAttachedActivity() {
        return getActivity();
    }

    /** Hook for the conference command observers; this level observes no command itself. */
    protected void registerCmdObservers(@NonNull ZMActivity activity) {
    }

    /**
     * The core asked the meeting to leave (PT_ASK_TO_LEAVE): the screen that follows the leave is
     * opened (a call that was not answered), a leave that must ask the user first goes to the
     * meeting screen, which asks it, and a plain leave leaves. Subclasses add their own leave
     * observers after this one.
     */
    protected void registerLeaveObservers(@NonNull ZMActivity activity) {
        HashMap<LeaveLiveDataType, Observer<LeaveResult>> map = new HashMap<>();
        map.put(LeaveLiveDataType.PT_ASK_TO_LEAVE, new Observer<LeaveResult>() {
            @Override
            public void onChanged(LeaveResult result) {
                ZMActivity attached = getAttachedActivity();
                if (result == null || attached == null) {
                    ZmExceptionDumpUtils.throwNullPointException("PT_ASK_TO_LEAVE");
                    return;
                }
                if (result.getLaunchParams() != null) {
                    result.getLaunchParams().launch(attached);
                }
                if (result.getAskToLeaveIntent() != null) {
                    // The meeting screen asks itself; the picture-in-picture window brings it up to ask.
                    ConfIntentModel intentModel = attached instanceof ZmBaseConfActivity ? (ConfIntentModel)
                            ConfViewModelProvider.getInstance().getViewModel(attached, ConfIntentModel.class.getName()) : null;
                    if (intentModel != null) {
                        result.getAskToLeaveIntent().doIntent(intentModel);
                    } else {
                        MeetingActionUtils.startConfActivity(attached, result.getAskToLeaveIntent());
                    }
                } else if (result.isShouldLeave()) {
                    ConfLeaveHelper.getInstance().leaveConf();
                }
            }
        });
        confCmdObserverBinder.addObservers(activity, activity, map);
    }

    /** Hook for the conference state observers; this level observes no state itself. */
    protected void registerConfObservers(@NonNull ZMActivity activity) {
    }

    /** Hook for the external URL observer; this level opens no URL itself. */
    protected void registerExternalUrlObserver(@NonNull ZMActivity activity) {
    }

    /**
     * Profile pictures were hidden or shown again: the scene lays its video units out anew, so
     * each unit redraws with or without the picture.
     */
    protected void onProfilePictureHidden(boolean hidden) {
        SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance()
                .getViewModel(getAttachedActivity(), SceneConfModel.class.getName());
        if (sceneConfModel != null) {
            sceneConfModel.onUIRelayout();
        }
    }
}

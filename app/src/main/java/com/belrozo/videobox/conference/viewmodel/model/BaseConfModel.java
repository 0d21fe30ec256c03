/*
 * Base for the conference models: each holds the shared ZmBaseConfViewModel, looks up its live
 * data through it, and offers event hooks that subclasses override. The constructor stores the
 * view model in four fields and onCleared nulls all of them, so every lookup returns null once the
 * model is cleared. Each hook here only logs and returns false, meaning not handled; overrides
 * such as WaitRoomConfModel.handleUICommand call super first and treat true as already consumed.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.BOLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmAnnotationLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmJoinConfirmMLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.mainboard.Mainboard;

import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.core.lifecycle.MutableLifecycleLiveData;
import us.zoom.core.lifecycle.viewmodel.BaseLifecycleModel;
import us.zoom.proguard.ChatMessageInfo;
import us.zoom.proguard.ConfLiveDataHolder;
import us.zoom.proguard.ConfLiveDataProvider;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.UserEventInfo;

public abstract class BaseConfModel extends BaseLifecycleModel implements ConfLiveDataHolder, ConfLiveDataProvider {

    /**
     * Main reference to the shared view model. Every lookup in this class reads this field rather
     * than the aliases below, and it is null after onCleared.
     */
    @Nullable
    protected ZmBaseConfViewModel viewModel;

    // The same view model under the names the models read it by.
    @Nullable
    protected ZmBaseConfViewModel confViewModel;
    @Nullable
    protected ZmBaseConfViewModel mConfViewModel;
    @Nullable
    protected ZmBaseConfViewModel confModel;

    /**
     * Passes the view model to BaseLifecycleModel as well, then fills viewModel and the three
     * aliases with the same reference.
     */
    public BaseConfModel(@NonNull ZmBaseConfViewModel zmBaseConfViewModel) {
        super(zmBaseConfViewModel);
        viewModel = zmBaseConfViewModel;
        confViewModel = mConfViewModel = confModel = zmBaseConfViewModel;
    }

    /** The model's name, which the models give as their log tag (getLogTag, or getTag in a few). */
    @Override
    @NonNull
    protected String getModelName() {
        // Name resolution runs getModelName, then getLogTag, then getTag, and ends at the simple
        // class name unless a subclass overrides a step; AudioConfModel, for example, returns the
        // fixed string ZmAudioConfModel.
        return getLogTag();
    }

    @NonNull
    protected String getLogTag() {
        // Overriding getLogTag or getTag changes the name only for models that keep this default
        // getModelName.
        return getTag();
    }

    @NonNull
    protected String getTag() {
        return getClass().getSimpleName();
    }

    /**
     * Runs the parent's cleanup first, then drops all four references, so later lookups find no
     * view model.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        viewModel = null;
        confViewModel = mConfViewModel = confModel = null;
    }

    /**
     * onCreated and onDestroyed only log under the model name.
     */
    public void onCreated() {
        ZMLog.i(getModelName(), "onCreated");
    }

    public void onDestroyed() {
        ZMLog.i(getModelName(), "onDestroyed");
    }

    /**
     * Default for UI commands: logs the command and returns false, so a subclass that calls super
     * first always falls through to its own handling.
     */
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> confUICmd, @Nullable T data) {
        ZMLog.d(getModelName(), "handleUICommand confUICmd=%s", confUICmd.toString());
        return false;
    }

    /**
     * The chat, user-status and user-event hooks below follow the same rule: log, then return
     * false.
     */
    public boolean onChatMessagesReceived(int instType, boolean isLargeGroup,
                                          @NonNull List<ChatMessageInfo> messageInfoList) {
        ZMLog.d(getModelName(), "onChatMessagesReceived isLargeGroup=%b", isLargeGroup);
        return false;
    }

    public boolean onUserStatusChanged(int instType, int status, long res, int reason) {
        ZMLog.d(getModelName(), "onUserStatusChanged instType=%d cmd=%d", instType, status);
        return false;
    }

    public boolean onUsersStatusChanged(int instType, boolean isLargeGroup, int status,
                                        @NonNull List<Long> userIdList) {
        ZMLog.d(getModelName(), "onUsersStatusChanged instType=%d cmd=%d", instType, status);
        return false;
    }

    public boolean onUserEvents(int instType, boolean isLargeGroup, int eventType,
                                @NonNull List<UserEventInfo> userEventInfoList) {
        ZMLog.d(getModelName(), "onUserEvents isLargeGroup =%b eventType=%d", isLargeGroup, eventType);
        return false;
    }

    @Override
    @Nullable
    public LifecycleLiveData getLiveData(@NonNull ZmConfLiveDataType liveDataType) {
        // Reads the field once into a local, so the null check and the call use the same reference
        // even if onCleared runs in between; the lookups below do the same.
        ZmBaseConfViewModel zmBaseConfViewModel = viewModel;
        if (zmBaseConfViewModel == null) {
            return null;
        }
        return zmBaseConfViewModel.getLiveDataViewModel().getLiveData(liveDataType);
    }

    @Nullable
    @Override
    public LifecycleLiveData getLeaveLiveData(@NonNull LeaveLiveDataType type) {
        ZmBaseConfViewModel zmBaseConfViewModel = viewModel;
        if (zmBaseConfViewModel == null) {
            return null;
        }
        return zmBaseConfViewModel.getLiveDataViewModel().getLeaveLiveData(type);
    }

    @Nullable
    @Override
    public LifecycleLiveData getBOLiveData(@NonNull BOLiveDataType type) {
        ZmBaseConfViewModel zmBaseConfViewModel = viewModel;
        if (zmBaseConfViewModel == null) {
            return null;
        }
        return zmBaseConfViewModel.getLiveDataViewModel().getBOLiveData(type);
    }

    @Override
    @Nullable
    public LifecycleLiveData getLiveDataByCode(int liveDataCode) {
        ZmBaseConfViewModel zmBaseConfViewModel = viewModel;
        if (zmBaseConfViewModel == null) {
            return null;
        }
        // The numeric key is the same number the models switch on as a status code, as with 89 in
        // AudioConfModel.
        return zmBaseConfViewModel.getLiveDataViewModel().getLiveDataByCode(liveDataCode);
    }

    @Override
    @Nullable
    public LifecycleLiveData getUICmdLiveData(@NonNull ZmConfUICmdType confUICmd) {
        ZmBaseConfViewModel zmBaseConfViewModel = viewModel;
        if (zmBaseConfViewModel == null) {
            return null;
        }
        return zmBaseConfViewModel.getLiveDataViewModel().getUICmdLiveData(confUICmd);
    }

    /**
     * Lookups from here on go through getMutableLiveDataViewModel and return
     * LifecycleLiveData.
     */
    @Override
    @Nullable
    public LifecycleLiveData getLiveDataById(int liveDataId) {
        ZmBaseConfViewModel zmBaseConfViewModel = viewModel;
        if (zmBaseConfViewModel == null) {
            return null;
        }
        // WaitRoomConfModel looks up id 46 here, the same number as the user status it handles.
        return zmBaseConfViewModel.getMutableLiveDataViewModel().getLiveDataById(liveDataId);
    }

    @Override
    @Nullable
    public LifecycleLiveData getDialogLiveData(@NonNull ZmConfDialogLiveDataType liveDataType) {
        ZmBaseConfViewModel zmBaseConfViewModel = viewModel;
        if (zmBaseConfViewModel == null) {
            return null;
        }
        return zmBaseConfViewModel.getMutableLiveDataViewModel().getDialogLiveData(liveDataType);
    }

    @Override
    @Nullable
    public LifecycleLiveData getJoinConfirmLiveData(@NonNull ZmJoinConfirmMLiveDataType liveDataType) {
        ZmBaseConfViewModel zmBaseConfViewModel = viewModel;
        if (zmBaseConfViewModel == null) {
            return null;
        }
        return zmBaseConfViewModel.getMutableLiveDataViewModel().getJoinConfirmLiveData(liveDataType);
    }

    @Override
    @Nullable
    public LifecycleLiveData getShareLiveData(@NonNull ZmShareLiveDataType liveDataType) {
        ZmBaseConfViewModel zmBaseConfViewModel = viewModel;
        if (zmBaseConfViewModel == null) {
            return null;
        }
        return zmBaseConfViewModel.getMutableLiveDataViewModel().getShareLiveData(liveDataType);
    }

    @Override
    @Nullable
    public LifecycleLiveData getAnnotationLiveData(@NonNull ZmAnnotationLiveDataType liveDataType) {
        ZmBaseConfViewModel zmBaseConfViewModel = viewModel;
        if (zmBaseConfViewModel == null) {
            return null;
        }
        return zmBaseConfViewModel.getMutableLiveDataViewModel().getAnnotationLiveData(liveDataType);
    }

    @Nullable
    @Override
    public LifecycleLiveData getSceneLiveData(@NonNull ZmSceneLiveDataType liveDataType) {
        ZmBaseConfViewModel zmBaseConfViewModel = viewModel;
        if (zmBaseConfViewModel == null) {
            return null;
        }
        return zmBaseConfViewModel.getMutableLiveDataViewModel().getSceneLiveData(liveDataType);
    }

    // The same lookups under the names the model classes call them by.
    @Nullable
    public LifecycleLiveData getConfLiveData(@NonNull ZmConfLiveDataType liveDataType) { return getLiveData(liveDataType); }
    /**
     * Each of these wrappers returns exactly what the lookup it calls returns, null included.
     */
    @Nullable
    public LifecycleLiveData getConfCmdLiveData(int liveDataCode) { return getLiveDataByCode(liveDataCode); }
    @Nullable
    public LifecycleLiveData getUserCmdLiveData(int liveDataId) { return getLiveDataById(liveDataId); }
    @Nullable
    public LifecycleLiveData getConfDialogLiveData(@NonNull ZmConfDialogLiveDataType type) { return getDialogLiveData(type); }
    @Nullable
    public LifecycleLiveData getConfUICmdLiveData(@NonNull ZmConfUICmdType type) { return getUICmdLiveData(type); }
    /**
     * getCmdLiveData and getConfUICmdLiveData both resolve to getUICmdLiveData, so either name
     * gives the same live data.
     */
    @Nullable
    public LifecycleLiveData getCmdLiveData(@NonNull ZmConfUICmdType type) { return getUICmdLiveData(type); }

    /**
     * True only when a Mainboard instance exists and reports itself initialized; a null mainboard
     * gives false.
     */
    protected boolean isMainboardReady() {
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard != null && mainboard.isInitialized()) {
            return true;
        }
        return false;
    }

    /**
     * saveMembers and restoreMembers only log and leave the bundle untouched.
     */
    public void saveMembers(@NonNull Bundle savedInstanceState) {
        ZMLog.i(getModelName(), "saveMebmers");
    }

    public void restoreMembers(@NonNull Bundle savedInstanceState) {
        ZMLog.i(getModelName(), "restoreMebmers");
    }
}

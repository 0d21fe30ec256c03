/*
 * Conference model that turns immersive-mode UI commands into signals for observers.
 * handleUICommand first lets the base class try the command; only if the base class declines is
 * the type logged and checked here. Each of five immersive types (crop changed, enable, disable,
 * update, update reload) sets true on the LiveData registered under that same type. The value sent
 * is always true, so it tells observers only that the event happened and carries no other data.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.ConfUICommand;

/**
 * 小窗口视图逻辑模块
 *
 */
public class ImmersivePipModel extends BaseConfModel {

    public ImmersivePipModel(@NonNull ZmBaseConfViewModel confViewModel) {
        super(confViewModel);
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmImmersivePipModel";
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd, @Nullable T data) {
        if (super.handleUICommand(cmd, data)) {
            return true;
        }

        // This line is reached only when the base class returned false, so base handling takes
        // precedence over every immersive branch below.
        ZmConfUICmdType type = cmd.getInfo().getType();
        ZMLog.i(getLogTag(), "handleUICommand, type=%s", type.name());
        if (type == ZmConfUICmdType.IMMERSE_MODE_CROP_CHANGED) {
            // The LiveData is looked up by the same type as the command. A null lookup means no
            // observer channel is registered, and the command is still reported handled. Every
            // branch below repeats this pattern.
            LifecycleLiveData<Boolean> liveData = getUICmdLiveData(ZmConfUICmdType.IMMERSE_MODE_CROP_CHANGED);
            if (liveData != null) {
                liveData.setValue(true);
            }
            return true;
        } else if (type == ZmConfUICmdType.IMMERSE_MODE_ENABLE) {
            LifecycleLiveData<Boolean> liveData = getUICmdLiveData(ZmConfUICmdType.IMMERSE_MODE_ENABLE);
            if (liveData != null) {
                liveData.setValue(true);
            }
            return true;
        } else if (type == ZmConfUICmdType.IMMERSE_MODE_DISABLE) {
            LifecycleLiveData<Boolean> liveData = getUICmdLiveData(ZmConfUICmdType.IMMERSE_MODE_DISABLE);
            if (liveData != null) {
                liveData.setValue(true);
            }
            return true;
        } else if (type == ZmConfUICmdType.IMMERSE_MODE_UPDATE) {
            LifecycleLiveData<Boolean> liveData = getUICmdLiveData(ZmConfUICmdType.IMMERSE_MODE_UPDATE);
            if (liveData != null) {
                liveData.setValue(true);
            }
            return true;
        } else if (type == ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD) {
            LifecycleLiveData<Boolean> liveData = getUICmdLiveData(ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD);
            if (liveData != null) {
                liveData.setValue(true);
            }
            return true;
        }

        // Types other than the five immersive ones are left unhandled for the caller.
        return false;
    }
}

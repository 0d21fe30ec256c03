/*
 * Maps four immersive-mode UI commands to matching live data signals, after its parent model has
 * had the first chance to consume each command. Each matched command emits true to the live data
 * keyed by the same command type. The command counts as handled even when that live data is
 * missing, and unmatched commands return false.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ImmersivePipModel;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.ConfUICommand;

public class ImmersiveModel extends ImmersivePipModel {

    public ImmersiveModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmImmersiveModel";
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> command, @Nullable T data) {
        // Commands consumed by the parent never reach the log line or the type checks below.
        if (super.handleUICommand(command, data)) {
            return true;
        }

        ZmConfUICmdType type = command.getInfo().getType();
        ZMLog.i(getLogTag(), "handleUICommand, type=%s", type.name());
        // The emitted value is always true, so observers can tell which event happened only by
        // which live data fires. That is why showing and hiding the download bar use separate
        // command types.
        if (type == ZmConfUICmdType.IMMERSE_MODE_SHOW_DOWNLOAD_BAR) {
            LifecycleLiveData<Object> liveData = getUICmdLiveData(ZmConfUICmdType.IMMERSE_MODE_SHOW_DOWNLOAD_BAR);
            if (liveData != null) {
                liveData.setValue(true);
            }
            return true;
        }

        if (type == ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR) {
            LifecycleLiveData<Object> liveData = getUICmdLiveData(ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR);
            if (liveData != null) {
                liveData.setValue(true);
            }
            return true;
        }

        if (type == ZmConfUICmdType.IMMERSE_TIP_VERSION_INCOMPATIBLE) {
            LifecycleLiveData<Object> liveData = getUICmdLiveData(ZmConfUICmdType.IMMERSE_TIP_VERSION_INCOMPATIBLE);
            if (liveData != null) {
                liveData.setValue(true);
            }
            return true;
        }

        if (type == ZmConfUICmdType.IMMERSE_TIP_DOWNLOAD_FAILED) {
            LifecycleLiveData<Object> liveData = getUICmdLiveData(ZmConfUICmdType.IMMERSE_TIP_DOWNLOAD_FAILED);
            if (liveData != null) {
                liveData.setValue(true);
            }
            return true;
        }

        return false;
    }

}

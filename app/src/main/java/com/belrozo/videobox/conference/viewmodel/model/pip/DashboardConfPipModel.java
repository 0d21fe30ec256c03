/*
 * Conference model that adds no command handling of its own: it reports a fixed log tag and passes
 * every UI command to the base class.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;

import us.zoom.proguard.ConfUICommand;

/**
 * 小窗口视图逻辑模块
 *
 */
public class DashboardConfPipModel extends BaseConfModel {

    public DashboardConfPipModel(@NonNull ZmBaseConfViewModel confViewModel) {
        super(confViewModel);
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmDashboradConfPipModel";
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd, @Nullable T data) {
        if (super.handleUICommand(cmd, data)) {
            return true;
        }

        // Any command the base class declines is reported unhandled, since no command type is
        // handled here.
        return false;
    }
}

/*
 * Builds the picture-in-picture window's view model: a smaller set of models registered under the
 * main screen's class names, several of them PiP variants, so lookups by those names resolve here
 * too. The main screen's saved model state arrives through initArgs and is restored into each of
 * these models.
 */
package com.belrozo.videobox.conference.viewmodel;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.viewmodel.model.ActiveUserModel;
import com.belrozo.videobox.conference.viewmodel.model.AudioConfModel;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;
import com.belrozo.videobox.conference.viewmodel.model.CameraPermissionModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfStateModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.DashboardConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ImmersiveModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareSessionModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.DashboardConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ImmersivePipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipAudioModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.VideoPipModel;

/**
 * The view model of the picture-in-picture meeting window: the PiP variants of the models,
 * under the names the main screen's models have, so the same lookups work in both windows.
 */
public class ZmConfPipViewModel extends ZmBaseConfViewModel {

    @NonNull
    @Override
    protected String getTag() {
        return "ZmConfPipViewModel";
    }

    @Override
    protected void createModels() {
        // Replaces the base set entirely, since super.createModels is not called. A name not
        // listed here, such as ChatConfModel, returns null from getModel and gets no events.
        putModel(ConfViewModel.class.getName(), new ConfViewModel(this));
        putModel(ConfStateModel.class.getName(), new ConfStateModel(this));
        putModel(SceneConfModel.class.getName(), new SceneConfModel(this));
        putModel(CameraPermissionModel.class.getName(), new CameraPermissionModel(this));
        // A lookup under AudioConfModel's name yields PipAudioModel; the same holds for the four
        // PiP variants below.
        putModel(AudioConfModel.class.getName(), new PipAudioModel(this));
        putModel(ActiveUserModel.class.getName(), new VideoPipModel(this));
        putModel(ShareSessionModel.class.getName(), new ShareConfPipModel(this));
        putModel(ImmersiveModel.class.getName(), new ImmersivePipModel(this));
        putModel(DashboardConfModel.class.getName(), new DashboardConfPipModel(this));
    }

    /** The state the main screen handed to the PiP window (its models' saved members). */
    public void initArgs(@Nullable Bundle args) {
        // Null means nothing was handed over, and the models keep the state they were built with.
        if (args == null) {
            return;
        }
        // Each model reads its own keys from the one bundle getPipBundle filled. The models
        // already exist, because the constructor created them.
        for (BaseConfModel model : getModels()) {
            model.restoreMembers(args);
        }
    }
}

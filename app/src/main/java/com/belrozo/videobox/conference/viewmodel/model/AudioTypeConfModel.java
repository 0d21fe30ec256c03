package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import us.zoom.core.lifecycle.LifecycleLiveData;

/**
 * The meeting screen's follow-up to my audio type changing (computer audio, phone, none): the
 * screen updates its toolbar and status, keeping the toolbar shown, so the audio button turns
 * between joining audio and muting.
 */
public class AudioTypeConfModel extends BaseConfModel {

    public AudioTypeConfModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @NonNull
    @Override
    protected String getModelName() {
        return "AudioTypeConfModel";
    }

    public void handleMyAudioTypeChanged() {
        LifecycleLiveData<Boolean> liveData = getLiveData(ZmConfLiveDataType.UPDATE_UI_STATUS);
        if (liveData != null) {
            liveData.setValue(true);
        }
    }
}

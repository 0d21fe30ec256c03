package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

/**
 * Keeps the recording status last spoken to a screen reader, so that a repeated status event of
 * the meeting is not announced again. It lives as long as the meeting's view model.
 */
public class RecordStatusModel extends BaseConfModel {
    @Nullable
    private String recordStatus;

    public RecordStatusModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmRecordStatusModel";
    }

    @Nullable
    public String getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(@Nullable String recordStatus) {
        this.recordStatus = recordStatus;
    }
}

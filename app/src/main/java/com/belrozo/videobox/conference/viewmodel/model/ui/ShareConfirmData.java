package com.belrozo.videobox.conference.viewmodel.model.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Why a share needs the user's confirmation first (the share option tip): the alert to show (1
 * share locked, 2 someone shares, 3 grab another's share, 4 info barrier, 5 share a file, 6 share
 * in the breakout room), whether only computer audio is viewed, and the share request to run once
 * confirmed (its type and data, e.g. the path of a file). Posted through
 * ZmShareLiveDataType.PRESENTER_SHOW_SHARE_PERMISSION.
 */
public class ShareConfirmData {

    private final boolean viewOnly;
    private final int alertType;
    private int requestType;
    @Nullable
    private String shareUrl;

    public ShareConfirmData(boolean viewOnly, int alertType) {
        this.viewOnly = viewOnly;
        this.alertType = alertType;
    }

    public int getAlertType() {
        return alertType;
    }

    /** Whether only computer audio is viewed, which the alert words differently. */
    public boolean getActionType() {
        return viewOnly;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setShareUrl(@Nullable String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Nullable
    public String getRequestData() {
        return shareUrl;
    }

    @NonNull
    @Override
    public String toString() {
        return "ShareConfirmData{alertType=" + alertType + ", viewOnly=" + viewOnly + ", requestType=" + requestType
                + ", shareUrl=" + shareUrl + '}';
    }
}

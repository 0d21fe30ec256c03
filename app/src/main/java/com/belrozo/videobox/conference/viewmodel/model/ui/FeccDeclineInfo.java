package com.belrozo.videobox.conference.viewmodel.model.ui;

import androidx.annotation.Nullable;

/**
 * My request to control a participant's camera was not granted: the core's reason (4: another
 * participant controls it, 5: control stopped, else declined) and the names the notice shows.
 */
public class FeccDeclineInfo {

    private long errorCode;
    @Nullable
    private String userName;
    @Nullable
    private String cameraOwnerName;

    public long getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    /** The participant named in the notice (for reason 4, the one who controls the camera). */
    @Nullable
    public String getUserName() {
        return userName;
    }

    public void setUserName(@Nullable String userName) {
        this.userName = userName;
    }

    /** For reason 4, whose camera it is. */
    @Nullable
    public String getCameraOwnerName() {
        return cameraOwnerName;
    }

    public void setCameraOwnerName(@Nullable String cameraOwnerName) {
        this.cameraOwnerName = cameraOwnerName;
    }
}

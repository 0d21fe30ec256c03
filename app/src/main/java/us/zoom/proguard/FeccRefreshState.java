package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * What the far-end camera control (FECC) panel of the meeting screen shows: whether it is shown at
 * all, and whether the selected user's camera can be steered now. Posted through
 * ZmConfLiveDataType.REFRESH_FECC_UI.
 */
public class FeccRefreshState {

    private boolean feccVisible;
    private boolean remoteControlEnabled;

    public void setFeccVisible(boolean feccVisible) {
        this.feccVisible = feccVisible;
    }

    public boolean isShow() {
        return feccVisible;
    }

    public void setRemoteControlEnabled(boolean remoteControlEnabled) {
        this.remoteControlEnabled = remoteControlEnabled;
    }

    public boolean isRemoteControlEnabled() {
        return remoteControlEnabled;
    }

    @NonNull
    @Override
    public String toString() {
        return "FeccRefreshState{feccVisible=" + feccVisible + ", remoteControlEnabled=" + remoteControlEnabled + '}';
    }
}

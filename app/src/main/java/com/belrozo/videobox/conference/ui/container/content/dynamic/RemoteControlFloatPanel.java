package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.ContainerHost;

/**
 * The remote-control float over a share, as a content panel: the drawer with the control,
 * keyboard and help buttons that RemoteControlFloatContainer drives.
 */
public class RemoteControlFloatPanel extends DynamicContentContainer {

    @Nullable
    private RemoteControlFloatContainer floatContainer;

    public RemoteControlFloatPanel(@NonNull ContainerHost host) {
        super(host);
    }

    @Override
    public void initView(@NonNull ViewGroup group) {
        super.initView(group);
        floatContainer = new RemoteControlFloatContainer(host::getRootViewGroup);
        floatContainer.initView(group, 0);
    }

    /** Turns the user's control of the shared screen on or off. */
    public void setRemoteControlling(boolean controlling) {
        if (floatContainer != null) {
            floatContainer.enableRemoteControl(controlling);
        }
    }

    /**
     * Shows the float (the user may request control) or removes it; announce tells screen-reader
     * users about it.
     */
    public void updateRemoteControlButtons(boolean requestingControl, boolean announce) {
        if (floatContainer != null) {
            floatContainer.updateFloatState(requestingControl, announce);
        }
    }

    @Override
    public void unInit() {
        if (floatContainer != null) {
            floatContainer.uninitView();
            floatContainer = null;
        }
        super.unInit();
    }

    @NonNull
    @Override
    protected String getTag() {
        return "ZmDynamicRcFloatPanel";
    }
}

package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.ContainerHost;
import us.zoom.videomeetings.R;

/** The pointer drawn over a shared screen while the user controls it remotely. */
public class RemoteControlMousePanel extends DynamicContentContainer {

    @Nullable
    private View mouse;

    public RemoteControlMousePanel(@NonNull ContainerHost host) {
        super(host);
    }

    @Override
    public void initView(@NonNull ViewGroup group) {
        super.initView(group);
        mouse = group.findViewById(R.id.imgRcMouse);
    }

    /** Puts the pointer's tip at the point, in the panel's coordinates. */
    public void moveTo(int x, int y) {
        if (mouse != null) {
            mouse.setTranslationX(x);
            mouse.setTranslationY(y);
        }
    }

    public void setMouseVisible(boolean visible) {
        if (mouse != null) {
            mouse.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void unInit() {
        mouse = null;
        super.unInit();
    }

    @NonNull
    @Override
    protected String getTag() {
        return "ZmDynamicRcMousePanel";
    }
}

package com.belrozo.videobox.view;

import android.content.Context;

import com.belrozo.videobox.view.mm.MMZoomGroup;

/**
 * A RoundBackgroundSpan built from a Context that carries one MMZoomGroup. Callers read the group
 * back or replace it through the getter and setter, and no other behaviour is added.
 */
public class ZoomGroupHolder extends us.zoom.proguard.RoundBackgroundSpan {
    private MMZoomGroup zoomGroup;

    public ZoomGroupHolder(Context context, MMZoomGroup zoomGroup) {
        super(context);
        this.zoomGroup = zoomGroup;
    }

    /**
     * @return the zoomGroup
     */
    public MMZoomGroup getZoomGroup() {
        return zoomGroup;
    }

    /**
     * @param zoomGroup the zoomGroup to set
     */
    public void setZoomGroup(MMZoomGroup zoomGroup) {
        this.zoomGroup = zoomGroup;
    }
}

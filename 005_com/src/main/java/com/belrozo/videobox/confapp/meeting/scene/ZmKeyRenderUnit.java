/*
 * Key video unit: the constructor always sets the key flag, and its start and stop overrides do
 * nothing.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

public class ZmKeyRenderUnit extends ZmBaseVideoRenderUnit {
    public ZmKeyRenderUnit(int groupIndex, int viewWidth, int viewHeight) {
        super(true, groupIndex, viewWidth, viewHeight);
    }

    @Override
    public void startRunning(int width, long renderInfo) {

    }

    @Override
    public void stopRunning(boolean active) {

    }

    @NonNull
    public static ZmKeyRenderUnit newInstance(int groupIndex, int viewWidth, int viewHeight) {
        ZmKeyRenderUnit keyRenderUnit = new ZmKeyRenderUnit(groupIndex, viewWidth, viewHeight);
        // The unit is initialized at once with a 1x1 area at the origin; the init result is
        // ignored, so callers can check getRenderInfo to see whether a handle was obtained.
        keyRenderUnit.init(new ZmRenderUnitArea(0, 0, 1, 1));
        return keyRenderUnit;
    }
}

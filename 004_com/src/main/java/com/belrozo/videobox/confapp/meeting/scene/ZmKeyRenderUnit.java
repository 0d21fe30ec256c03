/*
 * Creates a key render unit whose area is the whole texture (0,0,1,1) and has no start or stop
 * behaviour of its own, unlike other units.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 代表一个全屏视频
 */
public class ZmKeyRenderUnit extends ZmBaseVideoRenderUnit {

    public ZmKeyRenderUnit(int groupIndex, int width, int height) {
        super(true, groupIndex, width, height);
    }

    /**
     * 创建视频单位
     */
    @NonNull
    public static ZmKeyRenderUnit newInstance(int groupIndex, int width, int height) {
        ZmKeyRenderUnit keyVideoUnit = new ZmKeyRenderUnit(groupIndex, width, height);
        // The unit is initialised before it is returned, so callers always get a unit that has
        // already run its init step.
        ZmRenderUnitArea unitArea = new ZmRenderUnitArea(0, 0, 1, 1);
        keyVideoUnit.init(unitArea);
        return keyVideoUnit;
    }

    /**
     * Starting and stopping are deliberate no-ops for this unit.
     */
    @Override
    public void startRunning(@Nullable Object object) {
        // do nothing
    }

    @Override
    public void stopRunning() {
        // do nothing
    }
}

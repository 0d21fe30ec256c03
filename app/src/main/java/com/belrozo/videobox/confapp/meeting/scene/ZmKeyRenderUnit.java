/*
 * Creates a placeholder unit for a scene group, with the id "KeyUnit_Group" plus the scene type,
 * the cancel-cover flag set and its own video session delegate. newInstance builds the unit and
 * initialises it on a view with a 1 by 1 area.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

public class ZmKeyRenderUnit extends ZmBaseRenderUnit {
    public ZmKeyRenderUnit(int sceneType, int sceneId, int groupType) {
        super(true, sceneType, sceneId, groupType,
                new ZmVideoSessionDelegate());
        setCancelCover(true);
        super.setId("KeyUnit_Group" + sceneType);
    }

    /**
     * Always reports success and never calls the base stopRunning.
     */
    @Override
    public boolean stopRunning(boolean isDispose) {
        return true;
    }

    @NonNull
    public static ZmKeyRenderUnit newInstance(@NonNull ZmAbsRenderView view, int sceneType,
                                              int sceneId, int groupId) {
        ZmKeyRenderUnit unit = new ZmKeyRenderUnit(sceneType, sceneId, groupId);
        unit.init(view, new ZmRenderUnitArea(0, 0, 1, 1), 1);
        return unit;
    }
}

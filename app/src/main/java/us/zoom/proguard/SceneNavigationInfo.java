package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;

/**
 * Where the meeting main screen is navigated to: the scene expected now, and whether the screen is in
 * a special mode (the silent waiting panel or the drive scene) that covers the usual scenes.
 */
public class SceneNavigationInfo {
    @Nullable
    private final ZmSceneUIInfo sceneUIInfo;
    private final boolean specialMode;

    public SceneNavigationInfo(@Nullable ZmSceneUIInfo sceneUIInfo, boolean specialMode) {
        this.sceneUIInfo = sceneUIInfo;
        this.specialMode = specialMode;
    }

    @Nullable
    public ZmSceneUIInfo getSceneUIInfo() {
        return sceneUIInfo;
    }

    public boolean isSpecialMode() {
        return specialMode;
    }
}

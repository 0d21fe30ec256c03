package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIPosInfo;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

/**
 * Holds the scenes of the meeting main screen: the scene expected now, the one last shown, the
 * one to restore after a temporary scene, and the page of the content pager.
 */
public class SceneUIInfoHolder {

    @Nullable
    private ZmSceneUIInfo expectScene;
    @Nullable
    private ZmSceneUIInfo lastShownScene;
    @Nullable
    private ZmSceneUIInfo sceneToRestore;
    private int pageIndex;
    /** Whether the remote control of a shared screen is switched on in this scene. */
    @NonNull
    private final SwitchCountState remoteControlState = new SwitchCountState();

    /** Sets the scene to show; false when it is already the expected one. */
    public boolean setExpectScene(@NonNull ZmSceneUIInfo sceneUIInfo) {
        if (sceneUIInfo.equals(expectScene)) {
            return false;
        }
        if (expectScene != null && !expectScene.isDriveMode()) {
            sceneToRestore = expectScene;
        }
        expectScene = sceneUIInfo;
        return true;
    }

    public boolean setExpectSceneAt(@NonNull ZmSceneUIInfo sceneUIInfo, int page, int contentPosition) {
        if (page >= 0) {
            pageIndex = page;
        }
        return setExpectScene(sceneUIInfo);
    }

    @Nullable
    public ZmSceneUIInfo getExpectScene() {
        return expectScene;
    }

    @Nullable
    public ZmSceneUIInfo getSceneUIInfo() {
        return expectScene;
    }

    @Nullable
    public ZmSceneUIInfo getCurrentScene() {
        return lastShownScene;
    }

    @Nullable
    public ZmSceneUIInfo getLastShownScene() {
        return lastShownScene;
    }

    @Nullable
    public ZmSceneUIInfo getSceneToRestore() {
        return sceneToRestore;
    }

    /** The screen shows the given scene; true when it is the expected one. */
    public boolean markSceneShown(@NonNull ZmSceneUIInfo sceneUIInfo) {
        if (!sceneUIInfo.equals(expectScene)) {
            return false;
        }
        lastShownScene = sceneUIInfo;
        return true;
    }

    public boolean isSameScene(@Nullable ZmSceneUIInfo sceneUIInfo) {
        return sceneUIInfo != null && sceneUIInfo.equals(lastShownScene);
    }

    @NonNull
    public SwitchCountState getRemoteControlState() {
        return remoteControlState;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void updateByUIPosInfo(@NonNull ZmSceneUIPosInfo posInfo) {
        pageIndex = posInfo.getUIPos();
        if (expectScene != null && ZmSceneUIInfo.getPagePosition(expectScene.getSceneType()) != pageIndex) {
            setExpectScene(ZmSceneUIInfo.forMainPagePos(pageIndex));
        }
    }

    public boolean isVisibleAt(int position) {
        return expectScene != null && ZmSceneUIInfo.getPagePosition(expectScene.getSceneType()) == position;
    }

    public boolean isInDriveScene() {
        return expectScene != null && expectScene.isDriveMode();
    }

    public boolean isInMainScene() {
        return expectScene != null && expectScene.isMainScene();
    }

    public boolean isInGalleryScene() {
        return expectScene != null && expectScene.isGalleryScene();
    }

    public boolean isInSpeakerScene() {
        return expectScene != null && expectScene.isSpeakerScene();
    }

    public boolean isInMainSpeakerScene() {
        return isInSpeakerScene();
    }

    public boolean isInShareScene() {
        return expectScene != null && expectScene.isShareScene();
    }

    /** The share scene; the PiP window shows a share only outside the immersive view. */
    public boolean isInShareScene(boolean inPip) {
        return isInShareScene() && !isInImmersiveScene(inPip);
    }

    /** The share view stays hidden while the scene shown is not the share scene. */
    public boolean shouldHideShareView(boolean inPip) {
        return !isInShareScene(inPip);
    }

    /** The scene shows the meeting toolbar: every scene but the drive scene, which has its own controls. */
    public boolean isToolbarShown() {
        return !isInDriveScene();
    }

    /** The status indicators are hidden over the special (full-screen) contents, the drive scene among them. */
    public boolean isStatusHidden() {
        return isInSpecialScene();
    }

    /** A share can be switched to from any other scene, unless the screen shows the silent panel. */
    public boolean canSwitchToShare() {
        return !isInShareScene() && !isSilentMode();
    }

    /** The secondary main scene; the PiP window shows only the speaker, never this scene. */
    public boolean isSecondaryScene(boolean inPip) {
        return !inPip && expectScene != null && expectScene.isSecondaryScene();
    }

    /** The immersive view; the PiP window never shows it. */
    public boolean isInImmersiveScene(boolean inPip) {
        if (inPip) {
            return false;
        }
        Object data = expectScene == null ? null : expectScene.getSceneData();
        return data instanceof ZmMainSceneUIInfo
                && ((ZmMainSceneUIInfo<?>) data).getMainSceneType() == ZmMainSceneUIInfo.TYPE_IMMERSIVE;
    }

    /** The immersive view, which lays the users out in a custom scene. */
    public boolean isInCustomScene() {
        return isInImmersiveScene(false);
    }

    /** The gallery of spotlighted users (gallery mode 3). */
    public boolean isSpotlighting() {
        return expectScene != null && expectScene.getGalleryMode() == 3;
    }

    /** The cloud document shown as the main content. */
    public boolean isSharingCloudDocument() {
        Object data = expectScene == null ? null : expectScene.getSceneData();
        return data instanceof ZmMainSceneUIInfo
                && ((ZmMainSceneUIInfo<?>) data).getMainSceneType() == ZmMainSceneUIInfo.TYPE_CLOUD_DOCUMENT;
    }

    /** The camera of the selected user is steered from the speaker view only. */
    public boolean canShowFecc() {
        return isInSpeakerScene();
    }

    /** The drive scene shows no chat messages, so nothing distracts the driver. */
    public boolean isChatSuppressed() {
        return isInDriveScene();
    }

    /** The drive scene shows no closed captions either. */
    public boolean isCaptionSuppressed() {
        return isInDriveScene();
    }

    public boolean isInSpecialScene() {
        return expectScene != null && expectScene.isSpecialScene();
    }

    /** A main scene other than the special (full-screen) contents. */
    public boolean isInNormalScene() {
        return isInMainScene() && !isInSpecialScene();
    }

    public boolean isInConfScene(boolean inPip) {
        return isInNormalScene() && (!inPip || isInSpeakerScene());
    }

    public boolean isInDefaultScene(boolean inPip) {
        return expectScene != null && expectScene.equals(ZmSceneUIInfo.createDefault(null, inPip));
    }

    public boolean isSilentMode() {
        return InMeetingUtils.isInSilentMode();
    }

    /** Scene changes are not told to the listeners while the screen shows the silent panel. */
    public boolean isNotifySuppressed() {
        return isSilentMode();
    }

    public boolean isSwitchBlocked(@NonNull ZmSceneUIInfo sceneUIInfo) {
        return isSilentMode() || isSameScene(sceneUIInfo);
    }

    public boolean canSwitchToScene(@NonNull ZmSceneUIInfo sceneUIInfo, boolean inPip) {
        if (isSilentMode()) {
            return false;
        }
        Object data = sceneUIInfo.getSceneData();
        return !inPip || !(data instanceof ZmMainSceneUIInfo) || !((ZmMainSceneUIInfo<?>) data).isDisabledInPip();
    }

    /** Forgets the shown scene, so the next check shows the expected one again. */
    public void reset() {
        lastShownScene = null;
    }

    /**
     * Lays the main scene out anew (the shown scene is forgotten, so the next check shows it again);
     * false when the window is not in its main scene, for the caller to go to the default one.
     */
    public boolean refreshMainScene(boolean inPip) {
        if (!isInConfScene(inPip)) {
            return false;
        }
        reset();
        return true;
    }

    public void release() {
        expectScene = null;
        lastShownScene = null;
        sceneToRestore = null;
        pageIndex = 0;
        remoteControlState.setEnabled(false);
    }
}

package com.belrozo.videobox.conference.viewmodel.model.scene;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.utils.meeting.ShareUtils;

/**
 * A scene of the meeting main screen and its content. Scene types: 1 drive mode, 2 main scene
 * (content: ZmMainSceneUIInfo), 3 gallery scene (content: ZmGallerySceneUIInfo). The content
 * pager shows them at pages 0, 1 and 2.
 *
 * @param <T> type of the content
 */
public class ZmSceneUIInfo<T> {

    public static final int SCENE_NONE = 0;
    public static final int SCENE_DRIVE = 1;
    public static final int SCENE_MAIN = 2;
    public static final int SCENE_GALLERY = 3;

    private final int sceneType;
    @Nullable
    private final T sceneData;

    public ZmSceneUIInfo(int sceneType, @Nullable T sceneData) {
        this.sceneType = sceneType;
        this.sceneData = sceneData;
    }

    /**
     * The scene shown at page 0 (drive), 1 (my share while I share, another's while it shows, else the
     * speaker) or 2 (gallery) of the content pager.
     */
    @NonNull
    public static ZmSceneUIInfo forMainPagePos(int mainPagePos) {
        if (mainPagePos == 0) {
            return new ZmSceneUIInfo<>(SCENE_DRIVE, null);
        }
        if (mainPagePos == 2) {
            return new ZmSceneUIInfo<>(SCENE_GALLERY, new ZmGallerySceneUIInfo<>(1, null));
        }
        return new ZmSceneUIInfo<>(SCENE_MAIN, new ZmMainSceneUIInfo<>(ShareUtils.isSharingOut() ? 3
                : ShareUtils.isOtherShareActive() ? 2 : ZmMainSceneUIInfo.TYPE_SPEAKER, null));
    }

    /** The page of the content pager that shows the given scene type. */
    public static int getPagePosition(int sceneType) {
        if (sceneType == SCENE_DRIVE) {
            return 0;
        }
        return sceneType == SCENE_GALLERY ? 2 : 1;
    }

    /**
     * The scene to show by default: the last shown one unless it was the drive scene or a share,
     * else the active speaker. The PiP window always starts with the active speaker.
     */
    @NonNull
    public static ZmSceneUIInfo createDefault(@Nullable ZmSceneUIInfo lastShown, boolean inPip) {
        if (!inPip && lastShown != null && lastShown.sceneType != SCENE_DRIVE && lastShown.sceneType != SCENE_NONE
                && !lastShown.isShareScene()) {
            return lastShown;
        }
        return new ZmSceneUIInfo<>(SCENE_MAIN, new ZmMainSceneUIInfo<>(ZmMainSceneUIInfo.TYPE_SPEAKER, null));
    }

    /** The main page's default content: the default scene in the PiP window, else page 1's (forMainPagePos). */
    @NonNull
    public static ZmSceneUIInfo of(@Nullable ZmSceneUIInfo lastShown, boolean inPip) {
        return inPip ? createDefault(lastShown, true) : forMainPagePos(1);
    }

    /** The scene that shows the given content. */
    @NonNull
    public static ZmSceneUIInfo create(@Nullable Object content) {
        if (content instanceof ZmGallerySceneUIInfo) {
            return new ZmSceneUIInfo<>(SCENE_GALLERY, content);
        }
        if (content instanceof ZmMainSceneUIInfo) {
            return new ZmSceneUIInfo<>(SCENE_MAIN, content);
        }
        return createDefault(null, false);
    }

    public int getSceneType() {
        return sceneType;
    }

    public int getScene() {
        return sceneType;
    }

    @Nullable
    public T getSceneData() {
        return sceneData;
    }

    @Nullable
    public T getSubSceneInfo() {
        return sceneData;
    }

    private int mainType() {
        return sceneType == SCENE_MAIN && sceneData instanceof ZmMainSceneUIInfo
                ? ((ZmMainSceneUIInfo<?>) sceneData).getMainSceneType() : 0;
    }

    public boolean isDriveMode() {
        return sceneType == SCENE_DRIVE;
    }

    public boolean isMainScene() {
        return sceneType == SCENE_MAIN;
    }

    public boolean isGalleryScene() {
        return sceneType == SCENE_GALLERY;
    }

    public boolean isSpeakerScene() {
        return mainType() == ZmMainSceneUIInfo.TYPE_SPEAKER;
    }

    public boolean isShareScene() {
        return mainType() == 2 || mainType() == 3 || mainType() == 6;
    }

    /** A main scene that shows gallery content (the gallery container, type 4). */
    public boolean isGalleryContent() {
        return mainType() == 4;
    }

    public boolean isScrollableScene() {
        return mainType() == 4;
    }

    public boolean isSecondaryScene() {
        return mainType() == 3;
    }

    /** Drive mode and the full-screen main contents (immersive, host will be back, cloud document). */
    public boolean isSpecialScene() {
        int type = mainType();
        return isDriveMode() || type == ZmMainSceneUIInfo.TYPE_IMMERSIVE
                || type == ZmMainSceneUIInfo.TYPE_HOST_WILL_BE_BACK || type == ZmMainSceneUIInfo.TYPE_CLOUD_DOCUMENT;
    }

    /** The normal toolbar views are hidden while driving. */
    public boolean isHidden() {
        return isDriveMode();
    }

    public boolean isSceneSwitching() {
        return sceneType == SCENE_NONE;
    }

    public boolean isSceneSwitched() {
        return sceneType != SCENE_NONE && !isDriveMode();
    }

    /** 0 when no gallery is shown, else the gallery type (1 normal, 2 immersive). */
    public int getGalleryMode() {
        if (sceneData instanceof ZmGallerySceneUIInfo) {
            return ((ZmGallerySceneUIInfo<?>) sceneData).getGalleryType();
        }
        return isGalleryContent() ? 1 : 0;
    }

    /** The page of the content pager that shows this scene; 0 (the drive page) leaves it unchanged. */
    public int getPreferredPos() {
        return getPagePosition(sceneType);
    }

    public boolean isPreferSecondPos() {
        return isGalleryContent();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ZmSceneUIInfo)) {
            return false;
        }
        ZmSceneUIInfo<?> other = (ZmSceneUIInfo<?>) o;
        return other.sceneType == sceneType
                && (sceneData == null ? other.sceneData == null : sceneData.equals(other.sceneData));
    }

    @Override
    public int hashCode() {
        return sceneType * 31 + (sceneData == null ? 0 : sceneData.hashCode());
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmSceneUIInfo{sceneType=" + sceneType + ", sceneData=" + sceneData + '}';
    }
}

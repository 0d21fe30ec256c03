package com.belrozo.videobox.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.video.AbsNewVideoScene;
import com.belrozo.videobox.view.video.DriverVideoScene;
import com.belrozo.videobox.view.video.GalleryPage;
import com.belrozo.videobox.view.video.NormalVideoScene;
import com.belrozo.videobox.view.video.SharePage;
import com.belrozo.videobox.view.video.SpotlightedUsersScene;

import us.zoom.sdk.VideoScene;

/**
 * Names a video scene of the meeting screen in the terms of the public SDK.
 */
public class VideoSceneUtil {

    /**
     * The spotlight page is checked before the gallery page it extends; a null or unknown scene
     * is UNKNOWN.
     */
    @NonNull
    public static VideoScene toVideoScene(@Nullable AbsNewVideoScene scene) {
        if (scene instanceof NormalVideoScene) {
            return VideoScene.ACTIVE_SPEAKER;
        }
        if (scene instanceof SharePage) {
            return VideoScene.SHARE;
        }
        if (scene instanceof SpotlightedUsersScene) {
            return VideoScene.SPOTLIGHT;
        }
        if (scene instanceof GalleryPage) {
            return VideoScene.GALLERY;
        }
        if (scene instanceof DriverVideoScene) {
            return VideoScene.DRIVER;
        }
        return VideoScene.UNKNOWN;
    }
}

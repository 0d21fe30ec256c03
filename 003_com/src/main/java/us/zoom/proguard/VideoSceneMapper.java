/*
 * Translates the concrete type of a video view into the SDK's VideoScene value through a chain of
 * instanceof checks.
 */
package us.zoom.proguard;

import com.belrozo.videobox.view.video.AbstractVideoView;
import com.belrozo.videobox.view.video.ActiveSpeakerVideoLayout;
import com.belrozo.videobox.view.video.DriverVideoLayout;
import com.belrozo.videobox.view.video.ShareVideoLayout;
import com.belrozo.videobox.view.video.SpotlightVideoLayout;
import com.belrozo.videobox.view.video.VideoLayoutBase;

import us.zoom.sdk.VideoScene;

public class VideoSceneMapper {

    /**
     * Checks run top to bottom and the first matching type wins, so reordering them changes the
     * result for any view that is an instance of more than one of these types; null matches none
     * and yields UNKNOWN.
     */
    public static VideoScene toVideoScene(AbstractVideoView videoView) {
        if (videoView instanceof ActiveSpeakerVideoLayout) {
            return VideoScene.ACTIVE_SPEAKER;
        }

        if (videoView instanceof ShareVideoLayout) {
            return VideoScene.SHARE;
        }

        if (videoView instanceof VideoLayoutBase) {
            return VideoScene.GALLERY;
        }

        if (videoView instanceof SpotlightVideoLayout) {
            return VideoScene.SPOTLIGHT;
        }

        if (videoView instanceof DriverVideoLayout){
            return VideoScene.DRIVER;
        }

        return VideoScene.UNKNOWN;
    }
}

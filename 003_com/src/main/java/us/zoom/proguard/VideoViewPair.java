/*
 * Holds two optional video views, fixed at construction, and reports for each one whether it is a
 * NormalVideoView.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.video.AbstractVideoView;
import com.belrozo.videobox.view.video.NormalVideoView;

public class VideoViewPair {
    @Nullable
    private final AbstractVideoView first;
    @Nullable
    private final AbstractVideoView second;

    public VideoViewPair(@Nullable AbstractVideoView first, @Nullable AbstractVideoView second) {
        this.first = first;
        this.second = second;
    }

    @Nullable
    public AbstractVideoView getFirst() {
        return this.first;
    }

    @Nullable
    public AbstractVideoView getSecond() {
        return this.second;
    }

    public boolean isSecondVideo() {
        // False when second is null or any other AbstractVideoView subtype, since instanceof fails
        // on null.
        return this.second instanceof NormalVideoView;
    }

    public boolean isFirstVideo() {
        return this.first instanceof NormalVideoView;
    }
}

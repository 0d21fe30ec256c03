/*
 * Holds two optional video scenes, fixed at construction, and reports for each whether it is a
 * VideoSceneView.
 */
package com.belrozo.videobox.conference.model.state;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.video.AbsNewVideoScene;
import com.belrozo.videobox.view.video.VideoSceneView;

/**
 * 包含两个VideoView.
 */
public final class VideoViewPair {
    /**
     * VideoView1.
     */
    @Nullable
    private final AbsNewVideoScene firstView;
    /**
     * VideoView2.
     */
    @Nullable
    private final AbsNewVideoScene secondView;

    public VideoViewPair(@Nullable AbsNewVideoScene firstView,
                         @Nullable AbsNewVideoScene secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }


    /**
     * VideoViewPair的第一个View.
     */
    @Nullable
    private AbsNewVideoScene getFirstView() {
        return firstView;
    }

    /**
     * VideoViewPair的第二个View.
     */
    @Nullable
    public final AbsNewVideoScene getSecondView() {
        return secondView;
    }

    /**
     * VideoViewPair的第二个View是否是VideoSceneView.
     *
     * @return 结果
     */
    public final boolean isSecondViewVideo() {
        // instanceof is false for null, so an empty second slot reports false rather than
        // throwing; the same holds for the first slot below.
        return secondView instanceof VideoSceneView;
    }

    /**
     * VideoViewPair的第一个View是否是VideoSceneView.
     *
     * @return 结果
     */
    public final boolean isFirstViewVideo() {
        return firstView instanceof VideoSceneView;
    }
}

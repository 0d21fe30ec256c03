/*
 * Bundles what a thumbnail callback needs: the conference instance type, the user id, the
 * thumbnail session type and the video scene involved. The fields are not final, but nothing here
 * assigns them after the constructor, so an instance keeps its values.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.context.uisession.ZmMainThumbnailSession;
import com.belrozo.videobox.view.video.AbsNewVideoScene;

/**
 * 回调缩略图的内容
 */
public class ConfThumbnailRunData {
    private static final String TAG = "ZmConfThumbnailRunData";

    /**
     * 回调的会议类型
     */
    private int mConfInstType;

    /**
     * 回调的用户id
     */
    private long mUserId;

    /**
     * 回调类型
     */
    @NonNull
    private ZmMainThumbnailSession.Type mType;

    /**
     * 回调缩略图的场景
     */
    @NonNull
    private AbsNewVideoScene mScene;

    public ConfThumbnailRunData(int mConfInstType,
                                long mUserId,
                                @NonNull ZmMainThumbnailSession.Type mType,
                                @NonNull AbsNewVideoScene mScene) {
        this.mConfInstType = mConfInstType;
        this.mUserId = mUserId;
        this.mType = mType;
        this.mScene = mScene;
    }

    public int getConfInstType() {
        return mConfInstType;
    }

    public long getUserId() {
        return mUserId;
    }

    @NonNull
    public ZmMainThumbnailSession.Type getType() {
        return mType;
    }

    /**
     * Returns the same scene object that was passed in, not a copy, so any change to it is also
     * seen by the creator of this object.
     */
    @NonNull
    public AbsNewVideoScene getScene() {
        return mScene;
    }

    @NonNull
    @Override
    public String toString() {
        // Logged as ZmConfThumbnailRunData; the scene prints through its own toString.
        return "ZmConfThumbnailRunData{" +
                "mConfInstType=" + mConfInstType +
                ", mUserId=" + mUserId +
                ", mType=" + mType +
                ", mScene=" + mScene +
                '}';
    }
}

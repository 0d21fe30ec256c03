/*
 * Holds the conference instance type, user ID, thumbnail type and video view for one thumbnail
 * run. Values are set once in the constructor and have no setters. toString prints them under a
 * label that differs from the class name.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.context.uisession.ZmMainThumbnailSession;
import com.belrozo.videobox.view.video.AbstractVideoView;

public class ThumbnailRunData {
    private int mConfInstType;
    private long mUserId;
    @NonNull
    private ZmMainThumbnailSession.Type mType;
    @NonNull
    private AbstractVideoView mScene;

    public ThumbnailRunData(int confInstType, long userId, @NonNull ZmMainThumbnailSession.Type type, @NonNull AbstractVideoView scene) {
        this.mConfInstType = confInstType;
        this.mUserId = userId;
        this.mType = type;
        this.mScene = scene;
    }

    public int getConfInstType() {
        return this.mConfInstType;
    }

    public long getUserId() {
        return this.mUserId;
    }

    @NonNull
    public ZmMainThumbnailSession.Type getThumbnailType() {
        return this.mType;
    }

    @NonNull
    public AbstractVideoView getScene() {
        return this.mScene;
    }

    @NonNull
    public String toString() {
        // The scene is printed through its own toString, so that part of the output depends on the
        // view class.
        return "ZmConfThumbnailRunData{mConfInstType=" + this.mConfInstType + ", mUserId=" + this.mUserId + ", mType=" + this.mType + ", mScene=" + this.mScene + '}';
    }
}

/*
 * Sends main-thumbnail run, stop and update commands through ContextGroupSessionMgr and remembers
 * which session was started. startThumbnail records the session in two fields. sessionId keeps the
 * last started session, while stopThumbnail resets activeSessionId to 0, so getActiveSessionId
 * returns 0 when nothing is running. hideThumbnail acts on the activity's thumbnail view directly
 * instead of sending a command.
 */
package com.belrozo.videobox.view.video;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.conference.context.ContextGroupSessionMgr;
import com.belrozo.videobox.conference.context.uisession.ZmMainThumbnailSession;
import com.belrozo.videobox.conference.model.data.ConfThumbnailRunData;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class ConfThumbnailHelper {
    private static final String TAG = "ConfThumbnailHelper";

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    @NonNull
    private static ConfThumbnailHelper instance = new ConfThumbnailHelper();

    public static ConfThumbnailHelper getInstance() {
        return instance;
    }

    private long sessionId = 0L;
    private long activeSessionId = 0L;

    private ConfThumbnailHelper() {
    }

    public void startThumbnail(int confInst, long sessionId, @NonNull ZmMainThumbnailSession.Type type,
                               @NonNull AbsNewVideoScene host) {
        this.sessionId = sessionId;
        this.activeSessionId = sessionId;
        // The run data carries the conference instance, the session, the thumbnail type and the
        // scene hosting the thumbnail.
        ConfThumbnailRunData data = new ConfThumbnailRunData(confInst, sessionId, type, host);
        ContextGroupSessionMgr
                .getInstance()
                .processUICommand(new ConfUICmd(
                        ZmConfUICmdType.MAIN_THUMBNAIL_RUN, data));
    }

    public void stopThumbnail() {
        // Only the active id is cleared; getSessionId still reports the last started session.
        this.activeSessionId = 0L;
        ContextGroupSessionMgr
                .getInstance()
                .processUICommand(new ConfUICmd(
                        ZmConfUICmdType.MAIN_THUMBNAIL_STOP, null));
    }

    public void hideThumbnail(@Nullable ConfActivity activity) {
        // Only ConfActivityNormal is handled; for null or any other activity the method returns at
        // once.
        if (!(activity instanceof ConfActivityNormal)) {
            return;
        }
        ConfActivityNormal confActivityNormal = (ConfActivityNormal) activity;
        ThumbnailRenderView thumbnailView =
                ((ZMActivity) activity).findViewById(R.id.thumbnailRenderView);
        if (thumbnailView == null) {
            return;
        }

        // Rendering is stopped before the view is hidden. INVISIBLE keeps the view's layout space,
        // and the session ids stay unchanged.
        thumbnailView.stopRunning();
        thumbnailView.setVisibility(View.INVISIBLE);
    }

    public void updateThumbnail() {
        // The update command carries no data; the handler works from the session that is already
        // running.
        ContextGroupSessionMgr
                .getInstance()
                .processUICommand(new ConfUICmd(
                        ZmConfUICmdType.MAIN_THUMBNAIL_UPDATE, null));
    }

    public long getActiveSessionId() {
        return activeSessionId;
    }

    public long getSessionId() {
        return this.sessionId;
    }
}

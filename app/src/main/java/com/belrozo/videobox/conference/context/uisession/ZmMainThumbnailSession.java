/*
 * Drives the thumbnail render view of the conference activity from three UI commands: run, stop
 * and update. The view is looked up once in onActivityStarted. The command set is registered with
 * the UI events node in onSessionTypeSet and removed in onActivityDestroyed. A run stores the
 * scene as currentUser, re-initialises the renderer when its type changes and starts rendering the
 * given user. A stop halts and hides the view, and an update moves it to the scene's offsets.
 * Renderer state is held in initialized and renderType, which initRenderer sets and
 * releaseRenderer resets.
 */
package com.belrozo.videobox.conference.context.uisession;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.audio.ImmersiveStatusMgr;
import com.belrozo.videobox.features.AppConfig;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ConfSessionContext;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.data.ConfThumbnailRunData;
import com.belrozo.videobox.conference.model.registry.InnerMsgNode;
import com.belrozo.videobox.conference.model.registry.UIEventsNode;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.sdk.SdkPrefs;
import com.belrozo.videobox.view.video.AbsNewVideoScene;
import com.belrozo.videobox.view.video.NormalVideoScene;
import com.belrozo.videobox.view.video.SharePage;
import com.belrozo.videobox.view.video.ThumbnailRenderView;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public class ZmMainThumbnailSession extends ConfSessionContext {
  private static final String TAG = "ZmMainThumbnailSession";
  /**
   * Command set registered in onSessionTypeSet and removed in onActivityDestroyed. It is filled once
   * in the static block.
   */
  private static final HashSet<ZmConfUICmdType> confUICmds;
  /**
   * True once initRenderer gets past its null checks; reset by releaseRenderer.
   */
  private boolean initialized;
  @NonNull
  private Type renderType = Type.None;
  @Nullable
  private ThumbnailRenderView thumbnailView;
  @Nullable
  private AbsNewVideoScene currentUser;

  public enum Type {
    None, Video, Share
  }

  public ZmMainThumbnailSession(@Nullable UIEventsNode uiEventsNode, @Nullable InnerMsgNode innerMsgNode) {
    super(uiEventsNode, innerMsgNode);
  }

  @Override
  protected @NonNull String getLogTag() {
    return TAG;
  }

  @Override
  protected @NonNull ZmUISessionType getSessionType() {
    return ZmUISessionType.Main_Thumbnail;
  }

  private void runThumbnail(@Nullable ConfThumbnailRunData data) {
    ZMLog.d(TAG, "run() called with: data = [" + data + "]");
    if (data == null) {
      return;
    }

    AbsNewVideoScene scene = data.getScene();
    Type type = data.getType();
    int confInstType = data.getConfInstType();
    long userId = data.getUserId();

    // In view-only meetings only share pages are accepted; any other scene returns before
    // currentUser is touched.
    if (ConfMgr.getInstance().isViewOnlyMeeting() && !(scene instanceof SharePage)) {
      return;
    }

    // Immersive mode is only logged as an error; the run still goes ahead.
    if (ImmersiveStatusMgr.getInstance().isImmerseActive()) {
      ZMLog.d(TAG, "Run thumbnail when immersive mode is enabled");
      AppConfig.logError("ZmMainThumbnailSession.run()");
    }
    currentUser = scene;

    // Both checks can fire in one call. On a first run with Video, a successful init sets
    // renderType to Video and the second check is skipped. If init returned early, renderType
    // stays None, so release and init are tried once more.
    if (!initialized) {
      initRenderer(type);
    }

    if (renderType != type) {
      releaseRenderer();
      initRenderer(type);
    }

    if (thumbnailView == null) {
      return;
    }
    // With the no-tile-on-share preference set, a share scene returns before the view is made
    // visible or started.
    if (SdkPrefs.isNoVideoTileOnShare() && currentUser != null
        && (currentUser instanceof SharePage)) {
      return;
    }
    thumbnailView.setVisibility(View.VISIBLE);
    // The running stream is stopped only when the target user differs; startRunning is called in
    // both cases.
    if (!ConfLeaveHelper.isSameUser(confInstType, userId, thumbnailView.getConfInstType(),
        thumbnailView.getUserId())) {
      thumbnailView.stopRunning();
    }
    thumbnailView.startRunning(confInstType, userId);
  }

  private void stopThumbnail() {
    ZMLog.d(TAG, "stop() called");
    if (thumbnailView == null) {
      return;
    }
    thumbnailView.stopRunning();
    thumbnailView.setVisibility(View.INVISIBLE);
  }

  /**
   * Needs a scene, a view and an activity; if any is missing, renderType and initialized stay
   * unchanged.
   */
  private void initRenderer(@NonNull Type type) {
    ZMLog.d(TAG, "init() called with: type = [" + type + "]");
    if (currentUser == null || thumbnailView == null
        || activity == null) {
      return;
    }

    renderType = type;
    thumbnailView.setShowShare(type == Type.Share);
    thumbnailView.init(activity, VideoRenderer.Type.Thumbnail, true, true);
    initialized = true;
  }

  private void releaseRenderer() {
    ZMLog.d(TAG, "release() called");
    if (thumbnailView == null) {
      return;
    }

    thumbnailView.release();
    renderType = Type.None;
    initialized = false;
  }

  /**
   * Only repositions the view to the current scene's offsets; does nothing until both the view and
   * a scene exist.
   */
  public void updateThumbnail() {
    ZMLog.d(TAG, "update() called");
    if (thumbnailView == null || currentUser == null) {
      return;
    }
    thumbnailView.updateLayoutPosition(false, currentUser.getOffsetX(), currentUser.getOffsetY());
  }

  @Override
  public void onSessionTypeSet(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType sessionType) {
    super.onSessionTypeSet(activity, sessionType);
    if (uiEventsNode != null) {
      uiEventsNode.addUICommands(this, confUICmds);
    }
  }

  @Override
  public void onActivityStarted(@NonNull ZMActivity activity) {
    super.onActivityStarted(activity);
    // The view and its listener are set up once. A click is dispatched to whichever scene is
    // current at click time, and any other scene type is ignored.
    if (thumbnailView == null) {
      thumbnailView = (ThumbnailRenderView) activity.findViewById(R.id.thumbnailRenderView);
      thumbnailView.setEventListener(new ThumbnailRenderView.ThumbnailClickListener() {
        @Override
        public void onClicked() {
          if (currentUser instanceof NormalVideoScene) {
            ((NormalVideoScene) currentUser).onThumbnailClick();
          } else if (currentUser instanceof SharePage) {
            ((SharePage) currentUser).onShareThumbnailClick();
          }
        }
      });
    }
  }

  @Override
  public void onActivityDestroyed(@NonNull ZMActivity activity) {
    super.onActivityDestroyed(activity);
    if (uiEventsNode != null) {
      uiEventsNode.removeUICommands(this, confUICmds);
    }
  }

  /**
   * Any other command type returns false, leaving it unhandled by this session.
   */
  @Override
  protected <T> boolean onUICommand(@NonNull ConfUICmd<T> cmd) {
    switch (cmd.getCmdType()) {
      case MAIN_THUMBNAIL_RUN:
        runThumbnail((ConfThumbnailRunData) cmd.getData());
        return true;
      case MAIN_THUMBNAIL_STOP:
        stopThumbnail();
        return true;
      case MAIN_THUMBNAIL_UPDATE:
        updateThumbnail();
        return true;
    }
    return false;
  }

  static {
    confUICmds = new HashSet<>();
    confUICmds.add(ZmConfUICmdType.MAIN_THUMBNAIL_RUN);
    confUICmds.add(ZmConfUICmdType.MAIN_THUMBNAIL_STOP);
    confUICmds.add(ZmConfUICmdType.MAIN_THUMBNAIL_UPDATE);
  }
}

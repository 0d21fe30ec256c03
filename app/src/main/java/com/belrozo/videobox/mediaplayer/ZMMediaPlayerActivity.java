/*
 * Plays one video, given as a path string in an intent extra, full screen with an ExoPlayer
 * instance, plus a top panel that shows and hides along with the player's controls. The two static
 * launchers build that intent and skip the launch when the context or path is missing. The player
 * is created and released in lifecycle callbacks: on Android N or later in onStart and onStop,
 * before N in onResume and onPause. Releasing saves play-when-ready, position and window index, so
 * the next initialization resumes where playback stopped.
 */
package com.belrozo.videobox.mediaplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

import com.belrozo.videobox.util.ActivityStartHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class ZMMediaPlayerActivity extends ZMActivity implements
    PlayerControlView.VisibilityListener, View.OnClickListener {
  private static final String TAG = "ZMMediaPlayerActivity";

  public static final String EXTRA_VIDEO_PATH = "args_video_path";

  @Nullable
  private View topPanel;

  @Nullable
  private ImageButton backButton;

  @Nullable
  private PlayerView playerView;

  @Nullable
  private SimpleExoPlayer player;

  @Nullable
  private String videoPath;
  /**
   * Playback state kept across player instances: releasePlayer writes these fields and
   * initializePlayer reads them back; the start values of true, 0 and 0 make the first launch play
   * from the beginning.
   */
  private boolean playWhenReady = true;
  private int windowIndex = 0;
  private long playbackPosition = 0;
  @Nullable
  private PlaybackStateListener playerListener;

  /**
   * Returns without doing anything when the activity is null or the path is null or empty.
   */
  public static void launchFromActivity(@Nullable Activity activity,
      @Nullable String videoPath) {
    if (activity == null || ZmStringUtils.isEmptyOrNull(videoPath)) {
      return;
    }
    Intent intent = new Intent(activity, ZMMediaPlayerActivity.class);
    intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
    ActivityStartHelper.startActivity(activity, intent);
  }

  public static void launchFromContext(@Nullable Context context,
      @Nullable String videoPath) {
    if (context == null || ZmStringUtils.isEmptyOrNull(videoPath)) {
      return;
    }
    Intent intent = new Intent(context, ZMMediaPlayerActivity.class);
    intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
    // The new-task flag lets this start from a context that is not an activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    ActivityStartHelper.startActivity(context, intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_media_player);

    Intent intent = getIntent();
    // With no intent the activity finishes before any view or listener is set, so those fields
    // stay null.
    if (intent == null) {
      finish();
      return;
    }

    videoPath = intent.getStringExtra(EXTRA_VIDEO_PATH);

    topPanel = findViewById(R.id.panelTop);
    backButton = findViewById(R.id.btnBack);
    playerView = findViewById(R.id.playerView);

    if (playerView != null) {
      playerView.setControllerVisibilityListener(this);
    }

    if (backButton != null) {
      backButton.setOnClickListener(this);
    }

    playerListener = new PlaybackStateListener();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Player setup and teardown are paired per Android version, so each version creates the player
    // in exactly one callback and releases it in the matching one.
    if (ZmOsUtils.isAtLeastN()) {
      initializePlayer();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    hideSystemUi();
    if ((!ZmOsUtils.isAtLeastN() && player == null)) {
      initializePlayer();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (!ZmOsUtils.isAtLeastN()) {
      releasePlayer();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (ZmOsUtils.isAtLeastN()) {
      releasePlayer();
    }
  }

  private void initializePlayer() {
    // Reuses an existing player, so only media, listener and position are set again.
    if (player == null) {
      player = new SimpleExoPlayer.Builder(this).build();
    }

    if (playerView != null) {
      playerView.setPlayer(player);
    }

    MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoPath));
    if (playerListener != null) {
      player.addListener(playerListener);
    }
    player.setMediaItem(mediaItem);
    player.setPlayWhenReady(playWhenReady);
    // The seek comes before prepare so loading starts at the saved position; for example, a stop
    // at 12000 ms resumes at 12000 ms.
    player.seekTo(windowIndex, playbackPosition);
    player.prepare();
  }

  private void releasePlayer() {
    if (player != null) {
      // State is read before release because the released player is discarded below.
      playWhenReady = player.getPlayWhenReady();
      playbackPosition = player.getContentPosition();
      windowIndex = player.getCurrentWindowIndex();
      player.removeListener(playerListener);
      player.release();
      // Clearing the field lets the null check in onResume and initializePlayer build a fresh
      // player next time.
      player = null;
    }
  }

  @SuppressLint("InlinedApi")
  private void hideSystemUi() {
    if (playerView != null) {
      // Hides the status and navigation bars; the sticky immersive flag lets the bars show briefly
      // on a swipe and hide again. This runs on every resume so the full-screen mode is applied
      // again after returning to the screen.
      playerView.setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LOW_PROFILE
          | View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
  }

  @Override
  public void onVisibilityChange(int visibility) {
    // The controller's visibility value is passed through unchanged, so the top panel shows and
    // hides together with the playback controls.
    if (topPanel != null) {
      topPanel.setVisibility(visibility);
    }
  }

  @Override
  public void onClick(View v) {
    if (v == backButton) {
      finish();
    }
  }

  /**
   * Static, so it holds no reference to the activity; it only logs state changes.
   */
  private static class PlaybackStateListener implements Player.EventListener {

    @Override
    public void onPlaybackStateChanged(int playbackState) {
      // Each label is padded to the same width so the log lines stay aligned.
      String stateString;
      switch (playbackState) {
        case ExoPlayer.STATE_IDLE:
          stateString = "ExoPlayer.STATE_IDLE      -";
          break;
        case ExoPlayer.STATE_BUFFERING:
          stateString = "ExoPlayer.STATE_BUFFERING -";
          break;
        case ExoPlayer.STATE_READY:
          stateString = "ExoPlayer.STATE_READY     -";
          break;
        case ExoPlayer.STATE_ENDED:
          stateString = "ExoPlayer.STATE_ENDED     -";
          break;
        default:
          stateString = "UNKNOWN_STATE             -";
          break;
      }
      ZMLog.d(TAG, "changed state to " + stateString);
    }
  }
}

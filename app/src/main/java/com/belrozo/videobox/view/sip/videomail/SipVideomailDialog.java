/*
 * Plays a voicemail video in a dialog fragment using an ExoPlayer player, with a thumbnail
 * overlay, a loading spinner and a toast that can sit low or high over the player. Callers first
 * store a source, flags and a PlaybackCallback, then the lifecycle builds the player (onStart on
 * Android N and later, onResume before N) and pauses or releases it (onPause and onStop).
 * Releasing saves the window index, position and play-when-ready flag, so the next preparePlayer
 * resumes from the same point. PlayerStateListener turns ExoPlayer state changes into
 * PlaybackCallback calls. When the player becomes ready, a posted ReadyRunnable shows the
 * controller and makes a tap on the video surface call pausePlayer.
 */
package com.belrozo.videobox.view.sip.videomail;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrozo.videobox.sip.server.CallMeetingState;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.view.sip.ToastView;

import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class SipVideomailDialog extends ZMDialogFragment {
    private static final String TAG = "SipVideoPlayerFragment";

    /**
     * Package-private so ReadyRunnable can show the controller and attach the surface click
     * listener; it is only set in onViewCreated, so playVideo-style setters may run earlier but
     * preparePlayer, showThumbnail and setupView need the view to exist.
     */
    PlayerView playerView;
    private ProgressBar progressBar;
    @Nullable
    private ImageView overlayImage;
    private ToastView toastView;

    // Vertical bias (from 0 = top to 1 = bottom) for the toast position by default.
    private static final float DEFAULT_VERTICAL_BIAS = 0.8f;

    // Vertical bias for the toast position when it is shown near the top.
    private static final float RAISED_VERTICAL_BIAS = 0.2f;

    /**
     * Callback interface for player state changes.
     */
    public interface PlaybackCallback {
        /**
         * Called when the player is ready to play.
         */
        void onReady();

        /**
         * Called when the player starts playing.
         */
        void onPlaying();

        /**
         * Called when the player is paused.
         */
        void onPaused();

        /**
         * Called when the playback ends.
         */
        void onEnded();
    }

    /**
     * preparePlayer registers this listener only when a video path is set, and releasePlayer
     * removes it; only READY and ENDED are forwarded, while buffering and idle changes are just
     * logged.
     */
    private class PlayerStateListener implements Player.Listener {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            ZMLog.d(TAG, "[onPlaybackStateChanged]playbackState:%d", playbackState);

            switch (playbackState) {
                case Player.STATE_READY:
                    notifyReady();
                    break;
                case Player.STATE_ENDED:
                    notifyEnded();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            ZMLog.d(TAG, "[onIsPlayingChanged]isPlaying：%b", isPlaying);

            if (isPlaying) {
                notifyPlaying();
            } else {
                // isPlaying also turns false when the video finishes, so the ENDED check keeps a
                // finished video from reporting onPaused as well as onEnded.
                if (player != null && player.getPlaybackState() != Player.STATE_ENDED) {
                    notifyPaused();
                }
            }
        }
    }

    @Nullable
    private SimpleExoPlayer player;
    /**
     * Copied into each new player by preparePlayer and refreshed from the player in releasePlayer;
     * true by default, so a first prepare starts playback on its own.
     */
    private boolean playWhenReady = true;
    private int windowIndex = 0;
    /**
     * Content position in milliseconds; loadVideo zeroes it and windowIndex only when the path
     * changes, so loading the same path again resumes where it stopped.
     */
    private long position = 0;
    @Nullable
    private String videoPath;
    @Nullable
    private String thumbnailPath;
    private PlaybackCallback callback;
    /**
     * Remembers a showLoading call made before the view exists, so setupView can show the spinner
     * once the progress bar has been found.
     */
    private boolean loading = false;
    /**
     * Only read when a new player is built, so a usage passed to setSource while a player exists
     * takes effect after that player is released and rebuilt.
     */
    private int audioUsage = C.USAGE_MEDIA;
    private boolean repeatOne = false;
    private boolean canRetake;
    private boolean recordAction;
    private boolean stoppedByUser;
    @Nullable
    private PlayerStateListener playerListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZMLog.i(TAG, "onCreate");
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sip_video_player, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playerView = view.findViewById(R.id.playerView);
        progressBar = view.findViewById(R.id.progress);
        toastView = view.findViewById(android.R.id.message);

        // The height cap is set before setupView; onConfigurationChanged applies it again because
        // the screen height in pixels changes with rotation.
        updatePlayerHeight();
        setupView();
    }

    private void updatePlayerHeight() {
        if (playerView == null) {
            return;
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
        // Caps the player at the full screen height in pixels, so a tall video cannot push the
        // player view beyond the display.
        layoutParams.matchConstraintMaxHeight = displayMetrics.heightPixels;
    }

    private void setupView() {
        playerView.setBackgroundColor(getResources().getColor(R.color.zm_black));

        // Created once per view; onDestroyView clears it, and a player prepared while it is null
        // gets no listener and sends no callbacks.
        playerListener = new PlayerStateListener();

        playerView.hideController();

        // The thumbnail is shown only while there is no video path, as a placeholder until
        // loadVideo hides it.
        if (!ZmStringUtils.isEmptyOrNull(thumbnailPath)
                && ZmStringUtils.isEmptyOrNull(videoPath)) {
            showThumbnail();
        }

        if (loading) {
            showLoading();
        }
    }

    /**
     * Only stores the paths with media audio usage; playback starts when preparePlayer runs from
     * onStart or onResume, or from loadVideo.
     */
    public void playVideo(@Nullable String videoPath, @Nullable String thumbnailPath) {
        setSource(videoPath, thumbnailPath, C.USAGE_MEDIA);
    }

    public void setSource(@Nullable String videoPath, @Nullable String thumbnailPath, int usage) {
        this.videoPath = videoPath;
        this.thumbnailPath = thumbnailPath;
        audioUsage = usage;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void setRepeatOne(boolean repeatOne) {
        this.repeatOne = repeatOne;
    }

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    public void showMessage(String message) {
        showMessageAtPosition(message, false);
    }

    /**
     * Shows a message at the top or bottom of the player.
     * @param message The message text.
     * @param top True to show at top, false for bottom.
     */
    public void showMessageAtPosition(String message, boolean top) {
        if (top) {
            // Both positions show for 3000 ms; only the vertical bias differs.
            showToastWithBias(message, 3000, RAISED_VERTICAL_BIAS);
        } else {
            showToastWithBias(message, 3000, DEFAULT_VERTICAL_BIAS);
        }
    }

    /**
     * Shows a toast message for a specified duration with a given vertical bias.
     *
     * @param message The message to display.
     * @param duration The duration of the message display in milliseconds.
     * @param verticalBias The vertical bias for positioning the toast view.
     */
    private void showToastWithBias(String message, long duration, float verticalBias) {
        if (toastView == null) {
            return;
        }

        toastView.show(message, duration);
        ViewGroup.LayoutParams lp = ((TextView)toastView).getLayoutParams();
        // When the toast's layout params are not ConstraintLayout ones, the default bias is
        // assumed; a raised request then compares 0.2 with 0.8 and posts, but the posted check
        // finds no bias to set.
        float oldBias = DEFAULT_VERTICAL_BIAS;
        if (lp instanceof ConstraintLayout.LayoutParams) {
            oldBias = ((ConstraintLayout.LayoutParams)lp).verticalBias;
        }

        // The bias is written in a runnable posted to the toast, so it runs after show on the
        // view's message queue; for example, a top message moves a toast at 0.8 to 0.2, and a
        // later bottom message moves it back to 0.8.
        if (verticalBias != oldBias) {
            ((TextView)toastView).post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams lp = ((TextView)toastView).getLayoutParams();
                    if (lp instanceof ConstraintLayout.LayoutParams) {
                        ((ConstraintLayout.LayoutParams)lp).verticalBias = verticalBias;
                    }
                }
            });
        }
    }

    public void showMessages(List<String> messages, long duration) {
        if (toastView == null) {
            return;
        }

        toastView.show(messages, duration);
        ViewGroup.LayoutParams lp = ((TextView)toastView).getLayoutParams();
        float oldBias = DEFAULT_VERTICAL_BIAS;
        if (lp instanceof ConstraintLayout.LayoutParams) {
            oldBias = ((ConstraintLayout.LayoutParams)lp).verticalBias;
        }

        // A list of messages always goes back to the default bias, so messages that follow a
        // raised message appear low again.
        final float verticalBias = DEFAULT_VERTICAL_BIAS;
        if (verticalBias != oldBias) {
            ((TextView)toastView).post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams lp = ((TextView)toastView).getLayoutParams();
                    if (lp instanceof ConstraintLayout.LayoutParams) {
                        ((ConstraintLayout.LayoutParams)lp).verticalBias = verticalBias;
                    }
                }
            });
        }
    }

    public void hideToast() {
        if (toastView == null) {
            return;
        }

        toastView.hide();
    }

    @Override
    public void onStart() {
        super.onStart();
        ZMLog.i(TAG, "onStart");
        // On N and later the player lives from onStart to onStop, so it stays alive while the
        // screen is visible but not focused, as in multi-window; before N it lives from onResume
        // to onPause.
        if (ZmOsUtils.isAtLeastN()) {
            preparePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ZMLog.i(TAG, "onResume");
        // onResume follows onStart, so the null check keeps a second player from being built
        // before N.
        if (!ZmOsUtils.isAtLeastN() && player == null) {
            preparePlayer();
        }
    }

    /**
     * Prepare the player for playing the video.
     * Initialize the player if it is not initialized.
     * Set the video source and prepare the player.
     */
    private void preparePlayer() {
        if (player == null) {
            // Built lazily and reused by later preparePlayer calls, such as loadVideo on a running
            // player; requireActivity throws if the fragment is not attached.
            player = new SimpleExoPlayer.Builder(requireActivity()).build();

            AudioAttributes.Builder builder = new AudioAttributes.Builder();
            builder.setUsage(audioUsage);
            // Passing false means the player does not request or react to audio focus itself.
            player.setAudioAttributes(builder.build(), false);
        }

        // The player is attached and the screen is kept on even with no video path; the early
        // return then only hides the controller and leaves the player without media.
        playerView.setPlayer(player);
        playerView.setKeepScreenOn(true);

        if (ZmStringUtils.isEmptyOrNull(videoPath)) {
            playerView.hideController();
            return;
        }

        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoPath));
        ZMLog.i(TAG, "mVideoPath:%s", videoPath);

        if (playerListener != null) {
            player.addListener(playerListener);
        }

        player.setMediaItem(mediaItem);
        player.setRepeatMode(repeatOne ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);

        player.setPlayWhenReady(playWhenReady);
        // Seeking before prepare restores the saved state; for example, a player released at 12000
        // ms restarts at 12000 ms in the same window.
        player.seekTo(windowIndex, position);
        player.prepare();
        // Each prepare asks for the speaker unless a headset is connected, which
        // routeAudioToSpeaker checks.
        routeAudioToSpeaker(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ZMLog.i(TAG, "onPause");
        // Before N the player is released on pause; from N on it is only paused here and released
        // in onStop.
        if (!ZmOsUtils.isAtLeastN()) {
            releasePlayer();
        } else {
            pausePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ZMLog.i(TAG, "onStop");
        if (ZmOsUtils.isAtLeastN()) {
            releasePlayer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ZMLog.i(TAG, "onDestroyView");
        // Later prepares add no listener until a new view runs setupView and builds a new one.
        playerListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ZMLog.i(TAG, "onDestroy");
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerHeight();
    }

    final void pausePlayer() {
        // Does nothing when there is no player or playback is already paused, so it is safe to
        // call again from a surface tap.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resumePlayer() {
        if (player != null && !player.isPlaying()) {
            player.play();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // Saved before release so the next preparePlayer rebuilds the same position and play
            // state.
            playWhenReady = player.getPlayWhenReady();
            position = player.getContentPosition();
            windowIndex = player.getCurrentWindowIndex();

            if (playerListener != null) {
                player.removeListener(playerListener);
            }

            player.release();
            player = null;
        }
    }

    public void routeAudioToSpeaker(boolean isSpeakerOn) {
        // With a Bluetooth or wired headset on, audio routing is left as it is in both directions.
        if (HeadsetUtil.getInstance().isBluetoothHeadsetOn() ||
                HeadsetUtil.getInstance().isWiredHeadsetOn()) {
            return;
        }

        CallMeetingState callMeetingState = CallMeetingState.getInstance();
        boolean speakerOn = callMeetingState.isSpeakerOn();
        // setSpeakerOn is called only when the requested state differs from the one
        // CallMeetingState reports, so a matching state makes no call.
        if (isSpeakerOn) {
            if (!speakerOn) {
                CmmSIPCallManager.getInstance().setSpeakerOn(true);
            }
        } else {
            if (speakerOn) {
                CmmSIPCallManager.getInstance().setSpeakerOn(false);
            }
        }
    }

    private void showThumbnail() {
        if (ZmStringUtils.isEmptyOrNull(thumbnailPath)) {
            return;
        }

        // A thumbnail is never put over a video that is currently playing.
        if (player != null && player.isPlaying()) {
            return;
        }

        // The overlay image is created once, filling the PlayerView's overlay frame with
        // fit-center scaling, and reused until hideThumbnail removes it.
        if (overlayImage == null) {
            FrameLayout layout = playerView.getOverlayFrameLayout();
            if (layout != null) {
                overlayImage = new ImageView(getContext());
                overlayImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                );

                layout.addView(overlayImage, params);
            }
        }

        // createFromPath returns null when the file cannot be read or decoded, and then any image
        // already shown stays.
        Drawable drawable = Drawable.createFromPath(thumbnailPath);
        if (drawable != null) {
            overlayImage.setImageDrawable(drawable);
        }
    }

    /**
     * Removes the overlay from its frame and drops the reference, so the next showThumbnail builds
     * a fresh image view.
     */
    private void hideThumbnail() {
        // 检查视图是否存在
        if (overlayImage == null) {
            return;
        }

        // 获取布局并移除图像视图
        FrameLayout layout = playerView.getOverlayFrameLayout();
        if (layout != null) {
            layout.removeView(overlayImage);
        }
        overlayImage = null;
    }

    public void showLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // The flag is set even without a view, so setupView can show the spinner later.
        loading = true;
    }

    public void hideLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        loading = false;
    }

    /** Shown inside the hosting screen's container instead of as a dialog window of its own. */
    public void setEmbedded(boolean embedded) {
        setShowsDialog(!embedded);
    }

    /** Whether the hosting screen lets the user record this greeting again. */
    public void setCanRetake(boolean canRetake) {
        this.canRetake = canRetake;
    }

    public boolean canRetake() {
        return canRetake;
    }

    /** Whether the hosting screen records (rather than only views) what this dialog plays. */
    public void setRecordAction(boolean recordAction) {
        this.recordAction = recordAction;
    }

    public boolean isRecordAction() {
        return recordAction;
    }

    /** Whether the recording played here was stopped by the user rather than by its time limit. */
    public void setStoppedByUser(boolean stoppedByUser) {
        this.stoppedByUser = stoppedByUser;
    }

    public boolean isStoppedByUser() {
        return stoppedByUser;
    }

    public void loadVideo(@NonNull String path) {
        // A new path starts from the beginning, while the same path keeps the saved window and
        // position.
        if (!path.equals(videoPath)) {
            windowIndex = 0;
            position = 0;
        }
        videoPath = path;
        // Clears the loading state and thumbnail before preparing, so the spinner and placeholder
        // are gone once the video is handed to the player.
        loading = false;
        hideThumbnail();
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        preparePlayer();
    }

    public void clearVideo() {
        // Only clears the stored path and spinner; a player that is already running keeps its
        // media until it is released.
        videoPath = null;
        loading = false;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setThumbnail(@NonNull String path) {
        thumbnailPath = path;
        // Shown at once, so this needs the view; it is skipped while a video is playing.
        showThumbnail();
    }

    public void clearThumbnail() {
        // Only the path is cleared; an overlay already on screen stays until hideThumbnail runs.
        thumbnailPath = null;
    }

    /**
     * Notifies the callback that the player is ready to play.
     */
    private void notifyReady() {
        ZMLog.d(TAG, "onReady");

        // Show the controller and let a tap on the video surface pause playback.
        playerView.post(new ReadyRunnable(this));

        if (callback != null) {
            callback.onReady();
        }
    }

    /**
     * Notifies the callback that the player has started playing.
     */
    private void notifyPlaying() {
        ZMLog.d(TAG, "onPlaying");
        // Reached from onIsPlayingChanged each time playback starts, including on resume after a
        // pause.
        if (callback != null) {
            callback.onPlaying();
        }
    }

    /**
     * Notifies the callback that the player has paused.
     */
    private void notifyPaused() {
        ZMLog.d(TAG, "onPaused");
        if (callback != null) {
            callback.onPaused();
        }
    }

    /**
     * Notifies the callback that playback has ended.
     */
    private void notifyEnded() {
        ZMLog.d(TAG, "onEnded");
        // With repeat-one mode set, the player loops the video, so this callback is not expected
        // while repeatOne is true.
        if (callback != null) {
            callback.onEnded();
        }
    }
}

/*
 * Shows a single video in an ExoPlayer PlayerView inside a layout inflated into this FrameLayout.
 * Callers set the path, autoplay and repeat mode through setters, then call prepare. prepare
 * builds the player lazily, attaches it, loads the item, seeks and starts loading. PlayerListener
 * translates ExoPlayer state changes into PlaybackListener callbacks. resume, pause and stop
 * control playback. release destroys the player and clears the path, so the path must be set again
 * before the next prepare. The autoplay choice is kept.
 */
package com.belrozo.videobox.view.ptvideo;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrozo.videobox.sip.server.CallMeetingState;

import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class ZmVideoPlayerView extends FrameLayout {
    private static final String LOG_TAG = "ZmVideoPlayerView";
    @Nullable
    private PlayerView playerView;
    @Nullable
    private SimpleExoPlayer player;

    /**
     * Defaults to true. release copies the player's current value here, so the next prepare keeps
     * the same autoplay choice.
     */
    private boolean playWhenReady = true;
    /**
     * Together with positionMs, this is passed to seekTo in prepare. release resets both to 0.
     */
    private int windowIndex = 0;
    private long positionMs = 0;
    /**
     * Maps to REPEAT_MODE_ONE when true and REPEAT_MODE_OFF when false.
     */
    private boolean repeatPlay = false;
    @Nullable
    private String videoPath;

    @Nullable
    private PlayerListener playerListener;
    @Nullable
    private PlaybackListener playbackListener;

    private class PlayerListener implements Player.Listener {

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            ZMLog.d(LOG_TAG, "[onPlaybackStateChanged]playbackState:%d", playbackState);
            // READY maps to onReady and ENDED to onEnded. BUFFERING and IDLE produce no callback.
            switch (playbackState) {
                case Player.STATE_READY:
                    notifyReady();
                    break;
                case Player.STATE_ENDED:
                    notifyEnded();
                    break;
                case Player.STATE_BUFFERING:
                case Player.STATE_IDLE:
                    break;
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            ZMLog.d(LOG_TAG, "[onIsPlayingChanged]isPlaying：%b", isPlaying);
            if (isPlaying) {
                notifyPlaying();
            } else if (player != null && (player.getPlaybackState() != Player.STATE_ENDED)) {
                notifyPaused();
            }
        }

        @Override
        public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
            // With REPEAT_MODE_ONE, looping back to the start comes with the REPEAT reason. Other
            // transitions are ignored.
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) {
                notifyRepeatPlay();
            }
        }
    }

    public ZmVideoPlayerView(@NonNull Context context) {
        super(context);
        init();
    }

    public ZmVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZmVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this. If the layout lacks the playerView id, playerView stays null
     * and prepare returns early.
     */
    private void init() {
        inflate(getContext(), R.layout.zm_content_video_player_view, this);
        playerView = findViewById(R.id.playerView);
        playerListener = new PlayerListener();
    }

    public interface PlaybackListener {
        void onReady();

        void onPlaying();

        void onPaused();

        void onRepeatPlay();

        void onEnded();
    }

    /**
     * With no PlaybackListener set, this helper and the ones below only log.
     */
    private void notifyReady() {
        ZMLog.d(LOG_TAG, "onReady");
        if (playbackListener != null) {
            playbackListener.onReady();
        }
    }

    private void notifyPlaying() {
        ZMLog.d(LOG_TAG, "onPlaying");
        if (playbackListener != null) {
            playbackListener.onPlaying();
        }
    }

    private void notifyPaused() {
        ZMLog.d(LOG_TAG, "onPaused");
        if (playbackListener != null) {
            playbackListener.onPaused();
        }
    }

    private void notifyRepeatPlay() {
        ZMLog.d(LOG_TAG, "onRepeatPlay");
        if (playbackListener != null) {
            playbackListener.onRepeatPlay();
        }
    }

    private void notifyEnded() {
        ZMLog.d(LOG_TAG, "onEnded");
        if (playbackListener != null) {
            playbackListener.onEnded();
        }
    }

    /**
     * Example: setVideoPath(path, …), setRepeatPlay(true), then prepare gives repeat ONE,
     * playWhenReady true and a seek to window 0 at 0 ms before loading starts.
     */
    public void prepare() {
        if (null == getContext()) {
            return;
        }
        if (null == playerView) {
            return;
        }
        // An existing player is reused. The false argument means the player does not manage audio
        // focus.
        if (null == player) {
            player = new SimpleExoPlayer.Builder(getContext()).build();
            AudioAttributes.Builder builder = new AudioAttributes.Builder();
            builder.setUsage(C.USAGE_MEDIA);
            player.setAudioAttributes(builder.build(), false);
        }
        // The player is built even without a path, then left unattached. A later prepare after
        // setVideoPath reuses it.
        if (ZmStringUtils.isEmptyOrNull(videoPath)) {
            return;
        }
        playerView.setPlayer(player);
        // Keeps the display awake while the player view is showing.
        playerView.setKeepScreenOn(true);
        playerView.setVisibility(View.VISIBLE);

        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoPath));
        ZMLog.i(LOG_TAG, "mVideoPath:%s", videoPath);
        if (playerListener != null) {
            player.addListener(playerListener);
        }
        player.setMediaItem(mediaItem);
        player.setRepeatMode(repeatPlay ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        player.setPlayWhenReady(playWhenReady);
        // Seeking before prepare makes loading start at the saved window and position.
        player.seekTo(windowIndex, positionMs);
        player.prepare();

        //set audio loudspeaker
        setLoudspeakerOn(true);
    }

    /**
     * Does nothing without a player or while it is already playing.
     */
    public void resume() {
        if (null != player) {
            if (!player.isPlaying()) {
                player.play();
            }
        }
    }

    public void pause() {
        if (null != player) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    /**
     * The view is hidden whether or not a player exists.
     */
    public void stop() {
        if (null != player) {
            if (player.isPlaying()) {
                player.stop();
            }
        }
        if (null != playerView) {
            playerView.setVisibility(View.GONE);
        }
    }

    /**
     * Removing the listener first stops callbacks from the discarded player. Nulling the player
     * makes the next prepare build a new one. Clearing the path makes prepare return early until a
     * new path is set.
     */
    public void release() {
        if (null != player) {
            playWhenReady = player.getPlayWhenReady();
            if (playerListener != null) {
                player.removeListener(playerListener);
            }
            player.stop();
            player.release();
            player = null;

            videoPath = null;
            positionMs = 0;
            windowIndex = 0;
        }
    }

    /**
     * 设置声音的扬声器
     */
    public void setLoudspeakerOn(boolean on) {
        // Any connected headset, wired or Bluetooth, leaves the speaker setting unchanged in both
        // directions.
        if (HeadsetUtil.getInstance().isBluetoothHeadsetOn()) {
            //has bluetooth...
            return;
        }
        if (HeadsetUtil.getInstance().isWiredHeadsetOn()) {
            //has wired headset...
            return;
        }
        // The shared call state is written only when it differs from the requested value.
        boolean isSpeakerOn = CallMeetingState.getInstance().isSpeakerOn();
        if (on) {
            if (isSpeakerOn) {
                //is on, need not re-set
                return;
            }
            //set loudspeaker on...
            CallMeetingState.getInstance().setSpeakerOn(true);
        } else {
            if (!isSpeakerOn) {
                //is off, need not re-set
                return;
            }
            //set loudspeaker off...
            CallMeetingState.getInstance().setSpeakerOn(false);
        }
    }

    /**
     * Takes effect at the next prepare.
     */
    public void setVideoPath(@Nullable String videoPath, long positionMs) {
        this.videoPath = videoPath;
    }

    /**
     * Read at the next prepare, and overwritten by release from the live player.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /**
     * Read at the next prepare.
     */
    public void setRepeatPlay(boolean repeatPlay) {
        this.repeatPlay = repeatPlay;
    }

    /**
     * Passing null turns off the playback callbacks.
     */
    public void setPlaybackListener(@Nullable PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }
}

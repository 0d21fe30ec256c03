/*
 * Wraps a single looping MediaPlayer for a raw resource. play builds and starts it only when none
 * exists, and stop tears it down, so repeated play calls are ignored until stop runs.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.belrozo.videobox.VideoBoxApplication;

import java.io.IOException;

import us.zoom.androidlib.util.ZMLog;

/**
 * Plays the calling tone ("dudu") over and over, on the audio stream the voice engine uses, until
 * stop() is called.
 */
public class DuduVoicePlayer {

    private static final String TAG = "DuduVoicePlayer";

    @RawRes
    private final int rawResId;
    private final int streamType;
    @Nullable
    private MediaPlayer mediaPlayer;

    public DuduVoicePlayer(@RawRes int rawResId, int streamType) {
        this.rawResId = rawResId;
        this.streamType = streamType;
    }

    public void play() {
        if (mediaPlayer != null) {
            return;
        }
        Context context = VideoBoxApplication.getNonNullInstance();
        MediaPlayer player = new MediaPlayer();
        // The descriptor is closed when this block ends, after the player has been set up from it.
        try (AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawResId)) {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // A negative stream type falls back to STREAM_VOICE_CALL.
            player.setAudioStreamType(streamType >= 0 ? streamType : AudioManager.STREAM_VOICE_CALL);
            player.setLooping(true);
            player.prepare();
            player.start();
            // The field is set only after start succeeds, so a failed play leaves it null and a
            // later play can try again.
            mediaPlayer = player;
        } catch (IOException | RuntimeException e) {
            ZMLog.e(TAG, e, "play failed");
            player.release();
        }
    }

    public void stop() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            ZMLog.e(TAG, e, "stop failed");
        }
        // Release runs even if stop threw, and clearing the field lets play create a fresh player
        // next time.
        mediaPlayer.release();
        mediaPlayer = null;
    }
}

/*
 * Shows one call history row as a cover with the peer's name, number, a status line and a
 * play/pause button, and plays the row's recording through a MediaPlayer. bindView drops any
 * earlier player and, with autoPlay, calls play. If the file is not on the device yet, play asks
 * PBXCallHistoryManager to download it and marks that playback should follow; otherwise it builds
 * a player from the local file once and starts it. The host reports the download back through
 * setDownloadProgress, onDownloadSuccess and onDownloadFail, and dismiss releases the player.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.server.AudioFileItem;
import com.belrozo.videobox.sip.server.PBXCallHistoryManager;

import java.io.IOException;

import us.zoom.videomeetings.R;

/**
 * The cover of a call history or voicemail row: who the call was with, and its recording, which
 * plays once it is on the device (until then it is downloaded, and the download followed).
 */
public class PhonePBXListCoverView extends ListCoverView {

    private final TextView txtName;
    private final TextView txtNumber;
    private final TextView txtStatus;
    private final Button btnPlay;
    /**
     * Null until the first bindView; while null, play returns at once and the button does nothing.
     */
    @Nullable
    private PBXCallHistory callHistory;
    /**
     * Created lazily by play and kept across pauses, so a later start goes on from the paused
     * position; releasePlayer sets it back to null.
     */
    @Nullable
    private MediaPlayer player;
    /**
     * Set by bindView's autoPlay and by any play that has to download first; onDownloadFail clears
     * it, so a later success report does not start playback.
     */
    private boolean playWhenDownloaded;

    public PhonePBXListCoverView(@NonNull Context context) {
        this(context, null);
    }

    public PhonePBXListCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        txtName = new TextView(context);
        txtNumber = new TextView(context);
        txtStatus = new TextView(context);
        btnPlay = new Button(context);
        btnPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles: a running player is paused; in any other case play runs,
                // which downloads, builds a player or resumes the existing one.
                if (player != null && player.isPlaying()) {
                    setPlayAudioPause();
                } else {
                    play();
                }
            }
        });
        content.addView(txtName);
        content.addView(txtNumber);
        content.addView(txtStatus);
        content.addView(btnPlay);
        addView(content);
    }

    /**
     * Shows the row; with autoPlay its recording starts as soon as it can.
     */
    public void bindView(@NonNull PBXCallHistory item, boolean autoPlay) {
        // The old player is tied to the previous row's file, so it is released before the new row
        // is bound; otherwise the next play would start the old recording.
        releasePlayer();
        callHistory = item;
        txtName.setText(item.displayName);
        txtNumber.setText(item.number);
        txtStatus.setText("");
        btnPlay.setText(R.string.zm_sip_cover_play);
        playWhenDownloaded = autoPlay;
        if (autoPlay) {
            play();
        }
    }

    @Nullable
    public PBXCallHistory getCallHistory() {
        return callHistory;
    }

    public void setDownloadProgress(int percent) {
        txtStatus.setText(getContext().getString(R.string.zm_sip_cover_downloading, percent));
    }

    public void onDownloadSuccess() {
        txtStatus.setText("");
        if (playWhenDownloaded) {
            play();
        }
    }

    public void onDownloadFail() {
        playWhenDownloaded = false;
        txtStatus.setText(R.string.zm_sip_cover_download_failed);
    }

    /**
     * Pauses the recording; playing again goes on from there.
     */
    public void setPlayAudioPause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        btnPlay.setText(R.string.zm_sip_cover_play);
    }

    @Override
    public void dismiss() {
        releasePlayer();
        super.dismiss();
    }

    /**
     * A file counts as local only when it has a non-empty local name, and play hands that name to
     * the player as its data source.
     */
    private boolean isFileInLocal() {
        AudioFileItem file = callHistory == null ? null : callHistory.audioFile;
        return file != null && !TextUtils.isEmpty(file.getLocalFileName());
    }

    private void play() {
        if (callHistory == null || callHistory.audioFile == null) {
            return;
        }
        if (!isFileInLocal()) {
            // Also set when bindView had autoPlay false, so a tap on the button plays the
            // recording once its download succeeds.
            playWhenDownloaded = true;
            txtStatus.setText(getContext().getString(R.string.zm_sip_cover_downloading, 0));
            PBXCallHistoryManager.getInstance().downloadRecording(callHistory.audioFile.getId());
            return;
        }
        try {
            // Only the first play builds and prepares the player; after a pause, later calls skip
            // straight to start.
            if (player == null) {
                player = new MediaPlayer();
                player.setDataSource(callHistory.audioFile.getLocalFileName());
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The player is kept after completion, so the next tap calls start on it
                        // again.
                        btnPlay.setText(R.string.zm_sip_cover_play);
                    }
                });
                player.prepare();
            }
            player.start();
            btnPlay.setText(R.string.zm_sip_cover_pause);
        } catch (IOException | IllegalStateException e) {
            // A failing source or state drops the player, so the next tap builds a fresh one; the
            // status line shows the failure text.
            releasePlayer();
            txtStatus.setText(R.string.zm_sip_cover_download_failed);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        // The label is reset even when there was no player, so bindView and dismiss always leave
        // the button reading play.
        btnPlay.setText(R.string.zm_sip_cover_play);
    }
}

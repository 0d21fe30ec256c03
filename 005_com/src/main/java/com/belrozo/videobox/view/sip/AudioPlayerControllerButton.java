/*
 * Shows a voicemail playback control as a centered vertical LinearLayout holding a small spinner
 * and an image button, with only one of the two visible at a time. The three show methods switch
 * between the loading, play and pause looks, and each one resets the playing flag, which only
 * showPauseButton sets to true. isLoading reads the spinner's visibility rather than a flag, so it
 * follows whichever show method ran last.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import us.zoom.videomeetings.R;

public class AudioPlayerControllerButton extends LinearLayout {
    private ImageButton playButton;
    @NonNull
    private final ProgressBar progressBar;
    private boolean playing = false;

    public AudioPlayerControllerButton(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        initView();
    }

    public AudioPlayerControllerButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        initView();
    }

    public AudioPlayerControllerButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AudioPlayerControllerButton(Context context, AttributeSet attrs, int defStyleAttr,
                                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.zm_padding_smallest_size);
        progressBar.setPadding(padding, padding, padding, padding);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(
                R.drawable.zm_sip_player_loading));
        progressBar.setIndeterminate(false);
        addView(progressBar);

        playButton = new ImageButton(
                new ContextThemeWrapper(getContext(), R.style.ZmBackButton), null, 0);
        // The inner button is neither clickable nor focusable and copies this layout's drawable
        // state, so touches and focus land on the layout while the icon still shows the pressed
        // look.
        playButton.setDuplicateParentStateEnabled(true);
        playButton.setClickable(false);
        playButton.setFocusable(false);
        addView(playButton);
        // Starts in the play state, so a fresh control reports false from both isPlaying and
        // isLoading.
        showPlayButton();
    }

    public void showLoading() {
        playButton.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        // Loading counts as not playing, so a caller that checks isPlaying during buffering gets
        // false.
        playing = false;
    }

    public void showPlayButton() {
        progressBar.setVisibility(GONE);
        playButton.setVisibility(VISIBLE);
        playButton.setImageResource(R.drawable.zm_sip_audio_play);
        setBackgroundResource(R.color.zm_transparent);
        setContentDescription(getResources().getString(R.string.zm_accessibility_sip_play_voicemail_button));
        playing = false;
    }

    public void showPauseButton() {
        progressBar.setVisibility(GONE);
        playButton.setVisibility(VISIBLE);
        playButton.setImageResource(R.drawable.zm_sip_pause);
        setBackgroundResource(R.color.zm_transparent);
        setContentDescription(getResources().getString(R.string.zm_accessibility_sip_pause_voicemail_button));
        playing = true;
    }

    /**
     * True only after showPauseButton, and only until another show method runs.
     */
    public boolean isPlaying() {
        return playing;
    }

    public boolean isLoading() {
        return progressBar.getVisibility() == VISIBLE;
    }
}

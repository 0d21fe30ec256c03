/*
 * Implements a voicemail play control as a vertical LinearLayout holding a small progress bar and
 * an image button, where exactly one of the two is visible. The show methods switch between the
 * loading, play and pause states and update the icon, background and accessibility description to
 * match. A playing flag records whether the pause state is current. The child button does not take
 * clicks or focus itself, so the parent layout handles taps and the button only mirrors the
 * parent's pressed state.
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

/**
 * Audio player controller button.
 * When loading, it is showing a progress bar;
 * When loaded, it is showing a play button;
 * When playing, it is showing a pause button
 */
public class AudioPlayerControllerButton extends LinearLayout {

    /**
     * Created in each constructor before init runs, because init configures and adds this bar.
     */
    @NonNull
    private final ProgressBar progressBar;

    private ImageButton playButton;

    /**
     * Set true only by showPauseButton; the loading and play states both clear it.
     */
    private boolean playing = false;

    public AudioPlayerControllerButton(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        init();
    }

    public AudioPlayerControllerButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        init();
    }

    public AudioPlayerControllerButton(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AudioPlayerControllerButton(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        init();
    }

    /**
     * The bar is added before the button, so in the vertical stack the bar sits above the button.
     * The control starts in the play state.
     */
    private void init() {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.zm_padding_smallest_size);
        progressBar.setPadding(padding, padding, padding, padding);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.zm_sip_player_loading));
        progressBar.setIndeterminate(false);
        addView(progressBar);
        // Wrapping the context applies the ZmBackButton style to the button without a style
        // attribute.
        playButton = new ImageButton(new ContextThemeWrapper(getContext(), R.style.ZmBackButton), null, 0);
        // Mirroring the parent's state and refusing clicks and focus sends touches and focus to
        // this layout.
        playButton.setDuplicateParentStateEnabled(true);
        playButton.setClickable(false);
        playButton.setFocusable(false);
        addView(playButton);
        showPlayButton();
    }

    /**
     * Leaves the icon and content description as the previous state set them.
     */
    public final void showLoading() {
        playButton.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        playing = false;
    }

    public final void showPlayButton() {
        progressBar.setVisibility(GONE);
        playButton.setVisibility(VISIBLE);
        playButton.setImageResource(R.drawable.zm_sip_audio_play);
        setBackgroundResource(R.color.zm_transparent);
        setContentDescription(getResources().getString(R.string.zm_accessibility_sip_play_voicemail_button));
        playing = false;
    }

    public final void showPauseButton() {
        progressBar.setVisibility(GONE);
        playButton.setVisibility(VISIBLE);
        playButton.setImageResource(R.drawable.zm_sip_pause);
        setBackgroundResource(R.color.zm_transparent);
        setContentDescription(getResources().getString(R.string.zm_accessibility_sip_pause_voicemail_button));
        playing = true;
    }

    public final boolean isPlaying() {
        return playing;
    }

    /**
     * Derives loading from the bar's visibility instead of a flag, so it follows whichever show
     * method ran last.
     */
    private boolean isLoading() {
        return progressBar.getVisibility() == VISIBLE;
    }
}

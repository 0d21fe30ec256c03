package com.belrozo.videobox.view.sip.videomail;

import android.view.View;

/**
 * Click listener that pauses the player when the video surface is clicked.
 */
class PauseClickListener implements View.OnClickListener {
    final ReadyRunnable readyRunnable;

    PauseClickListener(ReadyRunnable readyRunnable) {
        this.readyRunnable = readyRunnable;
    }

    @Override
    public void onClick(View v) {
        // Tapping only pauses. pausePlayer does nothing when not playing, so a tap never resumes.
        readyRunnable.fragment.pausePlayer();
    }
}

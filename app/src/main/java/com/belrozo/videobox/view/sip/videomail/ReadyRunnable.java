package com.belrozo.videobox.view.sip.videomail;

/**
 * Runnable to show the controller of the player when it is ready
 * and to pause the player when the video surface is clicked.
 */
class ReadyRunnable implements Runnable {
    /**
     * Held so the click listener it installs can reach pausePlayer.
     */
    final SipVideomailDialog fragment;

    ReadyRunnable(SipVideomailDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Replaces any earlier surface click listener each time the player becomes ready.
        fragment.playerView.showController();
        if (fragment.playerView.getVideoSurfaceView() != null) {
            fragment.playerView.getVideoSurfaceView().setOnClickListener(new PauseClickListener(this));
        }
    }
}

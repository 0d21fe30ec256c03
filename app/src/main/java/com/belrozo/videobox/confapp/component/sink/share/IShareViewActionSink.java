/*
 * Declares lifecycle calls plus rotation and toolbar-visibility notifications for a share view;
 * this interface enforces no call order.
 */
package com.belrozo.videobox.confapp.component.sink.share;

public interface IShareViewActionSink {
    public void start();

    public void pause();

    public void resume();

    public void stop();

    public void onRotationChanged(int rotation);

    /**
     * check if show/hide share action bar;
     */
    public void onToolbarVisibilityChanged(boolean visible);
}

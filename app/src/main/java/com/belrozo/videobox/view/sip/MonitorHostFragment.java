package com.belrozo.videobox.view.sip;

/**
 * A phone screen that hosts the call-queue monitoring pages: told when a page's monitoring
 * changed, and able to hand the accessibility focus back to the page it shows.
 */
public interface MonitorHostFragment {

    void onMonitorChanged();

    /** A monitoring page hosted by a MonitorHostFragment. */
    interface SharedLineCallbacks {
        /** Moves the accessibility focus to the page's selected row after the delay. */
        void requestAccessibilityFocus(long delayMilli);
    }
}

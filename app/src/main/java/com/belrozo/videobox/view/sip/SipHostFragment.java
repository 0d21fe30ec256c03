package com.belrozo.videobox.view.sip;

/**
 * A phone screen that can host the dial pad over itself.
 */
public interface SipHostFragment {
}

package com.belrozo.videobox.view.sip;

/**
 * The phone tab of a plain SIP phone (no cloud PBX): the dial pad, always part of its screen, so
 * it has no close button.
 */
public class SipDialFragment extends SipDialKeyboardFragment {

    public SipDialFragment() {
        setEmbedded(true);
    }
}

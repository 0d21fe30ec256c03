package com.belrozo.videobox.ptapp;

/**
 * Java side of the native VerifyCertEvent object.
 */
public class VerifyCertEvent {

    public ZoomCertItem cert_item_;
}

package com.belrozo.videobox.ptapp;

import java.io.Serializable;

/**
 * Java side of the native VerifyCertEvent object.
 */
public class VerifyCertEvent implements Serializable {

    public ZoomCertItem cert_item_;
}

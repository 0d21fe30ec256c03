/*
 * Integer flags for subscribe extension kinds: none or invitation.
 */
package com.belrozo.videobox.ptapp.mm;

public interface SUBSCRIBE_EXTENSION {
    int SUBSCRIBE_EXTENSION_NONE = 0;
    int SUBSCRIBE_EXTENSION_INVITATION = 1;
}

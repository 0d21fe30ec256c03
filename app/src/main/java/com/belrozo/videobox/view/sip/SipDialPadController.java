package com.belrozo.videobox.view.sip;

import androidx.annotation.Nullable;

/**
 * What a phone pane may do with its dial pad: hide the text keyboard, or put a number in.
 */
public interface SipDialPadController {

    void hideKeyboard();

    void setDialNumber(@Nullable String number);
}

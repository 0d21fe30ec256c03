package com.belrozo.videobox.view.sip;

import androidx.annotation.Nullable;

import us.zoom.androidlib.widget.ZMSimpleMenuItem;

/**
 * An entry of a phone context menu: its text and the action it stands for.
 */
public class SipMenuItem extends ZMSimpleMenuItem {

    public SipMenuItem(@Nullable String label, int action) {
        super(action, label);
    }
}

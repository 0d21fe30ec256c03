package com.belrozo.videobox.view.mm;

import androidx.annotation.Nullable;

import us.zoom.androidlib.widget.ZMSimpleMenuItem;

/** What the chat screens offer for sharing content into a chat: the menu of file sources. */
public final class MMContentFragment {

    private MMContentFragment() {
    }

    /**
     * One source in the "send a file" menu; its action says which (the device, Box, Dropbox,
     * Google Drive or OneDrive).
     */
    public static class UploadContextMenuItem extends ZMSimpleMenuItem {
        public UploadContextMenuItem(@Nullable String label, int action) {
            super(action, label);
        }
    }
}

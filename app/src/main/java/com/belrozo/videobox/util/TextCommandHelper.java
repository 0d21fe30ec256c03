package com.belrozo.videobox.util;

import androidx.annotation.Nullable;

/** The text commands of a chat's input box and the draft it keeps between visits. */
public final class TextCommandHelper {

    private TextCommandHelper() {
    }

    /**
     * A reply left unsent in a thread, kept as JSON with the message: its text ("label"), read
     * back with Gson.
     */
    public static class DraftBean {
        @Nullable
        private String label;

        public DraftBean(@Nullable String label) {
            this.label = label;
        }

        @Nullable
        public String getLabel() {
            return label;
        }
    }
}

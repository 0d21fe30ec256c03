package com.belrozo.videobox.view.mm;

import androidx.annotation.Nullable;

/**
 * A message an app (a chat bot) posts: its content is a list of nodes, of which links and
 * actions can be clicked.
 */
public final class MMAddonMessage {

    private MMAddonMessage() {
    }

    /** One piece of an app's message, with the text it shows. */
    public abstract static class AddonNode {
        @Nullable
        private final String value;

        protected AddonNode(@Nullable String value) {
            this.value = value;
        }

        @Nullable
        public String getValue() {
            return value;
        }
    }

    /** A button: clicking it sends its action back to the app. */
    public static class ActionNode extends AddonNode {
        @Nullable
        private final String action;

        public ActionNode(@Nullable String action, @Nullable String value) {
            super(value);
            this.action = action;
        }

        @Nullable
        public String getAction() {
            return action;
        }
    }

    /** A link: clicking it opens the address. */
    public static class NodeMsgHref extends AddonNode {
        @Nullable
        private final String url;

        public NodeMsgHref(@Nullable String url, @Nullable String value) {
            super(value);
            this.url = url;
        }

        @Nullable
        public String getUrl() {
            return url;
        }
    }
}

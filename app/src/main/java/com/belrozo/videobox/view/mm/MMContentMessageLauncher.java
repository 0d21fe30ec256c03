package com.belrozo.videobox.view.mm;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.MMThreadsFragment;

/**
 * Opens a message picked from a content list (a pinned reply, a search result) in its chat,
 * scrolled to it; a reply is shown under its thread there.
 */
public class MMContentMessageLauncher {

    private MMContentMessageLauncher() {
    }

    public static void launch(@Nullable Fragment fragment,
                              @Nullable MMContentMessageItem.MMContentMessageAnchorInfo anchor) {
        MMThreadsFragment.openAnchorFromFragment(fragment, anchor);
    }
}

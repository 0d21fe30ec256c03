package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMContentMessageItem;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;

/**
 * The chat screen of a contact or a group under the name the tablet routes, the threads dialog and
 * the pin history open it by: MMChatFragment, reading the same arguments ("isGroup", "groupId",
 * "buddyId", "contact", "anchorMsg").
 */
public class MMThreadsFragment extends MMChatFragment {

    /** A row of the menu shown for a link in a message: open (0) or copy (1). */
    public static class LinkMenuItem extends ZMSimpleMenuItem {
        public LinkMenuItem(@Nullable String label, int action) {
            super(action, label);
        }
    }

    /** A row of the menu shown for a meeting number in a message: join, call, copy or send a message. */
    public static class MeetingNoMenuItem extends ZMSimpleMenuItem {
        public MeetingNoMenuItem(@Nullable String label, int action) {
            super(action, label);
        }
    }

    /**
     * The arguments that open the anchor's session at the anchor's message: a group when the
     * messenger knows a group of the session id, else the contact of that JID; null when neither is
     * known or the anchor has no session.
     */
    @Nullable
    public static Bundle buildAnchorArguments(@Nullable MMContentMessageItem.MMContentMessageAnchorInfo anchor) {
        if (anchor == null || ZmStringUtils.isEmptyOrNull(anchor.getSessionId())) {
            return null;
        }
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return null;
        }
        String sessionId = anchor.getSessionId();
        Bundle args = new Bundle();
        if (messenger.getGroupById(sessionId) != null) {
            args.putString("groupId", sessionId);
            args.putBoolean("isGroup", true);
        } else {
            ZoomBuddy buddy = messenger.getBuddyWithJID(sessionId);
            if (buddy == null) {
                return null;
            }
            args.putSerializable("contact", IMAddrBookItem.fromZoomBuddy(buddy));
            args.putString("buddyId", sessionId);
            args.putBoolean("isGroup", false);
        }
        args.putSerializable("anchorMsg", anchor);
        return args;
    }

    /** Opens the anchor's session at its message in a screen of its own, from a fragment. */
    public static void openAnchorFromFragment(@Nullable Fragment fragment,
                                              @Nullable MMContentMessageItem.MMContentMessageAnchorInfo anchor) {
        Bundle args = buildAnchorArguments(anchor);
        if (fragment == null || args == null) {
            return;
        }
        SimpleActivity.show(fragment, MMThreadsFragment.class.getName(), args, 0);
    }

    /** Opens the anchor's session at its message in a screen of its own, from an activity. */
    public static void openAnchorFromActivity(@Nullable Activity activity,
                                              @NonNull MMContentMessageItem.MMContentMessageAnchorInfo anchor) {
        Bundle args = buildAnchorArguments(anchor);
        if (activity == null || args == null) {
            return;
        }
        SimpleActivity.show(activity, MMThreadsFragment.class.getName(), args, 0);
    }
}

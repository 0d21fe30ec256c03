package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.MMChatFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The screen of one chat, with a contact or in a group; MMChatFragment shows it.
 */
public class MMChatActivity extends ZMActivity {
    private static final String EXTRA_IS_GROUP = "isGroup";
    private static final String EXTRA_GROUP_ID = "groupId";
    private static final String EXTRA_BUDDY_ID = "buddyId";
    private static final String EXTRA_SEND_INTENT = "sendIntent";

    /** The one-to-one chat with a contact. */
    public static void show(@Nullable ZMActivity from, @Nullable ZoomBuddy buddy) {
        show(from, buddy, null);
    }

    /** The one-to-one chat with a contact; sendIntent carries something shared into it to send. */
    public static void show(@Nullable ZMActivity from, @Nullable ZoomBuddy buddy, @Nullable Intent sendIntent) {
        if (from == null || buddy == null) {
            return;
        }
        Intent intent = new Intent(from, MMChatActivity.class);
        intent.putExtra(EXTRA_IS_GROUP, false);
        intent.putExtra(EXTRA_BUDDY_ID, buddy.getJid());
        intent.putExtra(EXTRA_SEND_INTENT, sendIntent);
        from.startActivity(intent);
    }

    public static void showAsOneToOneChat(@Nullable ZMActivity from, @Nullable ZoomBuddy buddy) {
        show(from, buddy);
    }

    public static void showAsGroupChat(@Nullable ZMActivity from, @Nullable String groupId) {
        showAsGroupChat(from, groupId, null);
    }

    /** A group's chat; sendIntent carries something shared into it to send. */
    public static void showAsGroupChat(@Nullable ZMActivity from, @Nullable String groupId,
                                       @Nullable Intent sendIntent) {
        if (from == null || groupId == null) {
            return;
        }
        Intent intent = new Intent(from, MMChatActivity.class);
        intent.putExtra(EXTRA_IS_GROUP, true);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_SEND_INTENT, sendIntent);
        from.startActivity(intent);
    }

    public static void showGroupChat(@Nullable ZMActivity from, @Nullable String groupId) {
        showAsGroupChat(from, groupId);
    }

    /** The chat of a session: a group's when a group has that id, else the contact's with that id. */
    public static void showSession(@Nullable ZMActivity from, @Nullable String sessionId) {
        showSession(from, sessionId, null);
    }

    /** The chat of a session, with something shared into it to send. */
    public static void showSession(@Nullable ZMActivity from, @Nullable String sessionId, @Nullable Intent sendIntent) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (from == null || sessionId == null || messenger == null) {
            return;
        }
        if (messenger.getGroupById(sessionId) != null) {
            showAsGroupChat(from, sessionId, sendIntent);
        } else {
            show(from, messenger.getBuddyWithJID(sessionId), sendIntent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        Intent sendIntent = intent.getParcelableExtra(EXTRA_SEND_INTENT);
        if (intent.getBooleanExtra(EXTRA_IS_GROUP, false)) {
            MMChatFragment.showAsGroupChatInActivity(this, intent.getStringExtra(EXTRA_GROUP_ID), sendIntent);
        } else {
            MMChatFragment.showAsOneToOneInActivity(this, null, intent.getStringExtra(EXTRA_BUDDY_ID), sendIntent);
        }
    }

    /** Chat is signed in on another device, so this one doesn't sign in again by itself. */
    public void showStreamConflictMessage() {
        Toast.makeText(this, R.string.zm_mm_msg_stream_conflict, Toast.LENGTH_LONG).show();
    }
}

/*
 * The two helpers open this screen for a result, putting the session id and a display name in the
 * intent. onCreate builds a vertical layout in code: the name, a star toggle and a clear-history
 * button. Both buttons act on the messenger by session id and are disabled when the messenger or
 * the id is missing. A successful clear returns RESULT_OK with the flag and closes; leaving any
 * other way sets no result.
 */
package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The information of a chat, with a contact or a group: its name, starring it, and clearing its
 * history. It answers "isHistoryCleared" when the history was cleared.
 */
public class MMChatInfoActivity extends ZMActivity {
    public static final String RESULT_HISTORY_CLEARED = "isHistoryCleared";
    private static final String EXTRA_SESSION_ID = "sessionId";
    private static final String EXTRA_NAME = "name";

    /**
     * The name falls back to the raw group id when the messenger or the group cannot be found.
     */
    public static void showAsGroupChat(@Nullable Fragment fragment, @Nullable String groupId, int requestCode) {
        if (fragment == null || fragment.getActivity() == null || groupId == null) {
            return;
        }
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomGroup group = messenger == null ? null : messenger.getGroupById(groupId);
        Intent intent = new Intent(fragment.getActivity(), MMChatInfoActivity.class);
        intent.putExtra(EXTRA_SESSION_ID, groupId);
        intent.putExtra(EXTRA_NAME, group == null ? groupId : group.getGroupDisplayName(fragment.getActivity()));
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * A null contact makes the name the buddy id itself.
     */
    public static void showAsOneToOneChat(@Nullable ZMActivity activity, @Nullable IMAddrBookItem contact,
                                          @Nullable String buddyId, int requestCode) {
        if (activity == null || buddyId == null) {
            return;
        }
        Intent intent = new Intent(activity, MMChatInfoActivity.class);
        intent.putExtra(EXTRA_SESSION_ID, buddyId);
        intent.putExtra(EXTRA_NAME, contact == null ? buddyId : contact.getScreenName());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sessionId = getIntent().getStringExtra(EXTRA_SESSION_ID);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(getIntent().getStringExtra(EXTRA_NAME));
        name.setTextSize(20);
        Button star = new Button(this);
        Button clear = new Button(this);
        clear.setText(R.string.zm_btn_clear_history_chat);
        root.addView(name);
        root.addView(star);
        root.addView(clear);
        setContentView(root);

        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // This early return skips showStar, so the disabled star button shows no text.
        if (messenger == null || sessionId == null) {
            star.setEnabled(false);
            clear.setEnabled(false);
            return;
        }
        showStar(star, messenger.isStarSession(sessionId));
        star.setOnClickListener(v -> {
            // The state is read again on each click and flipped, and the label is taken from what
            // the messenger then reports, not from the value requested.
            boolean starred = !messenger.isStarSession(sessionId);
            messenger.starSessionSetStar(sessionId, starred);
            showStar(star, messenger.isStarSession(sessionId));
        });
        clear.setOnClickListener(v -> {
            ZoomChatSession session = messenger.getSessionById(sessionId);
            // When no session is found or clearing fails, the screen stays open and no result is
            // set.
            if (session != null && session.clearAllMessages()) {
                setResult(RESULT_OK, new Intent().putExtra(RESULT_HISTORY_CLEARED, true));
                finish();
            }
        });
    }

    /**
     * The label names what a click would do: a starred chat shows unstar.
     */
    private static void showStar(Button star, boolean starred) {
        star.setText(starred ? R.string.zm_btn_unstar_chat : R.string.zm_btn_star_chat);
    }
}

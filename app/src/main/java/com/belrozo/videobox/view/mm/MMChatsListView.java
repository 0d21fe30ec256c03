package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.androidlib.widget.recyclerview.OnRecyclerViewListener;

/**
 * The chats list: the messenger's chat sessions, sorted by MMChatsListAdapter (always-on-top,
 * starred, unread, then the most recent first), one MMChatsListItemView each.
 */
public class MMChatsListView extends RecyclerView {

    /** A row of a chat's long-press menu: delete (0), star (3), unstar (4), mute toggle (7), … */
    public static class ContextMenuItem extends ZMSimpleMenuItem {
        public ContextMenuItem(@Nullable String label, int action) {
            super(action, label);
        }

        public ContextMenuItem(@Nullable String label, int action, @ColorInt int textColor) {
            super(action, label, textColor);
        }
    }

    @NonNull
    private final MMChatsListAdapter mAdapter;

    public MMChatsListView(@NonNull Context context) {
        this(context, null);
    }

    public MMChatsListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new MMChatsListAdapter(context);
        setAdapter(mAdapter);
    }

    public void setOnRecyclerViewListener(@Nullable OnRecyclerViewListener listener) {
        mAdapter.setOnRecyclerViewListener(listener);
    }

    /** Reads every chat session of the messenger again and shows them sorted. */
    public void loadAllSessions() {
        mAdapter.clearSessions();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        int count = messenger == null ? 0 : messenger.getChatSessionCount();
        for (int i = 0; i < count; i++) {
            ZoomChatSession session = messenger.getSessionAt(i);
            SessionGroupItem item = SessionGroupItem.fromSession(session, messenger, getContext());
            if (item != null) {
                mAdapter.addOrUpdateSession(item);
            }
        }
        mAdapter.clearBoundKeys();
        mAdapter.notifyDataSetChanged();
    }

    /** The id of the chat at the adapter position; null for a header or past the end. */
    @Nullable
    public String getSessionIdAt(int position) {
        SessionGroupItem item = mAdapter.getSessionAtPosition(position);
        return item == null ? null : item.getSessionId();
    }

    public int getSessionCount() {
        return mAdapter.getVisibleSessionCount();
    }
}

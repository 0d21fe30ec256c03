/*
 * Inflates the list and empty-state views, registers itself as the list's recycler listener, and
 * reloads the sessions on every resume so changes made elsewhere show on return. A tap is resolved
 * to a session id through the list view and passed to onSessionClick, which subclasses can
 * override; long presses are not consumed.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.view.mm.MMChatsListView;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.widget.recyclerview.OnRecyclerViewListener;
import us.zoom.videomeetings.R;

/**
 * The chats tab: the user's chat sessions in an MMChatsListView, each with its group's or
 * contact's name; a tap opens the chat.
 */
public class ChatsListFragment extends ZMFragment implements OnRecyclerViewListener {
    @Nullable
    private MMChatsListView mChatsListView;
    @Nullable
    private View mEmptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_chats_list, container, false);
        mChatsListView = view.findViewById(R.id.chatsListView);
        mEmptyView = view.findViewById(R.id.txtEmptyView);
        mChatsListView.setOnRecyclerViewListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    private void reload() {
        // If the layout lacks either view, nothing is loaded and the empty text is left as it is.
        if (mChatsListView == null || mEmptyView == null) {
            return;
        }
        mChatsListView.loadAllSessions();
        // The empty text is visible only when loadAllSessions leaves zero sessions, and is hidden
        // otherwise.
        mEmptyView.setVisibility(mChatsListView.getSessionCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(View view, int position) {
        String sessionId = mChatsListView == null ? null : mChatsListView.getSessionIdAt(position);
        // A tap is ignored when there is no list view or the position has no session id.
        if (sessionId != null) {
            onSessionClick(sessionId);
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // Returning false leaves the long press unhandled.
        return false;
    }

    /** A chat was tapped: opens it. */
    protected void onSessionClick(@NonNull String sessionId) {
        // showSession needs a ZMActivity, so under any other host, or while detached, a tap does
        // nothing.
        if (getActivity() instanceof ZMActivity) {
            MMChatActivity.showSession((ZMActivity) getActivity(), sessionId);
        }
    }
}

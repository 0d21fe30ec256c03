/*
 * Lists the chat sessions and lets a tap pick one. onCreateView inflates the list, makes this
 * fragment its click listener and loads every session. It shows the empty-state text only when the
 * load finds none. A tap turns the row position into a session id, passes it and any forwarded
 * Intent to MMChatActivity.showSession, and then closes this picker.
 */
package com.belrozo.videobox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.view.mm.MMChatsListView;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.recyclerview.OnRecyclerViewListener;
import us.zoom.videomeetings.R;

/**
 * Picks the chat that something shared into the app goes to: lists the chat sessions, and a tap
 * opens the chosen one with the "actionSendIntent" argument to send, then closes the picker.
 */
public class MMSelectSessionFragment extends ZMDialogFragment implements OnRecyclerViewListener {
    @Nullable
    private MMChatsListView mChatsListView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_chats_list, container, false);
        mChatsListView = view.findViewById(R.id.chatsListView);
        // The listener is set before the sessions are loaded, so taps on the first rows shown are
        // already handled.
        mChatsListView.setOnRecyclerViewListener(this);
        mChatsListView.loadAllSessions();
        // Visibility is decided once, right after loading; nothing in this fragment updates it
        // later.
        view.findViewById(R.id.txtEmptyView)
                .setVisibility(mChatsListView.getSessionCount() == 0 ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A tap is ignored when the view is gone, when the position has no session id, or when the
        // host is not a ZMActivity.
        String sessionId = mChatsListView == null ? null : mChatsListView.getSessionIdAt(position);
        if (!(getActivity() instanceof ZMActivity) || sessionId == null) {
            return;
        }
        Bundle args = getArguments();
        // Without arguments or that key, the send intent is null and the chat opens with nothing
        // to send.
        Intent sendIntent = args == null ? null : args.getParcelable("actionSendIntent");
        MMChatActivity.showSession((ZMActivity) getActivity(), sessionId, sendIntent);
        finishFragment(true);
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        return false;
    }
}

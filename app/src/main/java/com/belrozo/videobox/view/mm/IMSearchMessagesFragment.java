/*
 * Lists the bodies of messages containing the filter text, case-insensitively, in one chat or in
 * all of them. Beside the rows, a parallel list holds each match's session id, which a tap uses to
 * open that chat. Before the view exists, setFilter only stores the filter; onCreateView then runs
 * the search.
 */
package com.belrozo.videobox.view.mm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMFragment;

/**
 * The messages page of the search screen: the messages whose text holds the filter, in one chat
 * (a session id given) or in all of them. A tapped result opens its chat.
 */
public class IMSearchMessagesFragment extends ZMFragment {
    /**
     * The argument key for the chat to search in; null or empty means every session.
     */
    private static final String ARG_SESSION_ID = "session_id";

    /**
     * One session id per row, in row order. A chat with three matching messages gives three rows
     * that all open the same chat.
     */
    @NonNull
    private final List<String> resultSessionIds = new ArrayList<>();
    @Nullable
    private ArrayAdapter<String> adapter;
    @Nullable
    private String filter;

    public IMSearchMessagesFragment() {
    }

    public IMSearchMessagesFragment(@Nullable String sessionId) {
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_ID, sessionId);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Guards the index so a tap outside the id list is ignored.
            if (getActivity() instanceof ZMActivity && position < resultSessionIds.size()) {
                MMChatActivity.showSession((ZMActivity) getActivity(), resultSessionIds.get(position));
            }
        });
        search();
        return list;
    }

    public void setFilter(@Nullable String filter) {
        this.filter = filter;
        search();
    }

    private void search() {
        // The adapter is made in onCreateView, so a search before that does nothing beyond keeping
        // the filter.
        if (adapter == null) {
            return;
        }
        adapter.clear();
        resultSessionIds.clear();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // A null or whitespace-only filter, or a missing messenger, leaves the page empty because
        // the lists were just cleared.
        if (messenger == null || filter == null || TextUtils.getTrimmedLength(filter) == 0) {
            return;
        }
        // The needle and each body are lowercased with the same default locale, so "Hello" matches
        // the filter " hel ".
        String needle = filter.trim().toLowerCase(Locale.getDefault());
        String onlySession = getArguments() == null ? null : getArguments().getString(ARG_SESSION_ID);
        for (int i = 0; i < messenger.getChatSessionCount(); i++) {
            ZoomChatSession session = messenger.getSessionAt(i);
            // Skips sessions that are null and, when a chat is given, every session whose id
            // differs from it.
            if (session == null || (!TextUtils.isEmpty(onlySession) && !onlySession.equals(session.getSessionId()))) {
                continue;
            }
            for (int j = 0; j < session.getMessageCount(); j++) {
                ZoomMessage message = session.getMessageAt(j);
                String body = message == null ? null : message.getBody();
                if (body != null && body.toLowerCase(Locale.getDefault()).contains(needle)) {
                    adapter.add(body);
                    // Kept in step with the adapter row added above, so row positions match ids.
                    resultSessionIds.add(session.getSessionId());
                }
            }
        }
    }
}

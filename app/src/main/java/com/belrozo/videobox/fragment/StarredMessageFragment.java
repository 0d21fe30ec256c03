/*
 * Fills a simple list with the starred messages of the chat named by the "session" argument.
 * onCreateView builds the adapter on an empty list and attaches the empty view. onResume calls
 * refresh each time the screen comes back, and refresh replaces the adapter's rows with what
 * loadStarredTexts reads from the messenger. refresh does nothing before the view exists.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.MessageTextUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMFragment;
import us.zoom.videomeetings.R;

/**
 * The messages the user starred in one chat (argument "session"), each as "Sender: text"; an empty
 * list says there are none.
 */
public class StarredMessageFragment extends ZMFragment {
    public static final String ARG_SESSION = "session";

    @Nullable
    private ArrayAdapter<CharSequence> adapter;
    @Nullable
    private TextView emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_starred_message_fragment, container, false);
        ListView listView = view.findViewById(R.id.starredMessageList);
        emptyView = view.findViewById(R.id.txtEmptyView);
        // The adapter starts with its own empty list, so refresh can clear and refill it in place.
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // With the empty view set, the list shows txtEmptyView whenever the adapter has no rows,
        // for example after a refresh that found no starred ids.
        listView.setEmptyView(emptyView);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Reads the session's starred messages again. */
    public void refresh() {
        // The adapter is null until onCreateView has run, so an outside call before then is
        // ignored.
        if (adapter == null) {
            return;
        }
        adapter.clear();
        adapter.addAll(loadStarredTexts());
        adapter.notifyDataSetChanged();
    }

    @NonNull
    private List<CharSequence> loadStarredTexts() {
        List<CharSequence> texts = new ArrayList<>();
        String sessionId = getArguments() == null ? null : getArguments().getString(ARG_SESSION);
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // No arguments, no messenger, an unknown session or no star list each give an empty list
        // rather than an error, so the screen then shows its empty view.
        if (messenger == null || sessionId == null) {
            return texts;
        }
        ZoomChatSession session = messenger.getSessionById(sessionId);
        List<String> ids = messenger.getStarMessageList(sessionId);
        if (session == null || ids == null) {
            return texts;
        }
        // An id whose message the session no longer finds is skipped, so the row count can be
        // lower than the number of starred ids; rows keep the order of getStarMessageList.
        for (String id : ids) {
            ZoomMessage message = session.getMessageById(id);
            if (message != null) {
                texts.add(MessageTextUtils.getMessageText(getContext(), sessionId, message, true, false));
            }
        }
        return texts;
    }
}

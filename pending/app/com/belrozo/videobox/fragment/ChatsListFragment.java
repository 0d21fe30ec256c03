package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.videomeetings.R;

/**
 * The chats tab: the user's chat sessions, each with its group's or contact's name; a tap opens
 * the chat.
 */
public class ChatsListFragment extends ZMFragment implements AdapterView.OnItemClickListener {
    private final List<String> sessionIds = new ArrayList<>();
    @Nullable
    private ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_chats_list, container, false);
        ListView listView = view.findViewById(R.id.chatsListView);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setEmptyView(view.findViewById(R.id.txtEmptyView));
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    private void reload() {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        sessionIds.clear();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        int count = messenger == null ? 0 : messenger.getChatSessionCount();
        for (int i = 0; i < count; i++) {
            ZoomChatSession session = messenger.getSessionAt(i);
            if (session == null) {
                continue;
            }
            sessionIds.add(session.getSessionId());
            adapter.add(sessionName(session));
        }
        adapter.notifyDataSetChanged();
    }

    @NonNull
    private static String sessionName(@NonNull ZoomChatSession session) {
        if (session.isGroup()) {
            ZoomGroup group = session.getSessionGroup();
            if (group != null && group.getGroupName() != null) {
                return group.getGroupName();
            }
        } else {
            ZoomBuddy buddy = session.getSessionBuddy();
            if (buddy != null && buddy.getScreenName() != null) {
                return buddy.getScreenName();
            }
        }
        return String.valueOf(session.getSessionId());
    }

    /** The id of the session shown at the position; null past the end. */
    @Nullable
    protected String sessionIdAt(int position) {
        return position >= 0 && position < sessionIds.size() ? sessionIds.get(position) : null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getActivity() instanceof ZMActivity && position < sessionIds.size()) {
            MMChatActivity.showSession((ZMActivity) getActivity(), sessionIds.get(position));
        }
    }
}

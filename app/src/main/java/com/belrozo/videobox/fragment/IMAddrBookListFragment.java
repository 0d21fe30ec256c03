/*
 * Lists the contacts of one buddy group from the messenger core and opens a chat when a row is
 * tapped. Two lists are kept in step: the adapter holds the names shown, and jids holds the jid at
 * the same position, so a tap position maps back to a buddy. The list is rebuilt on every resume
 * and whenever the messenger reports a buddy-list update. The listener is registered while the
 * view exists and removed in onDestroyView.
 */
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
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomBuddyGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.videomeetings.R;

/**
 * The contacts tab: the user's own contacts by name, reloaded when the core's buddy list changes;
 * a tap opens the chat with one.
 */
public class IMAddrBookListFragment extends ZMFragment implements AdapterView.OnItemClickListener {
    /** The group of the user's own contacts. */
    private static final int GROUP_MY_CONTACTS = 61;

    /**
     * Same order and length as the adapter's rows. onItemClick reads the jid at the tapped
     * position.
     */
    private final List<String> jids = new ArrayList<>();
    @Nullable
    private ArrayAdapter<String> adapter;
    /**
     * Added in onCreateView and removed in onDestroyView, so updates only rebuild the list while a
     * view exists.
     */
    private final ZoomMessengerUI.SimpleZoomMessengerUIListener buddyListListener =
            new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
                @Override
                public void onIndicateBuddyListUpdated() {
                    reload();
                }
            };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_addrbook_list, container, false);
        ListView listView = view.findViewById(R.id.addrBookListView);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setEmptyView(view.findViewById(R.id.txtEmptyView));
        listView.setOnItemClickListener(this);
        ZoomMessengerUI.getInstance().addListener(buddyListListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        ZoomMessengerUI.getInstance().removeListener(buddyListListener);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    private void reload() {
        // There is nothing to fill before onCreateView has created the adapter.
        if (adapter == null) {
            return;
        }
        // Both lists are cleared together so row positions and jids stay aligned.
        adapter.clear();
        jids.clear();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // A missing messenger or group gives a count of 0, which leaves the list empty so the
        // empty view shows.
        ZoomBuddyGroup group = messenger == null ? null : messenger.getBuddyGroupByType(GROUP_MY_CONTACTS);
        int count = group == null ? 0 : group.getBuddyCount();
        for (int i = 0; i < count; i++) {
            ZoomBuddy buddy = group.getBuddyAt(i);
            // A null buddy is skipped in both lists at once, so positions stay aligned even when
            // the group has gaps.
            if (buddy != null) {
                jids.add(buddy.getJid());
                // Shows the screen name, or the jid when no screen name is set.
                adapter.add(buddy.getScreenName() != null ? buddy.getScreenName() : buddy.getJid());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // The bounds check keeps a tap on a stale position from reading past the end of jids.
        // Nothing opens without a ZMActivity host or a messenger.
        if (getActivity() instanceof ZMActivity && messenger != null && position < jids.size()) {
            MMChatActivity.show((ZMActivity) getActivity(), messenger.getBuddyWithJID(jids.get(position)));
        }
    }
}

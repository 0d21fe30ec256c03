/*
 * Lists the members of a group chat in a RecyclerView and returns the one tapped. show builds the
 * arguments and links the target fragment, and onCreateView wires a SessionMembersAdapter to the
 * list and to this fragment's click callbacks. onResume calls loadMembers, so the list is refilled
 * from the messenger's group each time the screen comes back. A tap sends the member's jid either
 * to the target fragment as an Intent result or through onFragmentResult when there is no target,
 * then closes the fragment.
 */
package com.belrozo.videobox.view.mm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The members of a group chat (argument "groupJid"), the owner and admins marked. In uiMode
 * SessionMembersAdapter.MODE_ANYONE the list also offers "anyone", for picking a message's sender.
 * A picked member is handed back as the fragment result "selectedBuddyJid".
 */
public class MMSessionMembersListFragment extends ZMDialogFragment implements SessionMembersAdapter.OnRecyclerViewListener2 {
    public static final String ARG_GROUP_JID = "groupJid";
    public static final String ARG_UI_MODE = "uiMode";
    public static final String ARG_SELECTED_BUDDY_JID = "selectedBuddyJid";
    /** The picked member's jid in the result handed to a target fragment. */
    public static final String RESULT_SELECTED_BUDDY_JID = "memberSelectedBuddyJid";
    /** The request code a target fragment gets the picked member under. */
    public static final int REQUEST_PICK_MEMBER = 2;

    @Nullable
    private SessionMembersAdapter adapter;

    /**
     * Shows the members of the chat sessionId for target to pick a sender from ("anyone" too);
     * the pick reaches target's onActivityResult under REQUEST_PICK_MEMBER.
     */
    public static void show(@Nullable Fragment target, @Nullable String sessionId, @Nullable String selectedJid) {
        // Nothing is shown without a target, or when ZMDialogFragment.shouldShow refuses under
        // this class name, the same tag the fragment is shown with below.
        if (target == null || !ZMDialogFragment.shouldShow(target.getParentFragmentManager(), MMSessionMembersListFragment.class.getName(), null)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_GROUP_JID, sessionId);
        args.putInt(ARG_UI_MODE, SessionMembersAdapter.MODE_ANYONE);
        args.putString(ARG_SELECTED_BUDDY_JID, selectedJid);
        MMSessionMembersListFragment fragment = new MMSessionMembersListFragment();
        fragment.setArguments(args);
        // The target and REQUEST_PICK_MEMBER let onItemClick hand the pick back through
        // finishFragment with an Intent.
        fragment.setTargetFragment(target, REQUEST_PICK_MEMBER);
        fragment.show(target.getParentFragmentManager(), MMSessionMembersListFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_session_members_list, container, false);
        RecyclerView list = view.findViewById(R.id.membersListView);
        TextView emptyView = view.findViewById(R.id.txtEmptyView);
        // Each new view gets a new adapter, which stays empty until loadMembers fills it from
        // onResume.
        adapter = new SessionMembersAdapter(inflater.getContext());
        adapter.setFragment(this);
        adapter.setEmptyView(emptyView);
        adapter.setOnRecyclerViewListener(this);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMembers();
    }

    private void loadMembers() {
        Bundle args = getArguments();
        String groupJid = args == null ? null : args.getString(ARG_GROUP_JID);
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // Without an adapter, a messenger or a jid nothing is loaded and the list keeps what it
        // showed before; a non-null jid also implies args is non-null for the reads below.
        if (adapter == null || messenger == null || groupJid == null) {
            return;
        }
        adapter.setMode(args.getInt(ARG_UI_MODE, SessionMembersAdapter.MODE_NORMAL));
        adapter.setSessionJid(groupJid);
        ZoomGroup group = messenger.getGroupById(groupJid);
        List<MMBuddyItem> items = new ArrayList<>();
        if (group != null) {
            // Null buddies are skipped: a group reporting 3 buddies, one of them null, yields 2
            // rows.
            for (int i = 0; i < group.getBuddyCount(); i++) {
                ZoomBuddy buddy = group.getBuddyAt(i);
                if (buddy != null) {
                    items.add(new MMBuddyItem(buddy, null));
                }
            }
            String owner = group.getGroupOwner();
            // An owner is passed as a one-element list and no owner as an empty one, so the
            // adapter is never given null.
            adapter.setOwnerJids(owner == null ? Collections.<String>emptyList() : Collections.singletonList(owner));
            List<String> admins = group.getGroupAdmins();
            adapter.setAnnouncerJids(admins == null ? Collections.<String>emptyList() : admins);
        }
        // Runs even when no group was found, then with an empty list; owner and admin jids are set
        // only when the group exists.
        adapter.updateBuddyItems(items);
    }

    @Override
    public void onItemClick(MMBuddyItem item) {
        if (item == null) {
            return;
        }
        // With a target, the jid goes back under RESULT_SELECTED_BUDDY_JID with RESULT_OK;
        // otherwise it goes out under ARG_SELECTED_BUDDY_JID through onFragmentResult, and the
        // fragment then closes.
        if (getTargetFragment() != null) {
            Intent data = new Intent();
            data.putExtra(RESULT_SELECTED_BUDDY_JID, item.getBuddyJid());
            finishFragment(Activity.RESULT_OK, data);
            return;
        }
        Bundle result = new Bundle();
        result.putString(ARG_SELECTED_BUDDY_JID, item.getBuddyJid());
        onFragmentResult(result);
        finishFragment(true);
    }

    @Override
    public void onItemLongClick(MMBuddyItem item) {
    }
}

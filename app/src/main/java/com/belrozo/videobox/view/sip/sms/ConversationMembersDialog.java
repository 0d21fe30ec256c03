/*
 * Lists the members of a text conversation in an alert dialog whose title carries the member
 * count. show hands the caller's member list straight to the new fragment and stores only the
 * session id in its arguments; when the fragment is built again without that list, onCreateDialog
 * finds members empty and rebuilds it from the conversation's session info.
 */
package com.belrozo.videobox.view.sip.sms;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PTAppProtos;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The members of a text conversation, listed over the conversation's info screen. The list the
 * info screen shows is handed in; when the dialog is recreated it reads the members from the
 * conversation again.
 */
public class ConversationMembersDialog extends ZMDialogFragment {
    private static final String ARG_SESSION_ID = "sessionId";

    @NonNull
    private final List<PBXMessageContact> members = new ArrayList<>();

    public static void show(@Nullable Fragment parent, @Nullable String sessionId,
                            @Nullable List<PBXMessageContact> contacts) {
        // Nothing is shown for a missing parent or an empty list, so from here the dialog never
        // opens with zero members.
        if (parent == null || contacts == null || contacts.isEmpty()) {
            return;
        }
        ConversationMembersDialog dialog = new ConversationMembersDialog();
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_ID, sessionId);
        dialog.setArguments(args);
        // Filled before show, so the first onCreateDialog finds the list ready and skips
        // loadMembers.
        dialog.members.addAll(contacts);
        dialog.show(parent.getChildFragmentManager(), ConversationMembersDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        if (members.isEmpty()) {
            // The list is empty only when this instance was created by the framework rather than
            // by show, since show never passes an empty list.
            loadMembers(getArguments() == null ? null : getArguments().getString(ARG_SESSION_ID));
        }
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new ConversationMemberAdapter(context, members, null));
        return new AlertDialog.Builder(context)
                .setTitle(getString(R.string.zm_mm_lbl_group_members_count_108993, members.size()))
                .setView(list)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }

    private void loadMembers(@Nullable String sessionId) {
        SmsSessionInfo info = sessionId == null ? null : SmsSessionInfo.createFromSessionId(sessionId);
        List<PTAppProtos.PBXMessageContact> contacts = info == null ? null : info.getContacts();
        // Without a session id, session info or contacts the list stays empty and the dialog shows
        // zero members.
        if (contacts == null) {
            return;
        }
        for (PTAppProtos.PBXMessageContact contact : contacts) {
            members.add(PBXMessageContact.fromProto(contact));
        }
    }
}

/*
 * Asks the user to confirm deleting a personal buddy group that still has buddies. newInstance
 * stores the group's XMPP ID in the fragment arguments. onCreateDialog reads that ID back and
 * builds an alert whose delete button asks the messenger to delete the group by that ID, while
 * cancel does nothing extra.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMZoomBuddyGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class GroupDeleteDialog extends ZMDialogFragment {
    private static final String GROUP_KEY = "GROUP";

    // Only a group that still has buddies gets this confirmation dialog.
    @Nullable
    public static GroupDeleteDialog newInstance(@Nullable MMZoomBuddyGroup group) {
        // Returns null for a missing or empty group, so callers must check the result before
        // showing it.
        if (group == null || group.getBuddyCount() == 0) {
            return null;
        }
        GroupDeleteDialog dialog = new GroupDeleteDialog();
        dialog.setCancelable(true);
        Bundle args = new Bundle();
        // Keeping only the ID in the arguments bundle lets it survive fragment recreation.
        args.putString(GROUP_KEY, group.getXmppGroupID());
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String groupId;
        Bundle args = getArguments();
        // Without arguments groupId stays null, and that null still reaches
        // deletePersonalBuddyGroup on delete.
        if (args == null) {
            groupId = null;
        } else {
            groupId = args.getString(GROUP_KEY);
        }
        return new ZMAlertDialog.Builder(getActivity())
                .setTitle(R.string.zm_msg_custom_group_not_empty_68451)
                .setPositiveButton(R.string.zm_mm_lbl_delete_group_68451, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                        // When no messenger is available, the click deletes nothing.
                        if (zoomMessenger == null) {
                            return;
                        }
                        zoomMessenger.deletePersonalBuddyGroup(groupId);
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .create();
    }
}

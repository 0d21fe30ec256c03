/*
 * Confirms and carries out removing one contact from one contact group. newInstance stores the
 * contact and the group as serializable arguments. onCreateDialog reads them back and builds an
 * OK/Cancel alert. Its OK handler asks the messenger to remove the contact's jid from the group's
 * XMPP group ID, and Cancel only closes the alert.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMZoomBuddyGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class RemoveBuddyFromGroupDialogFragment extends DialogFragment {
    private static final String ARG_BUDDY = "ARG_BUDDY";
    private static final String ARG_GROUP = "ARG_GROUP";

    @Nullable
    public static RemoveBuddyFromGroupDialogFragment newInstance(@Nullable IMAddrBookItem buddyItem, @Nullable MMZoomBuddyGroup group) {
        if (buddyItem == null || group == null) {
            return null;
        }
        RemoveBuddyFromGroupDialogFragment fragment = new RemoveBuddyFromGroupDialogFragment();
        fragment.setCancelable(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_BUDDY, buddyItem);
        bundle.putSerializable(ARG_GROUP, group);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            // Without arguments there is nothing to act on, but onCreateDialog must still return a
            // dialog, so an empty alert is built.
            return new ZMAlertDialog.Builder(getActivity()).create();
        }

        // These are final locals so the anonymous click listener can capture them; either may be
        // null if the arguments lack that key.
        final IMAddrBookItem finalBuddyItem = (IMAddrBookItem) bundle.getSerializable(ARG_BUDDY);
        final MMZoomBuddyGroup finalGroup = (MMZoomBuddyGroup) bundle.getSerializable(ARG_GROUP);

        return new ZMAlertDialog.Builder(getActivity()).setTitle(R.string.zm_msg_hint_remove_buddy_from_group_68451)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Nothing is checked until OK is pressed, and any missing piece (contact,
                        // messenger or group) makes the click a silent no-op.
                        PTApp ptApp = PTApp.getInstance();
                        ZoomMessenger zoomMessenger = ptApp.getZoomMessenger();
                        if (finalBuddyItem == null) {
                            return;
                        }
                        if (zoomMessenger == null) {
                            return;
                        }
                        if (finalGroup == null) {
                            return;
                        }

                        // only user-defined (personal) groups can have buddies removed
                        if (finalGroup.getType() != 500) {
                            return;
                        }

                        // The messenger call takes a list of jids, so the single contact is
                        // wrapped in a one-element list.
                        List<String> buddyList = new ArrayList<>();
                        buddyList.add(finalBuddyItem.getJid());
                        zoomMessenger.removeBuddyToPersonalBuddyGroup(buddyList, finalGroup.getXmppGroupID());

                    }
                }).setNegativeButton(R.string.zm_btn_cancel, null).create();
    }
}

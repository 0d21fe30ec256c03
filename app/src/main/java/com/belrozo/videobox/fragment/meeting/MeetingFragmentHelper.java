/*
 * Runs a webinar role change for a participant, either at once or after an OK/Cancel dialog. The
 * owning fragment is expected to call saveState from its own state saving and restoreState on
 * recreation. The item waiting in the dialog is held in pendingItem, saved under one key and asked
 * about again by restoreState. changeRole calls the webinar helper and shows a toast naming the
 * participant when the call returns non-zero.
 */
package com.belrozo.videobox.fragment.meeting;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.confapp.meeting.PromoteOrDowngradeItem;

import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.internal.jni.helper.ZoomMeetingSDKWebinarHelper;
import us.zoom.videomeetings.R;

/**
 * The meeting actions that a meeting fragment runs for a participant. A webinar role change can
 * be confirmed first; one waiting for confirmation is kept in the fragment's saved state and asked
 * again when the fragment is recreated.
 */
public class MeetingFragmentHelper {
    private static final String KEY_PENDING_ROLE_CHANGE = "meeting_fragment_pending_role_change";

    @NonNull
    private final Fragment fragment;
    /**
     * This is set while the confirmation dialog is open, and OK, Cancel or back each clear it.
     */
    @Nullable
    private PromoteOrDowngradeItem pendingItem;

    public MeetingFragmentHelper(@NonNull Fragment fragment) {
        this.fragment = fragment;
    }

    public void saveState(@NonNull Bundle outState) {
        // Nothing is written when no dialog is pending, so restoreState then finds no item and
        // does nothing.
        if (pendingItem != null) {
            outState.putParcelable(KEY_PENDING_ROLE_CHANGE, pendingItem);
        }
    }

    public void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        PromoteOrDowngradeItem item = savedInstanceState.getParcelable(KEY_PENDING_ROLE_CHANGE);
        if (item != null) {
            // This asks again with confirm true, so the recreated screen shows the dialog instead
            // of changing the role without asking.
            promoteOrDowngrade(item, true);
        }
    }

    /** Promotes the attendee or downgrades the panelist; with confirm the user is asked first. */
    public void promoteOrDowngrade(@NonNull final PromoteOrDowngradeItem item, boolean confirm) {
        if (!confirm) {
            changeRole(item);
            return;
        }
        Context context = fragment.getContext();
        // Without a context no dialog can be built, so the request is dropped and pendingItem
        // keeps its old value.
        if (context == null) {
            return;
        }
        // pendingItem is set before the dialog shows, so a state save while the dialog is open
        // keeps the item.
        pendingItem = item;
        String message = context.getString(item.isPromote() ? R.string.zm_msg_promote_to_panelist_confirm
                : R.string.zm_msg_downgrade_to_attendee_confirm, item.getUserName());
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.zm_btn_ok, (d, which) -> {
                    // pendingItem is cleared before the change, so a state save during changeRole
                    // does not ask again.
                    pendingItem = null;
                    changeRole(item);
                })
                .setNegativeButton(R.string.zm_btn_cancel, (d, which) -> pendingItem = null)
                .create();
        dialog.setOnCancelListener(d -> pendingItem = null);
        dialog.show();
    }

    private void changeRole(@NonNull PromoteOrDowngradeItem item) {
        ZoomMeetingSDKWebinarHelper webinar = ZoomMeetingSDKWebinarHelper.getInstance();
        int result = item.isPromote() ? webinar.promptAttendee2Panelist(item.getUserId())
                : webinar.depromptPanelist2Attendee(item.getUserId());
        Context context = fragment.getContext();
        // A non-zero result is taken as failure; a success shows nothing.
        if (result != 0 && context != null) {
            Toast.makeText(context, context.getString(item.isPromote() ? R.string.zm_msg_promote_to_panelist_failed
                    : R.string.zm_msg_downgrade_to_attendee_failed, item.getUserName()), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Presents the members list fragment as a dialog and relays its results to the parent fragment
 * manager. showMembersList packs the group, UI mode, selected buddy and result route into
 * arguments before showing. onFragmentResult tags the bundle as a close from the dialog and posts
 * it under two route keys, and dismiss finishes the fragment instead of using the plain dialog
 * dismissal.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.DialogUtil;
import com.belrozo.videobox.view.mm.MMSessionMembersListFragment;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class MMSessionMembersListDialog extends MMSessionMembersListFragment {

    public static void showMembersList(@Nullable FragmentManager fragmentManager,
            @NonNull String groupId, int uiMode, @Nullable String selectedBuddyJid, int requestCode, String resultTargetClass) {
        // The same tag string is used for the show check and for showNow.
        if (shouldShow(fragmentManager, "MMSessionMembersListFragment", null)) {
            ZMDialogFragment membersDialog = new MMSessionMembersListDialog();
            Bundle args = new Bundle();
            args.putString("groupJid", groupId);
            args.putInt("uiMode", uiMode);
            args.putString("selectedBuddyJid", selectedBuddyJid);
            args.putInt("route_request_code", requestCode);
            args.putString("route_target_classname", resultTargetClass);
            membersDialog.setArguments(args);
            membersDialog.showNow(fragmentManager, "MMSessionMembersListFragment");
        }
    }

    @Override
    public void onFragmentResult(@Nullable Bundle bundle) {
        super.onFragmentResult(bundle);

        if (bundle != null) {
            // Results are forwarded only when a bundle is present and the parent fragment manager
            // exists.
            FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
            if (fragmentManager != null) {
                // The route action is written into the caller's bundle itself, then that same
                // bundle goes to both result keys.
                bundle.putString("route_action", "fragment_route_close_from_dialog");
                fragmentManager.setFragmentResult("TABLET_IM_SEARCH_FRAGMENT_ROUTE", bundle);
                fragmentManager.setFragmentResult("tablet_chats_fragment_route", bundle);
            }
        }
    }

    @Override
    public void dismiss() {
        // finishFragment(true) replaces the default dismissal, so every close goes through the
        // fragment's finish path.
        finishFragment(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtil.createDialog(requireContext(), 0.7f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adds a small bottom padding; the other three sides are set to 0.
        view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance()
                .getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));

        Dialog dialog = getDialog();
        // The view is placed into the alert only when the fragment is actually showing as a
        // dialog.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }
}

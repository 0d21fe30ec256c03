/*
 * Shows the recent session and buddy picker as a dialog and passes its result on to tablet chat
 * and contacts screens. show copies every option of a SelectRecentSessionBuilder into the
 * fragment's arguments and commits it synchronously. When the picker reports a result,
 * onFragmentResult marks it as closed from a dialog and posts it on the parent fragment manager.
 * Dismissal goes through finishFragment rather than the dialog's own dismiss.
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
import com.belrozo.videobox.fragment.MMSelectRecentSessionAndBuddyFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class SelectRecentSessionDialogFragment extends MMSelectRecentSessionAndBuddyFragment {
    public static void show(@Nullable FragmentManager fm, String routeTargetClassName, MMSelectRecentSessionAndBuddyFragment.SelectRecentSessionBuilder builder) {
        // The tag checked here and the tag passed to showNow are the same string literal, so they
        // have to stay equal.
        if (ZMDialogFragment.shouldShow(fm, "MMSelectRecentSessionAndBuddyFragment", null)) {
            SelectRecentSessionDialogFragment fragment = new SelectRecentSessionDialogFragment();
            Bundle args = new Bundle();
            args.putBoolean("containE2E", builder.getContainE2E());
            args.putBoolean("containBlock", builder.isContainBlock());
            args.putBoolean("containMyNotes", builder.isContainMyNotes());
            args.putBoolean("onlysameorg", builder.isOnlySameOrg());
            args.putBoolean("mIsExternalUsersCanAddExternalUsers", builder.isExternalUsersCanAddExternal());
            args.putSerializable("recent_session_parameter", builder.getParameter());
            // Optional entries: actionSendIntent is left out when there is no intent, and
            // preSelectedDisable is written only alongside a preSelected list.
            if (builder.getActionIntent() != null) {
                args.putParcelable("actionSendIntent", builder.getActionIntent());
            }
            args.putString("hint", builder.getHint());
            args.putBoolean("externalUserCanBeAdded", builder.isExternalUserCanBeAdded());
            args.putString("editHint", builder.getEditHint());
            args.putInt("max", builder.getMaxCount());
            if (builder.getPreSelected() != null) {
                args.putStringArrayList("preSelected", builder.getPreSelected());
                args.putBoolean("preSelectedDisable", builder.isPreSelectedDisable());
            }
            args.putInt("min", builder.getMinCount());
            args.putString("route_target_classname", routeTargetClassName);
            args.putInt("route_request_code", builder.getRequestCode());
            fragment.setArguments(args);
            fragment.showNow(fm, "MMSelectRecentSessionAndBuddyFragment");
        }
    }

    @Override
    public void onFragmentResult(@Nullable Bundle result) {
        // The parent call sees the bundle before route_action is added.
        super.onFragmentResult(result);
        if (result == null) {
            return;
        }
        // Without a parent fragment manager the result is not forwarded.
        FragmentManager tabletFragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (tabletFragmentManager != null) {
            // One bundle, now carrying route_action, is posted under both the chats and the
            // contacts route keys.
            result.putString("route_action", "fragment_route_close_from_dialog");
            tabletFragmentManager.setFragmentResult("tablet_chats_fragment_route", result);
            tabletFragmentManager.setFragmentResult("tablet_contacts_fragment_route", result);
        }
    }

    @Override
    public void dismiss() {
        // Every dismiss call goes through finishFragment(true) instead of the DialogFragment
        // default.
        finishFragment(true);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtil.createDialog(this.requireContext(), 0.7F);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int padding = VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size);
        // setPadding resets left, top and right to zero while setting the bottom padding from the
        // small padding dimension.
        view.setPadding(0, 0, 0, padding);
        Dialog dlg = this.getDialog();
        // The content goes into the window only when it is an AlertDialog and the fragment is
        // showing as a dialog.
        if (dlg instanceof AlertDialog && this.getShowsDialog()) {
            ((AlertDialog) dlg).setView(view);
        }

    }
}

/*
 * Shows SelectContactRingtoneFragment in a dialog and passes its result to the parent fragment
 * manager. show() writes the original buddy IDs, the request code and the target class name into
 * the arguments bundle and shows the fragment at once under DIALOG_TAG. onCreateDialog and
 * onViewCreated size and pad the dialog and place the view in an AlertDialog. onFragmentResult
 * marks each non-null result with a close action and publishes it again under
 * "tablet_settings_fragment_route".
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.settings.ringtone.SelectContactRingtoneFragment;
import com.belrozo.videobox.util.DialogUtil;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Fragment-based launcher wrapper for SelectContactRingtoneFragment
 */
public class ContactPickerTabletLauncher extends SelectContactRingtoneFragment {
    /**
     * Used both for the shouldShow check and as the showNow tag, so the check finds dialogs this
     * method attached.
     */
    public static final String DIALOG_TAG = "SelectContactRingtoneDialogFragment";

    /**
     * Show this fragment.
     *
     * @param fragmentManager the fragmentManager where this fragment will be placed
     */
    public static void show(@Nullable final FragmentManager fragmentManager, int requestCode,
                            @Nullable String routeTargetClassName, ArrayList<String> socialIds, @Nullable Bundle params) {
        if (ZMDialogFragment.shouldShow(fragmentManager, DIALOG_TAG, null)) {
            // A caller-supplied bundle is written into and becomes the arguments, so its other
            // keys stay unless one of the three keys below replaces them.
            if (params == null) {
                params = new Bundle();
            }
            // socialIds is stored as passed, with no null check.
            params.putStringArrayList("original_buddy_jids", socialIds);
            ContactPickerTabletLauncher f = new ContactPickerTabletLauncher();
            params.putInt("route_request_code", requestCode);
            params.putString("route_target_classname", routeTargetClassName);
            f.setArguments(params);
            f.showNow(fragmentManager, DIALOG_TAG);
        }
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtil.createDialog(requireContext(), 0.7f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int bottomPadding = VideoBoxApplication.getNonNullInstance().getResources()
            .getDimensionPixelSize(us.zoom.videomeetings.R.dimen.zm_padding_small_size);
        view.setPadding(0, 0, 0, bottomPadding);
        Dialog dialog = getDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog && getShowsDialog()) {
            final androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) dialog;
            alertDialog.setView(view);
        }
    }


    @Override
    public void onFragmentResult(@Nullable Bundle ret) {
        // The superclass sees every result, including null, before any forwarding happens.
        super.onFragmentResult(ret);
        // A null result is not forwarded.
        if (ret == null) {
            return;
        }
        // Forwards to the parent's fragment manager; if none is found, the result is dropped
        // without notice.
        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (fragmentManager != null) {
            // Changes the same bundle the superclass was given rather than a copy.
            ret.putString("route_action", "fragment_route_close_from_dialog");
            fragmentManager.setFragmentResult("tablet_settings_fragment_route", ret);
        }
    }


}

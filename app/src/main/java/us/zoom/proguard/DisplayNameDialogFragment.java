/*
 * Shows DisplayNameFragment inside a dialog and relays its result to the enclosing screen.
 * openDisplayNameDialog stores the request code and target fragment name as arguments and shows
 * one instance under TAG. onCreateDialog and onViewCreated build the dialog and attach the padded
 * view to it. Results go through the base class first and, if non-null, are re-sent under
 * "tablet_settings_fragment_route".
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.DisplayNameFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class DisplayNameDialogFragment extends DisplayNameFragment {

    public static final String TAG = "DisplayNameDialogFragment";

    public static void openDisplayNameDialog(@Nullable FragmentManager fragmentManager, int requestCode, String targetFragmentName) {

        // If shouldShow refuses, no fragment is created. The argument keys are the same
        // route_request_code and route_target_classname used by TabletContactsRouteDialogFragment.
        // showNow attaches the fragment before this method returns.
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
            DisplayNameDialogFragment displayNameDialogFragment = new DisplayNameDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("route_request_code", requestCode);
            bundle.putString("route_target_classname", targetFragmentName);
            displayNameDialogFragment.setArguments(bundle);
            displayNameDialogFragment.showNow(fragmentManager, TAG);
        }
    }

    /**
     * The base class handles the result first. A null result goes no further. A non-null one is
     * tagged as closed from a dialog and sent through the parent fragment manager.
     */
    @Override
    public void onFragmentResult(@Nullable Bundle data) {
        super.onFragmentResult(data);
        if (data == null) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (fragmentManager != null) {
            // data is changed in place, so the Bundle the caller passed in also ends up carrying
            // route_action.
            data.putString("route_action", "fragment_route_close_from_dialog");
            fragmentManager.setFragmentResult("tablet_settings_fragment_route", data);
        }

    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtil.createDialog(requireContext(), 0.7F);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context ctx = VideoBoxApplication.getNonNullInstance();
        // The bottom padding comes from the application's resources, and the left, top and right
        // sides are set to 0.
        view.setPadding(0, 0, 0, ctx.getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
        Dialog dialog = getDialog();
        // The view is moved into the dialog only when it is an AlertDialog and the fragment is
        // showing as a dialog.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }
}

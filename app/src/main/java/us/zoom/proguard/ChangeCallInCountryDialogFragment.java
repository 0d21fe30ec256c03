/*
 * Shows the call-in country picker as a dialog and hands its selection back to the parent fragment
 * manager. showDialog builds the fragment with route arguments. When the picker yields a result,
 * onFragmentResult marks it as a close-from-dialog route action and posts it under the tablet
 * settings route key. onViewCreated pads the view and places it into the alert dialog.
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
import com.belrozo.videobox.fragment.SelectCallInCountryFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class ChangeCallInCountryDialogFragment extends SelectCallInCountryFragment {
    public final static String TAG = "ChangeCallInCountryDialogFragment";

    /**
     * shouldShow prevents a second copy under the same tag; the route code and target ride in the
     * arguments so they survive recreation.
     */
    public static void showDialog(@Nullable FragmentManager fragmentManager, int requestCode, String target) {
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
            ChangeCallInCountryDialogFragment dialog = new ChangeCallInCountryDialogFragment();
            Bundle args = new Bundle();
            args.putInt("route_request_code", requestCode);
            args.putString("route_target_classname", target);
            dialog.setArguments(args);
            dialog.showNow(fragmentManager, TAG);
        }
    }

    @Override
    public void onFragmentResult(@Nullable Bundle result) {
        super.onFragmentResult(result);
        // A null result is not forwarded; only the superclass handling runs.
        if (result != null) {
            FragmentManager fm = this.getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
            if (fm != null) {
                // The bundle is changed in place before posting, so the caller's bundle also
                // carries the route action.
                result.putString("route_action", "fragment_route_close_from_dialog");
                fm.setFragmentResult("tablet_settings_fragment_route", result);
            }
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is created without content; the fragment's view is attached later in
        // onViewCreated.
        return DialogUtil.createDialog(this.requireContext(), 0.7F);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        int padding = VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size);
        // This sets the bottom padding and also clears any left, top and right padding to zero.
        v.setPadding(0, 0, 0, padding);
        Dialog dialog = this.getDialog();
        // The view is set into the dialog only when it is an AlertDialog and the fragment is
        // showing as a dialog; otherwise the view stays in the fragment's own layout.
        if (dialog instanceof AlertDialog && this.getShowsDialog()) {
            ((AlertDialog)dialog).setView(v);
        }

    }
}

/*
 * Shows the new-meeting settings screen of its parent fragment as a dialog. show() builds the
 * instance with a show_as_dialog flag set to true and displays it. onCreateDialog supplies the
 * window from DialogUtil, and onViewCreated pads the inherited view and places it into that window
 * when it is an AlertDialog.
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
import com.belrozo.videobox.fragment.tablet.NewSettingMeetingFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class NewSettingMeetingDialogFragment extends NewSettingMeetingFragment {
    public static final String TAG = "ZmNewSettingMeetingDialogFragment";

    public NewSettingMeetingDialogFragment() {
    }

    public static void show(@Nullable FragmentManager manager) {
        if (ZMDialogFragment.shouldShow(manager, "ZmNewSettingMeetingDialogFragment", (Bundle)null)) {
            NewSettingMeetingDialogFragment f = new NewSettingMeetingDialogFragment();
            Bundle args = new Bundle();
            // This class never reads the flag back; it only travels in the arguments.
            args.putBoolean("show_as_dialog", true);
            f.setArguments(args);
            f.showNow(manager, "ZmNewSettingMeetingDialogFragment");
        }

    }

    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtil.createDialog(this.requireContext(), 0.7F);
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int padding = VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size);
        // Bottom padding only; the other three sides are reset to zero.
        view.setPadding(0, 0, 0, padding);
        Dialog dialog = this.getDialog();
        // The view is placed into the window only when it is an AlertDialog and the fragment shows
        // as a dialog.
        if (dialog instanceof AlertDialog && this.getShowsDialog()) {
            ((AlertDialog)dialog).setView(view);
        }

    }
}

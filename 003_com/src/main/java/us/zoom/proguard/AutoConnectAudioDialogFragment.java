/*
 * Shows the auto-connect-audio screen of its parent fragment as a dialog. show() builds the
 * instance with a target class name and request code in its arguments and displays it.
 * onCreateDialog supplies the window from DialogUtil, and onViewCreated pads the inherited view
 * and places it into that window when it is an AlertDialog.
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
import com.belrozo.videobox.fragment.AutoConnectAudioFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class AutoConnectAudioDialogFragment extends AutoConnectAudioFragment {
    public static final String TAG = "AutoConnectAudioDialogFragment";

    public AutoConnectAudioDialogFragment() {
    }

    public static void show(@Nullable FragmentManager manager, int requestCode, String targetClassName) {
        // Nothing is created or shown when shouldShow returns false.
        if (ZMDialogFragment.shouldShow(manager, "AutoConnectAudioDialogFragment", (Bundle)null)) {
            AutoConnectAudioDialogFragment f = new AutoConnectAudioDialogFragment();
            Bundle args = new Bundle();
            args.putString("route_target_classname", targetClassName);
            args.putInt("route_request_code", requestCode);
            f.setArguments(args);
            // showNow commits the transaction immediately rather than queuing it, so the fragment
            // is attached when show returns.
            f.showNow(manager, "AutoConnectAudioDialogFragment");
        }

    }

    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtil.createDialog(this.requireContext(), 0.7F);
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int padding = VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size);
        // Only the bottom padding is set; left, top and right become zero, replacing any padding
        // from the layout.
        view.setPadding(0, 0, 0, padding);
        Dialog dialog = this.getDialog();
        // The view goes into the window only for an AlertDialog shown as a dialog; otherwise it
        // stays where the parent laid it out.
        if (dialog instanceof AlertDialog && this.getShowsDialog()) {
            ((AlertDialog)dialog).setView(view);
        }

    }
}

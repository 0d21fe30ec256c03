/*
 * Shows the general settings screen inside a dialog window. The static show method creates the
 * fragment with a show_as_dialog argument and commits it synchronously. onCreateDialog supplies
 * the window, and onViewCreated then pads the content and puts it into that window when it is an
 * AlertDialog.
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

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class SettingGeneralDialogFragment extends BaseSettingDialogFragment {

    public static final String TAG = "SettingGeneralDialogFragment";

    public SettingGeneralDialogFragment() {
    }

    public static void show(@Nullable FragmentManager fragmentManager) {
        // This check uses the same TAG that showNow registers the fragment under.
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
            SettingGeneralDialogFragment newFragment = new SettingGeneralDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_as_dialog", true);
            newFragment.setArguments(bundle);
            newFragment.showNow(fragmentManager, TAG);
        }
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
        // setPadding replaces all four sides, so any left, top or right padding from the layout is
        // reset to zero.
        view.setPadding(0, 0, 0, padding);
        Dialog dlg = this.getDialog();
        if (dlg instanceof AlertDialog && this.getShowsDialog()) {
            ((AlertDialog) dlg).setView(view);
        }

    }
}

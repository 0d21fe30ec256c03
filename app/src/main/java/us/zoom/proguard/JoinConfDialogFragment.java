/*
 * Shows the tablet join-meeting screen inside a dialog. show passes the number and screen name as
 * arguments and shows the fragment at once under TAG, and the dialog does not close when tapped
 * outside. When shown as a dialog, the view gets bottom padding and the conference number field
 * takes focus on each resume. Once the dialog is dismissed, the soft keyboard is set to hidden on
 * the host window.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.tablet.home.TabletJoinConfFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class JoinConfDialogFragment extends TabletJoinConfFragment {

    private static final String TAG = "ZmJoinConfDialogFragment";

    public static void show(@Nullable FragmentManager fragmentManager,
            @Nullable String hangoutNumber, @Nullable String screenName) {
            // Both values may be null and are stored as they are; shouldShow and showNow use the
            // same TAG, so a second dialog is checked against this one.
            if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
            ZMDialogFragment dialogFragment = new JoinConfDialogFragment();
            Bundle args = new Bundle();
            args.putString("hangoutNumber", hangoutNumber);
            args.putString("screenName", screenName);
            dialogFragment.setArguments(args);
            dialogFragment.showNow(fragmentManager, TAG);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = DialogUtil.createDialog(requireContext(), 0.7f);
        // Touches outside the dialog do not close it, so only an explicit dismiss ends it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            Resources res = requireContext().getResources();
            view.setPadding(0, 0, 0,
                    res.getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog) dialog).setView(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no dialog the fragment is embedded, so focus is left alone.
        if (getDialog() == null) {
            return;
        }

        View view = getView();
        if (view != null) {
            View confNumberEdt = view.findViewById(R.id.edtConfNumber);
            // The instanceof check skips the focus request if the layout has no view with that id
            // or the view is not an EditText.
            if (confNumberEdt instanceof EditText) {
                confNumberEdt.requestFocus();
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        // This runs after the superclass dismiss handling, and only while the fragment is still
        // attached to an activity that has a window, so the keyboard does not stay up over the
        // screen below.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}

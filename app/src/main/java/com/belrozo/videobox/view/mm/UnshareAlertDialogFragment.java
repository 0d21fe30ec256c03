/*
 * Shows a confirm dialog for taking one shared file out of one chat. showUnshareAlertDialog puts
 * the file id and the sharee into the fragment's arguments, and onCreateDialog reads them back, so
 * the values survive the dialog being recreated. Only the positive button acts, by passing both
 * values to the file content manager.
 */
package com.belrozo.videobox.view.mm;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/** Asks whether to stop sharing a file in a chat, and stops it when the user agrees. */
public class UnshareAlertDialogFragment extends ZMDialogFragment {
    private static final String ARG_WEB_FILE_ID = "webFileId";
    private static final String ARG_SHAREE = "sharee";

    public static void showUnshareAlertDialog(@Nullable FragmentManager fm, @Nullable String webFileId,
                                              @Nullable MMZoomShareAction action) {
        // Any missing input means no dialog is shown and nothing is reported to the caller.
        if (fm == null || webFileId == null || action == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_WEB_FILE_ID, webFileId);
        // The sharee may itself be null; it is stored and passed on as it is.
        args.putString(ARG_SHAREE, action.getSharee());
        UnshareAlertDialogFragment dialog = new UnshareAlertDialogFragment();
        dialog.setArguments(args);
        // The class name is used as the fragment tag.
        dialog.show(fm, UnshareAlertDialogFragment.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Throws if the fragment has no arguments, so it must be shown through
        // showUnshareAlertDialog.
        Bundle args = requireArguments();
        String webFileId = args.getString(ARG_WEB_FILE_ID);
        String sharee = args.getString(ARG_SHAREE);
        return new ZMAlertDialog.Builder(requireActivity())
                .setMessage(R.string.zm_msg_unshare_file_confirm_chat)
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setPositiveButton(R.string.zm_btn_unshare_chat, (dialog, which) -> {
                    MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
                    // When the file manager is not available, confirming unshares nothing.
                    if (mgr != null) {
                        mgr.unshareFile(webFileId, sharee);
                    }
                })
                .create();
    }
}

/*
 * Asks for confirmation, then shares one chat file, named by its web file id, to a list of sharee
 * ids. showShareFileDialog stores both in the fragment's arguments and onCreateDialog reads them
 * back. The share button then hands them to the file content manager's shareFile.
 */
package com.belrozo.videobox.view.mm;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/** Asks whether to share a file into the chats picked, and shares it when the user agrees. */
public class MMShareZoomFileDialogFragment extends ZMDialogFragment {
    private static final String ARG_SHAREES = "sharees";
    private static final String ARG_WEB_FILE_ID = "webFileId";

    public static void showShareFileDialog(@Nullable FragmentManager fm, @Nullable ArrayList<String> sharees,
                                           @Nullable String webFileId) {
        // Nothing is shown when any input is missing or the sharee list is empty.
        if (fm == null || sharees == null || sharees.isEmpty() || webFileId == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_SHAREES, sharees);
        args.putString(ARG_WEB_FILE_ID, webFileId);
        MMShareZoomFileDialogFragment dialog = new MMShareZoomFileDialogFragment();
        dialog.setArguments(args);
        dialog.show(fm, MMShareZoomFileDialogFragment.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Reading from the arguments rather than fields lets the dialog rebuild with the same file
        // and sharees after the fragment is recreated.
        Bundle args = requireArguments();
        ArrayList<String> sharees = args.getStringArrayList(ARG_SHAREES);
        String webFileId = args.getString(ARG_WEB_FILE_ID);
        return new ZMAlertDialog.Builder(requireActivity())
                .setMessage(R.string.zm_msg_share_file_confirm_chat)
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setPositiveButton(R.string.zm_btn_share_chat, (dialog, which) -> {
                    MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
                    // Without a file content manager, the share tap shares nothing.
                    if (mgr != null) {
                        mgr.shareFile(webFileId, sharees);
                    }
                })
                .create();
    }
}

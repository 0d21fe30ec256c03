/*
 * Shows the MMCommentsFragment comments screen inside a floating dialog. showCommentsDialog builds
 * the arguments from the anchor info, adds the optional unread info and the request code, and
 * shows the fragment at once under the tag "MMCommentsFragment". After that, onCreateDialog
 * supplies the dialog window and onViewCreated pads the inflated view and places it in that
 * window. dismiss goes through the fragment's own finish path instead of DialogFragment's.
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

import com.belrozo.videobox.MMCommentActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.DialogUtil;
import com.belrozo.videobox.view.mm.MMCommentsFragment;
import com.belrozo.videobox.view.mm.MMContentMessageItem;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class CommentsDialogFragment extends MMCommentsFragment {

    public static void showCommentsDialog(@Nullable FragmentManager fragmentManager, @NonNull MMContentMessageItem.MMContentMessageAnchorInfo anchorInfo, @Nullable MMCommentActivity.ThreadUnreadInfo unreadInfo, int requestCode) {
        // When ZMDialogFragment.shouldShow rejects this manager and tag, the method returns before
        // any fragment is created.
        if (!ZMDialogFragment.shouldShow(fragmentManager, "MMCommentsFragment", null)) {
            return;
        }

        CommentsDialogFragment f = new CommentsDialogFragment();
        Bundle bundle = MMCommentsFragment.buildArguments(anchorInfo);
        // buildArguments can give null, and then nothing is shown at all.
        if(bundle == null){
            return;
        }
        if (unreadInfo != null) {
            bundle.putSerializable("ThreadUnreadInfo", unreadInfo);
        }
        // The request code is stored even when no unread info was added.
        bundle.putInt("route_request_code", requestCode);
        f.setArguments(bundle);
        // showNow commits the transaction synchronously, under the same tag that shouldShow
        // checked.
        f.showNow(fragmentManager, "MMCommentsFragment");
    }

    @Override
    public void dismiss() {
        // Routes dismissal through finishFragment(true) rather than the base DialogFragment
        // dismissal.
        finishFragment(true);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The window comes from DialogUtil with the factor 0.7f instead of the default
        // DialogFragment dialog.
        return DialogUtil.createDialog(requireContext(), 0.7f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = VideoBoxApplication.getNonNullInstance();
        // Only the bottom padding changes, read from the application context rather than the
        // fragment's.
        view.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
        Dialog dialog = getDialog();
        // The view is put into the dialog only when the fragment is shown as a dialog and that
        // dialog is an AlertDialog.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }

}

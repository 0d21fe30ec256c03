/*
 * Provides static show and dismiss helpers keyed by the class name, plus the two share hooks
 * required by the base class. Each hook looks up the current activity's view model under
 * ShareSessionModel's class name and casts it to ShareConfPipModel. When the lookup returns null,
 * the call is reported through ZmExceptionDumpUtils and no share is started or stopped.
 */
package com.belrozo.videobox.conference.ui.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ShareSessionModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;

import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

/**
 * Dialog whose share start and stop requests are routed to the ShareConfPipModel of the current
 * activity.
 */
public class ShareWebviewDialog extends ShareWebviewDialogBase {
    /**
     * The tag is package-private, so other classes in this package can locate the dialog by it.
     */
    static final String dialogTag = ShareWebviewDialog.class.getName();

    public ShareWebviewDialog() {
        // Making the dialog cancelable in the constructor applies to every instance, including
        // ones the framework recreates.
        setCancelable(true);
    }

    public static void show(FragmentManager fragmentManager) {
        if (!shouldShow(fragmentManager, dialogTag, null)) {
            return;
        }

        ShareWebviewDialog dialog = new ShareWebviewDialog();
        // show, unlike showNow, commits asynchronously, so the fragment may not be findable by tag
        // right after this returns.
        dialog.show(fragmentManager, dialogTag);
    }

    /**
     * Returns false for a null manager. Otherwise the result comes from the base dismiss using the
     * same tag as show.
     */
    public static boolean dismiss(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        return dismiss(fragmentManager, dialogTag);
    }


    @Override
    protected void startShareWebview(@NonNull String url) {
        ShareConfPipModel shareConfPipModel = (ShareConfPipModel)ConfViewModelProvider
                .getInstance()
                .getViewModel(getActivity(), ShareSessionModel.class.getName());
        if (shareConfPipModel != null) {
            shareConfPipModel.startShareWebview(url);
        } else {
            // With no model, the failure is reported and the URL is dropped, so no share begins.
            ZmExceptionDumpUtils.throwNullPointException("startShareWebview");
        }
    }

    @Override
    protected void stopShare() {
        ShareConfPipModel shareConfPipModel = (ShareConfPipModel)ConfViewModelProvider
                .getInstance()
                .getViewModel(getActivity(), ShareSessionModel.class.getName());
        if (shareConfPipModel != null) {
            shareConfPipModel.stopShare();
        } else {
            // With no model, the failure is reported and any ongoing share is left running.
            ZmExceptionDumpUtils.throwNullPointException("stopShare");
        }
    }

}

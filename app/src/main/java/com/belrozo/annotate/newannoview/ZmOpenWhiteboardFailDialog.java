/*
 * Shows an error dialog when a cloud whiteboard document fails to open, and lets the user retry or
 * back out depending on the status value passed in. showDialog stores the document id and status
 * in the fragment arguments. onCreateDialog reads them back and builds a message that includes the
 * last document error code. The retry action branches on the status values 2, 4 and 6. Depending
 * on the branch, it creates a whiteboard, reopens a known document, or follows the active source.
 * Only statuses 2 and 4 also get a cancel button. dismissDialog finds the instance by its
 * class-name tag.
 */
package com.belrozo.annotate.newannoview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.ActiveSourceModule;
import com.belrozo.videobox.dialog.conf.OpenWhiteboardTipDialog;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.CloudDocumentUtils;
import us.zoom.videomeetings.R;

public class ZmOpenWhiteboardFailDialog extends ZMDialogFragment {

    /**
     * The fragment tag used both for showing and for lookup; it is the full class name, unlike the
     * shorter TAG used for logging.
     */
    public static final String TAG_NAME = ZmOpenWhiteboardFailDialog.class.getName();
    public static final String TAG = "ZmOpenWhiteboardFailDialog";
    private static final String KEY_DOC_ID = "KEY_DOC_ID";
    private static final String KEY_DOC_STATUS = "KEY_DOC_STATUS";

    /**
     * A public no-argument constructor lets the fragment manager re-create the dialog; all input
     * travels through the arguments bundle instead.
     */
    public ZmOpenWhiteboardFailDialog() {}

    public static void showDialog(
            @NonNull FragmentActivity fragmentActivity, String docId, int status) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        // The base class's shouldShow decides on this tag; when it declines, no fragment is
        // created and the arguments are dropped.
        if (!shouldShow(fragmentManager, TAG_NAME, null)) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putString(KEY_DOC_ID, docId);
        arguments.putInt(KEY_DOC_STATUS, status);
        ZmOpenWhiteboardFailDialog fragment = new ZmOpenWhiteboardFailDialog();
        fragment.setArguments(arguments);
        // showNow commits synchronously, so a dismissDialog call right after this can already find
        // the fragment by its tag.
        fragment.showNow(fragmentManager, TAG_NAME);
    }

    public static boolean dismissDialog(@NonNull FragmentActivity fragmentActivity) {
        Fragment findFragmentByTag =
                fragmentActivity.getSupportFragmentManager().findFragmentByTag(TAG_NAME);
        // Returns true only when a fragment with the tag exists and is of this class; in every
        // other case nothing is dismissed and false is returned.
        if (findFragmentByTag instanceof ZmOpenWhiteboardFailDialog) {
            ((ZmOpenWhiteboardFailDialog) findFragmentByTag).dismiss();
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        Bundle arguments = getArguments();
        // With no host activity or no arguments there is nothing to build, so the base class's
        // placeholder dialog is returned.
        if (activity == null || arguments == null) {
            return createEmptyDialog();
        }
        final String docId = arguments.getString(KEY_DOC_ID);
        // getInt yields 0 when the key is absent, which matches none of the handled statuses, so
        // retry would do nothing and no cancel button is added.
        final int status = arguments.getInt(KEY_DOC_STATUS);

        // Read once at creation, so the message keeps this code even if another error occurs while
        // the dialog is open.
        final int lastDocError = CloudDocumentUtils.getLastDocError();
        ZMLog.i(TAG, "open docId=%s,status=%s,lastError=%d", docId, status, lastDocError);
        ZMAlertDialog.Builder builder =
                new ZMAlertDialog.Builder(activity)
                        .setTitle(R.string.zm_dashboard_connection_error_title_296308)
                        .setMessage(
                                activity.getString(
                                        R.string.zm_dashboard_connection_error_content_single_code_296308,
                                        String.valueOf(lastDocError)))
                        .setCancelable(false)
                        .setNeutralButton(
                                R.string.zm_btn_retry,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Privilege and host flag are read at click time rather
                                        // than at creation, so a role change while the dialog is
                                        // open is reflected in the retry.
                                        ActiveSourceModule activeSourceModule =
                                                ActiveSourceModule.getInstance();
                                        final int localPrivilege =
                                                activeSourceModule.getPrivilege();
                                        final boolean isHost =
                                                activeSourceModule.isHostPrivileged();
                                        ZMLog.i(
                                                TAG,
                                                "retry, docId=%s, privilege=%d, status = %d",
                                                docId,
                                                localPrivilege,
                                                status);
                                        // Status 2 creates a new whiteboard with an empty string
                                        // as its first argument when whiteboard sharing is
                                        // allowed; otherwise it shows the ban tip, but only when
                                        // the activity is a ZMActivity.
                                        if (status == 2) {
                                            if (CloudDocumentUtils.isWhiteboardShareAllowed()) {
                                                CloudDocumentUtils.newCloudWhiteboard(
                                                        "", localPrivilege, isHost);
                                            } else {
                                                if (activity instanceof ZMActivity) {
                                                    OpenWhiteboardTipDialog.showBanShareTip(
                                                            (ZMActivity) activity);
                                                }
                                            }
                                        } else if (status == 4) {
                                            if (CloudDocumentUtils.isWhiteboardShareAllowed()) {
                                                String docIdTemp;
                                                // Prefers the id from the arguments and falls back
                                                // to the common share id; if both are empty, a new
                                                // whiteboard is created instead. Example: docId null
                                                // and common id non-empty leads to
                                                // startShareCloudWhiteboard with the common id.
                                                if (!ZmStringUtils.isEmptyOrNull(docId)) {
                                                    docIdTemp = docId;
                                                } else {
                                                    docIdTemp =
                                                            CloudDocumentUtils.getCommonShareDocId();
                                                }
                                                if (!ZmStringUtils.isEmptyOrNull(docIdTemp)) {
                                                    CloudDocumentUtils.startShareCloudWhiteboard(
                                                            docIdTemp, localPrivilege, isHost);
                                                } else {
                                                    CloudDocumentUtils.newCloudWhiteboard(
                                                            "", localPrivilege, isHost);
                                                }
                                            } else {
                                                if (activity instanceof ZMActivity) {
                                                    OpenWhiteboardTipDialog.showBanShareTip(
                                                            (ZMActivity) activity);
                                                }
                                            }
                                        } else if (status == 6) {
                                            // Status 6 skips the sharing-allowed check: if a
                                            // document is active, the active-source change is
                                            // handled; otherwise the whiteboard and its UI are
                                            // stopped.
                                            if (!ZmStringUtils.isEmptyOrNull(CloudDocumentUtils.getActiveDocId())) {
                                                CloudDocumentUtils.handleActiveSourceChanged();
                                            } else {
                                                CloudDocumentUtils.stopCloudWhiteboardAndUI(false);
                                            }
                                        }
                                    }
                                });
        // Cancel runs the same active-document check as the status 6 retry, so backing out either
        // follows the active source or stops the whiteboard.
        if (status == 2 || status == 4) {
            builder.setPositiveButton(
                    us.zoom.androidlib.R.string.zm_btn_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!ZmStringUtils.isEmptyOrNull(CloudDocumentUtils.getActiveDocId())) {
                                CloudDocumentUtils.handleActiveSourceChanged();
                            } else {
                                CloudDocumentUtils.stopCloudWhiteboardAndUI(false);
                            }
                        }
                    });
        }
        ZMAlertDialog dialog = builder.create();
        // setCancelable(false) on the builder plus this call mean the dialog closes only through
        // its buttons; a null result is reported and replaced by the placeholder so a non-null
        // dialog is still returned.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        } else {
            ZmExceptionDumpUtils.throwRuntimeException(new RuntimeException("create dialog type error"));
            return createEmptyDialog();
        }
    }

    @Override
    public void dismiss() {
        // Dismissal goes through the base class's finishFragment with false instead of the default
        // DialogFragment path.
        finishFragment(false);
    }

}

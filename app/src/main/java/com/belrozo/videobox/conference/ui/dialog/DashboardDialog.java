/*
 * Shows a dialog of dashboard documents that is driven by conference UI commands. Once content is
 * ready it registers a handler for the three command types in DASHBOARD_CMD_TYPES; the handler
 * holds the dialog only through a weak reference. onDestroyView unregisters it with the same set.
 * The handler sends list results to appendDocuments or onSearchFailed and then onLoadFinished,
 * sends status updates to onDocumentStatusChanged, and dismisses the dialog on a cloud-document UI
 * change. Picking a document opens a share preview in the parent fragment manager.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ConfUIRegistry;

public class DashboardDialog extends BaseDashboardFragment {
    private static final String TAG = DashboardDialog.class.getName();

    @Nullable
    private DashboardUiHandler uiHandler;

    @NonNull
    private static final HashSet<ZmConfUICmdType> DASHBOARD_CMD_TYPES;

    static {
        DASHBOARD_CMD_TYPES = new HashSet<>();
        DASHBOARD_CMD_TYPES.add(ZmConfUICmdType.DASHBOARD_LIST);
        DASHBOARD_CMD_TYPES.add(ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED);
        DASHBOARD_CMD_TYPES.add(ZmConfUICmdType.DASHBOARD_UPDATE_DOC_STATUS);
    }

    public static void show(@Nullable FragmentManager fragmentManager) {
        Bundle args = new Bundle();
        // Shows the dialog under TAG only when shouldShow allows it; showNow adds it at once
        // rather than in a later transaction.
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG, args)) {
            DashboardDialog piDialog = new DashboardDialog();
            piDialog.setArguments(args);
            piDialog.showNow(fragmentManager, TAG);
        }
    }

    public static boolean dismiss(FragmentManager fragmentManager) {
        return dismiss(fragmentManager, TAG);
    }

    @Override
    protected void onContentReady() {
        // Reusing the handler keeps one handler per dialog even if content becomes ready more than
        // once.
        if (uiHandler != null) {
            uiHandler.setTarget(this);
        } else {
            uiHandler = new DashboardUiHandler(this);
        }
        ConfUIRegistry.addConfUICommands(this, ZmUISessionType.Dialog, uiHandler, DASHBOARD_CMD_TYPES);
    }

    @Override
    protected void onDocumentSelected(String docId, String convertStatus) {
        DashboardSharePreviewFragment.show(this.getParentFragmentManager(), docId, convertStatus);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skipped when onContentReady never ran, since nothing was registered.
        if (uiHandler != null) {
            ConfUIRegistry.removeConfUICommands(this, ZmUISessionType.Dialog, uiHandler, DASHBOARD_CMD_TYPES);
        }
    }

    private static class DashboardUiHandler extends WeakConfEventHandler<DashboardDialog> {
        private static final String TAG = "MyWeakConfUIExternalHandler in ZmDashboardFragment";

        public DashboardUiHandler(@NonNull DashboardDialog dashboardDialog) {
            super(dashboardDialog);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICommand<T> confUICommand) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", confUICommand.toString());
            // Returning false reports the command as not handled when the dialog is gone or no
            // longer has a context.
            if (this.mRef == null) {
                return false;
            }
            DashboardDialog dialog = mRef.get();
            if (dialog == null || dialog.getContext() == null) {
                return false;
            }

            ZmConfUICmdType type = confUICommand.getInfo().getType();
            T param = confUICommand.getData();
            if (type == ZmConfUICmdType.DASHBOARD_LIST) {
                if (param instanceof Pair<?, ?>) {
                    // first: result code, second: the loaded documents
                    Pair<Integer, List> pair = (Pair<Integer, List>) param;
                    int errorCode = pair.first;
                    List cloudFileList = pair.second;
                    // Code 0 means success: Pair(0, list) appends the list, Pair(5, list) reports
                    // 5 to onSearchFailed, and both end with onLoadFinished.
                    if (errorCode == 0) {
                        dialog.appendDocuments(cloudFileList);
                    } else {
                        dialog.onSearchFailed(errorCode);
                    }
                    dialog.onLoadFinished();

                    return true;
                }
            } else if (type == ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED) {
                // Any Boolean payload dismisses, whatever its value, and the command still reports
                // false below.
                if (param instanceof Boolean) {
                    ZMLog.d(TAG, "CLOUD_DOCUMENT_UI_CHANGED");
                    dialog.dismiss();
                }
            } else if (type == ZmConfUICmdType.DASHBOARD_UPDATE_DOC_STATUS) {
                if (param instanceof Pair<?, ?>) {
                    // Passes the pair's String and Integer straight to onDocumentStatusChanged.
                    Pair<String, Integer> pair = (Pair<String, Integer>) param;
                    dialog.onDocumentStatusChanged(pair.first, pair.second);
                    return true;
                }
            }

            // Reached for unknown types and for payloads of the wrong shape.
            return false;
        }
    }
}

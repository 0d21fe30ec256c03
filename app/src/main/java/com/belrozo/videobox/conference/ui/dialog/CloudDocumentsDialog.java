/*
 * Shows the cloud document list as a dashboard fragment fed by conference UI command live data. A
 * list result either appends documents or reports a failure, and then always ends the load. A
 * document status update is forwarded to the base class. A UI-changed command closes the dialog.
 * Picking a document opens a share preview on the parent fragment manager.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;

import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmUIUtils;

public class CloudDocumentsDialog extends BaseDashboardFragment {

    /**
     * The same class-name tag is used both to gate showing and to find the fragment on dismiss.
     */
    private final static String TAG = CloudDocumentsDialog.class.getName();

    /**
     * Each instance has its own registry, which is filled in onContentReady.
     */
    protected ConfLiveDataRegistry liveData = new ConfLiveDataRegistry();

    public static void show(@Nullable FragmentManager fragmentManager) {
        Bundle args = new Bundle();
        // The bundle is empty, but it is still passed to shouldShow and set as the fragment's
        // arguments.
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG, args)) {
            CloudDocumentsDialog newInstance = new CloudDocumentsDialog();
            newInstance.setArguments(args);
            newInstance.showNow(fragmentManager, TAG);
        }
    }

    /**
     * Returns whatever the library's tag-based dismiss reports.
     */
    public static boolean dismiss(FragmentManager fragmentManager) {
        return ZMDialogFragment.dismiss(fragmentManager, TAG);
    }

    @Override
    protected void onContentReady() {

        // Maps each UI command type to the observer that receives that command's payload.
        HashMap<ZmConfUICmdType, Observer> observerMap = new HashMap<>();

        Observer<Pair<Integer, List<ConfAppProtos.CloudDocumentItem>>> listObserver = new Observer<Pair<Integer, List<ConfAppProtos.CloudDocumentItem>>>() {
            @Override
            public void onChanged(Pair<Integer, List<ConfAppProtos.CloudDocumentItem>> integerListPair) {
                Integer resultCode = integerListPair.first;
                List<ConfAppProtos.CloudDocumentItem> list = integerListPair.second;

                // A code of 0 means success. Because the comparison unboxes resultCode, the pair
                // must carry a non-null code. A non-zero code is reported only while the fragment
                // still has a context.
                if (resultCode == 0) {
                    appendDocuments(list);
                } else if (getContext() != null) {
                    onSearchFailed(resultCode);
                }
                // Runs after success and after failure, including a failure that was not reported
                // because the fragment had no context.
                onLoadFinished();
            }
        };
        observerMap.put(ZmConfUICmdType.DASHBOARD_LIST, listObserver);

        Observer<Boolean> docUIChangedObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                // The Boolean payload is ignored, so both true and false close the dialog.
                dismiss();
            }
        };
        observerMap.put(ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED, docUIChangedObserver);

        Observer<Pair<String, Integer>> docStatusChangedObserver = new Observer<Pair<String, Integer>>() {
            @Override
            public void onChanged(Pair<String, Integer> pair) {
                String docId = pair.first;
                Integer status = pair.second;

                onDocumentStatusChanged(docId, status);
            }
        };
        observerMap.put(ZmConfUICmdType.DASHBOARD_UPDATE_DOC_STATUS, docStatusChangedObserver);

        // Observers are scoped to the fragment's view lifecycle owner, not to the fragment itself.
        liveData.observeConfUICmdLiveDatas(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(CloudDocumentsDialog.this), observerMap);
    }

    @Override
    protected void onDocumentSelected(String docId, String docTitle) {
        // The preview is shown on the parent manager, and this method does not dismiss the list.
        DashboardSharePreviewFragment.show(getParentFragmentManager(), docId, docTitle);
    }
}

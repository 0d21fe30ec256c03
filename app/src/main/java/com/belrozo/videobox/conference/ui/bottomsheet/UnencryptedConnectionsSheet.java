/*
 * Shows the unencrypted-connections bottom sheet under a fixed tag and refreshes its verify hint
 * whenever the unencrypted-connection live data changes while resumed. On going back it reopens
 * the in-meeting info sheet before dismissing itself.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.utils.ZmUIUtils;

public class UnencryptedConnectionsSheet extends UnencryptedBaseSheet {
    public static final String FRAGMENT_TAG = "ZmNewInMeetingUnencryptedConnectionsBottomSheet";
    @NonNull
    private ConfLiveDataRegistry liveDataHelper = new ConfLiveDataRegistry();

    public static void show(@Nullable FragmentManager fragmentManager) {
        if (ZMBaseBottomSheetFragment.shouldShow(fragmentManager, FRAGMENT_TAG, null)) {
            new UnencryptedConnectionsSheet().showNow(fragmentManager, FRAGMENT_TAG);
        }
    }

    public static boolean dismissSheet(@Nullable FragmentManager fragmentManager) {
        // Returns whatever the base dismiss reports for FRAGMENT_TAG.
        return ZMBaseBottomSheetFragment.dismiss(fragmentManager, FRAGMENT_TAG);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    protected void goBack() {
        // Does nothing once detached; otherwise the info sheet is shown first, then this sheet is
        // dismissed by FRAGMENT_TAG, the reverse of the swap in
        // NewInMeetingInfoSheet.showUnencryptedConnections.
        if (getActivity() != null) {
            NewInMeetingInfoSheet.show(getActivity().getSupportFragmentManager());
            ZMBaseBottomSheetFragment.dismiss(getActivity().getSupportFragmentManager(), FRAGMENT_TAG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new observer is registered on every resume, tied to the fragment's view lifecycle
        // owner; onPause removes it, which keeps resumes from stacking duplicates.
        HashMap<ZmConfLiveDataType, Observer> hashMap = new HashMap<>();
        hashMap.put(ZmConfLiveDataType.ON_UNENCRYPTED_CHANGE, new Observer<Boolean>() {
            // from class: com.belrozo.videobox.conference.ui.bottomsheet.UnencryptedConnectionsSheet.1
            public void onChanged(Boolean bool) {
                UnencryptedConnectionsSheet.this.refreshVerifyHint();
            }
        });
        this.liveDataHelper.addConfLiveDataObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), hashMap);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.liveDataHelper.removeObservers();
    }
}

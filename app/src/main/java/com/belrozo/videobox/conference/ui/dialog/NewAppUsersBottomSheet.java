/*
 * Bottom sheet that, while its view exists, listens for app-icon update commands and applies the
 * icon list from the shared signal view model. show builds arguments and displays the sheet
 * synchronously. onViewCreated registers the observer and onDestroyView releases it, so updates
 * are only handled between those two calls.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.model.AppSignalConfModel;

import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ConfAppLinkInfo;

public class NewAppUsersBottomSheet extends BaseAppUsersBottomSheet {
    private static final String TAG = "ZmNewAppUsersBottomSheet";

    /**
     * Holds the observers registered in observeAppIcon until onDestroyView releases them.
     */
    @NonNull
    private ConfLiveDataRegistry liveData = new ConfLiveDataRegistry();

    public static void show(@Nullable FragmentManager fm, int position) {
        Bundle args = new Bundle();
        // The key is spelled "postion" exactly, so any reader of this argument must use the same
        // string.
        args.putInt("postion", position);
        // Shown at once under TAG, and only when shouldShow allows it for fm and args.
        if (ZMBaseBottomSheetFragment.shouldShow(fm, TAG, args)) {
            ZMBaseBottomSheetFragment newAppUsersBottomSheet = new NewAppUsersBottomSheet();
            newAppUsersBottomSheet.setArguments(args);
            newAppUsersBottomSheet.showNow(fm, TAG);
        }
    }

    private void observeAppIcon() {
        HashMap<ZmConfUICmdType, Observer> changes = new HashMap<>();
        changes.put(ZmConfUICmdType.ON_CONF_APP_ICON_UPDATED, new Observer<ConfAppLinkInfo>() {
            @Override
            public void onChanged(ConfAppLinkInfo confAppLinkInfo) {
                if (confAppLinkInfo == null) {
                    // A null payload is reported through throwNullPointException and otherwise
                    // ignored.
                    ZmExceptionDumpUtils.throwNullPointException("ON_CONF_APP_ICON_UPDATED");
                    return;
                }
                onAppIconChanged(confAppLinkInfo);
            }

        });
        // Observers are bound to the fragment's view lifecycle owner rather than the fragment
        // itself.
        liveData.observeConfUICmdLiveDatas(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(NewAppUsersBottomSheet.this), changes);
    }

    @Override
    protected void onBackClicked() {
        if (getActivity() != null) {
            // Dismisses by the same TAG that show used, on the activity's fragment manager.
            ZMBaseBottomSheetFragment.dismiss(getActivity().getSupportFragmentManager(), TAG);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeAppIcon();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        liveData.releaseLiveData();
    }

    @Override
    protected void onAppIconChanged(@NonNull ConfAppLinkInfo linkInfo) {
        // Ignores the passed linkInfo and applies every non-null icon in the model's list through
        // the base handler, then redraws the adapter once. It clears the list returned by
        // getAppIcons afterwards. An empty list returns before any redraw.
        AppSignalConfModel model = (AppSignalConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), AppSignalConfModel.class.getName());
        if (model == null) {
            ZmExceptionDumpUtils.throwNullPointException("sinkConfAppIconUpdated");
            return;
        }
        List<ConfAppLinkInfo> linkInfoList = model.getAppIcons();

        if (linkInfoList.isEmpty()) {
            return;
        }

        for (ConfAppLinkInfo itemLink : linkInfoList) {
            if (itemLink == null) {
                continue;
            }
            super.onAppIconChanged(itemLink);
        }
        adapter.notifyDataSetChanged();
        linkInfoList.clear();
    }
}

/*
 * Bottom sheet that keeps its app list in step with updates posted to the shared
 * AppSignalConfModel. When the view is created, it subscribes to two UI commands through a
 * ConfLiveDataRegistry and then empties both pending lists in the model. An icon-updated command
 * copies new icon paths onto matching appItems. A learn-more command clears the loading flag on
 * matching entries and opens the link in a browser. The subscription is released in onDestroyView.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.model.AppSignalConfModel;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.BrowserLauncher;
import us.zoom.proguard.ConfAppLinkInfo;

public class NewAppsWithRealTimeAccessBottomSheet extends BaseAppsWithRealTimeAccessBottomSheet {
    private static final String TAG = "ZmNewAppsWithRealTimeAccessBottomSheet";

    /**
     * shouldShow decides from the manager and TAG whether a new sheet is created; showNow commits
     * it synchronously under TAG, so later lookups by that tag find it.
     */
    public static void show(@Nullable FragmentManager fragmentManager) {
        if (ZMBaseBottomSheetFragment.shouldShow(fragmentManager, TAG, null)) {
            NewAppsWithRealTimeAccessBottomSheet fragment = new NewAppsWithRealTimeAccessBottomSheet();
            fragment.showNow(fragmentManager, TAG);
        }
    }

    /**
     * Applies every pending icon update in the model to the matching list entries, then empties
     * the model's icon list so the same updates are not applied again. It returns before clearing
     * when the recycler view or the model is missing.
     */
    private void refreshAppIcons() {
        if (appsRecyclerView == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        AppSignalConfModel repository = (AppSignalConfModel) ConfViewModelProvider.getInstance().get(activity, AppSignalConfModel.class.getName());
        if (repository == null) {
            ZmExceptionDumpUtils.throwNullPointException("sinkConfAppIconUpdated");
            return;
        }
        List<ConfAppLinkInfo> iconUpdates = repository.getAppIcons();
        if (iconUpdates.isEmpty()) {
            return;
        }
        for (ConfAppLinkInfo iconUpdate : iconUpdates) {
            if (iconUpdate == null) {
                continue;
            }
            String appId = iconUpdate.getAppId();
            String iconPath = iconUpdate.getIconPath();
            // Entries lacking either an app id or an icon path are skipped.
            if (!ZmStringUtils.isEmptyOrNull(appId) && !ZmStringUtils.isEmptyOrNull(iconPath)) {
                // position counts every entry of appItems, so it is the entry's index there and
                // the index given to adapter.replaceItem; the loop does not stop at a match, so
                // every entry with that id is updated.
                int position = 0;
                for (CmmConfAppMgr.ConfAppItemHelper appItem : appItems) {
                    if (appItem.getConfAppItem().getId().equals(appId)) {
                        ZMLog.i(TAG, "refreshAppIcon, position = " + position);
                        appItem.setIconLocalPath(iconUpdate.getIconPath());
                        adapter.replaceItem(position, appItem);
                    }
                    position++;
                }
            }
        }
        iconUpdates.clear();
    }

    private void observeLiveData() {
        HashMap<ZmConfUICmdType, Observer> map = new HashMap<>();
        map.put(ZmConfUICmdType.ON_CONF_APP_ICON_UPDATED, new Observer<ConfAppLinkInfo>() {
            @Override
            public void onChanged(ConfAppLinkInfo link) {
                // Both observers use the posted link only as a trigger after the null check; the
                // data itself is read back from the model.
                if (link == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_CONF_APP_ICON_UPDATED");
                    return;
                }
                refreshAppIcons();
            }
        });
        map.put(ZmConfUICmdType.ON_REQUEST_CONF_APP_LEARN_MORE_LINK, new Observer<ConfAppLinkInfo>() {
            @Override
            public void onChanged(ConfAppLinkInfo link) {
                if (link == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_REQUEST_CONF_APP_LEARN_MORE_LINK");
                    return;
                }
                refreshLearnMore();
            }
        });
        // Observers are tied to the fragment's view lifecycle owner; releaseLiveData is called on
        // the same registry in onDestroyView.
        liveData.observeConfUICmdLiveDatas(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), map);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ZMLog.i(TAG, "onViewCreated, start");
        super.onViewCreated(view, savedInstanceState);

        observeLiveData();

        ZMLog.i(TAG, "onViewCreated, end");

        // 清理不用的数据

        AppSignalConfModel repository = (AppSignalConfModel) ConfViewModelProvider.getInstance().get(getActivity(), AppSignalConfModel.class.getName());
        // Drops icon updates and learn-more links left in the model from earlier events, so only
        // those that arrive after this view exists are applied.
        if (repository == null) {
            ZmExceptionDumpUtils.throwNullPointException("sinkConfAppIconUpdated");
            return;
        }

        repository.getAppIcons().clear();
        repository.getLearnMoreLinks().clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with observeLiveData in onViewCreated; the same registry instance is reused if the
        // view is created again.
        liveData.releaseLiveData();
    }

    /**
     * Takes a snapshot of the pending learn-more links and empties the model's list before
     * handling any entry, so entries skipped by an early return below are dropped rather than
     * retried. For each link, it clears the loading flag on matching entries and then opens the
     * link with BrowserLauncher.
     */
    protected void refreshLearnMore() {
        AppSignalConfModel repository = (AppSignalConfModel) ConfViewModelProvider.getInstance().get(getActivity(), AppSignalConfModel.class.getName());
        if (repository == null) {
            ZmExceptionDumpUtils.throwNullPointException("sinkConfAppIconUpdated");
            return;
        }
        List<ConfAppLinkInfo> iconUpdates = new ArrayList<>(repository.getLearnMoreLinks());
        if (iconUpdates.isEmpty()) {
            return;
        }
        repository.getLearnMoreLinks().clear();

        for (ConfAppLinkInfo info : iconUpdates) {
            if (info == null) {
                continue;
            }
            String link = info.getLearnMoreLink();
            // A missing recycler view, an empty link or an empty app id ends the whole method, not
            // just this entry, so later snapshot entries are neither marked nor opened.
            if (appsRecyclerView == null || ZmStringUtils.isEmptyOrNull(link)) {
                return;
            }
            String appId = info.getAppId();
            if (ZmStringUtils.isEmptyOrNull(appId)) {
                return;
            }
            // Uses the same index walk as refreshAppIcons; after the matches are updated, the link
            // is opened even if no entry had that id.
            int position = 0;
            for (CmmConfAppMgr.ConfAppItemHelper appItem : appItems) {
                if (appItem.getConfAppItem().getId().equals(appId)) {
                    ZMLog.i(TAG, "refreshAppLearnMore, position = " + position);
                    appItem.setLoadingLearnMoreLink(false);
                    adapter.replaceItem(position, appItem);
                }
                position++;
            }

            // open
            BrowserLauncher.openUrl(this, link, "");
        }

    }

    /**
     * Created once per fragment instance and released in onDestroyView.
     */
    @NonNull
    private ConfLiveDataRegistry liveData = new ConfLiveDataRegistry();

}

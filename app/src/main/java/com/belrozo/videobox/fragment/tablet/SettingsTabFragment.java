/*
 * Hosts the settings screen in the tablet's left pane. Through the base class route listener on
 * its own request key, it opens and closes right-pane fragments and passes dialog close results
 * back to the fragment named in the bundle.
 */
package com.belrozo.videobox.fragment.tablet;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.SettingsFragment;

public class SettingsTabFragment extends TabletBaseFragment {
    private static final String TAG = "SettingsTabFragment";
    
    public static final String TABLET_SETTINGS_ROUTE_KEY = "tablet_settings_fragment_route";

    @Override // com.belrozo.videobox.fragment.tablet.TabletBaseFragment
    void handleFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        if (!requestKey.equals(TABLET_SETTINGS_ROUTE_KEY)) {
            return;
        }
        // These literal keys have the same values as ROUTE_ACTION_KEY, ROUTE_TARGET_CLASSNAME_KEY
        // and ROUTE_REQUEST_CODE_KEY; a missing request code is read as 0.
        String k = "route_action";
        if (ROUTE_CLOSE_FROM_DIALOG_ACTION.equals(result.getString(k))) {
            handleActionWithResult(
                result.getString("route_target_classname"), 
                result, 
                result.getInt("route_request_code")
            );
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        
        // The explicit tag is used instead of the class name that showLeftFragment would use.
        replaceLeftFragment(SettingsFragment.newInstance(true, false), "SettingsTabFragment");
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Paired with unregisterRouteListener in onDestroy, so the key is cleared when this tab is
        // destroyed.
        registerRouteListener(TABLET_SETTINGS_ROUTE_KEY);
    }

    @Override
    public void onDestroy() {
        unregisterRouteListener(TABLET_SETTINGS_ROUTE_KEY);
        super.onDestroy();
    }
}

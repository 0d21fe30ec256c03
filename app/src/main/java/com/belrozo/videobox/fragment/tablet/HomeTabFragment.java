/*
 * Hosts the home tab: it shows a TabletHomeFragment in the left pane once the activity is created,
 * and it registers a listener on its own route key between onCreate and onDestroy.
 */
package com.belrozo.videobox.fragment.tablet;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.tablet.home.TabletHomeFragment;

public class HomeTabFragment extends TabletBaseFragment {

    public static final String ROUTE_KEY = "tablet_home_fragment_route";

    @Override
    void handleFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        // Results under this key are accepted, but no action is taken on them here.
        if (requestKey.equals(ROUTE_KEY)) {
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLeftFragment(new TabletHomeFragment());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerRouteListener(ROUTE_KEY);
    }

    @Override
    public void onDestroy() {
        unregisterRouteListener(ROUTE_KEY);
        super.onDestroy();
    }

}

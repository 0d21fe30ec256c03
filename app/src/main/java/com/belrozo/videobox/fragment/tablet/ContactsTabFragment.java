/*
 * Hosts the contacts tab: once the activity is created it places an IMAddrBookListFragment in the
 * left pane, and it listens on its own route key for as long as the fragment lives. Only
 * "fragment_route_close_from_dialog" results are handled; they are passed to
 * handleActionWithResult.
 */
package com.belrozo.videobox.fragment.tablet;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.IMAddrBookListFragment;

public class ContactsTabFragment extends TabletBaseFragment {
    public static final String TAG = "ContactsTabFragment";

    public static final String ROUTE_KEY = "tablet_contacts_fragment_route";

    @Override
    void handleFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        if (requestKey.equals(ROUTE_KEY)) {
            String routeAction = result.getString("route_action");
            // Results with any other action under this key are ignored. A missing request code
            // reads as 0.
            if ("fragment_route_close_from_dialog".equals(routeAction)) {
                String targetClassName = result.getString("route_target_classname");
                int requestCode = result.getInt("route_request_code");
                handleActionWithResult(targetClassName, result, requestCode);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        replaceLeftFragment(new IMAddrBookListFragment(), IMAddrBookListFragment.class.getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerRouteListener(ROUTE_KEY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterRouteListener(ROUTE_KEY);
    }
}

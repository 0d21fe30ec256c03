/*
 * Hosts the chats tab: once the activity is created it puts a ChatsListFragment in the left pane,
 * and it listens for route results under ROUTE_KEY from onCreate until onDestroy. The open*
 * methods build a routing Bundle that names MMThreadsFragment with the action
 * "fragment_route_open" and post it on the child fragment manager under that same key. Incoming
 * results either pass a dialog's close result on through handleActionWithResult or create a named
 * fragment by reflection and show it in the left pane.
 */
package com.belrozo.videobox.fragment.tablet;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.ChatsListFragment;
import com.belrozo.videobox.fragment.MMThreadsFragment;
import com.belrozo.videobox.view.IMAddrBookItem;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.SelectSessionDialogFragment;

public class ChatsTabFragment extends TabletBaseFragment {
    public static final String TAG = "ChatsTabFragment";

    /**
     * The request key shared by the listener registered in onCreate and the results posted by the
     * open* methods, so both sides must use the same value.
     */
    public static final String ROUTE_KEY = "tablet_chats_fragment_route";

    // Instantiates the fragment class named in the result and shows it with the result as arguments.
    private void openRouteFragment(@NonNull Bundle result) {
        String className = result.getString("route_classname");
        // A null or empty class name means there is nothing to open, so the result is dropped
        // without a log entry.
        if (ZmStringUtils.isEmptyOrNull(className)) {
            return;
        }
        try {
            // newInstance needs a public no-argument constructor. A missing class, a failed
            // construction or a class that is not a Fragment (ClassCastException) all land in the
            // catch, which only logs, so nothing is shown. The whole result Bundle, routing keys
            // included, becomes the new fragment's arguments.
            Fragment fragment = (Fragment) Class.forName(className).newInstance();
            fragment.setArguments(result);
            showLeftFragment(fragment);
        } catch (Exception e) {
            ZMLog.e(TAG, e, "onFragmentResult open fragment failed.");
        }
    }

    @Override
    void handleFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        // Only two actions are acted on here; any other action, including "fragment_route_open",
        // is ignored by this method.
        if (requestKey.equals(ROUTE_KEY)) {
            String routeAction = result.getString("route_action");
            if ("fragment_route_close_from_dialog".equals(routeAction)) {
                String targetClassName = result.getString("route_target_classname");
                // getInt returns 0 when the key is absent, and targetClassName may be null;
                // handleActionWithResult receives these values unchecked.
                int requestCode = result.getInt("route_request_code");
                handleActionWithResult(targetClassName, result, requestCode);
            } else if ("fragment_route_add_to_left".equals(routeAction)) {
                openRouteFragment(result);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        replaceLeftFragment(new ChatsListFragment(), "MMChatsListFragment");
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

    /**
     * Does nothing when the fragment is detached or contact is null. Opens a one-to-one thread
     * keyed by the contact's JID, takes saveOpenTime from the caller and sets no pushNotification
     * flag.
     */
    public void openChatWithContact(@Nullable IMAddrBookItem contact, boolean saveOpenTime) {
        if (!isAdded() || contact == null) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
        if (fragmentManager != null) {
            Bundle result = new Bundle();
            result.putBoolean("isGroup", false);
            result.putBoolean("saveOpenTime", saveOpenTime);
            result.putString("buddyId", contact.getJid());
            result.putString("route_classname", MMThreadsFragment.class.getName());
            result.putString("route_action", "fragment_route_open");
            result.putBoolean("fragment_route_args_returnable", true);
            result.putBoolean("fragment_route_args_clear_all_stack", true);
            // If the child fragment manager is null, the request is dropped silently.
            fragmentManager.setFragmentResult(ROUTE_KEY, result);
        }
    }

    /**
     * Same route as openChatWithContact, but it takes a raw buddy id, always sets saveOpenTime to
     * true and passes pushNotification through. A null or empty id is ignored.
     */
    public void openChatWithBuddy(@Nullable String buddyId, boolean pushNotification) {
        if (!isAdded() || ZmStringUtils.isEmptyOrNull(buddyId)) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
        if (fragmentManager != null) {
            Bundle result = new Bundle();
            result.putBoolean("isGroup", false);
            result.putBoolean("saveOpenTime", true);
            result.putBoolean("pushNotification", pushNotification);
            result.putString("buddyId", buddyId);
            result.putString("route_classname", MMThreadsFragment.class.getName());
            result.putString("route_action", "fragment_route_open");
            result.putBoolean("fragment_route_args_returnable", true);
            result.putBoolean("fragment_route_args_clear_all_stack", true);
            fragmentManager.setFragmentResult(ROUTE_KEY, result);
        }
    }

    /**
     * The group variant sets isGroup to true and puts the id under "groupId" instead of "buddyId",
     * so a receiver must read the key that matches isGroup.
     */
    public void openGroupChat(@Nullable String groupId, boolean pushNotification) {
        if (!isAdded() || ZmStringUtils.isEmptyOrNull(groupId)) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
        if (fragmentManager != null) {
            Bundle result = new Bundle();
            result.putBoolean("isGroup", true);
            result.putBoolean("saveOpenTime", true);
            result.putBoolean("pushNotification", pushNotification);
            result.putString("groupId", groupId);
            result.putString("route_classname", MMThreadsFragment.class.getName());
            result.putString("route_action", "fragment_route_open");
            result.putBoolean("fragment_route_args_returnable", true);
            result.putBoolean("fragment_route_args_clear_all_stack", true);
            fragmentManager.setFragmentResult(ROUTE_KEY, result);
        }
    }

    public void openGroupChatWithoutPush(@NonNull String groupId) {
        if (!isAdded()) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
        if (fragmentManager != null) {
            Bundle result = new Bundle();
            result.putBoolean("isGroup", true);
            result.putBoolean("saveOpenTime", true);
            result.putString("groupId", groupId);
            result.putString("route_classname", MMThreadsFragment.class.getName());
            result.putString("route_action", "fragment_route_open");
            result.putBoolean("fragment_route_args_returnable", true);
            result.putBoolean("fragment_route_args_clear_all_stack", true);
            fragmentManager.setFragmentResult(ROUTE_KEY, result);
        }
    }

    public void forwardIntent(@Nullable Intent sendIntent) {
        if (!isAdded() || sendIntent == null) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
        SelectSessionDialogFragment.showSelectSessionDialog(fragmentManager, sendIntent);
    }
}

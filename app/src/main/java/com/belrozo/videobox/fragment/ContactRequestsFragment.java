/*
 * Shows contact subscription requests in a dialog fragment and keeps the list current from two
 * sources: SubscribeRequestEvent posts on the EventBus, delivered on the main thread, and a
 * ZoomMessengerUI listener whose callbacks each forward to one of the list view's refresh or
 * update methods. The EventBus registration spans onCreateView to onDestroyView, while the
 * messenger listener is added in onResume and removed in onPause, so messenger callbacks reach the
 * list only while the fragment is resumed. The Clear button deletes every stored request through
 * ZoomMessenger and reloads the list, and Cancel closes the fragment.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.events.SubscribeRequestEvent;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomSubscribeRequest;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.view.mm.MMSystemNotificationRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class ContactRequestsFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * List view that renders the requests; it is set in onCreateView, and every update path in
     * this class delegates to it.
     */
    @Nullable
    private MMSystemNotificationRecyclerView requestListView;

    /**
     * Created on the first onResume and then kept, so the instance that onResume adds is the same
     * one that onPause removes.
     */
    @Nullable
    private ZoomMessengerUI.IZoomMessengerUIListener zoomMessengerListener;

    /**
     * Launches this fragment through SimpleActivity with an empty argument bundle; requestCode is
     * passed on unchanged.
     */
    public static void show(@NonNull ZMActivity zMActivity, int requestCode) {
        Bundle args = new Bundle();
        SimpleActivity.show(zMActivity, ContactRequestsFragment.class.getName(), args, requestCode, 3, false, 1);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.zm_contact_requests, container, false);
        rootView.findViewById(R.id.btnCancel).setOnClickListener(this);
        rootView.findViewById(R.id.btnClear).setOnClickListener(this);
        requestListView = (MMSystemNotificationRecyclerView) rootView.findViewById(R.id.systemNotificationListView);
        requestListView.setEmptyView(rootView.findViewById(R.id.panelNoItemMsg));
        requestListView.setParentFragment(this);
        // Registered here and unregistered in onDestroyView. EventBus throws if the same
        // subscriber is registered twice, so the two calls must stay paired when the view is
        // recreated.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUpdated(SubscribeRequestEvent event) {
        // A null event is ignored rather than forwarded to the list.
        if (event == null) {
            return;
        }
        requestListView.onSubscribeRequestEvent(event);
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.btnCancel) {
            dismiss();
        } else if (v.getId() == R.id.btnClear) {
            clearRequests();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ZoomMessengerUI.getInstance().removeListener(this.zoomMessengerListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.zoomMessengerListener == null) {
            // Subscription accepted, denied, removed and new-request callbacks all trigger a full
            // refresh. Callbacks that carry a single JID, a group action or an email parameter use
            // the narrower list updates below.
            this.zoomMessengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
                @Override
                public boolean onNotifySubscriptionDenied(String jid) {
                    refreshRequests();
                    return true;
                }

                @Override
                public boolean onNotifySubscriptionAccepted(String jid) {
                    refreshRequests();
                    return true;
                }

                @Override
                public void onGroupAction(int action, GroupAction groupAction, String buddyJid) {
                    handleGroupAction(action, groupAction, buddyJid);
                }

                @Override
                public void onIndicateInfoUpdatedWithJID(String jid) {
                    updateIndicatedJid(jid);
                }

                @Override
                public void onRemoveBuddy(String buddyJid, int removeResult) {
                    refreshRequests();
                }

                @Override
                public void onIndicateBuddyListUpdated() {
                    refreshBuddyList();
                }

                @Override
                public boolean onNotifySubscribeRequest(String toJid, String fromJid) {
                    refreshRequests();
                    return true;
                }

                @Override
                public void onNotifySubscribeRequestUpdated(String requestJID) {
                    updateRequestJid(requestJID);
                }

                @Override
                public void Notify_SubscribeRequestUpdatedByEmail(IMProtos.SubscriptionReceivedParam subscriptionRequest) {
                    updateSubscriptionRequest(subscriptionRequest);
                }

                @Override
                public boolean Notify_SubscriptionAcceptedByEmail(IMProtos.SubscriptionReceivedParam subscriptionAccepted) {
                    refreshRequests();
                    return true;
                }

                @Override
                public boolean Notify_SubscriptionDeniedByEmail(IMProtos.SubscriptionReceivedParam subscriptionDenied) {
                    refreshRequests();
                    return true;
                }
            };
        }
        // The listener is attached before the messenger null check, so it stays registered even
        // when there is no messenger to reload from.
        ZoomMessengerUI.getInstance().addListener(this.zoomMessengerListener);
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        // The contact-requests session notification is cancelled only when unread requests exist.
        // With a null messenger, neither this step nor the reload runs.
        if (zoomMessenger.getUnreadRequestCount() > 0) {
            NotificationMgr.cancelSessionNotification(getActivity(), zoomMessenger.getContactRequestsSessionID());
        }
        requestListView.reloadItems();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        finishFragment(true);
    }

    private void refreshRequests() {
        requestListView.refreshAndNotify();
    }

    private void refreshBuddyList() {
        requestListView.onRequestsUpdated();
    }

    /**
     * Request updates and indicated-info updates both end in the same onJidChanged call on the
     * list.
     */
    private void updateRequestJid(@Nullable String requestJid) {
        requestListView.onJidChanged(requestJid);
    }

    private void updateIndicatedJid(String jid) {
        requestListView.onJidChanged(jid);
    }

    private void handleGroupAction(int action, GroupAction groupAction, String buddyJid) {
        requestListView.onGroupAction(action, groupAction, buddyJid);
    }

    private void clearRequests() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        // Collect all request indexes first, then delete them.
        ArrayList<Integer> indexes = new ArrayList();
        // The loop bound is re-read from getSubscribeRequestCount on each pass, so walking
        // positions is kept apart from deletions that could change that count. The stored value is
        // getRequestIndex, not the position i. For example, positions 0, 1 and 2 holding request
        // indexes 7, 9 and 12 lead to deleteSubscribeRequest calls with 7, 9 and 12. Null entries
        // are skipped.
        for (int i = 0; i < zoomMessenger.getSubscribeRequestCount(); i++) {
            ZoomSubscribeRequest subscribe = zoomMessenger.getSubscribeRequestAt(i);
            if (subscribe != null) {
                Integer valueOf = Integer.valueOf(subscribe.getRequestIndex());
                indexes.add(valueOf);
            }
        }
        Iterator it = indexes.iterator();
        while (it.hasNext()) {
            Integer index = (Integer) it.next();
            zoomMessenger.deleteSubscribeRequest(index.intValue());
        }
        // Runs even when the count was zero, so the list is reloaded after every clear that
        // reached the messenger.
        requestListView.reloadItems();
    }

    private void updateSubscriptionRequest(IMProtos.SubscriptionReceivedParam param) {
        // Handles subscription request updates that arrive by email, passing the parameter object
        // straight to the list.
        requestListView.onSubscriptionReceived(param);
    }
}

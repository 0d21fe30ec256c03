/*
 * Shows the contact request and system notification list on its own screen and keeps it in step
 * with the messenger. onCreateView binds the views and registers for RequestUpdatedEvent posts.
 * onResume attaches a messenger listener whose callbacks each go through a small private method to
 * the list view, and onPause detaches that listener again. Clear deletes every stored subscribe
 * request and reloads the list, while Cancel or Close finishes the fragment.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomSubscribeRequest;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.view.mm.MMSystemNotificationRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.proguard.RequestUpdatedEvent;
import us.zoom.videomeetings.R;

public class ContactRequestsFragment extends ZMDialogFragment implements View.OnClickListener {
   /**
    * Created on the first onResume and reused afterwards, so onPause removes the same instance
    * that onResume adds; it stays null until the first resume.
    */
   @Nullable
   private ZoomMessengerUI.IZoomMessengerUIListener messengerListener;
   private MMSystemNotificationRecyclerView notificationListView;

   public ContactRequestsFragment() {
   }

   /**
    * Hosts this fragment in a SimpleActivity with an empty argument bundle; requestCode is passed
    * straight through to SimpleActivity.startFromActivity.
    */
   public static void start(@NonNull ZMActivity activity, int requestCode) {
      Bundle args = new Bundle();
      SimpleActivity.startFromActivity(activity, ContactRequestsFragment.class.getName(), args, requestCode, 3, false, 1);
   }

   /**
    * Does nothing when no messenger is available; otherwise it removes all stored requests and
    * then reloads the list so the deletions show.
    */
   private void clearRequests() {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger != null) {
         // Indices are gathered in a first pass, so the loop that reads getSubscribeRequestCount
         // and getSubscribeRequestAt finishes before any request is deleted; null entries are
         // skipped.
         ArrayList<Integer> list = new ArrayList();

         for (int i = 0; i < zoomMessenger.getSubscribeRequestCount(); ++i) {
            ZoomSubscribeRequest subscribeRequest = zoomMessenger.getSubscribeRequestAt(i);
            if (subscribeRequest != null) {
               list.add(subscribeRequest.getRequestIndex());
            }
         }

         for (Integer requestIndex : list) {
            zoomMessenger.deleteSubscribeRequest(requestIndex);
         }

         this.notificationListView.reloadAllItems();
      }
   }

   /**
    * These forwarders are called from the messenger listener and all use notificationListView,
    * which only exists once onCreateView has run.
    */
   private void refreshList() {
      this.notificationListView.onIndicateBuddyListUpdated();
   }

   private void onIndicateInfoUpdated(String jid) {
      this.notificationListView.onIndicateInfoUpdatedWithJID(jid);
   }

   private void refreshRequests() {
      this.notificationListView.refreshSubscribeRequests();
   }

   private void onSubscribeRequestUpdated(String jid) {
      this.notificationListView.onNotifySubscribeRequestUpdated(jid);
   }

   private void onSubscriptionReceivedByEmail(IMProtos.SubscriptionReceivedParam param) {
      this.notificationListView.onSubscribeRequestUpdatedByEmail(param);
   }

   private void onGroupAction2(int groupAction, GroupAction action, String fromJid) {
      this.notificationListView.onGroupAction(groupAction, action, fromJid);
   }

   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.zm_contact_requests, container, false);
      view.findViewById(R.id.btnCancel).setOnClickListener(this);
      view.findViewById(R.id.btnClear).setOnClickListener(this);
      view.findViewById(R.id.btnClose).setOnClickListener(this);
      // Bound here and used by every forwarding method and by both reloads.
      this.notificationListView = (MMSystemNotificationRecyclerView) view.findViewById(R.id.systemNotificationListView);
      // panelNoItemMsg is what shows when the list has no items.
      this.notificationListView.setEmptyView(view.findViewById(R.id.panelNoItemMsg));
      this.notificationListView.setParentFragment(this);
      // On tablets the title bar turns white with primary-colored text, and Close replaces Cancel;
      // both buttons dismiss the fragment the same way.
      if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
         view.findViewById(R.id.panelTitleBar).setBackgroundColor(this.getResources().getColor(R.color.zm_white));
         ((TextView) view.findViewById(R.id.txtTitle)).setTextColor(this.getResources().getColor(R.color.zm_v2_txt_primary));
         ((Button) view.findViewById(R.id.btnClear)).setTextColor(this.getResources().getColor(R.color.zm_v2_txt_primary));
         view.findViewById(R.id.btnClose).setVisibility(View.VISIBLE);
         view.findViewById(R.id.btnCancel).setVisibility(View.GONE);
      }

      // Paired with unregister in onDestroyView, so events reach onRequestUpdated only while the
      // view exists; they are delivered on the main thread.
      EventBus.getDefault().register(this);
      return view;
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onRequestUpdated(RequestUpdatedEvent event) {
      // Null events are ignored.
      if (event != null) {
         this.notificationListView.onRequestUpdated(event);
      }
   }

   /**
    * Cancel and Close both dismiss, Clear deletes all requests, and any other id is ignored.
    */
   public void onClick(@NonNull View v) {
      if (v.getId() != R.id.btnCancel && v.getId() != R.id.btnClose) {
         if (v.getId() == R.id.btnClear) {
            this.clearRequests();
         }
      } else {
         this.dismiss();
      }

   }

   public void onPause() {
      super.onPause();
      // Paired with addListener in onResume, so messenger callbacks only arrive while the fragment
      // is resumed.
      ZoomMessengerUI.getInstance().removeListener(this.messengerListener);
   }

   public void onResume() {
      super.onResume();
      if (this.messengerListener == null) {
         // New, accepted and denied requests, whether direct or by email, and buddy removal all
         // trigger a full refreshSubscribeRequests; single-item update callbacks are handed to the
         // list's targeted update methods.
         this.messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
            public void onNotifySubscribeRequestUpdated(String reqId) {
               ContactRequestsFragment.this.onSubscribeRequestUpdated(reqId);
            }

            public boolean onNotifySubscribeRequest(String reqId, String message) {
               ContactRequestsFragment.this.refreshRequests();
               return true;
            }

            public boolean onNotifySubscriptionAccepted(String reqId) {
               ContactRequestsFragment.this.refreshRequests();
               return true;
            }

            public boolean onNotifySubscriptionDenied(String reqId) {
               ContactRequestsFragment.this.refreshRequests();
               return true;
            }

            public void Notify_SubscribeRequestUpdatedByEmail(IMProtos.SubscriptionReceivedParam param) {
               ContactRequestsFragment.this.onSubscriptionReceivedByEmail(param);
            }

            public boolean Notify_SubscriptionAcceptedByEmail(IMProtos.SubscriptionReceivedParam param) {
               ContactRequestsFragment.this.refreshRequests();
               return true;
            }

            public boolean Notify_SubscriptionDeniedByEmail(IMProtos.SubscriptionReceivedParam param) {
               ContactRequestsFragment.this.refreshRequests();
               return true;
            }

            public void onIndicateInfoUpdatedWithJID(String buddyJID) {
               ContactRequestsFragment.this.onIndicateInfoUpdated(buddyJID);
            }

            public void onIndicateBuddyListUpdated() {
               ContactRequestsFragment.this.refreshList();
            }

            public void onRemoveBuddy(String buddyJid, int rcResult) {
               ContactRequestsFragment.this.refreshRequests();
            }

            public void onGroupAction(int groupAction, GroupAction action, String fromJid) {
               ContactRequestsFragment.this.onGroupAction2(groupAction, action, fromJid);
            }
         };
      }

      ZoomMessengerUI.getInstance().addListener(this.messengerListener);
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger != null) {
         // The contact-request session notification is cancelled only when unread requests exist,
         // but the list is reloaded on every resume.
         if (zoomMessenger.getUnreadRequestCount() > 0) {
            NotificationMgr.cancelSessionNotification(this.getActivity(), zoomMessenger.getContactRequestsSessionID());
         }

         this.notificationListView.reloadAllItems();
      }
   }

   public void onDestroyView() {
      EventBus.getDefault().unregister(this);
      super.onDestroyView();
   }

   /**
    * Finishes the hosting screen through finishFragment(true); Cancel and Close both end up here.
    */
   public void dismiss() {
      this.finishFragment(true);
   }
}

/*
 * Models one shared-line user row that groups the calls on that user's line, and binds it to a row
 * with presence, status text and a quick-dial button. The item keeps only the user's id and jid,
 * and fetches the SIP user record from SharedLineManager each time it needs it, so number and
 * presence follow that manager's current data. Each child-list mutator below reruns a pass that
 * marks the final call item as last. The holder fills the row in one of three ways: a "my notes"
 * row built from the signed-in user's name, presence and current call, a name-only row, or a buddy
 * row looked up by jid.
 */
package com.belrozo.videobox.view.sip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.SipRegResult;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SharedLineManager;
import com.belrozo.videobox.sip.server.SipUserInfo;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

public final class SharedLineUserItem extends SharedLineGroupItem {
   private String id;
   private String jid;
   private boolean isMyNotes;
   private boolean nameOnly;

   /**
    * Only id and jid are copied, and the SipUserInfo object itself is not kept.
    */
   public SharedLineUserItem(@NonNull SipUserInfo sipUser, boolean isMyNotes, boolean nameOnly) {
      this.id = sipUser.getId();
      this.jid = sipUser.getJid();
      this.isMyNotes = isMyNotes;
      this.nameOnly = nameOnly;
   }

   private static BaseRecyclerViewAdapter.BaseViewHolder createViewHolder(ViewGroup parent, AbstractSharedLineItem.OnItemClickListener listener) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_user_item, parent, false);
      return new SharedLineUserItem.SharedLineUserViewHolder(view, listener);
   }

   @Override
   public final void bindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder) {
      if (holder instanceof SharedLineUserItem.SharedLineUserViewHolder) {
         ((SharedLineUserItem.SharedLineUserViewHolder)holder).bind(this);
      }

   }

   @Override
   public final boolean equals(@Nullable Object other) {
      // Equality looks at the id alone, so two items for the same user but with different flags or
      // calls compare equal.
      if (other instanceof SharedLineUserItem && us.zoom.androidlib.utils.ZmStringUtils.isSameStringForNotAllowNull(this.id, ((SharedLineUserItem)other).id)) {
         return true;
      } else {
         return false;
      }
   }

   public final String getId() {
      return this.id;
   }

   @Override
   @Nullable
   public final String getKey() {
      return this.id;
   }

   public final String getJid() {
      return this.jid;
   }

   @Nullable
   public final String getNumber() {
      // This goes through getSipUser, so it returns null once the manager has no record for this
      // id.
      SipUserInfo sipUser = this.getSipUser();
      return sipUser == null ? null : sipUser.getUserName();
   }

   @Nullable
   public final SipUserInfo getSipUser() {
      return SharedLineManager.getInstance().getSipUserInfo(this.id);
   }

   @Nullable
   private String getSipDisplayName() {
      SipUserInfo sipUser = this.getSipUser();
      return sipUser == null ? null : sipUser.getExtension();
   }

   @Override
   public final int getItemType() {
      return SharedLineItemType.ITEM_SHARED_LINE_USER.ordinal();
   }

   private boolean isMyNotes() {
      return this.isMyNotes;
   }

   @Override
   public final void setCount(int count) {
      super.setCount(count);
      // Each mutator reruns updateLastFlags after the parent changes the list, so the flag stays
      // correct after count changes, list replacements and single-slot writes.
      this.updateLastFlags();
   }

   public final void setItems(@Nullable SharedLineCallItem item) {
      super.setItems(item);
      this.updateLastFlags();
   }

   private void setItem(int index, @Nullable SharedLineCallItem item) {
      super.setItem(index, item);
      this.updateLastFlags();
   }

   @Override
   public final void setItem(int index, @Nullable AbstractSharedLineItem item) {
      // The item must be a SharedLineCallItem or null, because any other subtype makes this cast
      // throw ClassCastException.
      super.setItem(index, (SharedLineCallItem)item);
      this.updateLastFlags();
   }

   @Override
   public final void setItems(@Nullable AbstractSharedLineItem item) {
      // This delegates to the typed overload, which refreshes the last flags.
      this.setItems((SharedLineCallItem)item);
   }

   // only the last call item of the line is flagged as last
   private void updateLastFlags() {
      // For example, with three call items, indices 0 and 1 get false and index 2 gets true, while
      // a null or empty list is left untouched.
      if (this.items != null && this.items.size() > 0) {
         int size = this.items.size();

         for(int i = 0; i < size; ++i) {
            SharedLineCallItem callItem = this.items.get(i);
            if (i == size - 1) {
               callItem.setLast(true);
            } else {
               callItem.setLast(false);
            }
         }
      }

   }

   public static final class SharedLineUserViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
      private View bottomDivider;
      private ImageButton dialButton;
      private TextView nameView;
      private PresenceStateView presenceView;
      private TextView statusView;

      public SharedLineUserViewHolder(View view, final AbstractSharedLineItem.OnItemClickListener listener) {
         super(view);
         // Row taps and dial-button taps go to the same listener, which tells them apart by the
         // clicked view.
         View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
               if (listener != null) {
                  listener.onItemClick(clickedView, SharedLineUserViewHolder.this.getAdapterPosition());
               }

            }
         };
         view.setOnClickListener(clickListener);
         this.presenceView = (PresenceStateView)view.findViewById(R.id.presenceStateView);
         this.presenceView.reset();
         this.nameView = (TextView)view.findViewById(R.id.tv_user_name);
         this.statusView = (TextView)view.findViewById(R.id.tv_user_status);
         this.dialButton = (ImageButton)view.findViewById(R.id.iv_fast_dial);
         this.dialButton.setOnClickListener(clickListener);
         this.bottomDivider = view.findViewById(R.id.bottom_divider);
      }

      public final void bind(SharedLineUserItem item) {
         this.itemView.getContext();
         byte statusVisibility;
         // Presence and status are GONE only for a name-only row that is not "my notes", and
         // VISIBLE otherwise.
         if (item.nameOnly && !item.isMyNotes) {
            statusVisibility = 8;
         } else {
            statusVisibility = 0;
         }

         this.presenceView.setVisibility(statusVisibility);
         this.statusView.setVisibility(statusVisibility);
         byte dialVisibility;
         // The dial button shows only on a row that is neither name-only nor "my notes".
         if (!item.nameOnly && !item.isMyNotes) {
            dialVisibility = 0;
         } else {
            dialVisibility = 8;
         }

         this.dialButton.setVisibility(dialVisibility);
         int dividerVisibility;
         // The bottom divider is drawn only when the user has no call items and is GONE when calls
         // follow below it.
         if (ZmCollectionsUtils.isCollectionEmpty(item.getItems())) {
            dividerVisibility = 0;
         } else {
            dividerVisibility = 8;
         }

         this.bottomDivider.setVisibility(dividerVisibility);
         String displayName = item.getNumber();
         String myName;
         if (item.isMyNotes) {
            myName = PTApp.getInstance().getMyName();
            TextView nameView = this.nameView;
            android.content.Context context = this.itemView.getContext();
            String noteOwnerName;
            // When the signed-in name is empty or null, the SIP user name from getNumber is used
            // instead.
            if (us.zoom.androidlib.utils.ZmStringUtils.isEmptyOrNull(myName)) {
               noteOwnerName = displayName;
            } else {
               noteOwnerName = myName;
            }

            nameView.setText(context.getString(R.string.zm_mm_msg_my_notes_65147, new Object[]{noteOwnerName}));
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            // Without a messenger, presence comes from the SIP registration result. With one, it
            // comes from the own buddy entry, or failing that from the messenger's own presence
            // values.
            if (zoomMessenger == null) {
               this.setPresence(SharedLineManager.getInstance().getRegResult());
            } else {
               ZoomBuddy myself = zoomMessenger.getMyself();
               if (myself != null) {
                  this.presenceView.setState(IMAddrBookItem.fromZoomBuddy(myself));
               } else {
                  this.presenceView.setPresence(zoomMessenger.getMyPresence(), zoomMessenger.getMyPresenceStatus());
               }
            }

            CmmSIPCallItem callItem = CmmSIPCallManager.getInstance().getCurrentCallItem();
            if (callItem != null) {
               String statusText;
               PhoneProtos.CmmSIPCallEmergencyInfo emergencyInfo;
               // Safety-team call types 1 and 2 use the emergency text, showing the call's display
               // name for an in-line call and the emergency number otherwise. All other calls use
               // the on-call text with the display name.
               if ((emergencyInfo = callItem.getEmergencyInfo()) != null
                  && (emergencyInfo.getEmSafetyTeamCallType() == 1 || emergencyInfo.getEmSafetyTeamCallType() == 2)) {
                  if (callItem.isInLineCall()) {
                     statusText = this.itemView.getContext().getString(R.string.zm_sip_emergency_info_in_line_131441, new Object[]{CmmSIPCallManager.getInstance().getDisplayName(callItem)});
                  } else {
                     statusText = this.itemView.getContext().getString(R.string.zm_sip_emergency_info_in_line_131441, new Object[]{emergencyInfo.getEmNumber()});
                  }
               } else {
                  statusText = this.itemView
                     .getContext()
                     .getString(R.string.zm_sip_sla_on_call_82852, new Object[]{CmmSIPCallManager.getInstance().getDisplayName(callItem)});
               }

               this.statusView.setText(statusText);
            } else {
               // This is read after the presence view was set above, so the device-type text
               // matches the presence just shown.
               this.statusView.setText(this.presenceView.getTxtDeviceTypeText());
            }
         } else {
            if (item.nameOnly) {
               // A name-only row shows the SIP number and stops here, since its presence and
               // status views are already GONE.
               this.nameView.setText(displayName);
               return;
            }

            IMAddrBookItem buddy;
            if (item.getJid() == null) {
               buddy = null;
            } else {
               buddy = ZMBuddySyncInstance.getInsatance().getBuddyByJid(item.getJid());
            }

            if (buddy == null) {
               if (item.getSipUser() != null) {
                  // A null result makes setPresence use presence 0, and this happens only when a
                  // SIP user record exists.
                  this.setPresence((SipRegResult)null);
               }
            } else {
               this.presenceView.setState(buddy);
               // A non-empty screen name replaces the number, otherwise the number from getNumber
               // stays.
               if (!ZmStringUtils.isEmptyOrNull(buddy.getScreenName())) {
                  displayName = buddy.getScreenName();
               }
            }

            this.nameView.setText(displayName);
            this.statusView.setText(this.presenceView.getTxtDeviceTypeText());
         }

      }

      private void setPresence(SipRegResult regResult) {
         byte presence;
         // Only registration status 6 maps to presence 3, while a null result or any other status
         // gives 0. The second argument is always 0.
         if (regResult != null && regResult.getRegStatus() == 6) {
            presence = 3;
         } else {
            presence = 0;
         }

         this.presenceView.setPresence(presence, 0);
      }
   }
}

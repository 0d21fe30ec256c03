/*
 * Adapts the list of in-call panel actions to RecyclerView rows. Each item's action picks one of
 * three custom FrameLayout views, which bind themselves from the item. The adapter then sets the
 * view's enabled state and forwards clicks to the shared listener. Item ids are the actions and
 * stable ids are on, so refreshes keep each action tied to its view.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;

public final class SipInCallPanelAdapter extends BaseRecyclerViewAdapter<SipInCallPanelView.PanelItem> {
   /**
    * getItemViewType returns these values, and the create and bind methods compare against the
    * same numbers as plain literals, so all of them must stay in step.
    */
   public static final int TYPE_ITEM = 0;
   public static final int TYPE_MUTE = 2;
   public static final int TYPE_RECORD = 1;

   public SipInCallPanelAdapter(Context context) {
      super(context);
      // getItemId supplies the stable ids from the action, so each action should appear only once
      // in the list.
      this.setHasStableIds(true);
   }

   @NonNull
   private BaseViewHolder createItemView(int viewType) {
      FrameLayout itemView;
      if (viewType == 1) {
         itemView = new SipInCallPanelRecordView(this.mContext);
      } else if (viewType == 2) {
         itemView = new SipInCallPanelMuteView(this.mContext);
      } else {
         itemView = new SipInCallPanelItemView(this.mContext);
      }

      return new BaseViewHolder(itemView);
   }

   private void bindItem(@NonNull final BaseViewHolder holder, int position) {
      SipInCallPanelView.PanelItem item = (SipInCallPanelView.PanelItem)this.mData.get(position);
      int viewType = holder.getItemViewType();
      if (viewType == 1) {
         ((SipInCallPanelRecordView)holder.itemView).bind(item);
      } else if (viewType == 2) {
         ((SipInCallPanelMuteView)holder.itemView).bind(item);
      } else {
         ((SipInCallPanelItemView)holder.itemView).bind(item);
      }

      View itemView = holder.itemView;
      boolean enabled;
      if (!item.isEnabled() && item.isDisable()) {
         enabled = false;
      } else {
         enabled = true;
      }

      itemView.setEnabled(enabled);
      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            if (SipInCallPanelAdapter.this.mListener != null) {
               SipInCallPanelAdapter.this.mListener.onItemClick(view, holder.getAdapterPosition());
            }

         }
      });
   }

   @Nullable
   public final SipInCallPanelView.PanelItem findByAction(int action) {
      // Null or empty data gives null. Otherwise the first item with a matching action wins, and
      // the result is null if none matches.
      if (this.mData != null && this.mData.size() != 0) {
         SipInCallPanelView.PanelItem found = null;
         Iterator iterator = this.mData.iterator();

         while(iterator.hasNext()) {
            SipInCallPanelView.PanelItem candidate = (SipInCallPanelView.PanelItem)iterator.next();
            if (candidate.getAction() == action) {
               found = candidate;
               break;
            }
         }

         return found;
      } else {
         return null;
      }
   }

   @Override
   public final long getItemId(int position) {
      SipInCallPanelView.PanelItem item = (SipInCallPanelView.PanelItem)this.getItem(position);
      // The id is -1 when getItem yields null for the position.
      return item != null ? (long)item.getAction() : -1L;
   }

   public final int getItemViewType(int position) {
      SipInCallPanelView.PanelItem item = (SipInCallPanelView.PanelItem)this.mData.get(position);
      // A null item falls back to the plain item view. Action 6 selects the record view, action 0
      // the mute view, and every other action the plain item view.
      if (item == null) {
         return 0;
      } else if (item.getAction() == 6) {
         return 1;
      } else {
         return item.getAction() == 0 ? 2 : 0;
      }
   }

   public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      final BaseViewHolder baseHolder = (BaseViewHolder)holder;
      SipInCallPanelView.PanelItem item = (SipInCallPanelView.PanelItem)this.mData.get(position);
      // The casts below rely on onCreateViewHolder having built the view class for this same view
      // type, and a mismatch throws ClassCastException.
      int viewType = baseHolder.getItemViewType();
      if (viewType == 1) {
         ((SipInCallPanelRecordView)baseHolder.itemView).bind(item);
      } else if (viewType == 2) {
         ((SipInCallPanelMuteView)baseHolder.itemView).bind(item);
      } else {
         ((SipInCallPanelItemView)baseHolder.itemView).bind(item);
      }

      View itemView = baseHolder.itemView;
      boolean enabled;
      // A view is disabled only when isEnabled is false and isDisable is true. Any other pair, for
      // example both false, leaves it enabled.
      if (!item.isEnabled() && item.isDisable()) {
         enabled = false;
      } else {
         enabled = true;
      }

      itemView.setEnabled(enabled);
      // A new listener replaces the old one on each bind and reads the adapter position at click
      // time, so it stays correct after items move.
      baseHolder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            if (SipInCallPanelAdapter.this.mListener != null) {
               SipInCallPanelAdapter.this.mListener.onItemClick(view, baseHolder.getAdapterPosition());
            }

         }
      });
   }

   @Override
   @NonNull
   public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      FrameLayout itemView;
      // The parent is not used here, and every view is built with the adapter's own context.
      if (viewType == 1) {
         itemView = new SipInCallPanelRecordView(this.mContext);
      } else if (viewType == 2) {
         itemView = new SipInCallPanelMuteView(this.mContext);
      } else {
         itemView = new SipInCallPanelItemView(this.mContext);
      }

      return new BaseViewHolder(itemView);
   }
}

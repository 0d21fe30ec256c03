/*
 * Represents one parked call as a row in the shared-line list and binds it to a row view. The item
 * holds the park parameters, takes its key from the park id and reports the parked-call enum
 * ordinal as its view type. Its holder sends taps on the row and on the status icon to one
 * listener together with the current adapter position. On bind it fills the peer name and location
 * number and starts a running duration counter.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

public final class ParkedCallItem extends AbstractSharedLineItem {
   /**
    * This may be null, in which case getKey returns null and binding leaves the row as it was.
    */
   private CmmCallParkParamBean parkParam;

   public ParkedCallItem(CmmCallParkParamBean parkParam) {
      this.parkParam = parkParam;
   }

   /**
    * The holder built here is the only type bindViewHolder accepts, and any other holder is
    * ignored there.
    */
   private static BaseRecyclerViewAdapter.BaseViewHolder createViewHolder(ViewGroup parent, AbstractSharedLineItem.OnItemClickListener listener) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_parked_call_item, parent, false);
      return new ParkedCallItem.ParkedCallViewHolder(view, listener);
   }

   @Override
   public final void bindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder) {
      if (holder instanceof ParkedCallItem.ParkedCallViewHolder) {
         ((ParkedCallItem.ParkedCallViewHolder)holder).bindData(this);
      }

   }

   public final CmmCallParkParamBean getParkParam() {
      return this.parkParam;
   }

   @Override
   public final int getItemType() {
      // The value follows the declaration order of SharedLineItemType, so reordering that enum
      // changes the view type reported here.
      return SharedLineItemType.ITEM_PARKED_CALL.ordinal();
   }

   @Override
   @Nullable
   public final String getKey() {
      CmmCallParkParamBean param = this.parkParam;
      return param != null ? param.getId() : null;
   }

   public static final class ParkedCallViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
      private View bottomDivider;
      private Chronometer durationView;
      private TextView dividerView;
      private TextView locNumView;
      private TextView peerNameView;
      private ImageView statusIconView;

      public ParkedCallViewHolder(View view, final AbstractSharedLineItem.OnItemClickListener listener) {
         super(view);
         // The position is read when the tap happens, not when the holder is built, so a moved or
         // recycled row reports where it is now. During layout changes that can be
         // RecyclerView.NO_POSITION.
         View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
               if (listener != null) {
                  listener.onItemClick(clickedView, ParkedCallViewHolder.this.getAdapterPosition());
               }

            }
         };
         view.setOnClickListener(clickListener);
         this.peerNameView = (TextView)view.findViewById(R.id.tv_caller_user_name);
         this.locNumView = (TextView)view.findViewById(R.id.tv_loc_num);
         this.dividerView = (TextView)view.findViewById(R.id.tv_divider);
         this.durationView = (Chronometer)view.findViewById(R.id.tv_duration);
         this.statusIconView = (ImageView)view.findViewById(R.id.iv_call_status);
         this.statusIconView.setOnClickListener(clickListener);
         this.bottomDivider = view.findViewById(R.id.bottom_divider);
      }

      private void bindData(ParkedCallItem item) {
         if (item == null) {
            return;
         }

         Context context = this.itemView.getContext();
         if (context == null) {
            return;
         }

         CmmCallParkParamBean bean = item.getParkParam();
         if (bean == null) {
            return;
         }

         this.peerNameView.setText(bean.getDisplayPeerName());
         TextView textView = this.peerNameView;
         // The description is derived from the text just set, so the two calls must stay in this
         // order.
         textView.setContentDescription(ViewTextHelper.getContentDescription(textView));
         if (bean.getLocNum() != null) {
            this.locNumView.setText(context.getString(R.string.zm_sip_park_loc_num_131324, new Object[]{bean.getLocNum()}));
            textView = this.locNumView;
            // digits are joined with commas so that screen readers spell the number out
            String description = context.getString(R.string.zm_sip_park_loc_num_131324, new Object[]{ZmStringUtils.digitJoin(bean.getLocNum().split(""), ",")});
            textView.setContentDescription(description);
         } else {
            // Both are cleared because a recycled holder may still show the previous call's
            // location number.
            this.locNumView.setText("");
            this.locNumView.setContentDescription(null);
         }

         // The chronometer is stopped before its base changes and then started again, so a
         // recycled holder always ends up running from this call's base.
         this.durationView.stop();
         // the chronometer counts from the moment the call was parked
         long now = System.currentTimeMillis();
         // getBeginTime is compared with wall-clock time, so it must be in epoch milliseconds, and
         // the elapsed park time is moved onto the elapsedRealtime clock the chronometer uses. For
         // example, a call parked 90,000 ms ago gets a base 90,000 ms before the current
         // elapsedRealtime, so the display starts at 01:30.
         long base = SystemClock.elapsedRealtime() - (now - bean.getBeginTime());
         this.durationView.setBase(base);
         this.durationView.start();
      }
   }
}

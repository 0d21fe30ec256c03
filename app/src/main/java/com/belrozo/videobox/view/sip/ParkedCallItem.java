/*
 * Represents one parked call as a row in a shared-line recycler list and binds it into a row view.
 * The static factory inflates the parked-call layout and wraps it in a ParkedCallViewHolder that
 * carries the click listener. The adapter then calls bindViewHolder, which hands the item to the
 * holder's bindParkedCall. Binding reads everything from the CmmCallParkParamBean: peer name and
 * attest icon, location number text, a running duration chronometer, and an avatar with presence
 * taken from the phone search cache. Clicks on the row or on the status icon report the adapter
 * position to the listener.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;

import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

public class ParkedCallItem extends AbstractSharedLineItem {
    /**
     * Source of all row data and of the item id; may be null, in which case getItemId returns null
     * and binding stops before touching any view.
     */
    private CmmCallParkParamBean parkParam;

    public ParkedCallItem(CmmCallParkParamBean parkParam) {
        super();
        this.parkParam = parkParam;
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView adds the row view to the parent
     * itself.
     */
    public static BaseRecyclerViewAdapter.BaseViewHolder createViewHolder(
        ViewGroup parent,
        final OnItemActionListener listener
    ) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(
                                      R.layout.zm_shared_line_parked_call_item,
                                      parent,
                                      false
                                  );
        return new ParkedCallViewHolder(view, listener);
    }

    @Override
    public int getViewType() {
        AbstractSharedLineItem.SharedLineItemType type = AbstractSharedLineItem.SharedLineItemType.ITEM_PARKED_CALL;
        // Fixed view type 2, distinct from the 3 and 4 returned by the monitor agent and monitor
        // call items, so RecyclerView never hands one kind of row another kind's holder.
        return 2;
    }

    @Override
    public void bindViewHolder(
        BaseRecyclerViewAdapter.BaseViewHolder viewHolder,
        @Nullable List<Object> payloads
    ) {
        // A holder of any other type is ignored, so a mismatched view type leaves the row unbound
        // instead of throwing.
        if (viewHolder instanceof ParkedCallViewHolder) {
            ((ParkedCallViewHolder) viewHolder).bindParkedCall(this);
        }
    }

    @Override
    @Nullable
    public String getItemId() {
        return parkParam != null ? parkParam.getId() : null;
    }

    public CmmCallParkParamBean getParkParam() {
        return parkParam;
    }

    public static class ParkedCallViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        private TextView callerNameView;
        private TextView locNumView;
        private TextView dividerView;
        private Chronometer durationView;
        private ImageView callStatusView;
        private AvatarView avatarView;
        private PresenceStateView presenceView;

        public ParkedCallViewHolder(View itemView, @Nullable OnItemActionListener listener) {
            super(itemView);
            // One listener serves both the row and the status icon. It reads getAdapterPosition at
            // click time, so the position stays current after rows move; a null listener makes
            // clicks do nothing.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, getAdapterPosition());
                    }
                }
            };
            // 绑定点击事件
            itemView.setOnClickListener(clickListener);
            // 找到UI控件
            this.callerNameView = itemView.findViewById(R.id.tv_caller_user_name);
            this.locNumView = itemView.findViewById(R.id.tv_loc_num);
            this.dividerView = itemView.findViewById(R.id.tv_divider);
            this.durationView = itemView.findViewById(R.id.tv_duration);
            this.callStatusView = itemView.findViewById(R.id.iv_call_status);
            this.callStatusView.setOnClickListener(clickListener);
            this.avatarView = itemView.findViewById(R.id.avatarView);
            this.presenceView = itemView.findViewById(R.id.presenceStateView);
        }

        /**
         * Each early return below leaves the views as the previous binding of this recycled holder
         * left them.
         */
        private void bindParkedCall(ParkedCallItem parkedItem) {
            if (parkedItem == null) {
                return;
            }
            Context context = itemView.getContext();
            if (context == null) {
                return;
            }
            // 设置数据绑定
            CmmCallParkParamBean parkParam = parkedItem.getParkParam();
            if (parkParam == null) {
                return;
            }
            this.callerNameView.setText(parkParam.getDisplayPeerName());
            // Built from the text just set, so it must follow setText for the spoken description
            // to match the peer name.
            callerNameView.setContentDescription(SipAccessibilityHelper.spellDigitsOfView(callerNameView));
            // attest icon
            if (AttestLevelHelper.shouldShowAttestIcon(parkParam.getPeerNumber(),
                    parkParam.getAttestLevel(),
                    0)) {
                AttestLevelHelper.showAttestIcon(context,
                        callerNameView,
                        R.dimen.zm_padding_normal);
            } else {
                // Cleared so a recycled row does not keep another call's attest icon.
                callerNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
            // location code
            if (parkParam.getLocNum() != null) {
                this.locNumView.setText(
                    context.getString(
                        R.string.zm_sip_park_loc_num_131324,
                        parkParam.getLocNum()
                    )
                );
                // Splitting on the empty string gives one element per character, so "123" becomes
                // "1", "2", "3"; digitJoin joins them with "," for the accessibility text while
                // the visible text keeps the plain number.
                this.locNumView.setContentDescription(
                    context.getString(
                        R.string.zm_sip_park_loc_num_131324,
                        ZmStringUtils.digitJoin(parkParam.getLocNum().split(""), ",")
                    )
                );
            } else {
                // Cleared explicitly because holders are recycled; otherwise the row would keep a
                // previous call's location number.
                this.locNumView.setText("");
                this.locNumView.setContentDescription(null);
            }
            // call duration
            durationView.stop();
            long startTime = parkParam.getBeginTime();
            // Moves the wall-clock begin time, in milliseconds, into the elapsedRealtime timebase
            // that Chronometer counts from. With currentTimeMillis 100000, beginTime 40000 and
            // elapsedRealtime 500000, base is 440000, so the chronometer shows 01:00 at once.
            long base = SystemClock.elapsedRealtime() - (System.currentTimeMillis() - startTime);
            durationView.setBase(base);
            // Restarted only after setBase; the stop above keeps a recycled row from ticking on
            // its old base while it is rebound.
            durationView.start();
            // update avatar
            IMAddrBookItem imAddrBookItem = PhoneSearchHelper.getInstance()
                .getIMAddrBookItemFromCache(parkParam.getPeerNumber());
            // Avatar and presence come from the cache keyed by peer number; a peer not in the
            // cache gets the default avatar and a hidden presence view.
            if (imAddrBookItem != null) {
                avatarView.show(imAddrBookItem.getAvatarParamsBuilder());
                ((LinearLayout)presenceView).setVisibility(View.VISIBLE);
                // Presence is set from the whole address-book item, and compact style is applied
                // again after each state change.
                presenceView.setState(imAddrBookItem);
                presenceView.applyCompactStyle();
            } else {
                avatarView.show(
                        new AvatarView.AvatarParamsBuilder()
                                .setResource(R.drawable.zm_no_avatar, null)
                );
                ((LinearLayout)presenceView).setVisibility(View.GONE);
            }
        }
    }
}

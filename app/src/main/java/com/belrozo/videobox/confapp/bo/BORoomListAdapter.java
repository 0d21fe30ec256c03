/*
 * Binds a list of BORoomItem rows to a RecyclerView. Each row shows the room's meeting name, a
 * check icon and gray background when selected, and a content description for screen readers.
 * setBOObjectList replaces the whole list and redraws every row. Row clicks are forwarded by
 * position to the single OnItemClickListener. When constructed with stable ids enabled, each row's
 * id is its item's hashCode, so the id follows the BOObject rather than the position.
 */
package com.belrozo.videobox.confapp.bo;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.VideoBoxApplication;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

public class BORoomListAdapter extends RecyclerView.Adapter<BORoomListAdapter.BORoomViewHolder> {

    @NonNull
    private List<BORoomItem> mBOObjectList = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;

    /**
     * getItemId uses item hashes only when this is true. RecyclerView consults item ids only if
     * setHasStableIds(true) is also called, as the fragment does.
     */
    private final boolean mEnableStableIds;

    public BORoomListAdapter(boolean enableStableIds) {
        mEnableStableIds = enableStableIds;
    }

    @NonNull
    @Override
    public BORoomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        return new BORoomViewHolder(layoutInflater.inflate(R.layout.zm_bo_room_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BORoomViewHolder boRoomViewHolder, int i) {
        boRoomViewHolder.bind(i);
    }

    /**
     * Falls back to the default id when stable ids are off or the position is outside the list.
     * Otherwise the int hash is widened to a long.
     */
    @Override
    public long getItemId(int position) {
        if (mEnableStableIds) {
            Object data = getDataAtPosition(position);
            if (data == null) {
                return super.getItemId(position);
            }
            if (data instanceof BORoomItem) {
                return ((BORoomItem) data).hashCode();
            }
        }
        return super.getItemId(position);
    }

    @Nullable
    public Object getDataAtPosition(int position) {
        if (position < 0
                || position >= mBOObjectList.size()) {
            return null;
        }
        return mBOObjectList.get(position);
    }

    public void setBOObjectList(@NonNull List<BORoomItem> boMeetingList) {
        // Keeps the caller's list instance without copying it, so later changes to that list
        // appear on the next bind.
        this.mBOObjectList = boMeetingList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mBOObjectList.size();
    }

    public class BORoomViewHolder extends RecyclerView.ViewHolder {

        final TextView txtRoomName;

        @Nullable
        final ImageView mCheckedIcon;

        @Nullable
        final LinearLayout mItemLinear;

        public BORoomViewHolder(View itemView) {
            super(itemView);
            txtRoomName = itemView.findViewById(R.id.txBoName);
            mCheckedIcon = itemView.findViewById(R.id.imUserSelect);
            mItemLinear = itemView.findViewById(R.id.zmBoRoomView);
        }

        /**
         * Rows with a null item or BOObject are left as their recycled view last showed them. The
         * click listener captures the position passed here, which is the value onItemClick
         * receives.
         */
        public void bind(final int position) {
            BORoomItem boRoomItem = mBOObjectList.get(position);
            if (boRoomItem == null) {
                return;
            }
            BOObject boObject = boRoomItem.getBoObject();
            if (boObject == null) {
                return;
            }
            String meetingName = boObject.getMeetingName();
            txtRoomName.setText(meetingName);

            if (mCheckedIcon != null) {
                // GONE rather than INVISIBLE, so an unselected row reserves no space for the icon.
                mCheckedIcon.setVisibility(boRoomItem.isSelect() ? View.VISIBLE : View.GONE);
            }

            if (mItemLinear != null) {
                if (boRoomItem.isSelect()) {
                    mItemLinear.setBackgroundResource(R.drawable.zm_search_bar_gray_bg);
                } else {
                    mItemLinear.setBackground(null);
                }
            }

            if (itemView != null) {
                // Strings are read from the application instance, cast to ContextWrapper, rather
                // than from the item view's context.
                Context context = VideoBoxApplication.getNonNullInstance();
                String selectStatus = boRoomItem.isSelect()
                        ? ((ContextWrapper) context).getString(R.string.zm_accessibility_icon_item_selected_19247)
                        : ((ContextWrapper) context).getString(R.string.zm_accessibility_icon_item_unselected_151495);
                itemView.setContentDescription(meetingName + " " + selectStatus);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, position);
                        }
                    }
                });
            }
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}

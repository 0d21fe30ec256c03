/*
 * Shows the video filter choices held by the ZmVideoFilterMgr singleton as rows in a RecyclerView.
 * The adapter keeps no list of its own: getItemCount and onBindViewHolder both read the manager's
 * list each time they run, so that list is the shared state the adapter depends on. Each row's
 * ViewHolder loads an image with Glide and shows a progress bar while FaceMakeupDataMgr reports
 * that the item's data is downloading. Taps go to an optional listener and, when spoken feedback
 * is on, are announced for accessibility.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.videofilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.FaceMakeupDataMgr;

import java.util.List;

import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.videomeetings.R;

public class ZmVideoFilterRecyclerAdapter extends RecyclerView.Adapter<ZmVideoFilterRecyclerAdapter.ViewHolder> {

    /**
     * Callback contract: onItemClick receives the tapped item, but onItemRemove carries no item,
     * so the receiver must decide for itself what to remove.
     */
    interface OnItemClickListener {

        void onItemClick(@NonNull ConfFaceMakeupItem item);

        void onItemRemove();
    }

    /**
     * While this is null, taps on rows and on delete buttons do nothing, and no accessibility
     * announcement is made.
     */
    @Nullable
    private OnItemClickListener mListener;

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        ImageView mImage;

        @Nullable
        TextView mTxtName;

        @Nullable
        ImageView mBtnDelete;

        @Nullable
        ProgressBar mProgressBar;

        /**
         * findViewById returns null when the inflated layout lacks an id; bind then returns early
         * and leaves the row unbound.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTxtName = itemView.findViewById(R.id.name);
            mBtnDelete = itemView.findViewById(R.id.btnDelete);
            mProgressBar = itemView.findViewById(R.id.progressBar);
        }

        public void bind(@NonNull ConfFaceMakeupItem item) {
            if (mTxtName == null || mImage == null || mBtnDelete == null || mProgressBar == null) {
                return;
            }
            Context context = mImage.getContext();
            if (context == null) {
                return;
            }
            // The delete button's visibility comes from a manager-wide flag, so every row shows or
            // hides it together, whatever the item.
            mBtnDelete.setVisibility(ZmVideoFilterMgr.getInstance().canRemoveItem() ? View.VISIBLE : View.GONE);
            if (item.isNoneBtn()) {
                mTxtName.setVisibility(View.VISIBLE);
                mTxtName.setText(R.string.zm_lbl_virtual_background_none_item_262452);
            } else {
                mTxtName.setVisibility(View.GONE);
            }
            // The add and none buttons show a drawable resource, while real filters show their
            // thumbnail.
            if (item.isAddBtn() || item.isNoneBtn()) {
                Glide.with(context).load(item.getDrawableRes()).into(mImage);
            } else {
                Glide.with(context).load(item.getThumbnail()).into(mImage);
            }
            // Download state is looked up by the item's type and index, and a downloading row is
            // dimmed to half opacity.
            if (FaceMakeupDataMgr.getInstance().isDownloadingData(item.getType(), item.getIndex())) {
                mProgressBar.setVisibility(View.VISIBLE);
                mImage.setAlpha(0.5f);
            } else {
                mProgressBar.setVisibility(View.GONE);
                mImage.setAlpha(1.0f);
            }
            mImage.setSelected(item.isSelected());
            itemView.setSelected(item.isSelected());
            // The accessible name is copied from the display name here, and the click handler
            // later reads it for its announcement.
            item.setAccName(item.getName());
            mImage.setContentDescription(item.getName());
        }
    }

    /**
     * Speaks a confirmation that uses the item's name, but only when spoken feedback is enabled;
     * otherwise it does nothing.
     */
    private void announceOnClickOption(@NonNull View v, @NonNull String name) {
        final Context context = v.getContext();
        if (context == null) {
            return;
        }
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(v, context.getString(
                    R.string.zm_accessibility_region_country_code_selected_46328, name));
        }
    }

    @NonNull
    @Override
    public ZmVideoFilterRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_view_video_effect_item, parent, false);
        return new ZmVideoFilterRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        List<ConfFaceMakeupItem> itemList = ZmVideoFilterMgr.getInstance().getItemData();
        // The position can point past the current list if the manager's list shrank after the
        // count was reported, so the holder is left as it is.
        if (position >= itemList.size()) {
            return;
        }
        ConfFaceMakeupItem item = itemList.get(position);
        if (item == null) {
            return;
        }
        holder.bind(item);
        // New listeners are created on every bind and capture this position's item, so a recycled
        // holder reports the item it shows now and not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(item);
                    announceOnClickOption(holder.itemView, item.getAccName());
                }
            }
        });
        if (holder.mBtnDelete != null) {
            holder.mBtnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        // Only the removal signal is sent; which item's delete button was tapped
                        // is not passed on.
                        mListener.onItemRemove();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Read live, so the count follows the manager's list without a copy.
        return ZmVideoFilterMgr.getInstance().getItemData().size();
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.mListener = listener;
    }
}

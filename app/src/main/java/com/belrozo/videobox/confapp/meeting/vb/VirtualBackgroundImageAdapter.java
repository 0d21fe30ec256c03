/*
 * Binds the manager's background image list to a horizontal RecyclerView, reading row count and
 * row data from ZmVirtualBackgroundMgr on every call instead of storing them, so the owning
 * fragment refreshes it with notifyDataSetChanged after each change. Each row shows a picture
 * loaded with Glide, a text label for two built-in entries, and a selected state. A click forwards
 * the bound item to the listener and then announces the item's accessible name.
 */
package com.belrozo.videobox.confapp.meeting.vb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.videomeetings.R;

public class VirtualBackgroundImageAdapter extends RecyclerView.Adapter<VirtualBackgroundImageAdapter.ViewHolder> {
    private static final String TAG = "VirtualBackgroundImageAdapter";

    /**
     * Implemented by the fragment; receives the item captured when the row was bound.
     */
    interface OnItemClickListener {
        void onItemClick(@NonNull ConfVideoBackgroundItem item);
    }

    @Nullable
    private OnItemClickListener mListener;

    /**
     * Speaks only when spoken feedback is on; the string resource formats the option name into a
     * selected-status announcement.
     */
    private void announceOnClickOption(@NonNull View view, @NonNull String option) {
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        if (!ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
            return;
        }

        String replacedSelectedSpokenStatus = context.getString(R.string.zm_accessibility_region_country_code_selected_46328, option);
        ZmAccessibilityUtils.announceForAccessibilityCompat(view, replacedSelectedSpokenStatus);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.zm_virtual_background_image_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        List<ConfVideoBackgroundItem> images = ZmVirtualBackgroundMgr.getInstance().getVBImages();

        // Guards against the manager list shrinking between getItemCount and binding; like a null
        // entry, it leaves the row showing whatever it held before.
        if (position >= images.size()) {
            return;
        }
        final ConfVideoBackgroundItem item = images.get(position);
        if (item == null) {
            return;
        }
        holder.bind(item, position);
        // The listener is replaced on each bind so a recycled row reports the item it now shows;
        // with no listener set, a click does nothing, not even the announcement.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(item);
                    announceOnClickOption(holder.itemView, item.getAccName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the live list each time, so the count tracks the manager without any copy here.
        return ZmVirtualBackgroundMgr.getInstance().getVBImages().size();
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener l) {
        mListener = l;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        ImageView mImage;
        @Nullable
        TextView mTxtName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTxtName = itemView.findViewById(R.id.name);
        }

        /**
         * The add, none and blur entries load their drawable resource, while all other items load
         * from their path; the selected state is set on both the image and the row.
         */
        public void bind(@NonNull ConfVideoBackgroundItem item, int position) {
            if (mTxtName == null || mImage == null) {
                return;
            }
            Context context = mImage.getContext();
            if (context == null) {
                return;
            }
            if (item.isNoneBtn()) {
                mTxtName.setVisibility(View.VISIBLE);
                mTxtName.setText(R.string.zm_lbl_virtual_background_none_item_262452);
            } else if (item.isBlurBtn()) {
                mTxtName.setVisibility(View.VISIBLE);
                mTxtName.setText(R.string.zm_lbl_virtual_background_blur_item_262452);
            } else {
                mTxtName.setVisibility(View.GONE);
            }
            if (item.isAddBtn() || item.isNoneBtn() || item.isBlurBtn()) {
                Glide.with(context)
                        .load(item.getDrawableRes())
                        .into(mImage);
            } else {
                Glide.with(context)
                        .load(item.getPath())
                        .into(mImage);
            }
            mImage.setSelected(item.isSelected());
            itemView.setSelected(item.isSelected());

            String name = item.getName();
            // Names with the zmvb prefix are replaced by a positional label, e.g. row 3 becomes
            // "Image 3"; the result is stored with setAccName, which the click handler later
            // announces.
            if (name.startsWith("zmvb")) {
                name = "Image " + position;
            }
            item.setAccName(name);

            mImage.setContentDescription(name);
        }
    }
}

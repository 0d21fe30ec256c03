/*
 * Adapts the manager's live item list to a RecyclerView of background thumbnails, reading
 * ZmVirtualBackgroundMgr on every count and bind instead of keeping its own copy. Each bind fills
 * the row from its item and wires row and delete taps to the listener, which decides what
 * selecting or removing does. The row tap also announces the accessibility name that bind stored
 * on the item.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground;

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

public class ZmVirtualBackgroundRecyclerAdapter extends RecyclerView.Adapter<ZmVirtualBackgroundRecyclerAdapter.ViewHolder> {

    /**
     * Null until setOnItemClickListener is called; taps, including the spoken announcement, do
     * nothing while it is null.
     */
    @Nullable
    private OnItemClickListener mListener;

    interface OnItemClickListener {
        void onItemClick(@NonNull ConfVideoBackgroundItem item);

        void onItemRemove(@NonNull ConfVideoBackgroundItem item);
    }

    @Override
    @NonNull
    public ZmVirtualBackgroundRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zm_view_video_effect_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ZmVirtualBackgroundRecyclerAdapter.ViewHolder holder, int position) {
        List<ConfVideoBackgroundItem> items = ZmVirtualBackgroundMgr.getInstance().getItemData();
        // Positions past the end of the manager's list are skipped instead of throwing.
        if (position >= items.size()) {
            return;
        }

        final ConfVideoBackgroundItem item = items.get(position);
        if (item == null) {
            return;
        }

        holder.bind(item, position);
        // Listeners are created anew on each bind and capture this bind's item, so a recycled row
        // reports the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(item);

                    // explicitly to announce the click
                    announceOnClickOption(holder.itemView, item.getAccName());
                }
            }
        });

        // The delete listener is attached even when bind has hidden the button.
        if (holder.mBtnDelete != null) {
            holder.mBtnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemRemove(item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return ZmVirtualBackgroundMgr.getInstance().getItemData().size();
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Speaks only when spoken feedback is enabled, inserting the option text into the string
     * resource.
     */
    private void announceOnClickOption(@NonNull View view, @NonNull String option) {
        Context ctx = view.getContext();
        if (ctx == null) {
            return;
        }
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(ctx)) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(view,
                    ctx.getString(R.string.zm_accessibility_region_country_code_selected_46328, option));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        ImageView mImage;
        @Nullable
        TextView mTxtName;
        @Nullable
        ImageView mBtnDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTxtName = itemView.findViewById(R.id.name);
            mBtnDelete = itemView.findViewById(R.id.btnDelete);
        }

        public void bind(@NonNull ConfVideoBackgroundItem item, int position) {
            // Returns before touching any view if one of the three is missing from the layout.
            if (mTxtName == null || mImage == null || mBtnDelete == null) {
                return;
            }

            final Context context = mImage.getContext();
            if (context == null) {
                return;
            }

            // Visibility follows canRemoveItem, so entering or leaving edit mode shows on the next
            // bind.
            mBtnDelete.setVisibility(ZmVirtualBackgroundMgr.getInstance().canRemoveItem(item)
                    ? View.VISIBLE : View.GONE);

            // Only the none and blur entries show a text label.
            if (item.isNoneBtn()) {
                mTxtName.setVisibility(View.VISIBLE);
                mTxtName.setText(R.string.zm_lbl_virtual_background_none_item_262452);
            } else if (item.isBlurBtn()) {
                mTxtName.setVisibility(View.VISIBLE);
                mTxtName.setText(R.string.zm_lbl_virtual_background_blur_item_262452);
            } else {
                mTxtName.setVisibility(View.GONE);
            }

            // Built-in entries load their drawable resource; every other entry loads from its file
            // path.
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


            String accString = item.getName();
            // Names starting with TEMP_IMAGE_PREFIX are replaced by "Image " plus the position,
            // e.g. position 4 gives "Image 4"; the result is stored on the item for the click
            // announcement.
            if (accString.startsWith(ZmVirtualBackgroundMgr.TEMP_IMAGE_PREFIX)) {
                accString = "Image " + position;
            }
            item.setAccName(accString);

            mImage.setContentDescription(accString);
            // The delete button's description is the delete label followed by the same name.
            mBtnDelete.setContentDescription(context.getResources()
                    .getString(R.string.zm_sip_accessbility_delete_button_61381) + " " + accString);

        }
    }
}

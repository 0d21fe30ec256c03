/*
 * Maps studio effect items from the shared manager list to grid cells. Section titles get a
 * text-only row, and other items, including those in the color category, get a thumbnail cell.
 * getItemViewType reads the manager's list per position to pick one of three type codes,
 * onCreateViewHolder inflates the matching layout, and each holder's bind fills its views from one
 * item. A listener interface is declared for item clicks and removals.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.studioeffect;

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
import com.belrozo.videobox.confapp.meeting.videoeffects.videofilter.ZmVideoFilterMgr;

import java.util.List;

import us.zoom.videomeetings.R;

public class ZmStudioEffectRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ZmStudioEffectRecyclerAdapter";

    /**
     * View type codes returned by getItemViewType and read back by onCreateViewHolder.
     */
    private static final int TYPE_TITLE_ITEM = 0;
    private static final int TYPE_NORMAL_ITEM = 1;
    private static final int TYPE_COLOR_ITEM = 2;

    interface OnItemClickListener {
        void onItemClick(@NonNull ConfFaceMakeupItem item);

        void onItemRemove(@NonNull ConfFaceMakeupItem item);
    }

    @Nullable
    private OnItemClickListener mListener;

    /**
     * Thumbnail cell holding an image, caption, delete button and download spinner.
     */
    static class NormalViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        ImageView mImage;
        @Nullable
        TextView mTxtName;
        @Nullable
        ImageView mBtnDelete;
        @Nullable
        ProgressBar mProgressBar;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTxtName = itemView.findViewById(R.id.name);
            mBtnDelete = itemView.findViewById(R.id.btnDelete);
            mProgressBar = itemView.findViewById(R.id.progressBar);
        }

        public void bind(@NonNull ConfFaceMakeupItem itemData, int position) {
            // A view missing from the inflated layout leaves its field null, and binding is then
            // skipped entirely so no cell is half updated.
            if (mTxtName == null || mImage == null || mBtnDelete == null || mProgressBar == null) {
                return;
            }
            Context context = mImage.getContext();
            if (context == null) {
                return;
            }

            // The delete button's visibility follows the video filter manager's canRemoveItem, not
            // a per-item flag.
            mBtnDelete.setVisibility(ZmVideoFilterMgr.getInstance().canRemoveItem() ? View.VISIBLE : View.GONE);

            // Only the none entry shows a caption, and it uses the fixed none label rather than
            // the item's name.
            if (itemData.isNoneBtn()) {
                mTxtName.setVisibility(View.VISIBLE);
                mTxtName.setText(R.string.zm_lbl_virtual_background_none_item_262452);
            } else {
                mTxtName.setVisibility(View.GONE);
            }
            // Add and none entries show a bundled drawable resource, while all others show the
            // item's thumbnail, both loaded through Glide.
            if (itemData.isAddBtn() || itemData.isNoneBtn()) {
                Glide.with(context)
                        .load(itemData.getDrawableRes())
                        .into(mImage);
            } else {
                Glide.with(context)
                        .load(itemData.getThumbnail())
                        .into(mImage);
            }

            // While the item's data is downloading, the spinner shows and the image drops to half
            // opacity. Otherwise both are reset, which matters because a recycled holder keeps the
            // previous item's state.
            boolean isDownloading = FaceMakeupDataMgr.getInstance().isDownloadingData(itemData.getType(),
                    itemData.getIndex());
            if (isDownloading) {
                mProgressBar.setVisibility(View.VISIBLE);
                mImage.setAlpha(0.5f);
            } else {
                mProgressBar.setVisibility(View.GONE);
                mImage.setAlpha(1.0f);
            }
            // Selection is set on both the image and the whole cell, so selector drawables on
            // either can show it.
            mImage.setSelected(itemData.isSelected());
            itemView.setSelected(itemData.isSelected());
            String name = itemData.getName();
            // The name is also stored as the item's accessible name and becomes the image's
            // content description.
            itemData.setAccName(name);
            mImage.setContentDescription(name);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        TextView mTxtTitle;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtTitle = itemView.findViewById(R.id.title);
        }

        /**
         * Titles show only the item's name, and the position argument is not used.
         */
        public void bind(@NonNull ConfFaceMakeupItem itemData, int position) {
            if (mTxtTitle == null) {
                return;
            }
            mTxtTitle.setText(itemData.getName());
        }
    }

    @Override
    public int getItemViewType(int position) {
        List<ConfFaceMakeupItem> data = ZmStudioEffectMgr.getInstance().getItemData();
        // Out-of-range positions count as normal items, matching the fragment's one-cell span
        // fallback.
        if (position >= data.size()) {
            return TYPE_NORMAL_ITEM;
        }
        ConfFaceMakeupItem item = data.get(position);
        // Title is checked before category, so a title item whose category is 4 still becomes a
        // title row.
        if (item.isTitle()) {
            return TYPE_TITLE_ITEM;
        } else if (item.getCategory() == 4) {
            return TYPE_COLOR_ITEM;
        } else {
            return TYPE_NORMAL_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TITLE_ITEM) {
            View itemView = inflater.inflate(R.layout.zm_view_video_effect_title_item, parent, false);
            return new TitleViewHolder(itemView);
        } else if (viewType == TYPE_COLOR_ITEM) {
            View itemView = inflater.inflate(R.layout.zm_view_video_effect_item, parent, false);
            return new NormalViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.zm_view_video_effect_item, parent, false);
            return new NormalViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}

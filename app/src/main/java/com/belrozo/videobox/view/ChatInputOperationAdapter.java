/*
 * A RecyclerView adapter for the chat input's operation buttons, one row per OperationItem, each
 * with an icon, a title and an overlay image. Binding copies an item's resources, click listener
 * and enabled flag onto the recycled row. Callers can later look an item up by its type with
 * findItemByType, change its enabled flag or title and rebind it.
 */
package com.belrozo.videobox.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.videomeetings.R;

public class ChatInputOperationAdapter extends RecyclerView.Adapter<ChatInputOperationAdapter.OperationViewHolder> {

    /**
     * Held by reference, so changes to the caller's list or its items show only after the rows are
     * rebound.
     */
    private List<OperationItem> items;

    public ChatInputOperationAdapter(List<OperationItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public OperationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_chat_input_operation_item, parent, false);
        return new OperationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OperationViewHolder holder, int position) {
        // Out-of-range positions and null items return before any setter runs, so a recycled row
        // keeps whatever it showed before.
        if (items == null || position >= items.size()) {
            return;
        }
        OperationItem item = items.get(position);
        if (item == null) {
            return;
        }

        holder.iconView.setImageResource(item.iconRes);
        holder.descView.setText(item.titleRes);
        // The overlay shows no text, so the title string is copied to its content description for
        // screen readers.
        holder.overlayView.setContentDescription(holder.itemView.getContext().getString(item.titleRes));
        holder.itemView.setOnClickListener(item.clickListener);
        // The flag is set on the row and on all three child views so each draws its own disabled
        // state; the click listener set just above stays attached either way.
        holder.itemView.setEnabled(item.enabled);
        holder.iconView.setEnabled(item.enabled);
        holder.descView.setEnabled(item.enabled);
        holder.overlayView.setEnabled(item.enabled);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class OperationViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;

        public TextView descView;

        public ImageView overlayView;

        public OperationViewHolder(@NonNull View view) {
            super(view);
            iconView = view.findViewById(R.id.imageOpt);
            descView = view.findViewById(R.id.txtOptDesc);
            overlayView = view.findViewById(R.id.imageOverlay);
        }
    }

    /**
     * With SOURCE retention these are plain int constants; the type field is not annotated with
     * it, so any int is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OperationType {
        int VIDEO_CALL = 0;
        int VOICE_CALL = 1;
        int CAMERA = 2;
        int ALBUM = 3;
        int SEND_FILE = 4;
    }

    public static class OperationItem {

        @StringRes
        private int titleRes;

        @DrawableRes
        private int iconRes;

        /**
         * Used only by findItemByType to tell items apart.
         */
        private int type;

        /**
         * Items start enabled until setEnabled(false) is called.
         */
        private boolean enabled = true;

        private View.OnClickListener clickListener;

        public OperationItem(@StringRes int titleRes, @DrawableRes int iconRes, int type, View.OnClickListener listener) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.type = type;
            this.clickListener = listener;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setTitleRes(@StringRes int titleRes) {
            this.titleRes = titleRes;
        }
    }

    @Nullable
    public OperationItem findItemByType(int type) {
        // Linear scan that returns the first item of that type, so later duplicates are never
        // found; a null or empty list gives null.
        if (!ZmCollectionsUtils.isListEmpty(items)) {
            for (OperationItem item : items) {
                if (item.type == type) {
                    return item;
                }
            }
        }
        return null;
    }
}

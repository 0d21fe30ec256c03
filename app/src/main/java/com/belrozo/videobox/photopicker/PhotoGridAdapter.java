/*
 * Binds a list of image or video paths to thumbnail rows in a RecyclerView, loads each with Glide,
 * marks videos with a duration label, and dims items the listener refuses to select. Each row asks
 * the ItemListener through canSelect at bind time and again on click. A permitted click records
 * selectedPosition, reports onItemClicked and rebinds every row so that only the selected one
 * shows as selected. With showDelete on, each row instead gets a delete button that notifies the
 * listener, removes the path from the list given to the constructor, and rebinds.
 */
package com.belrozo.videobox.photopicker;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.belrozo.videobox.mediaplayer.MediaUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import us.zoom.androidlib.data.FileInfo;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmImageUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Adapter for a horizontal list of photos, binding data of {@link #photos} to {@link PhotoGridAdapter.PhotoViewHolder}
 * and showing a delete button if enabled.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {

    /**
     * Layout constants; onCreateViewHolder compares layoutMode against the literal 1, which equals
     * VIEW_TYPE_PLAIN.
     */
    public static final int VIEW_TYPE_PLAIN = 1;
    public static final int VIEW_TYPE_BORDERED = 2;

    /**
     * Holds the caller's list itself, not a copy, so deletions here remove entries from it
     * directly.
     */
    private List<String> photos;
    private RequestManager glide;
    /**
     * Thumbnail edge in pixels, read from a dimension in onCreateViewHolder; it stays 0 until the
     * first holder is created, which RecyclerView does before any bind.
     */
    private int thumbSize = 0;
    private ItemListener listener;
    private boolean showDelete;
    private int layoutMode;
    /**
     * Position highlighted when showDelete is off; it starts at 0, so the first row shows as
     * selected until a click or setSelectedPosition changes it.
     */
    private int selectedPosition;

    /**
     * Looks up the item's views once so that binding doesn't repeat findViewById; the duration
     * label and mask are shown only for videos.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView photoView;
        ImageView deleteButton;
        View maskCover;
        private TextView durationView;
        private View maskView;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            maskCover = itemView.findViewById(R.id.cover);
            durationView = itemView.findViewById(R.id.txtDuration);
            maskView = itemView.findViewById(R.id.mask);
        }

    }

    public PhotoGridAdapter(RequestManager glide, List<String> photos, boolean showDelete, ItemListener listener,
            int layoutMode) {
        this.photos = photos;
        this.glide = glide;
        this.layoutMode = layoutMode;
        this.listener = listener;
        this.showDelete = showDelete;
    }

    @NonNull @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // layoutMode 1 picks the v2 item layout; any other value picks the older one.
        if (layoutMode == 1) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_picker_horizental_item_photov2, parent,
                    false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_picker_horizental_item_photo, parent,
                    false);
        }
        PhotoViewHolder holder = new PhotoViewHolder(itemView);
        thumbSize = parent.getResources().getDimensionPixelSize(R.dimen.zm_picker_bottom_photo_size);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, final int position) {
        // A null list or null entry returns before any view is touched; an empty path does the
        // same just below.
        if (photos == null || photos.get(position) == null) {
            return;
        }
        final String path = photos.get(position);
        if (ZmStringUtils.isEmptyOrNull(path)) {
            return;
        }
        Context context = holder.photoView.getContext();
        if (ZmImageUtils.canLoadImage(context)) {
            boolean isVideo = false;
            RequestOptions options = new RequestOptions();
            // Center-crops to a thumbSize square with no fade; thumbnail(0.2f) below first shows a
            // copy at 20% of that size while the full load runs.
            options.centerCrop().dontAnimate().override(thumbSize, thumbSize)
                    .placeholder(R.drawable.zm_image_placeholder)
                    .error(R.drawable.zm_image_download_error);
            // content: and file: strings are parsed as URIs and their type is guessed from the
            // URI; any other string is treated as a plain file path.
            if (path.startsWith("content:") || path.startsWith("file:")) {
                String contentType = ZmFileUtils.guessContentTypeFromUri(context, Uri.parse(path));
                if (!ZmStringUtils.isEmptyOrNull(contentType)) {
                    isVideo = contentType.startsWith("video/");
                }
                glide.setDefaultRequestOptions(options)
                        .load(Uri.parse(path))
                        .thumbnail(0.2f)
                        .into(holder.photoView);
                // The metadata lookup for the content description runs only while spoken feedback
                // is on.
                if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
                    FileInfo fileInfo = ZmFileUtils.dumpImageMetaData(context, Uri.parse(path));
                    if (fileInfo != null) {
                        String name = fileInfo.getDisplayName();
                        holder.photoView.setContentDescription(name);
                    }
                }
            } else {
                isVideo = ZmMimeTypeUtils.isVideoFile(path);
                glide.setDefaultRequestOptions(options)
                        .load(new File(path))
                        .thumbnail(0.2f)
                        .into(holder.photoView);
                String fileName = ZmFileUtils.getFileName(context, path);
                holder.photoView.setContentDescription(fileName);
            }

            // Both views are set either way on every bind, so a recycled holder that last showed a
            // video loses its label and mask.
            holder.durationView.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            holder.maskView.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            if (isVideo) {
                long duration = MediaUtils.getDuration(Uri.parse(path));
                // Example: 3,725,000 ms is at least one hour, so hh:mm:ss gives 01:02:05; 125,000
                // ms uses mm:ss and gives 02:05, and the spoken description gets 125 seconds.
                String pattern = duration >= TimeUnit.HOURS.toMillis(1) ? "hh:mm:ss" : "mm:ss";
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
                // the duration is an elapsed time, not a moment in the local time zone
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                String format = sdf.format(new Date(duration));
                holder.durationView.setText(format);
                String desc = context.getString(R.string.zm_accessibility_video_duration_239318,
                        duration / 1000);
                holder.durationView.setContentDescription(desc);
            }
        }

        // Rows the listener rejects get the cover mask; with no listener every row can be
        // selected.
        boolean canSelect = true;
        if (listener != null) {
            canSelect = listener.canSelect(path,position);
        }
        holder.maskCover.setVisibility(canSelect ? View.GONE : View.VISIBLE);

        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asked again at click time rather than reusing the bind-time answer, so a refusal
                // that arose after binding still blocks the click.
                boolean canSelect = true;
                if (listener != null) {
                    canSelect= listener.canSelect(path, position);
                }
                if (!canSelect) {
                    return;
                }

                selectedPosition = position;
                if (listener != null) {
                    listener.onItemClicked(v, path, position);
                }
                // A full rebind moves the selected highlight from the old row to this one.
                notifyDataSetChanged();
            }
        });

        if (this.showDelete) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener hears the position before the path is removed, so the position
                    // still refers to the deleted item; the full rebind then refreshes every
                    // position that the click handlers captured.
                    if (photos.size() == 0) return;
                    listener.onItemDeleted(position);
                    photos.remove(position);
                    notifyDataSetChanged();
                }
            });
        } else {
            // The selection highlight applies only to rows without delete buttons.
            boolean isSelected = selectedPosition == position;
            holder.photoView.setSelected(isSelected);
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onViewRecycled(@NonNull PhotoViewHolder holder) {
        // Cancels any pending load so that a late result can't land in a holder reused for another
        // position.
        glide.clear(holder.photoView);
        super.onViewRecycled(holder);
    }

    /**
     * Moves the highlight from outside the adapter and rebinds every row.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}

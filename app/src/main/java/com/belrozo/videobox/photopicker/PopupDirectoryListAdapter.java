/*
 * Lists photo folders for a popup, each row showing a cover image loaded with Glide, the folder
 * name and a count of its photos. getView reuses rows through a holder kept in the view's tag, and
 * bind fills that holder from one PhotoFolder.
 */
package com.belrozo.videobox.photopicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.belrozo.videobox.photopicker.model.PhotoFolder;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.videomeetings.R;

/**
 * {@link BaseAdapter} for the popup list of photo directories.
 */
public class PopupDirectoryListAdapter extends BaseAdapter {

    /**
     * The empty list is replaced by the constructor's argument, which is kept by reference.
     */
    private List<PhotoFolder> directories = new ArrayList<>();
    private RequestManager glide;

    public PopupDirectoryListAdapter(RequestManager glide, List<PhotoFolder> folders) {
        this.directories = folders;
        this.glide = glide;
    }

    @Override
    public int getCount() {
        return directories.size();
    }

    @Override
    public PhotoFolder getItem(int position) {
        return directories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the folder's hashCode, so it follows however PhotoFolder defines hashCode.
        return directories.get(position).hashCode();
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup container) {
        DirectoryViewHolder holder;
        // A new row is inflated and tagged with its holder; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.zm_picker_item_directory,
                    container,
                    false);
            holder = new DirectoryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DirectoryViewHolder) convertView.getTag();
        }
        holder.bind(directories.get(position));
        return convertView;
    }

    private class DirectoryViewHolder {

        public ImageView coverView;
        public TextView nameView;
        public TextView countView;
        public DirectoryViewHolder(View rootView) {
            coverView = rootView.findViewById(R.id.iv_dir_cover);
            nameView = rootView.findViewById(R.id.tv_dir_name);
            countView = rootView.findViewById(R.id.tv_dir_count);
        }

        public void bind(@NonNull PhotoFolder directory) {
            RequestOptions options = new RequestOptions();
            float density = coverView.getResources().getDisplayMetrics().density;
            // 250 dp converted to pixels: at density 2.0 the cover decodes at most 500×500 px.
            int override = (int) (250 * density);
            options.dontAnimate().dontTransform().override(override, override);
            options.placeholder(R.drawable.zm_image_placeholder);
            options.error(R.drawable.zm_image_download_error);

            // For media type 5 the request asks for the frame at time 0.
            if (directory.getMediaType() == 5) {
                options.frame(0);
            }

            // On Android Q and later the cover is loaded from its Uri, and on earlier versions
            // from its file path.
            if (ZmOsUtils.isAtLeastQ()) {
                glide.setDefaultRequestOptions(options)
                        .load(directory.getCoverUri())
                        .thumbnail(0.1f)
                        .into(coverView);
            } else {
                glide.setDefaultRequestOptions(options)
                        .load(directory.getCoverPath())
                        .thumbnail(0.1f)
                        .into(coverView);
            }

            nameView.setText(directory.getName());
            // The count is the size of the folder's photo list, formatted into the count string.
            countView.setText(countView.getContext()
                    .getString(R.string.zm_picker_image_count, directory.getPhotos().size()));
        }
    }
}

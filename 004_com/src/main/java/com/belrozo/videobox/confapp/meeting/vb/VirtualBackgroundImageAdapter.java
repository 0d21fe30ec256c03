/*
 * Feeds a horizontal list of virtual background thumbnails straight from ZmVirtualBackgroundMgr's
 * image list. The adapter keeps no copy of that list, so getItemCount and onBindViewHolder read it
 * again on every call, and whoever changes the list must call notifyDataSetChanged. Each bound row
 * shows a drawable or an image URI, marks the selection and writes an accessibility name back onto
 * the item. A click passes the item to the registered listener and, when spoken feedback is on,
 * announces that name.
 */
package com.belrozo.videobox.confapp.meeting.vb;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.videomeetings.R;

public class VirtualBackgroundImageAdapter extends RecyclerView.Adapter<VirtualBackgroundImageAdapter.ViewHolder> {

    private static final String TAG = "VirtualBackgroundImageAdapter";
    
    @Nullable
    private OnItemClickListener mListener;

    /**
     * Receives the item captured when the row was bound; VirtualBackgroundFragment implements it.
     */
    interface OnItemClickListener {
        void onItemClick(@NonNull ConfVideoBackgroundItem item);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_virtual_background_image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The manager list is read again here, so it may have shrunk since getItemCount.
        // Out-of-range positions and null items return early, and the holder keeps whatever it
        // showed before.
        List<ConfVideoBackgroundItem> items = ZmVirtualBackgroundMgr.getInstance().getVBImages();
        if (position >= items.size()) {
            return;
        }
        ConfVideoBackgroundItem item = items.get(position);
        if (item == null) {
            return;
        }
        holder.bind(item, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time rather than bind time, so a listener set
                // later still applies. With no listener, a click neither forwards the item nor
                // announces anything.
                if (mListener != null) {
                    mListener.onItemClick(item);
                    // Uses the name stored by bind, so the spoken text matches the row's content
                    // description.
                    announceOnClickOption(holder.itemView, item.getAccName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ZmVirtualBackgroundMgr.getInstance().getVBImages().size();
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mListener = listener;
    }

    private void announceOnClickOption(@NonNull View v, @NonNull String imageName) {
        Context context = v.getContext();
        if (context == null) {
            return;
        }
        // Speaks only when spoken feedback is enabled; otherwise the click is silent.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(v,
                context.getString(R.string.zm_accessibility_region_country_code_selected_46328, imageName));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        ImageView mImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
        }

        public void bind(@NonNull ConfVideoBackgroundItem item, int position) {
            if (mImage == null || mImage.getContext() == null) {
                return;
            }
            boolean useUriAdd = false;
            // Add and none buttons show their drawable resource; every other item loads its path
            // as a URI.
            if (item.isAddBtn() || item.isNoneBtn()) {
                useUriAdd = true;
            }
            if (useUriAdd) {
                mImage.setImageResource(item.getDrawableRes());
            } else {
                mImage.setImageURI(Uri.parse(item.getPath()));
            }
            mImage.setSelected(item.isSelected());
            String name = item.getName();
            // The name must be non-null, since startsWith is called on it. For example, a name
            // starting with "zmvb" at position 3 becomes "Image 3". The result is stored on the
            // item for the click announcement.
            if (name.startsWith("zmvb")) {
                name = "Image " + position;
            }
            item.setAccName(name);
            mImage.setContentDescription(name);
        }

    }
}

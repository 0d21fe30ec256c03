/*
 * Shows private stickers in a RecyclerView, matching list updates by file id and drawing each row
 * as a picture, a progress spinner or an error icon, depending on which local file the PTApp file
 * managers can supply. Type 5 rows get a fixed drawable. Type 3 rows load their picture and send
 * long presses and touches to one shared StickerListener, and each bound row sends clicks to it
 * too. When a file arrives, callers use markStickerDownloaded to flip that item's flag and rebind
 * its row.
 */
package com.belrozo.videobox.view.mm.sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.util.ImageLoder;
import com.belrozo.videobox.util.BitmapFileUtil;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class PrivateStickerListAdapter extends ListAdapter<StickerItem, PrivateStickerListAdapter.StickerViewHolder> {
  private static final String TAG = "PrivateStickerListAdapter";
  @Nullable
  private Context context;
  @Nullable
  private StickerListener listener;

  /**
   * Two items count as the same sticker when their file ids match. They count as unchanged only
   * when both the uploading path and the downloaded flag match, so a new list that differs only in
   * the flag rebinds that row.
   */
  private static class StickerDiffCallback extends DiffUtil.ItemCallback<StickerItem> {
    @Override
    public boolean areContentsTheSame(@NonNull StickerItem oldItem, @NonNull StickerItem newItem) {
      return isContentSame(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(@NonNull StickerItem oldItem, @NonNull StickerItem newItem) {
      return isItemSame(oldItem, newItem);
    }

    public boolean isItemSame(@NonNull StickerItem oldItem, @NonNull StickerItem newItem) {
      return ZmStringUtils.isSameStringForNotAllowNull(oldItem.getFileId(), newItem.getFileId());
    }

    public boolean isContentSame(@NonNull StickerItem oldItem, @NonNull StickerItem newItem) {
      return ZmStringUtils.isSameStringForNotAllowNull(oldItem.getUploadingPath(), newItem.getUploadingPath())
              && oldItem.isDownloaded() == newItem.isDownloaded();
    }
  }

  public interface StickerListener {
    void onStickerClick(View view);
    void onStickerLongClick(View view);
    void onStickerTouch(View view, MotionEvent event);
  }

  /**
   * The protected constructor lets a subclass supply its own diff callback, but it leaves context
   * null.
   */
  public PrivateStickerListAdapter(@Nullable Context context) {
    this(new StickerDiffCallback());
    this.context = context;
  }

  protected PrivateStickerListAdapter(@NonNull DiffUtil.ItemCallback<StickerItem> diffCallback) {
    super(diffCallback);
  }

  class StickerViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private ProgressBar progressBar;

    public StickerViewHolder(@NonNull View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.stickerImage);
      progressBar = itemView.findViewById(R.id.progressBar);
    }

    /**
     * Each guard returns without touching the views, so a recycled holder keeps whatever it last
     * showed. Visibility is reset below because an earlier bind may have hidden the image and
     * shown the spinner.
     */
    private void bindSticker(@Nullable StickerItem sticker) {
      if (sticker == null) {
        return;
      }

      if (ZmStringUtils.isEmptyOrNull(sticker.getFileId())) {
        return;
      }

      MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
      if (fileContentMgr == null) {
        return;
      }

      MMPrivateStickerMgr stickerMgr = PTApp.getInstance().getZoomPrivateStickerMgr();
      if (stickerMgr == null) {
        return;
      }

      if (imageView == null || progressBar == null) {
        return;
      }

      imageView.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.GONE);
      // Listener callbacks receive only the view, so the tag is how they can reach the bound
      // StickerItem.
      itemView.setTag(sticker);

      // type 5 is the settings entry, type 3 a private sticker
      if (sticker.getType() == 5) {
        imageView.setImageResource(R.drawable.zm_mm_sticker_setting);
        // Holders are recycled, so a row that last showed a sticker may still carry its
        // background, long-press and touch handlers; these are cleared here.
        itemView.setBackground(null);
        itemView.setOnLongClickListener(null);
        itemView.setOnTouchListener(null);
      } else if (sticker.getType() == 3) {
        loadStickerImage(sticker, fileContentMgr, stickerMgr);
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View view) {
            if (listener != null) {
              listener.onStickerLongClick(view);
            }
            // Returning true consumes the long press, so no click follows on release.
            return true;
          }
        });
        itemView.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View view, MotionEvent event) {
            if (listener != null) {
              listener.onStickerTouch(view, event);
            }
            // Returning false leaves the event unconsumed, so the view's own click and long-click
            // handling still runs after the listener sees it.
            return false;
          }
        });
      }

      // This is set for both row types, so the listener must tell them apart, for example by the
      // tagged item's type.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (listener != null) {
            listener.onStickerClick(view);
          }
        }
      });
    }

    /**
     * Choosing the path: an uploading path wins over the file record, and otherwise the record's
     * preview path is preferred over its local path. For example, with no uploading path, an empty
     * preview and a local path of "/a.png", "/a.png" is shown. If there is neither a record nor an
     * uploading path, the image keeps its previous drawable.
     */
    private void loadStickerImage(@NonNull StickerItem sticker,
                                  @NonNull MMFileContentMgr fileContentMgr,
                                  @NonNull MMPrivateStickerMgr stickerMgr) {
      String localPath = null;
      String previewPath = null;

      ZoomFile zoomFile = fileContentMgr.getFileWithWebFileID(sticker.getFileId());
      if (zoomFile != null || !ZmStringUtils.isEmptyOrNull(sticker.getUploadingPath())) {
        String uploadingPath = sticker.getUploadingPath();
        localPath = zoomFile == null ? null : zoomFile.getLocalPath();
        previewPath = zoomFile == null ? null : zoomFile.getPicturePreviewPath();
        if (ZmStringUtils.isEmptyOrNull(uploadingPath) && zoomFile != null) {
          localPath = !ZmStringUtils.isEmptyOrNull(previewPath) ? previewPath : localPath;
        } else {
          localPath = uploadingPath;
        }

        ZMLog.i(TAG, "bindStickerCell id: %s, isDownloaded: %s", sticker.getFileId(), sticker.isDownloaded());
        // A readable image file is displayed. A detected download or preview error shows the error
        // icon. Any other case hides the image behind the spinner until a later bind finds the
        // file.
        if (!ZmStringUtils.isEmptyOrNull(localPath) && BitmapFileUtil.isValidImageFile(localPath)) {
          ImageLoder.getInstance().displayImage(imageView, localPath, -1);
        } else if (BitmapFileUtil.isDownloadError(localPath, sticker.getFileId())
                || BitmapFileUtil.isPreviewError(localPath, previewPath)) {
          imageView.setImageResource(R.drawable.zm_image_download_error);
        } else {
          imageView.setVisibility(View.GONE);
          progressBar.setVisibility(View.VISIBLE);
        }

        // Each ZoomFile fetched by lookup is passed to destroyFileObject once its paths have been
        // read into local strings.
        if (zoomFile != null) {
          fileContentMgr.destroyFileObject(zoomFile);
        }
      }
    }
  }

  @Override
  public @NonNull
  StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    StickerViewHolder viewHolder = new StickerViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.zm_private_sticker_item, parent, false));

    return viewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
    StickerItem sticker = getItem(position);
    holder.bindSticker(sticker);
  }

  /**
   * Scans every position for a matching item not yet marked downloaded. It sets the flag and
   * notifies only when the file record gives a preview or local path. A missing manager, a missing
   * record or an empty path returns at once, so any later matching positions are not checked. The
   * item is changed in place, and notifyItemChanged triggers the rebind.
   */
  public void markStickerDownloaded(@NonNull String fileId) {
    for (int i = 0; i < getItemCount(); i++) {
      StickerItem sticker = getItem(i);
      if (sticker == null) {
        continue;
      }
      String stickerFileId = sticker.getFileId();
      if (sticker.isDownloaded() || !stickerFileId.equals(fileId)) {
        continue;
      }

      MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
      if (fileContentMgr == null) {
        return;
      }

      ZoomFile zoomFile = fileContentMgr.getFileWithWebFileID(fileId);
      if (zoomFile == null) {
        return;
      }

      String previewPath = zoomFile.getPicturePreviewPath();
      String localPath = zoomFile.getLocalPath();
      localPath = !ZmStringUtils.isEmptyOrNull(previewPath) ? previewPath : localPath;

      if (ZmStringUtils.isEmptyOrNull(localPath)) {
        fileContentMgr.destroyFileObject(zoomFile);
        return;
      }

      fileContentMgr.destroyFileObject(zoomFile);
      sticker.setDownloaded(true);
      notifyItemChanged(i);
    }
  }

  /**
   * Handlers read this field when an event fires, so replacing or clearing it also affects rows
   * that are already bound.
   */
  public void setOnStickerListener(@Nullable StickerListener listener) {
    this.listener = listener;
  }
}

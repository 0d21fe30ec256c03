package com.belrozo.videobox.view.mm.message;

import androidx.annotation.NonNull;

import com.belrozo.videobox.view.mm.MMZoomFile;

/**
 * Clicks on the images and files of a multi-file message. The image and file cells report them
 * under their own names; each is the same click on a file.
 */
public interface MultiImageClickListener extends ItemClickListener {
    default void onMultiImageClick(@NonNull MMZoomFile file) {
        onFileClick(file);
    }

    default void onMultiImageLongClick(@NonNull MMZoomFile file) {
        onFileLongClick(file);
    }

    default void onItemClick(@NonNull MMZoomFile file) {
        onFileClick(file);
    }

    default void onItemLongClick(@NonNull MMZoomFile file) {
        onFileLongClick(file);
    }
}

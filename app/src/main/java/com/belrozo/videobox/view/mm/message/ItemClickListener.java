package com.belrozo.videobox.view.mm.message;

import androidx.annotation.NonNull;

import com.belrozo.videobox.view.mm.MMZoomFile;

/** A click or long click on one file of a message. */
public interface ItemClickListener {
    void onFileClick(@NonNull MMZoomFile file);

    void onFileLongClick(@NonNull MMZoomFile file);
}

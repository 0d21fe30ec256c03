package com.belrozo.videobox.util;

import android.net.Uri;

import androidx.annotation.Nullable;

/** A file picked in a cloud drive: where to get it, its name and size, and whether it may be sent. */
public interface IPickerResult {
    @Nullable
    Uri getLink();

    @Nullable
    String getName();

    long getSize();

    /** Whether the file is already on the device, so it is sent without a download. */
    boolean isLocal();

    boolean acceptFileType();
}

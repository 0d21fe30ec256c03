package com.belrozo.videobox.util;

import androidx.annotation.Nullable;

/**
 * A small picture of a file (such as a link's icon or a file's preview), read at thumbnail size.
 */
public class FileThumbnailDrawable extends FileDrawable {
    private static final int THUMBNAIL_AREA = 256 * 256;

    public FileThumbnailDrawable(@Nullable String path) {
        super(path);
        setMaxArea(THUMBNAIL_AREA);
    }
}

package com.belrozo.videobox.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.mm.LinkPreviewInfo;
import com.belrozo.videobox.view.mm.MMMessageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a message's link previews (the page image and the site icon) that are still to
 * come down, by the key their download reports under (the picture's path).
 */
public class LinkPreviewHelper {

    private LinkPreviewHelper() {
    }

    @NonNull
    public static List<String> getDownloadGuids(@Nullable MMMessageItem item) {
        List<String> guids = new ArrayList<>();
        if (item == null || item.linkPreviews == null) {
            return guids;
        }
        for (LinkPreviewInfo preview : item.linkPreviews) {
            if (preview == null) {
                continue;
            }
            addIfMissing(guids, preview.getImagePath());
            addIfMissing(guids, preview.getFaviconPath());
        }
        return guids;
    }

    private static void addIfMissing(@NonNull List<String> guids, @Nullable String path) {
        if (!TextUtils.isEmpty(path) && !new File(path).exists() && !guids.contains(path)) {
            guids.add(path);
        }
    }
}

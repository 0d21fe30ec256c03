package com.belrozo.videobox.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.io.File;

/** Loads local image files of chat messages into image views, through Glide. */
public final class ImageLoadManager {

    private static final ImageLoadManager INSTANCE = new ImageLoadManager();

    private ImageLoadManager() {
    }

    @NonNull
    public static ImageLoadManager getInstance() {
        return INSTANCE;
    }

    /** Stops a load for the view and empties it, so it shows no image of an earlier bind. */
    public static void clearImage(@Nullable ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).clear(imageView);
        imageView.setImageDrawable(null);
    }

    /** Shows the file at path; placeholderRes (0 for none) shows until it is loaded. */
    public void loadImage(@Nullable ImageView imageView, @Nullable String path, int placeholderRes) {
        if (imageView == null || path == null || path.isEmpty()) {
            return;
        }
        if (placeholderRes != 0) {
            Glide.with(imageView).load(new File(path)).placeholder(placeholderRes).into(imageView);
        } else {
            Glide.with(imageView).load(new File(path)).into(imageView);
        }
    }

    /** As loadImage, with the image drawn through the given transformation (such as rounded corners). */
    public void loadImage(@Nullable ImageView imageView, @Nullable String path, int placeholderRes,
                          @NonNull Transformation<Bitmap> transformation) {
        if (imageView == null || path == null || path.isEmpty()) {
            return;
        }
        Glide.with(imageView).load(new File(path)).placeholder(placeholderRes).transform(transformation).into(imageView);
    }
}

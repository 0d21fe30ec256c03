/*
 * Collects the picker's options with chained setters and launches PhotoPickerActivity from a
 * fragment with startActivityForResult. The extras are named with the same keys the grid fragment
 * uses for its arguments.
 */
package com.belrozo.videobox.photopicker;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Opens the photo picker with the chosen options; the picked photos come back to the fragment's
 * onActivityResult under the request code.
 */
public class PhotoPickerBuilder {
    /**
     * By default up to 9 photos can be picked, preview is on, and GIFs and the camera are off.
     */
    private int mPhotoCount = 9;
    private boolean mShowGif;
    private boolean mPreviewEnabled = true;
    private boolean mShowCamera;

    @NonNull
    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    @NonNull
    public PhotoPickerBuilder setPhotoCount(int photoCount) {
        mPhotoCount = photoCount;
        return this;
    }

    @NonNull
    public PhotoPickerBuilder setShowGif(boolean showGif) {
        mShowGif = showGif;
        return this;
    }

    @NonNull
    public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
        mPreviewEnabled = previewEnabled;
        return this;
    }

    @NonNull
    public PhotoPickerBuilder setShowCamera(boolean showCamera) {
        mShowCamera = showCamera;
        return this;
    }

    public void start(@NonNull Fragment fragment, int requestCode) {
        // A fragment with no context, one not attached, launches nothing and reports no error.
        if (fragment.getContext() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), PhotoPickerActivity.class);
        intent.putExtra("MAX_COUNT", mPhotoCount);
        intent.putExtra("SHOW_GIF", mShowGif);
        intent.putExtra("PREVIEW_ENABLED", mPreviewEnabled);
        intent.putExtra("SHOW_CAMERA", mShowCamera);
        fragment.startActivityForResult(intent, requestCode);
    }
}

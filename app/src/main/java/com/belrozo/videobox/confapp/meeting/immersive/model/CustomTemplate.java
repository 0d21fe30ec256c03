/*
 * Holds one template's settings: a title, the crop-mode and layout-mode strings, and the nullable
 * canvas and default video strip it contains, each behind a plain getter and setter.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomTemplate extends CustomDataModel {

    /**
     * Crop-mode strings; setCropMode stores any string without checking it against these.
     */
    public static final String CROP_MODE_NONE = "none";
    public static final String CROP_MODE_CUT = "cut";
    public static final String CROP_MODE_CUT_EXCEPT_HOST = "cut_except_host";

    /**
     * Layout-mode strings, also stored by setLayoutMode without checking.
     */
    public static final String LAYOUT_MODE_FREE = "free";
    public static final String LAYOUT_MODE_RESTRICT_SEAT = "restrict_seat";

    @NonNull
    private String mTitle = "";
    @NonNull
    private String mCropMode = "";
    @NonNull
    private String mLayoutMode = "";

    /**
     * Either child may be absent, so callers must check these getters for null.
     */
    @Nullable
    private CustomCanvas mCanvas;
    @Nullable
    private CustomDefaultVideoStrip mDefaultVideoStrip;

    @NonNull
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(@NonNull String mTitle) {
        this.mTitle = mTitle;
    }

    @NonNull
    public String getCropMode() {
        return mCropMode;
    }

    public void setCropMode(@NonNull String mCropMode) {
        this.mCropMode = mCropMode;
    }

    @NonNull
    public String getLayoutMode() {
        return mLayoutMode;
    }

    public void setLayoutMode(@NonNull String mLayoutMode) {
        this.mLayoutMode = mLayoutMode;
    }

    @Nullable
    public CustomCanvas getCanvas() {
        return mCanvas;
    }

    public void setCanvas(@Nullable CustomCanvas mCanvas) {
        this.mCanvas = mCanvas;
    }

    @Nullable
    public CustomDefaultVideoStrip getDefaultVideoStrip() {
        return mDefaultVideoStrip;
    }

    public void setDefaultVideoStrip(@Nullable CustomDefaultVideoStrip mDefaultVideoStrip) {
        this.mDefaultVideoStrip = mDefaultVideoStrip;
    }
}

package com.belrozo.videobox.confapp.meeting.immersive.model;

import androidx.annotation.NonNull;

/**
 * A named style of a layout: the source, scale and background colour that seats, video ports and
 * video strips naming it take where they set none themselves. It draws nothing.
 */
public class CustomRenderPortStyle extends CustomDataModel {
    @NonNull
    private String mName = "";
    @NonNull
    private String mSource = "";
    @NonNull
    private String mBackgroundColor = "";
    @NonNull
    private String mScale = "";

    @NonNull
    public String getName() {
        return mName;
    }

    public void setName(@NonNull String name) {
        mName = name;
    }

    @NonNull
    public String getSource() {
        return mSource;
    }

    public void setSource(@NonNull String source) {
        mSource = source;
    }

    @NonNull
    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(@NonNull String backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    @NonNull
    public String getScale() {
        return mScale;
    }

    public void setScale(@NonNull String scale) {
        mScale = scale;
    }
}

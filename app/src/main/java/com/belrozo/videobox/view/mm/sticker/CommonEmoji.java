package com.belrozo.videobox.view.mm.sticker;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * One emoji of the emoji panel: its key (":smile:"), the text it puts into a message, its names,
 * its skin-tone variants, and whether it may not be sent (illegal), or not in some regions
 * (optIllegal). An emoji made with no values is a blank cell that pads the panel's grid.
 */
public class CommonEmoji {
    private String mKey;
    private String mOutput;
    private String mName;
    private String mShortName;
    private boolean mIllegal;
    private boolean mOptIllegal;
    @NonNull
    private final List<CommonEmoji> mDiversityEmojis = new ArrayList<>();

    public CommonEmoji() {
    }

    public CommonEmoji(String key, String output, String name, String shortName, boolean illegal,
            boolean optIllegal) {
        mKey = key;
        mOutput = output;
        mName = name;
        mShortName = shortName;
        mIllegal = illegal;
        mOptIllegal = optIllegal;
    }

    public String getKey() {
        return mKey;
    }

    public String getOutput() {
        return mOutput;
    }

    public String getName() {
        return mName;
    }

    public String getShortName() {
        return mShortName;
    }

    public boolean isIllegal() {
        return mIllegal;
    }

    public boolean isOptIllegal() {
        return mOptIllegal;
    }

    /** The skin-tone variants of this emoji; empty when it has none. */
    @NonNull
    public List<CommonEmoji> getDiversityEmojis() {
        return mDiversityEmojis;
    }
}

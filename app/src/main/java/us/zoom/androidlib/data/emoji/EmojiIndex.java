/*
 * An immutable built-in emoji drawn from a drawable resource. Unlike CommonEmoji it has no
 * skin-tone variants, and every field is fixed in the constructor. ICommonEmojiClickListener
 * reports taps on it through onZoomEmojiClick.
 */
package us.zoom.androidlib.data.emoji;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/** One of the program's own emojis, drawn from a resource: its key, name, text and sending rules. */
public class EmojiIndex {

    @Nullable
    private final String mKey;
    @Nullable
    private final String mName;
    @Nullable
    private final String mOutput;
    /**
     * The drawable resource id that the emoji is drawn from.
     */
    @DrawableRes
    private final int mDrawResource;
    /**
     * Both sending flags are kept as given; nothing in this class acts on them.
     */
    private final boolean mIllegal;
    private final boolean mOptIllegal;

    public EmojiIndex(@Nullable String key, @Nullable String name, @Nullable String output, @DrawableRes int drawResource,
                      boolean illegal, boolean optIllegal) {
        mKey = key;
        mName = name;
        mOutput = output;
        mDrawResource = drawResource;
        mIllegal = illegal;
        mOptIllegal = optIllegal;
    }

    @Nullable
    public String getKey() {
        return mKey;
    }

    @Nullable
    public String getName() {
        return mName;
    }

    @Nullable
    public String getOutput() {
        return mOutput;
    }

    @DrawableRes
    public int getDrawResource() {
        return mDrawResource;
    }

    public boolean isIllegal() {
        return mIllegal;
    }

    public boolean isOptIllegal() {
        return mOptIllegal;
    }
}

/*
 * A plain holder for one tab of the emoji panel. Its emoji list is created once and handed out
 * live, so callers fill it through getEmojis().
 */
package us.zoom.androidlib.data.emoji;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/** A tab of the emoji panel: its name, shown label, icon and emojis. */
public class EmojiCategory {

    @Nullable
    private String mName;
    @Nullable
    private String mLabel;
    /**
     * parseConfigFile sets only the name, label and emojis, so the icon stays 0 until
     * setIconResource is called.
     */
    @DrawableRes
    private int mIconResource;
    @NonNull
    private final List<CommonEmoji> mEmojis = new ArrayList<>();

    @Nullable
    public String getName() {
        return mName;
    }

    public void setName(@Nullable String name) {
        mName = name;
    }

    @Nullable
    public String getLabel() {
        return mLabel;
    }

    public void setLabel(@Nullable String label) {
        mLabel = label;
    }

    @DrawableRes
    public int getIconResource() {
        return mIconResource;
    }

    public void setIconResource(@DrawableRes int iconResource) {
        mIconResource = iconResource;
    }

    @NonNull
    public List<CommonEmoji> getEmojis() {
        return mEmojis;
    }
}

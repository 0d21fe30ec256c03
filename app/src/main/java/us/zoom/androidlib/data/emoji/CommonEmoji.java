package us.zoom.androidlib.data.emoji;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * An emoji of the installed emoji package: its key (":smile:"), the text it stands for, its short
 * name, its skin-tone variants, and whether it may not be sent (illegal) or may be sent only where
 * allowed (opt-illegal). An empty one (no key) fills a blank cell of a grid.
 */
public class CommonEmoji {

    @Nullable
    private String mKey;
    @Nullable
    private String mOutput;
    @Nullable
    private String mShortName;
    private boolean mIllegal;
    private boolean mOptIllegal;
    @NonNull
    private final List<CommonEmoji> mDiversityEmojis = new ArrayList<>();

    public CommonEmoji() {
    }

    public CommonEmoji(@Nullable String key, @Nullable String output, @Nullable String shortName) {
        mKey = key;
        mOutput = output;
        mShortName = shortName;
    }

    @Nullable
    public String getKey() {
        return mKey;
    }

    @Nullable
    public String getOutput() {
        return mOutput;
    }

    @Nullable
    public String getShortName() {
        return mShortName;
    }

    public boolean isIllegal() {
        return mIllegal;
    }

    public void setIllegal(boolean illegal) {
        mIllegal = illegal;
    }

    public boolean isOptIllegal() {
        return mOptIllegal;
    }

    public void setOptIllegal(boolean optIllegal) {
        mOptIllegal = optIllegal;
    }

    @NonNull
    public List<CommonEmoji> getDiversityEmojis() {
        return mDiversityEmojis;
    }

    /** The emoji's readable name: its short name, or else its key, without colons. */
    @Nullable
    public String getName() {
        String name = mShortName != null && !mShortName.isEmpty() ? mShortName : mKey;
        if (name == null) {
            return null;
        }
        int start = 0;
        int end = name.length();
        while (start < end && name.charAt(start) == ':') {
            start++;
        }
        while (end > start && name.charAt(end - 1) == ':') {
            end--;
        }
        return name.substring(start, end);
    }
}

/*
 * Wraps one optional string key for a Parcel. writeToParcel writes it with writeString, and
 * CREATOR goes through the protected Parcel constructor, which reads it back with readString, so a
 * null key stays null.
 */
package com.belrozo.videobox.broadcast.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An emoji just used, sent between the app's and the meeting's processes so both keep the same
 * list of frequently used emojis.
 */
public class FrequentEmojiInfo implements Parcelable {
    @Nullable
    private final String emojiKey;

    public FrequentEmojiInfo(@Nullable String emojiKey) {
        this.emojiKey = emojiKey;
    }

    protected FrequentEmojiInfo(@NonNull Parcel in) {
        // This single read has to match the single writeString. A subclass that adds fields must
        // keep them after this one.
        emojiKey = in.readString();
    }

    @Nullable
    public String getEmojiKey() {
        return emojiKey;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(emojiKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FrequentEmojiInfo> CREATOR = new Creator<FrequentEmojiInfo>() {
        @Override
        public FrequentEmojiInfo createFromParcel(Parcel in) {
            return new FrequentEmojiInfo(in);
        }

        @Override
        public FrequentEmojiInfo[] newArray(int size) {
            return new FrequentEmojiInfo[size];
        }
    };
}

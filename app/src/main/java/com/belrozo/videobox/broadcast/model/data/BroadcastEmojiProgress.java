/*
 * Wraps a single int for passing through a Parcel. CREATOR calls the Parcel constructor, which
 * reads the int back exactly as writeToParcel wrote it.
 */
package com.belrozo.videobox.broadcast.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * The progress of the emoji package's download, sent from the app's side to the meeting's.
 */
public class BroadcastEmojiProgress implements Parcelable {
    private final int progress;

    public BroadcastEmojiProgress(int progress) {
        this.progress = progress;
    }

    /**
     * A subclass can call this constructor. Any fields it adds would have to follow this int in
     * both the write order and the read order.
     */
    protected BroadcastEmojiProgress(@NonNull Parcel in) {
        progress = in.readInt();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The value is written as it is, with no range check, so a negative value or one above 100
        // reaches the reader unchanged.
        dest.writeInt(progress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BroadcastEmojiProgress> CREATOR = new Creator<BroadcastEmojiProgress>() {
        @Override
        public BroadcastEmojiProgress createFromParcel(Parcel in) {
            return new BroadcastEmojiProgress(in);
        }

        @Override
        public BroadcastEmojiProgress[] newArray(int size) {
            return new BroadcastEmojiProgress[size];
        }
    };
}

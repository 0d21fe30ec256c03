/*
 * Holds a block reason picked from a menu and makes it Parcelable so it can travel in a Bundle.
 * Only the label is written and read, so a rebuilt item has just its label set here.
 */
package com.belrozo.videobox.view.sip;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import us.zoom.androidlib.widget.ZMSimpleMenuItem;

/**
 * A reason for blocking a number, as chosen from the list; it travels to the confirmation in the
 * fragment's arguments.
 */
public class BlockReasonMenuItem extends ZMSimpleMenuItem implements Parcelable {

    public BlockReasonMenuItem() {
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order: a single string.
     */
    protected BlockReasonMenuItem(@NonNull Parcel in) {
        setLabel(in.readString());
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(getLabel());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<BlockReasonMenuItem> CREATOR = new Creator<BlockReasonMenuItem>() {
        @Override
        public BlockReasonMenuItem createFromParcel(Parcel in) {
            return new BlockReasonMenuItem(in);
        }

        @Override
        public BlockReasonMenuItem[] newArray(int size) {
            return new BlockReasonMenuItem[size];
        }
    };
}

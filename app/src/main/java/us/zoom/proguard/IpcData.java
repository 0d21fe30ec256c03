/*
 * Pairs an integer type with an optional Parcelable payload. Both are set only in the constructor,
 * since there are no setters, and toString prints both for logging.
 */
package us.zoom.proguard;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IpcData<T extends Parcelable> {
    private int type;
    @Nullable
    private T data;

    public IpcData(int type, @Nullable T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    @Nullable
    public T getData() {
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmIpcData{" +
                "mType=" + type +
                ", mData=" + data +
                '}';
    }
}

package com.belrozo.videobox.broadcast.model;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.broadcast.events.IpcData;

/**
 * A message between the app's side and the meeting's side: its type and its payload. The
 * receivers send it as the IpcData it stands for.
 */
public class BroadcastMessage {
    private final int type;
    @Nullable
    private final Parcelable data;

    public BroadcastMessage(int type, @Nullable Parcelable data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    @Nullable
    public Parcelable getData() {
        return data;
    }

    @NonNull
    public IpcData<Parcelable> toIpcData() {
        return new IpcData<>(type, data);
    }
}

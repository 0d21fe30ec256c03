package com.belrozo.videobox.broadcast.model;

import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * A message to the app's side, under the name some meeting code uses.
 */
public class PtBroadcastMessage extends BroadcastMessage {
    public PtBroadcastMessage(int type, @Nullable Parcelable data) {
        super(type, data);
    }
}

package us.zoom.proguard;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.belrozo.videobox.broadcast.model.BroadcastMessage;

/**
 * A message to the meeting's side, under the name the process-state listener uses.
 */
public class ConfIpcMessage extends BroadcastMessage {
    public ConfIpcMessage(int type, @Nullable Parcelable data) {
        super(type, data);
    }
}

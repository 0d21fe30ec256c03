package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.ZmDialogFragmentType;

/** A dialog the meeting screen is asked to open: its type and the data it opens with, if any. */
public class DialogFragmentEvent {

    @NonNull
    private final ZmDialogFragmentType type;
    @Nullable
    private final Object data;

    public DialogFragmentEvent(@NonNull ZmDialogFragmentType type, @Nullable Object data) {
        this.type = type;
        this.data = data;
    }

    @NonNull
    public ZmDialogFragmentType getType() {
        return type;
    }

    @Nullable
    public Object getData() {
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        return "DialogFragmentEvent{type=" + type + ", data=" + data + '}';
    }
}

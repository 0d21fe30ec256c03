package us.zoom.androidlib.data.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.data.IUIElement;

/** An action queued on an EventTaskManager, run on the UI element once it is resumed. */
public abstract class EventAction {

    @Nullable
    private final String mName;

    public EventAction() {
        this(null);
    }

    public EventAction(@Nullable String name) {
        mName = name;
    }

    @Nullable
    public String getName() {
        return mName;
    }

    public abstract void run(@NonNull IUIElement element);
}

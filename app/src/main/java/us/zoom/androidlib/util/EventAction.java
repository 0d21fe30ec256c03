package us.zoom.androidlib.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The older form of us.zoom.androidlib.data.event.EventAction, whose run takes the older
 * us.zoom.androidlib.util.IUIElement; the program's screens are both kinds of element.
 */
public abstract class EventAction extends us.zoom.androidlib.data.event.EventAction {

    public EventAction() {
        super();
    }

    public EventAction(@Nullable String name) {
        super(name);
    }

    public abstract void run(@NonNull IUIElement element);

    @Override
    public final void run(@NonNull us.zoom.androidlib.data.IUIElement element) {
        if (element instanceof IUIElement) {
            run((IUIElement) element);
        }
    }
}

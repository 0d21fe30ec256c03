package us.zoom.proguard;

/**
 * Posted on the EventBus to ask the open tablet dialogs to close (isDismiss true) or to stay.
 */
public class DismissDialogEvent {
    private final boolean dismiss;

    public DismissDialogEvent(boolean dismiss) {
        this.dismiss = dismiss;
    }

    public boolean isDismiss() {
        return dismiss;
    }
}

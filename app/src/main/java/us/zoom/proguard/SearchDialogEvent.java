package us.zoom.proguard;

/** Posted on the default EventBus to the search dialog; with dismiss set it closes the dialog. */
public class SearchDialogEvent {
    private final boolean dismiss;

    public SearchDialogEvent(boolean dismiss) {
        this.dismiss = dismiss;
    }

    public boolean shouldDismiss() {
        return dismiss;
    }
}

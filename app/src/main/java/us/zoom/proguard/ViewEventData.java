package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A poll document of the meeting as the poll list shows it: the row (PollingListItem) together with
 * the poll's id, and whether its more-actions menu (question order, one question at a time) is
 * offered, which it is while the poll is not running.
 */
public class ViewEventData extends PollingListItem {

    @NonNull
    private final String pollingId;
    private final boolean showMoreActions;

    public ViewEventData(@NonNull String pollingId, @Nullable String title, boolean quiz, boolean showMoreActions) {
        super(title, quiz);
        this.pollingId = pollingId;
        this.showMoreActions = showMoreActions;
    }

    @NonNull
    public String getPollingId() {
        return pollingId;
    }

    public boolean canShowMoreActions() {
        return showMoreActions;
    }

    /** Marks this poll as the chosen one of the list. */
    public void setSelected(boolean selected) {
        setChecked(selected);
    }
}

package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * Handles a tap on a menu entry (MoreActionItem) of a more-actions list, such as the poll result's
 * menu that MoreActionAdapter shows.
 */
public interface MenuItemHandler {
    void onActionClick(@NonNull MoreActionItem item);
}

package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * Describes a menu item by icon resource, title and click action.
 */
public interface MenuItemInfo {
    int getIconResId();

    @NonNull
    String getTitle();

    @NonNull
    OnMeetingItemClickListener getAction();
}

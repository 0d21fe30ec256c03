package us.zoom.proguard;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Told when a row of the poll list, or its choice button, is tapped.
 */
public interface PollingItemListener {
    void onItemClick(@NonNull View view, @NonNull PollingListItem item);
}

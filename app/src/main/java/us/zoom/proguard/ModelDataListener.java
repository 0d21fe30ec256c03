/*
 * Conference event listener that is also told when a selected value changes and when polling
 * status entries are added or removed.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import us.zoom.module.data.model.PollingStatusInfo;

public interface ModelDataListener
extends ConfEventListener {
    public void onSelectionChanged(int value);

    public void onItemAdded(@NonNull PollingStatusInfo info);

    public void onItemRemoved(@NonNull PollingStatusInfo info);
}

package com.belrozo.videobox.view;

import android.view.View;

import androidx.annotation.NonNull;

import us.zoom.proguard.MenuItemHandler;
import us.zoom.proguard.MoreActionItem;
import us.zoom.proguard.PollingItemListener;
import us.zoom.proguard.PollingListItem;
import us.zoom.proguard.ViewEventData;
import us.zoom.proguard.ViewEventListener;

/**
 * The poll list's listener: a tapped poll document (its row or its choice button), a changed
 * option of its more-actions menu, and the documents arriving from the meeting.
 */
public interface PollingDocListener extends PollingItemListener, ViewEventListener, MenuItemHandler {

    void onPollingItemClick(@NonNull View view, @NonNull ViewEventData data);

    void onPollingOptionChanged(@NonNull MoreActionItem item);

    void onPollingDocReceived();

    @Override
    default void onItemClick(@NonNull View view, @NonNull PollingListItem item) {
        if (item instanceof ViewEventData) {
            onPollingItemClick(view, (ViewEventData) item);
        }
    }

    @Override
    default void onViewEvent(@NonNull View view, @NonNull ViewEventData viewEventData) {
        onPollingItemClick(view, viewEventData);
    }

    @Override
    default void onActionClick(@NonNull MoreActionItem item) {
        onPollingOptionChanged(item);
    }
}

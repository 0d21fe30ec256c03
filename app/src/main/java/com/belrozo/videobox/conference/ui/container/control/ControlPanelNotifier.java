package com.belrozo.videobox.conference.ui.container.control;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.share.model.ShareContentViewType;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.MeetingContainerListener;

/**
 * Keeps the kind of share view on screen for the meeting's control layouts and has their
 * toolbars redrawn when it changes (a dark web page share, for one, changes the toolbar).
 */
public class ControlPanelNotifier {

    @NonNull
    private final List<MeetingContainerListener> listeners = new ArrayList<>();
    @Nullable
    private ShareContentViewType shareViewType;

    public void addListener(@NonNull MeetingContainerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(@NonNull MeetingContainerListener listener) {
        listeners.remove(listener);
    }

    @Nullable
    public ShareContentViewType getShareViewType() {
        return shareViewType;
    }

    public void updateShareViewType(@NonNull ShareContentViewType type) {
        if (type == shareViewType) {
            return;
        }
        shareViewType = type;
        for (MeetingContainerListener listener : new ArrayList<>(listeners)) {
            BaseMeetingControlContainer container = listener.getMeetingControlContainer();
            if (container != null) {
                container.refreshToolbar();
            }
        }
    }
}

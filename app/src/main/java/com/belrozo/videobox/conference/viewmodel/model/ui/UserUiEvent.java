package com.belrozo.videobox.conference.viewmodel.model.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.data.ZmConfViewMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A user event as the meeting screen receives it: which users of which conference instance,
 * the event (join, leave, update ...) with its code, and what the screen must do for it (the
 * view mode to switch to, whether the toolbar hides).
 */
public class UserUiEvent {

    private final int confInstType;
    private final int event;
    private final int eventCode;
    @NonNull
    private final List<Long> userIds;
    @Nullable
    private final ZmConfViewMode viewMode;
    private final boolean toolbarHidden;

    public UserUiEvent(int confInstType, int event, int eventCode, @Nullable List<Long> userIds,
                       @Nullable ZmConfViewMode viewMode, boolean toolbarHidden) {
        this.confInstType = confInstType;
        this.event = event;
        this.eventCode = eventCode;
        this.userIds = userIds == null ? new ArrayList<Long>() : userIds;
        this.viewMode = viewMode;
        this.toolbarHidden = toolbarHidden;
    }

    public int getConfInstType() { return confInstType; }

    public int getEvent() { return event; }
    public int getCmd() { return event; }
    public int getEventType() { return event; }
    public int getAction() { return event; }
    public int getEventCode() { return eventCode; }

    @NonNull
    public List<Long> getUserIds() { return userIds; }
    @NonNull
    public List<Long> getUsers() { return userIds; }
    @NonNull
    public List<Long> getUserList() { return userIds; }
    @NonNull
    public List<Long> getData() { return userIds; }

    @Nullable
    public ZmConfViewMode getViewMode() { return viewMode; }
    public boolean isToolbarHidden() { return toolbarHidden; }
    /** The event asks the screen to change: another view mode or a hidden toolbar. */
    public boolean needsRefresh() { return viewMode != null || toolbarHidden; }

    @NonNull
    @Override
    public String toString() {
        return "UserUiEvent{confInstType=" + confInstType + ", event=" + event + ", eventCode=" + eventCode
                + ", userIds=" + userIds + ", viewMode=" + viewMode + ", toolbarHidden=" + toolbarHidden + '}';
    }
}

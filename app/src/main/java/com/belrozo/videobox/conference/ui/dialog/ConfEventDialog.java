package com.belrozo.videobox.conference.ui.dialog;

import androidx.annotation.Nullable;

import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * A meeting dialog that is told of user events (host or co-host changes, moderator changes):
 * the event's command and the ids of the users it concerns.
 */
public abstract class ConfEventDialog extends ZMDialogFragment {

    protected abstract void onUserEvents(int event, @Nullable List<Long> userIds);
}

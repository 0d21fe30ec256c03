package com.belrozo.videobox.events;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.ZoomSubscribeRequestItem;

/**
 * Posted on the EventBus when a contact request changes: the user removed it, or answered it and
 * the messenger took the answer. The request lists drop or update its row.
 */
public class SubscribeRequestEvent {

    /** The request status of a declined request. */
    private static final int STATUS_DECLINED = 2;

    @Nullable
    private final ZoomSubscribeRequestItem item;
    private final boolean removed;
    private final boolean answered;

    public SubscribeRequestEvent(@Nullable ZoomSubscribeRequestItem item, boolean removed) {
        this(item, removed, false);
    }

    public SubscribeRequestEvent(@Nullable ZoomSubscribeRequestItem item, boolean removed, boolean answered) {
        this.item = item;
        this.removed = removed;
        this.answered = answered;
    }

    @Nullable
    public ZoomSubscribeRequestItem getItem() {
        return item;
    }

    @Nullable
    public ZoomSubscribeRequestItem getRequestItem() {
        return item;
    }

    public boolean isRemoved() {
        return removed;
    }

    /** Answered, and not with a decline. */
    public boolean isAccepted() {
        return answered && !isDeclinedStatus();
    }

    public boolean isDeclined() {
        return answered && isDeclinedStatus();
    }

    private boolean isDeclinedStatus() {
        return item != null && item.getRequestStatus() == STATUS_DECLINED;
    }
}

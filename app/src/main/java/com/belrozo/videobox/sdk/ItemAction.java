package com.belrozo.videobox.sdk;

import android.content.Context;

/**
 * What a host app's menu item on the meeting screen does when it is tapped: it receives the
 * meeting's invitation.
 */
public interface ItemAction {
    void onItemClick(Context context, MeetingInfo item);
}

/*
 * Routes the inherited MeetingInfo click callback to an overload typed for IMeetingInviteItemInfo.
 */
package us.zoom.sdk;

import android.content.Context;

import com.belrozo.videobox.sdk.InviteAction;
import com.belrozo.videobox.sdk.MeetingInfo;

public interface IMeetingInviteAction extends InviteAction {

    void onItemClick(Context context, IMeetingInviteItemInfo item);

    @Override
    default void onItemClick(Context context, MeetingInfo item) {
        // Throws ClassCastException unless item implements IMeetingInviteItemInfo.
        onItemClick(context, (IMeetingInviteItemInfo) item);
    }
}

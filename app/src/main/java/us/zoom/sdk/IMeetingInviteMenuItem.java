/*
 * Narrows ActionItem for invite menus: the title is non-null and the action is an
 * IMeetingInviteAction.
 */
package us.zoom.sdk;

import androidx.annotation.NonNull;

import com.belrozo.videobox.sdk.ActionItem;

public interface IMeetingInviteMenuItem extends ActionItem {

    @Override
    @NonNull
    String getTitle();

    @Override
    int getIconResId();

    @NonNull
    @Override
    IMeetingInviteAction getAction();

}

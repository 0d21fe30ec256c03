/*
 * Captures a user who left the meeting from a CmmUser and binds that snapshot into a reusable list
 * row. The row shows the name and avatar, and a leave count from four departures up. Equality and
 * hashing use userKey alone, so two snapshots of the same user and device compare equal.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * 退出的用户列表项
 */
public class LeftUserItem {
    public long nodeId;
    public long uniqueUserId;
    public String screenName;
    public String smallPicPath;
    public String userKey;

    /**
     * A null user leaves every field at its default, so userKey is null and the item equals no
     * item.
     */
    public LeftUserItem(@Nullable CmmUser user) {
        if (user != null) {
            this.screenName = user.getScreenName();
            this.nodeId = user.getNodeId();
            this.uniqueUserId = user.getUniqueUserID();
            this.smallPicPath = user.getSmallPicPath();
            // The key is built from the conference user id and the device id, and it alone drives
            // equals and hashCode.
            this.userKey = user.getConfUserID() + user.getUserDeviceId();
        }
    }

    /**
     * Fills an inflated row; a null view is skipped.
     */
    private void bindLeftUserView(@NonNull Context context, @Nullable View v, int leftCount) {
        if (v == null) {
            return;
        }

        TextView txtScreenName = (TextView) v.findViewById(R.id.txtScreenName);
        txtScreenName.setText(this.screenName);

        AvatarView avatarView = (AvatarView) v.findViewById(R.id.avatarView);
        AvatarView.AvatarParams params = new AvatarView.AvatarParams();
        params.setName(this.screenName, this.screenName);
        IConfStatus confStatus = ConfInstMgr.getInstance().getCurrentConfStatus();
        // When the conference disallows avatars, the path is cleared even if a picture exists.
        // Otherwise a non-empty picture path is used, and an empty one leaves the path unset.
        if (confStatus != null && !confStatus.isAvatarAllowed()) {
            params.setPath("");
        } else if (!ZmStringUtils.isEmptyOrNull(smallPicPath)) {
            params.setPath(smallPicPath);
        }
        avatarView.show(params);

        TextView txtLeftCount = (TextView) v.findViewById(R.id.txtLeftCount);
        // The count shows only from 4 up, using plural wording. For example, 5 shows the plural
        // string formatted with 5, while 3 hides the label.
        if (leftCount >= 4) {
            txtLeftCount.setText(context.getResources().getQuantityString(
                    R.plurals.zm_e2e_plist_left_times_171869,
                    leftCount,
                    leftCount));
            txtLeftCount.setVisibility(View.VISIBLE);
        } else {
            txtLeftCount.setVisibility(View.GONE);
        }
    }

    @Nullable
    public View getLeftUserView(@NonNull Context context, @Nullable View v, int leftCount) {
        View retView = v;
        // Reuses the given row only if it is tagged leftuser, so rows inflated for other item
        // types are replaced rather than rebound.
        if (retView == null || !"leftuser".equals(retView.getTag())) {
            retView = View.inflate(context, R.layout.zm_plist_left_user_item, null);
            retView.setTag("leftuser");
        }

        bindLeftUserView(context, retView, leftCount);
        return retView;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof LeftUserItem)) {
            return false;
        }

        LeftUserItem other = (LeftUserItem) obj;

        // Items with a null or empty key are never equal, not even to themselves, though hashCode
        // returns 0 for a null key.
        boolean ret = false;
        if (!ZmStringUtils.isEmptyOrNull(userKey)) {
            ret = userKey.equals(other.userKey);
        }
        return ret;
    }

    @Override
    public int hashCode() {
        return userKey == null ? 0 : userKey.hashCode();
    }
}

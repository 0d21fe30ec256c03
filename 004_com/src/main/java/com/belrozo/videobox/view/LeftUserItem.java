/*
 * Holds a snapshot of a participant who left the meeting and binds it into a participant-list row.
 * The constructor copies the fields from a CmmUser. bindView() reuses or inflates a row, and
 * bindItemView() fills in the name, the avatar and the leave count. Equality and hashing use
 * userKey alone.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public final class LeftUserItem {
    public String screenName;
    public long nodeId;
    public long uniqueId;
    public String userKey;
    public String picPath;

    public LeftUserItem(@Nullable CmmUser user) {
        if (user != null) {
            screenName = user.getScreenName();
            nodeId = user.getNodeId();
            uniqueId = user.getUniqueUserID();
            picPath = user.getSmallPicPath();
            // The key joins the conference user ID and the device ID, so the same user on two
            // devices gives two distinct items.
            userKey = user.getConfUserID() + user.getUserDeviceId();
        }
    }

    @Nullable
    public final View bindView(@NonNull Context ctx, @Nullable View convertView, int leftCount) {
        // A recycled view is reused only if it carries the "leftuser" tag; rows of any other type
        // get a fresh inflate, which is then tagged.
        if (convertView == null || !"leftuser".equals(convertView.getTag())) {
            convertView = View.inflate(ctx, R.layout.zm_plist_left_user_item, null);
            convertView.setTag("leftuser");
        }

        bindItemView(ctx, convertView, leftCount);

        return convertView;
    }

    private void bindItemView(@NonNull Context ctx, @Nullable View convertView, int leftCount) {
        if (convertView == null) {
            return;
        }

        TextView txtScreenName = (TextView) convertView.findViewById(R.id.txtScreenName);
        txtScreenName.setText(screenName);

        AvatarView avatarView = convertView.findViewById(R.id.avatarView);
        AvatarView.AvatarParams avatarParams = new AvatarView.AvatarParams();
        avatarParams.setName(screenName, screenName);

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        // When the conference disallows avatars, the path is forced empty even if a picture
        // exists; otherwise the picture path is set only when non-empty.
        if (confStatus != null && !confStatus.isAvatarAllowed()) {
            avatarParams.setPath("");
        } else if (!ZmStringUtils.isEmptyOrNull(picPath)) {
            avatarParams.setPath(picPath);
        }
        avatarView.show(avatarParams);

        TextView leftCountText = convertView.findViewById(R.id.txtLeftCount);
        // The count text appears only from four leaves upward; for example, leftCount 4 shows the
        // plural string for 4, and 3 hides it.
        if (leftCount >= 4) {
            leftCountText.setText(ctx.getResources().getQuantityString(R.plurals.zm_e2e_plist_left_times_171869, leftCount, leftCount));
            leftCountText.setVisibility(View.VISIBLE);
        } else {
            leftCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (!(obj instanceof LeftUserItem)) {
            return false;
        }
        LeftUserItem other = (LeftUserItem) obj;
        // Two items match only when this item's key is non-empty and equal to the other's; the
        // identity fields are not compared.
        return !ZmStringUtils.isEmptyOrNull(userKey) && userKey.equals(other.userKey);
    }

    @Override
    public final int hashCode() {
        return userKey == null ? 0 : userKey.hashCode();
    }
}

/*
 * Binds share-user items to rows that show the name, role label and a rounded avatar, and lets a
 * row's arrow be tapped to change that user's role. Whether the arrow shows and the permission row
 * is enabled is decided per item from AnnoUtil. Avatars load through the meeting service obtained
 * from BridgeManager, using one corner setting that is built lazily and shared by all rows.
 */
package com.belrozo.annotate.share;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoUtil;

import java.util.List;

import us.zoom.androidlib.app.ZmBaseApplication;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter;
import us.zoom.androidlib.widget.baseadapter.BaseViewHolder;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.module.data.model.LoadImageInfo;
import us.zoom.proguard.BridgeManager;
import us.zoom.videomeetings.R;

public class ZmWhiteboardShareAdapter extends BaseQuickAdapter<ZmWhiteboardShareUserItem, BaseViewHolder> {

    /**
     * Built once from the application context. It stays null if no application exists at
     * construction, and convert tries again before each load.
     */
    private LoadImageInfo.CornerParam mCornerParam;

    public ZmWhiteboardShareAdapter(@Nullable List<ZmWhiteboardShareUserItem> data) {
        super(R.layout.zm_whiteboard_share_item, data);
        // Taps on the right arrow reach the adapter's child-click listener.
        addChildClickViewIds(R.id.ivRightArrow);
        initCornerParam();
    }

    private void initCornerParam() {
        if (mCornerParam != null) {
            return;
        }

        Context context = ZmBaseApplication.getApplication();
        if (context == null) {
            return;
        }
        mCornerParam = new LoadImageInfo.CornerParam(0.32f, context.getResources().getColor(R.color.zm_v1_white), true, 0);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, @Nullable ZmWhiteboardShareUserItem item) {
        if (item == null) {
            return;
        }
        Context context = holder.itemView.getContext();
        if (context == null) {
            return;
        }

        // Editing is blocked when roles can't be changed, when the caller's CDC role number is
        // greater than the item's, or when the item's role is 0. For example, an own role of 2
        // against an item role of 1 gives 2 > 1, so the arrow is hidden and the row is disabled.
        boolean disablePermission = !AnnoUtil.canChangeCollaboratorsRole() || AnnoUtil.getCDCUserRole() > item.getRole() || item.getRole() == 0;
        holder.setText(R.id.tvUserName, item.getUserName())
                .setText(R.id.tvUserPermission, ZmWhiteboardShareHelper.getUserRoleString(context, item.getRole()))
                .setGone(R.id.ivRightArrow, disablePermission)
                .setEnabled(R.id.llPermission, !disablePermission);

        ImageView avatar = holder.getView(R.id.ivAvatar);
        IZmMeetingService meetingService = BridgeManager.getInstance().getService(IZmMeetingService.class);
        if (meetingService == null) {
            // With no meeting service, the row keeps its name and role but gets no avatar and no
            // content description.
            ZmExceptionDumpUtils.throwNullPointException("ZmWhiteboardShareDCSAdapter convert meetingService is null");
            return;
        }
        // A view that has not been laid out yet reports 0, so 24dp converted to pixels is
        // requested instead for each missing dimension.
        int width = avatar.getWidth() > 0 ? avatar.getWidth() :
                ZmUIUtils.dip2px(context, 24);
        int height = avatar.getHeight() > 0 ? avatar.getHeight() :
                ZmUIUtils.dip2px(context, 24);
        if (mCornerParam == null) {
            initCornerParam();
        }
        meetingService.loadImage(new LoadImageInfo(avatar, width, height, R.drawable.zm_ic_whiteboard_share_avatar_default,
                item.getShowAvatarPath(), item.getUserName(), item.getUserId(), mCornerParam));
        avatar.setContentDescription(item.getUserName());
    }
}

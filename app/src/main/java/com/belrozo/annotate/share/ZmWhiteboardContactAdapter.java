/*
 * Binds ZmWhiteboardContactUser entries to the collaborator item layout, so each row shows the
 * display name, a radio button that mirrors the user's checked flag, and an avatar loaded through
 * the meeting service taken from BridgeManager. One rounded-corner parameter is built lazily from
 * the application context and shared by every avatar load.
 */
package com.belrozo.annotate.share;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.ZmAnnotateGlobalInst;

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

public class ZmWhiteboardContactAdapter extends BaseQuickAdapter<ZmWhiteboardContactUser, BaseViewHolder> {

    /**
     * Shared by all rows; it stays null until an application context is available, and convert
     * retries building it before each avatar load.
     */
    private LoadImageInfo.CornerParam mCornerParam;

    public ZmWhiteboardContactAdapter(@Nullable
    List<ZmWhiteboardContactUser> data) {
        super(R.layout.zm_whiteboard_collaborator_item, data);
        // Registers the select view so its taps are reported through the adapter's child-click
        // listener.
        addChildClickViewIds(R.id.select);
        initCornerParam();
    }

    private void initCornerParam(){
        // The early return keeps the first instance across repeated calls from convert; with no
        // application context the field stays null so a later call can retry.
        if(mCornerParam != null){
            return;
        }
        Context context = ZmBaseApplication.getApplication();
        if(context == null){
            return;
        }
        mCornerParam = new LoadImageInfo.CornerParam(0.32f, context.getResources().getColor(R.color.zm_v1_white), true, 0);
    }

    @Override
    protected void convert(@NonNull
                           BaseViewHolder holder,
                           ZmWhiteboardContactUser item) {
        if (item == null) {
            return;
        }
        Context context = holder.itemView.getContext();
        if (context == null) {
            return;
        }
        holder.setText(R.id.tvUserName, item.getDisplayName());
        View viewSelect = holder.getView(R.id.select);
        // The instanceof check leaves the selection untouched if the layout's select view is not a
        // RadioButton.
        if (viewSelect instanceof RadioButton) {
            RadioButton radioButton = (RadioButton) viewSelect;
            radioButton.setChecked(item.isChecked());
        }
        ImageView ivAvatar = (ImageView) holder.getView(R.id.ivAvatar);

        IZmMeetingService meetingService = BridgeManager.getInstance().getService(IZmMeetingService.class);
        if (meetingService == null) {
            // If this call returns, the row keeps the name and check state already set, but no
            // avatar is requested.
            ZmExceptionDumpUtils.throwNullPointException(
                "ZmWhiteboardShareDCSAdapter convert meetingService is null");
            return;
        }
        // Before the first layout pass getWidth() and getHeight() return 0, so a size of 24dp
        // converted to pixels is used instead.
        int imageWidth = ivAvatar.getWidth() > 0 ? ivAvatar.getWidth() : ZmUIUtils.dip2px(context, 24);
        int imageHeight = ivAvatar.getHeight() > 0 ? ivAvatar.getHeight() : ZmUIUtils.dip2px(context, 24);

        if(mCornerParam == null){
            initCornerParam();
        }

        LoadImageInfo info = new LoadImageInfo(ivAvatar, imageWidth, imageHeight, R.drawable.zm_ic_whiteboard_share_avatar_default,
                ZmAnnotateGlobalInst.getInstance().getAvatarPath(item.getId()), item.getDisplayName(), item.getId(),
                mCornerParam);
        meetingService.loadImage(info);
        ivAvatar.setContentDescription(item.getDisplayName());
    }
}

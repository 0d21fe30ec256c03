/*
 * Shows the name of the currently paired room, and hides itself when no room is paired or its
 * sharing key is empty. refreshPairedInfo reads the manager fresh on each call, and construction
 * and all three manager callbacks call it. After detach the text view reference is cleared, so
 * refreshes then do nothing.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.ZmZRMgr;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class ZmPairedRoomInfoPanel extends FrameLayout
        implements
        ZmZRMgr.IZRMgrListener {

    @Nullable
    private TextView pairedRoomNameView;

    public ZmPairedRoomInfoPanel(Context context) {
        this(context, null);
    }

    public ZmPairedRoomInfoPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmPairedRoomInfoPanel(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private boolean areViewsReady() {
        return pairedRoomNameView != null;
    }

    protected void initViews(Context context) {
        View root = View.inflate(context, R.layout.zm_layout_paired_room_info, this);
        pairedRoomNameView = root.findViewById(R.id.tvPairedZR);
        // Hidden before the first refresh, so the panel appears only once refreshPairedInfo finds
        // a paired room with a key.
        setVisibility(GONE);
        refreshPairedInfo();
    }

    public void refreshPairedInfo() {
        if (!areViewsReady()) {
            return;
        }
        ZmZRMgr.PairedRoomInfo info = ZmZRMgr.getInstance().getPairedZRInfo();
        // With no paired room the panel hides and the name text is left unchanged.
        if (info == null) {
            setVisibility(GONE);
            return;
        }
        // A paired room whose sharing key is null or empty counts as unpaired. The name is set and
        // shown only when a key is present.
        if (ZmStringUtils.isEmptyOrNull(info.mSharingKey)) {
            setVisibility(GONE);
        } else {
            pairedRoomNameView.setText(ZmStringUtils.safeString(info.getName()));
            setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the reference makes areViewsReady false, so manager callbacks after detach
        // change nothing.
        pairedRoomNameView = null;
    }

    @Override
    public void onDetectZoomRoomStateChange() {
        refreshPairedInfo();
    }

    @Override
    public void onPairedZRInfoCleared() {
        refreshPairedInfo();
    }

    @Override
    public void onMyDeviceListUpdate() {
        refreshPairedInfo();
    }

}

/*
 * Displays the name of the currently paired room. The whole panel is hidden unless paired info
 * exists with a non-empty sharing key. It starts hidden, and refresh reevaluates this at
 * construction and on each IZRMgrListener callback. After detach the text view is dropped, so
 * refresh then does nothing.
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

public class ZmPairedRoomInfoPanel extends FrameLayout implements ZmZRMgr.IZRMgrListener {
    @Nullable
    private TextView pairedRoomView;

    public ZmPairedRoomInfoPanel(Context context) {
        this(context, null);
    }

    public ZmPairedRoomInfoPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmPairedRoomInfoPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // inflate returns this panel with the layout attached, so the lookup searches the panel.
        pairedRoomView = inflate(context, R.layout.zm_layout_paired_room_info, this).findViewById(R.id.tvPairedZR);
        setVisibility(GONE);
        refresh();
    }

    public final void refresh() {
        if (!hasView()) {
            return;
        }
        ZmZRMgr.PairedRoomInfo roomInfo = ZmZRMgr.getInstance().getPairedZRInfo();
        // Paired info without a sharing key hides the panel even when it has a name.
        if (roomInfo == null || ZmStringUtils.isEmptyOrNull(roomInfo.mSharingKey)) {
            setVisibility(GONE);
        } else {
            pairedRoomView.setText(ZmStringUtils.safeString(roomInfo.getName()));
            setVisibility(VISIBLE);
        }
    }

    private boolean hasView() {
        return pairedRoomView != null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Makes hasView false, so refresh becomes a no-op from here on.
        pairedRoomView = null;
    }

    @Override
    public void onDetectZoomRoomStateChange() {
        refresh();
    }

    @Override
    public void onPairedZRInfoCleared() {
        refresh();
    }

    @Override
    public void onMyDeviceListUpdate() {
        refresh();
    }
}

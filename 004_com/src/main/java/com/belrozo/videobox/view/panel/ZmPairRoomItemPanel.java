/*
 * Shows one pairing candidate as a row with its display name, a state label and a pair button.
 * refresh redraws the row from pzrItem, and it runs at construction, on setPzrItem and on each of
 * the three IZRMgrListener callbacks. refresh does nothing while any view is missing or while
 * ZmZRMgr already holds paired info, so the row keeps its last drawn state. Clicking pair asks
 * ZmZRMgr to detect the room identified by the item's jid.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.ZmZRMgr;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class ZmPairRoomItemPanel extends FrameLayout implements View.OnClickListener, ZmZRMgr.IZRMgrListener {
    @Nullable
    private TextView roomNameView;
    private static final String TAG = "ZmPairRoomItemPanel";
    @Nullable
    private TextView roomStateView;
    @Nullable
    private Button pairButton;

    /**
     * Package-private and null until setPzrItem is called. While it is null, refresh leaves the
     * texts untouched.
     */
    ZmZRMgr.PZRItem pzrItem;

    public ZmPairRoomItemPanel(Context context) {
        this(context, null);
    }

    public ZmPairRoomItemPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmPairRoomItemPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.zm_item_room_info, this);
        pairButton = findViewById(R.id.zm_btn_item_pair);
        if (pairButton != null) {
            pairButton.setOnClickListener(this);
        }
        roomNameView = findViewById(R.id.zm_tv_room_name);
        roomStateView = findViewById(R.id.zm_tv_room_state);

        // pzrItem is still null here, so this call draws nothing.
        refresh();
    }

    public final void setPzrItem(ZmZRMgr.PZRItem item) {
        this.pzrItem = item;
        refresh();
    }

    private void refresh() {
        if (!hasAllViews()) {
            return;
        }
        ZmZRMgr zoomRoomMgr = ZmZRMgr.getInstance();
        // Once a pairing exists, rows stop updating.
        if (zoomRoomMgr.hasPairedZRInfo()) {
            return;
        }
        if (pzrItem != null) {
            ZMLog.d(TAG, "mPzrinfo=" + pzrItem.toString(),new Object[0]);
            String roomName = pzrItem.getDisplayName();
            roomNameView.setText(ZmStringUtils.safeString(roomName));

            // A presence of 0 shows the state label and disables pairing. Any other value hides
            // the label and enables the button.
            if (pzrItem.getPresence() == 0) {
                roomStateView.setVisibility(VISIBLE);
                pairButton.setEnabled(false);
            } else {
                roomStateView.setVisibility(GONE);
                pairButton.setEnabled(true);
            }
        }
    }

    private boolean hasAllViews() {
        return pairButton != null && roomNameView != null && roomStateView != null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.zm_btn_item_pair) {
            // Clicks before an item is set are ignored.
            if (this.pzrItem != null) {
               // Detection is keyed on this item's jid.
               ZmZRMgr.getInstance().detectZoomRoomForZRC("", pzrItem.getJid());

            }
        }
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

/*
 * Renders one candidate room in a pairing list: its name, a state marker and a pair button.
 * setRoomItem stores the item and redraws the row, and each of the three manager callbacks redraws
 * it too. Tapping pair asks the manager to detect the room by the item's jid, passing an empty
 * first argument.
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

public class ZmPairRoomItemPanel extends FrameLayout
        implements
        View.OnClickListener,
        ZmZRMgr.IZRMgrListener {

    private static final String TAG = "ZmPairRoomItemPanel";

    @Nullable
    private Button pairButton;

    @Nullable
    private TextView roomNameView;

    @Nullable
    private TextView roomStateView;

    ZmZRMgr.PZRItem roomItem;

    public ZmPairRoomItemPanel(Context context) {
        this(context, null);
    }

    public ZmPairRoomItemPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmPairRoomItemPanel(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void refreshRoomInfo() {
        if (!areViewsReady()) {
            return;
        }

        // Nothing is redrawn while a room is already paired, so the row keeps whatever it last
        // showed.
        if (ZmZRMgr.getInstance().hasPairedZRInfo()) {
            return;
        }

        if (roomItem == null) {
            return;
        }
        ZMLog.d(TAG, "mPzrinfo=" + roomItem.toString());

        roomNameView.setText(ZmStringUtils.safeString(roomItem.getDisplayName()));
        // Presence 0 shows the state text and disables pairing. Any other value hides the text and
        // enables the button; for example, presence 1 gives an enabled pair button with no state
        // text.
        if (roomItem.getPresence() == 0) {
            roomStateView.setVisibility(View.VISIBLE);
            pairButton.setEnabled(false);
        } else {
            roomStateView.setVisibility(View.GONE);
            pairButton.setEnabled(true);
        }
    }

    private boolean areViewsReady() {
        return (pairButton != null && roomNameView != null && roomStateView != null);
    }

    protected void initViews(Context context) {
        View.inflate(context, R.layout.zm_item_room_info, this);
        pairButton = findViewById(R.id.zm_btn_item_pair);
        if (pairButton != null) {
            pairButton.setOnClickListener(this);
        }
        roomNameView = findViewById(R.id.zm_tv_room_name);
        roomStateView = findViewById(R.id.zm_tv_room_state);
        // Runs before any item can be set, so it stops at the null roomItem check unless a room is
        // already paired.
        refreshRoomInfo();
    }

    public void setRoomItem(ZmZRMgr.PZRItem item) {
        roomItem = item;
        refreshRoomInfo();
    }

    public void reset() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.zm_btn_item_pair) {
            // Taps are ignored until setRoomItem has supplied an item.
            if (roomItem == null) {
                return;
            }
            ZmZRMgr.getInstance().detectZoomRoomForZRC("", roomItem.getJid());
        }
    }

    @Override
    public void onDetectZoomRoomStateChange() {
        refreshRoomInfo();
    }

    @Override
    public void onPairedZRInfoCleared() {
        refreshRoomInfo();
    }

    @Override
    public void onMyDeviceListUpdate() {
        refreshRoomInfo();
    }
}

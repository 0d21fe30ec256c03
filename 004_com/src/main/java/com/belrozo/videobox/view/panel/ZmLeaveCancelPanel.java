/*
 * A title bar with a cancel button for the leave-meeting flow. show registers this panel with
 * ZMConfComponentMgr, makes it visible and opens LeaveMeetingTip. The cancel button calls hide,
 * which undoes both steps. If the tip was still open, hide also dismisses it, sends a broadcast to
 * the other process and declines an incoming call through ZmAssignHostMgr.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.events.data.BroadcastPayload;
import com.belrozo.videobox.broadcast.events.IpcData;
import com.belrozo.videobox.confapp.ZmAssignHostMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.view.LeaveMeetingTip;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmLeaveCancelPanel extends RelativeLayout implements View.OnClickListener {

    public ZmLeaveCancelPanel(Context context) {
        this(context, null);

    }

    public ZmLeaveCancelPanel(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmLeaveCancelPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.zm_leave_meeting_title, this);
        // The cancel button is the only child wired here, so it is the only click onClick
        // receives.
        findViewById(R.id.btnCancelLeaveMeeting).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnCancelLeaveMeeting) {
            hide();
        }
    }

    public final void show(@NonNull LeaveMeetingParams<?> leaveMeetingParams) {
        // Registering first lets ZMConfComponentMgr reach this panel while the tip is open.
        ZMConfComponentMgr.getInstance().setCurrentShowZmLeaveCancelPanel(this);
        setVisibility(View.VISIBLE);
        Context context = getContext();
        if (context instanceof ZMActivity) {
            // The tip needs the activity's fragment manager, so it is only opened when the context
            // is a ZMActivity.
            LeaveMeetingTip.show(((ZMActivity) context).getSupportFragmentManager(), leaveMeetingParams);
        }
    }

    public final void hide() {
        ZMConfComponentMgr.getInstance().setCurrentShowZmLeaveCancelPanel(null);
        setVisibility(View.GONE);
        Context context = getContext();
        if (context instanceof ZMActivity) {
            ZMActivity zmActivity = (ZMActivity) context;
            FragmentManager fragmentManager = zmActivity.getSupportFragmentManager();
            // The broadcast and the call decline happen only while the tip is open; hiding after
            // it was already dismissed only clears the registration and the visibility.
            if (LeaveMeetingTip.isShowing(fragmentManager)) {
                LeaveMeetingTip.dismissTip(fragmentManager);
                ZmPtBroadCastReceiver.sendToPt(VideoBoxApplication.getNonNullInstance(), new IpcData<>(14, new BroadcastPayload(47)));
                ZmAssignHostMgr.getInstance().declineNewIncomingCall(zmActivity);
            }
        }
    }
}

/*
 * Holds a cancel button for the leave-meeting flow. show records this panel on ZMConfComponentMgr
 * as the one currently shown, makes it visible and opens LeaveMeetingTipFragment with the given
 * result. dismiss, also triggered by the cancel button, undoes both steps. If the tip fragment is
 * showing, dismiss also closes it, sends a broadcast and calls declineNewIncomingCall on
 * ZmAssignHostMgr.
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
import com.belrozo.videobox.broadcast.model.BroadcastMessage;
import com.belrozo.videobox.broadcast.model.data.BroadcastEmojiProgress;
import com.belrozo.videobox.confapp.ZmAssignHostMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.view.LeaveMeetingTipFragment;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmLeaveCancelPanel extends RelativeLayout implements View.OnClickListener {

    public ZmLeaveCancelPanel(Context context) {
        this(context, null);
    }

    public ZmLeaveCancelPanel(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmLeaveCancelPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.zm_leave_meeting_title, this);
        View btnCancel = findViewById(R.id.btnCancelLeaveMeeting);
        // Searches the layout just inflated into this panel; it must contain
        // btnCancelLeaveMeeting, or setOnClickListener is called on null.
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnCancelLeaveMeeting) {
            dismiss();
        }
    }

    public void show(@NonNull LeaveMeetingResult<?> result) {
        ZMConfComponentMgr instance = ZMConfComponentMgr.getInstance();
        instance.setCurrentShowZmLeaveCancelPanel(this);
        setVisibility(VISIBLE);
        Context context = getContext();
        // The tip fragment is shown only when the context is a ZMActivity; otherwise the panel
        // becomes visible without it.
        if (context instanceof ZMActivity) {
            FragmentManager fragmentManager = ((ZMActivity) context).getSupportFragmentManager();
            LeaveMeetingTipFragment.show(fragmentManager, result);
        }
    }

    public void dismiss() {
        ZMConfComponentMgr instance = ZMConfComponentMgr.getInstance();
        instance.setCurrentShowZmLeaveCancelPanel(null);
        setVisibility(View.GONE);

        Context context = getContext();
        if (context instanceof ZMActivity) {
            FragmentManager fm = ((ZMActivity) context).getSupportFragmentManager();
            // The broadcast and the decline run only when the tip fragment is showing. With no tip
            // showing, dismiss only clears the registration and hides the panel.
            if (LeaveMeetingTipFragment.isShowing(fm)) {
                LeaveMeetingTipFragment.dismissIfShowing(fm);
                ZmPtBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
                        new BroadcastMessage(14, new BroadcastEmojiProgress(47)));
                ZMActivity activity = (ZMActivity) context;
                ZmAssignHostMgr assignHostMgr = ZmAssignHostMgr.getInstance();
                assignHostMgr.declineNewIncomingCall(activity);
            }
        }
    }
}

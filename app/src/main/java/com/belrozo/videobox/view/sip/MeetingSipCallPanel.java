package com.belrozo.videobox.view.sip;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * A bar shown at the top of the meeting screen while phone calls go on: it names the current call,
 * and a tap on it returns to the in-call screen.
 */
public class MeetingSipCallPanel {

    @Nullable
    private TextView bar;

    /**
     * Puts the bar on the front activity, or refreshes its text when it is already there.
     */
    public void show() {
        ZMActivity activity = ZMActivity.getFrontActivity();
        if (activity == null) {
            return;
        }
        if (bar != null && bar.getContext() != activity) {
            dismiss();
        }
        if (bar == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            bar = createBar(activity);
            // Above the screen's content in the window's column, which moves the content down: the bar covers none of it.
            ViewGroup column = (ViewGroup) content.getParent();
            column.addView(bar, column.indexOfChild(content), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        refresh();
    }

    public void dismiss() {
        if (bar == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) bar.getParent();
        if (parent != null) {
            parent.removeView(bar);
        }
        bar = null;
    }

    public void onSipActivated() {
        refresh();
    }

    public void onSipInactivated() {
        refresh();
    }

    private void refresh() {
        if (bar == null) {
            return;
        }
        CmmSIPCallManager manager = CmmSIPCallManager.getInstance();
        String name = manager.getDisplayNameByCallId(manager.getCurrentCallId());
        bar.setText(bar.getContext().getString(R.string.zm_sip_tap_to_return_call, name == null ? "" : name));
    }

    private static TextView createBar(final Activity activity) {
        TextView view = new TextView(activity);
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.zm_sip_call_panel_padding);
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(activity.getResources().getColor(R.color.zm_sip_call_panel_bg));
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SipInCallActivity.returnToCall(activity);
            }
        });
        return view;
    }
}

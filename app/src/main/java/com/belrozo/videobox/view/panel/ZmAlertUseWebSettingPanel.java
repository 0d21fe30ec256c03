/*
 * Shows an alert while the current user profile reports a new user for scheduling with web
 * settings and boolean policy 284 does not report the alert as closed. The chained constructors
 * inflate the layout, find the description text and close icon, and run the visibility check once,
 * inline. A tap on the close icon hides the panel and stores true under policy 284, the same key
 * the check reads. A failed policy query counts as not closed, so the alert is shown.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

/**
 * Alert about using the web settings for scheduling.
 */
public class ZmAlertUseWebSettingPanel extends LinearLayout implements View.OnClickListener {
    @Nullable
    private TextView descView;
    @Nullable
    private View closeView;

    public ZmAlertUseWebSettingPanel(Context context) {
        this(context, null);
    }

    public ZmAlertUseWebSettingPanel(Context context,
                                     @Nullable AttributeSet attrs) {
        // Forwards -1 as defStyleAttr, so all three constructors reach inflateView.
        this(context, attrs, -1);
    }

    public ZmAlertUseWebSettingPanel(Context context, @Nullable AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    private void inflateView(Context context) {
        inflate(context, R.layout.zm_panel_use_web_setting, this);
        this.descView = findViewById(R.id.txtAlertUseWebSettingDesc);
        this.closeView = findViewById(R.id.ivCloseAlert);

        PTUserProfile userprofile = PTApp.getInstance().getCurrentUserProfile();
        // The alert is hidden for a null profile and for a user that
        // isNewUserForScheduleUseWebSetting does not report as new.
        if (userprofile != null && userprofile.isNewUserForScheduleUseWebSetting()) {
            ZMLog.i("ZMPolicyUIHelper", "isDisableUseWebSettingAlertColse");
            // 284: whether the user has already closed this alert
            ZMPolicyDataHelper.BooleanQueryResult result = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(284);
            boolean alertClosed;
            // A failed query falls back to not closed. For example, a new-user profile with a
            // failed query ends with the panel VISIBLE.
            if (!result.isSuccess()) {
                ZMLog.e("ZMPolicyUIHelper", "isDisableUseWebSettingAlertColse failed");
                alertClosed = false;
            } else {
                ZMLog.i("ZMPolicyUIHelper",
                        "isDisableUseWebSettingAlertColse boolResult==" + result.getResult());
                alertClosed = result.getResult();
            }
            // Returning here skips the final setVisibility(GONE). Every path that falls through,
            // whether a closed alert, a non-new user or a null profile, ends GONE.
            if (!alertClosed) {
                setVisibility(VISIBLE);
                // The click listener is attached only when the panel becomes visible, and only if
                // the layout supplied the close icon.
                if (this.closeView != null) {
                    this.closeView.setOnClickListener(this);
                }
                return;
            }
        }
        setVisibility(GONE);
    }

    /**
     * Repeats the decision in inflateView, with the same profile check, the same policy 284 query
     * and the same failure fallback. Both give the same visibility for the same state.
     */
    private void updateVisibility() {
        PTUserProfile userprofile = PTApp.getInstance().getCurrentUserProfile();

        if (userprofile != null && userprofile.isNewUserForScheduleUseWebSetting()) {
            ZMLog.i("ZMPolicyUIHelper", "isDisableUseWebSettingAlertColse");
            ZMPolicyDataHelper.BooleanQueryResult result = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(284);
            boolean alertClosed;
            if (!result.isSuccess()) {
                ZMLog.e("ZMPolicyUIHelper", "isDisableUseWebSettingAlertColse failed");
                alertClosed = false;
            } else {
                ZMLog.i("ZMPolicyUIHelper",
                        "isDisableUseWebSettingAlertColse boolResult==" + result.getResult());
                alertClosed = result.getResult();
            }
            if (!alertClosed) {
                setVisibility(VISIBLE);
                if (this.closeView != null) {
                    this.closeView.setOnClickListener(this);
                }
                return;
            }
        }

        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivCloseAlert) {
            dismissAndDisable();
        }
    }

    private void dismissAndDisable() {
        // The panel is hidden before the write, so the tap takes effect on screen at once. The
        // stored true is what later checks read as closed.
        setVisibility(GONE);
        ZMPolicyDataHelper.getInstance().setBooleanValue(284, true);
    }
}

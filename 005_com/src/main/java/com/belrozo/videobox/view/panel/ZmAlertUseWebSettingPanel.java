/*
 * A dismissible alert banner that inflates its own layout and shows itself only for users whom the
 * setting marks as new to the schedule web-setting rule. The constructor runs updateVisibility
 * once with a null type, and callers can run it again with a specific type. Tapping close hides
 * the panel and writes true under key 309 through ZMPolicyDataHelper.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserSetting;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

import us.belrozo.mdm.PolicyUiHelper;
import us.zoom.videomeetings.R;

public class ZmAlertUseWebSettingPanel extends LinearLayout implements View.OnClickListener {

    /**
     * Found after inflation and null if the layout lacks the id, so the close button is checked
     * before a listener is attached to it.
     */
    @Nullable
    private TextView descTextView;
    @Nullable
    private View closeButton;

    public ZmAlertUseWebSettingPanel(Context context) {
        this(context, null);
    }

    public ZmAlertUseWebSettingPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmAlertUseWebSettingPanel(
            Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.zm_panel_use_web_setting, this);

        descTextView = findViewById(R.id.txtAlertUseWebSettingDesc);
        closeButton = findViewById(R.id.ivCloseAlert);

        // Runs only after the views are looked up, so the close button reference is already set
        // when the visible branch attaches the listener.
        updateVisibility(null);
    }

    private void hideAndSuppress() {
        setVisibility(GONE);
        ZMPolicyDataHelper.getInstance().setBoolValue(309, true);
    }

    public void updateVisibility(@Nullable String pmiType) {
        PTUserSetting setting = PTApp.getInstance().getUserSetting();
        // The panel shows only when the user is new for the schedule web-setting rule and the
        // alert has not been closed. A null setting
        // hides it.
        if (setting != null
                && setting.isNewUserForScheduleUseWebSetting(pmiType)
                && !PolicyUiHelper.isDisableUseWebSettingAlertClosed()) {
            setVisibility(VISIBLE);

            // Calling updateVisibility again while shown just sets the same listener again, so
            // there is never more than one handler on the button.
            if (closeButton != null) {
                closeButton.setOnClickListener(this);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only a click on the close button's id hides the panel; clicks from any other view do
        // nothing.
        if (v.getId() == R.id.ivCloseAlert) {
            hideAndSuppress();
        }
    }
}

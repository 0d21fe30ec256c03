/*
 * A dismissible alert banner that inflates its own layout and then shows or hides itself based on
 * the current user setting and a policy check. The constructor runs updateVisibility once with a
 * null type. Callers may later run it again with a specific type, replace the message text or hide
 * the close button. Tapping close hides the panel and writes true under key 308 through
 * ZMPolicyDataHelper.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserSetting;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

import us.belrozo.mdm.PolicyUiHelper;
import us.zoom.videomeetings.R;

public class ZmAlertDisablePmiPanel extends LinearLayout implements View.OnClickListener {

    /**
     * Both views come from findViewById after inflation and are null if the layout lacks the id,
     * so every use below checks for null first.
     */
    @Nullable
    private TextView descTextView;
    @Nullable
    private View closeButton;

    public ZmAlertDisablePmiPanel(Context context) {
        this(context, null);
    }

    public ZmAlertDisablePmiPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmAlertDisablePmiPanel(
            Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated children to the panel itself, which is
        // why the findViewById calls that follow can find them.
        inflate(context, R.layout.zm_panel_alert_disable_pmi, this);

        descTextView = findViewById(R.id.txtAlertDisablePmiDesc);
        closeButton = findViewById(R.id.ivCloseAlert);

        updateVisibility(null);
    }

    private void hideAndSuppress() {
        setVisibility(GONE);
        ZMPolicyDataHelper.getInstance().setBoolValue(308, true);
    }

    public void updateVisibility(@Nullable String pmiType) {
        PTUserSetting setting = PTApp.getInstance().getUserSetting();
        if (setting != null
                && setting.isDisablePMI(pmiType)
                && !PolicyUiHelper.isDisablePmiAlertClosed()) {
            setVisibility(VISIBLE);

            // The close listener is attached only on the visible branch, so a panel that has never
            // been shown has no click handler on its close button.
            if (closeButton != null) {
                closeButton.setOnClickListener(this);
            }
        } else {
            setVisibility(GONE);
        }
    }

    public void setAlertMsg(@NonNull String msg) {
        if (descTextView != null) {
            descTextView.setText(msg);
        }
    }

    public void hideCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close button's id leads to hiding; clicks reported for any other view are
        // ignored.
        if (v.getId() == R.id.ivCloseAlert) {
            hideAndSuppress();
        }
    }
}

/*
 * Shows an alert panel when the current user profile reports PMI disabled and PolicyUIHelper does
 * not report the PMI alert close as disabled. Every constructor chains to the three-argument one,
 * which inflates the layout, finds the description text and close icon, then decides visibility.
 * Tapping the close icon hides the panel and writes true to boolean policy 283 through
 * ZMPolicyDataHelper. Callers can re-run updateVisibility, replace the message or hide the close
 * icon.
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
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

import us.belrozo.mdm.PolicyUIHelper;
import us.zoom.videomeetings.R;

public class ZmAlertDisablePmiPanel extends LinearLayout implements View.OnClickListener {
    @Nullable
    private TextView descView;
    @Nullable
    private View closeView;

    public ZmAlertDisablePmiPanel(Context context) {
        this(context, null);
    }

    public ZmAlertDisablePmiPanel(Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as defStyleAttr, so every constructor ends in inflateView.
        this(context, attrs, -1);
    }

    public ZmAlertDisablePmiPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    private void inflateView(Context context) {
        inflate(context, R.layout.zm_panel_alert_disable_pmi, this);
        this.descView = findViewById(R.id.txtAlertDisablePmiDesc);
        this.closeView = findViewById(R.id.ivCloseAlert);

        updateVisibility();
    }

    public final void updateVisibility() {
        PTUserProfile userprofile = PTApp.getInstance().getCurrentUserProfile();
        // A null profile leads to GONE, and the close listener is attached only on the visible
        // path, so a hidden panel leaves the icon unwired.
        if (userprofile != null && userprofile.isDisablePMI()
                && !PolicyUIHelper.isPmiAlertCloseDisabled()) {
            setVisibility(VISIBLE);
            if (this.closeView != null) {
                this.closeView.setOnClickListener(this);
            }
        } else {
            setVisibility(GONE);
        }
    }

    public void setAlertMsg(@NonNull String msg) {
        // If the layout has no description view, the message is silently dropped.
        if (this.descView != null) {
            this.descView.setText(msg);
        }
    }

    public final void hideCloseButton() {
        if (this.closeView != null) {
            this.closeView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivCloseAlert) {
            dismissAndDisable();
        }
    }

    private void dismissAndDisable() {
        setVisibility(GONE);
        ZMPolicyDataHelper.getInstance().setBooleanValue(283, true);
    }
}

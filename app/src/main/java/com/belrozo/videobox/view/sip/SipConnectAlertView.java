/*
 * Shows or hides a connection banner from SIP line registration and network state. onFinishInflate
 * binds the message, button and progress views, then sets the first state through
 * updateVisibility, which asks hasRegisteredLine and isLineActive about every caller ID. While the
 * view is attached, a line-manager listener and a network listener change its visibility. They are
 * added in onAttachedToWindow and removed in onDetachedFromWindow. A tap on the retry button
 * starts a reconnect, and showRetryButton later swaps the spinner back to the button.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.SipRegisterResult;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.ISIPLineMgrEventSinkUI;
import com.belrozo.videobox.sip.server.SIPCallHelper;
import com.belrozo.videobox.sip.server.SipLineManager;

import java.util.List;

import us.zoom.androidlib.util.NetworkStatusReceiver;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

/**
 * Banner whose visibility follows SIP line registration and network state. Its retry button swaps
 * to a progress bar while reconnecting.
 */
public class SipConnectAlertView extends LinearLayout implements View.OnClickListener
{
    private static final String TAG = "SipConnectAlertView";

    private TextView messageText;
    private Button tryButton;
    private ProgressBar progressBar;

    public SipConnectAlertView(Context context) {
        super(context);
    }

    public SipConnectAlertView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SipConnectAlertView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SipConnectAlertView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The spinner stays until showRetryButton runs. That happens from updateVisibility or from a
     * register result for an active line.
     */
    private void clickConnect() {
        ZMLog.i(TAG, "clickConnect");
        // With the button gone, it cannot be tapped again while the spinner shows.
        tryButton.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        SIPCallHelper.reconnect();
    }

    private void updateVisibility() {
        // Visible as soon as one line is registered. For example, two caller IDs where only the
        // second is registered still give VISIBLE.
        this.setVisibility(hasRegisteredLine() ? VISIBLE : GONE);
        // Runs whether the banner is shown or hidden, so a spinner left by clickConnect is always
        // cleared here.
        showRetryButton();
    }

    private void showRetryButton() {
        progressBar.setVisibility(GONE);
        tryButton.setVisibility(VISIBLE);
    }

    /**
     * True if any non-null caller ID has a register result that the manager counts as registered.
     * A null list gives false.
     */
    private boolean hasRegisteredLine() {
        List<PhoneProtos.SipCallerIDProto> lines = SipLineManager.getInstance().getCallerIds();
        if (lines != null) {
            for (PhoneProtos.SipCallerIDProto caller : lines) {
                if (caller == null) {
                    // Null entries are skipped so that getLineId is never called on null.
                    continue;
                }
                if (isLineActive(caller.getLineId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isLineActive(String lineId) {
        SipRegisterResult registerResult = SipLineManager.getInstance().getRegisterResult(lineId);
        // A line with no stored register result counts as not registered.
        if (registerResult != null) {
            return SipLineManager.getInstance().isLineRegistered(registerResult);
        }
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        messageText = findViewById(R.id.txtMsg);
        tryButton = findViewById(R.id.btnTry);
        progressBar = findViewById(R.id.progress);

        // This view handles the click itself, and onClick filters by view id.
        tryButton.setOnClickListener(this);
        // The initial state is set once the child views are bound.
        updateVisibility();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both listeners are added only while attached, which matches their removal on detach.
        // Callbacks therefore reach this view only while it is in a window.
        SipLineManager.getInstance().addListener(lineMgrListener);
        CmmSIPCallManager.getInstance().addNetworkListener(networkStatusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SipLineManager.getInstance().removeListener(lineMgrListener);
        CmmSIPCallManager.getInstance().removeNetworkListener(networkStatusListener);
    }

    private ISIPLineMgrEventSinkUI.SimpleISIPLineMgrEventSinkListener lineMgrListener = new ISIPLineMgrEventSinkUI.SimpleISIPLineMgrEventSinkListener() {
        @Override
        public void onRegisterResult(String lineId, SipRegisterResult result) {
            super.onRegisterResult(lineId, result);
            // Reads the manager's stored result for lineId through isLineActive instead of using
            // the result argument.
            if (isLineActive(lineId)) {
                setVisibility(VISIBLE);
                // Ends any spinner that a reconnect from clickConnect started.
                showRetryButton();
            } else {
                // The banner is hidden only while SIP is enabled. Otherwise its visibility is left
                // as is.
                if (SipLineManager.getInstance().isSipEnabled()) {
                    setVisibility(GONE);
                }
            }
        }

    };

    /**
     * As a field initializer, this listener exists before onAttachedToWindow registers it.
     */
    private NetworkStatusReceiver.SimpleNetworkStatusListener networkStatusListener = new NetworkStatusReceiver.SimpleNetworkStatusListener() {
        @Override
        public void networkStatusChanged(boolean isNetworkConnected, int wifiState, String wifiName, boolean isMobileConnected, int mobileCategory, String operatorName) {
            super.networkStatusChanged(isNetworkConnected, wifiState, wifiName, isMobileConnected, mobileCategory, operatorName);
            // Regaining the network does not show the banner again. Only a register result does.
            if (!isNetworkConnected) {
                setVisibility(GONE);
            }
        }
    };


    @Override
    public void onClick(View v) {
        // Only the retry button starts a reconnect. Clicks from any other view are ignored.
        if (v.getId() == R.id.btnTry) {
            clickConnect();
        }
    }
}

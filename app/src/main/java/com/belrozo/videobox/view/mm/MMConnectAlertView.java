/*
 * Shows a text bar only while there is a connection problem. It checks again whenever the action
 * type changes, the view attaches, or the SIP call manager reports a network change. It listens
 * only from attach to detach.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;

import us.zoom.androidlib.util.NetworkStatusReceiver;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.videomeetings.R;

/**
 * A bar that shows while the connection is down: the device has no data network, or, for the
 * phone (action type 1), the phone line failed to register. It is hidden otherwise.
 */
public class MMConnectAlertView extends AppCompatTextView {

    /**
     * The one action type that also counts a failed phone line registration; every other value
     * checks only the data network.
     */
    public static final int ACTION_TYPE_PHONE = 1;

    private int actionType;

    private final NetworkStatusReceiver.SimpleNetworkStatusListener networkListener =
            new NetworkStatusReceiver.SimpleNetworkStatusListener() {
                @Override
                public void networkStatusChanged(boolean isConnected, int networkType, @Nullable String typeName,
                                                 boolean isWifiConnected, int wifiSignalLevel, @Nullable String wifiSsid) {
                    refresh();
                }
            };

    public MMConnectAlertView(@NonNull Context context) {
        super(context);
    }

    public MMConnectAlertView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checks right away on attach, since the network may have changed while no listener was
        // registered.
        CmmSIPCallManager.getInstance().addNetworkListener(networkListener);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters on detach so a view off screen is no longer refreshed.
        CmmSIPCallManager.getInstance().removeNetworkListener(networkListener);
        super.onDetachedFromWindow();
    }

    private void refresh() {
        // The missing data network is checked first, so its text wins even when registration has
        // failed too.
        if (!ZmNetworkUtils.hasDataNetwork(getContext())) {
            setText(R.string.zm_sip_error_network_unavailable_99728);
            setVisibility(VISIBLE);
        } else if (actionType == ACTION_TYPE_PHONE && CmmSIPCallManager.getInstance().isSipRegisterFailed()) {
            setText(R.string.zm_sip_error_reg_403_99728);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}

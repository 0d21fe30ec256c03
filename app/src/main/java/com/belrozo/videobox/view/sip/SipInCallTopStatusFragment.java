/*
 * Manages the top-of-call status bar, with two status views that stay in ViewStubs until they are
 * needed and a divider between them. refreshAll runs on resume and on every network change, while
 * monitor-call events refresh only the monitor view. With no data network, views already inflated
 * are hidden and nothing new is inflated. With a network, each view is inflated at most once, when
 * the SIP call feature is on and calls exist. The divider is recomputed whenever either view
 * changes visibility, and it shows only when both are visible.
 */
package com.belrozo.videobox.view.sip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.NetworkStatusReceiver;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.videomeetings.R;

/**
 * SIP通话顶部通话状态view容器
 */
public class SipInCallTopStatusFragment extends ZMDialogFragment {

    private ViewStub indicatorStub;
    private SipCallIndicatorStatusView indicatorView;

    private ViewStub monitorStub;
    private View monitorDivider;
    private SipCallMonitorStatusView monitorView;

    /**
     * Fires on any visibility change of either inflated status view, keeping the divider in step
     * with them.
     */
    private final TripleIntCallback visibilityListener = new TripleIntCallback() {
        @Override
        public void onTripleIntEvent(int viewId, int oldVisibility, int newVisibility) {
            updateDivider();
        }
    };

    private final SIPCallEventListenerUI.SipCallEventListener callEventListener = new SIPCallEventListenerUI.SipCallEventListener() {
        @Override
        public void OnMonitorCallItemResult(String callId, int callMonitorState, int retCode) {
            super.OnMonitorCallItemResult(callId, callMonitorState, retCode);
            // Only successful results (retCode 0) for the current call id lead to a monitor
            // refresh.
            if (retCode != 0) {
                return;
            }
            if (callId == null || !callId.equals(CmmSIPCallManager.getInstance().getCurrentCallId())) {
                return;
            }
            updateMonitor();
        }

        @Override
        public void OnCallRemoteMonitorEvent(PhoneProtos.CmmSIPCallRemoteMonitorInfoProto remoteMonitorInfo) {
            // Remote monitor events refresh the monitor view whatever call they concern.
            super.OnCallRemoteMonitorEvent(remoteMonitorInfo);
            updateMonitor();
        }
    };

    private final NetworkStatusReceiver.SimpleNetworkStatusListener networkListener = new NetworkStatusReceiver.SimpleNetworkStatusListener() {
        @Override
        public void networkStatusChanged(boolean isDataConnected, int connectedType, String curInterfaceName, boolean isWifiConnected, int connectedWiFiSignalLevel, String connectedWiFiSSID) {
            super.networkStatusChanged(isDataConnected, connectedType, curInterfaceName, isWifiConnected, connectedWiFiSignalLevel, connectedWiFiSSID);
            refreshAll();
        }
    };

    /**
     * Both views are updated before the divider, so the divider sees their final visibility.
     */
    private void refreshAll() {
        updateIndicator();
        updateMonitor();
        updateDivider();
    }

    private void updateIndicator() {
        // Offline, an inflated indicator is hidden and nothing is inflated.
        if (!ZmNetworkUtils.hasDataNetwork(getContext())) {
            if (indicatorView != null) {
                indicatorView.setVisibility(View.GONE);
            }
            return;
        }
        // Once inflated, the indicator is left as it is; this guard also keeps the ViewStub from
        // being inflated a second time, which a ViewStub does not allow.
        if (indicatorView != null) {
            return;
        }
        if (CmmSIPCallManager.getInstance().isSipCallFeatureOn() && CmmSIPCallManager.getInstance().hasCalls()) {
            // Inflation puts the stub's layout in the stub's place and registers the visibility
            // listener before the divider is updated.
            View view = indicatorStub.inflate();
            indicatorView = view.findViewById(R.id.sipCallIndicatorStatus);
            indicatorView.setVisibilityChangedListener(visibilityListener);
            updateDivider();
        }
    }

    private void updateMonitor() {
        if (!ZmNetworkUtils.hasDataNetwork(getContext())) {
            if (monitorView != null) {
                monitorView.setVisibility(View.GONE);
            }
            return;
        }
        if (monitorView != null) {
            return;
        }
        // Unlike the indicator, the monitor view also needs shouldShowMonitorStatus to be true for
        // the current call id.
        if (CmmSIPCallManager.getInstance().isSipCallFeatureOn()
                && CmmSIPCallManager.getInstance().hasCalls()
                && SipCallMonitorStatusView.shouldShowMonitorStatus(CmmSIPCallManager.getInstance().getCurrentCallId())) {
            View view = monitorStub.inflate();
            monitorView = view.findViewById(R.id.sipCallMonitorStatusView);
            monitorView.setVisibilityChangedListener(visibilityListener);
            updateDivider();
        }
    }

    private void updateDivider() {
        // Needs both views inflated and VISIBLE; for example, a visible indicator with a GONE
        // monitor leaves the divider GONE.
        if (indicatorView != null && indicatorView.getVisibility() == View.VISIBLE
                && monitorView != null && monitorView.getVisibility() == View.VISIBLE) {
            monitorDivider.setVisibility(View.VISIBLE);
        } else {
            monitorDivider.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only finds the stubs and the divider here; the status views themselves are first
        // inflated by refreshAll in onResume.
        View view = inflater.inflate(R.layout.zm_sip_incall_top_status_fragment, null);

        monitorStub = view.findViewById(R.id.sipCallMonitorStatusStub);
        monitorDivider = view.findViewById(R.id.monitorStatusVDivider);

        indicatorStub = view.findViewById(R.id.sipCallIndicatorStub);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are registered here and removed in onDestroyView, so callbacks run only while
        // the stubs and divider exist.
        CmmSIPCallManager.getInstance().addCallListener(callEventListener);
        CmmSIPCallManager.getInstance().addNetworkListener(networkListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CmmSIPCallManager.getInstance().removeCallListener(callEventListener);
        CmmSIPCallManager.getInstance().removeNetworkListener(networkListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-checks the network and call state, which is also where the first
        // inflation of the status views happens.
        refreshAll();
    }
}

/*
 * Copies a call-monitor endpoints proto into a plain holder: the monitor type, a list of
 * SipEntityInfo for the monitors, optional customer and agent entities, and the customer
 * attestation level. Every value is read once in the constructor, and the getters only return what
 * was stored.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.ArrayList;
import java.util.List;

public class CallMonitorEndpoints {
    private final int monitorType;
    /**
     * Filled only in the constructor. getMonitors returns this same list, so changes a caller
     * makes to it show up here too.
     */
    private final List<SipEntityInfo> monitors = new ArrayList<>();
    @Nullable
    private SipEntityInfo customer;
    @Nullable
    private SipEntityInfo agent;
    private final int customerAttestLevel;

    public CallMonitorEndpoints(@NonNull PhoneProtos.CmmSIPCallMonitorEndpointsProto callMonitorEndpoints) {
        this.monitorType = callMonitorEndpoints.getMonitorType();
        if (callMonitorEndpoints.getMonitorsCount() > 0) {
            for (PhoneProtos.CmmSIPEntityProto entityProto: callMonitorEndpoints.getMonitorsList()) {
                this.monitors.add(new SipEntityInfo(entityProto));
            }
        }
        // Customer and agent stay null when the proto does not carry them, and the @Nullable
        // getters pass that on.
        if (callMonitorEndpoints.hasCustomer()) {
            this.customer = new SipEntityInfo(callMonitorEndpoints.getCustomer());
        }
        if (callMonitorEndpoints.hasAgent()) {
            this.agent = new SipEntityInfo(callMonitorEndpoints.getAgent());
        }
        this.customerAttestLevel = callMonitorEndpoints.getCustomerAttestLevel();
    }

    public int getMonitorType() {
        return monitorType;
    }

    public List<SipEntityInfo> getMonitors() {
        return monitors;
    }

    @Nullable
    public SipEntityInfo getCustomer() {
        return customer;
    }

    @Nullable
    public SipEntityInfo getAgent() {
        return agent;
    }

    public int getCustomerAttestLevel() {
        return customerAttestLevel;
    }
}

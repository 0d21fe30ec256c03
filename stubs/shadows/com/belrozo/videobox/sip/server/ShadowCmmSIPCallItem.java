/*
 * Each query looks the handle up in PhoneStore as a Call and reads one field, and a handle with no
 * stored call gives null, 0 or false. Several methods share one answer by delegating (call id,
 * status, peer number). The display name falls back to the number, the create time is startTime
 * divided by 1000, and the merged-call queries read the call's mergedCallIds list, where an index
 * out of range gives null.
 */
package com.belrozo.videobox.sip.server;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for a native call item: it answers from the call kept in PhoneStore.
 */
@Implements(CmmSIPCallItem.class)
public class ShadowCmmSIPCallItem {

    private static PhoneStore.Call call(long handle) {
        return PhoneStore.get(handle, PhoneStore.Call.class);
    }

    @Implementation
    protected String getCallIdImpl(long nativeHandle) {
        PhoneStore.Call c = call(nativeHandle);
        return c == null ? null : c.callId;
    }

    @Implementation
    protected String getCallIDImpl(long nativeHandle) {
        return getCallIdImpl(nativeHandle);
    }

    @Implementation
    protected int getCallStatusImpl(long nativeHandle) {
        PhoneStore.Call c = call(nativeHandle);
        return c == null ? 0 : c.status;
    }

    @Implementation
    protected int getStatusImpl(long nativeHandle) {
        return getCallStatusImpl(nativeHandle);
    }

    @Implementation
    protected String getPeerUriImpl(long nativeHandle) {
        PhoneStore.Call c = call(nativeHandle);
        return c == null ? null : c.peerNumber;
    }

    @Implementation
    protected String getPeerNumberImpl(long nativeHandle) {
        return getPeerUriImpl(nativeHandle);
    }

    @Implementation
    protected String getPeerDisplayNumberImpl(long nativeHandle) {
        return getPeerUriImpl(nativeHandle);
    }

    @Implementation
    protected String getPeerDisplayNameImpl(long nativeHandle) {
        PhoneStore.Call c = call(nativeHandle);
        return c == null ? null : (c.peerName != null ? c.peerName : c.peerNumber);
    }

    @Implementation
    protected boolean isIncomingImpl(long nativeHandle) {
        PhoneStore.Call c = call(nativeHandle);
        return c != null && c.incoming;
    }

    /** The call's direction: 0 for a call that rang in here, 1 for one this side placed (CallDirectionConstants). */
    @Implementation
    protected int getCallDirectionImpl(long nativeHandle) {
        PhoneStore.Call c = call(nativeHandle);
        return c == null || c.incoming ? 0 : 1;
    }

    @Implementation
    protected long getCreateTimeImpl(long nativeHandle) {
        PhoneStore.Call c = call(nativeHandle);
        return c == null ? 0 : c.startTime / 1000;
    }

    @Implementation
    protected boolean isInCallImpl(long nativeHandle) {
        PhoneStore.Call c = call(nativeHandle);
        return c != null && c.status == PhoneStore.STATUS_IN_CALL;
    }

    @Implementation
    protected String getMonitorIdImpl(long nativeHandle) {
        PhoneStore.Call c = call(nativeHandle);
        return c == null ? null : c.monitorId;
    }

    /** A call that monitors another one tells which call, how, and whom the agent talks to. */
    @Implementation
    protected byte[] getMonitorInfoImpl(long nativeHandle) {
        PhoneStore.Call c = call(nativeHandle);
        if (c == null || c.monitorId == null) {
            return null;
        }
        com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallMonitorInfoProto.Builder info =
                com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallMonitorInfoProto.newBuilder()
                        .setMonitorId(c.monitorId)
                        .setMonitorType(c.monitorType)
                        .setCustomerNumber(c.peerNumber);
        if (c.peerName != null) {
            info.setCustomerName(c.peerName);
        }
        return info.build().toByteArray();
    }

    @Implementation
    protected byte[] getMonitorInfoProtoImpl(long nativeHandle) {
        return getMonitorInfoImpl(nativeHandle);
    }

    @Implementation
    protected boolean isMutedImpl(long nativeHandle) {
        PhoneStore.Call c = call(nativeHandle);
        return c != null && c.muted;
    }

    @Implementation
    protected boolean isRecordingImpl(long nativeHandle) {
        PhoneStore.Call c = call(nativeHandle);
        return c != null && c.recording;
    }

    @Implementation
    protected boolean hasMergedCallsImpl(long nativeHandle) {
        PhoneStore.Call c = call(nativeHandle);
        return c != null && !c.mergedCallIds.isEmpty();
    }

    @Implementation
    protected int getMergedCallCountImpl(long nativeHandle) {
        PhoneStore.Call c = call(nativeHandle);
        return c == null ? 0 : c.mergedCallIds.size();
    }

    @Implementation
    protected String getMergedCallIdImpl(long nativeHandle, int index) {
        PhoneStore.Call c = call(nativeHandle);
        return c == null || index < 0 || index >= c.mergedCallIds.size() ? null : c.mergedCallIds.get(index);
    }

    @Implementation
    protected List<String> getRelatedCallsImpl(long nativeHandle) {
        PhoneStore.Call c = call(nativeHandle);
        return c == null ? null : new ArrayList<>(c.mergedCallIds);
    }
}

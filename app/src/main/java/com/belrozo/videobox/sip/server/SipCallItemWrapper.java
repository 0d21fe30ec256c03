/*
 * Presents a CmmCallPeerDataBean as a CmmSIPCallItem placeholder. Peer URI and name are read from,
 * and written to, the wrapped bean. Type, status, flags, source, times, audio state, line id,
 * member count and conference status are fixed values that ignore the bean. Selected and local are
 * flags kept only in this wrapper, and local starts true.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.CmmCallPeerDataBean;

public class SipCallItemWrapper extends CmmSIPCallItem {

    private String displayName;

    private boolean selected;
    private boolean local = true;
    @NonNull
    private CmmCallPeerDataBean sipCall;

    public SipCallItemWrapper(@NonNull CmmCallPeerDataBean callBean) {
        super(0);
        // The display name is derived once here from the peer URI. setPeerUri does not recompute
        // it later, so it changes only through setDisplayName.
        this.displayName = CmmSIPCallItem.createDisplayName(callBean.getPeerUri());
        this.sipCall = callBean;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public String getPeerUri() {
        return this.sipCall.getPeerUri();
    }

    public CmmCallPeerDataBean getPeerData() {
        return this.sipCall;
    }

    /**
     * Both number getters return the raw peer URI with no formatting.
     */
    @Override
    public String getPeerFormattedNumber() {
        return this.getPeerUri();
    }

    @Override
    public String getPeerDisplayNumber() {
        return this.getPeerUri();
    }

    @Override
    public String getPeerName() {
        return this.sipCall.getPeerName();
    }

    @Override
    public int getCallType() {
        return 0x80000000;
    }

    @Override
    public int getCallStatus() {
        return 20;
    }

    @Override
    public int getCallFlags() {
        return 0;
    }

    @Override
    public int getCallSource() {
        return 8;
    }

    @Override
    public boolean isLocalItem() {
        return this.local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    @Override
    public boolean isPlaceholder() {
        return true;
    }

    @Override
    public long getCallStartTime() {
        return 0L;
    }

    @Override
    public long getConnectTime() {
        return 0L;
    }

    @Override
    public int getAudioState() {
        return 0;
    }

    @Override
    @Nullable
    public String getLineId() {
        return null;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * The new URI is passed to the wrapped bean, which is what getPeerUri and the number getters
     * read from.
     */
    public void setPeerUri(String peerUri) {
        this.sipCall.setPeerUri(peerUri);
    }

    public void setPeerName(String name) {
        this.sipCall.setPeerName(name);
    }

    @Override
    public int getMemberCount() {
        return 1;
    }

    @Override
    public boolean isConferenceCall() {
        return false;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}

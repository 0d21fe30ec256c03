/*
 * Presents a SipAccount as a call item, so code that takes a CmmSIPCallItem can show it. The base
 * is built with 0L, and the peer fields are read from the account. The rest of the call state is
 * fixed values, and mute is kept only in this object.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.sip.SipAccount;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;

public class SipCallItem extends CmmSIPCallItem {

    private String cachedName;
    private SipAccount sipAccount;
    private boolean muted;

    public SipCallItem(@NonNull SipAccount account) {
        super(0L);
        // The peer name is the account's user name, formatted once here and stored. Later reads
        // return this stored value rather than formatting again.
        this.cachedName = PhoneNumberFormatter.formatNumber(account.getUserName());
        sipAccount = account;
    }

    @Override
    public String getPeerName() {
        return this.cachedName;
    }

    @Override
    public String getPeerNumber() {
        return sipAccount.getUserName();
    }

    public SipAccount getSipAccount() {
        return sipAccount;
    }

    /**
     * The formatted number and the URI both return the raw user name, unlike getPeerName.
     */
    @Override
    public String getPeerFormattedNumber() {
        return getPeerNumber();
    }

    @Override
    public String getPeerUri() {
        return getPeerNumber();
    }

    @Override
    public String getPeerDisplayName() {
        return sipAccount.getDisplayName();
    }

    @Override
    public int getPeerCount() {
        return 1;
    }

    @Override
    public int getCallType() {
        // Integer.MIN_VALUE, the smallest int.
        return -2147483648;
    }

    @Override
    public long getStartTime() {
        return 0;
    }

    @Override
    public int getCallStatus() {
        return 20;
    }

    @Override
    public int getCallDirection() {
        return 0;
    }

    @Override
    public int getLineType() {
        return 8;
    }

    @Override
    public long getConnectTime() {
        return 0;
    }

    @Override
    public int getAudioState() {
        return 0;
    }

    @Nullable
    @Override
    public String getRelatedCallId() {
        return null;
    }

    public void setCachedName(String cachedName) {
        this.cachedName = cachedName;
    }

    /**
     * Changes the user name of the account held here, which getPeerNumber reads at once.
     * getPeerName keeps the earlier formatted value until setCachedName is called.
     */
    public void setUserName(String userName) {
        sipAccount.setUserName(userName);
    }

    public void setPassword(String password) {
        sipAccount.setPassword(password);
    }

    @Override
    public boolean isRecording() {
        return false;
    }

    /**
     * Mute is only this flag; no call state is changed by setMuted.
     */
    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public boolean isOutgoing() {
        return true;
    }

    @Override
    public boolean isLocalOnly() {
        return true;
    }
}

package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.SipRegisterResult;

import java.util.List;

/**
 * The signed-in user's phone account: their name and number, their caller ids and the register
 * state of their own line, read from the line manager.
 */
public class SipAccountManager {

    @Nullable
    private static SipAccountManager instance;

    private boolean listening;

    private SipAccountManager() {
    }

    @NonNull
    public static synchronized SipAccountManager getInstance() {
        if (instance == null) {
            instance = new SipAccountManager();
        }
        return instance;
    }

    /**
     * Starts listening to line events once; later calls do nothing.
     */
    public void initListener() {
        if (listening) {
            return;
        }
        listening = true;
        SipLineManager.getInstance().init();
    }

    @Nullable
    public String getAccountName() {
        SipUserInfo mySelf = SipLineManager.getInstance().getMySelf();
        return mySelf == null ? null : mySelf.getUserName();
    }

    /**
     * The extension of the signed-in user.
     */
    @Nullable
    public String getPhoneNumber() {
        SipUserInfo mySelf = SipLineManager.getInstance().getMySelf();
        return mySelf == null ? null : mySelf.getExtension();
    }

    /**
     * The account may use the phone.
     */
    public boolean isSipAllowed() {
        ISIPCallAPI api = PTApp.getInstance().getSipCallAPI();
        ISIPCallConfigration config = api == null ? null : api.getSipCallConfigration();
        return config != null && config.isSipCallSupported();
    }

    @Nullable
    public SipRegisterResult getRegisterResult() {
        return SipLineManager.getInstance().getMyRegisterResult();
    }

    @Nullable
    public List<PhoneProtos.SipCallerIDProto> getCallerIds() {
        return SipLineManager.getInstance().getCallerIds();
    }

    @Nullable
    public SipLineCallInfo getLineCallInfo(@Nullable String lineCallId) {
        return SipLineManager.getInstance().getLineCallInfo(lineCallId);
    }

    public void onAppActivated() {
        setAppActive(true);
    }

    public void onAppInactivated() {
        setAppActive(false);
    }

    /**
     * Tells the phone core whether the app is in front, so that it keeps the line registered or
     * lets it fall back to push notifications.
     */
    private void setAppActive(boolean active) {
        ISIPLineMgrAPI api = SipLineManager.getLineMgrAPI();
        if (api != null) {
            api.setAppActive(active);
        }
    }
}

package com.belrozo.videobox.sip.server;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.SipRegisterResult;
import com.belrozo.videobox.view.sip.CmmCallParkParamBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.util.ZMLog;

/**
 * The phone lines of the signed-in user and the lines shared with them: who owns which line, the
 * calls on each line and the last register result of each line. Users, lines and line calls are
 * read from the line manager of the phone core; register results arrive through the line
 * manager's event sink and are kept here.
 */
public class SipLineManager {

    private static final String TAG = "SipLineManager";

    @Nullable
    private static SipLineManager instance;

    @NonNull
    private final Map<String, SipRegisterResult> registerResults = new HashMap<>();
    /** The line calls looked up so far, by line call id. */
    private final Map<String, SipLineCallInfo> lineCalls = new HashMap<>();

    @Nullable
    private String selectedLineId;

    private boolean started;

    @NonNull
    private final ISIPLineMgrEventSinkUI.SimpleISIPLineMgrEventSinkListener sink =
            new ISIPLineMgrEventSinkUI.SimpleISIPLineMgrEventSinkListener() {
                @Override
                public void OnRegisterResult(String lineId, SipRegisterResult result) {
                    super.OnRegisterResult(lineId, result);
                    if (lineId != null && result != null) {
                        registerResults.put(lineId, result);
                        // A call dialled while the line was not registered yet goes out now.
                        if (result.isRegistered()) {
                            CmmSIPCallManager.getInstance().checkLocalCallItem(lineId);
                        }
                    }
                }
            };

    private SipLineManager() {
    }

    @NonNull
    public static synchronized SipLineManager getInstance() {
        if (instance == null) {
            instance = new SipLineManager();
        }
        return instance;
    }

    @Nullable
    static ISIPLineMgrAPI getLineMgrAPI() {
        ISIPCallAPI api = PTApp.getInstance().getSipCallAPI();
        return api == null ? null : api.getSIPLineMgrAPI();
    }

    public void init() {
        ISIPLineMgrEventSinkUI.getInstance().addListener(sink);
    }

    public void start() {
        started = true;
        ISIPLineMgrAPI api = getLineMgrAPI();
        if (api != null) {
            api.start();
        }
    }

    public void stop() {
        started = false;
        ISIPLineMgrAPI api = getLineMgrAPI();
        if (api != null) {
            api.stop();
        }
    }

    public void release() {
        ISIPLineMgrEventSinkUI.getInstance().removeListener(sink);
        clear();
    }

    public void clear() {
        registerResults.clear();
        lineCalls.clear();
        selectedLineId = null;
    }

    public void onCallServiceStarted() {
        if (!started) {
            start();
        }
    }

    /**
     * Without the call service no line stays registered, so the kept results are dropped.
     */
    public void onCallServiceStopped() {
        registerResults.clear();
    }

    public void unregisterAll() {
        ISIPLineMgrAPI api = getLineMgrAPI();
        if (api != null) {
            api.unregisterAll();
        }
    }

    public void unregisterMyLine() {
        ISIPLineMgrAPI api = getLineMgrAPI();
        if (api != null) {
            api.unregisterMyLine();
        }
    }

    public void addLineListener(@Nullable ISIPLineMgrEventSinkUI.ISIPLineMgrEventSinkListener listener) {
        ISIPLineMgrEventSinkUI.getInstance().addListener(listener);
    }

    public void removeLineListener(@Nullable ISIPLineMgrEventSinkUI.ISIPLineMgrEventSinkListener listener) {
        ISIPLineMgrEventSinkUI.getInstance().removeListener(listener);
    }

    public void addListener(@Nullable ISIPLineMgrEventSinkUI.ISIPLineMgrEventSinkListener listener) {
        addLineListener(listener);
    }

    public void removeListener(@Nullable ISIPLineMgrEventSinkUI.ISIPLineMgrEventSinkListener listener) {
        removeLineListener(listener);
    }

    /**
     * The phone feature is on for the signed-in user.
     */
    public boolean isSipEnabled() {
        ISIPCallAPI api = PTApp.getInstance().getSipCallAPI();
        ISIPCallConfigration config = api == null ? null : api.getSipCallConfigration();
        return config != null && config.isSipFeatureEnabled();
    }

    /**
     * The signed-in user with the lines they own, or null before the core knows them.
     */
    @Nullable
    public SipUserInfo getMySelf() {
        ISIPLineMgrAPI api = getLineMgrAPI();
        if (api == null) {
            return null;
        }
        PTAppProtos.CmmSIPUser user = api.getMySelf();
        return user == null ? null : new SipUserInfo(user);
    }

    @Nullable
    public SipUserInfo getUserById(@Nullable String userId) {
        ISIPLineMgrAPI api = getLineMgrAPI();
        if (api == null || TextUtils.isEmpty(userId)) {
            return null;
        }
        PTAppProtos.CmmSIPUser user = api.getUserByID(userId);
        return user == null ? null : new SipUserInfo(user);
    }

    @Nullable
    public SipLineInfo getLineById(@Nullable String lineId) {
        ISIPLineMgrAPI api = getLineMgrAPI();
        if (api == null || TextUtils.isEmpty(lineId)) {
            return null;
        }
        PTAppProtos.CmmSIPLine line = api.getLineByID(lineId);
        return line == null ? null : new SipLineInfo(line);
    }

    @Nullable
    public SipLineInfo findLineInfo(@Nullable String lineId) {
        return getLineById(lineId);
    }

    /**
     * True when the line belongs to the signed-in user rather than being shared with them.
     */
    public boolean isMineLine(@Nullable String lineId) {
        if (TextUtils.isEmpty(lineId)) {
            return false;
        }
        SipUserInfo mySelf = getMySelf();
        return mySelf != null && mySelf.hasLine(lineId);
    }

    @Nullable
    public String getSelectedLineId() {
        return selectedLineId;
    }

    public void setSelectedLineId(@Nullable String lineId) {
        selectedLineId = lineId;
    }

    /**
     * The selected line, or else the first line of the signed-in user.
     */
    @Nullable
    public SipLineInfo getCurrentLine() {
        if (!TextUtils.isEmpty(selectedLineId)) {
            SipLineInfo line = getLineById(selectedLineId);
            if (line != null) {
                return line;
            }
        }
        SipUserInfo mySelf = getMySelf();
        if (mySelf == null || mySelf.getLineCount() <= 0) {
            return null;
        }
        return mySelf.getLine(0);
    }

    @Nullable
    public CmmSIPLineCallItem getLineCallItem(@Nullable String lineCallId) {
        ISIPLineMgrAPI api = getLineMgrAPI();
        if (api == null || TextUtils.isEmpty(lineCallId)) {
            return null;
        }
        return api.getLineCallItemByID(lineCallId);
    }

    @Nullable
    public SipLineCallInfo getLineCallInfo(@Nullable String lineCallId) {
        ISIPLineMgrAPI api = getLineMgrAPI();
        if (api == null || TextUtils.isEmpty(lineCallId)) {
            return null;
        }
        PTAppProtos.CmmSIPLineCallItem item = api.getLineCallInfoByID(lineCallId);
        return item == null ? null : new SipLineCallInfo(item);
    }

    /**
     * Answers a call ringing on a shared line.
     */
    public boolean pickUp(@Nullable String lineCallId) {
        ISIPLineMgrAPI api = getLineMgrAPI();
        if (api == null || TextUtils.isEmpty(lineCallId)) {
            return false;
        }
        ZMLog.i(TAG, "pickUp, lineCallId:%s", lineCallId);
        return api.pickUpLineCall(lineCallId);
    }

    /**
     * The result of the signed-in user's first line.
     */
    @Nullable
    public SipRegisterResult getRegisterResult() {
        SipLineInfo line = getCurrentLine();
        return line == null ? null : getRegisterResult(line.getLineId());
    }

    @Nullable
    public SipRegisterResult getRegisterResult(@Nullable String lineId) {
        if (lineId == null) {
            return null;
        }
        return registerResults.get(lineId);
    }

    @Nullable
    public SipRegisterResult getMyRegisterResult() {
        SipUserInfo mySelf = getMySelf();
        if (mySelf == null || mySelf.getLineCount() <= 0) {
            return null;
        }
        SipLineInfo line = mySelf.getLine(0);
        return line == null ? null : getRegisterResult(line.getLineId());
    }

    public boolean isLineRegistered(@Nullable SipRegisterResult result) {
        return result != null && result.isRegistered();
    }

    @Nullable
    public List<PhoneProtos.SipCallerIDProto> getCallerIds() {
        ISIPLineMgrAPI api = getLineMgrAPI();
        return api == null ? null : api.getCallerIDs();
    }

    /**
     * The caller ids whose extension is the given one; empty when none matches.
     */
    @NonNull
    public List<PhoneProtos.SipCallerIDProto> getCallerIdsForExtension(@Nullable String extension) {
        List<PhoneProtos.SipCallerIDProto> ret = new ArrayList<>();
        List<PhoneProtos.SipCallerIDProto> all = getCallerIds();
        if (all == null || extension == null) {
            return ret;
        }
        for (PhoneProtos.SipCallerIDProto callerId : all) {
            if (extension.equals(callerId.getExtension())) {
                ret.add(callerId);
            }
        }
        return ret;
    }

    /**
     * A call pushed by notification can be answered once the signed-in user's line is
     * registered.
     */
    public boolean isLineReadyForNosSIPCall(@Nullable NosSIPCallItem item) {
        return item != null && isLineRegistered(getMyRegisterResult());
    }

    /**
     * True when the registered line is the signed-in user's own line, the line such a call
     * rings on.
     */
    public boolean isLineMatchesNosSIPCall(@Nullable String lineId, @Nullable NosSIPCallItem item) {
        return item != null && isMineLine(lineId);
    }

    /**
     * The users whose lines the phone tab shows: the signed-in user first.
     */
    @NonNull
    public List<SipUserInfo> getSipUsers() {
        List<SipUserInfo> users = new ArrayList<>();
        SipUserInfo mySelf = getMySelf();
        if (mySelf != null) {
            users.add(mySelf);
        }
        return users;
    }

    @Nullable
    public SipUserInfo getSipUser(@Nullable String userId) {
        return getUserById(userId);
    }

    /**
     * The line call, as last looked up; it is read from the core the first time.
     */
    @Nullable
    public SipLineCallInfo findLineCall(@Nullable String lineCallId) {
        if (TextUtils.isEmpty(lineCallId)) {
            return null;
        }
        SipLineCallInfo info = lineCalls.get(lineCallId);
        if (info == null) {
            info = getLineCallInfo(lineCallId);
            if (info != null) {
                lineCalls.put(lineCallId, info);
            }
        }
        return info;
    }

    public void removeLineCall(@Nullable String lineCallId) {
        lineCalls.remove(lineCallId);
    }

    /**
     * The known line calls on the lines of the given user.
     */
    @NonNull
    public List<SipLineCallInfo> getLineCallsByUserId(@Nullable String userId) {
        List<SipLineCallInfo> ret = new ArrayList<>();
        for (SipLineCallInfo info : lineCalls.values()) {
            if (userId != null && userId.equals(info.getUserId())) {
                ret.add(info);
            }
        }
        return ret;
    }

    /**
     * The calls parked for pick-up, as the core reported them.
     */
    @NonNull
    public List<CmmCallParkParamBean> getParkedCalls() {
        return CallStateManager.getInstance().getParkedCalls();
    }

    @Nullable
    public CmmCallParkParamBean getParkedCall(@Nullable String parkId) {
        for (CmmCallParkParamBean bean : getParkedCalls()) {
            if (bean.getId() != null && bean.getId().equals(parkId)) {
                return bean;
            }
        }
        return null;
    }
}

/*
 * Wraps the native PTApp object behind one lazily created Java instance whose public methods
 * forward to private native Impl methods. Most methods pass arguments and results straight
 * through. The rest adapt native results in one of two ways. Long handles become new wrapper
 * objects, and a handle of 0 gives null. Byte arrays are parsed as protobuf messages, and null,
 * empty or unparseable data gives null. inviteBuddiesToConf is the only method that checks its
 * input, reading the active meeting number before calling native code.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.belrozo.videobox.CmmSavedMeeting;
import com.belrozo.videobox.common.ZMRingtoneMgr;
import com.belrozo.videobox.common.pt.ZMNativeSsoCloudInfo;
import com.belrozo.videobox.login.model.ReadableLoginError;
import com.belrozo.videobox.ptapp.mm.EmbeddedFileIntegrationMgr;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.ptapp.mm.SearchMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessageTemplate;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.CallHistoryMgr;
import com.belrozo.videobox.sip.server.IMediaClient;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.sip.server.ZMPhoneNumberHelper;
import java.util.ArrayList;
import java.util.List;
import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Java side of the native PTApp object.
 */
public class PTApp {

    /**
     * Declared final with a constant false, so any test against it is fixed at compile time and
     * cannot be switched on at run time.
     */
    public static final boolean isEnableFullLog = false;

    /**
     * Assigned on the first getInstance call and never reset in this class, so every later call
     * returns the same object.
     */
    @Nullable
    private static PTApp sInstance;

    /**
     * Synchronized on the class, so two threads making the first call still end up with one shared
     * instance.
     */
    @NonNull
    public static synchronized PTApp getInstance() {
        if (sInstance == null) {
            sInstance = new PTApp();
        }
        return sInstance;
    }

    /**
     * Private and empty: getInstance is the only way to get an object, and creating it does no
     * native work, unlike NotificationSettingUI.
     */
    private PTApp() {
    }

    public boolean StopDetectingZoomRoom(String requestId) {
        return StopDetectingZoomRoomImpl(requestId);
    }

    public void VTLSConfirmAcceptCertItem(VerifyCertEvent certEvent, boolean enable1, boolean enable2) {
        VTLSConfirmAcceptCertItemImpl(certEvent, enable1, enable2);
    }

    /**
     * This overload and the boolean one below call two different native methods. This one discards
     * any outcome, while the other returns the native boolean.
     */
    public void autoSignin() {
        autoSigninImpl();
    }

    public boolean autoSignin(boolean enable) {
        return autoSigninImpl(enable);
    }

    public boolean cancelCallOut() {
        return cancelCallOutImpl();
    }

    /**
     * The audio and video values are DSCP markings, which the IP header limits to 6 bits (0 to
     * 63). They reach native code as given, with no check here.
     */
    public void configSdkDSCP(int audioDSCP, int videoDSCP, boolean shareDSCP) {
        configSdkDSCPImpl(audioDSCP, videoDSCP, shareDSCP);
    }

    public void configZoomDomain(String siteUrl) {
        configZoomDomainImpl(siteUrl);
    }

    public void confirmGDPR(boolean enable) {
        confirmGDPRImpl(enable);
    }

    /**
     * The native int result is returned unchanged; this class gives its values no meaning.
     */
    public int confirmMultiFactorAuth(String token, String verifyCode, int verifyMode) {
        return confirmMultiFactorAuthImpl(token, verifyCode, verifyMode);
    }

    public void confirmRecaptchaChallenge(String string, boolean enable) {
        confirmRecaptchaChallengeImpl(string, enable);
    }

    /**
     * All seven arguments reach native code unchanged; a null result comes straight from native
     * code.
     */
    @Nullable
    public String detectZoomRoom(String pairCode, String jid, boolean enable1, boolean enable2, boolean enable3, int value, int bleDetect) {
        return detectZoomRoomImpl(pairCode, jid, enable1, enable2, enable3, value, bleDetect);
    }

    public void disableAutoShowSelectJoinAudioDlgWhenJoinMeeting(boolean bDisable) {
        disableAutoShowSelectJoinAudioDlgWhenJoinMeetingImpl(bDisable);
    }

    public boolean disableConfidentialWatermark(boolean disable) {
        return disableConfidentialWatermarkImpl(disable);
    }

    public void dispatchIdleMessage() {
        dispatchIdleMessageImpl();
    }

    public void enableForceAutoStartMyVideoWhenJoinMeeting(boolean bEnable) {
        enableForceAutoStartMyVideoWhenJoinMeetingImpl(bEnable);
    }

    public void enableForceAutoStopMyVideoWhenJoinMeeting(boolean bEnable) {
        enableForceAutoStopMyVideoWhenJoinMeetingImpl(bEnable);
    }

    public void enableHideFullPhoneNumber4PureCallinUser(boolean bHide) {
        enableHideFullPhoneNumber4PureCallinUserImpl(bHide);
    }

    public void flushLog() {
        flushLogImpl();
    }

    public void forceSyncLeaveCurrentCall() {
        forceSyncLeaveCurrentCallImpl();
    }

    @Nullable
    public String generateSSOLoginURL(String vanityUrl) {
        return generateSSOLoginURLImpl(vanityUrl);
    }

    /**
     * A handle of 0 means there is no native object, so the result is null. Otherwise a new
     * ABContactsHelper wraps the handle on each call, so wrappers from two calls are distinct
     * objects and should not be compared with ==.
     */
    @Nullable
    public ABContactsHelper getABContactsHelper() {
        long handle = getABContactsHelperImpl();
        if (handle == 0) {
            return null;
        }
        return new ABContactsHelper(handle);
    }

    @Nullable
    public String getActiveCallId() {
        return getActiveCallIdImpl();
    }

    /**
     * The meeting arrives as serialized protobuf bytes. Null, empty or malformed data all give
     * null, so a caller cannot tell an absent meeting from a parse failure.
     */
    @Nullable
    public MeetingInfoProtos.MeetingInfoProto getActiveMeetingItem() {
        byte[] data = getActiveMeetingItemImpl();
        // A zero-length array would parse as an all-default message; this check turns it into null
        // instead.
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return MeetingInfoProtos.MeetingInfoProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public long getActiveMeetingNo() {
        return getActiveMeetingNoImpl();
    }

    /**
     * Follows the same bytes-to-protobuf path as getActiveMeetingItem and yields a ZoomWorkSpace
     * message or null.
     */
    @Nullable
    public PTAppProtos.ZoomWorkSpace getActiveZoomWorkspace() {
        byte[] data = getActiveZoomWorkspaceImpl();
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.ZoomWorkSpace.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public String getAdvancedChatUrl() {
        return getAdvancedChatUrlImpl();
    }

    /**
     * The index goes to native code unchecked. Whatever comes back for it becomes a message, or
     * null if it is null, empty or unparseable.
     */
    @Nullable
    public MeetingInfoProtos.AlterHost getAltHostAt(int i) {
        byte[] data = getAltHostAtImpl(i);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return MeetingInfoProtos.AlterHost.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Returned as native code reports it; getAltHostAt does not consult this count, so callers
     * keep their indices within it.
     */
    public int getAltHostCount() {
        return getAltHostCountImpl();
    }

    /**
     * Same rule as the other handle getters: 0 gives null, otherwise a fresh PTBuddyHelper wraps
     * the handle.
     */
    @Nullable
    public PTBuddyHelper getBuddyHelper() {
        long handle = getBuddyHelperImpl();
        if (handle == 0) {
            return null;
        }
        return new PTBuddyHelper(handle);
    }

    /**
     * Applies the same 0-means-null rule as the other handle getters, written as a single
     * conditional expression.
     */
    @Nullable
    public ISIPCallAPI getSipCallAPI() {
        long handle = getSipCallAPIImpl();
        return handle == 0 ? null : new ISIPCallAPI(handle);
    }

    @Nullable
    public CallHistoryMgr getCallHistoryMgr() {
        long handle = getCallHistoryMgrImpl();
        if (handle == 0) {
            return null;
        }
        return new CallHistoryMgr(handle);
    }

    @Nullable
    public String getCallOutCallerID() {
        return getCallOutCallerIDImpl();
    }

    public int getCallOutStatus() {
        return getCallOutStatusImpl();
    }

    public int getCallStatus() {
        return getCallStatusImpl();
    }

    /**
     * Returns nothing, so any result can only come back through the list object the caller passes
     * in.
     */
    public void getCloudSwitchList(List<String> list) {
        getCloudSwitchListImpl(list);
    }

    /**
     * Unlike the handle getters, the native method builds and returns the Java object itself. A
     * null therefore comes straight from native code, and no wrapper is created here.
     */
    @Nullable
    public ContactsSearchMgr getContactsSearchMgr() {
        return getContactsSearchMgrImpl();
    }

    @Nullable
    public PTUserProfile getCurrentUserProfile() {
        long handle = getCurrentUserProfileImpl();
        if (handle == 0) {
            return null;
        }
        return new PTUserProfile(handle);
    }

    @Nullable
    public String getDigitalSignageZak() {
        return getDigitalSignageZakImpl();
    }

    @Nullable
    public EmbeddedFileIntegrationMgr getEmbeddedFileIntegrationMgr() {
        return getEmbeddedFileIntegrationMgrImpl();
    }

    @Nullable
    public String getEmojiVersion() {
        return getEmojiVersionImpl();
    }

    @Nullable
    public String getGoogleRefreshToken() {
        return getGoogleRefreshTokenImpl();
    }

    @Nullable
    public String getGoogleRefreshTokenUrl() {
        return getGoogleRefreshTokenUrlImpl();
    }

    @Nullable
    public String getH323Gateway() {
        return getH323GatewayImpl();
    }

    @Nullable
    public String getH323Password() {
        return getH323PasswordImpl();
    }

    /**
     * Parsed like the other protobuf getters; with no or bad billing bytes the result is null.
     */
    @Nullable
    public PTAppProtos.InAppBilling getInAppBilling() {
        byte[] data = getInAppBillingImpl();
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.InAppBilling.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Despite its name, this returns nothing; any subscription data must reach the app by some
     * other path.
     */
    public void getInAppSubscriptions() {
        getInAppSubscriptionsImpl();
    }

    @Nullable
    public ReadableLoginError getLoginReadableError() {
        return getLoginReadableErrorImpl();
    }

    @Nullable
    public IMediaClient getMediaClient() {
        return getMediaClientImpl();
    }

    @Nullable
    public MeetingHelper getMeetingHelper() {
        long handle = getMeetingHelperImpl();
        if (handle == 0) {
            return null;
        }
        return new MeetingHelper(handle);
    }

    @Nullable
    public String getMyName() {
        return getMyNameImpl();
    }

    @Nullable
    public NotificationSettingMgr getNotificationSettingMgr() {
        return getNotificationSettingMgrImpl();
    }

    public int getPTLoginType() {
        return getPTLoginTypeImpl();
    }

    @Nullable
    public String getPackageCheckSum() {
        return getPackageCheckSumImpl();
    }

    @Nullable
    public String getPackageDownloadUrl() {
        return getPackageDownloadUrlImpl();
    }

    @Nullable
    public String getPackageName() {
        return getPackageNameImpl();
    }

    public int getPresentToRoomStatus() {
        return getPresentToRoomStatusImpl();
    }

    @Nullable
    public String getRegionCodeForNameFormating() {
        return getRegionCodeForNameFormatingImpl();
    }

    @Nullable
    public ZMNativeSsoCloudInfo getSSOCloudInfo() {
        return getSSOCloudInfoImpl();
    }

    /**
     * The native method builds the ArrayList itself; this wrapper neither copies it nor replaces a
     * null with an empty list.
     */
    @Nullable
    public ArrayList<CmmSavedMeeting> getSavedMeetingList() {
        return getSavedMeetingListImpl();
    }

    public int getSdkAuthResult() {
        return getSdkAuthResultImpl();
    }

    @Nullable
    public SearchMgr getSearchMgr() {
        return getSearchMgrImpl();
    }

    @Nullable
    public PTSettingHelper getSettingHelper() {
        return getSettingHelperImpl();
    }


    /**
     * forceRefresh reaches native code as given, and the returned bytes go through the same empty
     * or bad data to null rule as the other protobuf getters.
     */
    @Nullable
    public MeetingInfoProtos.arrTransferMeeting getTransferMeeting(boolean forceRefresh) {
        byte[] data = getTransferMeetingImpl(forceRefresh);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return MeetingInfoProtos.arrTransferMeeting.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public String getURLByType(int urlType) {
        return getURLByTypeImpl(urlType);
    }

    @Nullable
    public String getUrlAction() {
        return getUrlActionImpl();
    }

    @Nullable
    public PTUserSetting getUserSetting() {
        long handle = getUserSettingImpl();
        if (handle == 0) {
            return null;
        }
        return new PTUserSetting(handle);
    }

    @Nullable
    public String getWebDomain() {
        return getWebDomainImpl();
    }

    @Nullable
    public String getWhiteBoardHomeUrl() {
        return getWhiteBoardHomeUrlImpl();
    }

    /**
     * Differs from getMediaClient: that one returns an IMediaClient built by native code, while
     * this one wraps a long handle in a new ZMMediaClient, with 0 giving null.
     */
    @Nullable
    public ZMMediaClient getZMMediaClient() {
        long handle = getZMMediaClientImpl();
        if (handle == 0) {
            return null;
        }
        return new ZMMediaClient(handle);
    }

    @Nullable
    public ZMPhoneNumberHelper getZMPhoneNumberHelper() {
        return getZMPhoneNumberHelperImpl();
    }

    @Nullable
    public ZMRingtoneMgr getZMRingtoneMgr() {
        return getZMRingtoneMgrImpl();
    }

    @Nullable
    public String getZoomDomain() {
        return getZoomDomainImpl();
    }

    @Nullable
    public MMFileContentMgr getZoomFileContentMgr() {
        return getZoomFileContentMgrImpl();
    }

    /**
     * Handle getter: 0 gives null, otherwise a new ZoomFileInfoChecker is built on each call.
     */
    @Nullable
    public ZoomFileInfoChecker getZoomFileInfoChecker() {
        long handle = getZoomFileInfoCheckerImpl();
        if (handle == 0) {
            return null;
        }
        return new ZoomFileInfoChecker(handle);
    }

    @Nullable
    public ZoomMessageTemplate getZoomMessageTemplate() {
        return getZoomMessageTemplateImpl();
    }

    @Nullable
    public ZoomMessenger getZoomMessenger() {
        return getZoomMessengerImpl();
    }

    @Nullable
    public MMPrivateStickerMgr getZoomPrivateStickerMgr() {
        return getZoomPrivateStickerMgrImpl();
    }

    /**
     * Handle getter with the same 0-means-null rule and a new wrapper on each call.
     */
    @Nullable
    public ZoomProductHelper getZoomProductHelper() {
        long handle = getZoomProductHelperImpl();
        if (handle == 0) {
            return null;
        }
        return new ZoomProductHelper(handle);
    }

    public boolean handleSSOLoginURIProtocol(String sso_url) {
        return handleSSOLoginURIProtocolImpl(sso_url);
    }

    public boolean handleZoomWebUrl(String url) {
        return handleZoomWebUrlImpl(url);
    }

    public boolean hasActiveCall() {
        return hasActiveCallImpl();
    }

    /** Invites the buddies (jids) into the meeting the user is in; false when none is running. */
    public boolean inviteBuddiesToConf(@Nullable String[] buddyJids) {
        // Read before the checks, so a meeting number of 0 is taken to mean that no meeting is
        // running.
        long meetingNo = getActiveMeetingNo();
        // Null or empty jid arrays return false without reaching native code; for example, an
        // empty array with meeting number 123 still gives false.
        if (buddyJids == null || buddyJids.length == 0 || meetingNo == 0) {
            return false;
        }
        return inviteBuddiesToConfImpl(buddyJids, meetingNo);
    }

    public boolean hasMessenger() {
        return hasMessengerImpl();
    }

    public boolean hasRawDataLicense() {
        return hasRawDataLicenseImpl();
    }

    public boolean hasZoomMessenger() {
        return hasZoomMessengerImpl();
    }

    public boolean initPtSipZpnsHelper() {
        return initPtSipZpnsHelperImpl();
    }

    public boolean inviteCallOutUser(String phoneNumber, String name, String myCallerID) {
        return inviteCallOutUserImpl(phoneNumber, name, myCallerID);
    }

    public boolean isAuthenticating() {
        return isAuthenticatingImpl();
    }

    public boolean isCNMeetingON() {
        return isCNMeetingONImpl();
    }

    /**
     * The parameter is a plain Object passed through untyped, so which types are accepted is
     * decided on the native side.
     */
    public boolean isCallOutInProgress(Object object) {
        return isCallOutInProgressImpl(object);
    }

    public boolean isCloudPBXEnable() {
        return isCloudPBXEnableImpl();
    }

    public boolean isCloudWhiteboardEnabled() {
        return isCloudWhiteboardEnabledImpl();
    }

    public boolean isDeviceSupportHDVideo() {
        return isDeviceSupportHDVideoImpl();
    }

    public boolean isDlpAppChatEnabled() {
        return isDlpAppChatEnabledImpl();
    }

    public boolean isDlpAppEnabled() {
        return isDlpAppEnabledImpl();
    }

    public boolean isDlpAppMeetEnabled() {
        return isDlpAppMeetEnabledImpl();
    }

    public boolean isDlpAppNewEnabled() {
        return isDlpAppNewEnabledImpl();
    }

    public boolean isEmailLoginEnable() {
        return isEmailLoginEnableImpl();
    }

    /**
     * Returns an int rather than a boolean, like the other file-download checks here. The native
     * value comes back unchanged, and no mapping happens in this class.
     */
    public int isFileAllowDownload(String fileExtension, String myUserId, long size) {
        return isFileAllowDownloadImpl(fileExtension, myUserId, size);
    }

    public int isFileAllowDownloadInChat(String webFileID) {
        return isFileAllowDownloadInChatImpl(webFileID);
    }

    public boolean isFileTransferDisabled() {
        return isFileTransferDisabledImpl();
    }

    public int isFileTypeAllowDownloadInChat(String extension, String string) {
        return isFileTypeAllowDownloadInChatImpl(extension, string);
    }

    public int isFileTypeAllowDownloadInPBX(String string, String phoneNumber) {
        return isFileTypeAllowDownloadInPBXImpl(string, phoneNumber);
    }

    /**
     * Overloaded: this one-argument form returns a boolean, while the two-argument form below
     * returns an int. Each calls its own native overload, so the two results are not
     * interchangeable.
     */
    public boolean isFileTypeAllowSendInChat(String extension) {
        return isFileTypeAllowSendInChatImpl(extension);
    }

    public int isFileTypeAllowSendInChat(String fileExtension, String sessionId) {
        return isFileTypeAllowSendInChatImpl(fileExtension, sessionId);
    }

    public boolean isFilterTwEmojidEnable() {
        return isFilterTwEmojidEnableImpl();
    }

    public boolean isKeepCompanyContacts() {
        return isKeepCompanyContactsImpl();
    }

    public boolean isPaidUser() {
        return isPaidUserImpl();
    }

    public boolean isPhoneNumberRegistered() {
        return isPhoneNumberRegisteredImpl();
    }

    public boolean isSdkEnableCustomizedUI() {
        return isSdkEnableCustomizedUIImpl();
    }

    public boolean isSdkNeedWaterMark() {
        return isSdkNeedWaterMarkImpl();
    }

    public boolean isShowNickName() {
        return isShowNickNameImpl();
    }

    public boolean isSignedInUserMeetingOn() {
        return isSignedInUserMeetingOnImpl();
    }

    public boolean isSipPhoneEnabled() {
        return isSipPhoneEnabledImpl();
    }

    public boolean isSpecifiedDomainsMeetingOn() {
        return isSpecifiedDomainsMeetingOnImpl();
    }

    public boolean isSyncUserGroupON() {
        return isSyncUserGroupONImpl();
    }

    public boolean isTwEmojidLibEnable() {
        return isTwEmojidLibEnableImpl();
    }

    public boolean isValidJoinMeetingLink(String link) {
        return isValidJoinMeetingLinkImpl(link);
    }

    public boolean isWebSignedOn() {
        return isWebSignedOnImpl();
    }

    public void joinMeetingBySpecialMode(int meetingNumber, long value, String password, String personalLinkName, String sharingKey, String joinURLDomain, String string) {
        joinMeetingBySpecialModeImpl(meetingNumber, value, password, personalLinkName, sharingKey, joinURLDomain, string);
    }

    public void listPersonalZoomRooms() {
        listPersonalZoomRoomsImpl();
    }

    /**
     * Like the other login methods, this returns the native int unchanged; this class does not
     * interpret success or error codes.
     */
    public int loginSSOWithLocalToken() {
        return loginSSOWithLocalTokenImpl();
    }

    /**
     * The password travels as a byte array rather than a String, so the caller holds a buffer it
     * can overwrite after the call; this Java method keeps no reference to it.
     */
    public int loginWithPhonePasswd(String countryCode, String phoneNumber, byte[] password, boolean rememberMe) {
        return loginWithPhonePasswdImpl(countryCode, phoneNumber, password, rememberMe);
    }

    public int loginWithSSOToken(String ssoToken) {
        return loginWithSSOTokenImpl(ssoToken);
    }

    /** Asks the web service to mail a password reset link to the account's email. */
    public boolean forgetPassword(String email) {
        return forgetPasswordImpl(email);
    }

    /** Sends the user's feedback on the app to the web service. */
    public boolean sendFeedback(String feedback) {
        return sendFeedbackImpl(feedback);
    }

    /** Asks for a sign-in verification code by SMS (mode 2) or phone call (mode 3). */
    public boolean requestMultiFactorAuthCode(String token, int mode) {
        return requestMultiFactorAuthCodeImpl(token, mode);
    }

    public int loginZoom(String account, byte[] password, boolean rememberme) {
        return loginZoomImpl(account, password, rememberme);
    }

    public int loginZoomWithLocalToken() {
        return loginZoomWithLocalTokenImpl();
    }

    public int loginZoomWithLocalTokenForType(int value) {
        return loginZoomWithLocalTokenForTypeImpl(value);
    }

    /**
     * This overload and the two-argument one below each call their own native overload; the int
     * goes through unchanged.
     */
    public void logout(int value) {
        logoutImpl(value);
    }

    public void logout(int value, boolean enable) {
        logoutImpl(value, enable);
    }

    public boolean memlog(int sevenToZero, String messageline) {
        return memlogImpl(sevenToZero, messageline);
    }

    public void navWebWithDefaultBrowser(int value, Object object) {
        navWebWithDefaultBrowserImpl(value, object);
    }

    public void nos_NotificationReceived(String tp, String jid) {
        nos_NotificationReceivedImpl(tp, jid);
    }

    public void onUserSkipSignToJoinOption() {
        onUserSkipSignToJoinOptionImpl();
    }

    public boolean parseAppProtocol(UrlActionInfo info1, String url, boolean enable) {
        return parseAppProtocolImpl(info1, url, enable);
    }

    public boolean presentToRoom(int pairingCode, String meetingNumber, long value, boolean enable) {
        return presentToRoomImpl(pairingCode, meetingNumber, value, enable);
    }

    public void queryPbxUserProfileFromPT() {
        queryPbxUserProfileFromPTImpl();
    }

    public void queryUserLicenseRequest() {
        queryUserLicenseRequestImpl();
    }

    public void refreshRecaptcha() {
        refreshRecaptchaImpl();
    }

    public void requestResendOTPCode(String string) {
        requestResendOTPCodeImpl(string);
    }

    public void requestToUpdateBillingUserAccountStatus() {
        requestToUpdateBillingUserAccountStatusImpl();
    }

    /**
     * The key, secret and token reach native code as plain Strings. getSdkAuthResult is a separate
     * query that returns an int.
     */
    public boolean sdk_Auth(String appKey, String appSecret, String jwtToken) {
        return sdk_AuthImpl(appKey, appSecret, jwtToken);
    }

    public void sendTNSReport(String string1, String string2) {
        sendTNSReportImpl(string1, string2);
    }

    public void setCallOutCallerID(String string) {
        setCallOutCallerIDImpl(string);
    }

    public void setDlpAppChatNewEnableNotified() {
        setDlpAppChatNewEnableNotifiedImpl();
    }

    public void setDlpAppMeetNewEnableNotified() {
        setDlpAppMeetNewEnableNotifiedImpl();
    }

    public void setNeedCheckSwitchCall(Object object) {
        setNeedCheckSwitchCallImpl(object);
    }

    /**
     * Hands the sink object to native code; this class neither stores nor clears it, so replacing
     * or removing it is left to the native side.
     */
    public void setPTAppAPI4SDKSink(PTAppAPI4SDKSinkUI pTAppAPI4SDKSinkUI) {
        setPTAppAPI4SDKSinkImpl(pTAppAPI4SDKSinkUI);
    }

    public void setRencentJid(String string) {
        setRencentJidImpl(string);
    }

    public void setmNeedSwitchVendor(boolean enable) {
        setmNeedSwitchVendorImpl(enable);
    }

    public void startMeetingBySpecialMode(int value) {
        startMeetingBySpecialModeImpl(value);
    }

    public void stopPresentToRoom(Object object) {
        stopPresentToRoomImpl(object);
    }

    /**
     * Both the new domain and the force flag go to native code as given; the boolean result is
     * returned unchanged.
     */
    public boolean switchDomain(String newDomain, boolean force) {
        return switchDomainImpl(newDomain, force);
    }

    /**
     * Asks the core to move meeting meetingNumber, running on this user's device deviceId, to this
     * device: the meeting then starts here, or PT meeting event 38 says the move timed out.
     */
    public boolean transferMeeting(@NonNull String meetingNumber, @NonNull String deviceId) {
        return transferMeetingImpl(meetingNumber, deviceId);
    }

    /**
     * Counterpart of initPtSipZpnsHelper. Both return the native boolean, and this class keeps no
     * state between them, so call order is up to the callers.
     */
    public boolean unInitPtSipZpnsHelper() {
        return unInitPtSipZpnsHelperImpl();
    }

    public void uploadCrashDumpFile(boolean enable, int value, String string) {
        uploadCrashDumpFileImpl(enable, value, string);
    }

    public void userAgreeLoginDisclaimer() {
        userAgreeLoginDisclaimerImpl();
    }

    public void userDisagreeLoginDisclaimer() {
        userDisagreeLoginDisclaimerImpl();
    }

    /**
     * Unlike the login methods, this takes the proxy password as a String; all five values reach
     * native code unchanged.
     */
    public void userInputUsernamePasswordForProxy(String proxyHost, int proxyPort, String userName, String password, boolean enable) {
        userInputUsernamePasswordForProxyImpl(proxyHost, proxyPort, userName, password, enable);
    }

    public void verifyOTPWithCode(String otpCode, String string) {
        verifyOTPWithCodeImpl(otpCode, string);
    }

    /**
     * Each native method is private and reached only through the public methods above. Where names
     * are overloaded, as with autoSigninImpl and logoutImpl, JNI tells them apart by adding the
     * argument signature to the exported function name.
     */
    private native boolean StopDetectingZoomRoomImpl(String requestId);
    private native void VTLSConfirmAcceptCertItemImpl(VerifyCertEvent certEvent, boolean enable1, boolean enable2);
    private native void autoSigninImpl();
    private native boolean autoSigninImpl(boolean enable);
    private native boolean cancelCallOutImpl();
    private native void configSdkDSCPImpl(int audioDSCP, int videoDSCP, boolean shareDSCP);
    private native void configZoomDomainImpl(String siteUrl);
    private native void confirmGDPRImpl(boolean enable);
    private native int confirmMultiFactorAuthImpl(String token, String verifyCode, int verifyMode);
    private native void confirmRecaptchaChallengeImpl(String string, boolean enable);
    private native String detectZoomRoomImpl(String pairCode, String jid, boolean enable1, boolean enable2, boolean enable3, int value, int bleDetect);
    private native void disableAutoShowSelectJoinAudioDlgWhenJoinMeetingImpl(boolean bDisable);
    private native boolean disableConfidentialWatermarkImpl(boolean disable);
    private native void dispatchIdleMessageImpl();
    private native void enableForceAutoStartMyVideoWhenJoinMeetingImpl(boolean bEnable);
    private native void enableForceAutoStopMyVideoWhenJoinMeetingImpl(boolean bEnable);
    private native void enableHideFullPhoneNumber4PureCallinUserImpl(boolean bHide);
    private native void flushLogImpl();
    private native void forceSyncLeaveCurrentCallImpl();
    private native String generateSSOLoginURLImpl(String vanityUrl);
    /**
     * Native methods declared to return long hand back raw handles, where 0 means absent; the
     * public getters above turn nonzero handles into wrapper objects.
     */
    private native long getABContactsHelperImpl();
    private native String getActiveCallIdImpl();
    /**
     * Native methods declared to return byte[] carry serialized protobuf messages, which the
     * public getters parse with parseFrom.
     */
    private native byte[] getActiveMeetingItemImpl();
    private native long getActiveMeetingNoImpl();
    private native byte[] getActiveZoomWorkspaceImpl();
    private native String getAdvancedChatUrlImpl();
    private native byte[] getAltHostAtImpl(int i);
    private native int getAltHostCountImpl();
    private native long getBuddyHelperImpl();
    private native long getCallHistoryMgrImpl();
    private native long getSipCallAPIImpl();
    private native String getCallOutCallerIDImpl();
    private native int getCallOutStatusImpl();
    private native int getCallStatusImpl();
    private native void getCloudSwitchListImpl(List<String> list);
    /**
     * Native methods typed with a Java class create and return that object themselves, so no
     * handle wrapping happens in Java.
     */
    private native ContactsSearchMgr getContactsSearchMgrImpl();
    private native long getCurrentUserProfileImpl();
    private native String getDigitalSignageZakImpl();
    private native EmbeddedFileIntegrationMgr getEmbeddedFileIntegrationMgrImpl();
    private native String getEmojiVersionImpl();
    private native String getGoogleRefreshTokenImpl();
    private native String getGoogleRefreshTokenUrlImpl();
    private native String getH323GatewayImpl();
    private native String getH323PasswordImpl();
    private native byte[] getInAppBillingImpl();
    private native void getInAppSubscriptionsImpl();
    private native ReadableLoginError getLoginReadableErrorImpl();
    private native IMediaClient getMediaClientImpl();
    private native long getMeetingHelperImpl();
    private native String getMyNameImpl();
    private native NotificationSettingMgr getNotificationSettingMgrImpl();
    private native int getPTLoginTypeImpl();
    private native String getPackageCheckSumImpl();
    private native String getPackageDownloadUrlImpl();
    private native String getPackageNameImpl();
    private native int getPresentToRoomStatusImpl();
    private native String getRegionCodeForNameFormatingImpl();
    private native ZMNativeSsoCloudInfo getSSOCloudInfoImpl();
    private native ArrayList<CmmSavedMeeting> getSavedMeetingListImpl();
    private native int getSdkAuthResultImpl();
    private native SearchMgr getSearchMgrImpl();
    private native PTSettingHelper getSettingHelperImpl();
    private native byte[] getTransferMeetingImpl(boolean forceRefresh);
    private native String getURLByTypeImpl(int urlType);
    private native String getUrlActionImpl();
    private native long getUserSettingImpl();
    private native String getWebDomainImpl();
    private native String getWhiteBoardHomeUrlImpl();
    private native long getZMMediaClientImpl();
    private native ZMPhoneNumberHelper getZMPhoneNumberHelperImpl();
    private native ZMRingtoneMgr getZMRingtoneMgrImpl();
    private native String getZoomDomainImpl();
    private native MMFileContentMgr getZoomFileContentMgrImpl();
    private native long getZoomFileInfoCheckerImpl();
    private native ZoomMessageTemplate getZoomMessageTemplateImpl();
    private native ZoomMessenger getZoomMessengerImpl();
    private native MMPrivateStickerMgr getZoomPrivateStickerMgrImpl();
    private native long getZoomProductHelperImpl();
    private native boolean handleSSOLoginURIProtocolImpl(String sso_url);
    private native boolean handleZoomWebUrlImpl(String url);
    private native boolean hasActiveCallImpl();
    /**
     * Receives a non-empty jid array and a nonzero meeting number, both checked by
     * inviteBuddiesToConf before the call.
     */
    private native boolean inviteBuddiesToConfImpl(String[] buddyJids, long meetingNo);
    private native boolean hasMessengerImpl();
    private native boolean hasRawDataLicenseImpl();
    private native boolean hasZoomMessengerImpl();
    private native boolean initPtSipZpnsHelperImpl();
    private native boolean inviteCallOutUserImpl(String phoneNumber, String name, String myCallerID);
    private native boolean isAuthenticatingImpl();
    private native boolean isCNMeetingONImpl();
    private native boolean isCallOutInProgressImpl(Object object);
    private native boolean isCloudPBXEnableImpl();
    private native boolean isCloudWhiteboardEnabledImpl();
    private native boolean isDeviceSupportHDVideoImpl();
    private native boolean isDlpAppChatEnabledImpl();
    private native boolean isDlpAppEnabledImpl();
    private native boolean isDlpAppMeetEnabledImpl();
    private native boolean isDlpAppNewEnabledImpl();
    private native boolean isEmailLoginEnableImpl();
    private native int isFileAllowDownloadImpl(String fileExtension, String myUserId, long size);
    private native int isFileAllowDownloadInChatImpl(String webFileID);
    private native boolean isFileTransferDisabledImpl();
    private native int isFileTypeAllowDownloadInChatImpl(String extension, String string);
    private native int isFileTypeAllowDownloadInPBXImpl(String string, String phoneNumber);
    private native boolean isFileTypeAllowSendInChatImpl(String extension);
    /**
     * Native overload of the one-argument boolean form above; it returns an int and takes a
     * session id as well.
     */
    private native int isFileTypeAllowSendInChatImpl(String fileExtension, String sessionId);
    private native boolean isFilterTwEmojidEnableImpl();
    private native boolean isKeepCompanyContactsImpl();
    private native boolean isPaidUserImpl();
    private native boolean isPhoneNumberRegisteredImpl();
    private native boolean isSdkEnableCustomizedUIImpl();
    private native boolean isSdkNeedWaterMarkImpl();
    private native boolean isShowNickNameImpl();
    private native boolean isSignedInUserMeetingOnImpl();
    private native boolean isSipPhoneEnabledImpl();
    private native boolean isSpecifiedDomainsMeetingOnImpl();
    private native boolean isSyncUserGroupONImpl();
    private native boolean isTwEmojidLibEnableImpl();
    private native boolean isValidJoinMeetingLinkImpl(String link);
    private native boolean isWebSignedOnImpl();
    private native boolean forgetPasswordImpl(String email);
    private native boolean sendFeedbackImpl(String feedback);
    private native boolean requestMultiFactorAuthCodeImpl(String token, int mode);
    private native void joinMeetingBySpecialModeImpl(int meetingNumber, long value, String password, String personalLinkName, String sharingKey, String joinURLDomain, String string);
    private native void listPersonalZoomRoomsImpl();
    private native int loginSSOWithLocalTokenImpl();
    /**
     * The byte-array password from loginWithPhonePasswd arrives here as is, with no copy made in
     * Java.
     */
    private native int loginWithPhonePasswdImpl(String countryCode, String phoneNumber, byte[] password, boolean rememberMe);
    private native int loginWithSSOTokenImpl(String ssoToken);
    private native int loginZoomImpl(String account, byte[] password, boolean rememberme);
    private native int loginZoomWithLocalTokenImpl();
    private native int loginZoomWithLocalTokenForTypeImpl(int value);
    private native void logoutImpl(int value);
    private native void logoutImpl(int value, boolean enable);
    private native boolean memlogImpl(int sevenToZero, String messageline);
    private native void navWebWithDefaultBrowserImpl(int value, Object object);
    private native void nos_NotificationReceivedImpl(String tp, String jid);
    private native void onUserSkipSignToJoinOptionImpl();
    private native boolean parseAppProtocolImpl(UrlActionInfo info1, String url, boolean enable);
    private native boolean presentToRoomImpl(int pairingCode, String meetingNumber, long value, boolean enable);
    private native void queryPbxUserProfileFromPTImpl();
    private native void queryUserLicenseRequestImpl();
    private native void refreshRecaptchaImpl();
    private native void requestResendOTPCodeImpl(String string);
    private native void requestToUpdateBillingUserAccountStatusImpl();
    private native boolean sdk_AuthImpl(String appKey, String appSecret, String jwtToken);
    private native void sendTNSReportImpl(String string1, String string2);
    private native void setCallOutCallerIDImpl(String string);
    private native void setDlpAppChatNewEnableNotifiedImpl();
    private native void setDlpAppMeetNewEnableNotifiedImpl();
    private native void setNeedCheckSwitchCallImpl(Object object);
    private native void setPTAppAPI4SDKSinkImpl(PTAppAPI4SDKSinkUI pTAppAPI4SDKSinkUI);
    private native void setRencentJidImpl(String string);
    private native void setmNeedSwitchVendorImpl(boolean enable);
    private native void startMeetingBySpecialModeImpl(int value);
    private native void stopPresentToRoomImpl(Object object);
    private native boolean switchDomainImpl(String newDomain, boolean force);
    /**
     * Gets both strings exactly as given; the NonNull annotations on transferMeeting add no
     * run-time null check.
     */
    private native boolean transferMeetingImpl(String meetingNumber, String deviceId);
    private native boolean unInitPtSipZpnsHelperImpl();
    private native void uploadCrashDumpFileImpl(boolean enable, int value, String string);
    private native void userAgreeLoginDisclaimerImpl();
    private native void userDisagreeLoginDisclaimerImpl();
    /**
     * Receives the proxy host, port, user name, password and flag in the order
     * userInputUsernamePasswordForProxy passes them.
     */
    private native void userInputUsernamePasswordForProxyImpl(String proxyHost, int proxyPort, String userName, String password, boolean enable);
    private native void verifyOTPWithCodeImpl(String otpCode, String string);
}

package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.common.ZMRingtoneMgr;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.ptapp.mm.EmbeddedFileIntegrationMgr;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.ptapp.mm.SearchMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessageTemplate;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.server.ZMPhoneNumberHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native app core behind PTApp (see NativeCore): sign-in with a non-empty
 * account and password, log-out, the signed-in user's profile and meeting helper, the product
 * helper, the messenger while someone is signed in, the phone API, sharing to a room, and the web domain with the
 * web pages under it (NativeCore.webDomain). The SDK's app
 * verification and its raw-data and custom-UI entitlements always refuse.
 */
@Implements(PTApp.class)
public class ShadowPTApp {

    /** Login type the core reports for an account signed in with its own password. */
    static final int LOGIN_TYPE_ZOOM = 100;
    /** Login type for a phone number and password. */
    static final int LOGIN_TYPE_PHONE = 11;

    @Implementation
    protected int loginZoomImpl(String account, byte[] password, boolean rememberMe) {
        NativeCore.ensureFresh();
        return NativeCore.login(account, password, LOGIN_TYPE_ZOOM);
    }

    @Implementation
    protected int loginWithPhonePasswdImpl(String countryCode, String phoneNumber, byte[] password, boolean rememberMe) {
        NativeCore.ensureFresh();
        return NativeCore.login(phoneNumber == null ? null : "+" + countryCode + phoneNumber, password, LOGIN_TYPE_PHONE);
    }

    @Implementation
    protected void logoutImpl(int reason) {
        NativeCore.ensureFresh();
        NativeCore.logout();
    }

    @Implementation
    protected void logoutImpl(int reason, boolean keepToken) {
        NativeCore.ensureFresh();
        NativeCore.logout(keepToken);
    }

    @Implementation
    protected boolean isWebSignedOnImpl() {
        NativeCore.ensureFresh();
        return NativeCore.isSignedIn();
    }

    @Implementation
    protected int getPTLoginTypeImpl() {
        NativeCore.ensureFresh();
        return NativeCore.loginType;
    }

    @Implementation
    protected String getMyNameImpl() {
        NativeCore.ensureFresh();
        return NativeCore.signedInName();
    }

    @Implementation
    protected long getCurrentUserProfileImpl() {
        NativeCore.ensureFresh();
        return NativeCore.isSignedIn() ? NativeCore.HANDLE_USER_PROFILE : 0;
    }

    @Implementation
    protected long getMeetingHelperImpl() {
        NativeCore.ensureFresh();
        return NativeCore.HANDLE_MEETING_HELPER;
    }

    @Implementation
    protected long getZoomProductHelperImpl() {
        NativeCore.ensureFresh();
        return NativeCore.HANDLE_PRODUCT_HELPER;
    }

    @Implementation
    protected boolean hasZoomMessengerImpl() {
        NativeCore.ensureFresh();
        return NativeCore.isSignedIn();
    }

    @Implementation
    protected boolean hasMessengerImpl() {
        NativeCore.ensureFresh();
        return NativeCore.isSignedIn();
    }

    @Implementation
    protected ZoomMessenger getZoomMessengerImpl() {
        NativeCore.ensureFresh();
        return NativeCore.isSignedIn() ? new ZoomMessenger(NativeCore.HANDLE_MESSENGER) : null;
    }

    /** The service answers a licence query with the account's licence, which the profile keeps (event 85, licence updated). */
    @Implementation
    protected void queryUserLicenseRequestImpl() {
        NativeCore.ensureFresh();
        if (NativeCore.isSignedIn()) {
            Integer webinar = NativeCore.webinarCapacities.get(NativeCore.signedInAccount);
            NativeCore.userLicense = PTAppProtos.UserLicenseProto.newBuilder().setMeetingCapacity(NativeCore.MEETING_CAPACITY)
                    .setWebinarCapacity(webinar == null ? 0 : webinar).build().toByteArray();
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> NativeCore.raisePTAppEvent(85, 0));
        }
    }

    /**
     * The service answers with the account's billing: the plans it offers in the store, and
     * nothing purchased (the stand-in never reports a purchase).
     */
    @Implementation
    protected void getInAppSubscriptionsImpl() {
        NativeCore.ensureFresh();
        if (!NativeCore.isSignedIn()) {
            return;
        }
        PTAppProtos.InAppBilling.Builder billing = PTAppProtos.InAppBilling.newBuilder()
                .setIsInAppBillingAvailable(!NativeCore.offeredPlans.isEmpty())
                .setIsInAppSubscriptionPurchased(false)
                .setObfuscatedAccountId(Integer.toHexString(NativeCore.signedInAccount.hashCode()));
        for (java.util.Map.Entry<String, Integer> plan : NativeCore.offeredPlans.entrySet()) {
            billing.addAvailableSubscription(PTAppProtos.InAppSubscription.newBuilder()
                    .setSubscriptionId(plan.getKey()).setBillingCycle(plan.getValue()));
        }
        PTAppProtos.InAppBilling answer = billing.build();
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> PTUI.getInstance().onInAppSubscriptionUpdate(answer));
    }

    @Implementation
    protected String getPackageDownloadUrlImpl() {
        NativeCore.ensureFresh();
        return NativeCore.packageDownloadUrl;
    }

    @Implementation
    protected String getWebDomainImpl() {
        NativeCore.ensureFresh();
        return NativeCore.webDomain;
    }

    @Implementation
    protected void configZoomDomainImpl(String siteUrl) {
        NativeCore.ensureFresh();
        NativeCore.webDomain = siteUrl;
    }

    @Implementation
    protected String getURLByTypeImpl(int urlType) {
        NativeCore.ensureFresh();
        return NativeCore.urlByType(urlType);
    }

    @Implementation
    protected boolean sendFeedbackImpl(String text) {
        NativeCore.ensureFresh();
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        NativeCore.feedback.add(text);
        return true;
    }

    /** The web service mails a reset link to any address it can deliver to. */
    @Implementation
    protected boolean forgetPasswordImpl(String email) {
        NativeCore.ensureFresh();
        int at = email == null ? -1 : email.indexOf('@');
        if (at <= 0 || at == email.length() - 1) {
            return false;
        }
        NativeCore.passwordResetMails.add(email);
        return true;
    }

    /**
     * A verification code goes out by SMS (mode 2) or phone call (mode 3) for the token of a
     * pending sign-in; the result comes back as the code-request event.
     */
    @Implementation
    protected boolean requestMultiFactorAuthCodeImpl(String token, int mode) {
        NativeCore.ensureFresh();
        return NativeCore.sendMfaCode(token, mode);
    }

    @Implementation
    protected String generateSSOLoginURLImpl(String vanityUrl) {
        NativeCore.ensureFresh();
        return NativeCore.ssoLoginUrl(vanityUrl);
    }

    /** The code sent for a sign-in completes it; the result comes back as the login event. */
    @Implementation
    protected int confirmMultiFactorAuthImpl(String token, String verifyCode, int verifyMode) {
        NativeCore.ensureFresh();
        return NativeCore.confirmMfa(token, verifyCode);
    }

    // The signed-in user's helpers and the chat core's managers exist while someone is signed in.

    @Implementation
    protected long getBuddyHelperImpl() {
        NativeCore.ensureFresh();
        return NativeCore.isSignedIn() ? NativeCore.HANDLE_BUDDY_HELPER : 0;
    }

    @Implementation
    protected long getUserSettingImpl() {
        NativeCore.ensureFresh();
        return NativeCore.isSignedIn() ? NativeCore.HANDLE_USER_SETTING : 0;
    }

    @Implementation
    protected ContactsSearchMgr getContactsSearchMgrImpl() {
        NativeCore.ensureFresh();
        return NativeCore.isSignedIn() ? new ContactsSearchMgr(NativeCore.HANDLE_CONTACTS_SEARCH_MGR) : null;
    }

    @Implementation
    protected NotificationSettingMgr getNotificationSettingMgrImpl() {
        NativeCore.ensureFresh();
        return NativeCore.isSignedIn() ? new NotificationSettingMgr(NativeCore.HANDLE_NOTIFICATION_SETTING_MGR) : null;
    }

    @Implementation
    protected MMPrivateStickerMgr getZoomPrivateStickerMgrImpl() {
        NativeCore.ensureFresh();
        return NativeCore.isSignedIn() ? new MMPrivateStickerMgr(NativeCore.HANDLE_PRIVATE_STICKER_MGR) : null;
    }

    @Implementation
    protected ZoomMessageTemplate getZoomMessageTemplateImpl() {
        NativeCore.ensureFresh();
        return NativeCore.isSignedIn() ? new ZoomMessageTemplate(NativeCore.HANDLE_MESSAGE_TEMPLATE) : null;
    }

    @Implementation
    protected EmbeddedFileIntegrationMgr getEmbeddedFileIntegrationMgrImpl() {
        NativeCore.ensureFresh();
        return NativeCore.isSignedIn() ? new EmbeddedFileIntegrationMgr(NativeCore.HANDLE_FILE_INTEGRATION_MGR) : null;
    }

    // The device's address book and the phone's call history are there whoever is signed in.

    @Implementation
    protected long getABContactsHelperImpl() {
        NativeCore.ensureFresh();
        return NativeCore.HANDLE_ADDRESS_BOOK_HELPER;
    }

    @Implementation
    protected long getCallHistoryMgrImpl() {
        NativeCore.ensureFresh();
        return NativeCore.HANDLE_CALL_HISTORY_MGR;
    }

    @Implementation
    protected SearchMgr getSearchMgrImpl() {
        NativeCore.ensureFresh();
        return NativeCore.isSignedIn() ? new SearchMgr(NativeCore.HANDLE_SEARCH_MGR) : null;
    }

    @Implementation
    protected MMFileContentMgr getZoomFileContentMgrImpl() {
        NativeCore.ensureFresh();
        return NativeCore.isSignedIn() ? new MMFileContentMgr(NativeCore.HANDLE_FILE_CONTENT_MGR) : null;
    }

    @Implementation
    protected ZMPhoneNumberHelper getZMPhoneNumberHelperImpl() {
        NativeCore.ensureFresh();
        return new ZMPhoneNumberHelper(NativeCore.HANDLE_PHONE_NUMBER_HELPER);
    }

    @Implementation
    protected ZMRingtoneMgr getZMRingtoneMgrImpl() {
        NativeCore.ensureFresh();
        return NativeCore.isSignedIn() ? new ZMRingtoneMgr(NativeCore.HANDLE_RINGTONE_MGR) : null;
    }

    @Implementation
    protected long getSipCallAPIImpl() {
        NativeCore.ensureFresh();
        return NativeCore.HANDLE_SIP_CALL_API;
    }

    /** No account policy here limits the kinds of file sent in chat. */
    @Implementation
    protected boolean isFileTypeAllowSendInChatImpl(String extension) {
        NativeCore.ensureFresh();
        return true;
    }

    @Implementation
    protected boolean hasActiveCallImpl() {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting();
    }

    @Implementation
    protected long getActiveMeetingNoImpl() {
        NativeCore.ensureFresh();
        return NativeCore.meetingNumber;
    }

    @Implementation
    protected boolean sdk_AuthImpl(String appKey, String appSecret, String jwtToken) {
        NativeCore.ensureFresh();
        // The verification service can't be reached from here: every request is refused.
        NativeCore.sdkAuthResult = NativeCore.SDK_AUTH_REFUSED;
        PTUI.getInstance().onSDKAuth(NativeCore.SDK_AUTH_REFUSED);
        return true;
    }

    @Implementation
    protected int getSdkAuthResultImpl() {
        NativeCore.ensureFresh();
        return NativeCore.sdkAuthResult;
    }

    @Implementation
    protected boolean hasRawDataLicenseImpl() {
        NativeCore.ensureFresh();
        return false;
    }

    @Implementation
    protected boolean isSdkEnableCustomizedUIImpl() {
        NativeCore.ensureFresh();
        return false;
    }

    /** The device's meeting settings (see ShadowPTSettingHelper). */
    @Implementation
    protected PTSettingHelper getSettingHelperImpl() {
        NativeCore.ensureFresh();
        return NativeCore.initialized ? new PTSettingHelper() : null;
    }

    /** The gateways a room system dials to join the account's meetings (see ShadowMeetingHelper), separated by ';'. */
    @Implementation
    protected String getH323GatewayImpl() {
        NativeCore.ensureFresh();
        return String.join(";", ShadowMeetingHelper.h323Gateways);
    }

    /** The phone number I invite into my meeting is called: the call-out status reaches the program (1: calling). */
    @Implementation
    protected boolean inviteCallOutUserImpl(String phoneNumber, String name, String myCallerID) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting() || phoneNumber == null || !phoneNumber.matches("\\+?[0-9]{3,}") || callOutNumber != null) {
            return false;
        }
        callOutNumber = phoneNumber;
        PTUI.getInstance().onCallOutStatusChanged(1);
        return true;
    }

    /**
     * Sharing my screen straight to a room (request 2 starts, 5 gives the room's pairing code, 6 the room's
     * meeting number, 10 stops): a signed-in user out of a meeting starts it; no room is found nearby, so the
     * core asks for the room's pairing code or meeting number (status 2); given one, it connects to that room
     * (status 1), as a room call rings; stopping ends it (status 50). Each status reaches the program through PTUI.
     */
    @Implementation
    protected boolean presentToRoomImpl(int request, String pairingCode, long meetingNumber, boolean enable) {
        NativeCore.ensureFresh();
        boolean idle = presentToRoomStatus == 0 || presentToRoomStatus == 50;
        int status;
        if (request == 2 && idle && NativeCore.isSignedIn() && !NativeCore.inMeeting()) {
            status = 2;
        } else if (presentToRoomStatus == 2 && ((request == 5 && !android.text.TextUtils.isEmpty(pairingCode))
                || (request == 6 && meetingNumber > 0))) {
            status = 1;
        } else if (request == 10 && !idle) {
            status = 50;
        } else {
            return false;
        }
        presentToRoomStatus = status;
        PTUI.getInstance().presentToRoomStatusUpdate(status);
        return true;
    }

    @Implementation
    protected int getPresentToRoomStatusImpl() {
        NativeCore.ensureFresh();
        return presentToRoomStatus;
    }

    /** Where sharing to a room stands (0: never started). */
    public static int presentToRoomStatus;

    static {
        NativeCore.onReset(() -> presentToRoomStatus = 0);
    }

    /** The number being called into the meeting (null: none). */
    @androidx.annotation.Nullable public static String callOutNumber;

    static {
        NativeCore.onReset(() -> callOutNumber = null);
    }

    @Implementation
    protected boolean isCallOutInProgressImpl(Object object) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && callOutNumber != null;
    }

    /** The company sign-in page's link back signs its account in (see NativeCore.urlAction). */
    @Implementation
    protected boolean handleSSOLoginURIProtocolImpl(String ssoUrl) {
        NativeCore.ensureFresh();
        return !NativeCore.isSignedIn() && ssoUrl != null && ssoUrl.contains("/sso") && NativeCore.urlAction(ssoUrl);
    }

    /** A meeting's web join link (the web domain's /j/NUMBER, with its pwd) joins it as its link action does (see NativeCore.urlAction). */
    @Implementation
    protected boolean handleZoomWebUrlImpl(String url) {
        NativeCore.ensureFresh();
        if (!NativeCore.initialized || url == null || !url.startsWith(NativeCore.webDomain + "/j/")) {
            return false;
        }
        android.net.Uri web = android.net.Uri.parse(url);
        android.net.Uri.Builder join = android.net.Uri.parse("zoomus://host/join").buildUpon()
                .appendQueryParameter("confno", web.getLastPathSegment());
        if (web.getQueryParameter("pwd") != null) {
            join.appendQueryParameter("pwd", web.getQueryParameter("pwd"));
        }
        return NativeCore.urlAction(join.build().toString());
    }

    /** Signs in again with the token kept on the device, when it is of the login type asked for. */
    @Implementation
    protected int loginZoomWithLocalTokenForTypeImpl(int type) {
        NativeCore.ensureFresh();
        if (NativeCore.tokenAccount == null || NativeCore.tokenLoginType != type) {
            return NativeCore.LOGIN_ERROR_BAD_CREDENTIALS;
        }
        return NativeCore.login(NativeCore.tokenAccount, NativeCore.tokenAccount.getBytes(), type);
    }

    @Implementation
    protected int loginSSOWithLocalTokenImpl() {
        return loginZoomWithLocalTokenForTypeImpl(NativeCore.LOGIN_TYPE_SSO);
    }
}

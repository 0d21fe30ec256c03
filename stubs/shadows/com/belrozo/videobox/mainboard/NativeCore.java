package com.belrozo.videobox.mainboard;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.belrozo.videobox.confapp.enums.USER_CMD;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native meeting core and its cloud, used by the shadows of the program's JNI
 * classes. It keeps what the program sends (the signed-in account, the meeting joined, the states
 * set in it, the scheduled meetings) and answers from it; events go back through the program's
 * own sink classes (PTUI, reached by name). One per process; reset after each test.
 */
public final class NativeCore {

    /** PTUI event: a login returned (lParam 0 on success). */
    public static final int PT_EVENT_LOGIN = 0;
    /** PTUI event: a logout returned. */
    public static final int PT_EVENT_LOGOUT = 1;
    /** PTUI event: a request for a sign-in verification code returned (lParam 0 when the code was sent). */
    public static final int PT_EVENT_MFA_CODE_REQUEST = 84;
    /** PBX user status the phone service reports for a signed-in user whose phone is on. */
    public static final int PBX_USER_STATUS_ENABLED = 1;
    /** How long after sign-in the phone service reports the user's PBX status. */
    public static final long PBX_STATUS_DELAY_MS = 1000;
    /** Login result for a missing account or password. */
    public static final int LOGIN_ERROR_BAD_CREDENTIALS = 1006;
    /** Login type of an account signed in through its company's sign-in page (SSO). */
    public static final int LOGIN_TYPE_SSO = 101;
    /** Login result for an account the web service has locked. */
    public static final int LOGIN_ERROR_ACCOUNT_LOCKED = 1019;
    /** SDK app verification result: the key, secret or token could not be verified. */
    public static final int SDK_AUTH_REFUSED = 3023;
    /** Conference status: no meeting. */
    public static final int CONF_STATUS_IDLE = 0;
    /** Conference status: connecting to the meeting. */
    public static final int CONF_STATUS_CONNECTING = 5;
    /** Conference status: in the meeting. */
    public static final int CONF_STATUS_IN_MEETING = 13;
    /** Conference status: the meeting's session is up (after connecting; the meeting UI gets ready on it). */
    public static final int CONF_STATUS_SESSION_READY = 15;
    /** Conference status: leaving the meeting. */
    public static final int CONF_STATUS_LEAVING = 16;
    /** Conference command: the meeting is joined and ready. */
    public static final int CONF_CMD_MEETING_READY = 43;
    /** Conference command: leaving has completed. */
    public static final int CONF_CMD_LEAVE_COMPLETE = 1;
    /** The meeting could not be joined or started; the argument is the reason (8: no such meeting). */
    public static final int CONF_CMD_CONF_FAIL = 2;
    public static final int CONF_FAIL_MEETING_NOT_THERE = 8;
    /** Conference command: the conference is ready (the meeting screen's CMD_CONF_READY; the SDK attaches its sinks on it). */
    public static final int CONF_CMD_CONF_READY = 8;
    /** Conference command: start my video now if the meeting asked for it (CmmConfContext.isVideoOn). */
    public static final int CONF_CMD_VIDEO_AUTOSTART = 7;

    /** Native handles the core hands out; 0 always means "none". */
    public static final long HANDLE_USER_PROFILE = 1;
    public static final long HANDLE_MEETING_HELPER = 2;
    public static final long HANDLE_CONF_CONTEXT = 3;
    public static final long HANDLE_RECORD_MGR = 4;
    public static final long HANDLE_CONF_STATUS = 5;
    public static final long HANDLE_USER_LIST = 6;
    public static final long HANDLE_PRODUCT_HELPER = 7;
    public static final long HANDLE_MESSENGER = 8;
    public static final long HANDLE_SIP_CALL_API = 9;
    public static final long HANDLE_SEARCH_MGR = 10;
    public static final long HANDLE_PHONE_NUMBER_HELPER = 11;
    public static final long HANDLE_FILE_CONTENT_MGR = 12;
    public static final long HANDLE_BUDDY_HELPER = 13;
    public static final long HANDLE_USER_SETTING = 14;
    public static final long HANDLE_CONTACTS_SEARCH_MGR = 15;
    public static final long HANDLE_NOTIFICATION_SETTING_MGR = 16;
    public static final long HANDLE_PRIVATE_STICKER_MGR = 17;
    public static final long HANDLE_MESSAGE_TEMPLATE = 18;
    public static final long HANDLE_FILE_INTEGRATION_MGR = 19;
    public static final long HANDLE_ADDRESS_BOOK_HELPER = 20;
    public static final long HANDLE_CALL_HISTORY_MGR = 21;
    public static final long HANDLE_POLLING_MGR = 22;
    public static final long HANDLE_RINGTONE_MGR = 23;
    public static final long HANDLE_INTERPRETATION_MGR = 24;
    public static final long HANDLE_BO_RIGHTS = 25;
    /** Node id of the one local participant. */
    public static final long MY_NODE_ID = 16778240L;

    /** Set once the main board has been initialized. */
    public static boolean initialized;
    /** Counts the resets, so that objects the core handed out can be dropped with its state. */
    public static int resets;

    // sign-in
    @Nullable public static String signedInAccount;
    public static int loginType;
    /** The sign-in token the core keeps on the device: its account and login type (null: none); a sign-out may keep it. */
    @Nullable public static String tokenAccount;
    public static int tokenLoginType;
    public static int sdkAuthResult = SDK_AUTH_REFUSED;

    // meeting
    public static int confStatus = CONF_STATUS_IDLE;
    public static long meetingNumber;
    @Nullable public static String meetingPassword;
    @Nullable public static String myScreenName;
    public static boolean isHost;
    /** Another participant the host role was passed to (0: none). */
    public static long otherHostId;
    /** I started the meeting (its original host, who keeps the topic); the co-hosts the host assigned; the topic set in it. */
    public static boolean originalHost;
    /** The host key of the account that hosts the meeting the core is in (a test gives it; null: none): with it a participant claims the host role. */
    @Nullable public static String hostKey;
    public static final java.util.Set<Long> coHosts = new java.util.HashSet<>();
    @Nullable public static String meetingTopic;
    public static boolean audioConnected;
    public static boolean audioMuted = true;
    public static boolean videoOn;
    /** The meeting was started asking for my video on. */
    public static boolean videoOnEntry;
    public static boolean sharing;
    public static boolean recording;
    public static boolean recordingPaused;
    public static boolean locked;
    /** The host locked sharing: only the host may share. */
    public static boolean shareLocked;
    /**
     * Whom participants may chat with, as the host set it: 1 everyone (a new meeting's), 3 the host only, 4 no one, 5 the host and
     * everyone publicly; a webinar's attendees: 1 the panelists and attendees, 2 the panelists, 4 no one (their chat is off).
     */
    public static int chatPrivilege;
    /**
     * The host's switches for the participants, as the Security page and the SDK set them (a new meeting's: all on):
     * profile pictures show; participants may unmute themselves, rename themselves, start their video, and (a
     * webinar's attendees) raise their hand.
     */
    public static boolean avatarAllowed;
    public static boolean allowUnmuteSelf;
    public static boolean allowRename;
    public static boolean allowStartVideo;
    public static boolean allowRaiseHand;
    /** While I share: the names of those annotating show on my share; the viewers may not annotate it. */
    public static boolean showAnnotatorName;
    public static boolean attendeeAnnotationDisabled;
    /**
     * The host's Q&A options (a new meeting's: anonymous questions allowed; the attendees see the answered questions
     * only, and when they see all, may upvote and comment on them).
     */
    public static boolean qaAllowAnonymous;
    public static boolean qaAttendeeViewAll;
    public static boolean qaAllowUpvote;
    public static boolean qaAllowComment;
    /** Another participant's share I see (its node id, 0 none), whether it gave me control, and whether I control it. */
    public static long activeSharer;
    public static boolean remoteControlGranted;
    public static boolean remoteControlling;
    /** The participant now sharing (activeSharer) lets viewers annotate its share. */
    public static boolean sharerAllowsAnnotation;
    /** The screen size each other participant shares ({width, height}), and my remote-control taps on it ({x, y} there). */
    public static final java.util.Map<Long, int[]> othersScreens = new java.util.HashMap<>();
    public static final List<int[]> remoteControlTaps = new ArrayList<>();
    // the settings the program keeps with the meeting it is in (driving mode, join options)
    public static us.zoom.androidlib.util.ParamsList appContextParams = new us.zoom.androidlib.util.ParamsList();
    /** Meeting settings the host chose: attendees join muted; a chime plays when someone enters or leaves. */
    public static boolean muteOnEntry;
    public static boolean playChime;
    /** My reaction shown to the meeting (0: none) and its skin tone; my raised hand. */
    public static int myReaction;
    public static int myReactionSkinTone;
    public static boolean handRaised;
    /** The other participants whose hands are raised. */
    public static final java.util.Set<Long> othersHandRaised = new java.util.HashSet<>();
    /** Closed captions: on once a line is captioned in the meeting; the host lets participants view the full transcript. */
    public static boolean closedCaptionOn;
    public static boolean allowViewFullTranscript;
    private static int captionCount;
    /** I wait in the meeting's waiting room (the core's silent mode for me). */
    public static boolean inWaitingRoom;
    /** The meeting the core is in is a webinar (its host set it up so; a test says it after joining). */
    public static boolean webinar;
    /** Meetings their hosts hold as webinars (a test names them before joining): who joins one but does not host it is a view-only attendee. */
    public static final java.util.Set<Long> webinars = new java.util.HashSet<>();
    /** I am a view-only attendee of the webinar the core is in. */
    public static boolean viewOnly;
    /**
     * Language interpretation, on once the host started it with the interpreters' languages (id to name,
     * in the host's order): the one I listen to (-1: the original audio), and whether the original audio
     * plays under it.
     */
    public static final java.util.Map<Integer, String> interpretationLanguages = new java.util.LinkedHashMap<>();

    /** The ids of the interpretation languages, in the host's order. */
    public static int[] interpretationLanguageIds() {
        return interpretationLanguages.keySet().stream().mapToInt(Integer::intValue).toArray();
    }
    public static int listeningLanguage = -1;
    public static boolean originalAudioOn = true;
    /** The other participants of the meeting: node id to screen name, in the order they joined; those who send video. */
    public static final java.util.Map<Long, String> others = new java.util.LinkedHashMap<>();
    public static final java.util.Set<Long> othersVideoOn = new java.util.HashSet<>();
    /** The video I pinned for myself, in the app or through the SDK (0: none). */
    public static long pinnedVideo;
    /** In a webinar, the other participants who attend it (view only), and those of them the host let talk. */
    public static final java.util.Set<Long> attendees = new java.util.HashSet<>();
    public static final java.util.Set<Long> attendeesTalking = new java.util.HashSet<>();
    /** The participants the host asked to start their video, whose clients show the request. */
    public static final java.util.Set<Long> askedToStartVideo = new java.util.HashSet<>();
    /** The other participants whose computer audio is connected: node id to whether they are muted. */
    public static final java.util.Map<Long, Boolean> othersAudioMuted = new java.util.HashMap<>();
    private static long nextNodeId = MY_NODE_ID + 1;

    // the device's meeting settings: my microphone muted and my video off when I join a meeting
    public static boolean alwaysMuteMicWhenJoin;
    public static boolean neverStartVideoWhenJoin;
    // the video preview not shown before joining; my microphone's original sound offered; no-video users hidden
    public static boolean neverConfirmVideoPrivacy;
    public static boolean originalSoundChangable;
    public static boolean hideNoVideoUsers;
    // the SDK's settings the core keeps in its memory, by key, and reads when I join: my video forced on or off,
    // and no join-audio choice offered
    public static final int SDK_FORCE_VIDEO_ON = 6010;
    public static final int SDK_FORCE_VIDEO_OFF = 6011;
    public static final int SDK_NO_JOIN_AUDIO_CHOICE = 6012;
    public static final java.util.Map<Integer, Boolean> sdkStorage = new java.util.HashMap<>();

    // audio output: the loudspeaker, and the route the user prefers (-1: none chosen yet)
    public static boolean loudSpeakerOn;
    public static int preferedLoudSpeakerStatus = -1;

    // scheduled meetings, kept as the core keeps them: serialized MeetingInfoProto
    public static final List<byte[]> scheduledMeetings = new ArrayList<>();

    // the web service: feedback sent, and the addresses a password reset link was mailed to
    public static final List<String> feedback = new ArrayList<>();
    public static final List<String> passwordResetMails = new ArrayList<>();
    // accounts with a second factor, by the phone number its codes go to; the sign-in waiting for it,
    // and the code last sent to that phone
    public static final java.util.Map<String, String> mfaPhones = new java.util.HashMap<>();
    // accounts the web service has locked (blocked): their sign-in is refused
    public static final java.util.Set<String> lockedAccounts = new java.util.HashSet<>();
    // the names (first, last, display) each account gave its profile
    public static final java.util.Map<String, String[]> profileNames = new java.util.HashMap<>();
    @Nullable public static String pendingMfaAccount;
    public static int pendingMfaType;
    @Nullable public static String mfaToken;
    @Nullable public static String mfaCode;
    @Nullable private static String mfaConfirmed;
    // the state of the company sign-in (SSO) page last opened; its link back carries it
    @Nullable public static String ssoState;
    // the account's plan as the web service keeps it: licence capacities (every account's meeting
    // capacity, and the webinar capacity of the accounts that have one), the licence it last reported
    // (serialized UserLicenseProto; null: none), and the store plans the service offers for sale
    // (subscription id to billing cycle in months). Nothing is ever purchased.
    public static final int MEETING_CAPACITY = 100;
    public static final java.util.Map<String, Integer> webinarCapacities = new java.util.HashMap<>();
    @Nullable public static byte[] userLicense;
    public static final java.util.Map<String, Integer> offeredPlans = new java.util.LinkedHashMap<>();
    // the newer version of the app the service offers to this build: its package's address (null: none)
    @Nullable public static String packageDownloadUrl;
    // the web service's address (the web domain setting; the SDK's configZoomDomain changes it): its
    // pages, by the core's URL type (terms, privacy, community standards, grievance officer, learn
    // more), and the meetings' join links are under it
    public static final String DEFAULT_WEB_DOMAIN = "https://example.com";
    public static String webDomain = DEFAULT_WEB_DOMAIN;
    private static final java.util.Map<Integer, String> WEB_PAGES = java.util.Map.of(10, "/terms", 32, "/cn/terms",
            33, "/terms", 20, "/cn/privacy", 21, "/privacy", 60, "/community-standards", 61, "/grievance-officer",
            62, "/learn-more");
    private static long nextMeetingNumber = 81234567890L;

    /** My video's virtual background (0 none, 1 an image, 2 blur) and its image. */
    public static final int VB_NONE = 0;
    public static final int VB_IMAGE = 1;
    public static final int VB_BLUR = 2;
    public static int virtualBackgroundType;
    @Nullable public static String virtualBackgroundImage;

    // the camera my video uses (an index of the device's cameras, as text); null: the first one
    @Nullable public static String selectedCamera;

    // renderers the meeting's video and share sessions have handed out, by handle
    public static final java.util.Set<Long> renderers = new java.util.HashSet<>();
    private static long nextRenderer = 1000;

    private NativeCore() {
    }

    /** The application of the test or run the current state belongs to. */
    @Nullable
    private static Object sApplication;

    /**
     * Each test (and each run) has its own application, and starts with a fresh core: the state is
     * reset when the application changes.
     */
    public static synchronized void ensureFresh() {
        Object application = RuntimeEnvironment.getApplication();
        if (application != sApplication) {
            sApplication = application;
            reset();
        }
    }

    /** The stores kept beside the core (chat, phone), emptied with it. */
    private static final List<Runnable> sResetHooks = new ArrayList<>();

    /** A store beside the core registers how it is emptied when the core starts afresh. */
    public static synchronized void onReset(Runnable hook) {
        sResetHooks.add(hook);
    }

    public static synchronized void reset() {
        resets++;
        for (Runnable hook : sResetHooks) {
            hook.run();
        }
        initialized = false;
        signedInAccount = null;
        loginType = 0;
        tokenAccount = null;
        tokenLoginType = 0;
        sdkAuthResult = SDK_AUTH_REFUSED;
        loudSpeakerOn = false;
        preferedLoudSpeakerStatus = -1;
        alwaysMuteMicWhenJoin = false;
        neverStartVideoWhenJoin = false;
        neverConfirmVideoPrivacy = false;
        originalSoundChangable = false;
        hideNoVideoUsers = false;
        sdkStorage.clear();
        hostKey = null;
        joinAwaitingPasscode = null;
        startAwaitingEnd = null;
        confFailReason = 0;
        leaveMeeting();
        renderers.clear();
        nextRenderer = 1000;
        selectedCamera = null;
        virtualBackgroundType = VB_NONE;
        virtualBackgroundImage = null;
        scheduledMeetings.clear();
        webinars.clear();
        feedback.clear();
        passwordResetMails.clear();
        mfaPhones.clear();
        lockedAccounts.clear();
        profileNames.clear();
        pendingMfaAccount = null;
        mfaToken = null;
        mfaCode = null;
        ssoState = null;
        webinarCapacities.clear();
        userLicense = null;
        offeredPlans.clear();
        packageDownloadUrl = null;
        webDomain = DEFAULT_WEB_DOMAIN;
        nextMeetingNumber = 81234567890L;
    }

    public static boolean isSignedIn() {
        return signedInAccount != null;
    }

    public static boolean inMeeting() {
        return confStatus == CONF_STATUS_IN_MEETING;
    }

    /**
     * Sign-in stand-in: a non-empty account and password sign that account in. The result is
     * returned and raised as the login event.
     */
    public static int login(@Nullable String account, @Nullable byte[] password, int type) {
        int result;
        if (TextUtils.isEmpty(account) || password == null || password.length == 0) {
            result = LOGIN_ERROR_BAD_CREDENTIALS;
        } else if (lockedAccounts.contains(account)) {
            // The web service takes the request and answers that the account is locked.
            raisePTAppEvent(PT_EVENT_LOGIN, LOGIN_ERROR_ACCOUNT_LOCKED);
            return 0;
        } else if (mfaPhones.containsKey(account) && !account.equals(mfaConfirmed)) {
            // The account has a second factor: the sign-in waits for the code sent to its phone.
            pendingMfaAccount = account;
            pendingMfaType = type;
            mfaToken = "mfa-" + account.hashCode() + "-" + resets;
            mfaCode = null;
            deliver("com.belrozo.videobox.ptapp.PTUI", "onMultiFactorAuthRequest", new Class<?>[] {byte[].class},
                    new Object[] {com.belrozo.videobox.ptapp.PTAppProtos.MultiFactorAuth.newBuilder().setToken(mfaToken)
                            .setSmsSet(true).setPhoneSet(true).setPhoneNumber(mfaPhones.get(account)).build().toByteArray()});
            return 0;
        } else {
            signedInAccount = account;
            loginType = type;
            tokenAccount = account;
            tokenLoginType = type;
            result = 0;
            // The cloud answers the phone service's query a moment after sign-in: the user's phone (PBX) status
            // reaches the program's phone sink, which then starts the phone line.
            final int resets0 = resets;
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (resets0 == resets && account.equals(signedInAccount)) {
                    deliver("com.belrozo.videobox.sip.server.SIPCallEventListenerUI", "OnPBXUserStatusChange",
                            new Class<?>[] {int.class}, new Object[] {PBX_USER_STATUS_ENABLED});
                }
            }, PBX_STATUS_DELAY_MS);
        }
        raisePTAppEvent(PT_EVENT_LOGIN, result);
        return result;
    }

    /** A verification code goes to the phone of the sign-in waiting for it (mode 2 SMS, 3 a call). */
    public static boolean sendMfaCode(@Nullable String token, int mode) {
        if (pendingMfaAccount == null || !TextUtils.equals(token, mfaToken) || (mode != 2 && mode != 3)) {
            return false;
        }
        mfaCode = String.format(java.util.Locale.US, "%06d", new java.util.Random().nextInt(1000000));
        raisePTAppEvent(PT_EVENT_MFA_CODE_REQUEST, 0);
        return true;
    }

    /** The code sent to the phone completes the waiting sign-in; another code is refused. */
    public static int confirmMfa(@Nullable String token, @Nullable String code) {
        if (pendingMfaAccount == null || !TextUtils.equals(token, mfaToken)) {
            return LOGIN_ERROR_BAD_CREDENTIALS;
        }
        if (mfaCode == null || !mfaCode.equals(code)) {
            raisePTAppEvent(PT_EVENT_LOGIN, LOGIN_ERROR_BAD_CREDENTIALS);
            return 0;
        }
        mfaConfirmed = pendingMfaAccount;
        pendingMfaAccount = null;
        mfaToken = null;
        mfaCode = null;
        try {
            return login(mfaConfirmed, new byte[] {1}, pendingMfaType);
        } finally {
            mfaConfirmed = null;
        }
    }

    /**
     * The company's sign-in page (SSO) for the domain the user gave ("acme" or "acme.example.com"): it
     * signs the user in and sends them back by the link zoomus://HOST/sso?state=STATE&account=ACCOUNT.
     */
    @Nullable
    public static String ssoLoginUrl(@Nullable String vanity) {
        if (TextUtils.isEmpty(vanity) || !vanity.matches("[A-Za-z0-9.-]+")) {
            return null;
        }
        ssoState = "sso-" + Math.abs(new java.util.Random().nextLong());
        return "https://" + (vanity.contains(".") ? vanity : vanity + ".example.com") + "/sso/login?state=" + ssoState;
    }

    /** The address of the web page of a URL type, under the web domain; "" for a type the service has no page of. */
    public static String urlByType(int type) {
        String page = WEB_PAGES.get(type);
        return page == null ? "" : webDomain + page;
    }

    public static void logout() {
        logout(false);
    }

    /** Signs out; the sign-in token stays on the device when asked to, and its login type with it. */
    public static void logout(boolean keepToken) {
        signedInAccount = null;
        userLicense = null;
        loginType = keepToken ? tokenLoginType : 0;
        if (!keepToken) {
            tokenAccount = null;
        }
        raisePTAppEvent(PT_EVENT_LOGOUT, 0);
    }

    /** Raises an app event, as it happens, through the program's PTUI. */
    public static void raisePTAppEvent(int eventType, long result) {
        deliver("com.belrozo.videobox.ptapp.PTUI", "onPTAppEvent", new Class<?>[] {int.class, long.class},
                new Object[] {eventType, result});
    }

    /**
     * The name the core shows for the signed-in user: the display name the profile was given, else its
     * first and last name, else the part of the account before '@'.
     */
    @Nullable
    public static String signedInName() {
        if (signedInAccount == null) {
            return null;
        }
        String[] names = profileNames.get(signedInAccount);
        if (names != null) {
            return TextUtils.isEmpty(names[2]) ? (names[0] + " " + names[1]).trim() : names[2];
        }
        int at = signedInAccount.indexOf('@');
        return at > 0 ? signedInAccount.substring(0, at) : signedInAccount;
    }

    /** The number of a new meeting that the signed-in user starts. */
    public static long newMeetingNumber() {
        return nextMeetingNumber++;
    }

    /**
     * Handles a URL action such as "zoomus://host/join?confno=123&uname=Ann&pwd=x" or
     * ".../start?confno=123": puts the core in that meeting with the given display name, or the
     * signed-in user's name, as its participant. Returns false when the action is not understood.
     */
    public static boolean urlAction(@Nullable String action) {
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        Uri uri = Uri.parse(action);
        String path = uri.getPath();
        // The company's sign-in page sends the user back: the page it was opened with signs its account in.
        if (path != null && path.endsWith("/sso")) {
            String account = uri.getQueryParameter("account");
            if (ssoState == null || !ssoState.equals(uri.getQueryParameter("state")) || TextUtils.isEmpty(account)) {
                return false;
            }
            ssoState = null;
            return login(account, new byte[] {1}, LOGIN_TYPE_SSO) == 0;
        }
        boolean start = path != null && path.endsWith("/start");
        boolean join = path != null && path.endsWith("/join");
        if (!start && !join) {
            return false;
        }
        long number = 0;
        String confno = uri.getQueryParameter("confno");
        if (!TextUtils.isEmpty(confno)) {
            try {
                number = Long.parseLong(confno.trim());
            } catch (NumberFormatException e) {
                return false;
            }
        }
        if (start && !isSignedIn()) {
            return false;
        }
        if (number == 0) {
            // A personal link name the core does not know (the app's vanity, the SDK's sdkVanityID): the join or the
            // start fails, the meeting not being there.
            if (!TextUtils.isEmpty(uri.getQueryParameter("vanity")) || !TextUtils.isEmpty(uri.getQueryParameter("sdkVanityID"))) {
                confFailReason = CONF_FAIL_MEETING_NOT_THERE;
                raiseConfStatus2(CONF_CMD_CONF_FAIL, confFailReason);
                return true;
            }
            if (!start) {
                return false;
            }
            // A start that asks for my personal meeting (its pmi argument, or the choice kept from my last start) starts on its ID.
            boolean usePMI = "1".equals(uri.getQueryParameter("pmi")) || com.belrozo.videobox.ptapp.ShadowMeetingHelper.alwaysUsePMI;
            number = usePMI ? com.belrozo.videobox.ptapp.ShadowMeetingHelper.personalMeetingId() : nextMeetingNumber++;
        }
        String name = uri.getQueryParameter("uname");
        if (TextUtils.isEmpty(name)) {
            name = signedInName();
        }
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        String password = uri.getQueryParameter("pwd");
        String passcode = passcodeOf(number);
        if (!start && passcode != null && !passcode.equals(password)) {
            // The meeting has a passcode: the core holds the join and asks for it (again, for a wrong one).
            joinAwaitingPasscode = action;
            askForPasscode(password == null);
            return true;
        }
        if (start && isHost && inMeeting() && number != meetingNumber) {
            // I host another meeting: the core holds the start and asks to end that one first (the SDK's command 74,
            // the meeting screen's 78).
            startAwaitingEnd = action;
            raiseSdkConfStatus2(74, 0);
            raiseAppConfStatus2(78, 0);
            return true;
        }
        enterMeeting(number, name, start && passcode != null ? passcode : password, start);
        // A meeting started with my video on (video=1), or any meeting the SDK forces my video on in (not off): the
        // core has the meeting UI start my video.
        videoOnEntry = Boolean.TRUE.equals(sdkStorage.get(SDK_FORCE_VIDEO_ON))
                || (start && "1".equals(uri.getQueryParameter("video")) && !Boolean.TRUE.equals(sdkStorage.get(SDK_FORCE_VIDEO_OFF)));
        if (videoOnEntry) {
            raiseConfStatus2(CONF_CMD_VIDEO_AUTOSTART, 0);
        }
        return true;
    }

    /** The reason the core last failed a join or start for (command 2's argument; 0: none). */
    public static int confFailReason;

    /**
     * The meeting tells the core why it leaves (a leave reason, e.g. 18: the meeting not there); the core tells the app's
     * sink (PTUI.onConfFail) that reason, with the reason it failed the join or start for.
     */
    public static void confLeaveReason(String leaveReason) {
        raise("com.belrozo.videobox.ptapp.PTUI", "onConfFail", new Class<?>[] {int.class, int.class}, Integer.parseInt(leaveReason), confFailReason);
        // A failed join or start leaves no conference behind.
        if (confFailReason != 0) {
            confInstanceDestroyed();
        }
        confFailReason = 0;
    }

    /** The meeting's conference instance is gone: the app core's SDK sink hears it, after the conference's last events. */
    private static void confInstanceDestroyed() {
        raise("com.belrozo.videobox.ptapp.PTAppAPI4SDKSinkUI", "notifyVideoConfInstanceDestroyed", new Class<?>[0]);
    }

    /** A join the core holds while it asks for the meeting's passcode, and a start it holds while it asks to end the meeting I host (null: none). */
    @Nullable public static String joinAwaitingPasscode;
    @Nullable public static String startAwaitingEnd;

    /** The passcode of a meeting the core knows (scheduled with one); null: none. */
    @Nullable
    private static String passcodeOf(long number) {
        int index = indexOfScheduled(number);
        String passcode = index < 0 ? null : scheduledAt(index).getPassword();
        return TextUtils.isEmpty(passcode) ? null : passcode;
    }

    /**
     * The core asks the meeting's sinks for the passcode of the join it holds: first with the meeting's info (found,
     * a passcode needed, the name given), then, for a wrong one, that it is not valid.
     */
    private static void askForPasscode(boolean first) {
        if (first) {
            post("joinConf_ConfirmMeetingInfo", new Class<?>[] {boolean.class, boolean.class, boolean.class}, new Object[] {true, true, true});
        } else {
            post("joinConf_ConfirmPasswordValidateResult", new Class<?>[] {boolean.class, boolean.class}, new Object[] {false, false});
        }
    }

    /**
     * The user answers the passcode prompt: the join the core holds goes on with the passcode and the name given
     * (a wrong passcode is asked for again); no passcode gives the join up. False when no join waits.
     */
    public static boolean continueJoin(@Nullable String password, @Nullable String name) {
        if (joinAwaitingPasscode == null) {
            return false;
        }
        Uri held = Uri.parse(joinAwaitingPasscode);
        joinAwaitingPasscode = null;
        if (TextUtils.isEmpty(password)) {
            return true;
        }
        Uri.Builder join = held.buildUpon().clearQuery();
        for (String key : held.getQueryParameterNames()) {
            if (!key.equals("pwd") && !(key.equals("uname") && !TextUtils.isEmpty(name))) {
                join.appendQueryParameter(key, held.getQueryParameter(key));
            }
        }
        join.appendQueryParameter("pwd", password);
        if (!TextUtils.isEmpty(name)) {
            join.appendQueryParameter("uname", name);
        }
        return urlAction(join.build().toString());
    }

    /** The user ends the meeting I host for the start the core holds, which then goes on. False when no start waits. */
    public static boolean endOtherMeeting() {
        String held = startAwaitingEnd;
        startAwaitingEnd = null;
        if (held == null || !inMeeting()) {
            return false;
        }
        leave();
        return urlAction(held);
    }

    public static void enterMeeting(long number, String name, @Nullable String password, boolean host) {
        meetingNumber = number;
        myScreenName = name;
        meetingPassword = password;
        isHost = host;
        otherHostId = 0;
        originalHost = host;
        coHosts.clear();
        meetingTopic = null;
        audioConnected = false;
        audioMuted = true;
        videoOn = false;
        videoOnEntry = false;
        sharing = false;
        recording = false;
        recordingPaused = false;
        locked = false;
        shareLocked = false;
        chatPrivilege = 1;
        avatarAllowed = true;
        allowUnmuteSelf = true;
        allowRename = true;
        allowStartVideo = true;
        allowRaiseHand = true;
        showAnnotatorName = false;
        attendeeAnnotationDisabled = false;
        sharerAllowsAnnotation = false;
        qaAllowAnonymous = true;
        qaAttendeeViewAll = false;
        qaAllowUpvote = true;
        qaAllowComment = true;
        muteOnEntry = false;
        playChime = false;
        myReaction = 0;
        myReactionSkinTone = 0;
        handRaised = false;
        othersHandRaised.clear();
        closedCaptionOn = false;
        allowViewFullTranscript = false;
        inWaitingRoom = false;
        webinarRegistrationAsked = false;
        webinar = webinars.contains(number);
        viewOnly = webinar && !host;
        clearInterpretation();
        others.clear();
        othersVideoOn.clear();
        pinnedVideo = 0;
        askedToStartVideo.clear();
        attendees.clear();
        attendeesTalking.clear();
        othersAudioMuted.clear();
        shareFrom(0);
        confStatus = CONF_STATUS_IN_MEETING;
        // The meeting's modules start first: the core hands its polling manager to the polling module,
        // and starts the breakout-room module (init mode 0).
        new Handler(Looper.getMainLooper()).post(() -> {
            startModule("us.zoom.module.api.polling.IZmPollingService", HANDLE_POLLING_MGR);
            startModule("us.zoom.module.api.bo.IZmBOService", 0);
        });
        // The meeting's launch parameters are ready: the meeting UI counts the meeting as launched.
        new Handler(Looper.getMainLooper()).post(() -> deliver("com.belrozo.videobox.conference.jni.ZmConfDefaultCallback",
                "onLaunchConfParamReady", new Class<?>[0], new Object[0]));
        raiseConfStatus(CONF_STATUS_CONNECTING);
        raiseConfStatus(CONF_STATUS_IN_MEETING);
        raiseConfStatus(CONF_STATUS_SESSION_READY);
        raiseConfStatus2(CONF_CMD_CONF_READY, 0);
        raiseConfStatus2(CONF_CMD_MEETING_READY, 0);
        raiseUsers(0, MY_NODE_ID);
        if (host) {
            // The host of the meeting gets the breakout-room creator, admin and data rights.
            new Handler(Looper.getMainLooper()).post(() -> {
                for (String rights : new String[] {"onHasCreatorRightsNotification", "onHasAdminRightsNotification",
                        "onHasDataHelperRightsNotification"}) {
                    deliver("us.zoom.internal.BOController", rights, new Class<?>[] {long.class}, new Object[] {HANDLE_BO_RIGHTS});
                }
            });
        }
        // A phone call the core carries on as this meeting: its far end is called in.
        com.belrozo.videobox.sip.server.ShadowISIPCallAPI.meetingEntered(number);
    }

    /** Users join (0) or leave (1) the meeting: the SDK's conference sink hears the batch, posted to the main thread. */
    private static void raiseUsers(int type, long nodeId) {
        new Handler(Looper.getMainLooper()).post(() -> deliver("us.zoom.internal.event.SDKConfUIEventHandler", "onBatchUserEvent",
                new Class<?>[] {int.class, List.class}, new Object[] {type, new ArrayList<>(java.util.Collections.singletonList(nodeId))}));
        // The meeting screen's sink hears the same event (0 joined, 1 left) one user at a time.
        new Handler(Looper.getMainLooper()).post(() -> deliver("com.belrozo.videobox.conference.jni.ZmConfDefaultCallback", "onUserEvent",
                new Class<?>[] {int.class, long.class, long.class, int.class}, new Object[] {type, nodeId, nodeId, 0}));
    }

    /** Starts a module of the meeting as the core does: its service on the program's bridge gets the core's object (ininJni). */
    private static void startModule(String service, long handle) {
        try {
            Object module = ReflectionHelpers.callStaticMethod(Class.forName("us.zoom.bridge.core.BridgeCore"), "getService",
                    ReflectionHelpers.ClassParameter.from(String.class, service));
            if (module != null) {
                ReflectionHelpers.callInstanceMethod(module, "ininJni", ReflectionHelpers.ClassParameter.from(long.class, handle));
            }
        } catch (ClassNotFoundException e) {
            // no bridge in this build: no module to start
        }
    }

    /**
     * Stops the meeting's modules as the core does when the meeting ends: the breakout-room manager and
     * its sink are cleared, and the polling managers and their sink, which have no clear call, are dropped.
     */
    private static void stopModules() {
        com.belrozo.videobox.confapp.bo.ZmBOMgr.clearInstance();
        com.belrozo.videobox.confapp.bo.BOUI.clearInstance();
        ReflectionHelpers.setStaticField(com.belrozo.videobox.ZmPollingMgr.class, "sInstance", null);
        ReflectionHelpers.setStaticField(com.belrozo.videobox.PollingController.class, "instance", null);
        ReflectionHelpers.setStaticField(com.belrozo.videobox.confapp.poll.PollingUI.class, "sInstance", null);
    }

    private static void clearInterpretation() {
        interpretationLanguages.clear();
        listeningLanguage = -1;
        originalAudioOn = true;
    }

    /** Another participant joins the meeting the core is in and, the newest, becomes the active video (user status 11); returns its node id. */
    public static long addParticipant(String name) {
        long nodeId = nextNodeId++;
        others.put(nodeId, name);
        raiseUsers(0, nodeId);
        raiseUserStatus(USER_CMD.CMD_ACTIVE_VIDEO, activeVideo(), 0);
        return nodeId;
    }

    /** The active video: the video I pinned, else the participant who joined last, else myself. */
    public static long activeVideo() {
        if (isParticipant(pinnedVideo)) {
            return pinnedVideo;
        }
        long active = MY_NODE_ID;
        for (long other : others.keySet()) {
            active = other;
        }
        return active;
    }

    /** I pin a participant's video for myself (0: none); the meeting's sinks hear who is the active video now (11). */
    public static void pinVideo(long nodeId) {
        pinnedVideo = nodeId;
        raiseUserStatus(USER_CMD.CMD_ACTIVE_VIDEO, activeVideo(), 0);
    }

    /** An attendee joins the webinar the core is in; returns its node id. */
    public static long addAttendee(String name) {
        long nodeId = addParticipant(name);
        attendees.add(nodeId);
        return nodeId;
    }

    /** An event of the core reaches one of the program's sinks (reached by name), posted to the main thread. */
    public static void raise(String sinkClass, String method, Class<?>[] types, Object... args) {
        new Handler(Looper.getMainLooper()).post(() -> deliver(sinkClass, method, types, args));
    }

    /** The host removes another participant from the meeting; the meeting hears that it left, and who is the active video now (11). */
    public static boolean removeParticipant(long nodeId) {
        if (!inMeeting() || !isHost || others.remove(nodeId) == null) {
            return false;
        }
        coHosts.remove(nodeId);
        othersVideoOn.remove(nodeId);
        othersHandRaised.remove(nodeId);
        attendees.remove(nodeId);
        attendeesTalking.remove(nodeId);
        raiseUsers(1, nodeId);
        // The active video passes to the pinned video, else to who is newest now (myself when no one else is left).
        raiseUserStatus(USER_CMD.CMD_ACTIVE_VIDEO, activeVideo(), 0);
        return true;
    }

    /** Another participant starts or stops its video (the host may stop it); the meeting's sinks hear its video status (5). */
    public static boolean setVideoOf(long nodeId, boolean on) {
        if (!inMeeting() || !others.containsKey(nodeId) || othersVideoOn.contains(nodeId) == on) {
            return false;
        }
        if (on) {
            askedToStartVideo.remove(nodeId);
            othersVideoOn.add(nodeId);
        } else {
            othersVideoOn.remove(nodeId);
        }
        raiseUserStatus(USER_CMD.CMD_VIDEO_STATUS, nodeId, 0);
        return true;
    }

    /**
     * Another participant raises its hand, or the host lowers it (user command 42); on a change the meeting's sinks
     * hear it (41 raised, 42 lowered), as they hear mine.
     */
    public static boolean setHandOf(long nodeId, boolean raised) {
        if (!inMeeting() || !others.containsKey(nodeId) || (!raised && !isHost)) {
            return false;
        }
        if (raised ? othersHandRaised.add(nodeId) : othersHandRaised.remove(nodeId)) {
            raiseUserStatus(raised ? USER_CMD.CMD_USER_RAISE_HAND : USER_CMD.CMD_USER_LOWER_HAND, nodeId, 0);
        }
        return true;
    }

    /** The host makes another participant co-host (or revokes it); the meeting's sinks hear the co-host change (50). */
    public static boolean setCoHost(long nodeId, boolean coHost) {
        if (!inMeeting() || !isHost || !others.containsKey(nodeId) || nodeId == otherHostId || coHosts.contains(nodeId) == coHost) {
            return false;
        }
        if (coHost) {
            coHosts.add(nodeId);
        } else {
            coHosts.remove(nodeId);
        }
        raiseUserStatus(50, nodeId, 0);
        return true;
    }

    /**
     * The host passes the host role to another participant (user command 34): that participant becomes the host
     * and I no longer am; the core tells the meeting's sinks that the host changed (1) for both users.
     */
    public static boolean passHost(long nodeId) {
        if (!inMeeting() || !isHost || !others.containsKey(nodeId)) {
            return false;
        }
        isHost = false;
        otherHostId = nodeId;
        coHosts.remove(nodeId);
        raiseUserStatus(USER_CMD.CMD_HOST_CHANGED, nodeId, 0);
        raiseUserStatus(USER_CMD.CMD_HOST_CHANGED, MY_NODE_ID, 0);
        return true;
    }

    /** The meeting's original host takes the host role back from whom it was passed to (see takeHost). */
    public static boolean reclaimHost() {
        if (!inMeeting() || isHost || !originalHost) {
            return false;
        }
        takeHost();
        return true;
    }

    /**
     * A participant claims the host role with the host key of the meeting's host account (see takeHost); the SDK's
     * sink hears a wrong key as an invalid host key (114).
     */
    public static boolean claimHost(@Nullable String key) {
        if (!inMeeting() || isHost) {
            return false;
        }
        if (hostKey == null || !hostKey.equals(key)) {
            raiseSdkConfStatus2(114, 1);
        } else {
            takeHost();
        }
        return true;
    }

    /** I become the host and whoever held the role no longer does; the core tells the meeting's sinks that the host changed (1). */
    private static void takeHost() {
        long previous = otherHostId;
        isHost = true;
        otherHostId = 0;
        raiseUserStatus(USER_CMD.CMD_HOST_CHANGED, MY_NODE_ID, 0);
        if (previous != 0) {
            raiseUserStatus(USER_CMD.CMD_HOST_CHANGED, previous, 0);
        }
    }

    /** Another participant connects its computer audio, muted or not; the meeting's sinks hear its audio type changed (23). */
    public static void connectAudio(long nodeId, boolean muted) {
        if (inMeeting() && others.containsKey(nodeId)) {
            othersAudioMuted.put(nodeId, muted);
            raiseUserStatus(USER_CMD.CMD_AUDIO_TYPE_CHANGED, nodeId, 0);
        }
    }

    /**
     * The host mutes or unmutes another participant's connected audio (the participant, played here, accepts an
     * unmute at once; a webinar's attendee only while the host lets him talk); the meeting's sinks hear its audio
     * status changed (10).
     */
    public static boolean muteOther(long nodeId, boolean mute) {
        if (!inMeeting() || !isHost || !othersAudioMuted.containsKey(nodeId)
                || (!mute && attendees.contains(nodeId) && !attendeesTalking.contains(nodeId))) {
            return false;
        }
        if (othersAudioMuted.put(nodeId, mute) != mute) {
            raiseAudioStatus(nodeId, mute ? 5 : 7);
        }
        return true;
    }

    /**
     * The host lets participants (a webinar's panelists) start their video, or not: the meeting screen hears, in its
     * own numbering, that the attendees' video control (148) and the send-video privilege (171) changed (1: allowed).
     */
    public static void setAllowStartVideo(boolean on) {
        allowStartVideo = on;
        raiseAppConfStatus2(148, on ? 1 : 0);
        raiseAppConfStatus2(171, on ? 1 : 0);
    }

    /** A participant is renamed (by the host, or I myself while the host allows it); the meeting's sinks hear its name changed (46). */
    public static boolean rename(long nodeId, @Nullable String name) {
        if (!isParticipant(nodeId) || name == null || name.trim().isEmpty() || (!isHost && (nodeId != MY_NODE_ID || !allowRename))) {
            return false;
        }
        if (nodeId == MY_NODE_ID) {
            myScreenName = name.trim();
        } else {
            others.put(nodeId, name.trim());
        }
        raiseUserStatus(USER_CMD.CMD_USER_NAME_CHANGED, nodeId, 0);
        return true;
    }

    /**
     * Another participant starts sharing (0: the share stops); control of an earlier share ends with it (the
     * meeting screen hears it end where I controlled it). In a meeting, the conference sinks hear that the sharing
     * user changed (64; the SDK's sink also as its own code, 63), the meeting screen that its content is received (65),
     * and the SDK's share sink that a share closed and another opened and is received. While the sharer lets viewers
     * annotate (sharerAllowsAnnotation), the meeting screen hears my annotation of its share start (not mine, its id),
     * and end, with its strokes, when the share does.
     */
    public static void shareFrom(long nodeId) {
        long previous = activeSharer;
        if (remoteControlling && previous != nodeId && inMeeting()) {
            // My control ends first, while the share still shows: the meeting screen hears that its sharer controls it
            // (69), at once, as it reads the share's state.
            deliver("com.belrozo.videobox.conference.jni.ZmConfDefaultCallback", "onUserStatusChanged",
                    new Class<?>[] {int.class, long.class, int.class}, new Object[] {USER_CMD.CMD_SHARE_START_REMOTE_CONTROL, previous, 0});
        }
        activeSharer = nodeId;
        remoteControlGranted = false;
        remoteControlling = false;
        if (previous != nodeId && inMeeting()) {
            raiseUserStatus(USER_CMD.CMD_SHARE_ACTIVEUSER, nodeId != 0 ? nodeId : previous, 0);
            raiseUserStatus(63, nodeId);
            if (previous != 0 && sharerAllowsAnnotation) {
                shutDownViewerAnnotation();
            }
            if (nodeId != 0) {
                raiseAppUserStatus(USER_CMD.CMD_SHARE_USERRECEIVINGSTATUS, nodeId);
                if (sharerAllowsAnnotation) {
                    startViewerAnnotation(nodeId);
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (previous != 0) {
                    deliver("us.zoom.internal.event.SDKShareUIEventHandler", "OnShareSourceClosed",
                            new Class<?>[] {long.class}, new Object[] {previous});
                }
                if (nodeId != 0) {
                    deliver("us.zoom.internal.event.SDKShareUIEventHandler", "OnNewShareSourceViewable",
                            new Class<?>[] {long.class}, new Object[] {nodeId});
                    deliver("us.zoom.internal.event.SDKShareUIEventHandler", "OnStartReceivingShareContent",
                            new Class<?>[] {long.class}, new Object[] {nodeId});
                }
            });
        }
    }

    /**
     * The sharing participant gives me control of its share: the SDK's sink hears that I got the privilege (67),
     * the meeting screen's sink hears it as its own code (68, with my node id).
     */
    public static void grantRemoteControl() {
        if (!inMeeting() || activeSharer == 0) {
            return;
        }
        remoteControlGranted = true;
        raiseUserStatus(67, activeSharer);
        raiseAppUserStatus(USER_CMD.CMD_SHARE_CAN_REMOTE_CONTROL, MY_NODE_ID);
    }

    /**
     * The participant sharing lets viewers annotate his share, or no longer. On a change while his share shows, the
     * share sinks hear it (the meeting screen's and the SDK's), and my annotation of his share starts, or ends with its
     * strokes.
     */
    public static void setSharerAllowsAnnotation(boolean allows) {
        if (sharerAllowsAnnotation == allows) {
            return;
        }
        sharerAllowsAnnotation = allows;
        if (!inMeeting() || activeSharer == 0) {
            return;
        }
        Class<?>[] types = {long.class, boolean.class};
        raise("com.belrozo.videobox.conference.jni.share.ZmDefaultShareSink", "OnShareSourceAnnotationSupportPropertyChanged",
                types, activeSharer, allows);
        raise("us.zoom.internal.event.SDKShareUIEventHandler", "OnShareSourceAnnotationSupportPropertyChanged", types,
                activeSharer, allows);
        if (allows) {
            startViewerAnnotation(activeSharer);
        } else {
            shutDownViewerAnnotation();
        }
    }

    /** My annotation of another's share starts (the meeting screen's callback hears it). */
    private static void startViewerAnnotation(long sharer) {
        raise("com.belrozo.videobox.conference.jni.ZmConfDefaultCallback", "onAnnotateStartedUp",
                new Class<?>[] {boolean.class, long.class}, false, sharer);
    }

    /** My annotation of another's share ends, with its strokes. */
    private static void shutDownViewerAnnotation() {
        com.belrozo.annotate.AnnoEngine.shutDown();
        raise("com.belrozo.videobox.conference.jni.ZmConfDefaultCallback", "onAnnotateShutDown", new Class<?>[0]);
    }

    /** An annotation session is on: of my share while I share, or of another's I see while its sharer allows it. */
    public static boolean annotating() {
        return inMeeting() && (sharing || (activeSharer != 0 && sharerAllowsAnnotation));
    }

    /** Another participant starts sharing his screen of the given size. */
    public static void shareFrom(long nodeId, int screenWidth, int screenHeight) {
        othersScreens.put(nodeId, new int[] {screenWidth, screenHeight});
        shareFrom(nodeId);
    }

    /** A user status in the meeting screen's numbering (65: share received; 68, 69: remote control) reaches the app's conference sink only. */
    public static void raiseAppUserStatus(int cmd, long userId) {
        new Handler(Looper.getMainLooper()).post(() -> deliver("com.belrozo.videobox.conference.jni.ZmConfDefaultCallback",
                "onUserStatusChanged", new Class<?>[] {int.class, long.class, int.class}, new Object[] {cmd, userId, 0}));
    }

    /** A user status event (such as remote control 67/68) reaches the SDK's conference sink, posted to the main thread. */
    public static void raiseUserStatus(int type, long userId) {
        new Handler(Looper.getMainLooper()).post(() -> deliver("us.zoom.internal.event.SDKConfUIEventHandler",
                "onUserStatusChanged", new Class<?>[] {int.class, long.class, int.class}, new Object[] {type, userId, 0}));
    }

    /**
     * Another participant (such as the host) asks me through the core, e.g. 26 to start my video: the user status
     * reaches the meeting's sinks with the asker's node id.
     */
    public static void askFrom(long nodeId, int cmd) {
        if (inMeeting() && others.containsKey(nodeId)) {
            raiseUserStatus(cmd, nodeId, 0);
        }
    }

    /** My audio connects (VoIP) or disconnects; on a change the core tells the meeting's sinks my audio type changed (23). */
    public static void setMyAudioConnected(boolean on) {
        if (audioConnected != on) {
            audioConnected = on;
            raiseUserStatus(USER_CMD.CMD_AUDIO_TYPE_CHANGED, MY_NODE_ID, 0);
        }
    }

    /** I am muted or unmuted; on a change the core tells the meeting's sinks my audio status changed (10). */
    public static void setMyAudioMuted(boolean mute) {
        if (audioMuted != mute) {
            audioMuted = mute;
            raiseAudioStatus(MY_NODE_ID, 0);
        }
    }

    /**
     * A user's audio status changed (10): the meeting's sinks hear the status, and the SDK's sink the batch
     * of audio statuses the core sends with its reason (5/7: muted/unmuted by the host; 0: by the user).
     */
    public static void raiseAudioStatus(long userId, int reason) {
        raiseUserStatus(USER_CMD.CMD_AUDIO_STATUS, userId, 0);
        new Handler(Looper.getMainLooper()).post(() -> deliver("us.zoom.internal.event.SDKConfUIEventHandler",
                "OnBatchUserStatusChangedNotification", new Class<?>[] {int.class, long.class, int.class},
                new Object[] {10, userId, reason}));
    }

    /** My video starts or stops; on a change the core tells the meeting's sinks my video status changed (5). */
    public static void setMyVideoOn(boolean on) {
        if (videoOn != on) {
            videoOn = on;
            raiseUserStatus(USER_CMD.CMD_VIDEO_STATUS, MY_NODE_ID, 0);
        }
    }

    /** Whether the node is a participant of the meeting the core is in: the local user or another. */
    public static boolean isParticipant(long nodeId) {
        return inMeeting() && (nodeId == MY_NODE_ID || others.containsKey(nodeId));
    }

    /** A line is captioned in the meeting the core is in: captions are on, and the line goes to the meeting's sink. */
    public static void caption(String text) {
        if (!inMeeting()) {
            return;
        }
        closedCaptionOn = true;
        String messageId = "cc-" + (++captionCount);
        post("onClosedCaptionMessageReceived", new Class<?>[] {String.class, String.class, long.class},
                new Object[] {messageId, text, System.currentTimeMillis()});
    }

    /** The host puts me in the waiting room (true) or admits me (false); command 43 tells my silent mode (1: on). */
    public static void putInWaitingRoom(boolean waiting) {
        if (inMeeting()) {
            inWaitingRoom = waiting;
            raiseConfStatus2(CONF_CMD_MEETING_READY, waiting ? 1 : 0);
        }
    }

    /** The webinar the core is in asks its attendee to register first (true) or to give a name and e-mail (false). */
    public static void webinarNeedRegister(boolean register) {
        if (inMeeting()) {
            webinarRegistrationAsked = !register;
            post("onWebinarNeedRegister", new Class<?>[] {boolean.class}, new Object[] {register});
        }
    }

    /** The webinar asked me for a name and e-mail, and waits for them. */
    public static boolean webinarRegistrationAsked;

    /**
     * I answer the webinar's request for a name and e-mail: registered, I stay in it under that name; cancelling
     * leaves it; a missing name or e-mail is asked for again. False when nothing was asked.
     */
    public static boolean registerForWebinar(@Nullable String name, @Nullable String email, boolean cancel) {
        if (!inMeeting() || !webinarRegistrationAsked) {
            return false;
        }
        if (cancel) {
            leave();
            return true;
        }
        if (TextUtils.isEmpty(name) || email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            webinarNeedRegister(false);
            return false;
        }
        webinarRegistrationAsked = false;
        return rename(MY_NODE_ID, name);
    }

    /** Leaves the meeting the program is in and tells its meeting sinks; its conference ends. */
    public static void leave() {
        if (!inMeeting()) {
            return;
        }
        leaveMeeting();
        raiseConfStatus(CONF_STATUS_LEAVING);
        raiseConfStatus2(CONF_CMD_LEAVE_COMPLETE, 0);
        confInstanceDestroyed();
    }

    /**
     * Conference events go, as the core sends them, to the program's conference sinks: the SDK's
     * event handler and, once the meeting UI has initialized it, the default conference callback.
     * They are posted to the main thread, after the call that caused them has returned.
     */
    private static void raiseConfStatus(int status) {
        post("onConfStatusChanged", new Class<?>[] {int.class}, new Object[] {status});
    }

    public static void raiseConfStatus2(int cmd, long arg) {
        post("onConfStatusChanged2", new Class<?>[] {int.class, long.class}, new Object[] {cmd, arg});
    }

    /** A conference status that the SDK's sink numbers otherwise than the meeting screen's: to the SDK's sink alone. */
    public static void raiseSdkConfStatus2(int cmd, long arg) {
        raise("us.zoom.internal.event.SDKConfUIEventHandler", "onConfStatusChanged2", new Class<?>[] {int.class, long.class}, cmd, arg);
    }

    /** A conference status in the meeting screen's own numbering: to the meeting screen's sink alone. */
    public static void raiseAppConfStatus2(int cmd, long arg) {
        raise("com.belrozo.videobox.conference.jni.ZmConfDefaultCallback", "onConfStatusChanged2",
                new Class<?>[] {int.class, long.class}, cmd, arg);
    }

    /** A user's status changed in the meeting (e.g. 64: who shares), raised to the conference sinks. */
    public static void raiseUserStatus(int cmd, long userId, int data) {
        post("onUserStatusChanged", new Class<?>[] {int.class, long.class, int.class}, new Object[] {cmd, userId, data});
    }

    private static void post(String method, Class<?>[] types, Object[] args) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (String sink : new String[] {"us.zoom.internal.event.SDKConfUIEventHandler",
                    "com.belrozo.videobox.conference.jni.ZmConfDefaultCallback"}) {
                deliver(sink, method, types, args);
            }
        });
    }

    /** Hands one event to the sink's singleton, unless the sink is not initialized. */
    public static void deliver(String sinkClass, String method, Class<?>[] types, Object[] args) {
        Object sink;
        try {
            sink = Class.forName(sinkClass).getMethod("getInstance").invoke(null);
            if (sink == null) {
                return;
            }
            // A sink with an initialized flag listens only while it is initialized.
            for (java.lang.reflect.Method m : sink.getClass().getMethods()) {
                if (m.getName().equals("isInit") && m.getParameterCount() == 0 && Boolean.FALSE.equals(m.invoke(sink))) {
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            return;
        }
        ReflectionHelpers.ClassParameter<?>[] params = new ReflectionHelpers.ClassParameter<?>[types.length];
        for (int i = 0; i < types.length; i++) {
            params[i] = classParameter(types[i], args[i]);
        }
        ReflectionHelpers.callInstanceMethod(sink, method, params);
    }

    @SuppressWarnings("unchecked")
    private static <T> ReflectionHelpers.ClassParameter<T> classParameter(Class<T> type, Object value) {
        return ReflectionHelpers.ClassParameter.from(type, (T) value);
    }

    public static void leaveMeeting() {
        confStatus = CONF_STATUS_IDLE;
        meetingNumber = 0;
        meetingPassword = null;
        myScreenName = null;
        isHost = false;
        otherHostId = 0;
        originalHost = false;
        coHosts.clear();
        meetingTopic = null;
        audioConnected = false;
        audioMuted = true;
        videoOn = false;
        videoOnEntry = false;
        sharing = false;
        recording = false;
        recordingPaused = false;
        locked = false;
        shareLocked = false;
        chatPrivilege = 0;
        webinar = false;
        webinarRegistrationAsked = false;
        viewOnly = false;
        clearInterpretation();
        others.clear();
        othersVideoOn.clear();
        othersHandRaised.clear();
        pinnedVideo = 0;
        askedToStartVideo.clear();
        attendees.clear();
        attendeesTalking.clear();
        othersAudioMuted.clear();
        shareFrom(0);
        sharerAllowsAnnotation = false;
        othersScreens.clear();
        remoteControlTaps.clear();
        appContextParams = new us.zoom.androidlib.util.ParamsList();
        stopModules();
        // The meeting's chat, questions, polls and annotation strokes end with it.
        com.belrozo.videobox.confapp.ConfChatCore.clear();
        com.belrozo.videobox.confapp.qa.QACore.clear();
        com.belrozo.videobox.confapp.poll.PollCore.clear();
        com.belrozo.annotate.AnnoEngine.shutDown();
        // The SDK's sink forgets the participants of the meeting that ended.
        us.zoom.internal.event.SDKConfUIEventHandler.getInstance().clear();
    }

    /** A renderer for a video or share unit, while in a meeting; 0 otherwise. */
    public static long createRenderer() {
        if (!inMeeting()) {
            return 0;
        }
        long handle = nextRenderer++;
        renderers.add(handle);
        return handle;
    }

    /** Drops a renderer; false when the handle is not a live renderer. */
    public static boolean destroyRenderer(long handle) {
        return renderers.remove(handle);
    }

    /** Keeps a scheduled meeting, giving it a number when it has none. */
    @Nullable
    public static MeetingInfoProtos.MeetingInfoProto schedule(@Nullable byte[] data) {
        if (data == null || !isSignedIn()) {
            return null;
        }
        MeetingInfoProtos.MeetingInfoProto info;
        try {
            info = MeetingInfoProtos.MeetingInfoProto.parseFrom(data);
        } catch (Exception e) {
            return null;
        }
        if (info.getMeetingNumber() == 0) {
            info = MeetingInfoProtos.MeetingInfoProto.newBuilder(info).setMeetingNumber(nextMeetingNumber++).build();
        }
        if (info.getJoinMeetingUrl().isEmpty()) {
            info = info.toBuilder().setJoinMeetingUrl(webDomain + "/j/" + info.getMeetingNumber()).build();
        }
        scheduledMeetings.add(info.toByteArray());
        return info;
    }

    @Nullable
    public static MeetingInfoProtos.MeetingInfoProto scheduledAt(int index) {
        if (index < 0 || index >= scheduledMeetings.size()) {
            return null;
        }
        try {
            return MeetingInfoProtos.MeetingInfoProto.parseFrom(scheduledMeetings.get(index));
        } catch (Exception e) {
            return null;
        }
    }

    public static int indexOfScheduled(long number) {
        for (int i = 0; i < scheduledMeetings.size(); i++) {
            MeetingInfoProtos.MeetingInfoProto info = scheduledAt(i);
            if (info != null && info.getMeetingNumber() == number) {
                return i;
            }
        }
        return -1;
    }

}

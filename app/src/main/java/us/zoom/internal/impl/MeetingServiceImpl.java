/*
 * Validates start and join requests, builds a scheme URL with query options from them and hands
 * that URL either to the mainboard or to a URL-handling activity. The meeting state lives in one
 * field that only the constructor and notifyMeetingStatus write. It is fed by conference status
 * callbacks, failure callbacks and an app event listener, all registered in the constructor. Start
 * and join are refused unless that state is idle, so notifyVideoConfInstanceDestroyed, which
 * resets it to idle, must run before another meeting can begin. Dial-out status goes to a separate
 * listener list, and most in-meeting queries return a neutral value unless the state is
 * in-meeting.
 */
package us.zoom.internal.impl;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.JoinByURLActivity;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.audio.AudioStatusMgr;
import com.belrozo.videobox.audio.CustomizedUiSettings;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.sdk.MainThreadHandlerProvider;
import com.belrozo.videobox.sdk.SdkConfState;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.util.PreferenceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.confapp.SDKCmmConfStatus;
import us.zoom.internal.ConfStateHelper;
import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.internal.helper.MeetingStateHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKBridgeHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKMeetingHelper;
import us.zoom.sdk.DialOutStatusListener;
import us.zoom.sdk.InviteRoomSystemHelper;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParam4WithoutLogin;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingOptions;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingSettingsHelper;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.StartMeetingOptions;
import us.zoom.sdk.StartMeetingParams;
import us.zoom.sdk.StartMeetingParams4NormalUser;
import us.zoom.sdk.StartMeetingParamsWithoutLogin;
import us.zoom.sdk.WebinarRegistLegalNoticeContent;
import us.zoom.sdk.ZoomSDK;
import us.zoom.videomeetings.R;

/**
 * Acts both as the public meeting service and as a receiver of conference-failure and call-out
 * callbacks; the constructor registers it with those event sources.
 */
public class MeetingServiceImpl implements MeetingService, PTUI.IConfFailListener, PTUI.IInviteByCallOutListener {
    
    /**
     * The four source flags 1, 2, 8 and 4 are OR-ed into statusFlags by handleConfStatus2; once
     * all are present the value is 15 and the meeting is reported as joined.
     */
    private static final int FLAG_AUDIO_SOURCE = 1;
    
    private static final int FLAG_ROOM_SOURCE = 8;

    private static final int FLAG_CALL_OUT_SOURCE = 4;

    private static final int FLAG_SHARE_SOURCE = 2;

    /**
     * FLAG_VIDEO_OFF and FLAG_NO_AUDIO_EXTRA are never put into statusFlags; appendOptions
     * combines them into the zc URL value, so FLAG_NO_AUDIO_EXTRA sharing the value 8 with
     * FLAG_ROOM_SOURCE never mixes within one bit set.
     */
    private static final int FLAG_VIDEO_OFF = 16;

    private static final int FLAG_NO_AUDIO_EXTRA = 8;

    private static final String logTag = us.zoom.sdk.MeetingService.class.getSimpleName();
    
    private boolean connecting = false;
    
    private ZoomSDK sdk;
    
    /**
     * Last reported state, read through getMeetingStatus, which hides it behind idle while the SDK
     * is not initialized.
     */
    private MeetingStatus meetingStatus;
    
    /**
     * Bit set of source flags received since the last reset; it is cleared when all four have
     * arrived and when the conference instance is destroyed.
     */
    private int statusFlags;
    
    private InviteRoomSystemHelper inviteRoomSystemHelper;

    /**
     * Meeting listeners are called on the main thread, posted by notifyMeetingStatus, while
     * dialOutListeners are called on whatever thread delivers the status.
     */
    private ListenerList meetingListeners = new ListenerList();
    
    private ListenerList dialOutListeners = new ListenerList();

    /**
     * Field initializers run before this body, so confUIListener and ptUIListener are already
     * built when they are registered here. The state starts idle with no flags set.
     */
    public MeetingServiceImpl(ZoomSDK sdk) {
        this.meetingStatus = MeetingStatus.MEETING_STATUS_IDLE;
        this.statusFlags = 0;
        this.sdk = sdk;
        SDKConfUIEventHandler.getInstance().addListener(this.confUIListener);
        PTUI.getInstance().addConfFailListener(this);
        PTUI.getInstance().addInviteByCallOutListener(this);
        PTUI.getInstance().addPTUIListener(this.ptUIListener);
    }

    /**
     * Forwards conference UI events into this service's state handling; both status callbacks
     * report every event as handled, because the methods they call always return true.
     */
    private SDKConfUIEventHandler.ISDKConfUIListener confUIListener = new SDKConfUIEventHandler.SimpleSDKConfUIListener() {
        @Override
        public boolean onConfStatusChanged(int confStatus) {
            
            // On status 13 the customized-UI switch is refreshed before the status update. It is
            // enabled if either the settings helper asks for customized UI or the custom UI is
            // active; without a settings helper the switch is left as it was.
            if (confStatus == 13) {
                MeetingSettingsHelper helper = ZoomSDK.getInstance().getMeetingSettingsHelper();
                if (helper != null) {
                    CustomizedUiSettings.getInstance().setCustomizedUiEnabled(helper.isCustomizedMeetingUIEnabled() || SdkConfState.getInstance().isCustomUiActive());
                }
            }
 
            return updateStatusFromConfStatus(confStatus);
        }

        @Override
        public boolean onConfStatusChanged2(int confStatus, long reason) {
            return MeetingServiceImpl.this.handleConfStatus2(confStatus, reason);
        }

        @Override
        public void onJoinConfConfirmPasswordValidateResult(boolean bValidated, boolean bJoinableOnly) {
            onPasswordValidated(bValidated, bJoinableOnly);
        }
    };
    
    private PTUI.IPTUIListener ptUIListener = new PTUI.IPTUIListener() {

        @Override
        public void onPTAppEvent(int type, long returnValue) {
            switch (type) {
                // For app event 58 the meeting is left first, which does nothing unless the state
                // is an active one, and then FAILED is reported with result 4 and the event value
                // narrowed to int.
                case 58:
                    leaveCurrentMeeting(false);
                    notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 4, (int)returnValue);
                    break;
            }
        }

        @Override
        public void onPTAppCustomEvent(int type, long returnValue) {

        }

        @Override
        public void onDataNetworkStatusChanged(boolean dataNetworkAvailable) {

        }

    };
    
    @Override
    public void addListener(MeetingServiceListener listener) {
        this.meetingListeners.add(listener);
    }
    
    @Override
    public void removeListener(MeetingServiceListener listener) {
        this.meetingListeners.remove(listener);
    }

    @Override
    public void addDialOutListener(DialOutStatusListener listener) {
        dialOutListeners.add(listener);
    }

    @Override
    public void removeDialOutListener(DialOutStatusListener listener) {
        dialOutListeners.remove(listener);
    }

    @Override
    public int startInstantMeeting(Context context, MeetingOptions opts) {
        // Instant meetings need a logged-in user, otherwise 101 is returned; default normal-user
        // params then go through the same validation as explicit ones.
        if (!this.sdk.isLoggedIn())
            return 101;
            
        StartMeetingParams params = new StartMeetingParams4NormalUser();
        return startMeetingWithParams(context, params, opts);
    }

    @Override
    public int startMeetingWithParams(Context context, StartMeetingParams params, MeetingOptions opts) {
        // Start checks run in this order: a non-idle state gives 101; a missing context or params
        // gives 99; not logged in without login-free params gives 99; a meeting number and a
        // vanity ID both set gives 99.
        if (this.getMeetingStatus() != MeetingStatus.MEETING_STATUS_IDLE)
            return 101;
        
        if (context == null || params == null)
            return 99;

        if (!this.sdk.isLoggedIn() && !(params instanceof StartMeetingParamsWithoutLogin)) {
            return 99;
        }

        if (!ZmStringUtils.isEmptyOrNull(params.meetingNo) && !ZmStringUtils.isEmptyOrNull(params.vanityID)) {
            return 99;
        }

        // For login-free params with userType 0, a meeting number must parse as a long; a
        // non-numeric number returns 99, and so does 0 when there is no vanity ID.
        if (params instanceof StartMeetingParamsWithoutLogin && ((StartMeetingParamsWithoutLogin)params).userType == 0) {
            if (!ZmStringUtils.isEmptyOrNull(params.meetingNo)) {
                try {
                    long meetingNo = Long.parseLong(params.meetingNo);
                    if (meetingNo == 0L && ZmStringUtils.isEmptyOrNull(params.vanityID))
                        return 99;
                } catch (Exception e) {
                    return 99;
                }
            }

        }
        
        StringBuilder sUri = new StringBuilder();
        
        String zoomScheme = this.getZoomScheme(context);
        sUri.append(zoomScheme + "://");
        sUri.append(this.sdk.getDomain());

        sUri.append("/start?");

        sUri.append("confno=");
        if (!ZmStringUtils.isEmptyOrNull(params.meetingNo))
            sUri.append(params.meetingNo);
        else if (!ZmStringUtils.isEmptyOrNull(params.vanityID)) {
            appendIfNotEmpty("0&sdkVanityID=", params.vanityID, sUri);
        } else
            sUri.append("0");
        
        
        // Login-free starts need a meeting number or vanity ID, no logged-in user (101 otherwise),
        // a user ID, access token and display name, and a userType from -1 to 4. Any failed check
        // returns before anything is opened.
        if (params instanceof StartMeetingParamsWithoutLogin) {
            if (ZmStringUtils.isEmptyOrNull(params.meetingNo) && ZmStringUtils.isEmptyOrNull(params.vanityID))
                return 99;
            
            if (this.sdk.isLoggedIn())
                return 101;
            
            StartMeetingParamsWithoutLogin paramsUserId = (StartMeetingParamsWithoutLogin)params;
            if (ZmStringUtils.isEmptyOrNull(paramsUserId.userId) || 
                    ZmStringUtils.isEmptyOrNull(paramsUserId.zoomAccessToken) ||
                    ZmStringUtils.isEmptyOrNull(paramsUserId.displayName) ) {
                return 99;
            }
            
            if (paramsUserId.userType != 0 && paramsUserId.userType != 1 
                && paramsUserId.userType != 2 && paramsUserId.userType != 3
                && paramsUserId.userType != 4 && paramsUserId.userType != -1) {
                String s = "StartMeetingParamsWithoutLogin: invalid userType: " + paramsUserId.userType;
                return 99;
            }
            
            // userType is sent through toStype, so 3 becomes 2. The user ID is sent twice, as sid
            // and uid, and line breaks are removed from the display name before it is URL-encoded.
            appendIfNotEmpty("&stype=", toStype(paramsUserId.userType) + "", sUri);
            appendIfNotEmpty("&sid=", paramsUserId.userId, sUri);
            appendIfNotEmpty("&uid=", paramsUserId.userId, sUri);
            appendIfNotEmpty("&zak=", paramsUserId.zoomAccessToken, sUri);
            try {
                appendIfNotEmpty("&uname=", URLEncoder.encode(paramsUserId.displayName.replaceAll("\n", ""), "UTF-8"), sUri);
            } catch (UnsupportedEncodingException e) {
                return 100;
            }
        } else if (!this.sdk.isLoggedIn()) {
            return 101;
        }
        
        // Options are appended last, so start and join URLs both end with the same option block,
        // closed by the zc value.
        this.appendOptions(opts, sUri);
        
        // A parse failure returns 100. On success the URL is opened and 0 is returned, which only
        // means the request was handed off; the outcome arrives later through the meeting
        // listeners.
        Uri uri = null;
        try {
            uri = Uri.parse(sUri.toString());
        } catch (Exception e) {
            return 100;
        }
        openMeetingUri(context, uri);
        return 0;
    }

    /**
     * Maps the public userType to the value sent as stype: 0→99, 1→100, 2→0, 3→2, 4→101. Anything
     * else, which after validation can only be -1, becomes 102.
     */
    private int toStype(int userType) {
        switch(userType) {
            case 0:
                return 99;
            case 1:
                return 100;
            case 2:
                return 0;
            case 3:
                return 2;
            case 4:
                return 101;
        }
        return 102;
    }

    /**
     * Chooses one of two routes for the URL; with conference preloading supported and the
     * customized-UI preference on, the URL goes to the mainboard in this process and no activity
     * is started.
     */
    private void openMeetingUri(Context context, Uri uri) {
        // with the customized meeting UI the URL goes straight to the mainboard instead of an activity
        if(ConfStateHelper.isConfPreloadSupported() && PreferenceUtil.readBooleanValue("sdk_use_customized_meeting_ui", false)){
            VideoBoxApplication.getInstance().setConfUIPreloaded(true);
            Mainboard.getMainboard().notifyUrlAction(uri.toString());
        }else{
            // Otherwise the URL is delivered to the URL activity as a browsable VIEW intent, the
            // same shape as a link opened from elsewhere; FLAG_ACTIVITY_NEW_TASK lets this work
            // when context is not an activity.
            Intent intent = new Intent(context, JoinByURLActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            context.startActivity(intent);
        }
    }

    @Override
    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions opts) {

        // Join returns 101 for a non-idle state. It returns 99 for a missing context or params,
        // for neither or both of meeting number and vanity ID, or for a meeting number that does
        // not parse to a nonzero long, so "0" and "12a" both fail.
        if (this.getMeetingStatus() != MeetingStatus.MEETING_STATUS_IDLE)
            return 101;
        
        if (context == null || params == null || (ZmStringUtils.isEmptyOrNull(params.meetingNo) && ZmStringUtils.isEmptyOrNull(params.vanityID)) )
            return 99;

        if (!ZmStringUtils.isEmptyOrNull(params.meetingNo) &&
                !ZmStringUtils.isEmptyOrNull(params.vanityID)) {
            return 99;
        }

        if (!ZmStringUtils.isEmptyOrSpace(params.meetingNo)) {
            long nMeetingNo = 0;
            try {
                nMeetingNo = Long.parseLong(params.meetingNo);
            } catch (NumberFormatException e) {
                nMeetingNo = 0;
            }
            if (nMeetingNo == 0) {
                return 99;
            }
        }

        StringBuilder sUri = new StringBuilder();
        String zoomScheme = this.getZoomScheme(context);
        sUri.append(zoomScheme + "://");
        sUri.append(this.sdk.getDomain());

        // When a vanity ID is present, the meeting number slot is sent as 0 and the ID follows as
        // sdkVanityID, the same form the start URL uses.
        sUri.append("/join?confno=");
        if (!ZmStringUtils.isEmptyOrSpace(params.vanityID)) {
            sUri.append("0&sdkVanityID=");
            sUri.append(params.vanityID);
        } else {
            sUri.append(params.meetingNo);
        }

        // The uname key is always present; with a null display name its value stays empty, as in
        // "...confno=123&uname=&pwd=...".
        sUri.append("&uname=");
        try {

            if (params.displayName != null) {
                sUri.append(URLEncoder.encode(params.displayName.replaceAll("\n", ""), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            return 100;
        }

        // Password and webinar token are added only when non-empty and are URL-encoded; an
        // encoding failure returns 100 and nothing is opened.
        if (!ZmStringUtils.isEmptyOrNull(params.password)) {
            sUri.append("&pwd=");
            try {
                sUri.append(URLEncoder.encode(params.password, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                return 100;
            }
        }

        if (!ZmStringUtils.isEmptyOrNull(params.webinarToken)) {
            sUri.append("&tk=");
            try {
                sUri.append(URLEncoder.encode(params.webinarToken, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                return 100;
            }
        }
        // Only login-free join params carry an access token, and it is appended only when
        // non-empty.
        if (params instanceof JoinMeetingParam4WithoutLogin && !ZmStringUtils.isEmptyOrNull(((JoinMeetingParam4WithoutLogin)params).zoomAccessToken)) {
            sUri.append("&toke4enfrocelogin=");
            sUri.append(((JoinMeetingParam4WithoutLogin)params).zoomAccessToken);
        }
        appendOptions(opts, sUri);
        String s = "joinMeetingWithParams: sUri=" + sUri;
        Uri sUriObj = null;
        try {
            sUriObj = Uri.parse(sUri.toString());
        } catch (Exception e) {
            return 100;
        }
        openMeetingUri(context, sUriObj);
        
        return 0;
    }

    @Override
    public MeetingStatus getMeetingStatus() {
        if (!this.sdk.isInitialized())
            return MeetingStatus.MEETING_STATUS_IDLE;
        
        return this.meetingStatus;
    }

    @Override
    public void leaveCurrentMeeting(boolean bEndMeeting) {
        if (getMeetingStatus() != MeetingStatus.MEETING_STATUS_CONNECTING && 
            getMeetingStatus() != MeetingStatus.MEETING_STATUS_INMEETING && 
            getMeetingStatus() != MeetingStatus.MEETING_STATUS_IN_WAITING_ROOM && 
            getMeetingStatus() != MeetingStatus.MEETING_STATUS_WAITINGFORHOST)
            return;
        
        SDKCmmConfStatus zoomConfStatus = ZoomMeetingSDKBridgeHelper.getInstance().getConfStatus();
        
        if (zoomConfStatus == null) {
            ZoomMeetingSDKMeetingHelper.getInstance().leaveMeeting(true);
            return;
        }
        if (bEndMeeting && zoomConfStatus.isHost())
            ZoomMeetingSDKMeetingHelper.getInstance().leaveMeeting(false);
        else
            ZoomMeetingSDKMeetingHelper.getInstance().leaveMeeting(true);
    }

    @Override
    public void pauseCurrentMeeting() {
        if (getMeetingStatus() != MeetingStatus.MEETING_STATUS_INMEETING)
            return;
        
        AudioStatusMgr.getInstance().pauseAudio();
    }

    @Override
    public void resumeCurrentMeeting() {
        if (getMeetingStatus() != MeetingStatus.MEETING_STATUS_INMEETING)
            return;
        AudioStatusMgr.getInstance().resumeAudio();
    }

    @Override
    public void returnToMeeting(Context context) {
        // Returns at once when ConfStateHelper.shouldSkipZoomUi() is true or the state is not
        // active. A null context falls back to the application, and NEW_TASK is added for any
        // non-activity context because starting an activity from one requires it.
        if (ConfStateHelper.shouldSkipZoomUi())
            return;
        
        if (getMeetingStatus() != MeetingStatus.MEETING_STATUS_CONNECTING &&
            getMeetingStatus() != MeetingStatus.MEETING_STATUS_INMEETING &&
            getMeetingStatus() != MeetingStatus.MEETING_STATUS_IN_WAITING_ROOM &&
            getMeetingStatus() != MeetingStatus.MEETING_STATUS_WAITINGFORHOST) {
            return;
        }

        if (context == null) {
            context = VideoBoxApplication.getInstance();
        }
        
        Intent intent =new Intent(context, IntegrationActivity.class);
        intent.setAction(IntegrationActivity.ACTION_RETURN_TO_CONF);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The intent is sent through a PendingIntent first; if sending throws, the trace is
        // printed and the same intent is started directly.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,0,intent,0);
        try {
            pendingIntent.send();
        }catch (Exception error) {
            error.printStackTrace();
            context.startActivity(intent);
        }
    }

    @Override
    public String getCurrentRtcMeetingID() {
        // Returns "" before SDK initialization; after that it returns the active call ID from the
        // app.
        if (!this.sdk.isInitialized())
            return "";
        
        return PTApp.getInstance().getActiveCallId();
    }

    @Override
    public long getCurrentRtcMeetingNumber() {
        if (!this.sdk.isInitialized())
            return 0L;
        return PTApp.getInstance().getActiveMeetingNo();
    }
    
    @Override
    public String getCurrentMeetingUrl() {
        // Returns null both before initialization and when no meeting info is available.
        if (!this.sdk.isInitialized())
            return null;

        ZoomMeetingSDKMeetingHelper voipHelper = ZoomMeetingSDKMeetingHelper.getInstance();
        MeetingInfoProtos.MeetingInfoProto meetingInfoProto = voipHelper.getMeetingInfo();

        if (meetingInfoProto != null) {
            return meetingInfoProto.getJoinMeetingUrl();
        }

        return null;
    }

    @Override
    public boolean isCurrentMeetingLocked() {
        // Lock and host checks give false outside the in-meeting state, or when the bridge has no
        // conference status or current user.
        if (getMeetingStatus() != MeetingStatus.MEETING_STATUS_INMEETING)
            return false;
        
        SDKCmmConfStatus zoomConfStatus = ZoomMeetingSDKBridgeHelper.getInstance().getConfStatus();
        return zoomConfStatus != null && zoomConfStatus.isConfLocked();
    }

    @Override
    public boolean isCurrentMeetingHost() {
        if (getMeetingStatus() != MeetingStatus.MEETING_STATUS_INMEETING)
            return false;
        
        CmmUser user = ZoomMeetingSDKBridgeHelper.getInstance().getCurrentUser();
        return user != null && user.isHost();
    }

    @Override
    public boolean dialOutUser(String phoneNumber, String name, boolean toRoom) {
        // Returns false outside the meeting or while any dial-out is already in progress. toRoom
        // dials through the conference status; otherwise the app's caller ID is used for a phone
        // call-out.
        if (getMeetingStatus() != MeetingStatus.MEETING_STATUS_INMEETING)
            return false;
        
        boolean bDialOutInProgress = isDialOutInProgress();
        if (bDialOutInProgress) {
            return false;
        }

        if (toRoom) {
            SDKCmmConfStatus status = ZoomMeetingSDKBridgeHelper.getInstance().getConfStatus();
            return status != null && status.callOutRoomSystem(phoneNumber);
        }
        
        String myCallerID = PTApp.getInstance().getCallOutCallerID();
        return PTApp.getInstance().inviteCallOutUser(phoneNumber, name, myCallerID);
    }

    @Override
    public boolean cancelDialOut(boolean fromRoom) {
        // Cancels only while a dial-out is in progress; fromRoom uses the conference-status route,
        // otherwise the app's call-out is cancelled.
        if (getMeetingStatus() != MeetingStatus.MEETING_STATUS_INMEETING)
            return false;
        
        if (!this.isDialOutInProgress())
            return false;
        
        if (fromRoom) {
            SDKCmmConfStatus status = ZoomMeetingSDKBridgeHelper.getInstance().getConfStatus();
            return status != null && status.cancelRoomCallOut();
        }
        
        return PTApp.getInstance().cancelCallOut();
    }

    @Override
    public boolean isDialOutInProgress() {
        // Checks both routes, room (true) and phone (false). A route counts only if it is active
        // and its status code is nonzero, and both helpers report inactive and 0 outside the
        // meeting.
        return (this.isCallOutActive(true) && this.getCallOutStatusCode(true) != 0) 
                || (this.isCallOutActive(false) && this.getCallOutStatusCode(false) != 0);
    }

    @Override
    public boolean isDialoutSupported() {
        // Needs the meeting item from the conference context. Dial-out is supported when the
        // call-out type is nonzero and telephony is not turned off.
        if (getMeetingStatus() != MeetingStatus.MEETING_STATUS_INMEETING)
            return false;
        
        CmmConfContext context = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        if (context == null)
            return false;
        
        
        MeetingInfoProtos.MeetingInfoProto proto = context.getMeetingItem();
        if (proto == null)
            return false;
            
        return proto.getSupportCallOutType() != 0 && !proto.getTelephonyOff();
    }

    @Override
    public boolean isInviteRoomSystemSupported() {
        // Uses the same lookup as isDialoutSupported, but the answer is the H.323 flag of the
        // meeting item.
        if (getMeetingStatus() != MeetingStatus.MEETING_STATUS_INMEETING)
            return false;

        CmmConfContext context = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        if (context == null)
            return false;
 
        MeetingInfoProtos.MeetingInfoProto proto = context.getMeetingItem();
        if (proto == null)
            return false;

        return proto.getIsH323Enabled();
    }

    @Override
    public void configDSCP(int audioDSCP, int videoDSCP, boolean shareDSCP) {
        // Applies only in PT app mode; the cast requires the application instance to be a
        // SdkModeHelper.
        if(((SdkModeHelper) VideoBoxApplication.getInstance()).isPTApp())
            PTApp.getInstance().configSdkDSCP(audioDSCP, videoDSCP, shareDSCP);
    }

    @Override
    public void onConfFail(int code, int internalCode) {
        
        // Maps a conference failure code to FAILED with a public result code and passes
        // internalCode through; code 7, for example, reports result 15. Code 1 reports nothing,
        // and any unlisted code reports 100.
        switch (code) {
        case 1:
            break;
        case 6:
            notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 4, internalCode);
            break;
        case 7:
            notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 15, internalCode);
            break;
        case 10:
            notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 21, internalCode);
            break;
        case 13:
            notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 10, internalCode);
            break;
        case 14:
            notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 5, internalCode);
            break;
        case 15:
            notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 6, internalCode);
            break;
        case 16:
            notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 11, internalCode);
            break;
        case 17:
            notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 8, internalCode);
            break;
        case 18:
            notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 9, internalCode);
            break;
        case 20:
            notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 13, internalCode);
            break;
        case 21:
            notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 14, internalCode);
            break;
        case 22:
            notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 7, internalCode);
            break;
        case 23:
            notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 12, internalCode);
            break;
        case 24:
            notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 16, internalCode);
            break;
        case 25:
            notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 17, internalCode);
            break;
        case 26:
            notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 18, internalCode);
            break;
        case 27:
            notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 19, internalCode);
            break;
        case 29:
            notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 20, internalCode);
            break;
        default:
            notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 100, internalCode);
        }
    }

    @Override
    public void onCallOutStatusChanged(int status) {
        // The call-out callback and the public notifyDialOutStatus both forward to
        // notifyDialOutListeners, which drops status 0.
        notifyDialOutListeners(status);
    }

    public void notifyDialOutStatus(int status) {
        notifyDialOutListeners(status);
    }

    private int getCallOutStatusCode(boolean source) {
        // source true reads the conference status (room route) and false reads the app (phone
        // route). The result is 0 outside the meeting or when there is no conference status.
        if (getMeetingStatus() != MeetingStatus.MEETING_STATUS_INMEETING)
            return 0;
        
        if (source) {
            SDKCmmConfStatus status = ZoomMeetingSDKBridgeHelper.getInstance().getConfStatus();
            return status != null ? status.getCallOutStatus() : 0;
        }
        else {
            return PTApp.getInstance().getCallOutStatus();
        }
    }

    private boolean isCallOutActive(boolean source) {
        if (getMeetingStatus() != MeetingStatus.MEETING_STATUS_INMEETING)
            return false;
            
        if (source) {
            SDKCmmConfStatus zoomConfStatus = ZoomMeetingSDKBridgeHelper.getInstance().getConfStatus();
            return zoomConfStatus != null && zoomConfStatus.isCallOutInProgress();
        }
        else {
            return PTApp.getInstance().isCallOutInProgress(null);
        }
    }

    private boolean updateStatusFromConfStatus(int confStatus) {
        // Statuses 2, 5 and 11 mean connecting and also set the connecting flag; 16, 23, 18 and 19
        // map to their own states. Any other status keeps the current state, and because
        // notifyMeetingStatus ignores an unchanged state, no callback is sent.
        MeetingStatus newState = this.meetingStatus;

        switch (confStatus) {
            case 2:
            case 5:
            case 11:
                newState = MeetingStatus.MEETING_STATUS_CONNECTING;
                this.connecting = true;
                break;
            case 16:
                newState = MeetingStatus.MEETING_STATUS_DISCONNECTING;
                break;
            case 23:
                newState = MeetingStatus.MEETING_STATUS_RECONNECTING;
                break;
            case 18:
                newState = MeetingStatus.MEETING_STATUS_WEBINAR_PROMOTE;
                break;
            case 19:
                newState = MeetingStatus.MEETING_STATUS_WEBINAR_DEPROMOTE;
                break;
            default:
                break;
        }

        this.notifyMeetingStatus(newState, 0, 0);
        
        return true;
    }

    private boolean handleConfStatus2(int confStatus, long currentIndex) {
        // Status 43 reports joined at once, as waiting room or in-meeting, without looking at the
        // flags.
        if (confStatus == 43) {
            MeetingStatus newState;
            if (MeetingStateHelper.isInWaitingRoom())
                newState = MeetingStatus.MEETING_STATUS_IN_WAITING_ROOM;
            else
                newState = MeetingStatus.MEETING_STATUS_INMEETING;
            notifyMeetingStatus(newState, 0, 0);
            return true;
        }

        // Statuses 5, 6, 8 and 67 each add one source flag, in any order. For example, 8, 5, 67
        // and then 6 build 1|8|2|4 = 15. Repeats are harmless because OR is idempotent, and
        // unlisted statuses skip the completeness check.
        boolean handled = true;
        switch (confStatus) {
            case 5:
                statusFlags |= FLAG_ROOM_SOURCE;
                break;
            case 6:
                statusFlags |= FLAG_CALL_OUT_SOURCE;
                break;
            case 8:
                statusFlags |= FLAG_AUDIO_SOURCE;
                break;
            case 67:
                statusFlags |= FLAG_SHARE_SOURCE;
                break;
            default:
                handled = false;
                break;
        }

        // check whether all start vedio confernce conditions are ok 
        if (handled && isAllStatusFlagsSet(statusFlags)) {
            MeetingStatus newState  = this.meetingStatus;
            if (MeetingStateHelper.isInWaitingRoom())
                newState = MeetingStatus.MEETING_STATUS_IN_WAITING_ROOM;
            else
                newState = MeetingStatus.MEETING_STATUS_INMEETING;
            // Flags are cleared before notifying, so the next group of four starts from zero.
            statusFlags = 0;
            
            notifyMeetingStatus(newState, 0, 0);
        }
        
        // Status 112 carries a dial-out status in currentIndex, narrowed to int; it is still
        // dropped if it is 0.
        if (confStatus == 112) {
            this.notifyDialOutListeners((int)currentIndex);
        }
        
        return true;
    }

    private boolean isAllStatusFlagsSet(int StatusFlags) {
        return StatusFlags == (FLAG_AUDIO_SOURCE | FLAG_SHARE_SOURCE | FLAG_ROOM_SOURCE | FLAG_CALL_OUT_SOURCE);
    }

    private void notifyMeetingStatus(final MeetingStatus newStatus, final int iResult, final int internalErrorCode) {
        MeetingStatus oldStatus = this.meetingStatus;
         // The state field changes at once on the calling thread, so later checks see the new
         // state, while listeners run later on the main thread. An unchanged state is ignored, so
         // repeated events produce only one callback.
         if (newStatus == oldStatus)
            return;

         if (newStatus != null && oldStatus != null)
             ZMLog.d(logTag, "notifyMeetingStatus: old status=" + this.meetingStatus + " new status" + newStatus);

         this.meetingStatus = newStatus;
         
         Handler handler = MainThreadHandlerProvider.getMainHandler();
         handler.post(new Runnable() {
             @Override
            public void run() {
                 // The listener list is read when the posted task runs, not when the state
                 // changed, so listeners added or removed in between are included or left out
                 // accordingly.
                 IListener[] listeners = meetingListeners.getAll();
                 if (listeners != null) {
                     for (IListener listener : listeners) {
                         ((MeetingServiceListener)listener).onMeetingStatusChanged(newStatus, iResult, internalErrorCode);
                     }
                 }
             }
        });
    }

    private void onPasswordValidated(boolean bValidated, boolean bJoinableOnly) {
        // Only a validated password with bJoinableOnly true moves the state to waiting-for-host;
        // any other result changes nothing.
        if (bValidated && bJoinableOnly) {
            notifyMeetingStatus(MeetingStatus.MEETING_STATUS_WAITINGFORHOST, 0, 0);
        }
    }

    private void notifyDialOutListeners(final int status) {
        // Listeners run synchronously on the caller's thread, and status 0 is never delivered.
        if (status == 0) {
            return;
        }
        
        Object[] listeners = dialOutListeners.getAll();
        if (listeners != null) {
            for(Object listener : listeners) {
                ((DialOutStatusListener)listener).onDialOutStatusChanged(status);
            }
        }
    }

    @Override
    public InviteRoomSystemHelper getInviteRoomSystemHelper() {
        // Created on the first call and reused afterwards.
        if (inviteRoomSystemHelper == null) {
            inviteRoomSystemHelper = new InviteRoomSystemImpl();
        }
        
        return inviteRoomSystemHelper;
    }

    @Override
    public boolean tryRetrieveMicrophone() {
        // Returns false outside the meeting without touching audio.
        if (getMeetingStatus() != MeetingStatus.MEETING_STATUS_INMEETING)
            return false;
        
        return AudioStatusMgr.getInstance().switchMicrophone();
    }    
    

    private void appendOptions(MeetingOptions opts, StringBuilder buf) {

        int flags = 0;

        // The watermark flag is added even when opts is null. Then nothing else is added: no zc
        // value and no preference or SdkConfState updates, so those keep their earlier values.
        if (ZoomMeetingSDKMeetingHelper.getInstance().needShowWaterMark())
            buf.append("&show_water_mark=1");

        if (opts == null)
            return;

        if (!ZmStringUtils.isEmptyOrNull(opts.customer_key)) {
            buf.append("&participantid=");
            String customer_key = opts.customer_key;
            // The customer key is cut to its first 32 characters before encoding; if encoding
            // fails, the participantid key is left with an empty value.
            if (customer_key.length() > 32)
                customer_key = customer_key.substring(0, 32);

            try {
                buf.append(URLEncoder.encode(customer_key, "UTF-8"));

            } catch (UnsupportedEncodingException ignored) {

            }
        }

        if (!ZmStringUtils.isEmptyOrNull(opts.custom_meeting_id)) {
            buf.append("&custom_meeting_id=");
            try {
                buf.append(URLEncoder.encode(opts.custom_meeting_id, "UTF-8"));
            } catch (UnsupportedEncodingException ignored) {

            }
        }
        
        if (opts.no_driving_mode)
            buf.append("&no_driving_mode=1");
        
        // Besides the URL, several options are written to preferences or SdkConfState on each
        // call, false values included, so one meeting's settings replace the previous meeting's.
        if (opts.no_invite) {
            buf.append("&no_invite=1");
            PreferenceUtil.saveBooleanValue("sdk_no_invite", true);
        }
        else
            PreferenceUtil.saveBooleanValue("sdk_no_invite", false);
        
        if (opts.no_meeting_end_message)
            buf.append("&no_meeting_end_message=1");
        
        SdkConfState.getInstance().setNoMeetingEndMessage(opts.no_meeting_end_message);
        
        if (opts.no_meeting_error_message)
            buf.append("&no_meeting_error_message=1");
        
        if (opts.no_titlebar)
            buf.append("&no_titlebar=1");
        
        // Hiding the bottom toolbar and keeping audio connected each add keep_voip, so it can
        // appear twice.
        if (opts.no_bottom_toolbar) {
            buf.append("&no_bottom_toolbar=1");
            buf.append("&keep_voip=1");
        }

        if (opts.no_dial_in_via_phone)
            buf.append("&no_dial_in_via_phone=1");
        
        SdkConfState.getInstance().setNoDialInViaPhone(opts.no_dial_in_via_phone);
        
        if (opts.no_webinar_register_dialog)
            buf.append("&no_webinar_register_dialog=1");

        SdkConfState.getInstance().setNoChatMsgToast(opts.no_chat_msg_toast);

        if (opts.no_unmute_confirm_dialog)
            buf.append("&no_unmute_dialog=1");

        if (opts.no_dial_out_to_phone)
            buf.append("&no_dial_out_to_phone=1");

        SdkConfState.getInstance().setNoDialOutToPhone(opts.no_dial_out_to_phone);

        if (opts.no_disconnect_audio) {
            buf.append("&no_disconnect_audio=1");
            buf.append("&keep_voip=1");
        }

        SdkConfState.getInstance().setNoRecord(opts.no_record);
        
        if (opts.no_share)
            buf.append("&no_share=1");
        
        // View and invite options are always sent as their numeric values, 0 included.
        buf.append("&meeting_views_options=" + opts.meeting_views_options);
        
        buf.append("&invite_options=" + opts.invite_options);
        
        // zc adds 16 for no video and 8 for no audio, so both give 24 and neither gives "&zc=0".
        // no_audio is read from the join or start options, whichever type opts is.
        if (opts.no_video)
            flags |= FLAG_VIDEO_OFF;
        
        if (opts instanceof JoinMeetingOptions) {
            JoinMeetingOptions joinOpts = (JoinMeetingOptions)opts;
            if (!ZmStringUtils.isEmptyOrNull(joinOpts.webinar_token)) {
                buf.append("&tk=");
                try {
                    buf.append(URLEncoder.encode(joinOpts.webinar_token, "UTF-8"));
                } catch(UnsupportedEncodingException ignored) {
                    
                }
            }

            if (joinOpts.no_audio) {
                flags |= FLAG_NO_AUDIO_EXTRA;
            }
        }
        else if (opts instanceof StartMeetingOptions) {
            if (((StartMeetingOptions)opts).no_audio) {
                flags |= FLAG_NO_AUDIO_EXTRA;
            }
        }
        
        buf.append("&zc=" + flags);
    }

    private void appendIfNotEmpty(String prefix, String s, StringBuilder buf) {
        // The prefix is skipped too when s is null, empty or only spaces, so no key is sent
        // without a value.
        if (!ZmStringUtils.isEmptyOrSpace(s)) {
            buf.append(prefix).append(s);
        }
    }


    private String getZoomScheme(Context context) {
        // Reads the scheme from resources and falls back to a fixed default when that string is
        // empty.
        String zoomScheme = context.getString(R.string.zm_zoom_scheme);
        if (ZmStringUtils.isEmptyOrNull(zoomScheme))
            zoomScheme = "zoomus";
        
        return zoomScheme;
    }

    @Override
    public void notifyVideoConfInstanceDestroyed() {
        // Resets the connecting flag and the source flags and reports idle, which lets start and
        // join pass their idle check again.
        connecting = false;
        statusFlags = 0;
        notifyMeetingStatus(MeetingStatus.MEETING_STATUS_IDLE, 0, 0);
    }

    @Override
    public void removeMeetingNotification(Context context) {
        // Returns without action when ConfStateHelper.shouldSkipZoomUi() is true; otherwise the
        // conference notification is removed.
        if (ConfStateHelper.shouldSkipZoomUi()) {
            return;
        }
        NotificationMgr.removeConfNotification(context);
    }

    @Override
    public boolean handZoomWebUrl(String url) {
        // Passes the URL straight to the app and returns its answer.
        return PTApp.getInstance().handleZoomWebUrl(url);
    }

    @Override
    public String getWebinarRegistrationLegalNoticesPrompt() {
        // Returns "" until the mainboard exists and is initialized, and a fixed resource string
        // after that.
        if (Mainboard.getMainboard() == null || !Mainboard.getMainboard().isInitialized())
            return "";
        return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_msg_need_register_legal_question_267766);
    }

    @Override
    public WebinarRegistLegalNoticeContent getWebinarRegistrationLegalNoticesExplained() {
        // Returns null until the mainboard is ready. The links default to "" when there is no
        // conference context, so the notice is then built with empty links.
        if (Mainboard.getMainboard() == null || !Mainboard.getMainboard().isInitialized())
            return null;

        String ownerLink = "";
        String termLink = "";
        String privacyLink = "";
        CmmConfContext confContext = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        if (confContext != null) {
            ownerLink = confContext.getRegisterAccountOwnerLink();
            termLink = confContext.getRegisterTermsLink();
            privacyLink = confContext.getRegisterPrivacyPolicyLink();
        }
        String content1 = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_msg_need_register_legal_notice_2_267766);
        return new WebinarRegistLegalNoticeContent(content1, ownerLink, termLink, privacyLink);
    }
}

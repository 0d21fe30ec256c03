/*
 * Drives direct sharing to a room through PTApp.presentToRoom and turns its numeric status
 * callbacks into DirectShareStatus values for one registered IDirectShareServiceHelperEvent. A
 * caller sets the event, calls startDirectShare, then answers each status update through the
 * shareHandler passed with it, by giving a meeting number or pairing code or by cancelling. When
 * conference status event 1 arrives, the registered event is cleared on the main thread, and
 * updates stop being forwarded until setEvent is called again.
 */
package us.zoom.internal.impl;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;

import java.util.Locale;

import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.internal.helper.MeetingStateHelper;
import us.zoom.sdk.AccountService;
import us.zoom.sdk.DirectShareStatus;
import us.zoom.sdk.IDirectShareServiceHelper;
import us.zoom.sdk.IDirectShareServiceHelperEvent;
import us.zoom.sdk.IDirectShareViaMeetingIDOrPairingCodeHandler;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.PreMeetingService;
import us.zoom.sdk.ZoomSDK;

public class DirectShareServiceHelper implements IDirectShareServiceHelper {
    /**
     * Caller's callback; while it is null, status updates are dropped and startDirectShare refuses
     * to run.
     */
    private IDirectShareServiceHelperEvent event;
    /**
     * Handed to the callback with every status update so it can reply; each method reports success
     * only when presentToRoom returns true.
     */
    private IDirectShareViaMeetingIDOrPairingCodeHandler shareHandler = new IDirectShareViaMeetingIDOrPairingCodeHandler() {
        @Override
        public MobileRTCSDKError tryWithMeetingNumber(long meetingNo) {
            if(PTApp.getInstance().presentToRoom(6, "", meetingNo, false)) {
                return MobileRTCSDKError.SDKERR_SUCCESS;
            }
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }

        @Override
        public MobileRTCSDKError tryWithPairingCode(String code) {
            // Null or empty codes are rejected before reaching PTApp.
            if(TextUtils.isEmpty(code)) {
                return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
            }
            // Pairing codes are upper-cased with Locale.ROOT so the result does not depend on the
            // device locale, e.g. "ab12" becomes "AB12".
            String newPairingCode = code.toUpperCase(Locale.ROOT);
            if(PTApp.getInstance().presentToRoom(5, newPairingCode, 0, false)) {
                return MobileRTCSDKError.SDKERR_SUCCESS;
            }
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }

        @Override
        public MobileRTCSDKError cancel() {
            // Sends the same code 10 request as stopDirectShare, but without its in-progress
            // check.
            if(PTApp.getInstance().presentToRoom(10, "", 0, false)) {
                return MobileRTCSDKError.SDKERR_SUCCESS;
            }
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
    };


    /**
     * Maps each raw status to one DirectShareStatus and forwards it with shareHandler. Several
     * codes share a result: 0, 1, 10, 15 and 20 all yield DirectShare_Connecting, and any unlisted
     * code, such as 3, yields DirectShare_Other_Error.
     */
    PTUI.IPresentToRoomStatusListener presentToRoomListener = new PTUI.IPresentToRoomStatusListener() {
        @Override
        public void presentToRoomStatusUpdate(int status) {
            if (event != null) {
                DirectShareStatus ret = DirectShareStatus.DirectShare_Unknown;
                switch (status) {
                    case 0:
                    case 1:
                    case 10:
                    case 15:
                        ret = DirectShareStatus.DirectShare_Connecting;
                        break;

                    case 2:
                    case 5:
                        ret = DirectShareStatus.DirectShare_Need_MeetingID_Or_PairingCode;
                        break;

                    case 25:
                    case 26:
                        ret = DirectShareStatus.DirectShare_WrongMeetingID_Or_SharingKey;
                        break;
                    case 16:
                    case 21:
                        ret = DirectShareStatus.DirectShare_In_Direct_Share_Mode;
                        break;

                    case 50:
                        ret = DirectShareStatus.DirectShare_Ended;
                        break;

                    case 35:
                        ret = DirectShareStatus.DirectShare_Need_Input_New_ParingCode;
                        break;

                    case 14:
                        ret = DirectShareStatus.DirectShare_Prepared;
                        break;

                    case 23:
                    case 24:
                        ret = DirectShareStatus.DirectShare_NetWork_Error;
                        break;
                    case 20:
                        ret = DirectShareStatus.DirectShare_Connecting;
                        break;

                    default:
                        ret = DirectShareStatus.DirectShare_Other_Error;
                        break;
                }
                event.onDirectShareStatusUpdate(ret, shareHandler);
            }
        }
    };

    private ConfStatusChangeListener confUIListener = new ConfStatusChangeListener(this);

    /**
     * Called through ClearEventRunnable on the main thread; after it, status updates are ignored
     * until setEvent is called again.
     */
    final void clearEvent() {
        event = null;
    }

    DirectShareServiceHelper() {
        PTUI.getInstance().addPresentToRoomStatusListener(presentToRoomListener);
        SDKConfUIEventHandler.getInstance().addListener(confUIListener);
    }

    @Override
    public void setEvent(IDirectShareServiceHelperEvent event) {
        this.event = event;
    }

    @Override
    public boolean canStartDirectShare() {
        // Direct share is allowed only when both SDK services exist, the user is web-signed-on, no
        // meeting is active and no share is already running.
        AccountService as = ZoomSDK.getInstance().getAccountService();
        PreMeetingService pms = ZoomSDK.getInstance().getPreMeetingService();
        if(as == null || pms == null) {
            return false;
        }

        if(!PTApp.getInstance().isWebSignedOn()) {
            return false;
        }

        if(MeetingStateHelper.isInMeeting(false)) {
            return false;
        }

        if(isDirectShareInProgress()) {
            return false;
        }

        return true;
    }

    @Override
    public boolean isDirectShareInProgress() {
        // Status values 50 and 0 are the only ones treated as idle; any other value, including
        // unlisted ones, counts as in progress.
        int status = PTApp.getInstance().getPresentToRoomStatus();
        if (status != 50
                && status != 0) {
            return true;
        }
        return false;
    }

    @Override
    public MobileRTCSDKError startDirectShare() {
        // Without a callback the caller could never receive shareHandler to answer the prompts, so
        // starting is refused.
        if(event == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        if(!canStartDirectShare()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        if(isDirectShareInProgress()) {
            return MobileRTCSDKError.SDKERR_TOO_FREQUENT_CALL;
        }

        if(PTApp.getInstance().presentToRoom(2, "", 0, false)) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public MobileRTCSDKError stopDirectShare() {
        // Stopping while idle (status 0 or 50) is reported as SDKERR_TOO_FREQUENT_CALL rather than
        // as success.
        if(!isDirectShareInProgress()) {
            return MobileRTCSDKError.SDKERR_TOO_FREQUENT_CALL;
        }
        if(PTApp.getInstance().presentToRoom(10, "", 0, false)) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }
}

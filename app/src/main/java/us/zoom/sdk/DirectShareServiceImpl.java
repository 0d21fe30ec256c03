/*
 * Drives direct sharing to a room through `PTApp.presentToRoom`, using different numeric request
 * codes to start, supply a meeting number or pairing code, and cancel. Native status updates
 * arrive through a `PTUI` listener and are mapped to `DirectShareStatus`. Each update is handed to
 * the caller's listener together with a handler, so the caller can answer requests for a meeting
 * ID or pairing code. A conference event of type 1 clears the caller's listener on the main
 * thread. After that, `startDirectShare` refuses to run until `setEvent` is called again.
 */
package us.zoom.sdk;

import android.text.TextUtils;

import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.sdk.MainThreadHandlerProvider;

import java.util.Locale;

final class DirectShareServiceImpl implements IDirectShareServiceHelper {
  /**
   * Set by `setEvent` and cleared by `clearEvent`; while null, status updates are dropped and
   * `startDirectShare` fails.
   */
  private IDirectShareServiceHelperEvent eventListener;
  /**
   * Passed to the caller with every status update, so its methods act on the current direct-share
   * session.
   */
  private IDirectShareViaMeetingIDOrPairingCodeHandler meetingHandler=new IDirectShareViaMeetingIDOrPairingCodeHandler() {
    @Override
    public MobileRTCSDKError tryWithMeetingNumber(long number) {
      if (PTApp.getInstance().presentToRoom(6, "", number, false)) {
        return MobileRTCSDKError.SDKERR_SUCCESS;
      } else {
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
      }
    }
    @Override
    public MobileRTCSDKError tryWithPairingCode(String code) {
      // Empty or null codes are rejected before the native call; `Locale.ROOT` keeps uppercasing
      // independent of the device locale.
      if (TextUtils.isEmpty(code)) return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
      if (PTApp.getInstance().presentToRoom(5, code.toUpperCase(Locale.ROOT), 0, false)) {
        return MobileRTCSDKError.SDKERR_SUCCESS;
      } else {
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
      }
    }
    @Override
    public MobileRTCSDKError cancel() {
      if (PTApp.getInstance().presentToRoom(10, "", 0, false)) {
        return MobileRTCSDKError.SDKERR_SUCCESS;
      } else {
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
      }
    }
  };
  // maps the native present-to-room status codes to the SDK's direct share states
  PTUI.IPresentToRoomStatusListener presentToRoomListener=new PTUI.IPresentToRoomStatusListener() {
    @Override
    public void presentToRoomStatusUpdate(int kStatus) {
      // Updates that arrive before a listener is set are not queued.
      if (null!=eventListener) {
        DirectShareStatus status;
        switch (kStatus) {
        case 0:
        case 1:
        case 10:
        case 15:
        case 20:
          status = DirectShareStatus.DirectShare_Connecting;  
          break;
        case 2:
        case 5:
          status = DirectShareStatus.DirectShare_Need_MeetingID_Or_PairingCode;  
          break;
        case 16:
        case 21:
          status = DirectShareStatus.DirectShare_In_Direct_Share_Mode;
          break;
        case 14:
          status = DirectShareStatus.DirectShare_Prepared;
          break;
        case 35:
          status = DirectShareStatus.DirectShare_Need_Input_New_ParingCode;
          break;
        case 50:
          status = DirectShareStatus.DirectShare_Ended;   
          break;  
        case 23:
        case 24:
          status = DirectShareStatus.DirectShare_NetWork_Error;  
          break;
        case 25:
        case 26:
          status = DirectShareStatus.DirectShare_WrongMeetingID_Or_SharingKey;
          break;
        // Any status code not listed above is reported as `DirectShare_Other_Error`.
        default:
          status = DirectShareStatus.DirectShare_Other_Error;
          break;
        }
        eventListener.onDirectShareStatusUpdate(status, meetingHandler);
      }
    }
  };
  private void clearEvent() {
    eventListener=null;
  }
  /**
   * Both listeners are attached once, at construction.
   */
  DirectShareServiceImpl() {
    PTUI.getInstance().addPresentToRoomStatusListener(presentToRoomListener);
    SdkConfUIBridge.getInstance().addListener(confUiListener);
  }

  @Override
  public void setEvent(IDirectShareServiceHelperEvent listener) {
    this.eventListener=listener;
  }

  @Override
  public boolean canStartDirectShare() {
    AccountService accountService = ZoomSDK.getInstance().getAccountService();
    PreMeetingService preMgr = ZoomSDK.getInstance().getPreMeetingService();
    if(null==accountService || null==preMgr)
      return false;
    if(!PTApp.getInstance().isWebSignedOn()) {
      return false;
    }
    if(ChatAvailability.isInMeeting(false)) {
      return false;
    }
    if(isDirectShareInProgress()) {
      // in direct sharing
      return false;
    }
    return true;
  }
  @Override
  public boolean isDirectShareInProgress() {
    int status = PTApp.getInstance().getPresentToRoomStatus();
    // Statuses 50 and 0 count as idle. The listener reports them as `DirectShare_Ended` and
    // `DirectShare_Connecting`.
    if (status==50
        || status==0) {
      return false;
    }
    return true;
  }
  @Override
  public MobileRTCSDKError startDirectShare() {
    if (null==eventListener){
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }
    if (!canStartDirectShare()) {
      return MobileRTCSDKError.SDKERR_NO_PERMISSION;
    }
    
    if (isDirectShareInProgress()) {
      return MobileRTCSDKError.SDKERR_TOO_FREQUENT_CALL;
    }
    
    if (PTApp.getInstance().presentToRoom(2, "", 0, false)) {
      return MobileRTCSDKError.SDKERR_SUCCESS;
    } else {
      return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }
  }
  @Override
  public MobileRTCSDKError stopDirectShare() {
    // Stopping while idle (status 0 or 50) returns `SDKERR_TOO_FREQUENT_CALL` without calling
    // native code.
    if (!isDirectShareInProgress()) {
      return MobileRTCSDKError.SDKERR_TOO_FREQUENT_CALL;
    }

    if (PTApp.getInstance().presentToRoom(10, "", 0, false)) {
      return MobileRTCSDKError.SDKERR_SUCCESS;
    } else {
      return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }
  }

  private SdkConfUIBridge.ISDKConfUIListener confUiListener = new SdkConfUIBridge.SimpleSDKConfUIListener() {
    @Override
    public boolean onConfStatusChanged2(int event, long result) {
      switch (event) {
      case 1:
        MainThreadHandlerProvider.getHandler().post(new Runnable() {
          @Override
          public void run() {
            clearEvent();
          }
        });
        break;
      }
      return true;
    }
  };
}

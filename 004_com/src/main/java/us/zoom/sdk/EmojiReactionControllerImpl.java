/*
 * Passes emoji reactions between the SDK caller and the conference layer in both directions.
 * Sending first checks that the user is in a meeting, has a conference context, is not in silent
 * mode and has reactions enabled. It then turns the SDK enum into an integer code and passes it to
 * `ConfMgr` with the selected session index. Received reactions come through a bridge listener,
 * which `setEvent` adds or removes, and are turned back into the enum.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.util.AppLifecycleUtil;

final class EmojiReactionControllerImpl implements IEmojiReactionController{
  /**
   * Caller's event sink; while null, received reactions are dropped.
   */
  IEmojiReactionControllerEvent mlistener=null;
  @Override
  public void setEvent(IEmojiReactionControllerEvent listener) {
    // Registering the bridge listener only while a caller listener exists means a null argument
    // also detaches from `SdkConfUIBridge`.
    if (listener!=null) {
      SdkConfUIBridge.getInstance().addListener(confUiListener);
    } else {
      SdkConfUIBridge.getInstance().removeListener(confUiListener);
    }
    mlistener=listener;
  }
  @Override
  public boolean isEmojiReactionEnabled() {
    if(!ChatAvailability.isInMeeting(false)) {
        return false;
    }
    CmmConfContext context = ConfMgr.getInstance().getConfContext();
    if (context==null) {
        return false;
    }
    if (context.inSilentMode()) {
        return false;
    }
    return context.isEmojiReactionEnabled();
  }
  @Override
  public MobileRTCSDKError sendEmojiReaction(SDKEmojiReactionType type) {
    // The permission check runs before the argument check, so a null type while reactions are
    // disabled yields `SDKERR_NO_PERMISSION`, not `SDKERR_INVALID_PARAMETER`.
    if (!isEmojiReactionEnabled()) {
      return MobileRTCSDKError.SDKERR_NO_PERMISSION;
    }
    if ((type==null)
        || (type==SDKEmojiReactionType.None)) {
      return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
    }
    ConfMgr confMgr = ConfMgr.getInstance();
    int indexSessionId = AppLifecycleUtil.getSelectedIndex();
    // fall back to 1 when no index is available
    if (indexSessionId == -1) {
      indexSessionId = 1;
    }
    // Codes must match `toEmojiReactionType` so a sent reaction round-trips: Heart becomes 3 here,
    // and 3 maps back to Heart.
    int type_int=0;
    switch (type) {
    case Clap:
      type_int=1;
      break;
    case Heart:
      type_int=3;
      break;
    case Joy:
      type_int=4;
      break;
    case Openmouth:
      type_int=5;
      break;
    case Thumbsup:
      type_int=2;
      break;
    case Tada:
      type_int=6;
      break;
    default:
      break;
    }
    if (confMgr.sendEmojiReaction(type_int , indexSessionId)) {
      return MobileRTCSDKError.SDKERR_SUCCESS;
    } else {
      return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }
  }
  
  /**
   * Inverse of the mapping in `sendEmojiReaction`; any code outside 1 to 6 gives `None`.
   */
  private static SDKEmojiReactionType toEmojiReactionType(int type) {
    SDKEmojiReactionType sdkEmojiType = SDKEmojiReactionType.None;
    switch (type) {
      case 1:
        sdkEmojiType = SDKEmojiReactionType.Clap;
        break;
      case 2:
        sdkEmojiType = SDKEmojiReactionType.Thumbsup;
        break;
      case 3:
        sdkEmojiType = SDKEmojiReactionType.Heart;
        break;
      case 4:
        sdkEmojiType = SDKEmojiReactionType.Joy;
        break;
      case 5:
        sdkEmojiType = SDKEmojiReactionType.Openmouth;
        break;
      case 6:
        sdkEmojiType = SDKEmojiReactionType.Tada;
        break;
      default:
        break;
    }
    return sdkEmojiType;
  }
  
  /**
   * Only the integer-typed callback is forwarded; the `String` variant is ignored.
   */
  private SdkConfUIBridge.ISDKConfUIListener confUiListener = new SdkConfUIBridge.SimpleSDKConfUIListener() {
    @Override
    public void onEmojiReactionReceived(long senderId, int extra, int type) {
      if (null!=mlistener) {
        mlistener.onEmojiReactionReceived(
            senderId,
            toEmojiReactionType(type));
      }
    }
    @Override
    public void onEmojiReactionReceived(long senderId, String msg) {
    }
  };
}

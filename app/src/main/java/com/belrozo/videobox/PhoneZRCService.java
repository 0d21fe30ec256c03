/*
 * Android bound service that hands stored login and room values to another app over a binder.
 * onCreate brings up the mainboard if it is not yet initialized, so that onBind can use it. onBind
 * returns a binder only when the mainboard is initialized and isVaildZRC accepts the fixed package
 * "us.zoom.zrc". The binder starts with a snapshot of the stored data. Each getValue call checks
 * the calling app again before it looks the key up.
 */
package com.belrozo.videobox;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.ZmZRCMgr;

import java.util.Arrays;

import us.zoom.androidlib.util.ZMLog;

public class PhoneZRCService extends ZMBaseService {
  private static final String TAG = "PhoneZRCService";

  @Nullable
  public IBinder onBind(final Intent intent) {
    ZMLog.i(TAG, "onBind start");
    Mainboard mainboard = Mainboard.getMainboard();
    // Returning null gives the client no binder, so nothing can reach getValue until the mainboard
    // is ready.
    if ((mainboard == null) || (!mainboard.isInitialized())) {
      ZMLog.e(TAG, "onBind mainboard not work");
      return null;
    }
    // This tests a fixed package name, not the caller; getValue checks the calling uid on every
    // call.
    if (!mainboard.isVaildZRC("us.zoom.zrc")) {
      ZMLog.e(TAG, "onBind checkSignature failed");
      return null;
    }
    ZRCBinder binder = new ZRCBinder();
    // The snapshot may be null; getValue then tries the database again on its first call.
    binder.setData(ZmZRCMgr.getInstance().getDataFromDB());
    return binder;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    ZMLog.i(TAG, "onCreate start");
    Mainboard mainboard = Mainboard.getMainboard();
    // If the mainboard is missing, this makes sure the application object exists before starting
    // the mainboard, so a later onBind finds it initialized.
    if ((mainboard == null) || (!mainboard.isInitialized())) {
      if (VideoBoxApplication.getInstance() == null) {
        VideoBoxApplication.initialize(VideoBoxApplication.getNonNullInstance(), false, 0);
      }
      VideoBoxApplication.getInstance().initPTMainboard();
    }
    ZMLog.i(TAG, "onCreate end");
  }

  @Override
  public void onDestroy() {
    ZMLog.i(TAG, "onDestroy");
    super.onDestroy();
  }

  @Override
  public boolean onUnbind(Intent intent) {
    ZMLog.i(TAG, "onUnbind");
    return super.onUnbind(intent);
  }

  private static final class ZRCBinder extends IPhoneZRCService.Stub {
    public static final String KEY_GOOGLE_REFRESH_TOKEN = "googleRefreshToken";
    public static final String KEY_GOOGLE_REFRESH_TOKEN_URL = "googleRefreshTokenUrl";
    public static final String KEY_LOGIN_TYPE = "loginType";
    public static final String KEY_ROOM_JID = "roomJid";
    public static final String KEY_ROOM_NAME = "roomName";
    public static final String KEY_SHARING_KEY = "sharingKey";
    public static final String KEY_USER_JID = "userJid";
    public static final String KEY_USER_NAME = "userName";
    public static final String KEY_USER_TOKEN = "userToken";
    public static final String KEY_WEB_DOMAIN = "webDomain";
    /**
     * Stays null until setData runs or getValue loads it, and it is reloaded while it stays null.
     */
    @Nullable
    private ZmZRCMgr.Data data;

    // Accepts the caller only if one of the packages of its uid is a valid ZRC package.
    private static boolean checkSignature() {
      // Inside a binder call this gives the uid of the calling process, not of this service.
      int uid = getCallingUid();
      ZMLog.i(PhoneZRCService.TAG, "checkSign, uid: " + uid);
      String[] packageNames = VideoBoxApplication.getNonNullInstance().getPackageManager().getPackagesForUid(uid);
      // A uid shared by several apps maps to several packages, and the caller passes if any one of
      // them is accepted.
      if ((packageNames == null) || (packageNames.length == 0)) {
        ZMLog.i(PhoneZRCService.TAG, "checkSign, names empty");
        return false;
      }
      ZMLog.i(PhoneZRCService.TAG, "checkSign, names: " + Arrays.toString(packageNames));
      boolean signed = false;
      // The loop stops at the first accepted package. An exception for one package is only printed
      // and the loop moves on. With a null mainboard, signed stays false.
      for (String packageName : packageNames) {
        try {
          Mainboard mainboard = Mainboard.getMainboard();
          if (mainboard != null) {
            signed = mainboard.isVaildZRC(packageName);
          }
          if (signed) {
            break;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      ZMLog.i(PhoneZRCService.TAG, "checkSign, sign");
      return signed;
    }

    @Override
    public final String getValue(String key) throws RemoteException {
      ZMLog.i(PhoneZRCService.TAG, "getValue start, key = " + key);
      // A rejected caller gets the same empty string as an unknown key, so it cannot tell the two
      // apart.
      if (!checkSignature()) {
        ZMLog.e(PhoneZRCService.TAG, "checkSign failed");
        return "";
      }
      String result = "";
      // If the database still has no data, every key returns the empty default.
      if (this.data == null) {
        this.data = ZmZRCMgr.getInstance().getDataFromDB();
      }
      ZmZRCMgr.Data currentData = this.data;
      if (currentData != null) {
        switch (key) {
        case "loginType":
          // Only the login type is converted, with String.valueOf; the other cases return the
          // getter's value as it is.
          result = String.valueOf(currentData.getLoginType());
          break;
        case "webDomain":
          result = currentData.getWebDomain();
          break;
        case "userToken":
          result = currentData.getUserToken();
          break;
        case "googleRefreshToken":
          result = currentData.getGoogleRefreshToken();
          break;
        case "googleRefreshTokenUrl":
          result = currentData.getGoogleRefreshTokenUrl();
          break;
        case "userJid":
          result = currentData.getUserJid();
          break;
        case "userName":
          result = currentData.getUserName();
          break;
        case "sharingKey":
          result = currentData.getSharingKey();
          break;
        case "roomJid":
          result = currentData.getRoomJid();
          break;
        case "roomName":
          result = currentData.getRoomName();
          break;
        // An unknown key leaves result empty and is only logged.
        default:
          ZMLog.i(PhoneZRCService.TAG, "unknown key: " + key);
          break;
        }
      }
      ZMLog.i(PhoneZRCService.TAG, "getValue end, key = " + key);
      return result;
    }

    /**
     * onBind fills this with the database snapshot; passing null makes the next getValue read the
     * database again.
     */
    public final void setData(@Nullable ZmZRCMgr.Data data) {
      this.data = data;
    }
  }
}

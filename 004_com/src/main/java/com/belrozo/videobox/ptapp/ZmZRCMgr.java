/*
 * Collects the signed-in user's login details and the paired room's identity into a Data value,
 * and launches the controller app whose package is ZRC_PACKAGE_NAME. getDataFromDB returns null
 * only when there is no current user profile; any other missing source is logged and leaves its
 * fields at their empty defaults. startZRC launches the app only if hasZRCApp confirms three
 * things: the package is installed, it exposes a launcher activity, and the mainboard validates
 * it. Otherwise it shows a missing-app dialog.
 */
package com.belrozo.videobox.ptapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.dialog.ZRCAppMissingDialog;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public class ZmZRCMgr {
  @Nullable
  private static ZmZRCMgr instance = null;

  private static final String TAG           = "ZRCMgr";

  public static  final String ZRC_PACKAGE_NAME = "us.zoom.zrc";

  /**
   * Lazily created and synchronized so that concurrent first calls share one instance.
   */
  @NonNull
  public static synchronized ZmZRCMgr getInstance() {
    if (instance == null) {
      instance = new ZmZRCMgr();
    }
    return instance;
  }

  @Nullable
  public Data getDataFromDB() {
    Data data = new Data();

    PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
    if (null == currentUserProfile) {
      ZMLog.e(TAG, "getInstance error currentUserProfile == null", new Object[0]);
      return null;
    }
    data.loginType = PTApp.getInstance().getPTLoginType();
    data.webDomain = PTAppDelegation.getInstance().getZoomDomain();

    // The token source depends on the login type. Type 2 also fills the refresh token and its URL.
    // Types 11, 21, 23, 24 and 100 use the active token, 101 uses the SSO token, and 0 uses the
    // profile's access token. Any other type leaves userToken as "".
    switch (data.loginType) {
      case 0:{
        data.userToken = currentUserProfile.getFacebookAccessToken();
        break;
      }
      case 2:{
        data.googleRefreshToken = PTApp.getInstance().getGoogleRefreshToken();
        data.googleRefreshTokenUrl = PTApp.getInstance().getGoogleRefreshTokenUrl();
        data.userToken = currentUserProfile.getActiveZoomToken();
        break;
      }
      case 11:
      case 21:
      case 23:
      case 24:
      case 100:{
        data.userToken = currentUserProfile.getActiveZoomToken();
        break;
      }
      case 101:{
        data.userToken = currentUserProfile.getActiveSSOToken();
        break;
      }
      default:
        break;

    }
    // A missing messenger or self buddy is only logged, so userJid stays "" and the method still
    // returns data.
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (null != zoomMessenger) {
      ZoomBuddy buddy = zoomMessenger.getMyself();
      if (null != buddy) {
        ZMLog.i(TAG, "myself.getJid():" + buddy.getJid(), new Object[0]);
        data.userJid = buddy.getJid();
      } else {
        ZMLog.e(TAG, "getInstance error: myself == null", new Object[0]);
      }
    } else {
      ZMLog.e(TAG, "getInstance error: zoomMessenger == null", new Object[0]);
    }
    data.userName = PTApp.getInstance().getMyName();

    // Takes the org room JID and org sharing key here, not the getRoomJid/mSharingKey values that
    // the move-meeting helper uses.
    ZmZRMgr.PairedRoomInfo pairedZRInfo = ZmZRMgr.getInstance().getPairedZRInfo();
    if (null != pairedZRInfo) {
      data.roomJid = pairedZRInfo.getOrgRoomJid();
      data.sharingKey = pairedZRInfo.getOrgSharingKey();
      data.roomName = pairedZRInfo.getName();
    } else {
      ZMLog.e(TAG, "getInstance error: pairedZRInfo == null", new Object[0]);
    }
    return data;
  }

  public static class Data {
    private int loginType;
    private String webDomain;
    private String userToken;
    private String googleRefreshToken;
    private String googleRefreshTokenUrl;
    private String userJid;
    private String userName;
    private String roomJid;
    private String sharingKey;
    private String roomName;

    /**
     * Every string starts as "" and loginType as 0, so any field that getDataFromDB does not fill
     * reads as these defaults.
     */
    public Data() {
      loginType = 0;
      webDomain = "";
      userToken = "";
      googleRefreshToken = "";
      googleRefreshTokenUrl = "";
      userJid = "";
      userName = "";
      roomJid = "";
      sharingKey = "";
      roomName = "";
    }

    public int getLoginType() {
      return loginType;
    }

    public String getWebDomain() {
      return webDomain;
    }

    public String getUserToken() {
      return userToken;
    }

    public String getGoogleRefreshToken() {
      return googleRefreshToken;
    }

    public String getGoogleRefreshTokenUrl() {
      return googleRefreshTokenUrl;
    }

    public String getUserJid() {
      return userJid;
    }

    public String getUserName() {
      return userName;
    }

    public String getRoomJid() {
      return roomJid;
    }

    public String getSharingKey() {
      return sharingKey;
    }

    public String getRoomName() {
      return roomName;
    }
  }

  /**
   * Returns true only if all three checks pass. A null context, package manager or mainboard, or
   * any exception, gives false.
   */
  private static boolean hasZRCApp(@Nullable Context context) {
    if (context == null) {
      return false;
    }
    PackageManager pm = context.getPackageManager();
    if (pm == null) {
      return false;
    }
    try {
      // getPackageInfo throws when the package is not installed; the catch below turns that into
      // false.
      PackageInfo ZRCPackageInfo = pm.getPackageInfo(ZRC_PACKAGE_NAME, PackageManager.GET_ACTIVITIES);
      if (ZRCPackageInfo == null) {
        return false;
      }
      Intent i = new Intent(Intent.ACTION_MAIN, null);
      i.addCategory(Intent.CATEGORY_LAUNCHER);
      i.setPackage(ZRC_PACKAGE_NAME);
      List<ResolveInfo> list = pm.queryIntentActivities(i, 0);
      // A launcher-category query scoped to the package confirms the app has a launchable entry,
      // not just an install record.
      boolean hasZRCApp = list != null && list.size() > 0;
      Mainboard mainboard = Mainboard.getMainboard();
      hasZRCApp = hasZRCApp && mainboard != null && mainboard.isVaildZRC(ZRC_PACKAGE_NAME);
      return hasZRCApp;
    } catch (Exception ignored) {

    }
    return false;
  }

  public static void startZRC() {
    VideoBoxApplication app = VideoBoxApplication.getNonNullInstance();
    if (!hasZRCApp(app)) {
      // The dialog is shown on the current front activity, since the application context is not an
      // activity.
      ZRCAppMissingDialog.show(ZMActivity.getFrontActivity());
      return;
    }
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(ZRC_PACKAGE_NAME);
    // A null launch intent is only logged; unlike the hasZRCApp failure, no dialog is shown.
    if (intent == null) {
      ZMLog.e(TAG, "startZRC, getLaunchIntentForPackage()=null", new Object[0]);
      return;
    }
    // Replaces the launch intent's MAIN action with this custom action string while keeping the
    // component that getLaunchIntentForPackage resolved.
    intent.setAction("us.zoom.videomeetings.START_ZRC");
    ZMLog.d(TAG, "startZRC us.zoom.zrc", new Object[0]);
    app.startActivity(intent);
  }
}

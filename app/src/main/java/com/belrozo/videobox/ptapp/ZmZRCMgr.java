/*
 * Gathers details for the ZRC package and launches it. startZRC launches the package only after
 * hasZRCApp confirms it is installed, has a launcher activity and passes the mainboard check;
 * otherwise it shows the download dialog. getDataFromDB builds a Data snapshot from the current
 * user profile, the login type, the messenger's own identity and the paired room recorded by
 * ZmZRMgr.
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
import com.belrozo.videobox.dialog.RoomControllerDownloadDialog;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public class ZmZRCMgr {
    private static final String TAG = "ZRCMgr";

    public static final String ZRC_PACKAGE_NAME = "us.zoom.zrc";

    @Nullable
    private static ZmZRCMgr instance;

    @NonNull
    public synchronized static ZmZRCMgr getInstance() {
        if (instance == null) {
            instance = new ZmZRCMgr();
        }
        return instance;
    }


    /**
     * Value holder whose private fields are written directly by getDataFromDB in the enclosing
     * class; the String fields start empty and are replaced only there, by sources that may
     * themselves return null.
     */
    public static class Data {
        private int loginType = 0;
        private String webDomain = "";
        private String userToken = "";
        private String googleRefreshToken = "";
        private String googleRefreshTokenUrl = "";
        private String userJid = "";
        private String userName = "";
        private String roomJid = "";
        private String sharingKey = "";
        private String roomName = "";

        public int getLoginType() {
            return loginType;
        }

        public String getWebDomain() {
            return this.webDomain;
        }

        public String getUserToken() {
            return this.userToken;
        }

        public String getGoogleRefreshToken() {
            return this.googleRefreshToken;
        }

        public String getGoogleRefreshTokenUrl() {
            return this.googleRefreshTokenUrl;
        }

        public String getUserJid() {
            return this.userJid;
        }

        public String getUserName() {
            return this.userName;
        }

        public String getRoomJid() {
            return this.roomJid;
        }

        public String getSharingKey() {
            return this.sharingKey;
        }

        public String getRoomName() {
            return this.roomName;
        }
    }

    private static boolean hasZRCApp(Context context) {
        if (context == null) {
            return false;
        }
        boolean bHasZRCApp = false;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        try {
            // A missing package makes getPackageInfo throw NameNotFoundException, which the catch
            // turns into false because bHasZRCApp is still false at that point.
            PackageInfo packageInfo = packageManager.getPackageInfo(ZRC_PACKAGE_NAME, PackageManager.GET_ACTIVITIES);
            if (packageInfo == null) {
                return false;
            }
            Intent queryIntent = new Intent(Intent.ACTION_MAIN, null);
            queryIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Limiting the launcher query to the ZRC package means the list is non-empty only when
            // that package has its own launchable entry.
            queryIntent.setPackage(ZRC_PACKAGE_NAME);
            List<ResolveInfo> list = packageManager.queryIntentActivities(queryIntent, 0);
            if (list != null && list.size() > 0) {
                bHasZRCApp = true;
            }

            //验证注册
            Mainboard mainboard = Mainboard.getMainboard();
            // Both a launcher entry and the mainboard validation are required; a null mainboard
            // also yields false.
            if (bHasZRCApp && mainboard != null) {
                if (mainboard.isVaildZRC(ZRC_PACKAGE_NAME)) {
                    return true;
                }
            }
            return false;

        } catch (Exception e) {
            // Returns what was known before the exception: false if it came from the package
            // lookup, true if it came after a launcher entry was found, such as during the
            // mainboard check.
            return bHasZRCApp;
        }
    }

    public static void startZRC() {
        Context context = VideoBoxApplication.getNonNullInstance();
        boolean hasZRC = hasZRCApp(context);
        if (!hasZRC) {
            RoomControllerDownloadDialog.show(ZMActivity.getFrontActivity());
            return;
        }
        Intent launchWLIntent = context.getPackageManager()
                .getLaunchIntentForPackage(ZRC_PACKAGE_NAME);
        if (launchWLIntent == null) {
            ZMLog.e(TAG, "startZRC, getLaunchIntentForPackage()=null");
            return;
        }
        // The action of the launch intent is replaced, so the ZRC package receives this custom
        // action in place of the default main action.
        launchWLIntent.setAction("us.zoom.videomeetings.START_ZRC");
        ZMLog.d(TAG, "startZRC " + ZRC_PACKAGE_NAME);
        context.startActivity(launchWLIntent);
    }

    /**
     * Returns null only when there is no current user profile; every other missing source is
     * logged and leaves the matching field at its default.
     */
    @Nullable
    public Data getDataFromDB() {
        Data data = new Data();
        PTUserProfile pTUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (pTUserProfile == null) {
            ZMLog.e(TAG, "getInstance error currentUserProfile == null");
            return null;
        }
        data.loginType = PTApp.getInstance().getPTLoginType();
        data.webDomain = PTAppDelegation.getInstance().getZoomDomain();

        // Case 2 has no break, so it fills both refresh-token fields and then also takes the
        // active token like cases 100, 21, 11, 23 and 24; any login type not listed leaves
        // userToken empty.
        switch (data.loginType) {
            case 2:// 谷歌的第三方
                data.googleRefreshToken = PTApp.getInstance().getGoogleRefreshToken();
                data.googleRefreshTokenUrl = PTApp.getInstance().getGoogleRefreshTokenUrl();
            case 100:
            case 21:
            case 11:
            case 23:
            case 24:
                data.userToken = pTUserProfile.getActiveZoomToken();
                break;
            case 0:// Facebook
                data.userToken = pTUserProfile.getFacebookAccessToken();
                break;
            case 101:// SSO
                data.userToken = pTUserProfile.getActiveSSOToken();
                break;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            ZMLog.e(TAG, "getInstance error: zoomMessenger == null");
        } else {
            ZoomBuddy zoomBuddy = zoomMessenger.getMyself();
            if (zoomBuddy == null) {
                ZMLog.e(TAG, "getInstance error: myself == null");
            } else {
                ZMLog.i(TAG, "myself.getJid():" + zoomBuddy.getJid());
                data.userJid = zoomBuddy.getJid();
            }
        }
        data.userName = PTApp.getInstance().getMyName();
        // The room fields use the original room jid and sharing key, not the mSharingKey and
        // getRoomJid values that ZmMoveMeetingHelper reads from the same paired room.
        ZmZRMgr.PairedRoomInfo pairedRoomInfo = ZmZRMgr.getInstance().getPairedZRInfo();
        if (pairedRoomInfo == null) {
            ZMLog.e(TAG, "getInstance error: pairedZRInfo == null");
        } else {
            data.roomJid = pairedRoomInfo.getOrgRoomJid();
            data.sharingKey = pairedRoomInfo.getOrgSharingKey();
            data.roomName = pairedRoomInfo.getName();
        }
        return data;
    }
}

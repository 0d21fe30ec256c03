/*
 * Exposes a bound service that gives other apps stored ZRC sign-in and room values, one key at a
 * time. onCreate brings up the mainboard if it is not yet initialized. onBind returns no binder
 * unless the mainboard is initialized and accepts a fixed package as a valid ZRC app; otherwise it
 * creates a binder seeded with data read from the database. Each getValue call on that binder
 * checks the calling uid's packages again before answering, so a client must pass both the
 * bind-time check and the per-call check.
 */
package com.belrozo.videobox;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.ZmZRCMgr;
import com.belrozo.videobox.ptapp.ZmZRCMgr.Data;

import java.util.Arrays;

import us.zoom.androidlib.util.ZMLog;

public class PhoneZRCService extends ZMBaseService {

    private final static String TAG = "PhoneZRCService";
    
	
	/**
	 * Binder returned from onBind; the keys below are the only strings getValue maps to a stored
	 * field, and any other key yields an empty string.
	 */
	private static class ZRCDataBinder extends MeetingInfo.RemoteValueStub {
		public static final String LOGIN_TYPE = "loginType";
		public static final String WEB_DOMAIN = "webDomain";
		public static final String USER_TOKEN = "userToken";
		public static final String GOOGLE_REFRESH_TOKEN = "googleRefreshToken";
		public static final String GOOGLE_REFRESH_TOKEN_URL = "googleRefreshTokenUrl";
		public static final String USER_NAME = "userName";
		public static final String USER_JID = "userJid";
		public static final String ROOM_JID = "roomJid";
		public static final String SHARING_KEY = "sharingKey";
		public static final String ROOM_NAME = "roomName";
		
		/**
		 * Set by onBind, or loaded by getValue when still null; once non-null it is reused for
		 * later calls instead of being read again.
		 */
		@Nullable
		private Data mData;
		
		public void setData(@Nullable Data data) {
			mData = data;
		}
		
		/**
		 * Checks whether any package of the calling uid is a valid ZRC app.
		 * 
		 * @return true if a package of the caller is valid,
		 *         false if not.
		 */
		private boolean isCallerSigned() {
			String[] packageNames;
			// Read while an incoming binder call is being handled, this uid identifies the remote
			// caller rather than this process.
			int uid = Binder.getCallingUid();;
			ZMLog.i(TAG, "checkSign, uid: " + uid);
			packageNames = VideoBoxApplication.getNonNullInstance().getPackageManager().getPackagesForUid(uid);
			if (packageNames == null || packageNames.length == 0) {
				ZMLog.i(TAG, "checkSign, names empty");
				return false;
			}
			ZMLog.i(TAG, "checkSign, names: " + Arrays.toString(packageNames));
			final int len = packageNames.length;
			boolean result = false;
			// Stops at the first package the mainboard accepts; an exception for one package is
			// printed and the next package is tried, and a null mainboard leaves the result false.
			for(int i = 0; i < len; i++) {
				try {
					Mainboard mb = Mainboard.getMainboard();
					if (mb != null) {
						result = mb.isVaildZRC(packageNames[i]);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (result) {
					break;
				}
			}
			ZMLog.i(TAG, "checkSign, sign");
			return result;
		}

		@Override
		public String getValue(String key) throws RemoteException {
			ZMLog.i(TAG, "getValue start, key = " + key);
			// A caller that fails the check gets an empty string, the same value as for an unknown
			// key or missing data.
			if (!isCallerSigned()) {
				ZMLog.e(TAG, "checkSign failed");
				return "";
			}
			String strValue = "";
			// Loads lazily when onBind found nothing; if the database still returns null, an empty
			// string is returned and the load is tried again on the next call.
			if (mData == null) {
				mData = ZmZRCMgr.getInstance().getDataFromDB();
			}
			if (mData != null) {
				switch (key) {
				case LOGIN_TYPE:
					// Concatenation with an empty string turns the login type into its text form.
					strValue = mData.getLoginType() + "";
					break;
				case WEB_DOMAIN:
					strValue = mData.getWebDomain();
					break;
				case USER_TOKEN:
					strValue = mData.getUserToken();
					break;
				case GOOGLE_REFRESH_TOKEN:
					strValue = mData.getGoogleRefreshToken();
					break;
				case GOOGLE_REFRESH_TOKEN_URL:
					strValue = mData.getGoogleRefreshTokenUrl();
					break;
				case USER_NAME:
					strValue = mData.getUserName();
					break;
				case USER_JID:
					strValue = mData.getUserJid();
					break;
				case ROOM_JID:
					strValue = mData.getRoomJid();
					break;
				case SHARING_KEY:
					strValue = mData.getSharingKey();
					break;
				case ROOM_NAME:
					strValue = mData.getRoomName();
					break;
				default:
					ZMLog.i(TAG, "unknown key: " + key);
					break;
				}
			}
			ZMLog.i(TAG, "getValue end, key = " + key);
			return strValue;
		}
		
	};
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		ZMLog.i(TAG, "onCreate start");
        Mainboard mainboard = Mainboard.getMainboard();
        // Initializes the application first if needed, so the mainboard is ready before onBind
        // checks it.
        if (mainboard == null || !mainboard.isInitialized()) {
            if (VideoBoxApplication.getInstance() == null) {
                VideoBoxApplication.initialize(VideoBoxApplication.getNonNullInstance(), false, 0);
            }
            VideoBoxApplication.getInstance().initPTMainboard();
        }
		ZMLog.i(TAG, "onCreate end");
	}
	
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		ZMLog.i(TAG, "onBind start");
        Mainboard mb = Mainboard.getMainboard();
        if (mb == null || !mb.isInitialized()) {
			ZMLog.e(TAG, "onBind mainboard not work");
			return null;
		}
		// The check is made against a fixed package name, not the binding caller; the caller
		// itself is checked on each getValue.
		if (!mb.isVaildZRC("us.zoom.zrc")) {
			ZMLog.e(TAG, "onBind checkSignature failed");
			return null;
		}
		ZRCDataBinder ret = new ZRCDataBinder();
		// Data is read once per bind; a null result is allowed and makes the binder load the data
		// on its first getValue.
		Data data = ZmZRCMgr.getInstance().getDataFromDB();
		ret.setData(data);
		return ret;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		ZMLog.i(TAG, "onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		ZMLog.i(TAG, "onDestroy");
		super.onDestroy();
	}

}

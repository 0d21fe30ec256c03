package us.zoom.sdk;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.belrozo.cmmlib.AppContext;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppAPI4SDKSinkUI;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.VerifyCertEvent;
import com.belrozo.videobox.sdk.PromptProxyServerTaskManager;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.util.ThirdPartUtil;

import java.lang.ref.SoftReference;
import java.util.Locale;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.LanguageUtil;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.androidlib.util.StringUtil;
import us.zoom.internal.RTCConference;
import us.zoom.thirdparty.box.BoxMgr;
import us.zoom.thirdparty.dropbox.ZMDropbox;
import us.zoom.thirdparty.googledrive.GoogleDriveMgr;
import us.zoom.thirdparty.onedrive.OneDriveManager;
import us.zoom.videomeetings.R;

/**
 * Use this class to initialize SDK environment and trigger Zoom authentication process.
 * <p/>
 * <strong>IMPORTANT: </strong>you have to initialize SDK environment by using {@link #initialize(Context, String, String, ZoomSDKInitializeListener)} first!
 * Or, you are not able to access any other API or information of Zoom SDK!
 * There will be a callback to the application when the initialization of the SDK is done.
 * <p/>
 * After that, login and logout operations are available through this class.
 * <p/>
 */
public final class ZoomSDK {
    private static final String TAG = ZoomSDK.class.getSimpleName();

    private static final String KEY_LAST_VERIFIED_APP_KEY = ".last_verified_app_key";
    private static final String KEY_LAST_VERIFIED_JWT_TOKEN = ".last_verified_jwt_token";
    private static final String KEY_LAST_VERIFIED_APP_SECRET = ".last_verified_app_secret";
    private static final String KEY_IS_APP_VERIFIED = ".is_app_verified";

    /**
     * A fixed redirect URL passed to BoxMgr with every Box key pair.
     */
    private static final String ZOOM_BOX_APP_REDIRECT_URL = "http://localhost";

    private static ZoomSDK instance = null;

    private MeetingService mMeetingService;

    private SmsService smsService;

    private AccountService mAuthenticationService;

    private PreMeetingService mPreMeetingService;

    private InMeetingService mInMeetingService;

    private MeetingSettingsHelper mMeetingSettingsHelper;

    private ListenerList mAuthenticationListener = new ListenerList();

    private ListenerList mNetworkConnectionListener = new ListenerList();

    private Context mContext;

    private BroadcastReceiver mNetworkStateReceiver;

    private String mAppKey, mAppSecret, mJwtToken;

    private boolean mbVerifying = false;

    private boolean mbLogining = false;

    private boolean mbAutoRetryVerifyApp = false;

    private Handler mHandler = new Handler();

    private SoftReference<ZoomSDKInitializeListener> mInitializeListener;

    /**
     * Held without a scheme. The initialize overloads without a domain argument pass the current
     * value, so after a switchDomain they reuse the switched host.
     */
    private String mDomain = "zoom.us";



    /**
     * The constructor runs once per process through getInstance. That makes these PTUI
     * registrations happen once and stay for the life of the process.
     */
    private ZoomSDK() {
        PTUI.getInstance().addPTUIListener(mPTUIListener);
        PTUI.getInstance().addINotifyZAKListener(mNotifyZAKListener);
        PTUI.getInstance().setNetworkConnectionListener(mPTNetworkConnectionListener);
    }

    /**
     * synchronized so that concurrent first calls cannot build two instances and register the PTUI
     * listeners twice.
     */
    public static synchronized ZoomSDK getInstance() {
        if(instance == null) {
            instance = new ZoomSDK();
        }
        return instance;
    }

    /**
     * To check whether the app is authorized to use raw data capabilities
     *
     * @return <ul>
     * <li>true means authorized </li>
     * <li>false means unauthorized</li>
     * </ul>
     */
    public boolean hasRawDataLicense() {
        // Returns false instead of throwing when the core app object is absent.
        if (null == PTApp.getInstance()) {
            return false;
        }
        return PTApp.getInstance().hasRawDataLicense();
    }

    /**
     * To add the listener for receiving authentication and login event notifications.
     *
     * @param listener The listener which will receive the event callback.
     */
    public void addAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        mAuthenticationListener.add(listener);
    }

    /**
     *To remove the listener.
     *
     * @param listener The listener will not receive the event callback when you remove it.
     */
    public void removeAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        mAuthenticationListener.remove(listener);
    }

    /**
     *To add the listener for receiving network connection event notifications.
     *
     * @param listener The listener which will receive the event callback.
     */
    public void addNetworkConnectionListener(NetworkConnectionListener listener) {
        mNetworkConnectionListener.add(listener);
    }

    /**
     *To remove the listener.
     *
     * @param listener The listener will not receive the event callback when you remove it.
     */
    public void removeNetworkConnectionListener(NetworkConnectionListener listener) {
        mNetworkConnectionListener.remove(listener);
    }

    /**
     * To initialize the SDK environment.
     *
     * @param context     Application context.
     * @param appKey      The key for SDK user to be verified.
     * @param appSecret   The secret key for SDK user to be verified.
     * @param listener    The callback listener to receive initialization result.
     */
    @Deprecated
    public void initialize(Context context, String appKey, String appSecret, ZoomSDKInitializeListener listener) {

        initialize(context, appKey, appSecret, mDomain, false, listener, false);

    }

    /**
     * To initialize the SDK environment.
     *
     * @param context     Application context.
     * @param appKey      The key for SDK user to be verified.
     * @param appSecret   The secret key for SDK user to be verified.
     * @param listener    The callback listener to receive initialization result.
     * @param autoRetryVerifyApp Whether the SDK should retry a failed verification.
     */
    @Deprecated
    public void initialize(Context context, String appKey, String appSecret, boolean autoRetryVerifyApp, ZoomSDKInitializeListener listener) {
        initialize(context, appKey, appSecret, mDomain, autoRetryVerifyApp, listener, false);
    }

    /**
     * To initialize the SDK environment.
     *
     * @param context     Application context.
     * @param appKey      The key for SDK user to be verified.
     * @param appSecret   The secret key for SDK user to be verified.
     * @param listener    The callback listener to receive initialization result.
     * @param domain      The domain of the Zoom environment site where the user's account belongs to.
     *                    If you specify a wrong domain, the SDK will not work properly.
     */
    @Deprecated
    public void initialize(Context context, String appKey, String appSecret, String domain, ZoomSDKInitializeListener listener) {
        initialize(context, appKey, appSecret, domain, false, listener, false);

    }

    /**
     * To initialize the SDK environment.
     *
     * @param context     Application context.
     * @param appKey      The key for SDK user to be verified.
     * @param appSecret   The secret key for SDK user to be verified.
     * @param listener    The callback listener to receive initialization result.
     * @param domain      The domain of the Zoom environment site where the user's account belongs to.
     *                    If you specify a wrong domain, the SDK will not work properly.
     * @param enableLog   If true, the SDK will enable logging. This log can be used to help debugging.
     *                    If false, the SDK will not enable logging.
     */
    @Deprecated
    public void initialize(Context context, String appKey, String appSecret, String domain, ZoomSDKInitializeListener listener, boolean enableLog) {
        initialize(context, appKey, appSecret, domain, false, listener, enableLog);

    }

    /**
     * To initialize the SDK environment.
     *
     * @param context     Application context.
     * @param appKey      The key for SDK user to be verified.
     * @param appSecret   The secret key for SDK user to be verified.
     * @param listener    The callback listener to receive initialization result.
     * @param domain      The domain of the Zoom environment site where the user's account belongs to.
     *                    If you specify a wrong domain, the SDK will not work properly.
     * @param enableLog   If true, the SDK will enable logging. This log can be used to help debugging.
     *                    If false, the SDK will not enable logging.
     * @param logSize     The log file size limit|MB].
     */
    @Deprecated
    public void initialize(Context context, String appKey, String appSecret, String domain, ZoomSDKInitializeListener listener, boolean enableLog, int logSize) {
        initialize(context, appKey, appSecret, domain, false, listener, enableLog, logSize);

    }

    /**
     * To initialize the SDK environment.
     *
     * @param context     Application context.
     * @param appKey      The key for SDK user to be verified.
     * @param appSecret   The secret key for SDK user to be verified.
     * @param domain      The domain of the Zoom environment site where the user's account belongs to.
     *                    If you specify a wrong domain, the SDK will not work properly.
     * @param autoRetryVerifyApp Whether the SDK should retry a failed verification.
     * @param listener    The callback listener to receive initialization result.
     */
    @Deprecated
    public void initialize(Context context, String appKey, String appSecret, String domain, boolean autoRetryVerifyApp, ZoomSDKInitializeListener listener) {

        initialize(context, appKey, appSecret, domain, autoRetryVerifyApp, listener, false);
    }

    /**
     * To initialize the SDK environment.
     *
     * @param context     Application context.
     * @param appKey      The key for SDK user to be verified.
     * @param appSecret   The secret key for SDK user to be verified.
     * @param domain      The domain of the Zoom environment site where the user's account belongs to.
     *                    If you specify a wrong domain, the SDK will not work properly.
     * @param autoRetryVerifyApp Whether the SDK should retry a failed verification.
     * @param listener    The callback listener to receive initialization result.
     * @param enableLog   If true, the SDK will enable logging. This log can be used to help debugging.
     *                    If false, the SDK will not enable logging.
     */
    @Deprecated
    public void initialize(Context context, String appKey, String appSecret, String domain,
                           boolean autoRetryVerifyApp, ZoomSDKInitializeListener listener, boolean enableLog) {
        // Omitted logSize defaults to 5. The overloads without enableLog pass false, and those
        // without autoRetryVerifyApp also pass false.
        initialize(context, appKey, appSecret, domain, autoRetryVerifyApp, listener, enableLog, 5);
    }

    /**
     * To initialize the SDK environment.
     *
     * @param context     Application context.
     * @param appKey      The key for SDK user to be verified.
     * @param appSecret   The secret key for SDK user to be verified.
     * @param domain      The domain of the Zoom environment site where the user's account belongs to.
     *                    If you specify a wrong domain, the SDK will not work properly.
     * @param autoRetryVerifyApp Whether the SDK should retry a failed verification.
     * @param listener    The callback listener to receive initialization result.
     * @param enableLog   If true, the SDK will enable logging. This log can be used to help debugging.
     *                    If false, the SDK will not enable logging.
     * @param logSize     The log file size limit|MB].
     */
    @Deprecated
    public void initialize(Context context, String appKey, String appSecret, String domain,
                           boolean autoRetryVerifyApp, ZoomSDKInitializeListener listener, boolean enableLog, int logSize) {
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
        if (appKey == null) {
            throw new NullPointerException("appKey cannot be null");
        }
        if (appSecret == null) {
            throw new NullPointerException("appSecret cannot be null");
        }

        if (listener == null) {
            throw new NullPointerException("listener cannot be null");
        }

        // The legacy arguments are copied into a params object so that every overload ends in the
        // single params-based initialize.
        ZoomSDKInitParams params = new ZoomSDKInitParams();
        params.appKey = appKey;
        params.appSecret = appSecret;
        params.domain = domain;
        params.autoRetryVerifyApp = autoRetryVerifyApp;
        params.enableLog = enableLog;
        params.logSize = logSize;

        initialize(context, listener, params);
    }

    public void initialize(Context context, ZoomSDKInitializeListener listener, ZoomSDKInitParams params) {
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
        if (null == params) {
            throw new NullPointerException("ZoomSDKInitParams cannot be null");
        }
        // A non-empty jwtToken makes appKey and appSecret optional. Without one, both must be
        // non-null. An empty string still passes here and is handled in verifyApp.
        if (TextUtils.isEmpty(params.jwtToken)) {
            if (params.appKey == null) {
                throw new NullPointerException("appKey cannot be null");
            }
            if (params.appSecret == null) {
                throw new NullPointerException("appSecret cannot be null");
            }
        }
        if (listener == null) {
            throw new NullPointerException("listener cannot be null");
        }

        // The device check, the application-context capture and the core setup run only while the
        // core has no successful auth. Later calls go straight to the sink setup and the cache
        // check. On an unsupported device the listener gets 99 and nothing is thrown.
        if (!isInitialized()) {
            if (!isDeviceSupported(context)) {
                listener.onZoomSDKInitializeResult(99, 0);
                return;
            }

            mContext = context.getApplicationContext();
            if (mContext == null) {
                throw new NullPointerException("call getApplicationContext() from the input context returns null");
            }

            VideoBoxApplication.setZoomSDKApplicationContext(mContext);

            // Only the Heap mode changes anything. Any other value leaves the RTCConference
            // default in place, and nothing here turns the flag back off.
            if(params.audioRawDataMemoryMode == ZoomSDKRawDataMemoryMode.ZoomSDKRawDataMemoryModeHeap){
                RTCConference.getInstance().setAudioRawDataMemoryModeHeap(true);
            }
            if(params.videoRawDataMemoryMode == ZoomSDKRawDataMemoryMode.ZoomSDKRawDataMemoryModeHeap){
                RTCConference.getInstance().setVideoRawDataMemoryModeHeap(true);
            }
            if(params.shareRawDataMemoryMode == ZoomSDKRawDataMemoryMode.ZoomSDKRawDataMemoryModeHeap){
                RTCConference.getInstance().setShareRawDataMemoryModeHeap(true);
            }

            AppContext.initialize(mContext);

            com.belrozo.videobox.VideoBoxApplication.initializeForSDK(mContext, params.enableLog,params.logSize);
            if (null != params.appLocal) {
                // Passes the enum ordinal, so reordering the constants of that enum changes the
                // value the core receives.
                Mainboard.getMainboard().setAppLocal(params.appLocal.ordinal());
            }
        }

        // Runs on every initialize call, including repeated ones that exit early below.
        PTApp.getInstance().setPTAppAPI4SDKSink(PTAppAPI4SDKSinkUI.getInstance());
        PTAppAPI4SDKSinkUI.getInstance().addListener(mIPTAppAPI4SDKSinkUIListener);

        // These reads use the package-name keys, so they need mContext, which was captured on the
        // first successful pass above.
        boolean verified = PreferenceUtil.readBooleanValue(getPreferenceKeyIsAppVerified(), false);
        String lastJwtToken = PreferenceUtil.readStringValue(getPreferenceKeyLastVerifiedJwtToken(), null);
        String lastKey = PreferenceUtil.readStringValue(getPreferenceKeyLastVerifiedAppKey(), null);
        String lastSecret = PreferenceUtil.readStringValue(getPreferenceKeyLastVerifiedAppSecret(), null);
        // && binds tighter than ||, so this reads as verified && ((same key && same secret) ||
        // same JWT). A matching JWT is enough even when the key pair differs. A matching key pair
        // is enough even when the JWT differs. The listener is then told 0 at once and no new
        // sdk_Auth is started.
        if (isInitialized() && verified && (StringUtil.isSameString(params.appKey, lastKey)
                && StringUtil.isSameString(params.appSecret, lastSecret) || StringUtil.isSameString(params.jwtToken, lastJwtToken))) {
            Log.w(TAG, "initialized twice!!!");
            listener.onZoomSDKInitializeResult(0, 0);
            return;
        }

        // Only a SoftReference is kept, so the SDK does not keep the listener alive. If the caller
        // holds no strong reference, it may be collected, and every later result callback is then
        // skipped without notice. A repeated call replaces this reference, so a pending auth
        // reports to the newest listener.
        mInitializeListener = new SoftReference<ZoomSDKInitializeListener>(listener);
        setDomain(params.domain);
        verifyApp(params.appKey, params.appSecret, params.jwtToken, params.autoRetryVerifyApp);
    }

    /**
     * To switch to another Zoom domain.
     *
     * @param newDomain The domain of the Zoom environment site to be connected.
     *                  If you specify a wrong domain, the SDK might not work properly.
     * @param force     Passed on to the core when switching the domain.
     * @return true if the domain was switched, otherwise false.
     */
    public boolean switchDomain(String newDomain, boolean force) {
        if (TextUtils.isEmpty(newDomain)) {
            return false;
        }

        if (!isInitialized()) {
            return false;
        }

        if (!newDomain.startsWith("http://") && !newDomain.startsWith("https://")) {
            newDomain = "https://" + newDomain;
        }

        String oldDomain = PTApp.getInstance().getWebDomain();

        if (newDomain.equals(oldDomain)) {
            return false;
        }

        boolean result = PTApp.getInstance().switchDomain(newDomain, force);
        if (result) {
            String[] s = newDomain.split("://");
            mDomain = s[1];
            Log.i(TAG, "switchDomain, set Zoom domain as " + mDomain);
        }

        return result;
    }

    /**
     * To get the Zoom SDK version
     *
     * @param context The Android application context.
     * @return version string, for example, "1.0.8".
     */
    public String getVersion(Context context) {
        if (context == null) {
            throw new NullPointerException("argument context is null");
        }

        return context.getString(R.string.zm_version_name);
    }

    /**
     * To check whether the device is supported by the SDK or not.
     *
     * @param context The Android application context.
     * @return ture if the device is supported, otherwise false.
     */
    public boolean isDeviceSupported(Context context) {
        if (context == null) {
            throw new NullPointerException("argument context is null");
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the lower
        // 16. 0x20000 is 2.0, so 0x30001 (3.1) passes and 0x10001 (1.1) is rejected.
        boolean glversionSupported = configurationInfo.reqGlEsVersion >= 0x20000;
        if (!glversionSupported) {
            Log.w(TAG, "isDeviceSupported, GLES version is too low: " + String.format(Locale.US, "0x%05x", configurationInfo.reqGlEsVersion));
            return false;
        }

        // The match is exact for "armeabi" and a prefix for "armeabi-v6". "armeabi-v7a" therefore
        // passes, while "armeabi" and "armeabi-v6l" are rejected.
        if (Build.CPU_ABI.equals("armeabi") || Build.CPU_ABI.startsWith("armeabi-v6")) {
            Log.w(TAG, "isDeviceSupported, CPU ABI is not supported: " + Build.CPU_ABI);
            return false;
        }

        return true;
    }

    private void verifyApp(String appKey, String appSecret, String jwtToken, final boolean autoRetryVerifyApp) {
        if((TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) && TextUtils.isEmpty(jwtToken)) {
            Log.e(TAG, "illegal app key and secret or jwtToken. Key: " + appKey + ", jwtToken: " + jwtToken);
            if (null != mInitializeListener && mInitializeListener.get() != null) {
                mInitializeListener.get().onZoomSDKInitializeResult(2, 0);
            }
        }

        if (mbVerifying) {
            return;
        }

        PTUI.getInstance().addSDKAuthListener(mSDKAuthListener);
        mbAutoRetryVerifyApp = autoRetryVerifyApp;
        mbVerifying = true;
        // A false return from the core is reported to the initialize listener as 1. A true return
        // means the result arrives later through mSDKAuthListener.
        boolean ret = PTApp.getInstance().sdk_Auth(appKey, appSecret, jwtToken);
        if(!ret) {
            if (null != mInitializeListener && mInitializeListener.get() != null) {
                mInitializeListener.get().onZoomSDKInitializeResult(1, 0);
            }
        }
    }

    /**
     * To check whether the SDK is initialized or not.
     *
     * @return true if the SDK is initialized, otherwise false.
     */
    public boolean isInitialized() {
        // True only when the core's last sdk auth result is 0, so returning from initialize does
        // not by itself make this true.
        return PTApp.getInstance().getSdkAuthResult() == 0;
    }

    /**
     * Use this method to trigger a login operation using Zoom credentials.
     * <p/>
     * If a previous login operation is in progress, this method will return 101.
     * <p/>
     *
     * @param userName  email address user associated to his Zoom account.
     * @param password  user's password credential.
     * @return <ul>
     * <li>0: trigger the work of login successfully, please wait for the login callback of Zoom SDK</li>
     * <li>1: not initialized, should initialize SDK first!</li>
     * <li>6: email or password is empty.</li>
     * <li>101: it already in login progress!</li>
     * </ul>
     * @see #isInitialized()
     * @see #addAuthenticationListener(ZoomSDKAuthenticationListener)
     */
    public int loginWithZoom(String userName, String password) {
        if (!isInitialized()) {
            return 1;
        }

        // The empty check runs before the in-progress check, so bad input returns 6 even while a
        // login is running.
        if (userName == null || userName.length() == 0 || password == null || password.length() == 0) {
            Log.e(TAG, "illegal email or password. email: " + userName);
            return 6;
        }

        if (mbLogining) {
            return 101;
        }

        // Set before calling the core. onSDKLoginReturn clears it when the login event arrives.
        mbLogining = true;

        int ret = PTApp.getInstance().loginZoom(userName, getPasswordByteArrayWithClearance(password), true/* isRememberMe */);
        if (ret != 0) {
            mbLogining = false;
        }
        return ret;
    }

    private byte[] getPasswordByteArrayWithClearance(String password) {
        // The password is copied into a char array of exactly its length and handed to the UTF-8
        // converter. The byte array it returns goes to loginZoom.
        char[] sourceChars = new char[password.length()];
        password.getChars(0, password.length(), sourceChars, 0);
        return StringUtil.charArray2UTF8ByteArrayWithClearance(sourceChars);
    }

    /**
     * Use this method to trigger a login operation using an SSO token.
     * <p/>
     * If a previous login operation is in progress, this method will return 101.
     * <p/>
     *
     * @param ssoToken  sso Token
     * @return <ul>
     * <li>0: trigger the work of login successfully, please wait for the login callback of Zoom SDK</li>
     * <li>1: not initialized, should initialize SDK first!</li>
     * <li>6: ssoToken is empty.</li>
     * <li>101: it already in login progress!</li>
     * </ul>
     * @see #isInitialized()
     * @see #addAuthenticationListener(ZoomSDKAuthenticationListener)
     */
    public int loginWithSSOToken(String ssoToken) {
        if (!isInitialized()) {
            return 1;
        }

        if (ssoToken == null || ssoToken.length() == 0) {
            Log.e(TAG, "illegal sso Token. ssoToken: " + ssoToken);
            return 6;
        }

        if (mbLogining) {
            return 101;
        }

        mbLogining = true;

        int ret = PTApp.getInstance().loginWithSSOToken(ssoToken);
        if (ret != 0) {
            mbLogining = false;
        }
        return ret;
    }

    /**
     * To trigger a logout operation from Zoom.
     *
     * @return true if call API successful, false otherwise.
     * @see #isInitialized()
     * @see #addAuthenticationListener(ZoomSDKAuthenticationListener)
     */
    public boolean logoutZoom() {
        if (!isInitialized()) {
            return false;
        }

        // Returns true as soon as logout has been requested. The outcome arrives through
        // onPTAppEvent type 1.
        PTApp.getInstance().logout(0);
        return true;
    }

    /**
     * To check whether the user already login Zoom successfully.
     *
     * @return true if user already login Zoom successfully, otherwise false.
     * @see #isInitialized()
     * @see #addAuthenticationListener(ZoomSDKAuthenticationListener)
     */
    public boolean isLoggedIn() {
        if (!isInitialized()) {
            return false;
        }

        return PTApp.getInstance().isWebSignedOn();
    }

    /**
     * To trigger auto login to Zoom using the locally stored token of the last login.
     *
     * @return <ul>
     * <li>0: trigger the work of login successfully, please wait for the login callback of Zoom SDK</li>
     * <li>1: not initialized, should initialize SDK first!</li>
     * <li>101: it already in login progress, or there is no stored login to reuse</li>
     * <li>otherwise the error returned by the login call</li>
     * </ul>
     * @see #isInitialized()
     * @see #addAuthenticationListener(ZoomSDKAuthenticationListener)
     */
    public int tryAutoLoginZoom() {
        if (!isInitialized()) {
            return 1;
        }

        if (mbLogining) {
            return 101;
        }

        mbLogining = true;
        int result = 101;

        // 100: login with Zoom token, 101: login with SSO token
        if (PTApp.getInstance().getPTLoginType() == 100) {
            result = PTApp.getInstance().loginZoomWithLocalToken();
        } else if (PTApp.getInstance().getPTLoginType() == 101) {
            result = PTApp.getInstance().loginSSOWithLocalToken();
        }

        // Any non-zero result means no login callback will come, so the flag is dropped here.
        // Otherwise every later login call would keep returning 101.
        if (result != 0) {
            mbLogining = false;
        }

        return result;
    }

    /**
     * To set the domain of the Zoom environment site to be used.
     *
     * @param domain The host of the Zoom web site, for example "zoom.us". If it has no "http://" or "https://"
     *               prefix, "https://" is used.
     */
    public void setDomain(String domain) {
        // Null or empty input changes nothing, and the previous domain stays in effect.
        if (domain != null && domain.length() > 0) {
            mDomain = domain;
            String siteUrl = "https://" + domain;
            if(domain.startsWith("http://") || domain.startsWith("https://")) {
                siteUrl = domain;
                String [] s = domain.split("://");
                mDomain = s[1];
            }
            AppContext appContext = new AppContext("config");
            String confKey = "conf.webserver";
            // Both config keys get the same full URL, with the scheme, before the core is pointed
            // at it.
            appContext.setKeyValue(confKey, siteUrl, AppContext.APP_NAME_CHAT);
            appContext.setKeyValue("conf.webserver.before.cn", siteUrl, AppContext.APP_NAME_CHAT);
            PTApp.getInstance().configZoomDomain(siteUrl);
            Log.i(TAG, "setDomain, set Zoom domain as " + mDomain);
        }
    }

    /**
     * Gets the domain of the Zoom environment site to be used.
     *
     * @return domain. e.g. zoom.us
     * @see #setDomain(String)
     */
    public String getDomain() {
        return mDomain;
    }

    /**
     * To set the locale of the UI that the SDK displays
     *
     * @param context     The application context.
     * @param locale      The locale to use.
     */
    public void setSdkLocale(Context context, Locale locale) {
        if (locale == null) {
            LanguageUtil.setAppLocale(context, null);
        } else {
            LanguageUtil.setAppLocale(context, locale);
        }
    }

    /**
     * get the locale of the UI that the SDK displays
     *
     * @param context     The application context.
     * @return The locale of the UI that the SDK displays.
     * @see #setSdkLocale(Context, Locale)
     */
    public Locale getSdkLocale(Context context) {
        return LanguageUtil.getAppLocale(context);
    }

	/**
	 * set Whether to take effect immediately in a meeting if proxy server is required
	 *
	 * @param show true means yes
     */
	public void setShowProxyServerDialogImmediatelyIfNeeded(boolean show) {
		PromptProxyServerTaskManager.getInstance().setRunImmediatelyEnabled(show);
	}

    /**
     * To set the appkey pair of DropBox Application.
     *
     * @param context The application context.
     * @param appKey appKey of the DropBox Application.
     * @param appSecret secret of the DropBox Application.
     * @return always true.
     *
     */
    @Deprecated
    public boolean setDropBoxAppKeyPair(Context context, String appKey, String appSecret) {
        ZMDropbox.setAppKeyPair(context, appKey, appSecret);
        return true;

    }

    /**
     * To set the client id for the microsoft one drive application.
     *
     * @param context The application context.
     * @param clientId Client id for one drive application.
     * @return always true.
     *
     */
    @Deprecated
    public boolean setOneDriveClientId(Context context, String clientId) {
        OneDriveManager.setClientID(clientId);
        ThirdPartUtil.isThirdPartEnable = true;
        return true;

    }

    /**
     * To set the appkey pair of Box Application.
     *
     * @param context The application context.
     * @param appKey appKey of the Box Application.
     * @param appSecret secret of the Box Application.
     * @return always true.
     *
     */
    @Deprecated
    public boolean setBoxAppKeyPair(Context context, String appKey, String appSecret) {
        BoxMgr.setAppKeyPair(appKey, appSecret, ZOOM_BOX_APP_REDIRECT_URL);
        ThirdPartUtil.isThirdPartEnable = true;
        return true;
        
    }

    /**
     * To set the client ID and redirect url for google drive
     *
     * @param context The application context.
     * @param clientID Client ID of the google drive
     * @param redirectURL redirect url of the google drive
     * @return always true.
     *
     */
    @Deprecated
    public boolean setGoogleDriveInfo(Context context, String clientID, String redirectURL) {
        GoogleDriveMgr.setAppInfo(clientID, redirectURL);
        ThirdPartUtil.isThirdPartEnable = true;
        return true;
        
    }
    /**
     * To get the Meeting Service object if the SDK is initialized.
     *
     * @return The {@link MeetingService} object. If no meeting service, it will return null.
     * @see #isInitialized()
     * @see MeetingService
     */
    public MeetingService getMeetingService() {
        if (!isInitialized()) {
          return null;
        }

        // Built lazily once and reused for the life of the singleton. It receives this ZoomSDK.
        if (mMeetingService == null) {
            mMeetingService = new MeetingServiceImpl(this);
        }

        return mMeetingService;
    }

    /**
     * get the smsService object if ZOOMSDK is initialized.
     * @return return smsService object, or null if the SDK is not initialized.
     */
    public SmsService getSmsService() {
        if(!isInitialized()) {
            return null;
        }

        if(smsService == null) {
            smsService = new SmsServiceImpl();
        }

        return smsService;
    }


    public AccountService getAccountService() {
        // Both login-gated getters check before returning the cached instance. After logout they
        // return null even though a service object was already built.
        if((!isInitialized()) || !(PTApp.getInstance().isWebSignedOn())) {
            Log.e(TAG, "ZoomSdk not initialized or User not login!");
            return null;
        }

        if(mAuthenticationService == null) {
            mAuthenticationService = new AccoutServiceImpl();
        }

        return mAuthenticationService;
    }

    /**
     * To get the Meeting Service object before starting meeting if the SDK is initialized.
     *
     * @return The {@link PreMeetingService} object before starting meeting. If no meeting service, it will return null.
     * @see #isInitialized()
     * @see PreMeetingService
     */
    public PreMeetingService getPreMeetingService() {
        if(!isInitialized() || !(PTApp.getInstance().isWebSignedOn())) {
            Log.e(TAG, "ZoomSdk not initialized or User not login!");
            return null;
        }

        if(mPreMeetingService == null) {
            mPreMeetingService = new PreMeetingServiceImpl(this);
        }

        return mPreMeetingService;
    }

    /**
     * To get meeting related service which works after starting meeting if the SDK is initialized.
     *
     * @return The {@link InMeetingService} object to access the services after starting meeting. If no in meeting service, it will return null.
     * @see #isInitialized()
     * @see InMeetingService
     */
    public InMeetingService getInMeetingService() {
        if (!isInitialized()) {
          return null;
        }
        
        if(mInMeetingService == null) {
            mInMeetingService = new InMeetingServiceImpl();
        }
        return mInMeetingService;
    }
    
    /**
     * To get meeting related setting helper which called before and after starting meeting if the SDK is initialized.
     *
     * @return The {@link MeetingSettingsHelper} object to access the settings. If no meeting settings, it will return null.
     * @see #isInitialized()
     * @see MeetingSettingsHelper
     */
    public MeetingSettingsHelper getMeetingSettingsHelper() {
        if (!isInitialized()) {
          return null;
        }
        
        if(mMeetingSettingsHelper == null) {
            mMeetingSettingsHelper = new MeetingSettingsHelperImpl();
        }
        return mMeetingSettingsHelper;
    }

    ///////////////////////////////////////////
    //
    // private methods
    //
    private void onSDKAuth(int result) {
        // Cleared before any listener runs, so a listener may call initialize again from inside
        // the callback.
        mbVerifying = false;
        if (result == 0) {
            // On success the key, secret and JWT held in the fields are cached together with the
            // verified flag. This is the cache the "initialized twice" check reads.
            PreferenceUtil.saveBooleanValue(getPreferenceKeyIsAppVerified(), true);
            PreferenceUtil.saveStringValue(getPreferenceKeyLastVerifiedJwtToken(), mJwtToken);
            PreferenceUtil.saveStringValue(getPreferenceKeyLastVerifiedAppKey(), mAppKey);
            PreferenceUtil.saveStringValue(getPreferenceKeyLastVerifiedAppSecret(), mAppSecret);
            if (null != mInitializeListener && mInitializeListener.get() != null) {
                mInitializeListener.get().onZoomSDKInitializeResult(0, 0);
            }

            stopListenNetworkState();
        } else {
        	// The 3023–3025 cases wipe the cached verification so the next initialize cannot take
        	// the early "initialized twice" exit. The listener gets 2 plus the raw code. Every
        	// other failure code reports 3 plus the raw code, keeps the cache and leaves the
        	// network receiver registered.
        	switch(result) {
        	// wrong app key/secret or JWT token
        	case 3023:
        	case 3024:
			case 3025:
			{
				PreferenceUtil.saveBooleanValue(getPreferenceKeyIsAppVerified(), false);
				PreferenceUtil.saveStringValue(getPreferenceKeyLastVerifiedJwtToken(), null);
				PreferenceUtil.saveStringValue(getPreferenceKeyLastVerifiedAppKey(), null);
				PreferenceUtil.saveStringValue(getPreferenceKeyLastVerifiedAppSecret(), null);
				if (null != mInitializeListener && mInitializeListener.get() != null) {
					mInitializeListener.get().onZoomSDKInitializeResult(2, result);
				}
			}

			// This line is inside the 3023–3025 branch only, so the default branch does not reach
			// it.
			stopListenNetworkState();


			break;
			default:
			{
				if (null != mInitializeListener && mInitializeListener.get() != null) {
					mInitializeListener.get().onZoomSDKInitializeResult(3, result);
				}
			}
            	break;
        	}

        }
    }


    private void onSDKLoginReturn(final long result) {
        // Cleared before listeners run, so a listener may start another login from its callback.
        mbLogining = false;

        IListener[] listeners = mAuthenticationListener.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ZoomSDKAuthenticationListener l = (ZoomSDKAuthenticationListener)listener;
                l.onZoomSDKLoginResult(result);
            }
        }
    }

    private void onSDKLogoutReturn(long result) {

        IListener[] listeners = mAuthenticationListener.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ZoomSDKAuthenticationListener l = (ZoomSDKAuthenticationListener)listener;
                l.onZoomSDKLogoutResult(result);
            }
        }
    }

    private void onZoomIdentityExpired(long result) {

        IListener[] listeners = mAuthenticationListener.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ZoomSDKAuthenticationListener l = (ZoomSDKAuthenticationListener)listener;
                l.onZoomIdentityExpired();
            }
        }
    }

    private void onZoomAuthIdentityExpired() {
        IListener[] listeners = mAuthenticationListener.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ZoomSDKAuthenticationListener l = (ZoomSDKAuthenticationListener)listener;
                l.onZoomAuthIdentityExpired();
            }
        }

        // Authentication listeners are told first. The initialize listener is told only if its
        // soft reference still holds it.
        if (null != mInitializeListener && mInitializeListener.get() != null) {
            mInitializeListener.get().onZoomAuthIdentityExpired();
        }
    }

    private void onProxySettingNotification(String proxyHost, int port) {
        IListener[] listeners = mNetworkConnectionListener.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                NetworkConnectionListener l = (NetworkConnectionListener)listener;
                // Each listener gets its own handler instance, so one listener's handler is never
                // shared with another.
                ProxySettingHandlerImpl handler = new ProxySettingHandlerImpl();
                handler.setProxyHost(proxyHost);
                handler.setProxyPort(port);
                l.onProxySettingNotification(handler);
            }
        }
    }

    private void onSSLCertVerifyNotification(VerifyCertEvent event) {
        // Events without a cert item never reach the listeners.
        if (event == null || event.cert_item_ == null)
            return;
        IListener[] listeners = mNetworkConnectionListener.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                NetworkConnectionListener l = (NetworkConnectionListener)listener;
                SSLCertVerificationHandlerImpl handler = new SSLCertVerificationHandlerImpl(event);
                l.onSSLCertVerifyNotification(handler);
            }
        }
    }

	public String getPreferenceKeyLastVerifiedAppSecret() {
		// Keys are prefixed with the package name. For package "com.example.app" this gives
		// "com.example.app.last_verified_app_secret". mContext must already be set by initialize.
		return mContext.getPackageName() + KEY_LAST_VERIFIED_APP_SECRET;
	}

	public String getPreferenceKeyLastVerifiedAppKey() {
		return mContext.getPackageName() + KEY_LAST_VERIFIED_APP_KEY;
	}


	public String getPreferenceKeyLastVerifiedJwtToken() {
		return mContext.getPackageName() + KEY_LAST_VERIFIED_JWT_TOKEN;
	}

	public String getPreferenceKeyIsAppVerified() {
		return mContext.getPackageName() + KEY_IS_APP_VERIFIED;
	}

    private void stopListenNetworkState() {
        // Unregisters at most once. The field is nulled so that a later call does nothing.
        if (mNetworkStateReceiver != null) {
            mContext.unregisterReceiver(mNetworkStateReceiver);
            mNetworkStateReceiver = null;
        }
    }

    private PTUI.ISDKAuthListener mSDKAuthListener = new PTUI.ISDKAuthListener() {
        @Override
        public void onSDKAuth(int result) {
            ZoomSDK.this.onSDKAuth(result);
        }
    };

    private PTUI.IPTUIListener mPTUIListener = new PTUI.IPTUIListener() {

        @Override
        public void onDataNetworkStatusChanged(boolean connected) {

        }

        @Override
        public void onPTAppEvent(int eventType, long lParam) {
            // Only event types 0 and 1 are forwarded. Every other type is ignored.
            switch(eventType) {
                // login returned
                case 0:
                    ZoomSDK.this.onSDKLoginReturn(lParam);
                    break;
                // logout returned
                case 1:
                    ZoomSDK.this.onSDKLogoutReturn(lParam);
                    break;
            }
        }

        @Override
        public void onPTAppCustomEvent(int eventType, long lParam) {

        }
    };

    private PTUI.INotifyZAKListener mNotifyZAKListener = new PTUI.INotifyZAKListener() {
        @Override
        public void notifyZAKRefreshFailed(int errocode) {
            switch(errocode) {
            // session token refresh failed
            case 1001:
            case 1134:
                // For these two codes the user is logged out first if still signed in. Then the
                // identity listeners are told. Other codes are ignored.
                if (isLoggedIn()) {
                    ZoomSDK.this.logoutZoom();
                }
                ZoomSDK.this.onZoomIdentityExpired(errocode);
                break;
            }
        }
    };

    private PTUI.INetworkConnectionListener mPTNetworkConnectionListener = new PTUI.INetworkConnectionListener() {
        @Override
        public void onProxySettingNotification(String proxyHost, int port) {
            ZoomSDK.this.onProxySettingNotification(proxyHost, port);
        }

        @Override
        public void onSSLCertVerifyNotification(VerifyCertEvent event) {
            ZoomSDK.this.onSSLCertVerifyNotification(event);
        }
    };
    
    private PTAppAPI4SDKSinkUI.IPTAppAPI4SDKSinkUIListener mIPTAppAPI4SDKSinkUIListener = new PTAppAPI4SDKSinkUI.IPTAppAPI4SDKSinkUIListener() {
        @Override
        public void Notify_VideoConfInstanceDestroyed() {
            mMeetingService.notifyVideoConfInstanceDestroyed();
        }

        @Override
        public void Notify_AuthTokenExpiredNotification() {
            ZoomSDK.this.onZoomAuthIdentityExpired();
        }
    };
}

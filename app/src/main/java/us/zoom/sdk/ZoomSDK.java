/*
 * Serves as the single entry point of the meeting SDK. A lazily created singleton sets up the
 * native app layer, verifies the app's credentials, runs user login and logout, and hands out
 * service objects that are built on first use. initialize must be called first, on the main
 * thread. It stores the application context that the preference-key getters need, then starts
 * verifyApp; the result comes back later through onSDKAuth and goes to a softly held
 * ZoomSDKInitializeListener. Anonymous PTUI listener fields turn native events into calls on the
 * registered authentication and network listener lists. Most public calls first check
 * isInitialized, which reads the native auth result.
 */
package us.zoom.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.belrozo.cmmlib.AppContext;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppAPI4SDKSinkUI;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.VerifyCertEvent;
import com.belrozo.videobox.sdk.MainThreadHandlerProvider;
import com.belrozo.videobox.sdk.SdkHolder;
import com.belrozo.videobox.sdk.SdkModuleServiceImpl;
import com.belrozo.videobox.sdk.TaskQueue;
import com.belrozo.videobox.util.PreferenceUtil;

import java.lang.ref.SoftReference;
import java.util.Locale;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.LanguageUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.internal.RTCConference;
import us.zoom.internal.helper.PrivacyDisclaimerActivity;
import us.zoom.internal.helper.SDKLifecycleManager;
import us.zoom.proguard.PtAccountService;
import us.zoom.internal.impl.CertVerificationHandlerImpl;
import us.zoom.internal.impl.MeetingServiceImpl;
import us.zoom.internal.impl.InMeetingServiceImpl;
import us.zoom.internal.impl.MeetingSettingsHelperImpl;
import us.zoom.internal.impl.PreMeetingServiceImpl;
import us.zoom.internal.impl.ProxySettingHandlerImpl;
import us.zoom.internal.impl.ZoomUIServiceImpl;
import us.zoom.internal.jni.helper.ZoomMeetingSDKMemoryStorageHelper;

/**
 * This single instance is the entrance to the Meeting SDK
 *
 */
public final class ZoomSDK {
    private static final String TAG = "ZoomSDK";
    /**
     * The KEY_ constants are suffixes; the getPreferenceKey methods at the end prepend the package
     * name, so each app keeps its own cached verification state.
     */
    private static final String KEY_LAST_VERIFIED_APP_KEY = ".last_verified_app_key";
    private static final String KEY_LAST_VERIFIED_JWT_TOKEN = ".last_verified_jwt_token";
    private static final String KEY_LAST_VERIFIED_APP_SECRET = ".last_verified_app_secret";
    private static final String KEY_IS_APP_VERIFIED = ".is_app_verified";
    private final static String ZOOM_BOX_APP_REDIRECT_URL = "http://localhost";  //NO.I18N
    private static ZoomSDK instance;
    private Context mContext;
    private String mAppKey;
    private String mAppSecret;
    private String mJwtToken;
    private MeetingService mMeetingService;
    private SmsService smsService;
    private PreMeetingService mPreMeetingService;
    private AccountService mAccountService;
    private InMeetingService mInMeetingService;
    private ZoomUIService mZoomUIService;
    private MeetingSettingsHelper mMeetingSettingsHelper;
    /**
     * Set while an sdk_Auth request is pending and cleared in onSDKAuth. It stops a second
     * verifyApp call from starting another request.
     */
    private boolean mbVerifying = false;
    /**
     * Shared by loginWithZoom, tryAutoLoginZoom and onSDKLoginReturn, so only one login attempt is
     * in flight at a time.
     */
    private boolean mbLogining = false;

    //domain
    private String mDomain = "zoom.us";
    /**
     * Held softly, so the caller's listener can still be garbage collected. Every use therefore
     * checks both the reference and get() for null.
     */
    private SoftReference<ZoomSDKInitializeListener> mInitializeListener;
    private boolean mbAutoRetryVerifyApp = false;
    private Handler mHandler = new Handler();
    private BroadcastReceiver mNetworkStateReceiver;

    /**
     * Holds ZoomSDKAuthenticationListener instances. The dispatch methods cast each entry to that
     * type, so only that type may be added.
     */
    private ListenerList mAuthenticationListener = new ListenerList();
    private ListenerList mNetworkConnectionListener = new ListenerList();

    private ZoomSDKVideoSourceHelper videoSourceHelper;
    /**
     * Added to PTUI by verifyApp, so that the native auth result reaches onSDKAuth.
     */
    private PTUI.ISDKAuthListener mSDKAuthListener = new PTUI.ISDKAuthListener() {
        @Override
        public void onSDKAuth(int authResult) {
            ZoomSDK.this.onSDKAuth(authResult);
        }
    };

    private PTUI.IPTUIListener mPTUIListener = new PTUI.IPTUIListener() {
        @Override
        public void onDataNetworkStatusChanged(boolean dataNetworkAvailable) {
        }

        // Event type 0 is the end of a login and type 1 the end of a logout. Both results are
        // narrowed to int and mapped through mappingLoginResult before listeners see them; other
        // event types are ignored.
        @Override
        public void onPTAppEvent(int eventType, long lResult) {
            int nResult = (int) lResult;
            if (eventType == 0) {
                ZoomSDK.this.onSDKLoginReturn(mappingLoginResult(nResult));
            } else if (eventType == 1) {
                ZoomSDK.this.onSDKLogoutReturn(mappingLoginResult(nResult));
            }
        }

        @Override
        public void onPTAppCustomEvent(int eventType, long wParam) {
        }
    };

    private PTUI.ILoginDisclaimerShowListener mLoginDisclaimerListener = new PTUI.ILoginDisclaimerShowListener() {
        @Override
        public void onShowLoginDisclaimerDialog(final CustomizeInfo info) {
            // The callback is posted to the main thread before the activity starts. The info
            // object is marked with type 1 first, so the disclaimer screen receives it already
            // tagged.
            MainThreadHandlerProvider.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    info.setType(1);
                    PrivacyDisclaimerActivity.start(VideoBoxApplication.getGlobalContext(), info);
                }
            });
        }
    };
    private PTUI.INotifyZAKListener mNotifyZAKListener = new PTUI.INotifyZAKListener() {
        @Override
        public void notifyZAKRefreshFailed(int ret) {
            // Only codes 1001 and 1134 count as an expired identity; any other failure code is
            // ignored. A signed-in user is logged out first, so the later logout callback arrives
            // on top of the expiry notice.
            if (ret == 1001 || ret == 1134) {
                if (isLoggedIn()) {
                    logoutZoom();
                }
                onZoomIdentityExpired(ret);
            }
        }
    };
    /**
     * PTUI keeps one network listener, set by addNetworkConnectionListener. This one fans each
     * notification out to every registered NetworkConnectionListener.
     */
    private PTUI.INetworkConnectionListener mPTNetworkConnectionListener = new PTUI.INetworkConnectionListener() {
        @Override
        public void onProxySettingNotification(String proxyName, int proxyPort) {
            ZoomSDK.this.onProxySettingNotification(proxyName, proxyPort);
        }

        @Override
        public void onSSLCertVerifyNotification(VerifyCertEvent event) {
            ZoomSDK.this.onSSLCertVerifyNotification(event);
        }
    };

    private PTAppAPI4SDKSinkUI.IPTAppAPI4SDKSinkUIListener mIPTAppAPI4SDKSinkUIListener = new PTAppAPI4SDKSinkUI.IPTAppAPI4SDKSinkUIListener() {
        @Override
        public void Notify_VideoConfInstanceDestroyed() {
            // The meeting service is only told when it already exists; the instance is never
            // created just to receive this notice.
            if (mMeetingService != null) {
                mMeetingService.notifyVideoConfInstanceDestroyed();
            }
        }

        @Override
        public void Notify_AuthTokenExpiredNotification() {
            ZoomSDK.this.onZoomAuthIdentityExpired();
        }
    };

    /**
     * Convert a PT login result code to the SDK login result code
     */
    private int mappingLoginResult(int nRet) {
        // Maps native login codes to the SDK's own codes. Zero stays 0, known codes map one to one
        // (for example 1001 gives 2 and 2104 gives 1), and any code not listed, such as 5, falls
        // to 100.
        int result = 100;

        if (nRet == 0) {
            result = 0;
        } else {
            switch (nRet) {
                case 407:
                    result = 5;
                    break;

                case 1001:
                    result = 2;
                    break;

                case 1002:
                    result = 3;
                    break;
                case 1006:
                    result = 10;
                    break;
                case 1019:
                    result = 4;
                    break;
                case 1050:
                    result = 6;
                    break;
                case 2104:
                    result = 1;
                    break;
                case 3084:
                    result = 7;
                    break;
                case 3085:
                    result = 8;
                    break;
                case 3086:
                    result = 9;
                    break;

                default:
                    result = 100;
                    break;
            }
        }

        return result;
    }

    /**
     * Runs once for the singleton's lifetime, so the PT listener and the token-refresh listener
     * are each registered only once.
     */
    private ZoomSDK() {
        PTUI.getInstance().addPTUIListener(mPTUIListener);
        PTUI.getInstance().addINotifyZAKListener(mNotifyZAKListener);
    }

    /**
     * Get a instance of ZoomSDK
     *
     * @return
     */
    public static synchronized ZoomSDK getInstance() {
        // Synchronized lazy creation, so concurrent first calls still share one instance.
        if (null == instance) {
            instance = new ZoomSDK();
        }
        return instance;
    }

    /**
     * Accepts either an app key and secret pair or a non-empty JWT token; the listener hears 2
     * only when both are missing.
     */
    private void verifyApp(String app_key, String app_secret, String jwtToken, boolean autoRetry) {
        //check out the given ak and sk are available
        if ((TextUtils.isEmpty(app_key) || TextUtils.isEmpty(app_secret)) && TextUtils.isEmpty(jwtToken)) {
            String errorDesc = "illegal app key and secret or jwtToken. Key: " + app_key + ", Secret: " + app_secret + ", jwtToken: " + jwtToken;
            if (mInitializeListener != null && mInitializeListener.get() != null) {
                mInitializeListener.get().onZoomSDKInitializeResult(2, 0);
            }
        }

        if (mbVerifying) {
            return;
        }

        // Registers for the async result before sdk_Auth is called, so a result delivered during
        // the call is not missed.
        PTUI.getInstance().addSDKAuthListener(mSDKAuthListener);
        mbAutoRetryVerifyApp = autoRetry;
        mbVerifying = true;
        // A false return from sdk_Auth means the request was not started, and the initialize
        // listener hears 1 right away instead of through onSDKAuth.
        if (!PTApp.getInstance().sdk_Auth(app_key, app_secret, jwtToken) && (mInitializeListener != null && mInitializeListener.get() != null)) {
            mInitializeListener.get().onZoomSDKInitializeResult(1, 0);
        }
    }

    private byte[] getPasswordByteArrayWithClearance(String password){
        // The password's characters are copied into a char array and handed to the UTF-8
        // conversion helper, whose byte array is passed on to loginZoom.
        char[] pwd = new char[password.length()];
        password.getChars(0, password.length(), pwd, 0);
        return ZmStringUtils.charArray2UTF8ByteArrayWithClearance(pwd);
    }

    /**
     * Receives the native auth result and clears mbVerifying so a later verifyApp call can start a
     * new request.
     */
    private void onSDKAuth(int result) {
        mbVerifying = false;
        if (result == 0) {
            // On success the verified flag, the token and the key are cached, and the secret slot
            // is written as null. initialize reads these values to recognise a repeated call with
            // the same credentials.
            PreferenceUtil.saveBooleanValue(getPreferenceKeyIsAppVerified(), true);
            PreferenceUtil.saveStringValue(getPreferenceKeyLastVerifiedJwtToken(), mJwtToken);
            PreferenceUtil.saveStringValue(getPreferenceKeyLastVerifiedAppKey(), mAppKey);
            PreferenceUtil.saveStringValue(getPreferenceKeyLastVerifiedAppSecret(), null);
            if (mInitializeListener != null && mInitializeListener.get() != null) {
                mInitializeListener.get().onZoomSDKInitializeResult(0, 0);
            }

            stopListenNetworkState();
        } else if (result == 124) {
            if (mInitializeListener != null && mInitializeListener.get() != null) {
                mInitializeListener.get().onZoomSDKInitializeResult(mappingError(result), result);
            }
        } else if (result == 3112) {
            if (mInitializeListener != null && mInitializeListener.get() != null) {
                mInitializeListener.get().onZoomSDKInitializeResult(mappingError(result), result);
            }
        } else if (result == 3023
                || result == 3024
                || result == 3025) {
            // Codes 3023 to 3025 erase every cached verification value, so the next initialize
            // runs a full verification; the listener hears 2.
            PreferenceUtil.saveBooleanValue(getPreferenceKeyIsAppVerified(), false);
            PreferenceUtil.saveStringValue(getPreferenceKeyLastVerifiedJwtToken(), null);
            PreferenceUtil.saveStringValue(getPreferenceKeyLastVerifiedAppKey(), null);
            PreferenceUtil.saveStringValue(getPreferenceKeyLastVerifiedAppSecret(), null);
            if (mInitializeListener != null && mInitializeListener.get() != null) {
                mInitializeListener.get().onZoomSDKInitializeResult(mappingError(result), result);
            }
            stopListenNetworkState();
        } else {
            if (mInitializeListener != null && mInitializeListener.get() != null) {
                // Any other nonzero code reaches the listener as 3, with the raw native code
                // alongside.
                mInitializeListener.get().onZoomSDKInitializeResult(3, result);
            }
        }
    }

    /**
     * Worked mapping: 3024 gives 2, 3112 gives 4, 124 gives 5, and any other input gives 100.
     */
    private int mappingError(int result) {
        if(result == 3023
                || result == 3024
                || result == 3025) {
            return 2;
        } else if(result == 3112) {
            return 4;
        } else if(result == 124) {
            return 5;
        } else {
            return 100;
        }
    }

    private void onSDKLogoutReturn(long result) {
        // getAll returns the listeners as an array, which is then walked by index. A null result
        // means nobody is told.
        IListener[] listeners = mAuthenticationListener.getAll();
        if (listeners == null) {
            return;
        }

        int length = listeners.length;
        for (int i = 0; i < length; i++) {
            ZoomSDKAuthenticationListener listener = (ZoomSDKAuthenticationListener) listeners[i];
            listener.onZoomSDKLogoutResult(result);
        }
    }

    /**
     * The code argument is not passed on; every authentication listener gets the same
     * onZoomIdentityExpired call.
     */
    private void onZoomIdentityExpired(long result) {
        IListener[] listeners = mAuthenticationListener.getAll();
        if (listeners == null) {
            return;
        }

        int length = listeners.length;
        for (int i = 0; i < length; i++) {
            ZoomSDKAuthenticationListener listener = (ZoomSDKAuthenticationListener) listeners[i];
            listener.onZoomIdentityExpired();
        }
    }

    /**
     * Tells the authentication listeners first, then the initialize listener if it is still
     * reachable through the soft reference.
     */
    private void onZoomAuthIdentityExpired() {
        IListener[] listeners = mAuthenticationListener.getAll();
        if (listeners == null) {
            return;
        }

        int length = listeners.length;
        for (int i = 0; i < length; i++) {
            ZoomSDKAuthenticationListener listener = (ZoomSDKAuthenticationListener) listeners[i];
            listener.onZoomAuthIdentityExpired();
        }

        if (mInitializeListener != null && mInitializeListener.get() != null) {
            mInitializeListener.get().onZoomAuthIdentityExpired();
        }
    }

    private void onProxySettingNotification(String proxyHost, int proxyPort) {
        IListener[] listenerList = mNetworkConnectionListener.getAll();
        if (listenerList != null) {
            for (IListener listenerImp : listenerList) {
                NetworkConnectionListener listener = (NetworkConnectionListener) listenerImp;
                // Each listener gets its own handler carrying the same host and port.
                ProxySettingHandlerImpl proxySettingHandler = new ProxySettingHandlerImpl();
                proxySettingHandler.setProxyHost(proxyHost);
                proxySettingHandler.setProxyPort(proxyPort);
                listener.onProxySettingNotification(proxySettingHandler);
            }
        }
    }

    private void onSSLCertVerifyNotification(VerifyCertEvent event) {
        // An event with no certificate item is dropped before any listener sees it.
        if (event == null || event.cert_item_ == null) {
            return;
        }

        IListener[] listenerList = mNetworkConnectionListener.getAll();
        if (listenerList != null) {
            for (IListener listenerImp : listenerList) {
                NetworkConnectionListener listener = (NetworkConnectionListener) listenerImp;
                // Each listener gets a separate handler object, all of them wrapping the same
                // event.
                CertVerificationHandlerImpl impl = new CertVerificationHandlerImpl(event);
                listener.onSSLCertVerifyNotification(impl);
            }
        }

    }

    private void stopListenNetworkState() {
        if (mNetworkStateReceiver != null) {
            // The field is nulled after unregistering, so a second call does nothing instead of
            // unregistering twice.
            mContext.unregisterReceiver(mNetworkStateReceiver);
            mNetworkStateReceiver = null;
        }
    }

    private String formatDomain(String domain) {
        if (domain == null || domain.length() == 0) {
            return domain;
        }
        if (domain.endsWith("/")) { //NO.I18N
            return formatDomain(domain.substring(0, domain.length() - 1));
        }
        if (!domain.startsWith("http://") && !domain.startsWith("https://")) { //NO.I18N
            domain = "https://" + domain; //NO.I18N
        }
        return domain;
    }

    public boolean hasRawDataLicense() {
        boolean isTrial = false;
        boolean[] value = new boolean[1];
        // The storage helper writes the boolean stored under int key 6005 into the one-element
        // array. If the query fails the method returns false without reading the array.
        if (!ZoomMeetingSDKMemoryStorageHelper.getInstance().queryIntKeyBooleanValue(6005, value)) {
            return false;
        }
        isTrial = value[0];
        return isTrial;
    }

    /**
     * Returns the {@link ZoomSDKVideoSourceHelper}, created on first use.
     *
     * @return
     */
    public ZoomSDKVideoSourceHelper getVideoSourceHelper() {
        // Built on first request and reused afterwards. Unlike the service getters, it does not
        // require the SDK to be initialized.
        if (null == videoSourceHelper) {
            videoSourceHelper = new ZoomSDKVideoSourceHelper();
        }
        return videoSourceHelper;
    }

    /**
     * Add {@link ZoomSDKAuthenticationListener} to observe login/logout result.
     *
     * @param listener the listener instance
     */
    public void addAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        mAuthenticationListener.add(listener);
        // The disclaimer listener is attached whenever an authentication listener is added, so
        // login disclaimer events open PrivacyDisclaimerActivity.
        PTUI.getInstance().addLoginDisclaimerShowListener(mLoginDisclaimerListener);
    }

    /**
     * Remove {@link ZoomSDKAuthenticationListener} from observer list.
     *
     * @param listener the listener instance
     */
    public void removeAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        mAuthenticationListener.remove(listener);
        PTUI.getInstance().removeLoginDisclaimerShowListener(mLoginDisclaimerListener);
    }

    /**
     * Add {@link NetworkConnectionListener} to observe network proxy setting.
     *
     * @param listener the listener instance
     */
    public void addNetworkConnectionListener(NetworkConnectionListener listener) {
        mNetworkConnectionListener.add(listener);
        // This is a set, not an add: PTUI holds one network listener, and setting the same field
        // again leaves it unchanged.
        PTUI.getInstance().setNetworkConnectionListener(mPTNetworkConnectionListener);
    }

    /**
     * Remove {@link NetworkConnectionListener} from observer list.
     *
     * @param listener the listener instance
     */
    public void removeNetworkConnectionListener(NetworkConnectionListener listener) {
        mNetworkConnectionListener.remove(listener);
        // The PTUI hook is cleared only once the last NetworkConnectionListener has been removed.
        if (mNetworkConnectionListener.size() == 0) {
            PTUI.getInstance().setNetworkConnectionListener(null);
        }
    }

    /**
     * Init Zoom SDK. This method will init SDK environment and verify app in background.
     *
     * @param context  the context; its application context (via {@link Context#getApplicationContext()}) is used
     * @param listener the {@link ZoomSDKInitializeListener} callback listener, notified of the verify result
     *                 through {@link ZoomSDKInitializeListener#onZoomSDKInitializeResult(int, int)}
     * @param params
     * @see Context
     * @see Application
     */
    public void initialize(Context context, ZoomSDKInitializeListener listener, ZoomSDKInitParams params) {
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
        if (params == null) {
            throw new NullPointerException("ZoomSDKInitParams cannot be null");
        }
        // The app key and secret are only required when no JWT token is given, which matches the
        // credential rule in verifyApp.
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
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("initialize is not called from main thread");
        }

        ZMLog.i(TAG, "initialize context is " + context.toString());
        // Lifecycle tracking is registered only when the application context really is an
        // Application; otherwise it is just logged.
        if (context.getApplicationContext() instanceof Application) {
            SDKLifecycleManager.getInstance().register((Application) context.getApplicationContext());
        } else {
            ZMLog.i(TAG, "initialize context is not application");
        }

        // The one-time environment setup runs only while the native auth result is not 0. mContext
        // is assigned only here, and the preference-key getters below depend on it.
        if (!isInitialized()) {
            if (!isDeviceSupported(context)) {
                listener.onZoomSDKInitializeResult(99, 0);
                return;
            }

            mContext = context.getApplicationContext();
            if (null == mContext) {
                throw new NullPointerException("call getApplicationContext() from the input context returns null");
            }
            //dynamically set the application context.
            VideoBoxApplication.setZoomSDKApplicationContext(mContext);
            // Each raw data stream whose memory mode is Heap sets its own flag on RTCConference.
            // Streams in any other mode leave their flag untouched.
            if (params.audioRawDataMemoryMode == ZoomSDKRawDataMemoryMode.ZoomSDKRawDataMemoryModeHeap) {
                RTCConference.getInstance().setAudioFlag(true);
            }
            if (params.videoRawDataMemoryMode == ZoomSDKRawDataMemoryMode.ZoomSDKRawDataMemoryModeHeap) {
                RTCConference.getInstance().setVideoFlag(true);
            }
            if (params.shareRawDataMemoryMode == ZoomSDKRawDataMemoryMode.ZoomSDKRawDataMemoryModeHeap) {
                RTCConference.getInstance().setShareFlag(true);
            }

            AppContext.initialize(mContext);
            // A missing appLocal is passed as ordinal 0.
            int appLocal = params.appLocal == null ? 0 : params.appLocal.ordinal();
            SdkHolder.setInstance(new SdkModuleServiceImpl());
            VideoBoxApplication.initializeForSDK(mContext, params.enableLog, params.logSize, appLocal, params.enableGenerateDump);
        }

        // The sink and its listener are wired on every call, so native notifications reach this
        // singleton even on the early-return path below.
        PTApp.getInstance().setPTAppAPI4SDKSink(PTAppAPI4SDKSinkUI.getInstance());
        PTAppAPI4SDKSinkUI.getInstance().addListener(mIPTAppAPI4SDKSinkUIListener);

        boolean lastAppVerified = PreferenceUtil.readBooleanValue(getPreferenceKeyIsAppVerified(), false);
        String lastVerifiedJwtToken = PreferenceUtil.readStringValue(getPreferenceKeyLastVerifiedJwtToken(), null);
        String lastVerifiedAppKey = PreferenceUtil.readStringValue(getPreferenceKeyLastVerifiedAppKey(), null);
        // When auth already succeeded and the cache shows a verified app with the same key or the
        // same token, the listener gets 0 at once and no verification request is sent.
        if (isInitialized() && lastAppVerified &&
                (ZmStringUtils.isSameString(params.appKey, lastVerifiedAppKey) || ZmStringUtils.isSameString(params.jwtToken, lastVerifiedJwtToken))) {
            Log.w(TAG, "initialized twice!!!");
            listener.onZoomSDKInitializeResult(0, 0);
            return;
        }
        // The listener is stored only now, after the early returns, and replaces any earlier
        // listener.
        mInitializeListener = new SoftReference<ZoomSDKInitializeListener>(listener);

        // setDomain ignores a null or empty domain, so the current domain stays in place in that
        // case.
        setDomain(params.domain);
        verifyApp(params.appKey, params.appSecret, params.jwtToken, params.autoRetryVerifyApp);
    }

    /**
     * Switch the web domain.
     * <p>
     * Must be called on the main thread after the SDK has been initialized.
     *
     * @param newDomain     the new domain; https:// is prepended when no scheme is given
     * @param isForCorpZoom passed on to the domain switch
     * @return whether the domain was switched
     */
    public boolean switchDomain(String newDomain, boolean isForCorpZoom) {
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("switchDomain is not called from main thread");
        }
        if (TextUtils.isEmpty(newDomain)) {
            return false;
        }
        Mainboard mainboard = Mainboard.getMainboard();
        if (null == mainboard || !mainboard.isInitialized()) {
            return false;
        }

        // The new domain is normalised in the same way as in setDomain before it is compared with
        // the native web domain. A match returns false without attempting a switch.
        newDomain = formatDomain(newDomain);
        String oldDomain = PTApp.getInstance().getWebDomain();

        if (newDomain.equals(oldDomain)) {
            return false;
        }

        boolean hasPageChange = PTApp.getInstance().switchDomain(newDomain, isForCorpZoom);
        if (hasPageChange) {
            // mDomain keeps only the part after the scheme, and it changes only when the native
            // switch reports a page change.
            mDomain = newDomain.split("://")[1];
            String logMsg = "switchDomain, set Zoom domain as " + mDomain;
        }

        return hasPageChange;
    }

    /**
     * 获取SDK版本号。
     * <p>
     * 参数：context ： 此Android Context，不能为null
     * <p>
     * 返回 String 当前的SDK版本号
     *
     * @param context
     * @return
     */
    public String getVersion(Context context) {
        // The context is only checked for null; the returned version string is fixed.
        if (context == null) {
            throw new NullPointerException("argument context is null");
        }
        return "5.7.6.1918";
    }

    //check whether device supports openGL and arm so
    public boolean isDeviceSupported(Context context) {
        if (context == null) {
            throw new NullPointerException("argument context is null");
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = am.getDeviceConfigurationInfo();
        // Android packs the OpenGL ES major version into the upper 16 bits of reqGlEsVersion, so
        // 0x20000 is version 2.0.
        boolean supportedGLES20 = configurationInfo.reqGlEsVersion >= 0x20000;

        if (!supportedGLES20) {
            Log.w(TAG, "isDeviceSupported, GLES version is too low: 0x" + String.format(Locale.US, "%05x", configurationInfo.reqGlEsVersion));
            return false;
        }

        // Only plain armeabi and armeabi-v6 ABIs are rejected; every other ABI passes.
        if (Build.CPU_ABI.equals("armeabi") || Build.CPU_ABI.startsWith("armeabi-v6")) {
            Log.w(TAG, "isDeviceSupported, CPU ABI is not supported: " + Build.CPU_ABI);
            return false;
        }

        return true;
    }

    /**
     * 检查SDK是否已经验证成功与否。
     *
     * @return boolean Verify Zoom SDK success or not
     */
    public boolean isInitialized() {
        // Auth state lives in the native layer, so this stays true across repeated initialize
        // calls once a verification has succeeded.
        return PTApp.getInstance().getSdkAuthResult() == 0;
    }

    /**
     * 用户通过此接口执行用户登录操作。登录结果由回调接口 {@link ZoomSDKAuthenticationListener#onZoomSDKLoginResult(long)}
     * 通知 在方法 {@link #initialize(Context, ZoomSDKInitializeListener,ZoomSDKInitParams)} 成功后，才可以调用此方法.
     *
     * @param userName your ZOOM account username (email address)
     * @param password your ZOOM account password
     * @return 错误码
     */
    public int loginWithZoom(String userName, String password) {
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("loginWithZoom is not called from main thread");
        }
        // Return codes, checked in this order: 1 when not initialized, 101 when already logged in,
        // 9 when email login is disabled, 6 for an empty name or password, 101 again while another
        // login is pending, and otherwise the result of loginZoom.
        if (!isInitialized()) {
            return 1;
        }

        if (isLoggedIn()) {
            return 101;
        }

        if (!PTApp.getInstance().isEmailLoginEnable()) {
            return 9;
        }

        if (userName == null || userName.length() == 0 || password == null || password.length() == 0) {
            String errorDesc = "illegal email or password. email: " + userName + ", password: " + password;
            return 6;
        }

        if (mbLogining) {
            return 101;
        }
        // The flag is set before the call and cleared in onSDKLoginReturn, or at once when the call
        // fails, as no login event follows then.
        mbLogining = true;
        int ret = PTApp.getInstance().loginZoom(userName, getPasswordByteArrayWithClearance(password), true);
        if (ret != 0) {
            mbLogining = false;
        }
        return ret;
    }

    /**
     * Generate SSO login URL
     *
     * If you application support SSO login via ZOOM, you can invoke this method to generate the login URL.
     *
     * @param vanityUrl your company's Vanity URL.
     * @return {@link String} SSO login url
     */
    public String generateSSOLoginURL(String vanityUrl) {
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("loginWithZoom is not called from main thread");
        }
        if (!isInitialized()) {
            return null;
        }
        if (TextUtils.isEmpty(vanityUrl)) {
            return null;
        }

        // Returns null instead of throwing when the SDK is not initialized or the URL is empty.
        return PTApp.getInstance().generateSSOLoginURL(vanityUrl);
    }

    /**
     *
     * SSO login with ZOOM redirect URL link.
     *
     * After you login through WebBrower with a ZOOM general vanity url, you will get a {@link #ZOOM_BOX_APP_REDIRECT_URL},
     * Using this method to login to ZOOM SDK.
     *
     * @param sso_url Redirect URL
     * @return {@code true} if pass the argument checking for this method. {@code false} checking failed.
     */
    public boolean handleSSOLoginURIProtocol(String sso_url) {
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("loginWithZoom is not called from main thread");
        }
        if (!isInitialized()) {
            return false;
        }
        // False when already logged in or when the URL is empty. Otherwise the result is whatever
        // the native layer returns for the redirect URL.
        if (isLoggedIn()) {
            return false;
        }

        if (TextUtils.isEmpty(sso_url)) {
            return false;
        }

        return PTApp.getInstance().handleSSOLoginURIProtocol(sso_url);
    }

    /**
     * Log out current Zoom account user. Once the logout result returned, it will invoke callback
     * {@link ZoomSDKAuthenticationListener#onZoomSDKLogoutResult(long)} method.
     */
    public boolean logoutZoom() {
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("logoutZoom is not called from main thread");
        }
        if (!isInitialized()) {
            return false;
        }

        // Only the request is sent here; the outcome reaches listeners later through onPTAppEvent
        // type 1 and onSDKLogoutReturn.
        PTApp.getInstance().logout(0);
        return true;
    }

    public boolean isLoggedIn() {
        if (!isInitialized()) {
            return false;
        }
        // Reports false before initialization even if the native layer still holds a session.
        return PTApp.getInstance().isWebSignedOn();
    }

    /**
     * 首先确保 {@link ZoomSDK#isLoggedIn()}已经验证过，返回false，则调用此接口尝试用token自动登录上次已经登录的账号
     *
     * @return 0 if the auto-login operation was started successfully.
     */
    public int tryAutoLoginZoom() {
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("tryAutoLoginZoom is not called from main thread");
        }
        if (!isInitialized()) {
            return 1;
        }

        // Shares the in-flight guard with loginWithZoom, so the two login paths cannot overlap.
        if (mbLogining) {
            return 101;
        }

        mbLogining = true;
        int ret = 101;
        // Login type 100 uses the saved token, 101 uses the saved SSO token, and any other type
        // leaves ret at 101. Any nonzero ret clears the flag again, because no login event will
        // follow.
        if (PTApp.getInstance().getPTLoginType() == 100) {
            ret = PTApp.getInstance().loginZoomWithLocalTokenForType(100);
        } else if (PTApp.getInstance().getPTLoginType() == 101) {
            ret = PTApp.getInstance().loginSSOWithLocalToken();
        }

        if (ret != 0) {
            mbLogining = false;
        }

        return ret;
    }

    /**
     * 设置后台HOST地址
     *
     * @param domain 提供的后台域名，如www.hostname.com
     */
    public void setDomain(String domain) {
        if (domain == null || domain.length() <= 0)
            return;
        String strWebServer = formatDomain(domain);
        mDomain = strWebServer.split("://")[1];

        AppContext appContext = new AppContext("config");  //NO.I18N
        appContext.setKeyValue("conf.webserver", strWebServer, AppContext.APP_NAME_CHAT); //NO.I18N
        appContext.setKeyValue("conf.webserver.before.cn", strWebServer, AppContext.APP_NAME_CHAT); //NO.I18N
        PTApp.getInstance().configZoomDomain(strWebServer);
        String logMsg = "setDomain, set Zoom domain as " + mDomain;
    }

    public String getDomain() {
        return mDomain;
    }

    public void setSdkLocale(Context context, Locale locale) {
        LanguageUtil.setAppLocale(context, locale);
    }

    public Locale getSdkLocale(Context context) {
        return LanguageUtil.getAppLocale(context);
    }

    /**
     * Set whether the proxy server dialog is shown immediately during SDK init.
     *
     * @param run
     */

    public void setShowProxyServerDialogImmediatelyIfNeeded(boolean run) {
        // Forwarded to TaskQueue's run-immediately setting.
        TaskQueue.getInstance().setRunImmediately(run);
    }

    public boolean isEmailLoginEnable() {
        if (!isInitialized()) {
            return false;
        }

        return PTApp.getInstance().isEmailLoginEnable();
    }

    public MeetingService getMeetingService() {
        // Each service getter returns null until the SDK is initialized, then creates its object
        // once and returns that same object on later calls.
        if (!isInitialized()) {
            return null;
        }
        if (null == mMeetingService) {
            mMeetingService = new MeetingServiceImpl(this);
        }
        return mMeetingService;
    }

    public SmsService getSmsService() {
        if (!isInitialized()) {
            return null;
        }
        if (null == smsService) {
            smsService = new SmsServiceImpl();
        }
        return smsService;
    }
    public AccountService getAccountService() {
        if (!isInitialized()) {
            return null;
        }
        // The account and pre-meeting services also need a signed-in user; without one they return
        // null and nothing is cached.
        if (!PTApp.getInstance().isWebSignedOn()) {
            return null;
        }
        if (null == mAccountService) {
            mAccountService = new PtAccountService();
        }
        return mAccountService;
    }

    public PreMeetingService getPreMeetingService() {
        if (!isInitialized()) {
            return null;
        }
        if (!PTApp.getInstance().isWebSignedOn()) {
            return null;
        }
        if (null == mPreMeetingService) {
            mPreMeetingService = new PreMeetingServiceImpl(this);
        }
        return mPreMeetingService;
    }

    public InMeetingService getInMeetingService() {
        if (!isInitialized()) {
            return null;
        }
        if (null == mInMeetingService) {
            mInMeetingService = new InMeetingServiceImpl();
        }
        return mInMeetingService;
    }

    public ZoomUIService getZoomUIService() {
        if (!isInitialized()) {
            return null;
        }
        if (null == mZoomUIService) {
            mZoomUIService = new ZoomUIServiceImpl();
        }
        return mZoomUIService;
    }

    public MeetingSettingsHelper getMeetingSettingsHelper() {
        if (!isInitialized()) {
            return null;
        }
        if (null == mMeetingSettingsHelper) {
            mMeetingSettingsHelper = new MeetingSettingsHelperImpl();
        }
        return mMeetingSettingsHelper;
    }

    /***
     * When ZOOM SDK login finished, it will call back this with login result.
     * Not need you call this function
     *
     * @param nResult the mapped login result
     */
    public void onSDKLoginReturn(long nResult) {
        // The flag is cleared before listeners run, so a listener can start a new login from
        // inside its callback.
        mbLogining = false;
        IListener[] listeners = mAuthenticationListener.getAll();
        if (listeners == null) {
            return;
        }

        int length = listeners.length;
        for (int i = 0; i < length; i++) {
            ZoomSDKAuthenticationListener listener = (ZoomSDKAuthenticationListener) listeners[i];
            listener.onZoomSDKLoginResult(nResult);
        }
    }

    /**
     * Each key is the package name plus its suffix, for example "com.example.app.is_app_verified".
     * mContext must already be set by initialize.
     */
    public String getPreferenceKeyLastVerifiedAppSecret() {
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
}

package com.belrozo.videobox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.ServiceHelper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmServiceUtils;

/**
 * The program's application object: the one place that knows the global context, sets up the
 * core (Mainboard, then PTApp) and tracks the meeting's service. The meeting runs in this process.
 */
public class VideoBoxApplication extends BoxSdkConfig {
    private static final String TAG = "VideoBoxApplication";

    public interface AppStatusListener {
        void onConfProcessStarted();

        void onConfProcessStopped();
    }

    /** The same events under the name the phone and PBX screens use. */
    public interface ConfProcessListener extends AppStatusListener {
    }

    @Nullable
    private static volatile VideoBoxApplication instance;
    @Nullable
    private static Context sdkApplicationContext;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AppStatusListener> confProcessListeners = new ArrayList<>();
    private boolean confUIPreloaded = false;

    private VideoBoxApplication(@NonNull Context base, boolean isSDK, int processType) {
        super(base, isSDK, processType);
    }

    @Nullable
    public static VideoBoxApplication getInstance() {
        return instance;
    }

    /** The instance; before initialize it is made for the running application as the app's process. */
    @NonNull
    public static VideoBoxApplication getNonNullInstance() {
        VideoBoxApplication app = instance;
        if (app == null) {
            app = create(currentApplication(), false, PROCESS_PT);
        }
        return app;
    }

    @Nullable
    public static Context getGlobalContext() {
        return instance;
    }

    public static void initialize(@NonNull Context context, boolean isSDK) {
        initialize(context, isSDK, PROCESS_PT);
    }

    /**
     * Creates the application object once; in the app's process it then sets up the core.
     */
    public static void initialize(@NonNull Context context, boolean isSDK, int processType) {
        VideoBoxApplication before = instance;
        VideoBoxApplication app = create(context, isSDK, processType);
        if ((app != before || !Mainboard.getMainboard().isInitialized()) && !isSDK && app.isPTApp()) {
            app.initPTMainboard();
        }
    }

    public static void initializeForSDK(@NonNull Context context, boolean enableLog, int logSize) {
        initializeForSDK(context, enableLog, logSize, 0, false);
    }

    /** The SDK inside a host app: the same core, started in SDK mode with the host's language. */
    public static void initializeForSDK(@NonNull Context context, boolean enableLog, int logSize, int appLocal,
                                        boolean enableGenerateDump) {
        ZMLog.i(TAG, "initializeForSDK, enableLog=%b, logSize=%d, dump=%b", enableLog, logSize, enableGenerateDump);
        VideoBoxApplication app = create(context, true, PROCESS_PT);
        app.initPTMainboard();
        Mainboard.getMainboard().setAppLocal(appLocal);
    }

    public static void setZoomSDKApplicationContext(@Nullable Context context) {
        sdkApplicationContext = context;
    }

    /** The host app's context given to the SDK; the program's own application when none was given. */
    @Nullable
    public static Context getZoomSDKApplicatonContext() {
        return sdkApplicationContext != null ? sdkApplicationContext : instance;
    }

    /** One per process, bound to the process's Application (a test host may start a new one). */
    @NonNull
    private static synchronized VideoBoxApplication create(@NonNull Context context, boolean isSDK, int processType) {
        Context base = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (base instanceof VideoBoxApplication) {
            base = ((VideoBoxApplication) base).getBaseContext();
        }
        if (instance == null || instance.getBaseContext() != base) {
            instance = new VideoBoxApplication(base, isSDK, processType);
        }
        return instance;
    }

    @SuppressLint("PrivateApi")
    @NonNull
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }

    /** Starts the core of the app's process: the Mainboard, then PTApp on it, and the app's service (the SDK has none). */
    public void initPTMainboard() {
        Mainboard mainboard = Mainboard.getMainboard();
        if (!mainboard.isInitialized()) {
            mainboard.initialize(this);
            if (!isSDKMode()) {
                ZmServiceUtils.startService(this, new Intent(this, PTService.class), false, isMultiProcess());
            }
        }
        PTApp.getInstance();
    }

    public void onApplicationTerminated() {
        ZMLog.i(TAG, "onApplicationTerminated");
        stopConfService();
    }

    /** Runs the meeting's service; its first command comes in the bundle. */
    public void startConfService(@Nullable Bundle args) {
        Intent intent = new Intent(this, ConfService.class);
        if (args != null) {
            intent.putExtra("args", args);
        }
        startService(intent);
        if (!isConfProcessRunning()) {
            setConfProcessRunning(true);
            for (AppStatusListener listener : new ArrayList<>(confProcessListeners)) {
                listener.onConfProcessStarted();
            }
        }
    }

    public void stopConfService() {
        stopService(new Intent(this, ConfService.class));
        notifyConfProcessStopped();
    }

    /** The meeting's service ends with the meeting, as its process would. */
    public void stopConfProcessDirect() {
        stopConfService();
    }

    public void notifyConfProcessStopped() {
        if (isConfProcessRunning()) {
            setConfProcessRunning(false);
            confUIPreloaded = false;
            for (AppStatusListener listener : new ArrayList<>(confProcessListeners)) {
                listener.onConfProcessStopped();
            }
        }
    }

    /** Coming back to front: a meeting whose call has ended no longer keeps its service. */
    public void checkConfService() {
        if (isConfProcessRunning() && !PTApp.getInstance().hasActiveCall()) {
            stopConfService();
            ServiceHelper.dealWithAction(PTService.ACTION_REMOVE_CONF_NOTIFICATION);
        }
    }

    public boolean isConfServiceAlive() {
        return isConfProcessRunning();
    }

    public boolean isConfProcessReady() {
        return isConfProcessRunning();
    }

    public void setConfUIPreloaded(boolean preloaded) {
        confUIPreloaded = preloaded;
    }

    public boolean isConfUIPreloaded() {
        return confUIPreloaded;
    }

    public void addConfProcessListener(@Nullable AppStatusListener listener) {
        if (listener != null && !confProcessListeners.contains(listener)) {
            confProcessListeners.add(listener);
        }
    }

    public void removeConfProcessListener(@Nullable AppStatusListener listener) {
        confProcessListeners.remove(listener);
    }

    /** The meeting's side runs in this process, so there is no remote service to reach. */
    @Nullable
    public IConfService getConfService() {
        return null;
    }

    /** The app's side runs in this process, so there is no remote service to reach. */
    @Nullable
    public IPTService getPTService() {
        return null;
    }

    /** Asked by the meeting's side; the app's side is this process already. */
    public void connectPTService() {
        ZMLog.i(TAG, "connectPTService: same process");
    }

    public int getSipProcessId() {
        return Process.myPid();
    }

    public void runOnMainThread(@NonNull Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void runOnMainThreadDelayed(@NonNull Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /** Asks the system to leave the phone's calls running in the background. */
    @SuppressLint("BatteryLife")
    public void requestIgnoreBatteryOptimization() {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (RuntimeException e) {
            ZMLog.e(TAG, e, "requestIgnoreBatteryOptimization");
        }
    }
}

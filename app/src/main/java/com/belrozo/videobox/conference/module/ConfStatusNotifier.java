package com.belrozo.videobox.conference.module;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.OrientationEventListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the meeting screen about the device around it: the network changing (connectivity
 * broadcasts) and the device turning or the display changing (the orientation sensor and the
 * display manager of the meeting activity given to init).
 */
public class ConfStatusNotifier {

    /** Told when the network connection changes. */
    public interface NetworkStateListener {
        void onNetworkStateChanged();
    }

    /** A screen part's network listener. */
    public interface NetworkStateCallback extends NetworkStateListener {
    }

    /** Told when the device turns to another quarter or the display changes. */
    public interface OrientationChangeListener {
        /** The sensor rotation, 0, 90, 180 or 270 degrees. */
        void onOrientationChanged(int rotation);

        void onDisplayChanged();
    }

    @NonNull
    private static final ConfStatusNotifier instance = new ConfStatusNotifier();

    @NonNull
    private final List<NetworkStateListener> networkListeners = new ArrayList<>();
    @NonNull
    private final List<OrientationChangeListener> orientationListeners = new ArrayList<>();
    @Nullable
    private Context appContext;
    @Nullable
    private Activity activity;
    @Nullable
    private OrientationEventListener orientationEventListener;
    private int lastRotation = -1;

    @NonNull
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyStatus();
        }
    };

    @NonNull
    private final DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
        }

        @Override
        public void onDisplayRemoved(int displayId) {
        }

        @Override
        public void onDisplayChanged(int displayId) {
            for (OrientationChangeListener listener : new ArrayList<>(orientationListeners)) {
                listener.onDisplayChanged();
            }
        }
    };

    @NonNull
    public static ConfStatusNotifier getInstance() {
        return instance;
    }

    private ConfStatusNotifier() {
    }

    /** Starts watching the network and the given meeting activity's orientation and display. */
    public void init(@NonNull Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
            appContext.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        if (context instanceof Activity && activity != context) {
            unregisterActivity(activity);
            activity = (Activity) context;
            orientationEventListener = new OrientationEventListener(activity) {
                @Override
                public void onOrientationChanged(int degrees) {
                    if (degrees == ORIENTATION_UNKNOWN) {
                        return;
                    }
                    int rotation = ((degrees + 45) / 90 % 4) * 90;
                    if (rotation == lastRotation) {
                        return;
                    }
                    lastRotation = rotation;
                    for (OrientationChangeListener listener : new ArrayList<>(orientationListeners)) {
                        listener.onOrientationChanged(rotation);
                    }
                }
            };
            if (orientationEventListener.canDetectOrientation()) {
                orientationEventListener.enable();
            }
            DisplayManager displayManager = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
            if (displayManager != null) {
                displayManager.registerDisplayListener(displayListener, new Handler(Looper.getMainLooper()));
            }
        }
    }

    /** Stops watching the network; the listeners stay. */
    public void reset() {
        if (appContext != null) {
            appContext.unregisterReceiver(networkReceiver);
            appContext = null;
        }
        lastRotation = -1;
    }

    /** Stops watching the orientation and display of the activity, when it is the watched one. */
    public void unregisterActivity(@Nullable Activity target) {
        if (target == null || target != activity) {
            return;
        }
        if (orientationEventListener != null) {
            orientationEventListener.disable();
            orientationEventListener = null;
        }
        DisplayManager displayManager = (DisplayManager) target.getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager != null) {
            displayManager.unregisterDisplayListener(displayListener);
        }
        activity = null;
    }

    /** The meeting is left: every listener goes and the network is no longer watched. */
    public void unregisterAll() {
        networkListeners.clear();
        orientationListeners.clear();
        reset();
    }

    /** Tells the network listeners to look at the network state again. */
    public void notifyStatus() {
        for (NetworkStateListener listener : new ArrayList<>(networkListeners)) {
            listener.onNetworkStateChanged();
        }
    }

    public void addNetworkStateListener(@NonNull NetworkStateListener listener) {
        if (!networkListeners.contains(listener)) {
            networkListeners.add(listener);
        }
    }

    public void removeNetworkStateListener(@NonNull NetworkStateListener listener) {
        networkListeners.remove(listener);
    }

    public void addOrientationChangeListener(@NonNull OrientationChangeListener listener) {
        if (!orientationListeners.contains(listener)) {
            orientationListeners.add(listener);
        }
    }

    public void removeOrientationChangeListener(@NonNull OrientationChangeListener listener) {
        orientationListeners.remove(listener);
    }
}

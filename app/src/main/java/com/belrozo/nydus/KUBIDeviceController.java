/*
 * Keeps the latest stand status and passes each change on to the registered listeners. The single
 * instance is built on the first getInstance call after the application exists, and its
 * constructor registers a local-broadcast receiver. Each status-changed broadcast then stores the
 * new status and calls every listener with the old and new values.
 */
package com.belrozo.nydus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.kubi.KubiConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting's view of the camera stand: keeps the stand manager's status from its status
 * broadcasts and hands each change to the listeners. Status 0 is disconnected, 4 connected.
 */
public class KUBIDeviceController {

    /** Listener with nothing to do until a change is overridden. */
    public static class SimpleKubiListener {
        public void onKubiManagerStatusChanged(int oldStatus, int newStatus) {
        }
    }

    @Nullable
    private static KUBIDeviceController instance;

    private final List<SimpleKubiListener> mListeners = new ArrayList<>();
    /**
     * Holds 0 until the first status broadcast arrives; only onKubiManagerStatusChanged changes
     * it.
     */
    private int mKubiStatus = 0;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (KubiConstants.managerStatusChangedAction.equals(intent.getAction())) {
                // Missing extras read as 0, so a broadcast without them reports a change from
                // status 0 to status 0.
                onKubiManagerStatusChanged(intent.getIntExtra(KubiConstants.oldStatusExtra, 0),
                        intent.getIntExtra(KubiConstants.newStatusExtra, 0));
            }
        }
    };

    /**
     * The controller of the running program; null before the application exists.
     */
    @Nullable
    public static synchronized KUBIDeviceController getInstance() {
        if (instance == null) {
            VideoBoxApplication app = VideoBoxApplication.getInstance();
            // Returns null without caching anything, so a later call made once the application
            // exists still builds the controller.
            if (app == null) {
                return null;
            }
            instance = new KUBIDeviceController(app);
        }
        return instance;
    }

    private KUBIDeviceController(@NonNull Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver,
                new IntentFilter(KubiConstants.managerStatusChangedAction));
    }

    public int getKubiStatus() {
        return mKubiStatus;
    }

    public void addKubiListener(@NonNull SimpleKubiListener listener) {
        // A listener already in the list is not added again, so it is called once per change.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeKubiListener(@NonNull SimpleKubiListener listener) {
        mListeners.remove(listener);
    }

    private void onKubiManagerStatusChanged(int oldStatus, int newStatus) {
        mKubiStatus = newStatus;
        // Iterating over a copy lets a listener add or remove listeners inside its callback
        // without a ConcurrentModificationException. The status is stored first, so getKubiStatus
        // already returns newStatus during the callbacks.
        for (SimpleKubiListener listener : new ArrayList<>(mListeners)) {
            listener.onKubiManagerStatusChanged(oldStatus, newStatus);
        }
    }
}

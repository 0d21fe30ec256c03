/*
 * One process-wide instance registers a broadcast receiver in initialize and keeps the headset and
 * SCO states in boolean fields, which onBroadcast updates and fans out to the listener list; clear
 * unregisters. The wired state starts false and is learned only from plug broadcasts. The
 * Bluetooth headset state is also read once from the adapter in initialize. startBluetoothSco,
 * stopBluetoothSco and enterA2dpMode drive the AudioManager and the A2DP flag, while the SCO audio
 * flag changes only when a broadcast reports the link state.
 */
package us.zoom.androidlib.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Tracks the wired and Bluetooth headsets and the Bluetooth SCO audio link, from the system's
 * broadcasts, and tells its listeners when they change.
 */
public class HeadsetUtil {

    private static final String TAG = "HeadsetUtil";

    /** Told of headset plug changes and of the SCO audio link going up or down. */
    public interface IHeadsetConnectionListener extends IListener {
        void onHeadsetStatusChanged(boolean wiredHeadsetOn, boolean bluetoothHeadsetOn);

        void onBluetoothScoAudioStatus(boolean audioOn);
    }

    @Nullable
    private static HeadsetUtil sInstance;

    @NonNull
    private final ListenerList mListeners = new ListenerList();
    @Nullable
    private Context mContext;
    @Nullable
    private AudioManager mAudioManager;
    /**
     * Set by initialize; when false, startBluetoothSco does nothing.
     */
    private boolean mScoSupported;
    private boolean mWiredHeadsetOn;
    private boolean mBluetoothHeadsetOn;
    private boolean mScoAudioOn;
    /**
     * True after enterA2dpMode until a startBluetoothSco call gets past its checks; nothing else
     * resets it.
     */
    private boolean mA2dpMode;

    @NonNull
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcast(intent);
        }
    };

    @NonNull
    public static synchronized HeadsetUtil getInstance() {
        if (sInstance == null) {
            sInstance = new HeadsetUtil();
        }
        return sInstance;
    }

    /** Starts listening to the headset broadcasts; scoSupported tells whether the engine can use SCO. */
    public void initialize(@Nullable Context context, boolean scoSupported) {
        if (context == null) {
            return;
        }
        // Unregistering first lets initialize be called again without registering the same
        // receiver twice.
        clear();
        // The application context outlives any screen, so the registration does not depend on the
        // caller's lifetime.
        mContext = context.getApplicationContext();
        mScoSupported = scoSupported;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        mContext.registerReceiver(mReceiver, filter);
        // Reads the adapter so that a headset connected before this call counts before any
        // connection broadcast arrives.
        mBluetoothHeadsetOn = readBluetoothHeadsetConnected();
    }

    /** Stops listening to the broadcasts. */
    public void clear() {
        if (mContext != null) {
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                ZMLog.w(TAG, "receiver was not registered");
            }
        }
        mContext = null;
    }

    public void addListener(@Nullable IHeadsetConnectionListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(@Nullable IHeadsetConnectionListener listener) {
        mListeners.remove(listener);
    }

    public void cleanListener() {
        mListeners.clear();
    }

    public boolean isWiredHeadsetOn() {
        return mWiredHeadsetOn;
    }

    public boolean isBluetoothHeadsetOn() {
        return mBluetoothHeadsetOn;
    }

    public boolean isBTAndWiredHeadsetsOn() {
        return mWiredHeadsetOn && mBluetoothHeadsetOn;
    }

    public boolean isBluetoothScoAudioOn() {
        return mScoAudioOn;
    }

    public boolean isA2dpMode() {
        return mA2dpMode;
    }

    /** Routes call audio over the Bluetooth SCO link, when the headset and the engine allow it. */
    public void startBluetoothSco() {
        if (mAudioManager == null || !mScoSupported || !mBluetoothHeadsetOn) {
            return;
        }
        // Choosing SCO ends A2DP mode at once, even though the SCO flag turns on only when the
        // system later broadcasts the connected state.
        mA2dpMode = false;
        mAudioManager.startBluetoothSco();
        mAudioManager.setBluetoothScoOn(true);
    }

    public void stopBluetoothSco() {
        if (mAudioManager == null) {
            return;
        }
        mAudioManager.setBluetoothScoOn(false);
        mAudioManager.stopBluetoothSco();
    }

    /** Leaves the SCO link so the headset plays media audio (A2DP). */
    public void enterA2dpMode() {
        stopBluetoothSco();
        mA2dpMode = true;
    }

    private boolean readBluetoothHeadsetConnected() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled()
                    && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            return false;
        }
    }

    private void onBroadcast(@NonNull Intent intent) {
        String action = intent.getAction();
        if (AudioManager.ACTION_HEADSET_PLUG.equals(action)) {
            // The extra is 1 when a headset is plugged in; a missing extra reads as 0, unplugged.
            mWiredHeadsetOn = intent.getIntExtra("state", 0) == 1;
            notifyHeadsetChanged();
        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            mBluetoothHeadsetOn = state == BluetoothProfile.STATE_CONNECTED;
            // A Bluetooth disconnect also ends any SCO link that was marked up, and listeners hear
            // of it before the headset change itself.
            if (!mBluetoothHeadsetOn && mScoAudioOn) {
                mScoAudioOn = false;
                // The cast holds because addListener accepts only IHeadsetConnectionListener.
                for (IListener l : mListeners.getAll()) {
                    ((IHeadsetConnectionListener) l).onBluetoothScoAudioStatus(false);
                }
            }
            notifyHeadsetChanged();
        } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
            int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED);
            boolean on = state == AudioManager.SCO_AUDIO_STATE_CONNECTED;
            // Only real changes are passed on, so a repeated state broadcast notifies nobody;
            // states other than connected, such as connecting, count as off.
            if (on != mScoAudioOn) {
                mScoAudioOn = on;
                for (IListener l : mListeners.getAll()) {
                    ((IHeadsetConnectionListener) l).onBluetoothScoAudioStatus(on);
                }
            }
        }
    }

    private void notifyHeadsetChanged() {
        for (IListener l : mListeners.getAll()) {
            ((IHeadsetConnectionListener) l).onHeadsetStatusChanged(mWiredHeadsetOn, mBluetoothHeadsetOn);
        }
    }
}

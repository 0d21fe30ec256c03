package com.belrozo.videobox.ptapp.delegate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.dialog.SimpleAlertDialog;
import com.belrozo.videobox.ptapp.PTUI;

import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The app side's events as the meeting's side hears them. Both sides run in this process, so the
 * meeting's listeners join the app's own PTUI; the events the broadcast receiver hands on from the
 * app's side go out through PTUI as well, and the IM events to the IM listeners.
 */
public class PTUIDelegation {

    /** The IM events the app's side hands on to the meeting's side. */
    public interface IIMListener {
        void onIMLocalStatusChanged(int status);

        void onIMReceived(@NonNull byte[] message);

        void onIMBuddyPresence(@NonNull byte[] buddy);

        void onIMBuddyPic(@NonNull byte[] buddy);

        void onIMBuddySort();
    }

    @Nullable
    private static PTUIDelegation sInstance;

    private final CopyOnWriteArrayList<IIMListener> mIMListeners = new CopyOnWriteArrayList<>();

    @NonNull
    public static synchronized PTUIDelegation getInstance() {
        if (sInstance == null) {
            sInstance = new PTUIDelegation();
        }
        return sInstance;
    }

    private PTUIDelegation() {
    }

    public void addPTUIListener(@Nullable PTUI.IPTUIListener listener) {
        PTUI.getInstance().addPTUIListener(listener);
    }

    public void removePTUIListener(@Nullable PTUI.IPTUIListener listener) {
        PTUI.getInstance().removePTUIListener(listener);
    }

    public void addPresentToRoomStatusListener(@Nullable PTUI.IPresentToRoomStatusListener listener) {
        PTUI.getInstance().addPresentToRoomStatusListener(listener);
    }

    public void removePresentToRoomStatusListener(@Nullable PTUI.IPresentToRoomStatusListener listener) {
        PTUI.getInstance().removePresentToRoomStatusListener(listener);
    }

    public void addIMListener(@Nullable IIMListener listener) {
        if (listener != null && !mIMListeners.contains(listener)) {
            mIMListeners.add(listener);
        }
    }

    public void removeIMListener(@Nullable IIMListener listener) {
        mIMListeners.remove(listener);
    }

    public void dispatchPTAppEvent(int event, long result) {
        PTUI.getInstance().onPTAppEvent(event, result);
    }

    public void dispatchPTAppCustomEvent(int event, long result) {
        PTUI.getInstance().onPTAppCustomEvent(event, result);
    }

    public void sinkPTPresentToRoomEvent(int status) {
        PTUI.getInstance().presentToRoomStatusUpdate(status);
    }

    /** A state of moving the meeting to the paired room; a failed one is told on the front screen. */
    public void sinkMoveMeetingEvent(int state) {
        ZMActivity front = ZMActivity.getFrontActivity();
        if (front != null) {
            SimpleAlertDialog.show(front.getSupportFragmentManager(), SimpleAlertDialog.TYPE_MOVE_ERROR, state);
        }
    }

    public void sinkIMLocalStatusChanged(int status) {
        for (IIMListener listener : mIMListeners) {
            listener.onIMLocalStatusChanged(status);
        }
    }

    public void sinkIMReceived(@NonNull byte[] message) {
        for (IIMListener listener : mIMListeners) {
            listener.onIMReceived(message);
        }
    }

    public void sinkIMBuddyPresence(@NonNull byte[] buddy) {
        for (IIMListener listener : mIMListeners) {
            listener.onIMBuddyPresence(buddy);
        }
    }

    public void sinkIMBuddyPic(@NonNull byte[] buddy) {
        for (IIMListener listener : mIMListeners) {
            listener.onIMBuddyPic(buddy);
        }
    }

    public void sinkIMBuddySort() {
        for (IIMListener listener : mIMListeners) {
            listener.onIMBuddySort();
        }
    }
}

/*
 * Relays screen-share events to the app's listeners through a lazily created, process-wide
 * instance. initialize stores a native peer handle, and clear releases it and sets it back to 0.
 * The singleton and its listener list are never dropped here, so registering once is enough across
 * repeated initialize and clear cycles. Each public On... method forwards its arguments unchanged
 * to every listener, casting list entries to ISDKShareUIEventListener. addListener guarantees that
 * cast by accepting only that type.
 */
package us.zoom.internal.event;

import androidx.annotation.Nullable;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;

/**
 * The share events of the SDK: my share starting and stopping, and the shares of others.
 * The core calls the protected entry points through its native handle; each hands the event to
 * every registered listener on the calling thread.
 */
public class SDKShareUIEventHandler {
    /**
     * 0 means there is no native peer; initialize and clear both decide what to do from this
     * value.
     */
    private long mNativeHandle = 0;
    private final ListenerList mListenerList = new ListenerList();
    @Nullable
    private static SDKShareUIEventHandler instance;

    private SDKShareUIEventHandler() {
    }

    /**
     * synchronized, so concurrent first calls still yield a single instance; later calls return
     * the same object.
     */
    public static synchronized SDKShareUIEventHandler getInstance() {
        if (instance == null) {
            instance = new SDKShareUIEventHandler();
        }
        return instance;
    }

    /**
     * Does nothing while a handle is held. Without the native library the handle stays 0.
     */
    public void initialize() {
        if (mNativeHandle != 0) {
            return;
        }
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable t) {
            // Catching Throwable also covers linkage errors, which are not Exceptions; dispatch to
            // listeners still works with no peer.
            mNativeHandle = 0;
        }
    }

    /**
     * Releases the native peer; the listeners stay registered.
     */
    public void clear() {
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
            // Reset so a repeated clear does not release the same handle twice, and so initialize
            // will create a new peer.
            mNativeHandle = 0;
        }
    }

    public void addListener(@Nullable ISDKShareUIEventListener l) {
        mListenerList.add(l);
    }

    public void removeListener(@Nullable ISDKShareUIEventListener l) {
        mListenerList.remove(l);
    }

    /**
     * The two events about my own share take no arguments; every event about a share source
     * carries that sharer's user id.
     */
    public interface ISDKShareUIEventListener extends IListener {
        void OnStartSendShare();

        void OnStopSendShare();

        void OnNewShareSourceViewable(long dwUserId);

        void OnShareSourceClosed(long dwUserId);

        void OnShareSourceSendStatusChanged(long dwUserId, boolean paused);

        void OnStartReceivingShareContent(long dwUserId);

        void OnShareSettingTypeChanged(int settingType);

        void OnShareSourceAnnotationSupportPropertyChanged(long userId, boolean isRemoteSupport);
    }

    /**
     * Every method is an empty default, so a subclass overrides only the events it needs.
     */
    public static abstract class SimpleSDKShareUIEventListener implements ISDKShareUIEventListener {
        @Override
        public void OnStartSendShare() {
        }

        @Override
        public void OnStopSendShare() {
        }

        @Override
        public void OnNewShareSourceViewable(long dwUserId) {
        }

        @Override
        public void OnShareSourceClosed(long dwUserId) {
        }

        @Override
        public void OnShareSourceSendStatusChanged(long dwUserId, boolean paused) {
        }

        @Override
        public void OnStartReceivingShareContent(long dwUserId) {
        }

        @Override
        public void OnShareSettingTypeChanged(int settingType) {
        }

        @Override
        public void OnShareSourceAnnotationSupportPropertyChanged(long userId, boolean isRemoteSupport) {
        }
    }

    /**
     * Listeners run in list order on the caller's thread; if one throws, the loop ends and the
     * listeners after it are not called.
     */
    public void OnStartSendShare() {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKShareUIEventListener) listener).OnStartSendShare();
        }
    }

    public void OnStopSendShare() {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKShareUIEventListener) listener).OnStopSendShare();
        }
    }

    public void OnNewShareSourceViewable(long dwUserId) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKShareUIEventListener) listener).OnNewShareSourceViewable(dwUserId);
        }
    }

    public void OnShareSourceClosed(long dwUserId) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKShareUIEventListener) listener).OnShareSourceClosed(dwUserId);
        }
    }

    /**
     * Both the user id and the paused flag are passed on exactly as received.
     */
    public void OnShareSourceSendStatusChanged(long dwUserId, boolean paused) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKShareUIEventListener) listener).OnShareSourceSendStatusChanged(dwUserId, paused);
        }
    }

    public void OnStartReceivingShareContent(long dwUserId) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKShareUIEventListener) listener).OnStartReceivingShareContent(dwUserId);
        }
    }

    public void OnShareSettingTypeChanged(int settingType) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKShareUIEventListener) listener).OnShareSettingTypeChanged(settingType);
        }
    }

    public void OnShareSourceAnnotationSupportPropertyChanged(long userId, boolean isRemoteSupport) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKShareUIEventListener) listener).OnShareSourceAnnotationSupportPropertyChanged(userId, isRemoteSupport);
        }
    }

    /**
     * The returned value becomes mNativeHandle, where 0 is read as no peer.
     */
    private native long nativeInit();

    private native void nativeUninit(long nativeHandle);
}

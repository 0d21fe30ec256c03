/*
 * Routes a fixed set of event callbacks out to every registered Java listener, through a
 * process-wide singleton that also owns one native handle. Each protected entry method wraps a
 * private dispatcher in a try/catch. The dispatcher reads the listener array and calls the
 * matching method of ISDKBOUIEventListener on each element. Three of the dispatchers first wrap a
 * non-zero native handle in a BOObject. The native handle is created by initialize() and released
 * by clear() or finalize(). Listeners are added and removed independently of that handle.
 */
package us.zoom.internal.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.bo.BOObject;
import com.belrozo.videobox.confapp.bo.BOUpdatedUser;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;

import java.util.List;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

/**
 * One instance is reached through getInstance(). Callers call initialize() to obtain the native
 * handle and add listeners to receive events.
 */
public class SDKBOUIEventHandler {
    private final static String TAG = "SDKBOUIEventHandler";

    /**
     * Zero means no native handle is held. initialized(), nativeUninit() and the zero checks all
     * rely on this value.
     */
    private long mNativeHandle = 0;
    /**
     * Receivers of every dispatched event, stored as IListener and cast back to
     * ISDKBOUIEventListener when an event is delivered. addListener() only ever adds
     * ISDKBOUIEventListener objects, so the casts in the dispatchers hold for anything added
     * through it.
     */
    @NonNull
    private ListenerList mListenerList = new ListenerList();
    /**
     * volatile makes the double-checked locking in getInstance() work: a thread that reads a
     * non-null value also sees the fully constructed object.
     */
    @Nullable
    private static volatile SDKBOUIEventHandler instance;

    /**
     * Private, so getInstance() is the only way to obtain an instance.
     */
    private SDKBOUIEventHandler() {

    }

    /**
     * The first null check avoids taking the lock once the instance exists. The second check,
     * inside the lock, stops two threads that both saw null from each creating an instance.
     */
    public static SDKBOUIEventHandler getInstance() {
        if (null == instance) {
            synchronized (SDKBOUIEventHandler.class) {
                if (null == instance) {
                    instance = new SDKBOUIEventHandler();
                }
            }
        }
        return instance;
    }

    /**
     * True exactly when nativeInit() has returned a non-zero handle that has not since been
     * released.
     */
    private boolean initialized() {
        return mNativeHandle != 0;
    }

    /**
     * Any Throwable from the native call is logged and swallowed. In that case mNativeHandle stays
     * 0, so a later initialize() tries again.
     */
    private void init() {
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable t) {
            ZMLog.e(TAG, t, "init SDKBOUIEventHandler failed");
        }
    }

    /**
     * Releases the handle only when one is held and then resets it to 0. Calling this twice, or
     * calling clear() and later letting finalize() run, therefore releases the handle once.
     */
    private void nativeUninit() {
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
            mNativeHandle = 0;
        }
    }

    /**
     * Idempotent. While a handle is held, repeated calls do nothing. After clear() the next call
     * creates a new handle.
     */
    public void initialize() {
        if (!initialized()) {
            init();
        }
    }

    /**
     * Releases the native handle but keeps the registered listeners. The singleton stays usable
     * after initialize() is called again.
     */
    public void clear() {
        nativeUninit();
    }

    /**
     * Fallback release for a handle still held when the object is collected. The zero check in
     * nativeUninit() prevents a second release after clear().
     */
    @Override
    protected void finalize() throws Throwable {
        nativeUninit();
        super.finalize();
    }

    /**
     * A null listener is ignored.
     */
    public void addListener(@Nullable ISDKBOUIEventListener l) {
        if (l == null) {
            return;
        }
        // Any entry that is the same object as l is removed first, so adding a listener that is
        // already registered leaves it registered once rather than twice.
        IListener[] listeners = mListenerList.getAll();
        for (int i = 0; i < listeners.length; ++i) {
            if (listeners[i] == l) {
                removeListener((ISDKBOUIEventListener)listeners[i]);
            }
        }
        mListenerList.add(l);
    }

    /**
     * Takes the listener out of the list. Events dispatched after this no longer reach it.
     */
    public void removeListener(ISDKBOUIEventListener l) {
        mListenerList.remove(l);
    }

    /**
     * Callback contract for every event this class dispatches. Each method here receives the
     * arguments of one protected entry method. Where a native handle is involved, the listener
     * gets a BOObject in place of the raw long.
     */
    public interface ISDKBOUIEventListener extends IListener {
        void onBOUserUpdated(@NonNull BOObject bo, @NonNull List<BOUpdatedUser> userList);

        void onMasterConfUserListUpdated(@Nullable List<String> inProgressMembers, @NonNull List<String> waitingList,
                                         @NonNull List<String> leavingMembers);

        void onMasterConfHostChanged(@NonNull String hostGUID, boolean canchange);

        void onBOControlStatusChanged(int status);

        void onBORunTimeElapsed(int dirtyCount, int inMeetingCount);

        void onBOTokenReady();

        void onBOStoppingTick(int leftSeconds);

        void onHelpRequestReceived(@NonNull String guid);

        /**
         * Not called while ConfLeaveHelper.isLeavingConf() is true, because the dispatcher drops
         * the event at that point.
         */
        void onBOStartRequestReceived(@NonNull BOObject bo, int masterConfNodeId);

        void onBOStopRequestReceived(int waitingSeconds);

        void onHelpRequestHandleResultReceived(int result);

        void OnBONewBroadcastMessageReceived(String strMasterConfNodeID, long timestamp);

        void onBOSwitchRequestReceived(@NonNull BOObject bo, int masterConfNodeID);

        void onConfigDataChanged(boolean bBoConfigChanged, boolean bConfAllowOptimizeRemoteVideo,
                                 int conf_max_tile_count, boolean bAllowAskForHelp, boolean bAllowUnAssignUsersBackToMain,
                                 int auto_close_room_timeout);

        void OnReturnToMainSession(int result);
    }

    /**
     * Gives an empty body for every interface method. A listener can extend this and override only
     * the events it cares about.
     */
    public static abstract class SimpleSDKBOUIEventListener implements ISDKBOUIEventListener {

        @Override
        public void onBOUserUpdated(@NonNull final BOObject bo, @NonNull List<BOUpdatedUser> userList) {
        }

        @Override
        public void onMasterConfUserListUpdated(@Nullable List<String> inProgressMembers,
                                                @NonNull List<String> waitingList,
                                                @NonNull List<String> leavingMembers) {
        }

        @Override
        public void onMasterConfHostChanged(@NonNull String hostGUID, boolean canchange) {
        }

        @Override
        public void onBOControlStatusChanged(int status) {
        }

        @Override
        public void onBOTokenReady() {
        }

        @Override
        public void onBOStoppingTick(int leftSeconds) {
        }


        @Override
        public void onHelpRequestReceived(@NonNull String guid) {
        }


        @Override
        public void onBOStartRequestReceived(@NonNull BOObject bo, int masterConfNodeId) {
        }

        @Override
        public void onBOStopRequestReceived(int waitingSeconds) {
        }

        @Override
        public void onHelpRequestHandleResultReceived(int result) {
        }

        @Override
        public void OnBONewBroadcastMessageReceived(String strMasterConfNodeID, long timestamp) {

        }

        @Override
        public void onBOSwitchRequestReceived(@NonNull BOObject bo, int masterConfNodeID) {

        }

        @Override
        public void onBORunTimeElapsed(int dirtyCount, int inMeetingCount) {
        }

        @Override
        public void onConfigDataChanged(boolean bBoConfigChanged, boolean bConfAllowOptimizeRemoteVideo,
                                        int conf_max_tile_count, boolean bAllowAskForHelp, boolean bAllowUnAssignUsersBackToMain,
                                        int auto_close_room_timeout) {

        }

        @Override
        public void OnReturnToMainSession(int result) {
            
        }
    }

    /**
     * Returns the handle stored in mNativeHandle. A zero result is treated by the rest of the
     * class as not initialized.
     */
    private native long nativeInit();

    private native void nativeUninit(long nativeHandle);

    /**
     * The raw handle is checked before anything else. A zero handle drops the event, so no
     * BOObject is ever built from 0.
     */
    @SuppressWarnings("unused")
    private void onBOUserUpdatedImpl(final long nativeHandle, final List<BOUpdatedUser> userList) {
        if(nativeHandle == 0) return;
        final IListener[] listeners = mListenerList.getAll();
        // Guards against a null array from getAll(). An empty array simply makes the loop below do
        // nothing.
        if (listeners == null) {
            return;
        }
        // One BOObject is built per event and the same object is passed to every listener.
        // Whatever one listener does to it is visible to the listeners after it.
        BOObject boObject = new BOObject(nativeHandle);
        for (IListener listener : listeners) {
            ((ISDKBOUIEventListener) listener).onBOUserUpdated(boObject, userList);
        }
    }

    /**
     * Same pattern as the other dispatchers without a handle: fetch the listeners, return on a
     * null array, and forward the arguments unchanged to each one in array order.
     */
    @SuppressWarnings("unused")
    private void onMasterConfUserListUpdatedImpl(List<String> inProgressMembers, List<String> waitingList, List<String> leavingMembers) {
        final IListener[] listeners = mListenerList.getAll();
        if (listeners == null) {
            return;
        }
        for (IListener listener : listeners) {
            ((ISDKBOUIEventListener) listener).onMasterConfUserListUpdated(inProgressMembers, waitingList, leavingMembers);
        }
    }

    @SuppressWarnings("unused")
    private void onMasterConfHostChangedImpl(String hostGUID, boolean canchange) {
        final IListener[] listeners = mListenerList.getAll();
        if (listeners == null) {
            return;
        }
        for (IListener listener : listeners) {
            ((ISDKBOUIEventListener) listener).onMasterConfHostChanged(hostGUID, canchange);
        }
    }

    @SuppressWarnings("unused")
    private void onBOControlStatusChangedImpl(int status) {
        final IListener[] listeners = mListenerList.getAll();
        if (listeners == null) {
            return;
        }
        for (IListener listener : listeners) {
            ((ISDKBOUIEventListener) listener).onBOControlStatusChanged(status);
        }
    }
    @SuppressWarnings("unused")
    private void onBOTokenReadyImpl() {
        final IListener[] listeners = mListenerList.getAll();
        if (listeners == null) {
            return;
        }
        for (IListener listener : listeners) {
            ((ISDKBOUIEventListener) listener).onBOTokenReady();
        }
    }
    @SuppressWarnings("unused")
    private void onBOStoppingTickImpl(int leftSeconds) {
        final IListener[] listeners = mListenerList.getAll();
        if (listeners == null) {
            return;
        }
        for (IListener listener : listeners) {
            ((ISDKBOUIEventListener) listener).onBOStoppingTick(leftSeconds);
        }
    }

    @SuppressWarnings("unused")
    private void onHelpRequestReceivedImpl(String guid) {
        final IListener[] listeners = mListenerList.getAll();
        if (listeners == null) {
            return;
        }
        for (IListener listener : listeners) {
            ((ISDKBOUIEventListener) listener).onHelpRequestReceived(guid);
        }
    }


    /**
     * Returns without notifying anyone in two cases: the conference is leaving, or the handle is
     * 0. The leave check comes first, so during a leave even a valid handle is dropped.
     */
    @SuppressWarnings("unused")
    private void onBOStartRequestReceivedImpl(final long nativeHandle, int masterConfNodeId) {
        if (ConfLeaveHelper.isLeavingConf()) return;
        if(nativeHandle == 0) return;
        final IListener[] listeners = mListenerList.getAll();
        if (listeners == null) {
            return;
        }
        BOObject boObject = new BOObject(nativeHandle);
        for (IListener listener : listeners) {
            ((ISDKBOUIEventListener) listener).onBOStartRequestReceived(boObject, masterConfNodeId);
        }
    }

    @SuppressWarnings("unused")
    private void onBOStopRequestReceivedImpl(int waitingSeconds) {
        final IListener[] listeners = mListenerList.getAll();
        if (listeners == null) {
            return;
        }
        for (IListener listener : listeners) {
            ((ISDKBOUIEventListener) listener).onBOStopRequestReceived(waitingSeconds);
        }
    }

    @SuppressWarnings("unused")
    private void onHelpRequestHandleResultReceivedImpl(int result) {
        final IListener[] listeners = mListenerList.getAll();
        if (listeners == null) {
            return;
        }
        for (IListener listener : listeners) {
            ((ISDKBOUIEventListener) listener).onHelpRequestHandleResultReceived(result);
        }
    }

    @SuppressWarnings("unused")
    private void onBONewBroadcastMessageReceivedImpl(String strMasterConfNodeID, long timestamp) {
        final IListener[] listeners = mListenerList.getAll();
        if (listeners == null) {
            return;
        }
        for (IListener listener : listeners) {
            ((ISDKBOUIEventListener) listener).OnBONewBroadcastMessageReceived(strMasterConfNodeID, timestamp);
        }
    }

    /**
     * Unlike the start-request dispatcher, this one applies only the zero-handle check. A switch
     * request is still dispatched while ConfLeaveHelper reports leaving.
     */
    @SuppressWarnings("unused")
    private void onBOSwitchRequestReceivedImpl(final long nativeHandle, int masterConfNodeID) {
        if(nativeHandle == 0) return;
        final IListener[] listeners = mListenerList.getAll();
        if (listeners == null) {
            return;
        }
        BOObject boObject = new BOObject(nativeHandle);
        for (IListener listener : listeners) {
            ((ISDKBOUIEventListener) listener).onBOSwitchRequestReceived(boObject, masterConfNodeID);
        }
    }

    @SuppressWarnings("unused")
    private void onBORunTimeElapsedImpl(int dirtyCount, int inMeetingCount) {
        final IListener[] listeners = mListenerList.getAll();
        if (listeners == null) {
            return;
        }
        for (IListener listener : listeners) {
            ((ISDKBOUIEventListener) listener).onBORunTimeElapsed(dirtyCount, inMeetingCount);
        }
    }

    /**
     * Passes all six configuration values through unchanged to onConfigDataChanged on each
     * listener.
     */
    @SuppressWarnings("unused")
    private void OnConfigDataChangedImpl(boolean bBoConfigChanged, boolean bConfAllowOptimizeRemoteVideo,
                                            int conf_max_tile_count, boolean bAllowAskForHelp, boolean bAllowUnAssignUsersBackToMain,
                                            int auto_close_room_timeout) {
        final IListener[] listeners = mListenerList.getAll();
        if (listeners == null) {
            return;
        }
        for (IListener listener : listeners) {
            ((ISDKBOUIEventListener) listener).onConfigDataChanged(bBoConfigChanged, bConfAllowOptimizeRemoteVideo,
                    conf_max_tile_count, bAllowAskForHelp, bAllowUnAssignUsersBackToMain,
                    auto_close_room_timeout);
        }
    }

    /**
     * Private dispatcher whose name differs from the protected onReturnToMainSession only by the
     * case of the first letter. It forwards result to each listener's OnReturnToMainSession.
     */
    @SuppressWarnings("unused")
    private void OnReturnToMainSession(int result) {
        final IListener[] listeners = mListenerList.getAll();
        if (listeners == null) {
            return;
        }
        for (IListener listener : listeners) {
            ((ISDKBOUIEventListener) listener).OnReturnToMainSession(result);
        }
    }

    /**
     * Entry method for one event. Every protected method below has the same shape: it calls its
     * private dispatcher, and if the dispatcher or any listener throws, the Throwable goes to the
     * process default uncaught-exception handler. Nothing is thrown back out to the caller.
     */
    protected void onBOUserUpdated(long nativeHandle, List<BOUpdatedUser> userList) {
        try {
            onBOUserUpdatedImpl(nativeHandle, userList);
        } catch (Throwable t) {
            // getDefaultUncaughtExceptionHandler is a static method, so this is the process-wide
            // default handler, not a handler set on this thread. A listener that throws also stops
            // the listeners after it in the array from receiving this event.
            Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    protected void onMasterConfUserListUpdated(List<String> inProgressMembers, List<String> waitingList, List<String> leavingMembers) {
        try {
            onMasterConfUserListUpdatedImpl(inProgressMembers, waitingList, leavingMembers);
        } catch (Throwable t) {
            Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    protected void onMasterConfHostChanged(String hostGUID, boolean canchange) {
        try {
            // The log call sits inside the try, so a failure while logging is reported the same
            // way as a listener failure.
            ZMLog.i(TAG, "[BO]onMasterConfHostChanged, hostGUID=%s", hostGUID);
            onMasterConfHostChangedImpl(hostGUID, canchange);
        } catch (Throwable t) {
            Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    protected void onBOControlStatusChanged(int status) {
        try {
            ZMLog.i(TAG, "[BO]onBOControlStatusChanged, status=%d", status);
            onBOControlStatusChangedImpl(status);
        } catch (Throwable t){
            Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    protected void onBOTokenReady() {
        try {
            onBOTokenReadyImpl();
        } catch (Throwable t){
            Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    protected void onBOStoppingTick(int leftSeconds) {
        try {
            ZMLog.i(TAG, "[BO]onBOStoppingTick, leftSeconds=%d", leftSeconds);
            onBOStoppingTickImpl(leftSeconds);
        } catch (Throwable t){
            Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    protected void onHelpRequestReceived(String guid) {
        try {
            onHelpRequestReceivedImpl(guid);
        } catch (Throwable t) {
            Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
    /**
     * Logs the node id before dispatching, so the log shows the request even when the dispatcher
     * then drops it for a leave in progress or a zero handle.
     */
    protected void onBOStartRequestReceived(long nativeHandle, int masterConfNodeId) {
        try {
            ZMLog.i(TAG,"[BO]onBOStartRequestReceived, masterConfNodeId=="+masterConfNodeId);
            onBOStartRequestReceivedImpl(nativeHandle, masterConfNodeId);
        } catch (Throwable t) {
            Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    protected void onBOStopRequestReceived(int waitingSeconds) {
        try {
            ZMLog.i(TAG, "[BO]onBOStopRequestReceived, waitSeconds=%d", waitingSeconds);
            onBOStopRequestReceivedImpl(waitingSeconds);
        } catch (Throwable t) {
            Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    protected void onHelpRequestHandleResultReceived(int result) {
        try {
            onHelpRequestHandleResultReceivedImpl(result);
        } catch (Throwable t) {
            Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    protected void OnBONewBroadcastMessageReceived(String strMasterConfNodeID, long timestamp) {
        try {
            onBONewBroadcastMessageReceivedImpl(strMasterConfNodeID, timestamp);
        } catch (Throwable t) {
            Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    /**
     * The handle is passed on raw; the zero check and the BOObject wrapping happen in the
     * dispatcher.
     */
    protected void onBOSwitchRequestReceived(long nativeHandle, int masterConfNodeID) {
        try {
            onBOSwitchRequestReceivedImpl(nativeHandle, masterConfNodeID);
        } catch (Throwable t) {
            Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    protected void onBORunTimeElapsed(int dirtyCount, int inMeetingCount) {
        try {
            onBORunTimeElapsedImpl(dirtyCount, inMeetingCount);
        } catch (Throwable t) {
            Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    /**
     * The capitalized name here matches OnConfigDataChangedImpl but not the listener method
     * onConfigDataChanged it ends up calling.
     */
    protected void OnConfigDataChanged(boolean bBoConfigChanged, boolean bConfAllowOptimizeRemoteVideo,
                                       int conf_max_tile_count, boolean bAllowAskForHelp, boolean bAllowUnAssignUsersBackToMain,
                                       int auto_close_room_timeout) {
        try {
            OnConfigDataChangedImpl(bBoConfigChanged, bConfAllowOptimizeRemoteVideo,
                    conf_max_tile_count, bAllowAskForHelp, bAllowUnAssignUsersBackToMain,
                    auto_close_room_timeout);
        } catch (Throwable t) {
            Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    /**
     * The log call is outside the try, unlike the other logging entry methods, so a Throwable from
     * it is not sent to the uncaught-exception handler.
     */
    protected void onReturnToMainSession(int result) {
        ZMLog.i(TAG, "OnReturnToMainSession");
        try {
            // Resolves to the private dispatcher OnReturnToMainSession above, not to this method,
            // because the names differ in case.
            OnReturnToMainSession(result);
        } catch (Throwable t) {
            Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}

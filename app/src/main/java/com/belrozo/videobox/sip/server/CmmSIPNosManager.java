/*
 * Holds the single instance that Java screens use to reach the native core for push-announced
 * calls, plus the list of screens to notify. Most public methods hand their arguments straight to
 * a matching native method and return its result unchanged. Only clearCalls and OnNosCallCancelled
 * reach the listeners, and both loop over a copy of the list. Screens must call addListener before
 * they can get either callback.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls announced by push (NOS) before the phone line has them. Each method asks the core through
 * its native ...Impl method.
 */
public class CmmSIPNosManager {

    /**
     * The instance is created eagerly when the class loads, and the private constructor below
     * stops any other instance from being made.
     */
    @NonNull
    private static final CmmSIPNosManager instance = new CmmSIPNosManager();

    private CmmSIPNosManager() {
    }

    @NonNull
    public static CmmSIPNosManager getInstance() {
        return instance;
    }

    /**
     * A screen that shows a call announced by push (NOS) before the phone line has it.
     */
    public interface NosSIPCallListener {
        void acceptCall(NosSIPCallItem callItem);

        void closeFragment();

        void onCallCancelled(String sid);
    }

    /**
     * Holds no null and no duplicate entries, in the order they were registered; both notification
     * loops follow this order.
     */
    @NonNull
    private final List<NosSIPCallListener> listeners = new ArrayList<>();

    public void addListener(@Nullable NosSIPCallListener listener) {
        // contains compares with equals, so registering the same listener twice keeps one entry
        // and it gets each callback only once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(@Nullable NosSIPCallListener listener) {
        // ArrayList.remove returns false and leaves the list unchanged when given null or a
        // listener that was never added.
        listeners.remove(listener);
    }

    /**
     * Once the pushed calls are cleared, the screens that show one of them close.
     */
    public void clearCalls() {
        // The native clear runs first, so the core has already dropped the calls when the screens
        // get closeFragment.
        clearCallsImpl();
        // Loops over a copy so a listener can call removeListener inside closeFragment without the
        // ArrayList iterator throwing ConcurrentModificationException. A listener added during the
        // loop is not closed this time.
        for (NosSIPCallListener listener : new ArrayList<>(listeners)) {
            listener.closeFragment();
        }
    }

    private native void clearCallsImpl();

    /**
     * Called by the core when the caller of a pushed call hangs up before it is answered.
     */
    protected void OnNosCallCancelled(String sid) {
        // Every registered listener gets the sid, whichever call it shows, so matching the sid to
        // its own call is left to the listener. The copy serves the same purpose as in clearCalls.
        for (NosSIPCallListener listener : new ArrayList<>(listeners)) {
            listener.onCallCancelled(sid);
        }
    }

    public void acceptNosSIPCall(NosSIPCallItem callItem, int callType) {
        acceptNosSIPCallImpl(callItem, callType);
    }

    public void clearSipDialPadFragment() {
        clearSipDialPadFragmentImpl();
    }

    public void destroy() {
        destroyImpl();
    }

    public void dismissNosSIPCall(NosSIPCallItem callItem) {
        dismissNosSIPCallImpl(callItem);
    }

    /**
     * May return null, so callers must check the result before using it; the same holds for the
     * two getters below.
     */
    @Nullable
    public NosSIPCallItem getCurrentCallItem() {
        return getCurrentCallItemImpl();
    }

    @Nullable
    public NosSIPCallItem getCurrentNosCall() {
        return getCurrentNosCallImpl();
    }

    @Nullable
    public NosSIPCallItem getRingingNosCall() {
        return getRingingNosCallImpl();
    }

    public boolean hasActiveCall() {
        return hasActiveCallImpl();
    }

    public boolean hasActiveNosCall() {
        return hasActiveNosCallImpl();
    }

    public void init() {
        initImpl();
    }

    public boolean isActive() {
        return isActiveImpl();
    }

    public boolean isNosSIPCallRinging() {
        return isNosSIPCallRingingImpl();
    }

    public boolean isNosSIPCallValid(NosSIPCallItem callItem) {
        return isNosSIPCallValidImpl(callItem);
    }

    public void onSipServiceStarted() {
        onSipServiceStartedImpl();
    }

    public void release() {
        releaseImpl();
    }

    public void reportCallAction(String sid, int index) {
        reportCallActionImpl(sid, index);
    }

    public void reset() {
        resetImpl();
    }

    public void start() {
        startImpl();
    }

    public void trackEvent(int index, String sid, String traceId, String value) {
        trackEventImpl(index, sid, traceId, value);
    }

    public void trackEventWithElapse(int index, String sid, String traceId, String msg, long elapse) {
        trackEventWithElapseImpl(index, sid, traceId, msg, elapse);
    }

    public void unregisterSIPLineInfoProvider(boolean enable) {
        unregisterSIPLineInfoProviderImpl(enable);
    }

    /**
     * These methods have no Java body. The JVM binds each one to a loaded native library, and
     * calling one that is not bound throws UnsatisfiedLinkError.
     */
    private native void acceptNosSIPCallImpl(NosSIPCallItem callItem, int callType);
    private native void clearSipDialPadFragmentImpl();
    private native void destroyImpl();
    private native void dismissNosSIPCallImpl(NosSIPCallItem callItem);
    private native NosSIPCallItem getCurrentCallItemImpl();
    private native NosSIPCallItem getCurrentNosCallImpl();
    private native NosSIPCallItem getRingingNosCallImpl();
    private native boolean hasActiveCallImpl();
    private native boolean hasActiveNosCallImpl();
    private native void initImpl();
    private native boolean isActiveImpl();
    private native boolean isNosSIPCallRingingImpl();
    private native boolean isNosSIPCallValidImpl(NosSIPCallItem callItem);
    private native void onSipServiceStartedImpl();
    private native void releaseImpl();
    private native void reportCallActionImpl(String sid, int index);
    private native void resetImpl();
    private native void startImpl();
    private native void trackEventImpl(int index, String sid, String traceId, String value);
    private native void trackEventWithElapseImpl(int index, String sid, String traceId, String msg, long elapse);
    private native void unregisterSIPLineInfoProviderImpl(boolean enable);
}

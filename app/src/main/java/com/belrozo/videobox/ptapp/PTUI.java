/*
 * Acts as the process-wide hub between the native core and Java UI code. The core calls the public
 * event methods on the single lazily created instance, and each method fans the event out to the
 * listeners registered for that kind of event. Listeners sit in per-kind copy-on-write lists,
 * filled by add methods that skip null and already present entries; network notices go to one
 * replaceable listener instead. Dispatch runs on the caller's thread and reaches listeners in
 * registration order. Three methods go the other way, forwarding flag changes to native code.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.belrozo.videobox.confapp.CustomizeInfo;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Java side of the native PTUI object.
 */
public class PTUI {

    /**
     * One list per listener kind. Iteration works on a snapshot, so a listener that adds or
     * removes listeners while an event is being delivered causes no
     * ConcurrentModificationException, and the change only affects later events.
     */
    private final CopyOnWriteArrayList<IConfFailListener> mConfFailListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IConfInvitationListener> mConfInvitationListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IGDPRListener> mGDPRListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IInAppSubscriptionListener> mInAppSubscriptionListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IInviteByCallOutListener> mInviteByCallOutListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<ILoginDisclaimerShowListener> mLoginDisclaimerShowListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IMeetingMgrListener> mMeetingMgrListeners = new CopyOnWriteArrayList<>();
    /**
     * A single slot rather than a list: each call to setNetworkConnectionListener replaces the
     * earlier listener instead of adding to it.
     */
    @Nullable
    private INetworkConnectionListener mNetworkConnectionListener;
    private final CopyOnWriteArrayList<INotifyZAKListener> mINotifyZAKListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IPTMeetingListener> mPTMeetingListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IPTUIListener> mPTUIListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IParingCodeListener> mParingCodeListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IPresentToRoomStatusListener> mPresentToRoomStatusListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IRoomCallListener> mRoomCallListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<ISDKAuthListener> mSDKAuthListeners = new CopyOnWriteArrayList<>();

    /**
     * Created on the first getInstance call and kept for the life of the class.
     */
    @Nullable
    private static PTUI sInstance;

    /**
     * Synchronized so two threads racing on the first call cannot build two instances and split
     * their listeners between them.
     */
    @NonNull
    public static synchronized PTUI getInstance() {
        if (sInstance == null) {
            sInstance = new PTUI();
        }
        return sInstance;
    }

    /**
     * Private so getInstance is the only way to obtain an instance.
     */
    private PTUI() {
    }

    /**
     * Every add method has this shape: null is ignored and a listener already present by equals is
     * not added again, so it hears each event once.
     */
    public void addConfFailListener(@Nullable IConfFailListener listener) {
        if (listener != null && !mConfFailListeners.contains(listener)) {
            mConfFailListeners.add(listener);
        }
    }

    public void addConfInvitationListener(@Nullable IConfInvitationListener listener) {
        if (listener != null && !mConfInvitationListeners.contains(listener)) {
            mConfInvitationListeners.add(listener);
        }
    }

    public void addGDPRListener(@Nullable IGDPRListener listener) {
        if (listener != null && !mGDPRListeners.contains(listener)) {
            mGDPRListeners.add(listener);
        }
    }

    public void addINotifyZAKListener(@Nullable INotifyZAKListener listener) {
        if (listener != null && !mINotifyZAKListeners.contains(listener)) {
            mINotifyZAKListeners.add(listener);
        }
    }

    public void addInAppSubscriptionListener(@Nullable IInAppSubscriptionListener listener) {
        if (listener != null && !mInAppSubscriptionListeners.contains(listener)) {
            mInAppSubscriptionListeners.add(listener);
        }
    }

    public void addInviteByCallOutListener(@Nullable IInviteByCallOutListener listener) {
        if (listener != null && !mInviteByCallOutListeners.contains(listener)) {
            mInviteByCallOutListeners.add(listener);
        }
    }

    public void addLoginDisclaimerShowListener(@Nullable ILoginDisclaimerShowListener listener) {
        if (listener != null && !mLoginDisclaimerShowListeners.contains(listener)) {
            mLoginDisclaimerShowListeners.add(listener);
        }
    }

    public void addMeetingMgrListener(@Nullable IMeetingMgrListener listener) {
        if (listener != null && !mMeetingMgrListeners.contains(listener)) {
            mMeetingMgrListeners.add(listener);
        }
    }

    public void addPTMeetingListener(@Nullable IPTMeetingListener listener) {
        if (listener != null && !mPTMeetingListeners.contains(listener)) {
            mPTMeetingListeners.add(listener);
        }
    }

    public void addPTUIListener(@Nullable IPTUIListener listener) {
        if (listener != null && !mPTUIListeners.contains(listener)) {
            mPTUIListeners.add(listener);
        }
    }

    public void addParingCodeListener(@Nullable IParingCodeListener listener) {
        if (listener != null && !mParingCodeListeners.contains(listener)) {
            mParingCodeListeners.add(listener);
        }
    }

    public void addPresentToRoomStatusListener(@Nullable IPresentToRoomStatusListener listener) {
        if (listener != null && !mPresentToRoomStatusListeners.contains(listener)) {
            mPresentToRoomStatusListeners.add(listener);
        }
    }

    /**
     * Removing null or a listener that was never added leaves the list unchanged, as with every
     * remove method here.
     */
    public void removePresentToRoomStatusListener(@Nullable IPresentToRoomStatusListener listener) {
        mPresentToRoomStatusListeners.remove(listener);
    }

    public void addRoomCallListener(@Nullable IRoomCallListener listener) {
        if (listener != null && !mRoomCallListeners.contains(listener)) {
            mRoomCallListeners.add(listener);
        }
    }

    public void addSDKAuthListener(@Nullable ISDKAuthListener listener) {
        if (listener != null && !mSDKAuthListeners.contains(listener)) {
            mSDKAuthListeners.add(listener);
        }
    }

    public void removeConfInvitationListener(@Nullable IConfInvitationListener listener) {
        mConfInvitationListeners.remove(listener);
    }

    public void removeGDPRListener(@Nullable IGDPRListener listener) {
        mGDPRListeners.remove(listener);
    }

    public void removeInAppSubscriptionListener(@Nullable IInAppSubscriptionListener listener) {
        mInAppSubscriptionListeners.remove(listener);
    }

    public void removeLoginDisclaimerShowListener(@Nullable ILoginDisclaimerShowListener listener) {
        mLoginDisclaimerShowListeners.remove(listener);
    }

    public void removeMeetingMgrListener(@Nullable IMeetingMgrListener listener) {
        mMeetingMgrListeners.remove(listener);
    }

    public void removePTMeetingListener(@Nullable IPTMeetingListener listener) {
        mPTMeetingListeners.remove(listener);
    }

    public void removePTUIListener(@Nullable IPTUIListener listener) {
        mPTUIListeners.remove(listener);
    }

    /**
     * Passing null clears the slot; proxy and certificate notices then reach no one.
     */
    public void setNetworkConnectionListener(@Nullable INetworkConnectionListener listener) {
        mNetworkConnectionListener = listener;
    }

    /** Raised by the core. */
    public void NotifyUIToLogOut() {
        // As in every dispatch loop here, there is no try/catch, so an exception from one listener
        // stops delivery to those after it and propagates back to the caller.
        for (IGDPRListener listener : mGDPRListeners) {
            listener.NotifyUIToLogOut();
        }
    }

    /** Raised by the core. */
    public void OnShowPrivacyDialog(String title, String msg) {
        for (IGDPRListener listener : mGDPRListeners) {
            listener.OnShowPrivacyDialog(title, msg);
        }
    }

    /** Raised by the core. */
    public void notifyZAKRefreshFailed(int ret) {
        for (INotifyZAKListener listener : mINotifyZAKListeners) {
            listener.notifyZAKRefreshFailed(ret);
        }
    }

    /** Raised by the core. */
    public void onCallAccepted(PTAppProtos.InvitationItem invitationItem) {
        // Accepted, declined and new invitations all go to the same list; a listener tells them
        // apart by which method is called.
        for (IConfInvitationListener listener : mConfInvitationListeners) {
            listener.onCallAccepted(invitationItem);
        }
    }

    /** Raised by the core. */
    public void onCallDeclined(PTAppProtos.InvitationItem invitationItem) {
        for (IConfInvitationListener listener : mConfInvitationListeners) {
            listener.onCallDeclined(invitationItem);
        }
    }

    /** Raised by the core: a call-out's status goes to the call-out listeners (the conference-failure ones hear only failures). */
    public void onCallOutStatusChanged(int status) {
        for (IInviteByCallOutListener listener : mInviteByCallOutListeners) {
            listener.onCallOutStatusChanged(status);
        }
    }

    /** Raised by the core. */
    public void onConfFail(int code, int internalCode) {
        // Only objects registered through addConfFailListener receive this event.
        for (IConfFailListener listener : mConfFailListeners) {
            listener.onConfFail(code, internalCode);
        }
    }

    /** Raised by the core. */
    public void onConfInvitation(PTAppProtos.InvitationItem invitationItem) {
        for (IConfInvitationListener listener : mConfInvitationListeners) {
            listener.onConfInvitation(invitationItem);
        }
    }

    /** Raised by the core. */
    public void onDataNetworkStatusChanged(boolean connected) {
        // Subscription listeners hear the change before PTUI listeners; an object registered in
        // both lists is called twice.
        for (IInAppSubscriptionListener listener : mInAppSubscriptionListeners) {
            listener.onDataNetworkStatusChanged(connected);
        }
        for (IPTUIListener listener : mPTUIListeners) {
            listener.onDataNetworkStatusChanged(connected);
        }
    }

    /** Raised by the core. */
    public void onDeleteMeetingResult(int result) {
        for (IMeetingMgrListener listener : mMeetingMgrListeners) {
            listener.onDeleteMeetingResult(result);
        }
    }

    /** Raised by the core. */
    public void onInAppBillingPushNotification(PTAppProtos.InAppBillingPush appBillingPush) {
        // Same two-list order as onDataNetworkStatusChanged: subscription listeners first, then
        // PTUI listeners.
        for (IInAppSubscriptionListener listener : mInAppSubscriptionListeners) {
            listener.onInAppBillingPushNotification(appBillingPush);
        }
        for (IPTUIListener listener : mPTUIListeners) {
            listener.onInAppBillingPushNotification(appBillingPush);
        }
    }

    /** Raised by the core. */
    public void onInAppSubscriptionUpdate(PTAppProtos.InAppBilling appBilling) {
        for (IInAppSubscriptionListener listener : mInAppSubscriptionListeners) {
            listener.onInAppSubscriptionUpdate(appBilling);
        }
        for (IPTUIListener listener : mPTUIListeners) {
            listener.onInAppSubscriptionUpdate(appBilling);
        }
    }

    /** Raised by the core. */
    public void onListCalendarEventsResult(int result) {
        for (IMeetingMgrListener listener : mMeetingMgrListeners) {
            listener.onListCalendarEventsResult(result);
        }
    }

    /** Raised by the core. */
    public void onListMeetingResult(int result) {
        for (IMeetingMgrListener listener : mMeetingMgrListeners) {
            listener.onListMeetingResult(result);
        }
    }

    /** Raised by the core. */
    public void onMeetingListLoadDone(ZMPTIMeetingMgr.SourceMeetingList sourceMeetingList) {
        for (IPTMeetingListener listener : mPTMeetingListeners) {
            listener.onMeetingListLoadDone(sourceMeetingList);
        }
    }

    /** Raised by the core. */
    public void onPMIEvent(int result, int errorCode, MeetingInfoProtos.MeetingInfoProto info) {
        for (IMeetingMgrListener listener : mMeetingMgrListeners) {
            listener.onPMIEvent(result, errorCode, info);
        }
    }

    /** Raised by the core. */
    public void onPTAppCustomEvent(int eventType, long result) {
        // Custom events and plain events reach separate listener methods, each with the
        // subscription-then-PTUI order.
        for (IInAppSubscriptionListener listener : mInAppSubscriptionListeners) {
            listener.onPTAppCustomEvent(eventType, result);
        }
        for (IPTUIListener listener : mPTUIListeners) {
            listener.onPTAppCustomEvent(eventType, result);
        }
    }

    /** Raised by the core. */
    public void onPTAppEvent(int eventType, long result) {
        for (IInAppSubscriptionListener listener : mInAppSubscriptionListeners) {
            listener.onPTAppEvent(eventType, result);
        }
        for (IPTUIListener listener : mPTUIListeners) {
            listener.onPTAppEvent(eventType, result);
        }
    }

    /** Raised by the core: the sign-in waits for a second factor, offered in data (a MultiFactorAuth). */
    public void onMultiFactorAuthRequest(byte[] data) {
        // Declared before the try so the parsed message is visible to the dispatch loop below.
        PTAppProtos.MultiFactorAuth mfa;
        try {
            // Unlike the other events, this one arrives as serialized bytes and is decoded here
            // once, so every listener receives the same parsed MultiFactorAuth object.
            mfa = PTAppProtos.MultiFactorAuth.parseFrom(data);
        } catch (Exception e) {
            // If decoding throws, the event is dropped silently: no listener is told, and the
            // exception does not reach the native caller.
            return;
        }
        // Only PTUI listeners get the request; the subscription interface has no such method.
        for (IPTUIListener listener : mPTUIListeners) {
            listener.onMultiFactorAuthRequest(mfa);
        }
    }

    /** Raised by the core. */
    public void onPTMeetingEvent(int i, long j) {
        // Meeting-list loads and other meeting events share the PT meeting list.
        for (IPTMeetingListener listener : mPTMeetingListeners) {
            listener.onPTMeetingEvent(i, j);
        }
    }

    /** Raised by the core. */
    public void onParingCodeEvent(long meetingNumber, long result, boolean b) {
        // Goes only to objects added with addParingCodeListener; the arguments are forwarded as
        // is.
        for (IParingCodeListener listener : mParingCodeListeners) {
            listener.onParingCodeEvent(meetingNumber, result, b);
        }
    }

    /** Raised by the core. */
    public void onProxySettingNotification(String proxyName, int proxyPort) {
        // Checked on each notice because the slot may be empty; without a listener the notice is
        // discarded.
        if (mNetworkConnectionListener != null) {
            mNetworkConnectionListener.onProxySettingNotification(proxyName, proxyPort);
        }
    }

    /** Raised by the core. */
    public void onRoomCallEvent(int type, long status, boolean b) {
        // Room-call and room-system-call events both go to the room-call list.
        for (IRoomCallListener listener : mRoomCallListeners) {
            listener.onRoomCallEvent(type, status, b);
        }
    }

    /** Raised by the core. */
    public void onRoomSystemCallEvent(int event, long result, boolean deviceFromCache) {
        for (IRoomCallListener listener : mRoomCallListeners) {
            listener.onRoomSystemCallEvent(event, result, deviceFromCache);
        }
    }

    /** Raised by the core. */
    public void onSDKAuth(int authResult) {
        for (ISDKAuthListener listener : mSDKAuthListeners) {
            listener.onSDKAuth(authResult);
        }
    }

    /** Raised by the core. */
    public void onSSLCertVerifyNotification(VerifyCertEvent event) {
        // With no listener set, the certificate event is not handed to anyone.
        if (mNetworkConnectionListener != null) {
            mNetworkConnectionListener.onSSLCertVerifyNotification(event);
        }
    }

    /** Raised by the core. */
    public void onScheduleMeetingResult(int result, MeetingInfoProtos.MeetingInfoProto info, String extraInfo) {
        // Schedule and update results share one argument shape but reach different listener
        // methods; info and extraInfo are passed on without null checks.
        for (IMeetingMgrListener listener : mMeetingMgrListeners) {
            listener.onScheduleMeetingResult(result, info, extraInfo);
        }
    }

    /** Raised by the core. */
    public void onShowLoginDisclaimerDialog(CustomizeInfo info) {
        for (ILoginDisclaimerShowListener listener : mLoginDisclaimerShowListeners) {
            listener.onShowLoginDisclaimerDialog(info);
        }
    }

    /** Raised by the core. */
    public void onStartFailBeforeLaunch(int errorCode) {
        for (IMeetingMgrListener listener : mMeetingMgrListeners) {
            listener.onStartFailBeforeLaunch(errorCode);
        }
    }

    /** Raised by the core. */
    public void onUpdateMeetingResult(int result, MeetingInfoProtos.MeetingInfoProto info, String extraInfo) {
        for (IMeetingMgrListener listener : mMeetingMgrListeners) {
            listener.onUpdateMeetingResult(result, info, extraInfo);
        }
    }

    /** Raised by the core. */
    public void presentToRoomStatusUpdate(int kStatus) {
        // kStatus is forwarded unchanged to each present-to-room listener.
        for (IPresentToRoomStatusListener listener : mPresentToRoomStatusListeners) {
            listener.presentToRoomStatusUpdate(kStatus);
        }
    }

    /**
     * These three methods call into native code rather than being called by it, and keep no
     * Java-side state.
     */
    public void ClearGDPRConfirmFlag() {
        ClearGDPRConfirmFlagImpl();
    }

    public void ClearLoginDisclaimerConfirmFlag() {
        ClearLoginDisclaimerConfirmFlagImpl();
    }

    /**
     * PTUI itself does not record whether multi-factor sign-in is in progress; only native code
     * receives the flag.
     */
    public void setmIsInMFA(boolean enable) {
        setmIsInMFAImpl(enable);
    }

    /**
     * Every method has an empty default, so an implementation overrides only the events it needs;
     * onMultiFactorAuthRequest receives an already parsed message.
     */
    public interface IPTUIListener {
        default void onDataNetworkStatusChanged(boolean connected) {
        }
        default void onInAppBillingPushNotification(PTAppProtos.InAppBillingPush pushData) {
        }
        default void onInAppSubscriptionUpdate(PTAppProtos.InAppBilling appBilling) {
        }
        default void onPTAppCustomEvent(int eventType, long lParam) {
        }
        default void onPTAppEvent(int eventType, long lParam) {
        }
        default void onMultiFactorAuthRequest(@NonNull PTAppProtos.MultiFactorAuth mfa) {
        }
    }

    /**
     * Overrides five of the six callbacks with empty bodies and inherits the default for
     * onMultiFactorAuthRequest, so subclasses start with no-op behaviour for all six.
     */
    public static class SimplePTUIListener implements IPTUIListener {
        @Override
        public void onDataNetworkStatusChanged(boolean connected) {
        }
        @Override
        public void onInAppBillingPushNotification(PTAppProtos.InAppBillingPush pushData) {
        }
        @Override
        public void onInAppSubscriptionUpdate(PTAppProtos.InAppBilling appBilling) {
        }
        @Override
        public void onPTAppCustomEvent(int eventType, long lParam) {
        }
        @Override
        public void onPTAppEvent(int eventType, long lParam) {
        }
    }

    /**
     * Filled through addPresentToRoomStatusListener; kStatus arrives as the raw int given to
     * presentToRoomStatusUpdate.
     */
    public interface IPresentToRoomStatusListener {
        void presentToRoomStatusUpdate(int kStatus);
    }

    /**
     * Mirrors five IPTUIListener callbacks with empty defaults; for the events both share, this
     * list is served first.
     */
    public interface IInAppSubscriptionListener {
        default void onDataNetworkStatusChanged(boolean connected) {
        }
        default void onInAppBillingPushNotification(PTAppProtos.InAppBillingPush appBillingPush) {
        }
        default void onInAppSubscriptionUpdate(PTAppProtos.InAppBilling appBilling) {
        }
        default void onPTAppCustomEvent(int eventType, long result) {
        }
        default void onPTAppEvent(int eventType, long result) {
        }
    }

    public interface ISDKAuthListener {
        void onSDKAuth(int authResult);
    }

    /**
     * onRoomCallEvent and onRoomSystemCallEvent are called from PTUI's room-call dispatch; only
     * the second has a default, so implementations may ignore it.
     */
    public interface IRoomCallListener {
        void onParingCodeEvent(long meetingNumber, long result, boolean b);
        void onRoomCallEvent(int event, long result, boolean deviceFromCache);
        default void onRoomSystemCallEvent(int event, long result, boolean deviceFromCache) {
        }
    }

    /**
     * Both methods are abstract, so every PT meeting listener must handle list loads and generic
     * meeting events.
     */
    public interface IPTMeetingListener {
        void onMeetingListLoadDone(ZMPTIMeetingMgr.SourceMeetingList sourceMeetingList);
        void onPTMeetingEvent(int i, long j);
    }

    public interface INotifyZAKListener {
        void notifyZAKRefreshFailed(int ret);
    }

    /**
     * Installed with setNetworkConnectionListener rather than added, so only one implementation is
     * active at a time.
     */
    public interface INetworkConnectionListener {
        void onProxySettingNotification(String proxyName, int proxyPort);
        void onSSLCertVerifyNotification(VerifyCertEvent event);
    }

    public interface IConfInvitationListener {
        void onCallAccepted(PTAppProtos.InvitationItem invitationItem);
        void onCallDeclined(PTAppProtos.InvitationItem invitationItem);
        void onConfInvitation(PTAppProtos.InvitationItem invitationItem);
    }

    /**
     * Objects in this list receive onParingCodeEvent from PTUI's pairing-code dispatch.
     */
    public interface IParingCodeListener {
        void onParingCodeEvent(long meetingNumber, long result, boolean b);
        void onRoomCallEvent(int type, long status, boolean b);
    }

    /**
     * Seven abstract callbacks, all fed from the meeting-manager list; with no defaults, an
     * implementation must write each one.
     */
    public interface IMeetingMgrListener {
        void onDeleteMeetingResult(int result);
        void onListCalendarEventsResult(int result);
        void onListMeetingResult(int result);
        void onPMIEvent(int result, int errorCode, MeetingInfoProtos.MeetingInfoProto info);
        void onScheduleMeetingResult(int result, MeetingInfoProtos.MeetingInfoProto info, String extraInfo);
        void onStartFailBeforeLaunch(int errorCode);
        void onUpdateMeetingResult(int result, MeetingInfoProtos.MeetingInfoProto info, String extraInfo);
    }

    public interface IInviteByCallOutListener {
        void onCallOutStatusChanged(int status);
        void onConfFail(int code, int internalCode);
    }

    /**
     * Both callbacks come from PTUI methods with the same names and arguments.
     */
    public interface IGDPRListener {
        void NotifyUIToLogOut();
        void OnShowPrivacyDialog(String title, String msg);
    }

    public interface IConfFailListener {
        void onCallOutStatusChanged(int status);
        void onConfFail(int code, int internalCode);
    }

    public interface ILoginDisclaimerShowListener {
        void onShowLoginDisclaimerDialog(CustomizeInfo info);
    }

    /**
     * JNI-bound instance methods; without a matching native implementation the first call throws
     * UnsatisfiedLinkError.
     */
    private native void ClearGDPRConfirmFlagImpl();
    private native void ClearLoginDisclaimerConfirmFlagImpl();
    private native void setmIsInMFAImpl(boolean enable);
}

/*
 * Routes events from native code to Java listeners through one shared object. A singleton, created
 * lazily, holds a native handle and a list of listeners. The handle comes from nativeInit and is
 * released in finalize. Native code calls the protected Handle… and OnChannelError methods. Each
 * of these runs a private Impl method inside a catch of every Throwable and passes any failure to
 * the default uncaught-exception handler. Several Impl methods first inform SipCallManager, or
 * AssistantAppMgr for process stop, and then give the same arguments to each listener returned by
 * the list.
 */
package com.belrozo.videobox.sip.server;

import java.lang.Thread.UncaughtExceptionHandler;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

public class ZoomAssistantIPCMessageUI {
    
    private final static String TAG = ZoomAssistantIPCMessageUI.class.getSimpleName();
    
    /**
     * Contract for receivers of the dispatched events. Each method matches a protected callback
     * below with the same name and arguments. Values are passed through without interpretation, so
     * result and status codes reach the listener exactly as the native side sent them.
     */
    public interface IZoomAssistantIPCMessageUIListener extends IListener {
        /**
         * CEC responses carry a boolean outcome, while most SIP responses carry an int code.
         * Nothing here checks either one before dispatch.
         */
        public void HandleCECLoadResponseMessage(boolean result);
        public void HandleCECUnloadResponseMessage(boolean result);
        public void HandleCECPowerOnResponseMessage(boolean result);
        public void HandleCECStandbyResponseMessage(boolean result);
        public void HandleSIPRegistrarResponse(int result);
        /**
         * Delivered only after SipCallManager.onSIPOnRegistrarNotification has already received
         * the same three values.
         */
        public void HandleSIPOnRegistrarNotification(int eventCode, int statusCode, String reason);
        public void HandleSIPConfigureAudioResponse(int result);
        public void HandleSIPResponseCallResponse(int result);
        public void HandleSIPCallPeerResponse(int result);
        public void HandleSIPMuteCallResponse(boolean result);
        public void HandleSIPDTMFResponse(int result);
        /**
         * Runs after SipCallManager.OnCallStatusUpdate has handled the same call state. The status
         * int is forwarded unmapped.
         */
        public void HandleSIPOnCallStatusUpdateNotification(String callID, int status,
                String peerUri, String peerNumber,
                String peerDisplayName, boolean isIncomingCall);
        /**
         * Runs after SipCallManager.onCallTerminated has received the same arguments, in the same
         * order.
         */
        public void HandleSIPOnCallTerminatedNotification(String callID, String peerUri,
                String peerNumber, String peerDisplayName, 
                int reason, boolean isIncomingCall);
        /**
         * Runs after SipCallManager.onCallIncoming. The needRing flag is passed on as received.
         */
        public void HandleSIPOnCallIncomingNotification(String callID, String peerUri,
                String peerNumber, String peerDisplayName, boolean needRing);
        public void HandleSIPOnSIPServiceStatusChangedNotification(int statusCode);
        /**
         * No manager is informed of channel errors; only listeners receive them.
         */
        public void OnChannelError();
        /**
         * Start goes straight to listeners. Stop is delivered only after AssistantAppMgr has been
         * asked to stop the assistant service.
         */
        public void HandleAssistantProcessStart();
        public void HandleAssistantProcessStop();
    }

    /**
     * Adapter with empty bodies for every interface method, so a subclass overrides only the
     * events it cares about. It is abstract even though it declares no abstract member, so it must
     * be subclassed before use.
     */
    public static abstract class SimpleZoomAssistantIPCMessageUIListener implements IZoomAssistantIPCMessageUIListener {
        
        public void HandleCECLoadResponseMessage(boolean result) {
            
        }
        public void HandleCECUnloadResponseMessage(boolean result) {
            
        }
        
        public void HandleCECPowerOnResponseMessage(boolean result) {
            
        }
        
        public void HandleCECStandbyResponseMessage(boolean result) {
            
        }
        
        public void HandleSIPRegistrarResponse(int result) {
            
        }
        
        public void HandleSIPOnRegistrarNotification(int eventCode, int statusCode, String reason) {
            
        }
        
        public void HandleSIPConfigureAudioResponse(int result) {
            
        }
        
        public void HandleSIPResponseCallResponse(int result) {
            
        }
        
        public void HandleSIPCallPeerResponse(int result) {
            
        }
        
        public void HandleSIPMuteCallResponse(boolean result) {
            
        }
        
        public void HandleSIPDTMFResponse(int result) {
            
        }
        
        public void HandleSIPOnCallStatusUpdateNotification(String callID, int status, 
                String peerUri, String peerNumber,
                String peerDisplayName, boolean isIncomingCall) {
            
        }
        
        public void HandleSIPOnCallTerminatedNotification(String callID, String peerUri,
                String peerNumber, String peerDisplayName, int reason, boolean isIncomingCall) {
            
        }
        
        public void HandleSIPOnCallIncomingNotification(String callID, String peerUri, 
                String peerNumber, String peerDisplayName, boolean needRing) {
            
        }
        
        public void HandleSIPOnSIPServiceStatusChangedNotification(int statusCode) {
            
        }
        
        public void OnChannelError() {
            
        }

        @Override
        public void HandleAssistantProcessStart() {
            
        }

        @Override
        public void HandleAssistantProcessStop() {
            
        }
        
        
    }
    
    /**
     * The single shared instance. It is created on the first getInstance call, under the class
     * lock that the synchronized method takes.
     */
    private static ZoomAssistantIPCMessageUI instance = null;
    
    /**
     * Returns the shared dispatcher and retries native setup while the handle is still zero.
     * Trace: on the first call, if the constructor's init fails and leaves the handle at 0,
     * initialized() is false and init runs a second time before the method returns. Each later
     * call repeats the attempt until nativeInit yields a non-zero handle. The instance is returned
     * even if setup never succeeds.
     */
    public static synchronized ZoomAssistantIPCMessageUI getInstance() {
        if (instance == null) {
            instance = new ZoomAssistantIPCMessageUI();
        }
        
        if (!instance.initialized()) {
            instance.init();
        }
        return instance;
    }
    
    /**
     * Private, so only getInstance creates the object. It makes the first setup attempt.
     */
    private ZoomAssistantIPCMessageUI() {
        init();
    }
    
    /**
     * Zero means no native counterpart exists. Any non-zero value from nativeInit counts as ready.
     */
    private boolean initialized() {
        return mNativeHandle != 0;
    }
    
    /**
     * Field initializers run before the constructor body, so a handle stored here is not reset by
     * the zero initializer of mNativeHandle. Any Throwable from nativeInit is swallowed, for
     * example UnsatisfiedLinkError when the native method is not bound. The handle then keeps its
     * previous value.
     */
    private void init() {
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {

        }
    }
    
    /**
     * Registered receivers. Entries come back as IListener and are cast to the listener interface
     * at dispatch time.
     */
    private ListenerList mListenerList = new ListenerList();
    
    /**
     * Opaque value from nativeInit, later given back to nativeUninit. Zero doubles as the
     * not-initialized marker.
     */
    private long mNativeHandle = 0;
    public long getNativeHandle() {
        return mNativeHandle;
    }
    
    /**
     * Releases the native side only when setup produced a handle, then runs the superclass
     * finalizer. The static instance field keeps the singleton reachable, so this runs only if
     * that reference is dropped.
     */
    @Override
    protected void finalize() throws Throwable {
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
        }

        super.finalize();
    }
    
    /**
     * A null listener is ignored. Any entry that is the very same object (compared with ==, not
     * equals) is removed before adding. Registering a listener twice therefore leaves one entry,
     * and it receives each event once.
     */
    public void addListener(IZoomAssistantIPCMessageUIListener l) {
        if (l == null) {
            return;
        }

        IListener[] listeners = mListenerList.getAll();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == l) {
                removeListener((IZoomAssistantIPCMessageUIListener)listeners[i]);
            }
        }
        
        mListenerList.add(l);
    }

    /**
     * Delegates straight to the list. How an unknown listener is handled is left to ListenerList.
     */
    public void removeListener(IZoomAssistantIPCMessageUIListener l) {
        mListenerList.remove(l);
    }

    /**
     * Creates the native counterpart and returns its handle. A zero result and a thrown error both
     * leave the instance uninitialized.
     */
    private native long nativeInit();
    /**
     * Takes the handle from nativeInit. Here it is called only from finalize, and only with a
     * non-zero handle.
     */
    private native void nativeUninit(long handle);
    
    
    /********The following functions are callbacks from Native**********/
    protected void HandleCECLoadResponseMessage(boolean result) {
        // Each protected callback follows this shape. The Impl call is wrapped so that no
        // exception, including one thrown by a listener, propagates back to the native caller. The
        // Throwable is instead given to the default handler along with the current thread.
        try {
            HandleCECLoadResponseMessageImpl(result);
        }catch(Throwable e){        
            // The default handler is looked up when the failure happens, so a handler installed
            // after this class was loaded is still used.
            UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }
    
    /**
     * Calls listeners in the order of the array from getAll. If one listener throws, the remaining
     * ones are skipped for this event and the error goes to the wrapper's handler.
     */
    private void HandleCECLoadResponseMessageImpl(boolean result) {
        IListener[] listeners = mListenerList.getAll();
        // A null array is treated the same as having no listeners.
        if (listeners != null) {
            for ( IListener l : listeners ) {
                // The cast holds for entries added through addListener, which accepts only this
                // interface.
                IZoomAssistantIPCMessageUIListener 
                    listener = (IZoomAssistantIPCMessageUIListener)l;
                listener.HandleCECLoadResponseMessage(result);
            }
        }
    }
    
    protected void HandleCECUnloadResponseMessage(boolean result) {
        try {
            HandleCECUnloadResponseMessageImpl(result);
        }catch(Throwable e){        
            UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }
    
    /**
     * CEC events go to listeners only; no manager is notified first.
     */
    private void HandleCECUnloadResponseMessageImpl(boolean result) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for ( IListener l : listeners ) {
                IZoomAssistantIPCMessageUIListener 
                    listener = (IZoomAssistantIPCMessageUIListener)l;
                listener.HandleCECUnloadResponseMessage(result);
            }
        }
    }
    
    protected void HandleCECPowerOnResponseMessage(boolean result) {
        try {
            HandleCECPowerOnResponseMessageImpl(result);
        }catch(Throwable e){        
            UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }
    
    /**
     * Same dispatch as the other CEC responses, carrying the boolean unchanged.
     */
    private void HandleCECPowerOnResponseMessageImpl(boolean result) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for ( IListener l : listeners ) {
                IZoomAssistantIPCMessageUIListener 
                    listener = (IZoomAssistantIPCMessageUIListener)l;
                listener.HandleCECPowerOnResponseMessage(result);
            }
        }
    }
    
    protected void HandleCECStandbyResponseMessage(boolean result) {
        try {
            HandleCECStandbyResponseMessageImpl(result);
        }catch(Throwable e){        
            UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }
    
    /**
     * Standby results are handled like power-on results: listeners only.
     */
    private void HandleCECStandbyResponseMessageImpl(boolean result) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for ( IListener l : listeners ) {
                IZoomAssistantIPCMessageUIListener 
                    listener = (IZoomAssistantIPCMessageUIListener)l;
                listener.HandleCECStandbyResponseMessage(result);
            }
        }
    }
    
    protected void HandleSIPRegistrarResponse(int result) {
        try {
            HandleSIPRegistrarResponseImpl(result);
        }catch(Throwable e){        
            UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }
    
    /**
     * SipCallManager is told first, so listeners run after it has processed the result. If the
     * manager throws, no listener sees this response.
     */
    private void HandleSIPRegistrarResponseImpl(int result) {
        SipCallManager.getInstance().onSIPRegistrarResponse(result);
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for ( IListener l : listeners ) {
                IZoomAssistantIPCMessageUIListener 
                    listener = (IZoomAssistantIPCMessageUIListener)l;
                listener.HandleSIPRegistrarResponse(result);
            }
        }
    }
    
    protected void HandleSIPOnRegistrarNotification(int eventCode, int statusCode, String reason) {
        try {
            HandleSIPOnRegistrarNotificationImpl(eventCode, statusCode, reason);
        }catch(Throwable e){        
            UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }
    
    /**
     * The manager receives eventCode, statusCode and reason before any listener, in the same
     * argument order.
     */
    private void HandleSIPOnRegistrarNotificationImpl(int eventCode, int statusCode, String reason) {
        SipCallManager.getInstance().onSIPOnRegistrarNotification(eventCode, statusCode, reason);
        
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for ( IListener l : listeners ) {
                IZoomAssistantIPCMessageUIListener 
                    listener = (IZoomAssistantIPCMessageUIListener)l;
                listener.HandleSIPOnRegistrarNotification(eventCode, statusCode, reason);
            }
        }
    }
    
    protected void HandleSIPConfigureAudioResponse(int result) {
        try {
            HandleSIPConfigureAudioResponseImpl(result);
        }catch(Throwable e){        
            UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }
    
    /**
     * Audio configuration results go to listeners only, with no manager step.
     */
    private void HandleSIPConfigureAudioResponseImpl(int result) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for ( IListener l : listeners ) {
                IZoomAssistantIPCMessageUIListener 
                    listener = (IZoomAssistantIPCMessageUIListener)l;
                listener.HandleSIPConfigureAudioResponse(result);
            }
        }
    }
    
    protected void HandleSIPResponseCallResponse(int result) {
        try {
            HandleSIPResponseCallResponseImpl(result);
        }catch(Throwable e){        
            UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }
    
    /**
     * Response-call results go to listeners only, unlike the call-peer result handled below.
     */
    private void HandleSIPResponseCallResponseImpl(int result) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for ( IListener l : listeners ) {
                IZoomAssistantIPCMessageUIListener 
                    listener = (IZoomAssistantIPCMessageUIListener)l;
                listener.HandleSIPResponseCallResponse(result);
            }
        }
    }
    
    protected void HandleSIPCallPeerResponse(int result) {
        try {
            HandleSIPCallPeerResponseImpl(result);
        }catch(Throwable e){        
            UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }
    
    /**
     * The manager method is named differently from this callback. onCallPeer receives the result
     * before the listeners do.
     */
    private void HandleSIPCallPeerResponseImpl(int result) {
        SipCallManager.getInstance().onCallPeer(result);
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for ( IListener l : listeners ) {
                IZoomAssistantIPCMessageUIListener 
                    listener = (IZoomAssistantIPCMessageUIListener)l;
                listener.HandleSIPCallPeerResponse(result);
            }
        }
    }
    
    protected void HandleSIPMuteCallResponse(boolean result) {
        try {
            HandleSIPMuteCallResponseImpl(result);
        }catch(Throwable e){        
            UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }
    
    /**
     * onMuteCall receives the boolean first. A throw there keeps every listener from seeing the
     * mute result.
     */
    private void HandleSIPMuteCallResponseImpl(boolean result) {
        SipCallManager.getInstance().onMuteCall(result);
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for ( IListener l : listeners ) {
                IZoomAssistantIPCMessageUIListener 
                    listener = (IZoomAssistantIPCMessageUIListener)l;
                listener.HandleSIPMuteCallResponse(result);
            }
        }
    }
    
    protected void HandleSIPDTMFResponse(int result) {
        try {
            HandleSIPDTMFResponseImpl(result);
        }catch(Throwable e){        
            UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }
    
    /**
     * DTMF results bypass SipCallManager and reach listeners only.
     */
    private void HandleSIPDTMFResponseImpl(int result) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for ( IListener l : listeners ) {
                IZoomAssistantIPCMessageUIListener 
                    listener = (IZoomAssistantIPCMessageUIListener)l;
                listener.HandleSIPDTMFResponse(result);
            }
        }
    }
    
    protected void HandleSIPOnCallStatusUpdateNotification(String callID, int status, 
                        String peerUri, String peerNumber, String peerDisplayName, boolean isIncomingCall) {
        // The six arguments are passed through unchanged and in the same order.
        try {
            HandleSIPOnCallStatusUpdateNotificationImpl(callID, status,
                peerUri, peerNumber, peerDisplayName, isIncomingCall);
        }catch(Throwable e){        
            UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }
    
    private void HandleSIPOnCallStatusUpdateNotificationImpl(String callID, int status, 
            String peerUri,  String peerNumber, String peerDisplayName, boolean isIncomingCall) {
        
        // The manager updates its call state before listeners are told, so a listener reading
        // manager state here sees the new status.
        SipCallManager.getInstance().OnCallStatusUpdate(callID, status, 
                peerUri, peerNumber, peerDisplayName, isIncomingCall);
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for ( IListener l : listeners ) {
                IZoomAssistantIPCMessageUIListener 
                    listener = (IZoomAssistantIPCMessageUIListener)l;
                listener.HandleSIPOnCallStatusUpdateNotification(callID, status, 
                        peerUri, peerNumber, peerDisplayName, isIncomingCall);
            }
        }
    }
    
    protected void HandleSIPOnCallTerminatedNotification(String callID, String peerUri,
            String peerNumber, String peerDisplayName, int reason, boolean isIncomingCall) {
        try {
            HandleSIPOnCallTerminatedNotificationImpl(callID, peerUri,
                    peerNumber, peerDisplayName, reason, isIncomingCall);
        }catch(Throwable e){
            UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }
    
    private void HandleSIPOnCallTerminatedNotificationImpl(String callID,  String peerUri,
            String peerNumber,  String peerDisplayName, int reason, boolean isIncomingCall) {
        // The manager handles termination first. The reason int is forwarded to both it and the
        // listeners without mapping.
        SipCallManager.getInstance().onCallTerminated(callID, peerUri,
                peerNumber, peerDisplayName, reason, isIncomingCall);
        
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for ( IListener l : listeners ) {
                IZoomAssistantIPCMessageUIListener 
                    listener = (IZoomAssistantIPCMessageUIListener)l;
                listener.HandleSIPOnCallTerminatedNotification(callID, peerUri,
                        peerNumber, peerDisplayName, reason, isIncomingCall);
            }
        }
    }
    
    protected void HandleSIPOnCallIncomingNotification(String callID, String peerUri,
            String peerNumber,  String peerDisplayName, boolean needRing) {
        try {
            HandleSIPOnCallIncomingNotificationImpl(callID, peerUri,
                    peerNumber,  peerDisplayName, needRing);
        }catch(Throwable e){        
            UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }
    
    private void HandleSIPOnCallIncomingNotificationImpl(String callID,  String peerUri,
            String peerNumber,  String peerDisplayName, boolean needRing) {
        // The manager is told of the incoming call before any listener, with the same needRing
        // value.
        SipCallManager.getInstance().onCallIncoming(callID, peerUri,
                peerNumber,  peerDisplayName, needRing);
        
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for ( IListener l : listeners ) {
                IZoomAssistantIPCMessageUIListener 
                    listener = (IZoomAssistantIPCMessageUIListener)l;
                listener.HandleSIPOnCallIncomingNotification(callID, peerUri,
                        peerNumber,  peerDisplayName, needRing);
            }
        }
    }
    
    protected void HandleSIPOnSIPServiceStatusChangedNotification(int statusCode) {
        try {
            HandleSIPOnSIPServiceStatusChangedNotificationImpl(statusCode);
        }catch(Throwable e){        
            UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }
    
    private void HandleSIPOnSIPServiceStatusChangedNotificationImpl(int statusCode) {
        // The manager sees the service status change first. Listeners then get the identical
        // statusCode.
        SipCallManager.getInstance().OnSIPServiceStatusChanged(statusCode);
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for ( IListener l : listeners ) {
                IZoomAssistantIPCMessageUIListener 
                    listener = (IZoomAssistantIPCMessageUIListener)l;
                listener.HandleSIPOnSIPServiceStatusChangedNotification(statusCode);
            }
        }
    }
    
    protected void OnChannelError() {
        try {
            OnChannelErrorImpl();
        }catch(Throwable e){        
            UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }
    
    /**
     * Channel errors carry no arguments and go only to listeners.
     */
    private void OnChannelErrorImpl() {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for ( IListener l : listeners ) {
                IZoomAssistantIPCMessageUIListener 
                    listener = (IZoomAssistantIPCMessageUIListener)l;
                listener.OnChannelError();
            }
        }
    }
    
    
    protected void HandleAssistantProcessStart() {
        try {
            HandleAssistantProcessStartImpl();
        }catch(Throwable e){        
            UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }
    
    /**
     * Process start triggers no manager call; listeners are simply told.
     */
    private void HandleAssistantProcessStartImpl() {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for ( IListener l : listeners ) {
                IZoomAssistantIPCMessageUIListener 
                    listener = (IZoomAssistantIPCMessageUIListener)l;
                listener.HandleAssistantProcessStart();
            }
        }
    }
    
    protected void HandleAssistantProcessStop() {
        try {
            HandleAssistantProcessStopImpl();
        }catch(Throwable e){        
            UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }
    
    private void HandleAssistantProcessStopImpl() {
        // Asks AssistantAppMgr to stop the assistant service before listeners are told, so their
        // HandleAssistantProcessStop runs after the stop request. If stopAssistantService throws,
        // no listener is notified.
        AssistantAppMgr.getInstance().stopAssistantService();
        
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for ( IListener l : listeners ) {
                IZoomAssistantIPCMessageUIListener 
                    listener = (IZoomAssistantIPCMessageUIListener)l;
                listener.HandleAssistantProcessStop();
            }
        }
    }
    /************End callbacks from Native************/
}

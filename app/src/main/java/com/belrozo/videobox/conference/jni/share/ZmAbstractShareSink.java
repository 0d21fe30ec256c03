/*
 * Receives share-related events for one conference instance and relays each one to ShareUIMgr,
 * tagged with the mConfinstType fixed at construction. initialize must run first: it completes the
 * inherited setup and then hands that type to the native side through nativeInit. Every callback
 * follows the same shape: it may log, then forwards its arguments unchanged. It also catches any
 * Throwable from the listener and passes it to the default uncaught exception handler on the
 * calling thread, so the error is not thrown back to the caller. Log lines use getTag as their
 * tag.
 */
package com.belrozo.videobox.conference.jni.share;

import com.belrozo.videobox.share.ui.controller.ConfInstSession;
import com.belrozo.videobox.share.ui.controller.ShareUIMgr;

import us.zoom.androidlib.util.ZMLog;

public abstract class ZmAbstractShareSink extends ConfInstSession {

    /**
     * instType becomes mConfinstType, which every forwarded event carries as its first argument.
     */
    protected ZmAbstractShareSink(int instType) {
        super(instType);
    }

    @Override
    public void initialize() {
        // The inherited initialize runs before nativeInit, so the base setup is complete before
        // the native side receives the instance type.
        super.initialize();
        nativeInit(mConfinstType);
    }

    /**
     * native and callback methods
     * @param instType
     */
    private native void nativeInit(int instType);

    public void OnShareSettingTypeChanged(int eType) {
        // The log call sits before the try here, so a failure in logging would escape this
        // callback. The callbacks that log inside the try route such a failure to the handler as
        // well.
        ZMLog.d(getTag(), "OnShareSettingTypeChanged confinstType =%d eType=%d", mConfinstType, eType);
        try {
            ShareUIMgr.getInstance().notifyShareSettingTypeChanged(mConfinstType, eType);
        } catch (Throwable e) {
            // Any Throwable from the listener chain stops here, including Errors. It goes to the
            // default uncaught exception handler for the current thread instead of propagating to
            // the caller, and the callback returns normally if that handler returns.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void OnActiveShareSourceChanged(long nNewShareSourceID) {
        ZMLog.d(getTag(), "OnActiveShareSourceChanged confinstType =%d nNewShareSourceID=%d", mConfinstType, nNewShareSourceID);
        try {
            // The new source ID is passed through without any checking, so a zero or negative
            // value reaches the listener unchanged.
            ShareUIMgr.getInstance().notifyActiveShareSourceChanged(mConfinstType, nNewShareSourceID);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Only the source user's ID is reported, and no dimensions travel with this event.
     */
    public void OnShareContentSizeChanged(long nShareSourceUserID) {
        ZMLog.d(getTag(), "OnShareContentSizeChanged confinstType =%d nShareSourceUserID=%d", mConfinstType, nShareSourceUserID);
        try {
            ShareUIMgr.getInstance().notifyShareContentSizeChanged(mConfinstType, nShareSourceUserID);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void OnShareSourceSendStatusChanged(long nShareSourceID, boolean bPaused) {
        ZMLog.d(getTag(), "OnShareSourceSendStatusChanged confinstType =%d nShareSourceUserID=%d bPaused=%b", mConfinstType, nShareSourceID, bPaused);
        try {
            // The flag is relayed unchanged and nothing is stored here, so duplicate events reach
            // the listener each time.
            ShareUIMgr.getInstance().notifyShareSourceSendStatusChanged(mConfinstType, nShareSourceID, bPaused);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void OnShareSourceContentTypeChanged(long nShareSourceID, int eContentType) {
        ZMLog.d(getTag(), "OnShareSourceContentTypeChanged confinstType =%d nShareSourceID=%d eContentType=%d", mConfinstType, nShareSourceID, eContentType);
        try {
            // eContentType is an int code passed straight through, and this class neither
            // interprets it nor checks its range.
            ShareUIMgr.getInstance().notifyShareSourceContentTypeChanged(mConfinstType, nShareSourceID, eContentType);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    //Remote ctrl
    public void OnShareSourceRemoteControlSupportPropertyChanged(long nShareSourceID, boolean bSupportRemoteContorl) {
        // The remote-control, annotation, audio and video property callbacks share one shape: a
        // source ID plus a boolean, both forwarded unchanged for each event.
        ZMLog.d(getTag(), "OnShareSourceRemoteControlSupportPropertyChanged confinstType =%d nShareSourceID=%d bSupportRemoteContorl=%b", mConfinstType, nShareSourceID, bSupportRemoteContorl);
        try {
            ShareUIMgr.getInstance().notifyShareSourceRemoteControlSupportPropertyChanged(mConfinstType, nShareSourceID, bSupportRemoteContorl);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void OnShareSourceAnnotationSupportPropertyChanged(long nShareSourceID, boolean bSupportAnnotation) {
        ZMLog.d(getTag(), "OnShareSourceAnnotationSupportPropertyChanged confinstType =%d nShareSourceID=%d bSupportAnnotation=%b", mConfinstType, nShareSourceID, bSupportAnnotation);
        try {
            ShareUIMgr.getInstance().notifyShareSourceAnnotationSupportPropertyChanged(mConfinstType, nShareSourceID, bSupportAnnotation);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void OnShareSourceAudioSharingPropertyChanged(long nShareSourceID, boolean bEnableAudioSharing) {
        ZMLog.d(getTag(), "OnShareSourceAnnotationSupportPropertyChanged confinstType =%d nShareSourceID=%d bEnableAudioSharing=%b", mConfinstType, nShareSourceID, bEnableAudioSharing);
        try {
            ShareUIMgr.getInstance().notifyShareSourceAudioSharingPropertyChanged(mConfinstType, nShareSourceID, bEnableAudioSharing);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void OnShareSourceVideoSharingPropertyChanged(long nShareSourceID, boolean bEnableVideoSharing) {
        ZMLog.d(getTag(), "OnShareSourceVideoSharingPropertyChanged confinstType =%d nShareSourceID=%d bEnableVideoSharing=%b", mConfinstType, nShareSourceID, bEnableVideoSharing);
        try {
            ShareUIMgr.getInstance().notifyShareSourceVideoSharingPropertyChanged(mConfinstType, nShareSourceID, bEnableVideoSharing);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    //App share
    public void OnPTStartAppShare(String apptype, String spData, String strappPath, boolean bUrl) {
        try {
            // There is no log line here. The three strings are not checked for null or empty and
            // go to the listener untouched, along with bUrl.
            ShareUIMgr.getInstance().notifyPTStartAppShare(mConfinstType, apptype, spData, strappPath, bUrl);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    //desktop share
    public void OnStartSendShare() {
        // The start and stop of this device's own sending carry no source ID, only the instance
        // type.
        ZMLog.d(getTag(), "OnStartSendShare confinstType =%d", mConfinstType);
        try {
            ShareUIMgr.getInstance().notifyStartSendShare(mConfinstType);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void OnStopSendShare() {
        try {
            // Logging sits inside the try here, so an exception from ZMLog is also sent to the
            // uncaught exception handler.
            ZMLog.d(getTag(), "OnStopSendShare confinstType =%d", mConfinstType);
            ShareUIMgr.getInstance().notifyStopSendShare(mConfinstType);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void OnShareCapturerStatusChanged(int eType, int eStatus, int nParam) {
        try {
            // The log labels eType as msg and eStatus as reason and leaves out nParam, which is
            // still forwarded as the fourth argument.
            ZMLog.d(getTag(), "OnShareCapturerStatusChanged confinstType =%d msg=%d reason=%d", mConfinstType, eType, eStatus);
            ShareUIMgr.getInstance().notifyShareCapturerStatusChanged(mConfinstType, eType, eStatus, nParam);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    //Share View
    public void OnNewShareSourceViewable(long nShareSourceUserID) {
        // The source becoming viewable, the source closing and the first received content are
        // three distinct notifications, each keyed by the sharing user's ID.
        try {
            ZMLog.d(getTag(),"OnNewShareSourceViewable confinstType =%d nShareSourceUserID=%d", mConfinstType, nShareSourceUserID);
            ShareUIMgr.getInstance().notifyNewShareSourceViewable(mConfinstType, nShareSourceUserID);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void OnShareSourceClosed(long nShareSourceUserID) {
        try {
            ZMLog.d(getTag(),"OnShareSourceClosed confinstType =%d nShareSourceUserID=%d", mConfinstType, nShareSourceUserID);
            ShareUIMgr.getInstance().notifyShareSourceClosed(mConfinstType, nShareSourceUserID);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void OnStartReceivingShareContent(long nShareSourceUserID) {
        try {
            ZMLog.d(getTag(), "OnStartReceivingShareContent confinstType =%d nShareSourceUserID=%d", mConfinstType, nShareSourceUserID);
            ShareUIMgr.getInstance().notifyStartReceivingShareContent(mConfinstType, nShareSourceUserID);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    //Remote control
    public void OnRemoteControlRequestReceived(long nRequestUserID) {
        // Incoming requests are logged with the requester's ID before being forwarded, and no
        // reply is sent from here.
        try {
            ZMLog.d(getTag(),"OnRemoteControlRequestReceived confinstType =%d nRequestUserID=%d", mConfinstType, nRequestUserID);
            ShareUIMgr.getInstance().notifyRemoteControlRequestReceived(mConfinstType, nRequestUserID);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * The privilege-change and controlling-status events are forwarded without a log line, and
     * nRemoteControlPrivilege is a long passed through unchanged.
     */
    public void OnRemoteControlPrivilegeChanged(long nShareSourceID, long nRemoteControlPrivilege) {
        try {
            ShareUIMgr.getInstance().notifyRemoteControlPrivilegeChanged(mConfinstType, nShareSourceID, nRemoteControlPrivilege);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void OnRemoteControllingStatusChanged(long nReserved, long nRemoteControllingUserID) {
        try {
            // nReserved is relayed as received, and nothing here reads it.
            ShareUIMgr.getInstance().notifyRemoteControllingStatusChanged(mConfinstType, nReserved, nRemoteControllingUserID);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * This callback carries an nRequestUserID, the same kind of argument that
     * OnRemoteControlRequestReceived receives.
     */
    public void OnDeclineRemoteControlResponseReceived(long nRequestUserID) {
        try {
            ShareUIMgr.getInstance().notifyDeclineRemoteControlResponseReceived(mConfinstType, nRequestUserID);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Gaining and losing privilege, and entering and leaving controlling status, arrive as
     * separate callbacks. Nothing here pairs them or tracks which state is current.
     */
    public void OnGotRemoteControlPrivilege(long nShareSourceID) {
        try {
            ShareUIMgr.getInstance().notifyGotRemoteControlPrivilege(mConfinstType, nShareSourceID);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void OnLostRemoteControlPrivilege(long nShareSourceID) {
        try {
            ShareUIMgr.getInstance().notifyLostRemoteControlPrivilege(mConfinstType, nShareSourceID);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void OnEnterRemoteControllingStatus(long nShareSourceID) {
        try {
            ShareUIMgr.getInstance().notifyEnterRemoteControllingStatus(mConfinstType, nShareSourceID);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void OnLeaveRemoteControllingStatus(long nShareSourceID) {
        try {
            ShareUIMgr.getInstance().notifyLeaveRemoteControllingStatus(mConfinstType, nShareSourceID);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    //audio share
    public void OnStartViewPureComputerAudio(long nShareSourceID) {
        // The start and stop of viewing pure computer audio are forwarded per source ID, with no
        // logging.
        try {
            ShareUIMgr.getInstance().notifyStartViewPureComputerAudio(mConfinstType, nShareSourceID);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void OnStopViewPureComputerAudio(long nShareSourceID) {
        try {
            ShareUIMgr.getInstance().notifyStopViewPureComputerAudio(mConfinstType, nShareSourceID);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Unlike the callbacks around it, this merge-status event is not logged, and bEnabled goes
     * through unchanged.
     */
    public void OnShareSourceVideoMergeStatusChanged(long nShareSourceID, boolean bEnabled) {
        try {
            ShareUIMgr.getInstance().notifyShareSourceVideoMergeStatusChanged(mConfinstType, nShareSourceID, bEnabled);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * This availability event applies to the whole instance and carries no source ID, unlike the
     * per-source status event that follows.
     */
    public void OnShareToBORoomsAvailableStatusChanged(boolean bAvailable) {
        try {
            ZMLog.d(getTag(), "OnShareToBORoomsAvailableStatusChanged confinstType =%d bAvailable=%b ", mConfinstType, bAvailable);
            ShareUIMgr.getInstance().notifyShareToBORoomsAvailableStatusChanged(mConfinstType, bAvailable);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void OnShareSourceToBORoomsStatusChanged(long nShareSourceID, boolean bToBORooms) {
        try {
            // bToBORooms is forwarded unchanged, and like every callback here this one returns
            // nothing to its caller.
            ZMLog.d(getTag(), "OnShareSourceToBORoomsStatusChanged confinstType =%d nShareSourceID=%d bToBORooms=%b", mConfinstType, nShareSourceID, bToBORooms);
            ShareUIMgr.getInstance().notifyShareSourceToBORoomsStatusChanged(mConfinstType, nShareSourceID, bToBORooms);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

}

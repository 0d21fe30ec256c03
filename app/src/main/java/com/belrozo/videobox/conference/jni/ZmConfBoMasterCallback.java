/*
 * Singleton callback receiver built on ZmConfCallback and created with instance type 2. User
 * status changes are logged, and a small set of command codes is forwarded to ConfControllerMgr.
 * Annotation and whiteboard callbacks become ConfNativeMsg messages sent to ConfControllerMgr.
 * Annotation start-up and whiteboard page changes first point AnnoUIDelegate at this instance
 * type. A throwable raised while dispatching goes to the thread's default uncaught exception
 * handler instead of propagating to the caller.
 */
package com.belrozo.videobox.conference.jni;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoUIDelegate;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.jni.confinst.ZmBoMasterConfInst;
import com.belrozo.videobox.conference.model.message.ConfNativeMsg;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.share.ui.handler.ConfControllerMgr;
import com.belrozo.videobox.share.ui.controller.ShareUIMgr;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.AnnotateStartedUpEvent;
import us.zoom.proguard.PageChangedEvent;

public class ZmConfBoMasterCallback extends ZmConfCallback {

    @Nullable
    private static ZmConfBoMasterCallback instance;

    private ZmConfBoMasterCallback(int confInstType) {
        super(confInstType);
    }

    @NonNull
    public static synchronized ZmConfBoMasterCallback getInstance() {
        if (instance == null) {
            instance = new ZmConfBoMasterCallback(2);
        }
        return instance;
    }

    @Override
    @NonNull
    protected String getTag() {
        return "ZmConfBoMasterCallback";
    }

    @Override
    protected boolean onUserStatusChanged(int callbackCmd, long nodeId, int param) {
        // The user lookup only feeds the log line; if the user is not found, an empty name is
        // logged.
        CmmUser userById = ZmBoMasterConfInst.getInstance().getUserById(nodeId);
        ZMLog.i(getTag(), "onUserStatusChanged cmd=%d userId=%d username=%s", callbackCmd,
                nodeId, userById == null ? "" : ZmStringUtils.safeString(userById.getScreenName()));


        switch (callbackCmd) {
            // Case 63 has no break. After logging the share source, it falls through to the same
            // forwarding as 64 to 66.
            case 63: {
                ZMLog.d("Share", "CMD_SHARE_ACTIVEUSER, instType:%d, nShareSourceUserID=%d",
                        ShareUIMgr.getInstance().getShareType(), nodeId);
            }
            case 64:
            case 65:
            case 66:
                // The manager's result becomes the handled flag. Any other command returns false.
                return ConfControllerMgr.getInstance().onUserStatusChanged(getConfinstType(),
                        callbackCmd, nodeId, param);
        }
        return false;
    }

    @Override
    protected void onAnnotateStartedUp(boolean isSelfSignFriendly, long viewHandle) {
        // Set before dispatch so the annotation UI works against this instance type.
        AnnoUIDelegate.getInstance().setConfInstType(getConfinstType());
        ZMLog.d(getTag(), "onAnnotateStartedUp: " + getConfinstType());
        try {
            AnnotateStartedUpEvent annotateStartedUpEvent = new AnnotateStartedUpEvent(isSelfSignFriendly, viewHandle);
            // The start-up flag and view handle travel to the controller inside the event payload.
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.ANNOTATE_STARTED_UP, annotateStartedUpEvent));
        } catch (Throwable t) {
            // The throwable is handed to the default handler and not rethrown.
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected void onAnnotateShutDown() {
        try {
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.ANNOTATE_SHUTDOWN));
        } catch (Throwable t) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected void onWBPageChanged(int wbType, int totalPageCount, int changedPage, int currPage) {
        // Set before dispatch, as in onAnnotateStartedUp.
        AnnoUIDelegate.getInstance().setConfInstType(getConfinstType());

        try {
            // The four page values are passed through unchanged in the event.
            PageChangedEvent wbPageChangedEvent = new PageChangedEvent(wbType, totalPageCount, changedPage, currPage);
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.ANNOTATE_WB_PAGE_CHANGED, wbPageChangedEvent));
        } catch (Throwable t) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected void onAnnotateOnAttendeeStartDraw() {
        try {
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.ANNOTATE_ON_ATTENDEE_START_DRAW));
        } catch (Throwable t) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), t);
        }
    }

}

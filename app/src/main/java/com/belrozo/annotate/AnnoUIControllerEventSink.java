/*
 * Receives annotation UI controller events through its public methods and relays them to one
 * listener, in some cases also storing tool, colour and load state in the shared ZmAnnotationMgr
 * data manager. The constructor creates the listener and then calls nativeInit, whose handle is
 * kept until release or finalization passes it to nativeUninit. Plain events log their arguments
 * and forward them. Events carrying byte arrays first decode a protobuf message in a private Impl
 * method and pass the decoded fields on. Each such event wraps its Impl call in a catch of
 * Throwable that hands any failure to the current thread's default uncaught-exception handler.
 */
package com.belrozo.annotate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.protos.AnnotationProtos;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * 接收annoUiController消息回调api
 * <p>
 * Implment::  ZmAnnotationMgr.IAnnoModule
 */

public class AnnoUIControllerEventSink implements ZmAnnotationMgr.IAnnoModule {

    @NonNull
    private static final String TAG = "AnnoUIControllerEventSink";

    /**
     * Handle returned by nativeInit. 0 means not initialised or already released, and release and
     * finalize call nativeUninit only when it is non-zero.
     */
    private long mNativeHandle = 0;

    /**
     * Created once in the constructor and never replaced, so every forwarded event reaches the
     * same listener instance.
     */
    @NonNull
    private final IAnnoUIControllerEventSinkListener mListener;

    /**
     * The listener is assigned before init runs, so it exists even if native initialisation fails.
     */
    public AnnoUIControllerEventSink() {
        mListener = new AnnoUIControllerEventSinkListenerImpl();
        init();
    }

    private void init() {
        // Any Throwable, including a linking error from the native call, is logged and not
        // rethrown. mNativeHandle then stays 0, and the object still forwards events.
        try {
            ZMLog.d(TAG, "init: ");
            mNativeHandle = nativeInit();
        } catch (Throwable t) {
            ZMLog.e(TAG, "init AnnoUIControllerEventSink failed");
        }
    }

    /**
     * Releases the native side once: the handle is cleared after nativeUninit, so a second release
     * or the later finalize does nothing.
     */
    @Override
    public void release() {
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
            mNativeHandle = 0;
        }
    }

    /**
     * Cleanup for objects that were never released. The check on mNativeHandle keeps finalize from
     * uninitialising a handle that release already cleared.
     */
    @Override
    protected void finalize() throws Throwable {
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
        }
        super.finalize();
    }

    private native long nativeInit();

    private native void nativeUninit(long nativeHandle);

    /**
     * Returns 0 before a successful init or after release.
     */
    public long getNativeHandle() {
        return mNativeHandle;
    }

    /**
     * 初始化UIController
     *
     * @param nativeHandle
     */
    public void setUIControllerHandle(long nativeHandle) {
        // The disk cache is cleared before onReady, so the listener starts working with the
        // controller handle only after ZmAnnotateDiskCacheHelper has emptied its cache.
        ZMLog.i(TAG, "setUIControllerHandle uiControllerHandle:%s mListener=%s", nativeHandle, mListener);
        ZmAnnotateDiskCacheHelper.clearCache();
        mListener.onReady(nativeHandle);
    }

    /**
     * 只读模式回调，此处不做处理
     */
    public void setViewOnly(boolean isViewOnly) {
    }

    /**
     * 开启捕获
     */
    public void startCapture() {
        // Capture start and stop go to the AnnoViewMgr from AnnoUtil rather than to mListener.
        // When no view manager exists, the event is dropped.
        AnnoViewMgr annoViewMgr = AnnoUtil.getAnnoViewMgr();
        if (annoViewMgr != null) {
            annoViewMgr.onStartCapture();
        }
    }

    /**
     * 停止捕获
     */
    public void stopCapture() {
        AnnoViewMgr annoViewMgr = AnnoUtil.getAnnoViewMgr();
        if (annoViewMgr != null) {
            annoViewMgr.onStopCapture();
        }
    }

    /**
     * 显示标题栏
     */
    public void showTitleMenu() {
        ZMLog.i(TAG, "showTitleMenu");
        mListener.onShowTitleMenu();
    }

    /**
     * 隐藏标题栏
     */
    public void hideTitleMenu() {
        ZMLog.i(TAG, "hideTitleMenu");
        mListener.onHideTitleMenu();
    }

    /**
     * 更新标题
     *
     * @param title
     */
    public void updateTitle(String title) {
        ZMLog.i(TAG, "updateTitle title=%s", title);
        mListener.onUpdateTitle(title);
    }

    /**
     * 控制avater显隐
     *
     * @param visible
     */
    public void setProfileAvatarVisible(boolean visible) {
        ZMLog.i(TAG, "setProfileAvatarVisible visible=%s", visible);
        mListener.setProfileAvatarVisible(visible);
    }


    /**
     * 有成员加入
     *
     * @param userIndex
     */
    public void userJoined(int userIndex) {
        ZMLog.i(TAG, "userJoined userIndex=%s", userIndex);
        mListener.onUserJoined(userIndex);
    }

    /**
     * 有成员退出
     *
     * @param userIndex
     */
    public void userLeft(int userIndex) {
        ZMLog.i(TAG, "userLeft userIndex=%s", userIndex);
        mListener.onUserLeft(userIndex);
    }

    /**
     * 成员的角色发送变化
     *
     * @param userIndex
     */
    public void userRoleChanged(int userIndex) {
        ZMLog.i(TAG, "userRoleChanged userIndex=%s", userIndex);
        mListener.onUserRoleChanged(userIndex);
    }

    /**
     * 异步响应获取用户头像
     *
     * @param data
     */
    public void asyncRespondUserAvatar(byte[] data) {
        // Decoding happens in asyncRespondUserAvatarImpl. Any Throwable escaping it, including one
        // raised by the dump helper, goes to the current thread's default uncaught-exception
        // handler instead of propagating to the caller.
        ZMLog.d(TAG, "asyncRespondUserAvatar: ");
        try {
            asyncRespondUserAvatarImpl(data);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    /**
     * 协作状态更新
     *
     * @param requestId
     * @param rspCode
     */
    public void asyncRespondSharing(int requestId, int rspCode) {
        ZMLog.i(TAG, "asyncRespondSharing rspCode=%s", rspCode);
        mListener.onAsyncRespondSharing(requestId, rspCode);
    }

    /**
     * 异步响应获取DASUserList
     *
     * @param data
     */
    public void asyncRespondDASUserList(byte[] data) {
        ZMLog.d(TAG, "asyncRespondDASUserList: ");
        try {
            asyncRespondDASUserListImpl(data);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    /**
     * 响应改变用户角色
     *
     * @param requestId
     * @param rspCode
     */
    public void asyncRespondChangingDASUserRole(int requestId, int rspCode) {
        ZMLog.i(TAG, "asyncRespondChangingDASUserRole rspCode=%s", rspCode);
        mListener.onAsyncRespondChangingDASUserRole(requestId, rspCode);
    }

    /**
     * 异步响应DASUserRemove
     *
     * @param requestId
     * @param rspCode
     */
    public void asyncRespondDASUserRemove(int requestId, int rspCode) {
        ZMLog.i(TAG, "asyncRespondDASUserRemove rspCode=%s  ", rspCode);
        mListener.onAsyncRespondDASUserRemove(requestId, rspCode);
    }

    /**
     * 异步响应获取链接成功
     *
     * @param data
     */
    public void asyncRespondShareLink(byte[] data) {
        ZMLog.d(TAG, "asyncRespondShareLink: ");
        try {
            asyncRespondShareLinkImpl(data);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    /**
     * 异步响应获取协作人信息成功
     *
     * @param rspCode
     * @param filter
     * @param data
     */
    public void asyncRespondQueryUsers(int rspCode, String filter, byte[] data) {
        ZMLog.d(TAG, "asyncRespondQueryUsers()");
        try {
            asyncRespondQueryUsersImpl(rspCode, filter, data);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    /**
     * 当前用户的角色或共享状态已经改变
     */
    public void currentUserUpdate() {
        ZMLog.i(TAG, "currentUserUpdate");
        mListener.onCurrentUserUpdate();
    }

    /**
     * 显示工具栏
     */
    public void showToolMenu() {
        ZMLog.i(TAG, "showToolMenu");
        mListener.onShowToolMenu();
    }

    /**
     * 隐藏工具栏
     */
    public void hideToolMenu() {
        ZMLog.i(TAG, "hideToolMenu");
        mListener.onHideToolMenu();
    }

    public void updateCurrentTool(int toolType) {
        ZMLog.i(TAG, "updateCurrentTool toolType=" + toolType);
        // toolType is used as an ordinal of AnnoToolType, so it must lie in 0 to values().length -
        // 1. For example, 0 selects the first declared constant, while a negative or too large
        // value throws ArrayIndexOutOfBoundsException before the listener is told.
        AnnoToolType type = AnnoToolType.values()[toolType];
        mListener.onUpdateCurrentTool(type);
        // The listener is notified first. The data manager is updated only when the
        // ZmAnnotationMgr singleton exists, so with no manager the UI hears the change but the
        // stored tool type stays as it was.
        ZmAnnotationMgr zmAnnoMgr = ZmAnnotationMgr.getInstance();
        if (zmAnnoMgr == null) {
            return;
        }

        zmAnnoMgr.getAnnoDataMgr().setCurToolType(type);
    }

    public void updateCurrentToolWidth(int toolWidth) {
        // Same order as updateCurrentTool: the listener first, then the stored width if
        // ZmAnnotationMgr is available.
        mListener.onUpdateCurrentToolWidth(toolWidth);
        ZMLog.i(TAG, "updateCurrentToolWidth toolWidth=" + toolWidth);
        ZmAnnotationMgr zmAnnoMgr = ZmAnnotationMgr.getInstance();
        if (zmAnnoMgr == null) {
            return;
        }

        zmAnnoMgr.getAnnoDataMgr().setCurToolWidth(toolWidth);
    }

    public void updatePenWidth(int lineThickness) {
        // Unlike tool width and colour, pen width is only forwarded and not stored in the data
        // manager.
        ZMLog.i(TAG, "updatePenWidth lineThickness=" + lineThickness);
        mListener.onUpdatePenWidth(lineThickness);
    }

    public void updateColor(int annoColor) {
        ZMLog.i(TAG, "updateColor annoColor=" + annoColor);
        mListener.onUpdateColor(annoColor);
        // Colour is stored through setCurtoolColor after the listener call. A missing manager
        // skips only the storing.
        ZmAnnotationMgr zmAnnoMgr = ZmAnnotationMgr.getInstance();
        if (zmAnnoMgr == null) {
            return;
        }

        zmAnnoMgr.getAnnoDataMgr().setCurtoolColor(annoColor);
    }

    public void updateUndoRedoStatus(boolean canUndo, boolean canRedo) {
        ZMLog.i(TAG, "updateUndoRedoStatus canUndo=" + canUndo + " canRedo=" + canRedo);
        mListener.onUpdateUndoRedoStatus(canUndo, canRedo);
    }

    public void updateCurrentPage(long pageId) {
        ZMLog.i(TAG, "updateCurrentPage pageId=" + pageId);
        mListener.onUpdateCurrentPage(pageId);
    }

    public void updatePageList(@Nullable long[] pageIdArr) {
        // A null array is ignored without logging, which keeps the listener's non-null contract
        // for onUpdatePageList. An empty array is still forwarded.
        if (pageIdArr == null) {
            return;
        }

        ZMLog.i(TAG, "updatePageList pageIdArr.length=" + pageIdArr.length);
        mListener.onUpdatePageList(pageIdArr);
    }

    public void showScaleMenu() {
        ZMLog.i(TAG, "showScaleMenu");
        mListener.onShowScaleMenu();
    }

    public void hideScaleMenu() {
        ZMLog.i(TAG, "hideScaleMenu");
        mListener.onHideScaleMenu();
    }

    public void updateScaleFactor(int scaleInPercentage) {
        ZMLog.i(TAG, "updateScaleFactor scaleInPercentage=" + scaleInPercentage);
        mListener.onUpdateScaleFactor(scaleInPercentage);
    }

    public void showContextualMenuScribble(byte[] data) {
        // All six showContextualMenu methods share this shape: a Throwable from the Impl parser
        // goes to the default uncaught-exception handler.
        ZMLog.d(TAG, "asyncRespondShareLink: ");
        try {
            showContextualMenuScribbleImpl(data);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    public void showContextualMenuShape(byte[] data) {
        ZMLog.d(TAG, "showContextualMenuShape: ");
        try {
            showContextualMenuShapeImpl(data);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    public void showContextualMenuMulti(byte[] data) {
        ZMLog.d(TAG, "showContextualMenuMulti: ");
        try {
            showContextualMenuMultiImpl(data);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    public void showContextualMenuLine(byte[] data) {
        ZMLog.d(TAG, "showContextualMenuLine: ");
        try {
            showContextualMenuLineImpl(data);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    public void showContextualMenuText(byte[] data) {
        ZMLog.d(TAG, "showContextualMenuText: ");
        try {
            showContextualMenuTextImpl(data);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    public void showContextualMenuNote(byte[] data) {
        ZMLog.d(TAG, "showContextualMenuNote: ");
        try {
            showContextualMenuNoteImpl(data);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    public void hideContextualMenu() {
        // One call hides every contextual menu bar, whichever showContextualMenu variant opened
        // it.
        ZMLog.i(TAG, "hideContextualMenu");
        mListener.hideAllMenuBar();
    }

    public void loadingBegin() {
        ZMLog.i(TAG, "loadingBegin");
        mListener.onLoadBegin();
    }

    public void loadingEnd(int status) {
        ZMLog.i(TAG, "loadingEnd=" + status);

        // Unlike the tool setters, a missing ZmAnnotationMgr here returns before the listener is
        // called. As a result, onLoadEnd only fires after the status has been stored, and a
        // listener can read the same status back from the data manager.
        ZmAnnotationMgr zmAnnoMgr = ZmAnnotationMgr.getInstance();
        if (zmAnnoMgr == null) {
            return;
        }

        zmAnnoMgr.getAnnoDataMgr().setLoadStatus(status);
        mListener.onLoadEnd(status);
    }

    public void exportDone() {
        // Only logs; the listener has no method for export completion.
        ZMLog.i(TAG, "exportDone");
    }

    public void updateWbPageStatus(long pageId, int status) {
        ZMLog.i(TAG, "updateWbPageStatus pageId=" + pageId + " pageStatus=" + status);
        mListener.onUpdateWbPageStatus(pageId, status);
    }

    /**
     * 异步响应获取用户头像
     *
     * @param frameData
     */
    private void asyncRespondUserAvatarImpl(@Nullable byte[] frameData) {
        // A malformed payload makes parseFrom throw InvalidProtocolBufferException. The empty
        // catch at the end absorbs it, so the listener is not called.
        try {
            // A null or empty array is treated as absent rather than parsed, so it reaches the
            // null branch below instead of yielding a default message.
            final AnnotationProtos.AvatarResponse data = frameData != null && frameData.length != 0 ?
                    AnnotationProtos.AvatarResponse.parseFrom(frameData) : null;
            if (data == null) {
                // Reports the missing payload through ZmExceptionDumpUtils. If that call throws,
                // the caller's catch hands the Throwable to the uncaught-exception handler; if it
                // returns, the method stops here.
                ZmExceptionDumpUtils.throwNullPointException("asyncRespondUserAvatarImpl");
                return;
            }
            String userId = data.getUserId();
            String avatarPath = data.getAvatarPath();
            ZMLog.i(TAG, "asyncRespondUserAvatarImpl userId =%s avatarPath=%s", ZmStringUtils.safeString(userId), ZmStringUtils.safeString(avatarPath));
            // An empty user id ends processing before finishRequestAvatar, so no pending request
            // is cleared for it.
            if (ZmStringUtils.isEmptyOrNull(userId)) {
                return;
            }

            // The request is marked finished as soon as a user id is known, even when the path
            // below is empty, so a response without a path still closes the request.
            ZmAnnotateGlobalInst.getInstance().finishRequestAvatar(userId);

            if (ZmStringUtils.isEmptyOrNull(avatarPath)) {
                return;
            }

            // The listener hears about the avatar only when putAvatarPath reports success. A false
            // result is logged and nothing else happens.
            boolean success = ZmAnnotateGlobalInst.getInstance().putAvatarPath(userId, avatarPath);
            ZMLog.i(TAG, "asyncRespondUserAvatarImpl success =%b", success);
            if (success) {
                mListener.onAsyncRespondUserAvatar(data.getRequestId(), data.getRspCode(),
                        data.getAvatarPath(), data.getUserId());
            }
        } catch (InvalidProtocolBufferException e) {

        }
    }

    /**
     * 异步响应获取DASUserList
     *
     * @param frameData
     */

    private void asyncRespondDASUserListImpl(@Nullable byte[] frameData) {
        try {
            final AnnotationProtos.DASUserListResponse data = frameData != null && frameData.length != 0 ?
                    AnnotationProtos.DASUserListResponse.parseFrom(frameData) : null;
            if (data == null) {
                ZmExceptionDumpUtils.throwNullPointException("asyncRespondDASUserListImpl");
                return;
            }
            // The decoded user list and account name are passed on as they are; the listener
            // receives the protobuf list object itself.
            List<AnnotationProtos.AnnoUserInfo> list = data.getAnnoUserInfoListList();
            if (list == null) {
                ZmExceptionDumpUtils.throwNullPointException("asyncRespondDASUserListImpl list null");
                return;
            }
            mListener.onAsyncRespondDASUserList(data.getRequestId(), data.getRspCode(), list, data.getAccountName());
        } catch (InvalidProtocolBufferException e) {
        }
    }

    private void asyncRespondShareLinkImpl(@Nullable byte[] frameData) {
        try {
            final AnnotationProtos.ShareLinkResponse data = frameData != null && frameData.length != 0 ?
                    AnnotationProtos.ShareLinkResponse.parseFrom(frameData) : null;
            if (data == null) {
                ZmExceptionDumpUtils.throwNullPointException("asyncRespondShareLinkImpl");
                return;
            }
            // The share scope and share role fields reach the listener as its inviteMode and
            // sharRole arguments.
            mListener.onAsyncRespondShareLink(data.getRequestId(), data.getRspCode(),
                    data.getShareUrl(), data.getShareScope(), data.getShareRole());
        } catch (InvalidProtocolBufferException e) {
        }
    }

    private void asyncRespondQueryUsersImpl(int rspCode, String filter, byte[] frameData) {
        // frameData is concatenated as an array reference, so the log shows its identity, not its
        // bytes.
        ZMLog.d(TAG, "asyncRespondQueryUsersImpl() called with: rspCode = [" + rspCode + "], filter = [" + filter + "], data = [" + frameData + "]");
        try {
            final AnnotationProtos.CloudWBContactList data = frameData != null && frameData.length != 0 ?
                    AnnotationProtos.CloudWBContactList.parseFrom(frameData) : null;
            // Unlike the other decoders, an absent payload returns silently without a dump report,
            // and the listener is not called.
            if (data == null) {
                return;
            }
            // rspCode and filter come straight from the caller, not from the decoded message; only
            // the contact list is taken from the payload.
            mListener.onAsyncRespondQueryUsers(rspCode, filter, data.getContactList());
        } catch (InvalidProtocolBufferException e) {
        }
    }

    private void showContextualMenuScribbleImpl(@Nullable byte[] frameData) {
        try {
            final AnnotationProtos.ContentMenuScribble menuScribble = frameData != null && frameData.length != 0 ?
                    AnnotationProtos.ContentMenuScribble.parseFrom(frameData) : null;
            if (menuScribble == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuScribble");
                return;
            }

            // Every contextual menu message carries a ContentMenuBase. Its left, top, right and
            // bottom give the menu bounds, and those are forwarded first with its color, followed
            // by the fields specific to the menu type.
            AnnotationProtos.ContentMenuBase rect = menuScribble.getRect();
            if (rect == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuScribble rect null");
                return;
            }

            mListener.onShowContextualMenuScribble(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom(),
                    rect.getColor(), menuScribble.getLineWidth());
        } catch (InvalidProtocolBufferException e) {
        }
    }

    private void showContextualMenuShapeImpl(@Nullable byte[] frameData) {
        try {
            final AnnotationProtos.ContextualMenuShape menuShape = frameData != null && frameData.length != 0 ?
                    AnnotationProtos.ContextualMenuShape.parseFrom(frameData) : null;
            if (menuShape == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuShapeImpl");
                return;
            }

            AnnotationProtos.ContentMenuBase rect = menuShape.getRect();
            if (rect == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuShapeImpl rect null");
                return;
            }

            // The shape's transparency is read with getTranparency and passed as the listener's
            // tranparency argument.
            mListener.onShowContextualMenuShape(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom(),
                    rect.getColor(), menuShape.getTranparency(), menuShape.getShapeType());
        } catch (InvalidProtocolBufferException e) {
        }
    }

    private void showContextualMenuMultiImpl(@Nullable byte[] frameData) {
        try {
            final AnnotationProtos.ContextualMenuMulti menuMulti = frameData != null && frameData.length != 0 ?
                    AnnotationProtos.ContextualMenuMulti.parseFrom(frameData) : null;
            if (menuMulti == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuMultiImpl");
                return;
            }

            AnnotationProtos.ContentMenuBase rect = menuMulti.getRect();
            if (rect == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuMultiImpl rect null");
                return;
            }

            // The group and multi-colour flags, plus the alignment and distribute values, come
            // from the multi-selection message after the shared bounds and colour.
            mListener.onShowContextualMenuMulti(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom(),
                    rect.getColor(), menuMulti.getIsGroup(), menuMulti.getIsMultiColor(),
                    menuMulti.getMultiAlignment(), menuMulti.getMultiDistribute());
        } catch (InvalidProtocolBufferException e) {
        }
    }

    private void showContextualMenuLineImpl(@Nullable byte[] frameData) {
        try {
            final AnnotationProtos.ContextualMenuLine menuLine = frameData != null && frameData.length != 0 ?
                    AnnotationProtos.ContextualMenuLine.parseFrom(frameData) : null;
            if (menuLine == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuLineImpl");
                return;
            }

            AnnotationProtos.ContentMenuBase rect = menuLine.getRect();
            if (rect == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuLineImpl rect null");
                return;
            }

            // Line menus add thickness, both line-head types, dash style and line type after the
            // shared bounds and colour.
            mListener.onShowContextualMenuLine(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom(),
                    rect.getColor(), menuLine.getLineThickness(), menuLine.getStartLineHeadType(),
                    menuLine.getEndLineHeadType(), menuLine.getDashStyle(), menuLine.getLineType());
        } catch (InvalidProtocolBufferException e) {
        }
    }


    private void showContextualMenuTextImpl(@Nullable byte[] frameData) {
        try {
            final AnnotationProtos.ContextualMenuText menuText = frameData != null && frameData.length != 0 ?
                    AnnotationProtos.ContextualMenuText.parseFrom(frameData) : null;
            if (menuText == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuTextImpl");
                return;
            }

            AnnotationProtos.ContentMenuBase rect = menuText.getRect();
            if (rect == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuTextImpl rect null");
                return;
            }

            // The text style fields and the text itself follow the bounds and colour, in the
            // listener's argument order.
            mListener.onShowContextualMenuText(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom(),
                    rect.getColor(), menuText.getFontSize(), menuText.getAlignment(), menuText.getBold(),
                    menuText.getItalic(), menuText.getUnderLine(), menuText.getText());
        } catch (InvalidProtocolBufferException e) {
        }
    }

    private void showContextualMenuNoteImpl(@Nullable byte[] frameData) {
        try {
            // Note menus are decoded with the ContextualMenuText message, the same type as text
            // menus, so the note listener receives the same fields the text listener does.
            final AnnotationProtos.ContextualMenuText menuNote = frameData != null && frameData.length != 0 ?
                    AnnotationProtos.ContextualMenuText.parseFrom(frameData) : null;
            if (menuNote == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuNoteImpl");
                return;
            }

            AnnotationProtos.ContentMenuBase rect = menuNote.getRect();
            if (rect == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContextualMenuNoteImpl rect null");
                return;
            }

            mListener.onShowContextualMenuNote(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom(),
                    rect.getColor(), menuNote.getFontSize(), menuNote.getAlignment(), menuNote.getBold(),
                    menuNote.getItalic(), menuNote.getUnderLine(), menuNote.getText());
        } catch (InvalidProtocolBufferException e) {
        }
    }

    /**
     * Apart from setViewOnly, startCapture, stopCapture and exportDone, each public event method
     * of the sink calls exactly one of these callbacks.
     */
    public interface IAnnoUIControllerEventSinkListener extends IListener {
        /**
         * Receives the controller handle passed to setUIControllerHandle, after the disk cache has
         * been cleared.
         */
        void onReady(long uiControllerHandle);

        void onShowTitleMenu();

        void onHideTitleMenu();

        void onUpdateTitle(String title);

        void setProfileAvatarVisible(boolean visible);

        void onLoadBegin();

        /**
         * status is the same value already stored by setLoadStatus before this call.
         */
        void onLoadEnd(int status);

        void hideAllMenuBar();

        void onUserJoined(int userIndex);

        void onUserLeft(int userIndex);

        void onUserRoleChanged(int userIndex);

        void onCurrentUserUpdate();

        /**
         * Called only after the avatar path was stored successfully, so avatarPath and userId are
         * never empty here.
         */
        void onAsyncRespondUserAvatar(int requestId, int rspCode, String avatarPath, String userId);

        void onAsyncRespondSharing(int requestId, int rspCode);

        /**
         * curName carries the response's account name.
         */
        void onAsyncRespondDASUserList(int requestId, int rspCode, List<AnnotationProtos.AnnoUserInfo> data, String curName);

        void onAsyncRespondChangingDASUserRole(int requestId, int rspCode);

        void onAsyncRespondShareLink(int requestId, int rspCode, String shareLink, int inviteMode, int sharRole);

        /**
         * filter is the value given to asyncRespondQueryUsers, not one read from the payload.
         */
        void onAsyncRespondQueryUsers(int rspCode, String filter, List<AnnotationProtos.CloudWBContact> data);

        void onAsyncRespondDASUserRemove(int requestId, int rspCode);

        void onShowToolMenu();

        void onHideToolMenu();

        /**
         * Receives the enum constant already resolved from the integer ordinal.
         */
        void onUpdateCurrentTool(AnnoToolType toolType);

        void onUpdatePenWidth(int penWidth);

        void onUpdateCurrentToolWidth(int toolWidth);

        void onUpdateColor(int annoColor);

        void onUpdateUndoRedoStatus(boolean canUndo, boolean canRedo);

        void onUpdateCurrentPage(long currentPage);

        /**
         * The sink never passes null here, since updatePageList drops null arrays.
         */
        void onUpdatePageList(@NonNull long[] pageList);

        void onUpdateWbPageStatus(long pageId, int status);

        void onShowScaleMenu();

        void onHideScaleMenu();

        void onUpdateScaleFactor(int scaleFactor);

        /**
         * Each showContextualMenu callback starts with the menu bounds as floats and a colour int
         * taken from the message's ContentMenuBase.
         */
        void onShowContextualMenuMulti(float left, float top, float right, float bottom, int color,
                                       boolean isGroup, boolean isMultiColor,
                                       int alignment, int multiDistribute);


        void onShowContextualMenuScribble(float left, float top, float right, float bottom, int color, int lineWidth);

        void onShowContextualMenuShape(float left, float top, float right, float bottom, int color, int tranparency, int shapeType);

        void onShowContextualMenuLine(float left, float top, float right, float bottom, int color,
                                      int lineThickness, int startLineHeadType, int endLineHeadType,
                                      int dashStyle, int lineType);

        void onShowContextualMenuText(float left, float top, float right, float bottom, int color,
                                      int fontsize, int alignment, boolean bold, boolean italic, boolean underLine, String text
        );

        /**
         * Receives the same fields as onShowContextualMenuText, decoded from the same message
         * type.
         */
        void onShowContextualMenuNote(float left, float top, float right, float bottom, int color,
                                      int fontsize, int alignment, boolean bold, boolean italic, boolean underLine, String text
        );

    }

}

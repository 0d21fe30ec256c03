/*
 * Every controller callback looks up the annotation manager's current view model at the moment it
 * arrives, so a view model that is replaced or cleared between events is picked up without
 * re-registering. Events with one value post it directly, paired show and hide events share one
 * LiveData that holds true or false, and events with several values are packed into a Pair or an
 * event object. The page list and page status updates skip the view model and go to the cloud
 * whiteboard page manager. Only onReady keeps nothing and sends nothing on; it just logs.
 */
package com.belrozo.annotate;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.event.AsyncRespondDASUserListEvent;
import com.belrozo.annotate.event.AsyncRespondShareLinkEvent;
import com.belrozo.annotate.event.AsyncRespondUserAvatarEvent;
import com.belrozo.annotate.event.LineEvent;
import com.belrozo.annotate.event.MultiEvent;
import com.belrozo.annotate.event.NoteEvent;
import com.belrozo.annotate.event.ScribbleEvent;
import com.belrozo.annotate.event.ShapeEvent;
import com.belrozo.annotate.event.TextEvent;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.core.lifecycle.LifecycleLiveData;

/**
 * Hands the cloud whiteboard UI controller's events on to the screen: each one becomes a value of
 * the current ZmAnnoViewModel's LiveData, and user changes go to the view model's user data.
 * Without an annotation manager or view model the event is dropped.
 */
class AnnoUIControllerEventSinkListenerImpl implements AnnoUIControllerEventSink.IAnnoUIControllerEventSinkListener {
    @NonNull
    private static final String TAG = "AnnoUIControllerEventSinkListenerImpl";

    /**
     * Looked up again on each call instead of cached; null when the manager singleton is absent or
     * holds no view model, and each caller then drops its event.
     */
    @Nullable
    private static ZmAnnoViewModel viewModel() {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        return mgr == null ? null : mgr.getViewModel();
    }

    /**
     * A null LiveData from a view model getter is skipped. The value itself may be null: several
     * events post null only as a signal, so observers must not read a value from those.
     */
    private static <T> void post(@Nullable LifecycleLiveData<T> data, T value) {
        if (data != null) {
            data.setValue(value);
        }
    }

    /**
     * The handle is only logged and not stored, so no later call here depends on it.
     */
    @Override
    public void onReady(long uiControllerHandle) {
        ZMLog.i(TAG, "onReady handle=%d", uiControllerHandle);
    }

    /**
     * Show and hide post true and false to the same LiveData, so its latest value is the menu's
     * visibility: show followed by hide leaves false.
     */
    @Override
    public void onShowTitleMenu() {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewShowHideTitleMenu(), true);
        }
    }

    @Override
    public void onHideTitleMenu() {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewShowHideTitleMenu(), false);
        }
    }

    @Override
    public void onUpdateTitle(String title) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewUpdateTitle(), title);
        }
    }

    @Override
    public void setProfileAvatarVisible(boolean visible) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewSetProfileAvatarVisible(), visible);
        }
    }

    /**
     * Posts null as a bare signal; the matching onLoadEnd carries the status.
     */
    @Override
    public void onLoadBegin() {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewLoadBegin(), null);
        }
    }

    @Override
    public void onLoadEnd(int status) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewLoadEnd(), status);
        }
    }

    /**
     * A signal with no value, like onLoadBegin.
     */
    @Override
    public void hideAllMenuBar() {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewHideAllMenuBar(), null);
        }
    }

    /**
     * User joins, departures and role changes call view model methods instead of posting a
     * LiveData value; only the user's index is passed on.
     */
    @Override
    public void onUserJoined(int userIndex) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            vm.onUserJoined(userIndex);
        }
    }

    @Override
    public void onUserLeft(int userIndex) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            vm.onUserLeft(userIndex);
        }
    }

    @Override
    public void onUserRoleChanged(int userIndex) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            vm.onUserRoleChanged(userIndex);
        }
    }

    /**
     * Posts null; observers must fetch the current user themselves.
     */
    @Override
    public void onCurrentUserUpdate() {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewCurrentUserUpdate(), null);
        }
    }

    /**
     * The request id travels with the response so that observers can match it to the request that
     * caused it.
     */
    @Override
    public void onAsyncRespondUserAvatar(int requestId, int rspCode, String avatarPath, String userId) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewOnResponseUserAvatar(), new AsyncRespondUserAvatarEvent(requestId, rspCode, avatarPath, userId));
        }
    }

    /**
     * The Pair holds the request id first and the response code second, boxed as Integers.
     */
    @Override
    public void onAsyncRespondSharing(int requestId, int rspCode) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewOnResponseSharing(), new Pair<>(requestId, rspCode));
        }
    }

    @Override
    public void onAsyncRespondDASUserList(int requestId, int rspCode, List<AnnotationProtos.AnnoUserInfo> data, String curName) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewOnResponseDASUserList(), new AsyncRespondDASUserListEvent(requestId, rspCode, data, curName));
        }
    }

    @Override
    public void onAsyncRespondChangingDASUserRole(int requestId, int rspCode) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewOnResponseChangeDASUserRole(), new Pair<>(requestId, rspCode));
        }
    }

    @Override
    public void onAsyncRespondShareLink(int requestId, int rspCode, String shareLink, int inviteMode, int sharRole) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewOnResponseSharingLink(), new AsyncRespondShareLinkEvent(requestId, rspCode, shareLink, inviteMode, sharRole));
        }
    }

    /**
     * Only the contact list reaches the view model; the response code and the filter are not
     * passed on.
     */
    @Override
    public void onAsyncRespondQueryUsers(int rspCode, String filter, List<AnnotationProtos.CloudWBContact> data) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            vm.onAsyncRespondQueryUsers(data);
        }
    }

    @Override
    public void onAsyncRespondDASUserRemove(int requestId, int rspCode) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewOnResponseUserRemove(), new Pair<>(requestId, rspCode));
        }
    }

    /**
     * Same true and false pattern as the title menu, on a LiveData of its own.
     */
    @Override
    public void onShowToolMenu() {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewShowHideToolMenu(), true);
        }
    }

    @Override
    public void onHideToolMenu() {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewShowHideToolMenu(), false);
        }
    }

    @Override
    public void onUpdateCurrentTool(AnnoToolType toolType) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewUpdateCurrentTool(), toolType);
        }
    }

    @Override
    public void onUpdatePenWidth(int penWidth) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewUpdatePenWidth(), penWidth);
        }
    }

    @Override
    public void onUpdateCurrentToolWidth(int toolWidth) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewUpdateCurrentToolWidth(), toolWidth);
        }
    }

    @Override
    public void onUpdateColor(int annoColor) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewUpdateColor(), annoColor);
        }
    }

    /**
     * The Pair holds canUndo first and canRedo second; for example, (true, false) means only undo
     * is possible.
     */
    @Override
    public void onUpdateUndoRedoStatus(boolean canUndo, boolean canRedo) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewUpdateUndoRedoStatus(), new Pair<>(canUndo, canRedo));
        }
    }

    /**
     * The page id is posted as a long, boxed for the LiveData.
     */
    @Override
    public void onUpdateCurrentPage(long currentPage) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewUpdateCurrentPage(), currentPage);
        }
    }

    /**
     * The page list belongs to the cloud whiteboard page manager, which reads each page's state.
     */
    @Override
    public void onUpdatePageList(@NonNull long[] pageList) {
        // Needs only the manager, not the view model, so the list still reaches the page manager
        // when no view model exists.
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr != null) {
            mgr.getCloudWhiteboardPageMgr().updatePageIdList(pageList);
        }
    }

    /**
     * The same page manager is updated for one page at a time; the status is passed on unchanged.
     */
    @Override
    public void onUpdateWbPageStatus(long pageId, int status) {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr != null) {
            mgr.getCloudWhiteboardPageMgr().updateSinglePageStatus(pageId, status);
        }
    }

    /**
     * The scale menu follows the show and hide pattern with its own LiveData.
     */
    @Override
    public void onShowScaleMenu() {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewShowHideScale(), true);
        }
    }

    @Override
    public void onHideScaleMenu() {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewShowHideScale(), false);
        }
    }

    /**
     * The scale factor is posted unchanged, without conversion.
     */
    @Override
    public void onUpdateScaleFactor(int scaleFactor) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewUpdateScaleFactor(), scaleFactor);
        }
    }

    /**
     * Each contextual menu kind posts one event object on its own LiveData, holding the selection
     * bounds (left, top, right, bottom) and that kind's style fields. A newer selection replaces
     * the earlier value.
     */
    @Override
    public void onShowContextualMenuMulti(float left, float top, float right, float bottom, int color,
                                          boolean isGroup, boolean isMultiColor, int alignment, int multiDistribute) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewShowMenuMulti(), new MultiEvent(left, top, right, bottom, color, isGroup, isMultiColor, alignment, multiDistribute));
        }
    }

    @Override
    public void onShowContextualMenuScribble(float left, float top, float right, float bottom, int color, int lineWidth) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewShowMenuScribble(), new ScribbleEvent(left, top, right, bottom, color, lineWidth));
        }
    }

    @Override
    public void onShowContextualMenuShape(float left, float top, float right, float bottom, int color, int tranparency, int shapeType) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewShowMenuShape(), new ShapeEvent(left, top, right, bottom, color, tranparency, shapeType));
        }
    }

    /**
     * The arguments are passed to LineEvent in the order they arrive, so that order must match
     * LineEvent's constructor.
     */
    @Override
    public void onShowContextualMenuLine(float left, float top, float right, float bottom, int color,
                                         int lineThickness, int startLineHeadType, int endLineHeadType,
                                         int dashStyle, int lineType) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewShowMenuLine(), new LineEvent(left, top, right, bottom, color, lineThickness,
                    startLineHeadType, endLineHeadType, dashStyle, lineType));
        }
    }

    @Override
    public void onShowContextualMenuText(float left, float top, float right, float bottom, int color,
                                         int fontsize, int alignment, boolean bold, boolean italic, boolean underLine, String text) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewShowMenuText(), new TextEvent(left, top, right, bottom, color, fontsize, alignment,
                    bold, italic, underLine, text));
        }
    }

    /**
     * A note carries the same fields as text but posts to its own LiveData, so observers can tell
     * the two kinds apart.
     */
    @Override
    public void onShowContextualMenuNote(float left, float top, float right, float bottom, int color,
                                         int fontsize, int alignment, boolean bold, boolean italic, boolean underLine, String text) {
        ZmAnnoViewModel vm = viewModel();
        if (vm != null) {
            post(vm.getAnnoNewShowMenuNote(), new NoteEvent(left, top, right, bottom, color, fontsize, alignment,
                    bold, italic, underLine, text));
        }
    }
}

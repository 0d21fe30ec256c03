/*
 * Hosts the cloud-document annotation view inside a frame and shows or hides it in response to
 * conference UI commands. While attached, the view registers a handler for four command types. The
 * handler routes each command to a sink method, which posts a deferred task to the activity's
 * event task manager. That task looks the panel up again by the panelCloudDocument id and calls
 * the matching handler on it. Showing lazily creates one ZmAnnoCloudView as the only child, and
 * hiding stops its annotation, drops it and removes all children. So a non-null mAnnoCloudView
 * also marks the document as shown, which onResume and onPause rely on.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.annotate.newannoview.ZmAnnoCloudView;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ActiveSourceModule;
import com.belrozo.videobox.util.ActivityUtils;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.CloudDocumentUtils;
import us.zoom.proguard.ConfUIRegistry;
import us.zoom.videomeetings.R;

/**
 * 云文档展示View
 */
public class ZmCloudDocumentView extends FrameLayout {
    private static final String TAG = "ZmCloudDocumentView";

    /**
     * The only child while the document is shown, and null while hidden; it is created in
     * showCloudDocumentUI and cleared in hideCloudDocumentUI.
     */
    @Nullable
    private ZmAnnoCloudView mAnnoCloudView;

    /**
     * Created on the first attach and kept across detach and attach cycles; on reattach its target
     * is pointed back at this view before it is registered again.
     */
    @Nullable
    private MyWeakConfUIExternalHandler mWeakConfUIExternalHandler;

    /**
     * Static set shared by every instance, used with the same contents to register on attach and
     * unregister on detach; handleUICommand acts only on these four types and returns false for
     * any other.
     */
    private static final HashSet<ZmConfUICmdType> mMonitorConfUICmdTypes = new HashSet<>();

    static {
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CLOUD_DOCUMENT_REFRESH_TOOLBAR);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CLOUD_DOCUMENT_ON_ACTIVE_SOURCE_CHANGED);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.DASHBOARD_UPDATE_DOC_STATUS);
    }

    public ZmCloudDocumentView(@NonNull Context context) {
        super(context);
    }

    public ZmCloudDocumentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmCloudDocumentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Defers the toolbar check through the activity's event task manager instead of running it
     * inline. The task resolves the panel by id on the activity it runs against, so it reaches
     * whichever panel is in that layout at that time, not necessarily this instance. If no
     * activity can be found from this view, the command is dropped.
     */
    private void sinkCloudDocumentCheckToolbar() {
        ZMLog.i(TAG, "sinkCloudDocumentCheckToolbar");

        ZMActivity activity = ActivityUtils.getZMActivityFromView(this);

        if (activity == null) {
            return;
        }

        activity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkCloudDocumentCheckToolbar", new EventAction("sinkCloudDocumentCheckToolbar") {
            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof ZMActivity) {
                    ZmCloudDocumentView panelCloudDocument = ((ZMActivity) target).findViewById(R.id.panelCloudDocument);
                    if (panelCloudDocument != null) {
                        panelCloudDocument.checkToolbar();
                    }
                }
            }
        });
    }

    /**
     * Acts only when the context is a ConfActivity: it refreshes that activity's toolbar and then
     * hides it with a zero delay; in any other context nothing happens.
     */
    private void checkToolbar() {
        ZMLog.d(TAG, "checkToolbar");

        Context context = getContext();
        if (context instanceof ConfActivity) {
            ConfActivity confActivity = (ConfActivity) context;
            confActivity.refreshToolbar();
            confActivity.hideToolbarDelayed(0);
        }
}

    /**
     * Uses the same deferral pattern as the toolbar check, carrying the document id and status
     * from the DASHBOARD_UPDATE_DOC_STATUS pair to the panel found by id when the task runs.
     */
    private void sinkNotifyDocumentStatusChanged(String docId, Integer status) {
        ZMLog.i(TAG, "sinkNotifyDocumentStatusChanged");

        ZMActivity activity = ActivityUtils.getZMActivityFromView(this);

        if (activity == null) {
            return;
        }

        activity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkNotifyDocumentStatusChanged", new EventAction("sinkNotifyDocumentStatusChanged") {
            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof ZMActivity) {
                    ZmCloudDocumentView panelCloudDocument = ((ZMActivity) target).findViewById(R.id.panelCloudDocument);
                    if (panelCloudDocument != null) {
                        panelCloudDocument.onNotifyDocumentStatusChanged(docId, status);
                    }
                }
            }
        });
    }

    /**
     * Passes the id and status to CloudDocumentUtils together with the hosting activity; the
     * activity is passed on without a null check, even if none is found from this view.
     */
    private void onNotifyDocumentStatusChanged(String docId, Integer status) {
        ZMLog.d(TAG, "onNotifyDocumentStatusChanged mAnnoCloudView: " + mAnnoCloudView);
        FragmentActivity activity = ZmUIUtils.getActivityFromView(this);

        CloudDocumentUtils.onDocumentStatusChanged(activity, docId, status);
    }

    /**
     * Deferred route for CLOUD_DOCUMENT_ON_ACTIVE_SOURCE_CHANGED; the ActiveSourceData is captured
     * in the task as passed and handed to the panel found by id.
     */
    private void sinkActiveSourceChanged(@NonNull ActiveSourceModule.ActiveSourceData data) {
        ZMLog.i(TAG, "sinkActiveSourceChanged");

        ZMActivity activity = ActivityUtils.getZMActivityFromView(this);

        if (activity == null) {
            return;
        }

        activity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkCloudDocumentActiveSourceChanged", new EventAction("sinkCloudDocumentActiveSourceChanged") {
            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof ZMActivity) {
                    ZmCloudDocumentView panelCloudDocument = ((ZMActivity) target).findViewById(R.id.panelCloudDocument);
                    if (panelCloudDocument != null) {
                        panelCloudDocument.onActiveSourceChanged(data);
                    }
                }
            }
        });
    }

    /**
     * The choice depends on whether there is an active document id. With none (null or empty),
     * both this panel and the shared cloud-document UI are hidden. With one, the panel is shown if
     * no annotation manager exists, and otherwise the existing manager's data is marked as
     * presenter. CloudDocumentUtils.handleActiveSourceChanged runs afterwards in every case.
     */
    private void onActiveSourceChanged(@NonNull ActiveSourceModule.ActiveSourceData data) {
        ZMLog.d(TAG, "onActiveSourceChanged data: " + data);

        if (ZmStringUtils.isEmptyOrNull(CloudDocumentUtils.getActiveDocId())) {
            hideCloudDocumentUI();
            CloudDocumentUtils.hideCloudDocumentUI();
        } else {
            ZmAnnotationMgr annoMgr = ZmAnnotationMgr.getInstance();
            if (annoMgr == null) {
                onCloudDocumentUIChange(true);
            } else {
                annoMgr.getAnnoDataMgr().setIsPresenter(true);
            }
        }
        CloudDocumentUtils.handleActiveSourceChanged();
    }

    /**
     * Deferred route for CLOUD_DOCUMENT_UI_CHANGED: true later shows, and false hides, the panel
     * found by id.
     */
    private void sinkCloudDocumentUIChange(boolean data) {
        ZMLog.i(TAG, "sinkAllowWebinarReactionStatusChanged");

        ZMActivity activity = ActivityUtils.getZMActivityFromView(this);

        if (activity == null) {
            return;
        }

        activity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkCloudDocumentUIChange", new EventAction("sinkCloudDocumentUIChange") {
            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof ZMActivity) {
                    ZmCloudDocumentView panelCloudDocument = ((ZMActivity) target).findViewById(R.id.panelCloudDocument);
                    if (panelCloudDocument != null) {
                        panelCloudDocument.onCloudDocumentUIChange(data);
                    }
                }
            }
        });
    }

    private void onCloudDocumentUIChange(boolean data) {
        ZMLog.d(TAG, "onCloudDocumentUIChange data: " + data);

        if (data) {
            showCloudDocumentUI();
        } else {
            hideCloudDocumentUI();
        }
    }

    /**
     * Idempotent: the child is built only once, so repeated shows just make the frame visible
     * again. Without a context the frame is set GONE and nothing is created.
     */
    private void showCloudDocumentUI() {
        ZMLog.d(TAG, "showCloudDocumentUI");
        if (mAnnoCloudView == null) {
            Context context = getContext();
            if (context == null) {
                setVisibility(View.GONE);
                return;
            }
            mAnnoCloudView = new ZmAnnoCloudView(context);
            // Clears any other children so that the cloud view, sized to fill the frame, is the
            // only one.
            removeAllViews();
            addView(mAnnoCloudView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        setVisibility(View.VISIBLE);
        requestLayout();
    }

    /**
     * Closes the soft keyboard in the hosting activity if one is found, stops annotation on the
     * current child, then drops the reference and every child. The next show therefore builds a
     * fresh ZmAnnoCloudView. Calling it while already hidden only closes the keyboard, clears the
     * empty frame and sets it GONE.
     */
    private void hideCloudDocumentUI() {
        ZMLog.d(TAG, "hideCloudDocumentUI");
        FragmentActivity activity = ZmUIUtils.getActivityFromView(this);
        if (activity != null) {
            ZmKeyboardUtils.closeSoftKeyboardInActivity(activity);
        }
        if (mAnnoCloudView != null) {
            mAnnoCloudView.onAnnoStop();
        }
        mAnnoCloudView = null;
        removeAllViews();
        setVisibility(View.GONE);
    }

    /**
     * Skipped in the layout editor. Otherwise the existing handler is reused and retargeted, or
     * created on first attach. It is registered for the monitored commands in the View session,
     * and only after that is CloudDocumentUtils.checkShareDoc called.
     */
    @Override
    protected void onAttachedToWindow() {
        ZMLog.d(TAG, "onAttachedToWindow");
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }
        if (mWeakConfUIExternalHandler == null) {
            mWeakConfUIExternalHandler = new MyWeakConfUIExternalHandler(this);
        } else {
            mWeakConfUIExternalHandler.setTarget(this);
        }
        ConfUIRegistry.addConfUICommands(this, ZmUISessionType.View, mWeakConfUIExternalHandler, mMonitorConfUICmdTypes);
        CloudDocumentUtils.checkShareDoc();
    }

    /**
     * Unregisters with the same session type, handler and command set used on attach. The handler
     * object is kept for reuse, and the child view is not hidden here.
     */
    @Override
    protected void onDetachedFromWindow() {
        ZMLog.d(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        if (isInEditMode()) {
            return;
        }
        if (mWeakConfUIExternalHandler != null) {
            ConfUIRegistry.removeConfUICommands(this, ZmUISessionType.View, mWeakConfUIExternalHandler, mMonitorConfUICmdTypes, true);
        }
    }

    /**
     * Public lifecycle hook that resumes whiteboard sharing only while a cloud view is shown; it
     * does nothing while the document is hidden.
     */
    public void onResume() {
        if (mAnnoCloudView != null) {
            CloudDocumentUtils.resumeWhiteboardShare();
        }
    }

    public void onPause() {
        if (mAnnoCloudView != null) {
            CloudDocumentUtils.pauseWhiteboardShare();
        }
    }

    /**
     * Reads its target through mRef, so each command first checks that the reference, the view and
     * its context still exist before dispatching to the view's sink methods.
     */
    private static class MyWeakConfUIExternalHandler extends WeakConfEventHandler<ZmCloudDocumentView> {

        public MyWeakConfUIExternalHandler(@NonNull ZmCloudDocumentView target) {
            super(target);
        }

        /**
         * Returns true only when a monitored type arrives with the expected payload: a Boolean for
         * UI changes, ActiveSourceData for source changes, or a Pair of id and status for document
         * status. Toolbar refresh needs no payload. For example, CLOUD_DOCUMENT_UI_CHANGED
         * carrying Boolean.TRUE calls sinkCloudDocumentUIChange(true) and returns true, while the
         * same type carrying a String falls through to false.
         */
        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", cmd.toString());
            if (mRef == null) {
                return false;
            }
            ZmCloudDocumentView view = mRef.get();
            if (view == null) {
                return false;
            }
            Context context = view.getContext();
            if (context == null) {
                return false;
            }
            ZmConfUICmdType type = cmd.getCmdInfo().getType();
            Object data = cmd.getData();
            if (type == ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED) {
                if (data instanceof Boolean) {
                    view.sinkCloudDocumentUIChange((Boolean) data);
                    return true;
                }
            } else if (type == ZmConfUICmdType.CLOUD_DOCUMENT_ON_ACTIVE_SOURCE_CHANGED) {
                if (data instanceof ActiveSourceModule.ActiveSourceData) {
                    view.sinkActiveSourceChanged((ActiveSourceModule.ActiveSourceData) data);
                    return true;
                }
            } else if (type == ZmConfUICmdType.DASHBOARD_UPDATE_DOC_STATUS) {
                if (data instanceof Pair) {
                    view.sinkNotifyDocumentStatusChanged((String)((Pair<?, ?>) data).first, (Integer)((Pair<?, ?>) data).second);
                    return true;
                }
            } else if (type == ZmConfUICmdType.CLOUD_DOCUMENT_REFRESH_TOOLBAR) {
                view.sinkCloudDocumentCheckToolbar();
                return true;
            }
            return false;
        }
    }
}

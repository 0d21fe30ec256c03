/*
 * A toolbar image button for the conference app list, with its visibility driven by conference
 * events. On attach it registers handlers for three UI command types and one inner message type,
 * and removes them on detach. Most reactions do not run directly: they are queued on the
 * activity's event task manager, and when the queued action runs it finds the view with id
 * imgViewApps and calls refreshVisibility or handleAppListResult on it. A click asks the app
 * manager for the list and shows a waiting dialog; when ON_REQUEST_CONF_APP_LIST arrives, the
 * dialog is closed and either a bottom sheet or an error alert appears. The appListUpdated flag is
 * set in refreshVisibility and read in applyVisibility.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.InnerMsgHolder;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.util.TextLinkUtils;
import com.belrozo.videobox.view.AppsWithRealTimeAccessBottomSheet;
import com.belrozo.videobox.view.MessageTipFragment;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ZmAppsSignalingPanel extends AppCompatImageView implements View.OnClickListener {

    private final static String TAG = "ZmAppsSignalingPanel";

    /**
     * Static filter sets that every instance shares, filled once in the static block and passed
     * both when registering on attach and when unregistering on detach; the handlers below act
     * only on these types.
     */
    @NonNull
    private final static HashSet<ZmConfUICmdType> uiCmdTypes = new HashSet<>();
    private static final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();

    static {
        uiCmdTypes.add(ZmConfUICmdType.ON_REQUEST_CONF_APP_LIST);
        uiCmdTypes.add(ZmConfUICmdType.ON_CONF_APP_LIST_UPDATED);
        uiCmdTypes.add(ZmConfUICmdType.CONF_STATUS_CHANGED);

        innerMsgTypes.add(ZmConfInnerMsgType.TOOLBAR_VISIBILITY_CHANGED);
    }

    /**
     * Created on the first attach and reused afterwards; on a later attach setTarget points the
     * existing handler back at this panel instead of building a new one.
     */
    @Nullable
    private UICommandHandler uiHandler;
    @Nullable
    private InnerMsgHandler innerMsgHandler;

    /**
     * Cached from isConfAppListUpdated in refreshVisibility. applyVisibility shows the panel only
     * when this is true, so a toolbar-shown message that arrives before any refresh leaves the
     * panel GONE.
     */
    private boolean appListUpdated = false;

    /**
     * The same tag is used to show the dialog and to find it again in dismissWaitingDialog.
     */
    public static final String WAITING_DIALOG_TAG = "ZmAppsSignalingPanel_WaitingDialog";

    public ZmAppsSignalingPanel(Context context) {
        this(context, null);
    }

    public ZmAppsSignalingPanel(
            Context context,
            @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmAppsSignalingPanel(
            Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Does nothing when the view is not inside a ZMActivity or there is no fragment manager. The
     * dialog is cancelable, so the user can close it before any result arrives.
     */
    private void showWaitingDialog() {
        ZMActivity zmActivity = TextLinkUtils.findActivity(this);
        if (zmActivity == null) {
            return;
        }
        FragmentManager fm = zmActivity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        ZMDialogFragment zmDialog = WaitingDialog.newInstance(R.string.zm_msg_waiting);
        zmDialog.setCancelable(true);
        zmDialog.show(fm, WAITING_DIALOG_TAG);
    }

    private void dismissWaitingDialog() {
        ZMActivity zmActivity = TextLinkUtils.findActivity(this);
        if (zmActivity == null) {
            return;
        }
        FragmentManager fm = zmActivity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        ZMDialogFragment zmDialog = (ZMDialogFragment) fm.findFragmentByTag(WAITING_DIALOG_TAG);
        if (zmDialog != null) {
            // dismissAllowingStateLoss lets the dismissal go ahead even if the activity has
            // already saved its state, where a plain dismiss would throw.
            zmDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Only ever makes the panel visible or hides it when the app manager is missing. If the
     * conference is not connected, the current visibility stays as it is. For example, with the
     * list updated and the panel GONE, the toolbar is shown and the panel becomes VISIBLE; a
     * second call with the panel already VISIBLE changes nothing.
     */
    private void refreshVisibility() {
        ZMActivity zmActivity = TextLinkUtils.findActivity(this);
        if (zmActivity == null) {
            return;
        }

        ConfMgr confMgr = ConfMgr.getInstance();
        if (!confMgr.isConfConnected()) {
            return;
        }

        CmmConfAppMgr appMgr = ConfMgr.getInstance().getConfAppMgr();
        if (appMgr == null) {
            hideTip(zmActivity);
            setVisibility(GONE);
            return;
        }

        appListUpdated = appMgr.isConfAppListUpdated();
        if (appListUpdated && getVisibility() != VISIBLE) {
            if (zmActivity instanceof ConfActivity) {
                ConfActivity confActivity = (ConfActivity) zmActivity;
                // Only a ConfActivity gets its toolbar shown, with hiding then scheduled after a
                // delay, so the newly visible button can be seen.
                confActivity.showToolbar(true, false);
                confActivity.hideToolbarDefaultDelayed();
            }

            setVisibility(VISIBLE);
            // The flag is set before showTip runs, so the tip is attempted at most once per app
            // manager even if showTip returns early because tips are blocked, disabled or
            // suppressed.
            if (!appMgr.isTipShowed()) {
                appMgr.setTipShowed(true);
                showTip(zmActivity);
            }
        }
    }

    private void showTip(@NonNull ZMActivity zmActivity) {
        // If any of the three ConfLeaveHelper checks is true, nothing is shown and an existing tip
        // is left in place.
        if (ConfLeaveHelper.isTipBlocked() || ConfLeaveHelper.isTipDisabled() || ConfLeaveHelper.isTipSuppressed()) {
            return;
        }

        // Any tip already showing under the same name is dismissed first, so the new one does not
        // stack on top of it.
        hideTip(zmActivity);

        FragmentManager fragmentManager = zmActivity.getSupportFragmentManager();

        // The tip is anchored to R.id.imgViewApps, the same id used to find this panel, and it has
        // an empty title.
        MessageTipFragment.showTipWithCharSequence(
                fragmentManager,
                TipMessageType.TIP_ACCESS_APPS_DES.name(),
                "",
                zmActivity.getString(R.string.zm_third_app_notice_tip_285462),
                R.id.imgViewApps,
                1);
    }

    private void hideTip(@NonNull ZMActivity zmActivity) {
        FragmentManager fragmentManager = zmActivity.getSupportFragmentManager();
        if (MessageTipFragment.isTipShowing(
                fragmentManager,
                TipMessageType.TIP_ACCESS_APPS_DES.name())) {
            MessageTipFragment.dismissTip(
                    zmActivity.getSupportFragmentManager(),
                    TipMessageType.TIP_ACCESS_APPS_DES.name());
        }
    }

    /**
     * Defers the work: pushLater queues an EventAction, and when it runs, the target is cast to
     * the activity and the panel is looked up again by id. Because of that lookup, the refresh
     * acts on whichever view holds imgViewApps at run time, not on a captured reference.
     */
    private void subscribeAppListUpdate() {
        ZMActivity activity = TextLinkUtils.findActivity(this);
        if (activity == null) {
            return;
        }

        activity.getNonNullEventTaskManagerOrThrowException().
                pushLater("sinkOnConfAppListUpdated",
                        new EventAction("sinkOnConfAppListUpdated") {

                            @Override
                            public void run(@NonNull IUIElement target) {
                                ZMActivity zmActivity = (ZMActivity) target;
                                final ZmAppsSignalingPanel panel =
                                        zmActivity.findViewById(R.id.imgViewApps);
                                if (panel != null) {
                                    panel.refreshVisibility();
                                }
                            }
                        });
    }

    /**
     * Result table: with no app manager the panel is GONE and the tip is left alone; with
     * visible=false the tip is hidden and the panel GONE; with visible=true the panel is VISIBLE
     * only if appListUpdated is true, so visible=true with appListUpdated=false still gives GONE.
     */
    private void applyVisibility(boolean visible) {
        CmmConfAppMgr appMgr = ConfMgr.getInstance().getConfAppMgr();
        if (appMgr == null) {
            setVisibility(GONE);
            return;
        }

        if (!visible) {
            ZMActivity zmActivity = TextLinkUtils.findActivity(this);
            if (zmActivity != null) {
                hideTip(zmActivity);
            }
        }

        setVisibility(visible && appListUpdated ? VISIBLE : GONE);
    }

    /**
     * Queued form of applyVisibility: the change is applied only when the action runs, and a null
     * Boolean is dropped at that point.
     */
    private void onToolbarVisibilityChanged(@Nullable Boolean visible) {
        ZMActivity zmActivity = TextLinkUtils.findActivity(this);
        if (zmActivity == null) {
            return;
        }

        zmActivity.getNonNullEventTaskManagerOrThrowException().
                pushLater("ZmAppsSignalingPanel-sinkToolbarVisibilityChanged",
                        new EventAction("ZmAppsSignalingPanel-sinkToolbarVisibilityChanged") {

                            @Override
                            public void run(@NonNull IUIElement target) {
                                final ZmAppsSignalingPanel panel =
                                        ((ZMActivity) target).findViewById(R.id.imgViewApps);
                                if (panel != null && visible != null) {
                                    panel.applyVisibility(visible);
                                }
                            }
                        });
    }

    /**
     * With prepareForAnalysis false, success stays false and the error alert appears. With true,
     * success is the result of the static CmmConfAppMgr.prepareForAnalysis, and the null check on
     * appMgr only decides whether that call is made.
     */
    private void handleAppListResult(boolean prepareForAnalysis) {
        ZMActivity zmActivity = TextLinkUtils.findActivity(this);
        if (zmActivity == null) {
            return;
        }

        boolean success = false;
        if (prepareForAnalysis) {
            CmmConfAppMgr appMgr = ConfMgr.getInstance().getConfAppMgr();
            if (appMgr != null) {
                success = CmmConfAppMgr.prepareForAnalysis(false);
            }
            ZMLog.i(TAG, "Performance, data parse");
        }

        // The waiting dialog opened by onClick is closed before either result is shown, so it does
        // not stay on top of the bottom sheet or the alert.
        dismissWaitingDialog();

        if (success) {
            AppsWithRealTimeAccessBottomSheet.showAppsBottomSheet(
                    zmActivity.getSupportFragmentManager());
        } else {
            dismissWaitingDialog();
            new ZMAlertDialog.Builder(zmActivity)
                    .setMessage(R.string.zm_third_app_notice_load_failed_133459)
                    .setPositiveButton(R.string.zm_btn_ok, null)
                    .show();
        }
    }

    /**
     * Queues handleAppListResult instead of calling it, passing through the flag carried by the
     * command. If the panel is not found when the action runs, the result is dropped.
     */
    private void postRequestAppList(boolean prepareForAnalysis) {
        ZMActivity zmActivity = TextLinkUtils.findActivity(this);
        if (zmActivity == null) {
            return;
        }

        zmActivity.getNonNullEventTaskManagerOrThrowException().
                pushLater("sinkOnRequestConfAppList",
                        new EventAction("sinkOnRequestConfAppList") {

                            @Override
                            public void run(@NonNull IUIElement target) {
                                ZMLog.i(TAG, "data get");
                                ZMActivity zmActivity = (ZMActivity) target;
                                final ZmAppsSignalingPanel panel = zmActivity.findViewById(R.id.imgViewApps);
                                if (panel == null) {
                                    return;
                                }
                                panel.handleAppListResult(prepareForAnalysis);
                            }
                        });
    }

    /**
     * In the layout editor preview there is no conference activity, so the click listener and the
     * event subscription are skipped there.
     */
    protected void init(Context context) {
        if (isInEditMode()) {
            return;
        }

        setOnClickListener(this);
        // Subscribing during construction means a list that is already updated gets the panel
        // shown as soon as the queued action runs, without waiting for a list-updated command.
        subscribeAppListUpdate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (uiHandler == null) {
            uiHandler = new UICommandHandler(this);
        } else {
            uiHandler.setTarget(this);
        }
        if (uiHandler != null) {
            ConfUICommandHelper.addUICommands(this,
                    ZmUISessionType.View, uiHandler, uiCmdTypes);
        }

        if (innerMsgHandler == null) {
            innerMsgHandler = new InnerMsgHandler(this);
        } else {
            innerMsgHandler.setTarget(this);
        }
        // Registration here is paired with removal in onDetachedFromWindow, so a detached panel
        // receives no commands, and a panel that is attached again registers again.
        ConfUICommandHelper.addConfInnerMsgTypes(this,
                ZmUISessionType.View, innerMsgHandler, innerMsgTypes);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (uiHandler != null) {
            ConfUICommandHelper.removeUICommands(this,
                    ZmUISessionType.View, uiHandler, uiCmdTypes, true);
        }
        if (innerMsgHandler != null) {
            ConfUICommandHelper.removeConfInnerMsgTypes(this,
                    ZmUISessionType.View, innerMsgHandler, innerMsgTypes, true);
        }
    }

    @Override
    public void onClick(View v) {
        // Only clicks on this view itself start a request.
        if (v != this) {
            return;
        }

        CmmConfAppMgr appMgr = ConfMgr.getInstance().getConfAppMgr();
        if (appMgr == null) {
            return;
        }

        if (!appMgr.requestConfAppList()) {
            // No request was issued; handle the current app list right away.
            handleAppListResult(true);
            return;
        }

        // Reached only when a request was issued. The dialog stays open until
        // ON_REQUEST_CONF_APP_LIST triggers handleAppListResult, or until the user cancels it.
        showWaitingDialog();
    }

    /**
     * Handles TOOLBAR_VISIBILITY_CHANGED by calling applyVisibility directly on the UI path. It
     * returns true for that type even when the data is not a Boolean, and false for any other type
     * or when no target is left.
     */
    private static class InnerMsgHandler extends InnerMsgHolder<ZmAppsSignalingPanel> {

        private final static String TAG = "MyWeakConfInnerHandler in ZmAppsSignalingPanel";

        public InnerMsgHandler(@NonNull ZmAppsSignalingPanel target) {
            super(target);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {
            ZMLog.d(TAG, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());
            if (mRef == null) {
                return false;
            }
            ZmAppsSignalingPanel target = mRef.get();
            if (target == null) {
                return false;
            }
            ZmConfInnerMsgType innerMsgType = msg.getMsgType();
            T data = msg.getData();
            switch (innerMsgType) {
                case TOOLBAR_VISIBILITY_CHANGED:
                    if (data instanceof Boolean) {
                        target.applyVisibility((boolean) data);
                    }
                    return true;
            }
            return false;
        }
    }

    private static class UICommandHandler extends UIEventHolder<ZmAppsSignalingPanel> {

        private final static String TAG = "MyWeakConfUIExternalHandler in ZmAppsSignalingPanel";

        public UICommandHandler(@NonNull ZmAppsSignalingPanel target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
            ZMLog.d(UICommandHandler.class.getName(), "handleUICommand cmd=%s", cmd.toString());
            if (mRef == null) {
                return false;
            }
            ZmAppsSignalingPanel target = mRef.get();
            if (target == null) {
                return false;
            }
            ZmConfUICmdType type = cmd.getCmdType();
            T data = cmd.getData();

            // The Boolean payload becomes the prepareForAnalysis flag. Non-Boolean data is still
            // reported as handled, but no action is queued.
            if (type == ZmConfUICmdType.ON_REQUEST_CONF_APP_LIST) {
                if (data instanceof Boolean) {
                    target.postRequestAppList((boolean) data);
                }
                return true;
            }

            // A list update only queues a refresh, and refreshVisibility reads the current state
            // when that action runs.
            if (type == ZmConfUICmdType.ON_CONF_APP_LIST_UPDATED) {
                target.subscribeAppListUpdate();
                return true;
            }

            if (type == ZmConfUICmdType.CONF_STATUS_CHANGED) {
                if (data instanceof Integer) {
                    int status = (int) data;
                    // Only status value 15 queues a refresh. Other statuses and non-Integer data
                    // fall through, and the command is reported as not handled.
                    if (status == 15) {
                        target.subscribeAppListUpdate();
                        return true;
                    }
                }
            }
            return false;
        }
    }
}

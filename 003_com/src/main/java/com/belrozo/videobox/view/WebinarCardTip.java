/*
 * Shows a webinar practice tip and keeps it in step with the practice session while it is resumed.
 * onResume registers a CommandHandler with ConfUIRegistry for two command types, and onPause
 * removes it. The handler turns a practice-session status command into a boolean and queues it on
 * the event task manager, which later calls applyPracticeStatus on the tip. applyPracticeStatus
 * either closes the tip and the conference-related activities or restores the start button. The
 * static helpers show, find and dismiss the instance by the shared TAG.
 */
package com.belrozo.videobox.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.model.handler.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.ui.tip.WebinarPracticeTipFragment;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ConfUIRegistry;

public class WebinarCardTip extends WebinarPracticeTipFragment {
    /**
     * TAG is both the log tag and the fragment-manager tag, so isShowing and dismissIfShowing find
     * the instance that showWithAnchor added.
     */
    private static final String TAG = "ZmWebinarCardViewTip";

    @Nullable
    private CommandHandler commandHandler;

    /**
     * Only these two types are registered, so the handler receives no other UI commands; the
     * static block fills the shared set once per class load.
     */
    private static final HashSet<ZmConfUICmdType> UI_CMD_TYPES = new HashSet<>();

    static {
        UI_CMD_TYPES.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        UI_CMD_TYPES.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
    }

    /**
     * Keeps the tip through a weak reference, so a registered handler does not keep the fragment
     * alive; each callback gives up and returns false when the reference or its target is gone.
     */
    private static class CommandHandler extends WeakConfEventHandler<WebinarCardTip> {

        public CommandHandler(@NonNull WebinarCardTip target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", cmd.toString());
            WeakReference<WebinarCardTip> tRef = this.mRef;
            if (tRef == null) {
                return false;
            }
            WebinarCardTip t = tRef.get();
            if (t == null) {
                return false;
            }
            // Returns true only for CONF_CMD_STATUS_CHANGED carrying a ConfStatusInfo with cmd 28;
            // for example, a value of 1 posts started=true and a value of 0 posts false, while
            // every other command returns false.
            ZmConfUICmdType cmdType = cmd.getKey().getType();
            T data = cmd.getData();

            if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                if (data instanceof ConfStatusInfo) {
                    ConfStatusInfo info = (ConfStatusInfo) data;
                    switch (info.getCmd()) {
                        // practice session status changed; value 1 means the session is running
                        case 28:
                            t.postPracticeSessionStatus(info.getValue() == 1);
                            return true;
                        default:
                            break;
                    }
                }
            }
            return false;
        }

        @Override
        public boolean onUserStatusChanged(int confInstType, int action, long userId, int userAction) {
            ZMLog.d(TAG, "onUserStatusChanged: instType: " + confInstType + ", cmd = " + action + ", userId = " + userId);
            // Only actions 1, 50 and 51 refresh the start area; any other action still returns
            // true, and only a missing target yields false.
            switch (action) {
                case 1:
                case 50:
                case 51:
                    WeakReference<WebinarCardTip> tRef = this.mRef;
                    if (tRef == null) {
                        return false;
                    }
                    WebinarPracticeTipFragment t = tRef.get();
                    if (t == null) {
                        return false;
                    }
                    t.updateStartAreaVisibility();
                    break;
            }
            return true;
        }
    }

    /**
     * A null manager is ignored; the anchor id travels in the "anchorId" argument for the
     * superclass to read.
     */
    public static void showWithAnchor(@Nullable
            FragmentManager fm, int anchorResId) {
        if (fm == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt("anchorId", anchorResId);

        ZMTipFragment fragment = new WebinarCardTip();
        fragment.setArguments(args);
        fragment.show(fm, TAG);
    }

    public static boolean isShowing(@Nullable FragmentManager fm) {
        if (fm == null) {
            return false;
        }

        // Reports true whenever any fragment is registered under TAG.
        WebinarCardTip fragment = (WebinarCardTip) fm.findFragmentByTag(TAG);
        return fragment != null;
    }

    public static boolean dismissIfShowing(@Nullable FragmentManager fm) {
        if (fm == null) {
            return false;
        }

        WebinarCardTip fragment = (WebinarCardTip) fm.findFragmentByTag(TAG);
        if (fragment != null) {
            fragment.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Does nothing unless the host is a ConfActivity. When stopped and still showing, it shows the
     * toolbar, schedules it to hide after 5000 ms, dismisses the practice dialog and this tip,
     * then finishes conference-related activities using the drive-mode flag. When started, it
     * shows the toolbar and swaps the progress bar for the start button, but only if both views
     * exist and the tip is showing.
     */
    private void applyPracticeStatus(boolean started) {
        ZMActivity activity = (ZMActivity) getActivity();
        if (!(activity instanceof ConfActivity)) {
            return;
        }

        ConfActivity confActivity = (ConfActivity) activity;
        if (!started) {
            if (isShowing(activity.getSupportFragmentManager())) {
                confActivity.showToolbar(true, false);
                confActivity.hideToolbarDelayed(5000L);
                if (practiceDialog != null) {
                    practiceDialog.dismiss();
                }
                dismiss();
                MeetingUiHelper.finishConfRelatedActivities(confActivity, confActivity.isInDriveMode(), false);
            }
        } else {
            if (startButton != null && progressBar != null && isShowing(activity.getSupportFragmentManager())) {
                confActivity.showToolbar(true, false);
                startButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The captured flag is applied later, when the task manager runs the named action against its
     * UI element; a target of another type raises an exception dump tagged with the log tag.
     */
    private void postPracticeSessionStatus(boolean started) {
        getNonNullEventTaskManagerOrThrowException().push("sinkConfPracticeSessionStatusChanged", new EventAction
                ("sinkConfPracticeSessionStatusChanged") {
            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof WebinarCardTip) {
                    ((WebinarCardTip) target).applyPracticeStatus(started);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException(WebinarCardTip.this.getLogTag() + " sinkConfPracticeSessionStatusChanged");
                }
            }
        });
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a saved tip state the tip closes itself and skips registration, so that instance
        // never listens for commands.
        if (savedTipState != null) {
            dismiss();
            return;
        }

        // Reusing and retargeting the existing handler means onPause removes the same object that
        // was registered.
        if (commandHandler == null) {
            commandHandler = new CommandHandler(this);
        } else {
            commandHandler.setTarget(this);
        }

        ConfUIRegistry.addConfUICommands(this, ZmUISessionType.Tip, commandHandler, UI_CMD_TYPES);
    }

    @Override
    public void onPause() {
        super.onPause();
        ZMLog.i(getLogTag(), "onPause", new Object[0]);

        // The null check covers a pause after the early-return branch, when no handler was ever
        // created.
        if (commandHandler != null) {
            ConfUIRegistry.removeConfUICommands(this, ZmUISessionType.Tip, commandHandler, UI_CMD_TYPES);
        }
    }
}

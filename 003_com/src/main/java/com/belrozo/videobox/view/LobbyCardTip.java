/*
 * A meeting tip that closes itself when the lobby status changes. onResume creates a handler the
 * first time, or points the existing one at this tip, and registers it with ConfUIRegistry for
 * CMD_TYPES; onPause removes it, so commands reach the tip only between those two calls. A conf
 * status command with cmd 56 goes to onLobbyStatusChanged, which queues a task on the event task
 * manager, and that task calls handleLobbyStatus to dismiss the tip. User status changes with
 * codes 1, 50 or 51 refresh the tip instead.
 */
package com.belrozo.videobox.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.ui.tip.BaseConfTip;

import java.util.HashSet;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ConfUIRegistry;

/**
 * Tip shown in the meeting that follows lobby status changes.
 */
public class LobbyCardTip extends BaseConfTip {

    /**
     * Serves both as the fragment tag that show, isShowing and dismissTip use to find the tip, and
     * as the log tag.
     */
    private static final String TAG = "ZmLobbyCardViewTip";

    /**
     * The same set is passed when registering in onResume and when removing in onPause, so the
     * removal matches the registration.
     */
    private static final HashSet<ZmConfUICmdType> CMD_TYPES = new HashSet<ZmConfUICmdType>() {{
        add(ZmConfUICmdType.USER_STATUS_CHANGED);
        add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
    }};

    /**
     * Created on the first onResume and kept across pause and resume cycles.
     */
    @Nullable
    private LobbyTipHandler handler;

    /**
     * Reaches the tip only through mRef. If mRef is null or its get returns null, the command is
     * reported as not handled.
     */
    private static class LobbyTipHandler extends WeakConfEventHandler<LobbyCardTip> {

        public LobbyTipHandler(@NonNull LobbyCardTip target) {
            super(target);
        }

        /**
         * Handles a command only when its type is CONF_CMD_STATUS_CHANGED, its data is a
         * ConfStatusInfo and its cmd is 56. A value of 1 becomes lobbyOpen true, and any other
         * value becomes false. It returns true only on that path.
         */
        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", cmd.toString());

            if (mRef == null) {
                return false;
            }

            LobbyCardTip view = mRef.get();

            if (view == null) {
                return false;
            }

            ZmConfUICmdType type = cmd.getKey().getType();
            Object data = cmd.getData();

            if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED && data instanceof ConfStatusInfo) {
                ConfStatusInfo info = (ConfStatusInfo)data;

                if (info.getCmd() == 56) {
                    view.onLobbyStatusChanged(info.getValue() == 1);
                    return true;
                }
            }

            return false;
        }

        @Override
        public boolean onUserStatusChanged(int type, int status, long userId, int userStatusType) {
            ZMLog.d(TAG, "onUserStatusChanged: instType: " + type + ", cmd = " + status + ", userId = " + userId);

            // Statuses other than 1, 50 and 51 are ignored but still return true. For those three
            // statuses, a missing tip returns false.
            if (status == 1
                || status == 50
                || status == 51
            ) {

                if (mRef == null) {
                    return false;
                }
                LobbyCardTip tip = (LobbyCardTip) mRef.get();

                if (tip == null) {
                    return false;
                }

                tip.refreshTip();

            }
            return true;
        }
    }

    /**
     * A null manager does nothing. Showing with TAG lets isShowing and dismissTip find this
     * fragment later.
     */
    public static void show(@Nullable FragmentManager manager, int anchorResId) {
        if (manager == null) {
            return;
        }

        Bundle args = new Bundle();

        args.putInt("anchorId", anchorResId);

        BaseConfTip tip = new LobbyCardTip();
        tip.setArguments(args);

        tip.show(manager, TAG, 10000L);
    }

    public static boolean isShowing(@Nullable FragmentManager manager) {
        if (manager == null) {
            return false;
        }

        LobbyCardTip tip = (LobbyCardTip) manager.findFragmentByTag(TAG);
        return tip != null;
    }

    /**
     * Returns true only when a fragment with TAG was found and its dismiss was called.
     */
    public static boolean dismissTip(@Nullable FragmentManager manager) {
        if (manager == null) {
            return false;
        }

        LobbyCardTip tip = (LobbyCardTip) manager.findFragmentByTag(TAG);

        if (tip != null) {
            tip.dismiss();
            return true;
        }

        return false;
    }

    @Override
    @NonNull
    protected String getTipTag() {
        return TAG;
    }

    @Override
    public void onResume() {
        super.onResume();

        // When mDismissRequest is set, the tip dismisses itself and returns before registering, so
        // no commands are subscribed for it.
        if (mDismissRequest != null) {
            dismiss();
            return;
        }

        // Reusing the handler keeps a single registration object per tip, and setTarget aims it at
        // this instance again.
        if (handler == null) {
            handler = new LobbyTipHandler(this);
        } else {
            handler.setTarget(this);
        }

        ConfUIRegistry.addConfUICommands(this, ZmUISessionType.Tip, handler, CMD_TYPES);
    }

    /**
     * Does nothing unless the tip is hosted in a ConfActivity. With the lobby on, and only when a
     * fragment with TAG is found in the activity's manager, it shows the toolbar, schedules hiding
     * it after 5000, closes mAlertDialog if present and then dismisses. With the lobby off, it
     * dismisses directly.
     */
    private void handleLobbyStatus(boolean lobbyOn) {
        if (!(getActivity() instanceof ConfActivity)) {
            return;
        }

        ConfActivity activity = (ConfActivity) getActivity();

        if (lobbyOn) {
            if (isShowing(activity.getSupportFragmentManager())) {
                activity.showToolbar(true, false);
                activity.hideToolbarDelayed(5000);

                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }

                dismiss();
            }
        } else {
            dismiss();
        }
    }

    @Override
    protected void onLobbyStatusChanged(boolean lobbyOpen) {
        // The work is queued under "sinkLobbyChanged" rather than run at once. The task receives
        // the UI element, calls handleLobbyStatus when that element is a LobbyCardTip, and
        // otherwise reports through throwNullPointException.
        getNonNullEventTaskManagerOrThrowException().push("sinkLobbyChanged", new EventAction("sinkLobbyChanged") {
            @Override
            public void run(@NonNull IUIElement ui) {
                if (lobbyOpen && ui instanceof LobbyCardTip) {
                    ((LobbyCardTip) ui).handleLobbyStatus(lobbyOpen);
                } else if (!lobbyOpen && ui instanceof LobbyCardTip) {
                    ((LobbyCardTip) ui).handleLobbyStatus(lobbyOpen);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException(LobbyCardTip.this.getTipTag() + " sinkConfLobbyStatusChanged");
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        ZMLog.i(getTipTag(), "onPause", new Object[0]);
        // A null handler means onResume never registered one, so there is nothing to remove.
        if (handler != null) {
            ConfUIRegistry.removeConfUICommands(this, ZmUISessionType.Tip, handler, CMD_TYPES);
        }
    }
}

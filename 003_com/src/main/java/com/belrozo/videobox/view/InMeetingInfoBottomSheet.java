/*
 * A bottom sheet of in-meeting info that keeps itself current by listening to conference events
 * only while it is resumed. The static show and dismiss methods look the sheet up by TAG in the
 * given FragmentManager. onResume registers one handler for the conference and user status UI
 * commands and another for unencrypted-connection inner messages, and onPause removes them. Both
 * handlers reach the sheet only through a weak reference and call its refresh methods. The actions
 * that open the unencrypted-connections sheet or the verify-code sheet show that sheet first and
 * then dismiss this one.
 */
package com.belrozo.videobox.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.helper.ConfUiHelper;
import com.belrozo.videobox.conference.model.handler.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.handler.WeakTargetHandler;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.ui.bottomsheet.InMeetingInfoBaseSheet;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ConfUIRegistry;
import us.zoom.proguard.ZmConfInnerMsg;

public class InMeetingInfoBottomSheet extends InMeetingInfoBaseSheet {

    public final static String TAG = "InMeetingInfoBottomSheet";
    @Nullable
    private InnerMsgHandler innerMsgHandler;

    @Nullable
    private UiCmdHandler uiCmdHandler;

    /**
     * The set is shared by every instance. The same set goes to both the add and the remove calls,
     * so each removal matches its registration.
     */
    private static final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();

    static {
        innerMsgTypes.add(ZmConfInnerMsgType.UNENCRYPTED_CHANGE);
    }

    /**
     * Returns without doing anything when shouldShow refuses. Otherwise showNow commits the
     * transaction at once, so the sheet is attached when this method returns.
     */
    public static void show(@Nullable FragmentManager fragmentManager) {
        final String tag = TAG;
        if (!shouldShow(fragmentManager, tag, null)) {
            return;
        }

        InMeetingInfoBottomSheet fragment = new InMeetingInfoBottomSheet();
        fragment.showNow(fragmentManager, tag);
    }

    public static boolean dismiss(@Nullable  FragmentManager fragmentManager) {
        final String tag = TAG;
        return dismiss(fragmentManager, tag);
    }

    @Override
    protected boolean handleLongClick(boolean isFromExternal) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ZMActivity) {
            ConfUiHelper.copyInviteLinkAndShowTip((ZMActivity) activity, false, true);
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new handler is made for each created view. onResume registers inner messages only once
        // this field is set.
        innerMsgHandler = new InnerMsgHandler(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The command handler is kept across pause and resume cycles. setTarget points the
        // existing handler back at this instance instead of allocating a new one.
        if (uiCmdHandler == null) {
            uiCmdHandler = new UiCmdHandler(this);
        } else {
            uiCmdHandler.setTarget(this);
        }
        // Both command types use the same handler and the Dialog session type. onPause removes
        // these same pairs.
        ConfUIRegistry.addConfUICommand(this, ZmUISessionType.Dialog, uiCmdHandler,
                ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        ConfUIRegistry.addConfUICommand(this, ZmUISessionType.Dialog, uiCmdHandler,
                ZmConfUICmdType.USER_STATUS_CHANGED);

        if (innerMsgHandler != null) {
            ConfUIRegistry.addConfInnerMsgTypes(this, ZmUISessionType.Dialog, innerMsgHandler, innerMsgTypes);
        }
    }

    @Override
    public void onPause() {
        if (uiCmdHandler != null) {
            ConfUIRegistry.removeConfUICommand(this, ZmUISessionType.Dialog, uiCmdHandler,
                    ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        }
        ConfUIRegistry.removeConfUICommand(this, ZmUISessionType.Dialog, uiCmdHandler,
                ZmConfUICmdType.USER_STATUS_CHANGED);
        if (innerMsgHandler != null) {
            // Removes the message registration made in onResume, passing the same handler and type
            // set, before super.onPause runs.
            ConfUIRegistry.removeConfInnerMsgTypes(this, ZmUISessionType.Dialog, innerMsgHandler, innerMsgTypes, true);
        }
        super.onPause();
    }

    @Override
    protected void showUnencryptedConnections() {
        // The cast assumes the host is a ZMActivity. getActivity returns null once the sheet is
        // detached, and then nothing happens. The next sheet is shown before this one is
        // dismissed.
        ZMActivity zmActivity = (ZMActivity) getActivity();
        if (zmActivity != null) {
            InMeetingUnencryptedConnectionsBottomSheet.show(zmActivity.getSupportFragmentManager());
            InMeetingInfoBottomSheet.dismiss(zmActivity.getSupportFragmentManager());
        }
    }

    @Override
    protected void verifyE2E() {
        ZMActivity zmActivity = (ZMActivity) getActivity();
        if (zmActivity != null) {
            InMeetingVerifyCodeSheet.show(zmActivity.getSupportFragmentManager());
            InMeetingInfoBottomSheet.dismiss(zmActivity.getSupportFragmentManager());
        }
    }

    /**
     * The class is static so it holds no implicit reference to the sheet. It reaches the sheet
     * only through mRef from WeakTargetHandler.
     */
    private static class InnerMsgHandler extends WeakTargetHandler<InMeetingInfoBottomSheet> {

        public InnerMsgHandler(@NonNull InMeetingInfoBottomSheet target) {
            super(target);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull ZmConfInnerMsg<T> msg) {

            ZMLog.d(TAG, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());

            if (mRef == null) {
                return false;
            }

            InMeetingInfoBottomSheet ref = mRef.get();
            // Messages that arrive after the sheet is collected, or while it is not resumed, are
            // reported as unhandled and change nothing.
            if (ref == null || !ref.isResumed()) {
                return false;
            }
            ZmConfInnerMsgType type = msg.getMsgType();

            if (type == ZmConfInnerMsgType.UNENCRYPTED_CHANGE) {
                ref.refreshEncryptionExceptions();

                return true;
            }
            return false;
        }
    }

    private static class UiCmdHandler extends WeakConfEventHandler<InMeetingInfoBottomSheet> {

        public UiCmdHandler(@NonNull InMeetingInfoBottomSheet target) {
            super(target);
        }

        /**
         * Only the data argument picks the action: 1 refreshes the security settings visibility,
         * 50 updates the overview and 51 hides it. Any other value, such as 2, returns false. The
         * other arguments are used only for logging.
         */
        @Override
        public boolean onUserStatusChanged(int status, int data, long start, int end) {
            ZMLog.d(getClass().getName(), "onUserStatusChanged cmd=%d userId=%d userAction=%d", data, start, end);

            if (mRef == null) {
                return false;
            }

            InMeetingInfoBaseSheet bottomSheet = mRef.get();
            if (bottomSheet == null) {
                return false;
            }

            switch (data) {
                case 1:
                    bottomSheet.refreshSecuritySettingsVisibility();
                    return true;
                case 50:
                    bottomSheet.updateSecuritySettingsOverview();
                    return true;
                case 51:
                    bottomSheet.hideSecuritySettingsOverview();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd) {

            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", cmd.toString());

            if (mRef == null) {
                return false;
            }

            InMeetingInfoBottomSheet ref = mRef.get();
            if (ref == null) {
                return false;
            }

            ZmConfUICmdType cmdType = cmd.getCmdInfo().getType();
            Object data = cmd.getData();

            // Acts only on CONF_CMD_STATUS_CHANGED carrying a ConfStatusInfo whose cmd is 155. A
            // ConfStatusInfo with cmd 154, for example, falls through to false. Unlike the
            // inner-message handler, this one does not check isResumed.
            if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED && data instanceof ConfStatusInfo) {
                ConfStatusInfo info = (ConfStatusInfo) data;
                if (info.getCmd() == 155) {
                    ref.refreshOnConfStatusChanged();
                    return true;
                }
            }
            return false;
        }
    }
}

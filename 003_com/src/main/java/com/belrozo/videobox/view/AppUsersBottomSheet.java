/*
 * Shows a bottom sheet, kept under one fixed fragment tag, and refreshes its header when the
 * conference reports an app icon update. show() builds the arguments and adds the sheet only when
 * shouldShow allows it. onViewCreated registers a command handler that holds the sheet weakly, for
 * one command type, and onDestroyView switches that registration off. The handler passes
 * icon-update payloads to onAppIconChanged, which queues a named task on the activity's event task
 * manager; when that task runs, it finds the sheet by tag and calls refreshHeader.
 */
package com.belrozo.videobox.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.ui.dialog.BaseAppUsersBottomSheet;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ConfUIRegistry;
import us.zoom.proguard.ConfAppLinkInfo;

public class AppUsersBottomSheet extends BaseAppUsersBottomSheet {

    private static final String TAG9 = "ZmAppUsersBottomSheet";

    /**
     * Command types the handler is registered for; it holds only the app icon update.
     */
    private static final HashSet<ZmConfUICmdType> UI_CMD_TYPES;
    static {
        UI_CMD_TYPES = new HashSet<>();
        UI_CMD_TYPES.add(ZmConfUICmdType.ON_CONF_APP_ICON_UPDATED);
    }

    public static void show(@Nullable FragmentManager fragmentManager, int pindex) {
        Bundle args = new Bundle();
        // The position is stored under the key "postion" exactly as spelled, so any code that
        // reads it must use the same key.
        args.putInt("postion", pindex);

        // showNow commits the fragment at once, so the sheet is attached under TAG9 as soon as
        // this call returns.
        if (shouldShow(fragmentManager, TAG9, args)) {
            AppUsersBottomSheet bottomSheet = new AppUsersBottomSheet();
            bottomSheet.setArguments(args);
            bottomSheet.showNow(fragmentManager, TAG9);
        }
    }


    @Nullable
    private AppUsersCmdHandler uiCmdHandler;

    public AppUsersBottomSheet() {
        super();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The handler is kept across view recreations; setTarget points it at the current instance
        // instead of building a second handler.
        if (uiCmdHandler == null) {
            uiCmdHandler = new AppUsersCmdHandler(this);
        } else {
            uiCmdHandler.setTarget(this);
        }

        ConfUIRegistry.register(this,
                ZmUISessionType.Dialog, uiCmdHandler, UI_CMD_TYPES);
    }

    @Override
    protected void onBackClicked() {
        if (getActivity() != null) {
            dismiss(getActivity().getSupportFragmentManager(), TAG9);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (uiCmdHandler != null) {
            // Passing false undoes the registration made in onViewCreated, so icon commands stop
            // arriving once the view is gone.
            ConfUIRegistry.setRegistration(this,
                    ZmUISessionType.Dialog, uiCmdHandler, UI_CMD_TYPES, false);
        }
    }

    @Override
    protected void onAppIconChanged(@NonNull ConfAppLinkInfo event) {
        super.onAppIconChanged(event);

        final ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }

        // The task name carries the event id, so updates for different apps get different names;
        // for example, id 7 gives "ZmAppUsersBottomSheet-sinkConfAppIconChanged-7".
        String callbackTaskName = TAG9 + "-sinkConfAppIconChanged-" + event.getId();
        activity.getNonNullEventTaskManagerOrThrowException().pushLater(callbackTaskName, new EventAction(callbackTaskName) {
            @Override
            public void run(@NonNull IUIElement listener) {
                // The sheet is looked up by tag when the task runs rather than captured here, so
                // the refresh reaches whichever instance is attached then, and does nothing if
                // none is.
                AppUsersBottomSheet uiInstance = (AppUsersBottomSheet) (((ZMActivity) listener)
                        .getSupportFragmentManager().findFragmentByTag(TAG9));
                if (uiInstance != null) {
                    uiInstance.refreshHeader();
                }
            }
        });
    }

    private static class AppUsersCmdHandler extends WeakConfEventHandler<AppUsersBottomSheet> {
        public AppUsersCmdHandler(@NonNull AppUsersBottomSheet appUsersBottomSheet) {
            super(appUsersBottomSheet);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICommand<T> confUICommand) {
            ZMLog.d(this.getClass().getName(), "handleUICommand cmd=%s", confUICommand.toString());
            // The sheet is held weakly, so a missing or cleared reference makes the command
            // unhandled (false).
            if (mRef == null) {
                return false;
            }

            AppUsersBottomSheet uiInstance = mRef.get();
            if (uiInstance == null) {
                return false;
            }

            ZmConfUICmdType cmdType = confUICommand.getInfo().getType();
            T data = confUICommand.getData();

            // Both the command type and the payload class must match before the cast; any other
            // command returns false.
            if (cmdType == ZmConfUICmdType.ON_CONF_APP_ICON_UPDATED && data instanceof ConfAppLinkInfo) {
                uiInstance.onAppIconChanged((ConfAppLinkInfo) data);
                return true;
            }
            return false;
        }
    }
}

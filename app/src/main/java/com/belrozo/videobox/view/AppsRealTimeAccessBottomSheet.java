/*
 * Shows the apps-with-real-time-access bottom sheet and keeps its app icons and learn-more links
 * current while its view exists. On view creation, a handler that holds the sheet weakly is
 * registered for two conference UI command types, and it is unregistered when the view is
 * destroyed. Each matching command that carries a ConfAppLinkInfo becomes an event task queued on
 * the owning activity. That task later finds the sheet by its fragment tag and asks the base class
 * to refresh the icon or the link.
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
import com.belrozo.videobox.conference.ui.dialog.BaseAppsWithRealTimeAccessBottomSheet;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.ConfAppLinkInfo;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ConfUIRegistry;

/**
 * Implementation of {@link BaseAppsWithRealTimeAccessBottomSheet} that listens for conference UI commands
 * and refreshes app icons and learn more links when they are updated.
 */
public class AppsRealTimeAccessBottomSheet extends BaseAppsWithRealTimeAccessBottomSheet {
    /**
     * Used only for log lines; the fragment tag used by show and by the queued tasks is the same
     * text written out literally.
     */
    private static final String logTag = "ZmAppsWithRealTimeAccessBottomSheet";
    @Nullable
    private ConfAppUICmdHandler handler;
    /**
     * Filled once in the static block and shared by every instance; it must list the same types
     * that handleUICommand acts on.
     */
    private static final HashSet<ZmConfUICmdType> uiCmdTypes = new HashSet<>();

    static {
        uiCmdTypes.add(ZmConfUICmdType.ON_CONF_APP_ICON_UPDATED);
        uiCmdTypes.add(ZmConfUICmdType.ON_REQUEST_CONF_APP_LEARN_MORE_LINK);
    }

    /**
     * Returns without showing when shouldShow rejects the manager. Otherwise it commits
     * synchronously with showNow under the tag that the queued refresh tasks search for.
     */
    public static void show(@Nullable FragmentManager fragmentManager) {
        if (!shouldShow(fragmentManager, "ZmAppsWithRealTimeAccessBottomSheet", null)) {
            return;
        }

        new AppsRealTimeAccessBottomSheet().showNow(fragmentManager, "ZmAppsWithRealTimeAccessBottomSheet");
    }

    private void onConfAppIconChanged(@NonNull final ConfAppLinkInfo confAppLinkInfo) {
        ZMActivity owner = (ZMActivity) getActivity();
        if (owner == null) {
            return;
        }
        // The app id makes the task names differ per app; for example, id 5 gives
        // sinkConfAppIconChanged-5.
        String taskName = "sinkConfAppIconChanged-" + confAppLinkInfo.getId();
        owner.getNonNullEventTaskManagerOrThrowException().pushLater(taskName, new EventAction(taskName) {
            @Override
            public void run(@NonNull IUIElement listener) {
                // The sheet is looked up by tag when the task runs rather than captured, so the
                // refresh reaches whichever instance is attached then and is skipped if none is.
                ZMActivity zmActivity = (ZMActivity) listener;
                AppsRealTimeAccessBottomSheet sheet = (AppsRealTimeAccessBottomSheet) zmActivity.getSupportFragmentManager()
                        .findFragmentByTag("ZmAppsWithRealTimeAccessBottomSheet");
                if (sheet != null) {
                    sheet.refreshAppIcon(confAppLinkInfo);
                }
            }
        });
    }

    /**
     * Follows the same queuing path as the icon update, but its task name starts with
     * sinkConfAppLearnMoreUpdated- and it ends in refreshAppLearnMore.
     */
    private void onConfAppLearnMoreUpdated(@NonNull final ConfAppLinkInfo confAppLinkInfo) {
        ZMActivity owner = (ZMActivity) getActivity();
        if (owner == null) {
            return;
        }
        String taskName = "sinkConfAppLearnMoreUpdated-" + confAppLinkInfo.getId();
        owner.getNonNullEventTaskManagerOrThrowException().pushLater(taskName, new EventAction("sinkConfAppLearnMoreUpdated") {
            @Override
            public void run(@NonNull IUIElement listener) {
                ZMActivity zmActivity = (ZMActivity) listener;
                AppsRealTimeAccessBottomSheet sheet = (AppsRealTimeAccessBottomSheet) zmActivity.getSupportFragmentManager()
                        .findFragmentByTag("ZmAppsWithRealTimeAccessBottomSheet");
                if (sheet != null) {
                    sheet.refreshAppLearnMore(confAppLinkInfo);
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ZMLog.i(logTag, "onViewCreated, start");
        super.onViewCreated(view, savedInstanceState);
        // The handler object outlives view recreation. It is retargeted rather than replaced, so
        // the same instance is later passed to removeConfUICommands.
        if (handler == null) {
            handler = new ConfAppUICmdHandler(this);
        } else {
            handler.setTarget(this);
        }
        ConfUIRegistry.addConfUICommands(this, ZmUISessionType.Dialog, handler, uiCmdTypes);
        ZMLog.i(logTag, "onViewCreated, end");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters with the handler and type set used in onViewCreated; the handler stays in
        // the field for reuse if the view is created again.
        if (handler != null) {
            ConfUIRegistry.removeConfUICommands(this, ZmUISessionType.Dialog, handler, uiCmdTypes, false);
        }
    }

    private static class ConfAppUICmdHandler extends WeakConfEventHandler<AppsRealTimeAccessBottomSheet> {

        public ConfAppUICmdHandler(@NonNull AppsRealTimeAccessBottomSheet owner) {
            super(owner);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICommand<T> con) {
            ZMLog.d(this.getClass().getName(), "handleUICommand cmd=%s", con.toString());
            // The command is left unhandled (false) when there is no reference or the sheet has
            // already been collected.
            if (this.mRef == null) {
                return false;
            }
            AppsRealTimeAccessBottomSheet owner = this.mRef.get();
            if (owner == null) {
                return false;
            }

            ZmConfUICmdType cmdType = con.getCommandType().getType();
            Object data = con.getData();
            // Both recognised types return true even when the data is not a ConfAppLinkInfo, so
            // such commands are consumed without any refresh. Any other type returns false.
            if (cmdType == ZmConfUICmdType.ON_CONF_APP_ICON_UPDATED) {
                if (data instanceof ConfAppLinkInfo) {
                    owner.onConfAppIconChanged((ConfAppLinkInfo) data);
                }
                return true;
            } else if (cmdType == ZmConfUICmdType.ON_REQUEST_CONF_APP_LEARN_MORE_LINK) {
                if (data instanceof ConfAppLinkInfo) {
                    owner.onConfAppLearnMoreUpdated((ConfAppLinkInfo) data);
                }
                return true;
            }
            return false;
        }
    }

}

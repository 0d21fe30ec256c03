/*
 * Registers and unregisters conference listeners with routers that ContextGroupSessionManager
 * keeps for each ZMActivity. Each View or Fragment entry point first resolves the hosting
 * ZMActivity, then hands off to an activity-level method. That method fetches the router, keyed by
 * activity and ZmUISessionType, or by activity alone for lifecycle listeners, and forwards the
 * listener with its command or message types. Three router kinds are served: ConfUICmdRouter for
 * UI commands, ConfInnerMsgRouter for inner messages and ConfRootRouter for view lifecycle
 * listeners. The class holds no state, and a lookup that comes back null ends in a
 * NullPointerException unless a silent flag or the lifecycle removal path says otherwise.
 */
package com.belrozo.videobox.utils.meeting;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.context.ContextGroupSessionManager;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.listener.ConfInnerMsgListener;
import com.belrozo.videobox.conference.model.listener.ConfUIListener;
import com.belrozo.videobox.conference.model.listener.ActivityLifecycleListener;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.router.ConfInnerMsgRouter;
import com.belrozo.videobox.conference.model.router.ConfRootRouter;
import com.belrozo.videobox.conference.model.router.ConfUICmdRouter;
import com.belrozo.videobox.util.TextLinkUtil;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * Has only static methods and no fields, so every call does a fresh router lookup for the activity
 * it resolves.
 */
public class ConfUIHelper {
    /**
     * Resolves the ZMActivity for the view through TextLinkUtil; if none is found it throws rather
     * than skipping registration, so the caller learns that the listener was never added.
     */
    public static void addUICommandsByView(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull ConfUIListener listener, @NonNull HashSet<ZmConfUICmdType> cmdTypes) {
        ZMActivity activity = TextLinkUtil.getActivityFromView(view);
        if (activity != null) {
            addUICommandsByActivity(activity, sessionType, listener, cmdTypes);
            return;
        }
        throw new NullPointerException("addConfUICommands activity is null");
    }

    /**
     * Fragment.getActivity() is null when the fragment is not attached, and null fails the
     * instanceof test, so a detached fragment throws with the message ending "activity=null". A
     * fragment hosted by a FragmentActivity that is not a ZMActivity also throws, with that
     * activity in the message.
     */
    public static void addUICommandsByFragment(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull ConfUIListener listener, @NonNull HashSet<ZmConfUICmdType> cmdTypes) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            addUICommandsByActivity((ZMActivity) activity, sessionType, listener, cmdTypes);
            return;
        }
        // Only this entry point logs before throwing; the log line carries the same activity text
        // as the exception.
        ZMLog.e(ConfUIHelper.class.getName(), "addConfUICommands activity=" + activity);
        throw new NullPointerException("addConfUICommands activity=" + activity);
    }

    /**
     * The router is looked up by both activity and session type, so remove with the same activity
     * and session type that were used here. A null router throws, and nothing is registered.
     */
    public static void addUICommandsByActivity(@NonNull ZMActivity activity, @NonNull ZmUISessionType sessionType, @NonNull ConfUIListener listener, @NonNull HashSet<ZmConfUICmdType> cmdTypes) {
        ConfUICmdRouter confUICmdRouter = ContextGroupSessionManager.getInstance().getConfUIEventsNode(activity, sessionType);
        if (confUICmdRouter != null) {
            confUICmdRouter.addConfUICommands(listener, cmdTypes);
            return;
        }
        throw new NullPointerException("addConfUICommands confUIEventsNode is null");
    }

    /**
     * Non-silent form: a missing router throws, as on the add path.
     */
    private static void removeUICommandsByView(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull ConfUIListener listener, @NonNull HashSet<ZmConfUICmdType> cmdTypes) {
        removeUICommandsByViewFlagged(view, sessionType, listener, cmdTypes, false);
    }

    /**
     * The silent flag only covers a missing router; a view with no resolvable ZMActivity still
     * throws whatever silent is.
     */
    public static void removeUICommandsByViewFlagged(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull ConfUIListener listener, @NonNull HashSet<ZmConfUICmdType> cmdTypes, boolean silent) {
        ZMActivity activity = TextLinkUtil.getActivityFromView(view);
        if (activity != null) {
            removeUICommandsByActivityFlagged(activity, sessionType, listener, cmdTypes, silent);
            return;
        }
        throw new NullPointerException("addConfUICommands activity is null");
    }

    /**
     * Defaults silent to false, so a missing router throws.
     */
    public static void removeUICommandsByFragment(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull ConfUIListener listener, @NonNull HashSet<ZmConfUICmdType> cmdTypes) {
        removeUICommandsByFragmentFlagged(fragment, sessionType, listener, cmdTypes, false);
    }

    /**
     * A detached fragment throws here even when silent is true, because silent is only consulted
     * after the activity has been resolved.
     */
    public static void removeUICommandsByFragmentFlagged(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull ConfUIListener listener, @NonNull HashSet<ZmConfUICmdType> cmdTypes, boolean silent) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            removeUICommandsByActivityFlagged((ZMActivity) activity, sessionType, listener, cmdTypes, silent);
            return;
        }
        throw new NullPointerException("addConfUICommands activity=" + activity);
    }

    /**
     * Strict removal: delegates with silent=false.
     */
    public static void removeUICommandsByActivity(@NonNull ZMActivity activity, @NonNull ZmUISessionType sessionType, @NonNull ConfUIListener listener, @NonNull HashSet<ZmConfUICmdType> cmdTypes) {
        removeUICommandsByActivityFlagged(activity, sessionType, listener, cmdTypes, false);
    }

    /**
     * When silent is true and no router exists, the call returns without effect, so a caller that
     * cannot be sure the router still exists can pass true to avoid the exception; with silent
     * false the same case throws.
     */
    public static void removeUICommandsByActivityFlagged(@NonNull ZMActivity activity, @NonNull ZmUISessionType sessionType, @NonNull ConfUIListener listener, @NonNull HashSet<ZmConfUICmdType> cmdTypes, boolean silent) {
        ConfUICmdRouter confUICmdRouter = ContextGroupSessionManager.getInstance().getConfUIEventsNode(activity, sessionType);
        if (confUICmdRouter != null) {
            confUICmdRouter.removeConfUICommands(listener, cmdTypes);
        } else if (!silent) {
            throw new NullPointerException("removeConfUICommands confUIEventsNode is null");
        }
    }

    /**
     * Single-type variant of the add path: passes one ZmConfUICmdType to addConfUICommand instead
     * of a set.
     */
    private static void addUICommandByView(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull ConfUIListener listener, @NonNull ZmConfUICmdType cmdType) {
        ZMActivity activity = TextLinkUtil.getActivityFromView(view);
        if (activity != null) {
            addUICommandByActivity(activity, sessionType, listener, cmdType);
            return;
        }
        throw new NullPointerException("addConfUICommand activity is null");
    }

    /**
     * Same activity rules as addUICommandsByFragment: a null or non-ZMActivity host throws.
     */
    public static void addUICommandByFragment(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull ConfUIListener listener, @NonNull ZmConfUICmdType cmdType) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            addUICommandByActivity((ZMActivity) activity, sessionType, listener, cmdType);
            return;
        }
        throw new NullPointerException("addConfUICommands activity=" + activity);
    }

    /**
     * Throws when no router exists for the activity and session type; adds have no silent option.
     */
    private static void addUICommandByActivity(@NonNull ZMActivity activity, @NonNull ZmUISessionType sessionType, @NonNull ConfUIListener listener, @NonNull ZmConfUICmdType cmdType) {
        ConfUICmdRouter confUICmdRouter = ContextGroupSessionManager.getInstance().getConfUIEventsNode(activity, sessionType);
        if (confUICmdRouter != null) {
            confUICmdRouter.addConfUICommand(listener, cmdType);
            return;
        }
        throw new NullPointerException("addConfUICommand");
    }

    /**
     * Removes one command type with silent fixed to false, so both a missing activity and a
     * missing router throw.
     */
    private static void removeUICommandByView(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull ConfUIListener listener, @NonNull ZmConfUICmdType cmdType) {
        ZMActivity activity = TextLinkUtil.getActivityFromView(view);
        if (activity != null) {
            removeUICommandByActivityFlagged(activity, sessionType, listener, cmdType, false);
            return;
        }
        throw new NullPointerException("removeConfUICommand activity is null");
    }

    /**
     * Follows the same path as removeUICommandByView: resolve the activity, then do a strict
     * removal of one command type.
     */
    private static void removeUICommandByViewAlt(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull ConfUIListener listener, @NonNull ZmConfUICmdType cmdType) {
        ZMActivity activity = TextLinkUtil.getActivityFromView(view);
        if (activity != null) {
            removeUICommandByActivityFlagged(activity, sessionType, listener, cmdType, false);
            return;
        }
        throw new NullPointerException("removeConfUICommand activity is null");
    }

    /**
     * Strict single-type removal for a fragment; delegates with silent=false.
     */
    public static void removeUICommandByFragment(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull ConfUIListener listener, @NonNull ZmConfUICmdType cmdType) {
        removeUICommandByFragmentFlagged(fragment, sessionType, listener, cmdType, false);
    }

    public static void removeUICommandByFragmentFlagged(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull ConfUIListener listener, @NonNull ZmConfUICmdType cmdType, boolean silent) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            removeUICommandByActivityFlagged((ZMActivity) activity, sessionType, listener, cmdType, silent);
            return;
        }
        throw new NullPointerException("addConfUICommands activity=" + activity);
    }

    /**
     * Strict wrapper around removeUICommandByActivityFlagged.
     */
    private static void removeUICommandByActivity(@NonNull ZMActivity activity, @NonNull ZmUISessionType sessionType, @NonNull ConfUIListener listener, @NonNull ZmConfUICmdType cmdType) {
        removeUICommandByActivityFlagged(activity, sessionType, listener, cmdType, false);
    }

    /**
     * Single-type counterpart of removeUICommandsByActivityFlagged: the router is looked up on
     * every call, and silent=true turns a missing router into a no-op.
     */
    private static void removeUICommandByActivityFlagged(@NonNull ZMActivity activity, @NonNull ZmUISessionType sessionType, @NonNull ConfUIListener listener, @NonNull ZmConfUICmdType cmdType, boolean silent) {
        ConfUICmdRouter confUICmdRouter = ContextGroupSessionManager.getInstance().getConfUIEventsNode(activity, sessionType);
        if (confUICmdRouter != null) {
            confUICmdRouter.removeConfUICommand(listener, cmdType);
        } else if (!silent) {
            throw new NullPointerException("removeConfUICommand");
        }
    }

    /**
     * Lifecycle listeners attach to the activity's root router, fetched with getConfNode and no
     * session type. The two throws separate a view with no ZMActivity from an activity with no
     * root router.
     */
    public static void addViewLifeCycleByView(@NonNull View view, @NonNull ActivityLifecycleListener listener) {
        ZMActivity activity = TextLinkUtil.getActivityFromView(view);
        if (activity != null) {
            ConfRootRouter confRootRouter = ContextGroupSessionManager.getInstance().getConfNode(activity);
            if (confRootRouter != null) {
                confRootRouter.addConfViewLifeCycle(listener);
                return;
            }
            throw new NullPointerException("addConfViewLifeCycle");
        }
        throw new NullPointerException("addConfUICommands activity is null");
    }

    /**
     * Activity-level form of addViewLifeCycleByView; a missing root router throws.
     */
    private static void addViewLifeCycleByActivity(@NonNull ZMActivity activity, @NonNull ActivityLifecycleListener listener) {
        ConfRootRouter confRootRouter = ContextGroupSessionManager.getInstance().getConfNode(activity);
        if (confRootRouter != null) {
            confRootRouter.addConfViewLifeCycle(listener);
            return;
        }
        throw new NullPointerException("addConfViewLifeCycle");
    }

    /**
     * Unlike the add path, a missing root router simply returns here; only a view without a
     * ZMActivity throws.
     */
    public static void removeViewLifeCycleByView(@NonNull View view, @NonNull ActivityLifecycleListener listener) {
        ZMActivity activity = TextLinkUtil.getActivityFromView(view);
        if (activity != null) {
            ConfRootRouter confRootRouter = ContextGroupSessionManager.getInstance().getConfNode(activity);
            if (confRootRouter != null) {
                confRootRouter.removeConfViewLifeCycle(listener);
                return;
            }
            return;
        }
        throw new NullPointerException("addConfUICommands activity is null");
    }

    /**
     * Activity-level removal with a silent flag; with silent false a missing root router throws,
     * matching the strict remove paths for commands and messages.
     */
    private static void removeViewLifeCycleByActivity(@NonNull ZMActivity activity, @NonNull ActivityLifecycleListener listener, boolean silent) {
        ConfRootRouter confRootRouter = ContextGroupSessionManager.getInstance().getConfNode(activity);
        if (confRootRouter != null) {
            confRootRouter.removeConfViewLifeCycle(listener);
        } else if (!silent) {
            throw new NullPointerException("removeConfViewLifeCycle");
        }
    }

    /**
     * Inner-message counterpart of addUICommandsByView: resolves the activity, then hands the
     * whole msgTypes set and the listener to the ConfInnerMsgRouter.
     */
    public static void addInnerMsgTypesByView(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull ConfInnerMsgListener listener, @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {
        ZMActivity activity = TextLinkUtil.getActivityFromView(view);
        if (activity != null) {
            addInnerMsgTypesByActivity(activity, sessionType, listener, msgTypes);
            return;
        }
        throw new NullPointerException("addConfInnerMsgTypes activity is null");
    }

    /**
     * Detached or non-ZMActivity hosts throw; the message includes the activity, which is null
     * when the fragment is detached.
     */
    public static void addInnerMsgTypesByFragment(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull ConfInnerMsgListener listener, @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            addInnerMsgTypesByActivity((ZMActivity) activity, sessionType, listener, msgTypes);
            return;
        }
        throw new NullPointerException("addConfUICommands activity=" + activity);
    }

    /**
     * As with UI commands, the router lookup is keyed by activity and session type; a null router
     * throws.
     */
    public static void addInnerMsgTypesByActivity(@NonNull ZMActivity activity, @NonNull ZmUISessionType sessionType, @NonNull ConfInnerMsgListener listener, @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {
        ConfInnerMsgRouter confInnerMsgRouter = ContextGroupSessionManager.getInstance().getConfInnerMsgNode(activity, sessionType);
        if (confInnerMsgRouter != null) {
            confInnerMsgRouter.addConfInnerMsgTypes(listener, msgTypes);
            return;
        }
        throw new NullPointerException("addConfInnerMsgTypes");
    }

    /**
     * Strict removal by view; delegates with silent=false.
     */
    private static void removeInnerMsgTypesByView(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull ConfInnerMsgListener listener, @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {
        removeInnerMsgTypesByViewFlagged(view, sessionType, listener, msgTypes, false);
    }

    /**
     * silent covers only the missing-router case; a view without a ZMActivity still throws.
     */
    public static void removeInnerMsgTypesByViewFlagged(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull ConfInnerMsgListener listener, @NonNull HashSet<ZmConfInnerMsgType> msgTypes, boolean silent) {
        ZMActivity activity = TextLinkUtil.getActivityFromView(view);
        if (activity != null) {
            removeInnerMsgTypesByActivityFlagged(activity, sessionType, listener, msgTypes, silent);
            return;
        }
        throw new NullPointerException("addConfInnerMsgTypes activity is null");
    }

    /**
     * Strict removal by fragment, with silent=false.
     */
    public static void removeInnerMsgTypesByFragment(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull ConfInnerMsgListener listener, @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {
        removeInnerMsgTypesByFragmentFlagged(fragment, sessionType, listener, msgTypes, false);
    }

    public static void removeInnerMsgTypesByFragmentFlagged(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull ConfInnerMsgListener listener, @NonNull HashSet<ZmConfInnerMsgType> msgTypes, boolean silent) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            removeInnerMsgTypesByActivityFlagged((ZMActivity) activity, sessionType, listener, msgTypes, silent);
            return;
        }
        throw new NullPointerException("removeConfInnerMsgTypes activity=" + activity);
    }

    public static void removeInnerMsgTypesByActivity(@NonNull ZMActivity activity, @NonNull ZmUISessionType sessionType, @NonNull ConfInnerMsgListener listener, @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {
        removeInnerMsgTypesByActivityFlagged(activity, sessionType, listener, msgTypes, false);
    }

    /**
     * With silent true and no router, returns without touching anything; otherwise passes the
     * whole set to removeConfInnerMsgTypes.
     */
    public static void removeInnerMsgTypesByActivityFlagged(@NonNull ZMActivity activity, @NonNull ZmUISessionType sessionType, @NonNull ConfInnerMsgListener listener, @NonNull HashSet<ZmConfInnerMsgType> msgTypes, boolean silent) {
        ConfInnerMsgRouter confInnerMsgRouter = ContextGroupSessionManager.getInstance().getConfInnerMsgNode(activity, sessionType);
        if (confInnerMsgRouter != null) {
            confInnerMsgRouter.removeConfInnerMsgTypes(listener, msgTypes);
        } else if (!silent) {
            throw new NullPointerException("removeConfInnerMsgTypes");
        }
    }

    /**
     * Single-type add by view; any lookup failure throws, and there is no silent option.
     */
    private static void addInnerMsgTypeByView(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull ConfInnerMsgListener listener, @NonNull ZmConfInnerMsgType msgType) {
        ZMActivity activity = TextLinkUtil.getActivityFromView(view);
        if (activity != null) {
            addInnerMsgTypeByActivity(activity, sessionType, listener, msgType);
            return;
        }
        throw new NullPointerException("addConfInnerMsgTypes activity is null");
    }

    /**
     * Single-type add by fragment; a null or non-ZMActivity host throws.
     */
    private static void addInnerMsgTypeByFragment(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull ConfInnerMsgListener listener, @NonNull ZmConfInnerMsgType msgType) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            addInnerMsgTypeByActivity((ZMActivity) activity, sessionType, listener, msgType);
            return;
        }
        throw new NullPointerException("addConfInnerMsgType activity=" + activity);
    }

    /**
     * Forwards one ZmConfInnerMsgType to addConfInnerMsgType; a missing router throws.
     */
    private static void addInnerMsgTypeByActivity(@NonNull ZMActivity activity, @NonNull ZmUISessionType sessionType, @NonNull ConfInnerMsgListener listener, @NonNull ZmConfInnerMsgType msgType) {
        ConfInnerMsgRouter confInnerMsgRouter = ContextGroupSessionManager.getInstance().getConfInnerMsgNode(activity, sessionType);
        if (confInnerMsgRouter != null) {
            confInnerMsgRouter.addConfInnerMsgType(listener, msgType);
            return;
        }
        throw new NullPointerException("addConfInnerMsgType");
    }

    /**
     * Single-type removal by fragment; goes to removeInnerMsgTypeFromNode, which has no silent
     * flag.
     */
    private static void removeInnerMsgTypeByFragment(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull ConfInnerMsgListener listener, @NonNull ZmConfInnerMsgType msgType) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            removeInnerMsgTypeFromNode((ZMActivity) activity, sessionType, listener, msgType);
            return;
        }
        throw new NullPointerException("addConfInnerMsgType activity=" + activity);
    }

    /**
     * Same path as removeInnerMsgTypeByFragment.
     */
    private static void removeInnerMsgTypeByFragmentAlt(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull ConfInnerMsgListener listener, @NonNull ZmConfInnerMsgType msgType) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            removeInnerMsgTypeFromNode((ZMActivity) activity, sessionType, listener, msgType);
            return;
        }
        throw new NullPointerException("addConfInnerMsgType activity=" + activity);
    }

    /**
     * Single-type removal by view; both a missing activity and a missing router throw.
     */
    private static void removeInnerMsgTypeByView(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull ConfInnerMsgListener listener, @NonNull ZmConfInnerMsgType msgType) {
        ZMActivity activity = TextLinkUtil.getActivityFromView(view);
        if (activity != null) {
            removeInnerMsgTypeFromNode(activity, sessionType, listener, msgType);
            return;
        }
        throw new NullPointerException("addConfInnerMsgTypes activity is null");
    }

    /**
     * Same path as removeInnerMsgTypeByView.
     */
    private static void removeInnerMsgTypeByViewAlt(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull ConfInnerMsgListener listener, @NonNull ZmConfInnerMsgType msgType) {
        ZMActivity activity = TextLinkUtil.getActivityFromView(view);
        if (activity != null) {
            removeInnerMsgTypeFromNode(activity, sessionType, listener, msgType);
            return;
        }
        throw new NullPointerException("addConfInnerMsgTypes activity is null");
    }

    /**
     * Thin wrapper whose failure behaviour is that of removeInnerMsgTypeFromNode.
     */
    private static void removeInnerMsgTypeByActivity(@NonNull ZMActivity activity, @NonNull ZmUISessionType sessionType, @NonNull ConfInnerMsgListener listener, @NonNull ZmConfInnerMsgType msgType) {
        removeInnerMsgTypeFromNode(activity, sessionType, listener, msgType);
    }

    /**
     * Shared endpoint for every single-type inner-message removal. It always throws when the
     * router is null, so none of its callers can remove quietly.
     */
    private static void removeInnerMsgTypeFromNode(@NonNull ZMActivity activity, @NonNull ZmUISessionType sessionType, @NonNull ConfInnerMsgListener listener, @NonNull ZmConfInnerMsgType msgType) {
        ConfInnerMsgRouter confInnerMsgRouter = ContextGroupSessionManager.getInstance().getConfInnerMsgNode(activity, sessionType);
        if (confInnerMsgRouter != null) {
            confInnerMsgRouter.removeConfInnerMsgType(listener, msgType);
            return;
        }
        throw new NullPointerException("removeConfInnerMsgType");
    }
}

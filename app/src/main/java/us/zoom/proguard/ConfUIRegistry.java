/*
 * Static entry points that register and unregister handlers with per-activity conference nodes
 * kept by ConfContextManager. Each operation has View, Fragment and ZMActivity overloads. The View
 * form resolves the activity through ActivityUtils.getZMActivity, and the Fragment form requires
 * getActivity() to be a ZMActivity; both forward to the ZMActivity form, which looks up the node
 * and delegates to it. UI command handlers go to a ConfUICmdListener, lifecycle handlers to a
 * ConfViewLifeCycleManager, and inner message handlers to an IConfInnerMsgNode. A failed lookup is
 * passed to ZmExceptionDumpUtils.throwNullPointException, and remove calls can skip that report
 * through a boolean flag.
 */
package us.zoom.proguard;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.context.ConfContextManager;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.util.ActivityUtils;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

public class ConfUIRegistry {


    /**
     * Registers a set of UI command types for a handler, starting from any view. The hosting
     * ZMActivity is resolved from the view. If the lookup gives null, nothing is registered and
     * the missing activity is reported instead.
     */
    public static void addConfUICommands(@NonNull View viewInIntent, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull UICommandHandler commandHandler, @NonNull HashSet<ZmConfUICmdType> cmds) {
        ZMActivity zmActivity = ActivityUtils.getZMActivity(viewInIntent);
        if (zmActivity != null) {
            addConfUICommands(zmActivity, zmUISessionType, commandHandler, cmds);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfUICommands activity is null");
        }
    }

    /**
     * Fragment entry point for set registration. A fragment that is not attached (getActivity()
     * null) or is hosted by an activity that is not a ZMActivity fails the instanceof check. This
     * is the only Fragment overload that also logs the activity through ZMLog.e before reporting
     * it.
     */
    public static void addConfUICommands(@NonNull Fragment frag, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull UICommandHandler commandHandler, @NonNull HashSet<ZmConfUICmdType> cmds) {
        FragmentActivity activity = frag.getActivity();
        if (activity instanceof ZMActivity) {
            addConfUICommands((ZMActivity)activity, zmUISessionType, commandHandler, cmds);
        } else {
            ZMLog.e(ConfUIRegistry.class.getName(), "addConfUICommands activity=" + activity);
            ZmExceptionDumpUtils.throwNullPointException("addConfUICommands activity=" + activity);
        }
    }

    /**
     * Core set registration. The listener is fetched for this activity and session type pair, and
     * the whole cmds set is handed to it in one call.
     */
    public static void addConfUICommands(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull UICommandHandler commandHandler, @NonNull HashSet<ZmConfUICmdType> cmds) {

        ConfUICmdListener confUIEventsNode = ConfContextManager.getInstance().getConfUICmdListener(zmActivity, zmUISessionType);
        if (confUIEventsNode == null) {
            // The return after the report matters. If the report method returns normally,
            // execution must still not reach the null listener.
            ZmExceptionDumpUtils.throwNullPointException("addConfUICommands confUIEventsNode is null");
            return;
        }
        confUIEventsNode.addConfUICmdTypes(commandHandler, cmds);
    }


     /**
      * Shorthand that passes isNeedCrash as false, so a missing listener in the ZMActivity
      * overload is reported rather than ignored.
      */
     public static void removeConfUICommands(@NonNull View viewInIntent, @NonNull ZmUISessionType zmUISessionType,
                             @NonNull UICommandHandler commandHandler, @NonNull HashSet<ZmConfUICmdType> cmds) {
         removeConfUICommands(viewInIntent, zmUISessionType, commandHandler, cmds, false);
     }


   /**
    * isNeedCrash only affects the missing-listener case in the ZMActivity overload. A view with no
    * ZMActivity is reported whatever the flag says.
    */
   public static void removeConfUICommands(@NonNull View viewInIntent, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull UICommandHandler commandHandler, @NonNull HashSet<ZmConfUICmdType> cmds, boolean isNeedCrash) {
        ZMActivity zmActivity = ActivityUtils.getZMActivity(viewInIntent);
        if (zmActivity != null) {
            removeConfUICommands(zmActivity, zmUISessionType, commandHandler, cmds, isNeedCrash);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfUICommands activity is null");
        }
    }

    public static void removeConfUICommands(@NonNull Fragment frag, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull UICommandHandler commandHandler, @NonNull HashSet<ZmConfUICmdType> cmds) {
        removeConfUICommands(frag, zmUISessionType, commandHandler, cmds, false);
    }

    /**
     * Forwards the flag unchanged once the host is confirmed to be a ZMActivity. A detached
     * fragment or a non-ZMActivity host is always reported, regardless of isNeedCrash.
     */
    public static void removeConfUICommands(@NonNull Fragment frag, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull UICommandHandler commandHandler, @NonNull HashSet<ZmConfUICmdType> cmds, boolean isNeedCrash) {
        FragmentActivity activity = frag.getActivity();
        if (activity instanceof ZMActivity) {
            removeConfUICommands((ZMActivity)activity, zmUISessionType, commandHandler, cmds, isNeedCrash);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfUICommands activity=" + activity);
        }
    }

    /**
     * Shorthand for the flagged overload with isNeedCrash false.
     */
    public static void removeConfUICommands(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull UICommandHandler commandHandler, @NonNull HashSet<ZmConfUICmdType> cmds) {

        removeConfUICommands(zmActivity, zmUISessionType, commandHandler, cmds, false);
    }

    /**
     * Core set removal. When the listener is missing and isNeedCrash is false, the absence is
     * reported; when it is true, the method returns silently. Example: passing true for an
     * activity with no listener for that session type does nothing at all.
     */
    public static void removeConfUICommands(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull UICommandHandler commandHandler, @NonNull HashSet<ZmConfUICmdType> cmds, boolean isNeedCrash) {

        ConfUICmdListener confUIEventsNode = ConfContextManager.getInstance().getConfUICmdListener(zmActivity, zmUISessionType);
        if (confUIEventsNode == null) {
            if (!isNeedCrash) {
                ZmExceptionDumpUtils.throwNullPointException("removeConfUICommands confUIEventsNode is null");
            }
            return;
        }
        confUIEventsNode.removeConfUICmdTypes(commandHandler, cmds);
    }



    /**
     * Single-type counterpart of addConfUICommands. One ZmConfUICmdType is registered instead of a
     * set, using the same activity resolution and failure reporting.
     */
    public static void addConfUICommand(@NonNull View viewInIntent, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull UICommandHandler commandHandler, @NonNull ZmConfUICmdType type) {
        ZMActivity zmActivity = ActivityUtils.getZMActivity(viewInIntent);
        if (zmActivity != null) {
            addConfUICommand(zmActivity, zmUISessionType, commandHandler, type);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfUICommand activity is null");
        }
    }

    /**
     * Requires a ZMActivity host. Otherwise the host (possibly null) is included in the reported
     * message and nothing is registered.
     */
    public static void addConfUICommand(@NonNull Fragment frag, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull UICommandHandler commandHandler, @NonNull ZmConfUICmdType type) {
        FragmentActivity activity = frag.getActivity();
        if (activity instanceof ZMActivity) {
            addConfUICommand((ZMActivity)activity, zmUISessionType, commandHandler, type);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfUICommands activity=" + activity);
        }
    }

    /**
     * Core single registration through addConfUICmdType on the listener for this activity and
     * session type. A null listener is reported and the method returns.
     */
    public static void addConfUICommand(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull UICommandHandler commandHandler, @NonNull ZmConfUICmdType type) {

        ConfUICmdListener confUIEventsNode = ConfContextManager.getInstance().getConfUICmdListener(zmActivity, zmUISessionType);
        if (confUIEventsNode == null) {
            ZmExceptionDumpUtils.throwNullPointException("addConfUICommand");
            return;
        }
        confUIEventsNode.addConfUICmdType(commandHandler, type);
    }


    /**
     * Shorthand that removes one command type with isNeedCrash false.
     */
    public static void removeConfUICommand(@NonNull View viewInIntent, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull UICommandHandler commandHandler, @NonNull ZmConfUICmdType type) {
        removeConfUICommand(viewInIntent, zmUISessionType, commandHandler, type, false);
    }


    /**
     * As with the set version, the flag is only consulted when the listener is missing, not when
     * the view has no ZMActivity.
     */
    public static void removeConfUICommand(@NonNull View viewInIntent, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull UICommandHandler commandHandler, @NonNull ZmConfUICmdType type, boolean isNeedCrash) {
        ZMActivity zmActivity = ActivityUtils.getZMActivity(viewInIntent);
        if (zmActivity != null) {
            removeConfUICommand(zmActivity, zmUISessionType, commandHandler, type, isNeedCrash);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("removeConfUICommand activity is null");
        }
    }


    /**
     * Shorthand for the flagged Fragment overload with isNeedCrash false.
     */
    public static void removeConfUICommand(@NonNull Fragment frag, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull UICommandHandler commandHandler, @NonNull ZmConfUICmdType type) {
        removeConfUICommand(frag, zmUISessionType, commandHandler, type, false);
    }

    public static void removeConfUICommand(@NonNull Fragment frag, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull UICommandHandler commandHandler, @NonNull ZmConfUICmdType type, boolean isNeedCrash) {
        FragmentActivity activity = frag.getActivity();
        if (activity instanceof ZMActivity) {
            removeConfUICommand((ZMActivity)activity, zmUISessionType, commandHandler, type, isNeedCrash);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfUICommands activity=" + activity);
        }
    }

    public static void removeConfUICommand(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull UICommandHandler commandHandler, @NonNull ZmConfUICmdType type) {

        removeConfUICommand(zmActivity, zmUISessionType, commandHandler, type, false);
    }

    /**
     * Core single removal. A missing listener is reported only when isNeedCrash is false; in
     * either case the method returns without touching any node.
     */
    public static void removeConfUICommand(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull UICommandHandler commandHandler, @NonNull ZmConfUICmdType type, boolean isNeedCrash) {

        ConfUICmdListener confUIEventsNode = ConfContextManager.getInstance().getConfUICmdListener(zmActivity, zmUISessionType);
        if (confUIEventsNode == null) {
            if (!isNeedCrash) {
                ZmExceptionDumpUtils.throwNullPointException("removeConfUICommand");
            }
            return;
        }
        confUIEventsNode.removeConfUICmdType(commandHandler, type);
    }


    /**
     * Lifecycle registration takes no session type, because the manager is looked up per activity
     * alone.
     */
    public static void addConfViewLifeCycle(@NonNull View viewInIntent, @NonNull ActivityLifecycleHandler handler) {
        ZMActivity zmActivity = ActivityUtils.getZMActivity(viewInIntent);
        if (zmActivity != null) {
            addConfViewLifeCycle(zmActivity, handler);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfUICommands activity is null");
        }
    }


    /**
     * A null ConfViewLifeCycleManager is reported and the handler is not added.
     */
    public static void addConfViewLifeCycle(@NonNull ZMActivity zmActivity, @NonNull ActivityLifecycleHandler handler) {
        ConfViewLifeCycleManager confViewLifeCycleMgr = ConfContextManager.getInstance().getConfViewLifeCycleManager(zmActivity);
        if (confViewLifeCycleMgr == null) {
            ZmExceptionDumpUtils.throwNullPointException("addConfViewLifeCycle");
            return;
        }
        confViewLifeCycleMgr.addConfViewLifeCycle(handler);
    }

    /**
     * Unlike the command and message removals, this has no shorthand with a default flag, so every
     * caller must choose isNeedThrowException explicitly.
     */
    public static void removeConfViewLifeCycle(@NonNull View viewInIntent, @NonNull ActivityLifecycleHandler handler, boolean isNeedThrowException) {
        ZMActivity zmActivity = ActivityUtils.getZMActivity(viewInIntent);
        if (zmActivity != null) {
            removeConfViewLifeCycle(zmActivity, handler, isNeedThrowException);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfUICommands activity is null");
        }
    }


    /**
     * With isNeedThrowException false, a missing manager is reported; with it true, the call
     * returns silently. When the manager exists, the handler is removed whatever the flag.
     */
    public static void removeConfViewLifeCycle(@NonNull ZMActivity zmActivity, @NonNull ActivityLifecycleHandler handler, boolean isNeedThrowException) {
        ConfViewLifeCycleManager confViewLifeCycleMgr = ConfContextManager.getInstance().getConfViewLifeCycleManager(zmActivity);
        if (confViewLifeCycleMgr == null) {
            if (!isNeedThrowException) {
                ZmExceptionDumpUtils.throwNullPointException("removeConfViewLifeCycle");
            }
            return;
        }
        confViewLifeCycleMgr.removeConfViewLifeCycle(handler);
    }




    /**
     * Registers a set of inner message types for a handler, resolving the ZMActivity from the view
     * first.
     */
    public static void addConfInnerMsgTypes(@NonNull View viewInIntent, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull InnerMsgHandler innerMsgHandler, @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {
        ZMActivity zmActivity = ActivityUtils.getZMActivity(viewInIntent);
        if (zmActivity != null) {
            addConfInnerMsgTypes(zmActivity, zmUISessionType, innerMsgHandler, msgTypes);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfInnerMsgTypes activity is null");
        }
    }

    /**
     * Non-ZMActivity or detached hosts are reported, and nothing is registered.
     */
    public static void addConfInnerMsgTypes(@NonNull Fragment frag, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull InnerMsgHandler innerMsgHandler, @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {
        FragmentActivity activity = frag.getActivity();
        if (activity instanceof ZMActivity) {
            addConfInnerMsgTypes((ZMActivity)activity, zmUISessionType, innerMsgHandler, msgTypes);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfUICommands activity=" + activity);
        }
    }

    /**
     * Core set registration for inner messages. The IConfInnerMsgNode is fetched for the activity
     * and session type, and the whole msgTypes set is passed on in one call.
     */
    public static void addConfInnerMsgTypes(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull InnerMsgHandler innerMsgHandler, @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {

        IConfInnerMsgNode confInnerMsgNode = ConfContextManager.getInstance().getConfInnerMsgNode(zmActivity, zmUISessionType);
        if (confInnerMsgNode == null) {
            // Reported and returned before the null node could be dereferenced.
            ZmExceptionDumpUtils.throwNullPointException("addConfInnerMsgTypes");
            return;
        }
        confInnerMsgNode.addConfInnerMsgTypes(innerMsgHandler, msgTypes);
    }



    /**
     * Shorthand that removes inner message types with isNeedThrowException false.
     */
    public static void removeConfInnerMsgTypes(@NonNull View viewInIntent, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull InnerMsgHandler innerMsgHandler, @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {
        removeConfInnerMsgTypes(viewInIntent, zmUISessionType, innerMsgHandler, msgTypes,false);
    }



    /**
     * The flag only reaches the ZMActivity overload; a view with no ZMActivity is reported
     * regardless.
     */
    public static void removeConfInnerMsgTypes(@NonNull View viewInIntent, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull InnerMsgHandler innerMsgHandler, @NonNull HashSet<ZmConfInnerMsgType> msgTypes, boolean isNeedThrowException) {
        ZMActivity zmActivity = ActivityUtils.getZMActivity(viewInIntent);
        if (zmActivity != null) {
            removeConfInnerMsgTypes(zmActivity, zmUISessionType, innerMsgHandler, msgTypes, isNeedThrowException);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfInnerMsgTypes activity is null");
        }
    }


    /**
     * Shorthand for the flagged Fragment overload with the flag false.
     */
    public static void removeConfInnerMsgTypes(@NonNull Fragment frag, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull InnerMsgHandler innerMsgHandler, @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {
        removeConfInnerMsgTypes(frag, zmUISessionType, innerMsgHandler, msgTypes, false);
    }

    /**
     * Forwards the flag only after confirming a ZMActivity host; other hosts are reported.
     */
    public static void removeConfInnerMsgTypes(@NonNull Fragment frag, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull InnerMsgHandler innerMsgHandler, @NonNull HashSet<ZmConfInnerMsgType> msgTypes, boolean isNeedThrowException) {
        FragmentActivity activity = frag.getActivity();
        if (activity instanceof ZMActivity) {
            removeConfInnerMsgTypes((ZMActivity)activity, zmUISessionType, innerMsgHandler, msgTypes, isNeedThrowException);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("removeConfInnerMsgTypes activity=" + activity);
        }
    }


    /**
     * Shorthand for the flagged overload with isNeedThrowException false.
     */
    public static void removeConfInnerMsgTypes(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull InnerMsgHandler innerMsgHandler, @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {

        removeConfInnerMsgTypes(zmActivity, zmUISessionType, innerMsgHandler, msgTypes, false);
    }

    /**
     * Core set removal for inner messages. A missing node is reported only when
     * isNeedThrowException is false; otherwise the call is a silent no-op.
     */
    public static void removeConfInnerMsgTypes(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull InnerMsgHandler innerMsgHandler, @NonNull HashSet<ZmConfInnerMsgType> msgTypes, boolean isNeedThrowException) {

        IConfInnerMsgNode confInnerMsgNode = ConfContextManager.getInstance().getConfInnerMsgNode(zmActivity, zmUISessionType);
        if (confInnerMsgNode == null) {
            if (!isNeedThrowException) {
                ZmExceptionDumpUtils.throwNullPointException("removeConfInnerMsgTypes");
            }
            return;
        }
        confInnerMsgNode.removeConfInnerMsgTypes(innerMsgHandler, msgTypes);
    }



    /**
     * Single-type inner message registration, starting from a view.
     */
    public static void addConfInnerMsgType(@NonNull View viewInIntent, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull InnerMsgHandler innerMsgHandler, @NonNull ZmConfInnerMsgType msgType) {
        ZMActivity zmActivity = ActivityUtils.getZMActivity(viewInIntent);
        if (zmActivity != null) {
            addConfInnerMsgType(zmActivity, zmUISessionType, innerMsgHandler, msgType);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfInnerMsgTypes activity is null");
        }
    }

    /**
     * Requires a ZMActivity host; any other host value, including null, is reported.
     */
    public static void addConfInnerMsgType(@NonNull Fragment frag, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull InnerMsgHandler innerMsgHandler, @NonNull ZmConfInnerMsgType msgType) {
        FragmentActivity activity = frag.getActivity();
        if (activity instanceof ZMActivity) {
            addConfInnerMsgType((ZMActivity)activity, zmUISessionType, innerMsgHandler, msgType);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfInnerMsgType activity=" + activity);
        }
    }

    /**
     * Core single registration via addConfInnerMsgType on the node for this activity and session
     * type.
     */
    public static void addConfInnerMsgType(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull InnerMsgHandler innerMsgHandler, @NonNull ZmConfInnerMsgType msgType) {

        IConfInnerMsgNode confInnerMsgNode = ConfContextManager.getInstance().getConfInnerMsgNode(zmActivity, zmUISessionType);
        if (confInnerMsgNode == null) {
            ZmExceptionDumpUtils.throwNullPointException("addConfInnerMsgType");
            return;
        }
        confInnerMsgNode.addConfInnerMsgType(innerMsgHandler, msgType);
    }



    /**
     * Shorthand that removes one inner message type with the flag false.
     */
    public static void removeConfInnerMsgType(@NonNull View viewInIntent, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull InnerMsgHandler innerMsgHandler, @NonNull ZmConfInnerMsgType msgType) {
        removeConfInnerMsgType(viewInIntent, zmUISessionType, innerMsgHandler, msgType,false);
    }


    /**
     * The flag only matters when the node is missing, not when the view has no ZMActivity.
     */
    public static void removeConfInnerMsgType(@NonNull View viewInIntent, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull InnerMsgHandler innerMsgHandler, @NonNull ZmConfInnerMsgType msgType, boolean isNeedThrowException) {
        ZMActivity zmActivity = ActivityUtils.getZMActivity(viewInIntent);
        if (zmActivity != null) {
            removeConfInnerMsgType(zmActivity, zmUISessionType, innerMsgHandler, msgType, isNeedThrowException);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfInnerMsgTypes activity is null");
        }
    }

    /**
     * Shorthand for the flagged Fragment overload with the flag false.
     */
    public static void removeConfInnerMsgType(@NonNull Fragment frag, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull InnerMsgHandler innerMsgHandler, @NonNull ZmConfInnerMsgType msgType) {
        removeConfInnerMsgType(frag, zmUISessionType, innerMsgHandler, msgType, false);
    }

    public static void removeConfInnerMsgType(@NonNull Fragment frag, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull InnerMsgHandler innerMsgHandler, @NonNull ZmConfInnerMsgType msgType, boolean isNeedThrowException) {
        FragmentActivity activity = frag.getActivity();
        if (activity instanceof ZMActivity) {
            removeConfInnerMsgType((ZMActivity)activity, zmUISessionType, innerMsgHandler, msgType, isNeedThrowException);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfInnerMsgType activity=" + activity);
        }
    }

    /**
     * Shorthand for the flagged overload with isNeedThrowException false.
     */
    public static void removeConfInnerMsgType(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull InnerMsgHandler innerMsgHandler, @NonNull ZmConfInnerMsgType msgType) {

        removeConfInnerMsgType(zmActivity, zmUISessionType, innerMsgHandler, msgType, false);
    }

    /**
     * Core single removal for inner messages. Passing true suppresses the report when no node
     * exists for the activity and session type.
     */
    public static void removeConfInnerMsgType(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType zmUISessionType,
                         @NonNull InnerMsgHandler innerMsgHandler, @NonNull ZmConfInnerMsgType msgType, boolean isNeedThrowException) {

        IConfInnerMsgNode confInnerMsgNode = ConfContextManager.getInstance().getConfInnerMsgNode(zmActivity, zmUISessionType);
        if (confInnerMsgNode == null) {
            if (!isNeedThrowException) {
                ZmExceptionDumpUtils.throwNullPointException("removeConfInnerMsgType");
            }
            return;
        }
        confInnerMsgNode.removeConfInnerMsgType(innerMsgHandler, msgType);
    }
}

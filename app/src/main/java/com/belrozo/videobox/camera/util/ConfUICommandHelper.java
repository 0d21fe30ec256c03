/*
 * Static helpers attach and detach conference listeners on registries that the
 * ContextGroupSessionMgr singleton keeps per activity. UI commands and inner messages use
 * registries keyed by activity plus session type, and lifecycle listeners use one keyed by
 * activity alone. Each View or Fragment overload first resolves the hosting ZMActivity and
 * delegates to the ZMActivity overload, which fetches the registry and forwards the call. Remove
 * overloads without an ignoreException argument pass false. When the activity or registry is not
 * found, a NullPointerException is thrown unless SDK mode is on and full logging is off.
 */
package com.belrozo.videobox.camera.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.conference.context.ContextGroupSessionMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.registry.ActivityRegistry;
import com.belrozo.videobox.conference.model.registry.InnerMsgRegistry;
import com.belrozo.videobox.conference.model.registry.UICommandRegistry;
import com.belrozo.videobox.conference.model.handler.ActivityListener;
import com.belrozo.videobox.conference.model.handler.InnerMsgListener;
import com.belrozo.videobox.conference.model.handler.UIEventListener;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.TextLinkUtils;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public class ConfUICommandHelper {

    /**
     * Finds the ZMActivity for the view through TextLinkUtils.findActivity and delegates. If none
     * is found, nothing is registered and the mode rule decides whether to throw.
     */
    public static void addUICommands(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull UIEventListener listener,
                                     @NonNull HashSet<ZmConfUICmdType> commandTypes) {

        ZMActivity zmActivity = TextLinkUtils.findActivity(view);
        if (zmActivity != null) {
            addUICommands(zmActivity, sessionType, listener, commandTypes);
        } else {
            // Throws in regular app mode, and in any mode with full logging on; only SDK mode with
            // full logging off fails silently. Example: isSDKMode false gives true for the first
            // operand, so it throws whatever the log flag is; isSDKMode true with isEnableFullLog
            // false gives false || false, so it returns quietly.
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfUICommands activity is null");
            }
        }
    }

    /**
     * A fragment that is not attached returns a null activity. A host that is a FragmentActivity
     * but not a ZMActivity also fails the instanceof check. Both cases land in the error branch.
     */
    public static void addUICommands(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull UIEventListener listener,
                                     @NonNull HashSet<ZmConfUICmdType> commandTypes) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            addUICommands((ZMActivity)activity, sessionType, listener, commandTypes);
        } else {
            String className = ConfUICommandHelper.class.getName();
            // Only this overload logs the failing activity before the conditional throw; the other
            // Fragment overloads go straight to the check.
            ZMLog.e(className, "addConfUICommands activity=" + activity);
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfUICommands activity=" + activity);
            }
        }
    }

    /**
     * The registry is fetched by activity and session type, so a later remove reaches it only with
     * the same pair. A null registry leaves the listener unregistered.
     */
    public static void addUICommands(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType sessionType, @NonNull UIEventListener listener,
                                     @NonNull HashSet<ZmConfUICmdType> commandTypes) {
        ContextGroupSessionMgr contextGroupSessionMgr = ContextGroupSessionMgr.getInstance();
        UICommandRegistry confUIEventsNode = contextGroupSessionMgr.getUICommandRegistry(zmActivity, sessionType);
        if (confUIEventsNode != null) {
            confUIEventsNode.addUICommands(listener, commandTypes);
        } else {
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfUICommands confUIEventsNode is null");
            }
        }
    }

    /**
     * Defaults ignoreException to false, so a missing registry throws under the same mode rule as
     * the add path.
     */
    public static void removeUICommands(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull UIEventListener listener,
                                        @NonNull HashSet<ZmConfUICmdType> commandTypes) {
        removeUICommands(view, sessionType, listener, commandTypes, false);
    }

    /**
     * ignoreException is only forwarded. When the view has no activity, this overload still throws
     * under the mode rule whatever the flag says, because the flag is read only where the registry
     * is missing.
     */
    public static void removeUICommands(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull UIEventListener listener,
                                        @NonNull HashSet<ZmConfUICmdType> commandTypes, boolean ignoreException) {

        ZMActivity zmActivity = TextLinkUtils.findActivity(view);
        if (zmActivity != null) {
            removeUICommands(zmActivity, sessionType, listener, commandTypes, ignoreException);
        } else {
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfUICommands activity is null");
            }
        }
    }

    /**
     * Defaults ignoreException to false.
     */
    public static void removeUICommands(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull UIEventListener listener,
                                     @NonNull HashSet<ZmConfUICmdType> commandTypes) {
        removeUICommands(fragment, sessionType, listener, commandTypes, false);
    }

    /**
     * As with the View form, a null or non-ZMActivity host throws under the mode rule even when
     * ignoreException is true.
     */
    public static void removeUICommands(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull UIEventListener listener,
                                     @NonNull HashSet<ZmConfUICmdType> commandTypes, boolean ignoreException) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            removeUICommands((ZMActivity)activity, sessionType, listener, commandTypes, ignoreException);
        } else {
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfUICommands activity=" + activity);
            }
        }
    }

    /**
     * Defaults ignoreException to false, so a missing registry is reported like a failed add.
     */
    public static void removeUICommands(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType sessionType, @NonNull UIEventListener listener,
                                     @NonNull HashSet<ZmConfUICmdType> commandTypes) {
        removeUICommands(zmActivity, sessionType, listener, commandTypes, false);
    }

    /**
     * The registry is looked up with the same activity and session type used when adding, and the
     * listener and command set are handed to it for removal.
     */
    public static void removeUICommands(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType sessionType, @NonNull UIEventListener listener,
                                     @NonNull HashSet<ZmConfUICmdType> commandTypes, boolean ignoreException) {
        ContextGroupSessionMgr contextGroupSessionMgr = ContextGroupSessionMgr.getInstance();
        UICommandRegistry confUIEventsNode = contextGroupSessionMgr.getUICommandRegistry(zmActivity, sessionType);
        if (confUIEventsNode != null) {
            confUIEventsNode.removeUICommands(listener, commandTypes);
        } else {
            // Example: ignoreException true makes the && false, so there is no throw in any mode.
            // With false and isSDKMode false, the condition is true and it throws.
            if (!ignoreException && (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog)) {
                throw new NullPointerException("removeConfUICommands confUIEventsNode is null");
            }
        }
    }

    /**
     * Single-command counterpart of addUICommands: it uses the same activity lookup and failure
     * rule and forwards one command type instead of a set.
     */
    public static void addUICommand(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull UIEventListener listener,
                                    @NonNull ZmConfUICmdType commandType) {
        ZMActivity zmActivity = TextLinkUtils.findActivity(view);
        if (zmActivity != null) {
            addUICommand(zmActivity, sessionType, listener, commandType);
        } else {
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfUICommand activity is null");
            }
        }
    }

    /**
     * A detached fragment or a non-ZMActivity host registers nothing and reaches the
     * mode-dependent throw; unlike the set variant, nothing is logged first.
     */
    public static void addUICommand(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull UIEventListener listener,
                                    @NonNull ZmConfUICmdType commandType) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            addUICommand((ZMActivity)activity, sessionType, listener, commandType);
        } else {
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfUICommands activity=" + activity);
            }
        }
    }

    /**
     * Forwards one command type to the registry for this activity and session type. The matching
     * removeUICommand has to pass the same pair to reach it.
     */
    public static void addUICommand(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType sessionType, @NonNull UIEventListener listener,
                                    @NonNull ZmConfUICmdType commandType) {
        ContextGroupSessionMgr contextGroupSessionMgr = ContextGroupSessionMgr.getInstance();
        UICommandRegistry confUIEventsNode = contextGroupSessionMgr.getUICommandRegistry(zmActivity, sessionType);
        if (confUIEventsNode != null) {
            confUIEventsNode.addUICommand(listener, commandType);
        } else {
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfUICommand");
            }
        }
    }

    /**
     * Defaults ignoreException to false.
     */
    public static void removeUICommand(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull UIEventListener listener,
                                       @NonNull ZmConfUICmdType commandType) {
        removeUICommand(view, sessionType, listener, commandType, false);
    }

    /**
     * Only a missing registry honours ignoreException; a view with no activity still throws under
     * the mode rule.
     */
    public static void removeUICommand(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull UIEventListener listener,
                                       @NonNull ZmConfUICmdType commandType, boolean ignoreException) {
        ZMActivity zmActivity = TextLinkUtils.findActivity(view);
        if (zmActivity != null) {
            removeUICommand(zmActivity, sessionType, listener, commandType, ignoreException);
        } else {
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("removeConfUICommand activity is null");
            }
        }
    }

    /**
     * Defaults ignoreException to false.
     */
    public static void removeUICommand(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull UIEventListener listener,
                                       @NonNull ZmConfUICmdType commandType) {
        removeUICommand(fragment, sessionType, listener, commandType, false);
    }

    /**
     * A null or non-ZMActivity host throws under the mode rule regardless of ignoreException.
     */
    public static void removeUICommand(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull UIEventListener listener,
                                       @NonNull ZmConfUICmdType commandType, boolean ignoreException) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            removeUICommand((ZMActivity)activity, sessionType, listener, commandType, ignoreException);
        } else {
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfUICommands activity=" + activity);
            }
        }
    }

    /**
     * Defaults ignoreException to false.
     */
    public static void removeUICommand(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType sessionType, @NonNull UIEventListener listener,
                                       @NonNull ZmConfUICmdType commandType) {
        removeUICommand(zmActivity, sessionType, listener, commandType, false);
    }

    /**
     * With a missing registry, this is silent when ignoreException is true. Otherwise it throws
     * unless SDK mode is on and full logging is off.
     */
    public static void removeUICommand(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType sessionType, @NonNull UIEventListener listener,
                                       @NonNull ZmConfUICmdType commandType, boolean ignoreException) {
        ContextGroupSessionMgr contextGroupSessionMgr = ContextGroupSessionMgr.getInstance();
        UICommandRegistry confUIEventsNode = contextGroupSessionMgr.getUICommandRegistry(zmActivity, sessionType);
        if (confUIEventsNode != null) {
            confUIEventsNode.removeUICommand(listener, commandType);
        } else {
            if (!ignoreException && (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog)) {
                throw new NullPointerException("removeConfUICommand");
            }
        }
    }

    /**
     * Lifecycle listeners are registered per activity only, with no session type involved. The
     * view is resolved to its ZMActivity first.
     */
    public static void addConfViewLifeCycle(@NonNull View view, @NonNull ActivityListener listener) {
        ZMActivity zmActivity = TextLinkUtils.findActivity(view);
        if (zmActivity != null) {
            addConfViewLifeCycle(zmActivity, listener);
        } else {
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfUICommands activity is null");
            }
        }
    }

    /**
     * getActivityRegistry takes just the activity, so every lifecycle listener added for that
     * activity shares one registry. A null registry throws under the mode rule.
     */
    public static void addConfViewLifeCycle(@NonNull ZMActivity zmActivity, @NonNull ActivityListener listener) {
        ContextGroupSessionMgr contextGroupSessionMgr = ContextGroupSessionMgr.getInstance();
        ActivityRegistry confLifeCycleNode = contextGroupSessionMgr.getActivityRegistry(zmActivity);
        if (confLifeCycleNode != null) {
            confLifeCycleNode.addActivityListener(listener);
        } else {
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfViewLifeCycle");
            }
        }
    }

    /**
     * Both lifecycle remove overloads take ignoreException explicitly. It is read only when the
     * registry is missing, not when the view has no activity.
     */
    public static void removeConfViewLifeCycle(@NonNull View view, @NonNull ActivityListener listener, boolean ignoreException) {
        ZMActivity zmActivity = TextLinkUtils.findActivity(view);
        if (zmActivity != null) {
            removeConfViewLifeCycle(zmActivity, listener, ignoreException);
        } else {
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfUICommands activity is null");
            }
        }
    }

    /**
     * The same activity-only registry used by addConfViewLifeCycle is looked up, so removal works
     * on the activity the listener was added to.
     */
    public static void removeConfViewLifeCycle(@NonNull ZMActivity zmActivity, @NonNull ActivityListener listener, boolean ignoreException) {
        ContextGroupSessionMgr contextGroupSessionMgr = ContextGroupSessionMgr.getInstance();
        ActivityRegistry confLifeCycleNode = contextGroupSessionMgr.getActivityRegistry(zmActivity);
        if (confLifeCycleNode != null) {
            confLifeCycleNode.removeActivityListener(listener);
        } else {
            // Example: ignoreException true skips the throw in every mode. With false, SDK mode on
            // and full logging off, it also returns silently.
            if (!ignoreException && (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog)) {
                throw new NullPointerException("removeConfViewLifeCycle");
            }
        }
    }


    /**
     * Inner-message registration follows the UI command path but uses getInnerMsgRegistry and
     * InnerMsgListener. The view is resolved to its ZMActivity before delegating.
     */
    public static void addConfInnerMsgTypes(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull InnerMsgListener listener,
                                            @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {
        ZMActivity zmActivity = TextLinkUtils.findActivity(view);
        if (zmActivity != null) {
            addConfInnerMsgTypes(zmActivity, sessionType, listener, msgTypes);
        } else {
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfInnerMsgTypes activity is null");
            }
        }
    }

    /**
     * A detached fragment or a non-ZMActivity host registers no message types and hits the
     * mode-dependent throw.
     */
    public static void addConfInnerMsgTypes(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull InnerMsgListener listener,
                                            @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            addConfInnerMsgTypes((ZMActivity)activity, sessionType, listener, msgTypes);
        } else {
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfUICommands activity=" + activity);
            }
        }
    }


    /**
     * The set of message types goes to the inner-message registry for this activity and session
     * type. A remove must use the same pair to reach the same registry.
     */
    public static void addConfInnerMsgTypes(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType sessionType, @NonNull InnerMsgListener listener,
                                            @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {
        ContextGroupSessionMgr contextGroupSessionMgr = ContextGroupSessionMgr.getInstance();
        InnerMsgRegistry confInnerMsgNode = contextGroupSessionMgr.getInnerMsgRegistry(zmActivity, sessionType);
        if (confInnerMsgNode != null) {
            confInnerMsgNode.addInnerMsgTypes(listener, msgTypes);
        } else {
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfInnerMsgTypes");
            }
        }
    }

    /**
     * Defaults ignoreException to false.
     */
    public static void removeConfInnerMsgTypes(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull InnerMsgListener listener,
                                               @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {
        removeConfInnerMsgTypes(view, sessionType, listener, msgTypes, false);
    }

    /**
     * The flag reaches only the registry check; a view with no activity throws under the mode rule
     * even when it is true.
     */
    public static void removeConfInnerMsgTypes(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull InnerMsgListener listener,
                                               @NonNull HashSet<ZmConfInnerMsgType> msgTypes, boolean ignoreException) {
        ZMActivity zmActivity = TextLinkUtils.findActivity(view);
        if (zmActivity != null) {
            removeConfInnerMsgTypes(zmActivity, sessionType, listener, msgTypes, ignoreException);
        } else {
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfInnerMsgTypes activity is null");
            }
        }
    }

    /**
     * Defaults ignoreException to false.
     */
    public static void removeConfInnerMsgTypes(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull InnerMsgListener listener,
                                               @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {
        removeConfInnerMsgTypes(fragment, sessionType, listener, msgTypes, false);
    }

    /**
     * A null or non-ZMActivity host throws under the mode rule whatever ignoreException says.
     */
    public static void removeConfInnerMsgTypes(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull InnerMsgListener listener,
                                               @NonNull HashSet<ZmConfInnerMsgType> msgTypes, boolean ignoreException) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            removeConfInnerMsgTypes((ZMActivity)activity, sessionType, listener, msgTypes, ignoreException);
        } else {
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("removeConfInnerMsgTypes activity=" + activity);
            }
        }
    }

    /**
     * Defaults ignoreException to false, so a missing registry throws unless SDK mode is on and
     * full logging is off.
     */
    public static void removeConfInnerMsgTypes(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType sessionType, @NonNull InnerMsgListener listener,
                                               @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {
        removeConfInnerMsgTypes(zmActivity, sessionType, listener, msgTypes, false);
    }

    /**
     * Looks up the inner-message registry by activity and session type and hands it the listener
     * and message types to drop.
     */
    public static void removeConfInnerMsgTypes(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType sessionType, @NonNull InnerMsgListener listener,
                                               @NonNull HashSet<ZmConfInnerMsgType> msgTypes, boolean ignoreException) {
        ContextGroupSessionMgr contextGroupSessionMgr = ContextGroupSessionMgr.getInstance();
        InnerMsgRegistry confInnerMsgNode = contextGroupSessionMgr.getInnerMsgRegistry(zmActivity, sessionType);
        if (confInnerMsgNode != null) {
            confInnerMsgNode.removeInnerMsgTypes(listener, msgTypes);
        } else {
            // Example: with ignoreException true the condition is false, so teardown paths can
            // call this after the registry is gone without throwing.
            if (!ignoreException && (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog)) {
                throw new NullPointerException("removeConfInnerMsgTypes");
            }
        }
    }


    /**
     * Single-type counterpart of addConfInnerMsgTypes, with the same view lookup and failure rule.
     */
    public static void addConfInnerMsgType(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull InnerMsgListener listener, @NonNull ZmConfInnerMsgType msgType) {
        ZMActivity zmActivity = TextLinkUtils.findActivity(view);
        if (zmActivity != null) {
            addConfInnerMsgType(zmActivity, sessionType, listener, msgType);
        } else {
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfInnerMsgTypes activity is null");
            }
        }
    }

    /**
     * A detached fragment yields a null activity, which fails the instanceof check and registers
     * nothing.
     */
    public static void addConfInnerMsgType(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull InnerMsgListener listener, @NonNull ZmConfInnerMsgType msgType) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            addConfInnerMsgType((ZMActivity)activity, sessionType, listener, msgType);
        } else {
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfInnerMsgType activity=" + activity);
            }
        }
    }

    /**
     * Forwards one message type to the registry for this activity and session type. A null
     * registry throws under the mode rule.
     */
    public static void addConfInnerMsgType(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType sessionType, @NonNull InnerMsgListener listener, @NonNull ZmConfInnerMsgType msgType) {
        ContextGroupSessionMgr contextGroupSessionMgr = ContextGroupSessionMgr.getInstance();
        InnerMsgRegistry confInnerMsgNode = contextGroupSessionMgr.getInnerMsgRegistry(zmActivity, sessionType);
        if (confInnerMsgNode != null) {
            confInnerMsgNode.addInnerMsgType(listener, msgType);
        } else {
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfInnerMsgType");
            }
        }
    }

    /**
     * Defaults ignoreException to false.
     */
    public static void removeConfInnerMsgType(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull InnerMsgListener listener, @NonNull ZmConfInnerMsgType msgType) {
        removeConfInnerMsgType(fragment, sessionType, listener, msgType, false);
    }

    /**
     * A null or non-ZMActivity host throws under the mode rule even when ignoreException is true.
     */
    public static void removeConfInnerMsgType(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType, @NonNull InnerMsgListener listener, @NonNull ZmConfInnerMsgType msgType, boolean ignoreException) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            removeConfInnerMsgType((ZMActivity)activity, sessionType, listener, msgType, ignoreException);
        } else {
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfInnerMsgType activity=" + activity);
            }
        }
    }

    /**
     * Defaults ignoreException to false.
     */
    public static void removeConfInnerMsgType(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull InnerMsgListener listener, @NonNull ZmConfInnerMsgType msgType) {
        removeConfInnerMsgType(view, sessionType, listener, msgType, false);
    }

    /**
     * ignoreException is forwarded but not read here; a view with no activity throws under the
     * mode rule.
     */
    public static void removeConfInnerMsgType(@NonNull View view, @NonNull ZmUISessionType sessionType, @NonNull InnerMsgListener listener, @NonNull ZmConfInnerMsgType msgType, boolean ignoreException) {
        ZMActivity zmActivity = TextLinkUtils.findActivity(view);
        if (zmActivity != null) {
            removeConfInnerMsgType(zmActivity, sessionType, listener, msgType, ignoreException);
        } else {
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfInnerMsgTypes activity is null");
            }
        }
    }

    /**
     * Defaults ignoreException to false.
     */
    public static void removeConfInnerMsgType(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType sessionType, @NonNull InnerMsgListener listener, @NonNull ZmConfInnerMsgType msgType) {
        removeConfInnerMsgType(zmActivity, sessionType, listener, msgType, false);
    }

    /**
     * Removes one message type from the registry for this activity and session type. A missing
     * registry is skipped when ignoreException is true and otherwise follows the mode rule.
     */
    public static void removeConfInnerMsgType(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType sessionType, @NonNull InnerMsgListener listener, @NonNull ZmConfInnerMsgType msgType, boolean ignoreException) {
        ContextGroupSessionMgr contextGroupSessionMgr = ContextGroupSessionMgr.getInstance();
        InnerMsgRegistry confInnerMsgNode = contextGroupSessionMgr.getInnerMsgRegistry(zmActivity, sessionType);
        if (confInnerMsgNode != null) {
            confInnerMsgNode.removeInnerMsgType(listener, msgType);
        } else {
            if (!ignoreException && (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog)) {
                throw new NullPointerException("removeConfInnerMsgType");
            }
        }
    }
}

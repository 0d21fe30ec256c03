/*
 * Receives call control commands from a shared sink and decides for each one whether to run it,
 * ask the user first, or drop it. It also offers the snooze choices. The single instance owns one
 * listener: registerSink subscribes it to the ISIPCallControlSinkUI singleton, and attachSink
 * hands that same singleton to the call control API, so commands reach onCallControlCommand. A
 * command that passes the checks has its callback parked in pendingCallbacks until
 * completeCallControl fires it or removePending drops it. The listener acts only on command type
 * 1, by dialing the extension number the command carries.
 */
package com.belrozo.videobox.sip.server;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.view.sip.CmmPbxCallControlActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public class SIPCallControlManager {
    private static final String TAG = "CmmSIPCallControlManager";

    /**
     * 3,600,000 ms; the snooze list multiplies it by 1 through 12.
     */
    private static final long ONE_HOUR_MILLIS = 60L * 60L * 1000L;

    private static SIPCallControlManager instance = null;

    /**
     * Keyed by command.hashCode(), so a command must hash the same when it is handled and when it
     * is completed. Two commands with equal hashes share one slot, and the later put replaces the
     * earlier callback.
     */
    @NonNull
    private final HashMap<Integer, CommandCallback> pendingCallbacks = new HashMap<>();

    @NonNull
    private final ISIPCallControlSinkUI.CallControlProtoListener sinkListener = new ISIPCallControlSinkUI.CallControlProtoListener() {
        @Override
        public void onCallControlCommand(PTAppProtos.CmmPbxDirectCallControlProto proto) {
            if (proto == null) {
                return;
            }
            final CallControlCommand command = new CallControlCommand(proto);
            if (command.getCommandType() == 1) {
                ZMLog.i(TAG, "onCallControlCommand[%d] callId:%s", command.getCommandType(), command.getCallId());
                // For type 1, the callback dials the command's extension number through
                // CmmSIPCallManager with true as the second argument, and does nothing when no
                // extension is set. It runs at once for status 1, or later when
                // completeCallControl is called with the same command.
                handleCallControlCommand(command, new CommandCallback() {
                    @Override
                    public void onCommandResult(CallControlCommand result) {
                        if (result != null && result.getCommandType() == 1) {
                            String extensionNumber = result.getExtensionNumber();
                            if (extensionNumber == null) {
                                return;
                            }
                            CmmSIPCallManager.getInstance().dialPhoneNumber(extensionNumber, true);
                        }
                    }
                });
            }
        }
    };

    public static SIPCallControlManager getInstance() {
        // Locks on SipLineManager.class rather than this class, so creation shares that lock with
        // any other code that synchronizes on the same class object.
        synchronized (SipLineManager.class) {
            if (instance == null) {
                instance = new SIPCallControlManager();
            }
        }

        return instance;
    }

    private SIPCallControlManager() {}

    public void registerSink() {
        addSinkListener(sinkListener);
    }

    /**
     * Hands the sink singleton to the call control API so that it can deliver commands; returns
     * quietly when either the call API or the control API is not available.
     */
    public void attachSink() {
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            return;
        }
        final ISIPCallControlAPI api = sipCallAPI.getCallControlAPI();
        if (api != null) {
            api.initialize(ISIPCallControlSinkUI.getInstance());
        }
    }

    /**
     * Asks the call control API to refresh, with the same quiet return as attachSink when either
     * API is missing.
     */
    public void refreshCallControl() {
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            return;
        }
        final ISIPCallControlAPI api = sipCallAPI.getCallControlAPI();
        if (api != null) {
            api.refresh();
        }
    }

    /**
     * Null listeners are ignored, so passing null to add or remove does nothing.
     */
    public void addSinkListener(@Nullable ISIPCallControlSinkUI.CallControlListener listener) {
        if (listener == null) {
            return;
        }
        ISIPCallControlSinkUI.getInstance().addListener(listener);
    }

    public void removeSinkListener(@Nullable ISIPCallControlSinkUI.CallControlListener listener) {
        if (listener == null) {
            return;
        }
        ISIPCallControlSinkUI.getInstance().removeListener(listener);
    }

    /**
     * Drops null, expired and invalid commands, and also returns when there is no SIP call
     * configuration; in each of these cases the callback is neither stored nor called.
     */
    public void handleCallControlCommand(@Nullable CallControlCommand command, @Nullable CommandCallback callback) {
        if (command == null || command.isExpired()) {
            return;
        }

        if (!command.isValid()) {
            return;
        }

        final ISIPCallConfigration configuration = CmmSIPCallManager.getInstance().getSipCallConfiguration();
        if (configuration == null) {
            return;
        }
        // The callback is stored before the status lookup. The status 3 path only starts the
        // prompt activity, so the callback waits there for a later completeCallControl or
        // removePending with this command. A null callback is stored too, and both of those
        // methods then treat it as absent and leave the entry in place.
        pendingCallbacks.put(command.hashCode(), callback);
        int result = configuration.getCallControlStatus(command.getControlType());
        // status 1 runs the command at once, 3 asks the user first, anything else drops it
        if (result != 1) {
            if (result == 3) {
                CmmPbxCallControlActivity.start(VideoBoxApplication.getNonNullInstance(), command);
            } else {
                ZMLog.i(TAG, "onCallControlCommand[%d] callControl status error. status=%s", command.getCommandType(), result);
                removePending(command);
            }
        } else {
            completeCallControl(command);
        }
    }

    /**
     * Looks up the callback by hash, calls it with the command, then removes it; if the callback
     * throws, the entry remains.
     */
    public void completeCallControl(@Nullable CallControlCommand command) {
        if (command == null) {
            return;
        }

        CommandCallback callback = pendingCallbacks.get(command.hashCode());
        if (callback == null) {
            return;
        }

        callback.onCommandResult(command);
        pendingCallbacks.remove(command.hashCode());
    }

    /**
     * Drops the parked callback without calling it, as the rejected-status path in
     * handleCallControlCommand does.
     */
    public void removePending(@Nullable CallControlCommand command) {
        if (command == null) {
            return;
        }
        CommandCallback callback = pendingCallbacks.get(command.hashCode());
        if (callback == null) {
            return;
        }

        pendingCallbacks.remove(command.hashCode());
    }

    /**
     * Builds a new list on each call, in a fixed order: always, now, never, then 1 to 12 hours.
     * For each hour entry, the count goes to getQuantityString twice: once to pick the plural form
     * and once to fill the text. The value is in ms; for 3 hours it is 3 × 3,600,000 = 10,800,000.
     */
    public List<SnoozeOption> getSnoozeOptions() {
        final ArrayList<SnoozeOption> options = new ArrayList<>();
        final Context context = VideoBoxApplication.getNonNullInstance();

        final SnoozeOption always = new SnoozeOption(context.getString(R.string.zm_lbl_im_alert_always), SnoozeOption.VALUE_ALWAYS);
        options.add(always);

        final SnoozeOption now = new SnoozeOption(context.getString(R.string.zm_sip_call_control_dialog_options_now_263745), SnoozeOption.VALUE_NOW);
        options.add(now);


        final SnoozeOption never = new SnoozeOption(context.getString(R.string.zm_lbl_repeat_never), SnoozeOption.VALUE_NEVER);
        options.add(never);

        final SnoozeOption hour1 = new SnoozeOption(
                context.getResources().getQuantityString(R.plurals.zm_lbl_notification_snoozed_hour_19898, 1, 1),
                ONE_HOUR_MILLIS
        );
        options.add(hour1);

        final SnoozeOption hour2 = new SnoozeOption(
                context.getResources().getQuantityString(R.plurals.zm_lbl_notification_snoozed_hour_19898, 2, 2),
                2L * ONE_HOUR_MILLIS
        );
        options.add(hour2);

        final SnoozeOption hour3 = new SnoozeOption(
                context.getResources().getQuantityString(R.plurals.zm_lbl_notification_snoozed_hour_19898, 3, 3),
                3L * ONE_HOUR_MILLIS
        );
        options.add(hour3);

        final SnoozeOption hour4 = new SnoozeOption(
                context.getResources().getQuantityString(R.plurals.zm_lbl_notification_snoozed_hour_19898, 4, 4),
                4L * ONE_HOUR_MILLIS
        );
        options.add(hour4);

        final SnoozeOption hour5 = new SnoozeOption(
                context.getResources().getQuantityString(R.plurals.zm_lbl_notification_snoozed_hour_19898, 5, 5),
                5L * ONE_HOUR_MILLIS
        );
        options.add(hour5);

        final SnoozeOption hour6 = new SnoozeOption(
                context.getResources().getQuantityString(R.plurals.zm_lbl_notification_snoozed_hour_19898, 6, 6),
                6L * ONE_HOUR_MILLIS
        );
        options.add(hour6);

        final SnoozeOption hour7 = new SnoozeOption(
                context.getResources().getQuantityString(R.plurals.zm_lbl_notification_snoozed_hour_19898, 7, 7),
                7L * ONE_HOUR_MILLIS
        );
        options.add(hour7);

        final SnoozeOption hour8 = new SnoozeOption(
                context.getResources().getQuantityString(R.plurals.zm_lbl_notification_snoozed_hour_19898, 8, 8),
                8L * ONE_HOUR_MILLIS
        );
        options.add(hour8);

        final SnoozeOption hour9 = new SnoozeOption(
                context.getResources().getQuantityString(R.plurals.zm_lbl_notification_snoozed_hour_19898, 9, 9),
                9L * ONE_HOUR_MILLIS
        );
        options.add(hour9);

        final SnoozeOption hour10 = new SnoozeOption(
                context.getResources().getQuantityString(R.plurals.zm_lbl_notification_snoozed_hour_19898, 10, 10),
                10L * ONE_HOUR_MILLIS
        );
        options.add(hour10);

        final SnoozeOption hour11 = new SnoozeOption(
                context.getResources().getQuantityString(R.plurals.zm_lbl_notification_snoozed_hour_19898, 11, 11),
                11L * ONE_HOUR_MILLIS
        );
        options.add(hour11);

        final SnoozeOption hour12 = new SnoozeOption(
                context.getResources().getQuantityString(R.plurals.zm_lbl_notification_snoozed_hour_19898, 12, 12),
                12L * ONE_HOUR_MILLIS
        );
        options.add(hour12);

        return options;
    }

    public interface CommandCallback {
        void onCommandResult(CallControlCommand command);
    }

    /**
     * A label paired with a value, where the value is one of three sentinels or a duration in ms.
     */
    public static class SnoozeOption {

        public static final long VALUE_NEVER  = -2000L;

        public static final long VALUE_NOW    = -1000L;

        /**
         * Far above the largest hour value, 12 × 3,600,000 = 43,200,000, so isAlways never matches
         * an hour entry.
         */
        public static final long VALUE_ALWAYS = 4294967295L;

        private final String label;
        private final long value;

        public SnoozeOption(String label, long value) {
            this.label = label;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public long getValue() {
            return value;
        }

        public boolean isNotNever() {
            return value != VALUE_NEVER;
        }

        public boolean isNotNow() {
            return value != VALUE_NOW;
        }

        public boolean isAlways() {
            return value == VALUE_ALWAYS;
        }

        /**
         * Same test as isNotNever, but applied to a raw value instead of an instance.
         */
        public static boolean isValidSnooze(long value) {
            return value != VALUE_NEVER;
        }

        /**
         * Maps both the never and now sentinels to 0 and passes every other value through: -1000
         * gives 0, 7,200,000 stays 7,200,000, and VALUE_ALWAYS stays unchanged.
         */
        public static long normalizeSnooze(long value) {
            return (value == VALUE_NEVER || value == VALUE_NOW) ? 0 : value;
        }


    }

}

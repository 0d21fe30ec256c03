/*
 * Routes cross-process messages for the conference process to handlers, keyed by an integer type
 * and an optional Parcelable payload. Each message travels as an Intent with a fixed action, an
 * int "type" extra and an optional "data" extra. onReceive checks the action, reads both extras
 * and, by type, updates foreground or background state, ends or leaves the meeting, wraps payloads
 * in a ConfNativeMsg for ConfControllerMgr, forwards IM and PT events to PTUIDelegation, or
 * connects the PT service. The static send helpers build the same Intent but hand it straight to
 * onReceive on a lazily created instance instead of broadcasting it.
 */
package com.belrozo.videobox.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.events.IpcData;
import com.belrozo.videobox.broadcast.model.data.BroadcastEmojiProgress;
import com.belrozo.videobox.broadcast.model.call.CallAcceptFlag;
import com.belrozo.videobox.broadcast.model.conf.ConfCallErrorInfo;
import com.belrozo.videobox.broadcast.primitive.FrontRequestParcel;
import com.belrozo.videobox.broadcast.events.common.IMDataParcel;
import com.belrozo.videobox.broadcast.primitive.IncomingCallCancelParcel;
import com.belrozo.videobox.broadcast.login.LoginResultParcel;
import com.belrozo.videobox.broadcast.model.BroadcastMessage;
import com.belrozo.videobox.broadcast.model.pt.PtCommonEvent;
import com.belrozo.videobox.broadcast.events.conf.SipCallEventParcel;
import com.belrozo.videobox.broadcast.model.conf.ConfEventInfo;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.share.ui.handler.ConfControllerMgr;
import com.belrozo.videobox.conference.model.events.LoginResultModel;
import com.belrozo.videobox.conference.model.data.SipCallEventModel;
import com.belrozo.videobox.conference.model.data.SystemCallStatusModel;
import com.belrozo.videobox.conference.model.message.ConfNativeMsg;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.ptapp.delegate.PTUIDelegation;
import com.belrozo.videobox.util.ConfAppHelper;

import us.zoom.androidlib.app.ForegroundTaskManager;
import us.zoom.androidlib.util.ZMLog;

/**
 * Receives cross-process messages sent to the conf process.
 */
public class ZmConfBroadCastReceiver extends BroadcastReceiver {
    private static final String logTag = "ZmConfBroadCastReceiver";
    /**
     * register uses this action as the filter action and send uses it as the Intent action;
     * onReceive drops any intent whose action differs.
     */
    private static final String sendToConfAction = "us.zoom.videomeetings.send.to.conf";
    /**
     * Passed to registerReceiver, so the system delivers broadcasts to the registered receiver
     * only from senders that hold this permission.
     */
    private static final String senderPermission = "us.zoom.videomeetings.permission-group.ipc.sender";
    /**
     * Read with a default of -1, so an intent without this extra matches no branch and is ignored.
     */
    private static final String typeExtraKey = "type";
    /**
     * Optional; send leaves it out when the IpcData carries no payload, and onReceive then reads
     * null.
     */
    private static final String dataExtraKey = "data";

    /**
     * send creates this on first use; register never sets it, so the object registered with the
     * system and the one send calls can be different instances.
     */
    private static ZmConfBroadCastReceiver instance;

    /**
     * A null scheduler means the system calls onReceive for delivered broadcasts on the main
     * thread.
     */
    public void register(@NonNull Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(sendToConfAction);
        context.registerReceiver(this, filter, senderPermission, null);
    }

    /**
     * Same path as sendIpcData: the message turns itself into IpcData and send handles delivery.
     */
    public static void sendBroadcast(@NonNull Context context, @NonNull BroadcastMessage message) {
        send(context, message.toIpcData());
    }

    public static void sendIpcData(@NonNull Context context, @NonNull BroadcastMessage message) {
        send(context, message.toIpcData());
    }

    /**
     * Setting the package limits the Intent to this app, and the data extra is added only when
     * non-null. Types 1, 14 and 20 need no payload, so they can be sent with none.
     */
    public static void send(@NonNull Context context, @NonNull IpcData<? extends Parcelable> data) {
        Intent intent = new Intent(sendToConfAction);
        intent.setPackage(context.getPackageName());
        intent.putExtra(typeExtraKey, data.getType());
        Parcelable parcelable = data.getData();
        if (parcelable != null) {
            intent.putExtra(dataExtraKey, parcelable);
        }
        if (instance == null) {
            instance = new ZmConfBroadCastReceiver();
        }
        // Dispatch is synchronous on the caller's thread and finishes before send returns. The
        // Intent never goes through the system, so the sender permission is not checked on this
        // path.
        instance.onReceive(context, intent);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Null intents and foreign actions are ignored with no log.
        if (intent != null && sendToConfAction.equals(intent.getAction())) {
            int type = intent.getIntExtra(typeExtraKey, -1);
            Parcelable data = intent.getParcelableExtra(dataExtraKey);
            // Logs every accepted message, including those whose type or payload later matches no
            // branch.
            ZMLog.d(logTag, "type =%d data=%s", type, data == null ? "data is null" : data.toString());
            // dispatch by the message type id carried in the "type" extra
            if (type == 0) {
                // Each branch checks the payload with instanceof, so a missing or wrongly typed
                // payload drops the message without error. Types not listed, for example 3, 4, 9
                // or -1, also do nothing.
                if (data instanceof FrontRequestParcel) {
                    FrontRequestParcel frontRequestParcel = (FrontRequestParcel) data;
                    // The foreground manager is told first, with the parcel's data, and then
                    // ConfAppHelper records that the conference app moved to the front.
                    ForegroundTaskManager.getInstance()
                            .onAnotherProcessMoveToFront(frontRequestParcel.getData());
                    ConfAppHelper.getInstance().onMovedToFront();
                }
            } else if (type == 1) {
                // Type 1 needs no payload and runs even when data is null.
                ConfAppHelper.getInstance().onMovedToBack();
            } else if (type == 2) {
                if (data instanceof CallAcceptFlag) {
                    // The flag decides between ending and leaving. The host check happens inside
                    // endOrLeaveConference, so a true flag alone does not end the meeting.
                    endOrLeaveConference(((CallAcceptFlag) data).getValue());
                }
            } else if (type == 5) {
                if (data instanceof ConfEventInfo) {
                    ConfEventInfo parcel = (ConfEventInfo) data;
                    // Types 5, 6, 7, 8 and 17 all reach ConfControllerMgr.onConfMessage, each with
                    // its own ZmConfNativeMsgType. Here status, call id and reason are copied into
                    // a SystemCallStatusModel first.
                    SystemCallStatusModel model = new SystemCallStatusModel(
                            parcel.getStatus(),
                            parcel.getCallId(),
                            parcel.getReason());
                    ConfNativeMsg msg = new ConfNativeMsg<>(
                            ZmConfNativeMsgType.BROADCAST_ROOM_SYSTEM_CALL_STATUS,
                            model);
                    ConfControllerMgr.getInstance().onConfMessage(msg);
                }
            } else if (type == 6) {
                if (data instanceof IncomingCallCancelParcel) {
                    IncomingCallCancelParcel parcel = (IncomingCallCancelParcel) data;
                    // Unlike the other controller branches, this one builds no model and passes
                    // the parcel's inner data straight through as the message payload.
                    ConfNativeMsg msg = new ConfNativeMsg<>(
                            ZmConfNativeMsgType.BROADCAST_NEW_INCOMING_CALL_CANCELED,
                            parcel.getData());
                    ConfControllerMgr.getInstance().onConfMessage(msg);
                }
            } else if (type == 7) {
                if (data instanceof SipCallEventParcel) {
                    SipCallEventParcel parcel = (SipCallEventParcel) data;
                    // Only the event type and session id are carried over into the model.
                    SipCallEventModel model = new SipCallEventModel(
                            parcel.getEventType(),
                            parcel.getSessionId());
                    ConfNativeMsg msg = new ConfNativeMsg<>(
                            ZmConfNativeMsgType.BROADCAST_SIP_CALL_EVENT,
                            model);
                    ConfControllerMgr.getInstance().onConfMessage(msg);
                }
            } else if (type == 8) {
                if (data instanceof LoginResultParcel) {
                    LoginResultParcel parcel = (LoginResultParcel) data;
                    // Login success, URL action and screen name go into the model in that order,
                    // matching the constructor's parameter order.
                    LoginResultModel model = new LoginResultModel(
                            parcel.isLoginSuccess(),
                            parcel.getUrlAction(),
                            parcel.getScreenName());
                    ConfNativeMsg msg = new ConfNativeMsg<>(
                            ZmConfNativeMsgType.BROADCAST_LOGIN_RESULT_EVENT,
                            model);
                    ConfControllerMgr.getInstance().onConfMessage(msg);
                }
            } else if (type == 10) {
                if (data instanceof BroadcastEmojiProgress) {
                    BroadcastEmojiProgress parcel = (BroadcastEmojiProgress) data;
                    // BroadcastEmojiProgress also carries the payload for types 16 and 19, so only
                    // the type id decides which sink receives the progress value.
                    PTUIDelegation.getInstance().sinkIMLocalStatusChanged(parcel.getProgress());
                }
            } else if (type == 11) {
                if (data instanceof IMDataParcel) {
                    IMDataParcel parcel = (IMDataParcel) data;
                    // Types 11, 12 and 13 all use IMDataParcel and skip the call when its IM data
                    // is null, so a sink never receives null from these branches.
                    if (parcel.getIMData() != null) {
                        PTUIDelegation.getInstance().sinkIMReceived(parcel.getIMData());
                    }
                }
            } else if (type == 12) {
                if (data instanceof IMDataParcel) {
                    IMDataParcel parcel = (IMDataParcel) data;
                    if (parcel.getIMData() != null) {
                        PTUIDelegation.getInstance().sinkIMBuddyPresence(parcel.getIMData());
                    }
                }
            } else if (type == 13) {
                if (data instanceof IMDataParcel) {
                    IMDataParcel parcel = (IMDataParcel) data;
                    if (parcel.getIMData() != null) {
                        PTUIDelegation.getInstance().sinkIMBuddyPic(parcel.getIMData());
                    }
                }
            } else if (type == 14) {
                // Type 14 has no payload and triggers a buddy re-sort directly.
                PTUIDelegation.getInstance().sinkIMBuddySort();
            } else if (type == 15) {
                if (data instanceof ConfCallErrorInfo) {
                    ConfCallErrorInfo parcel = (ConfCallErrorInfo) data;
                    // Types 15 and 18 share ConfCallErrorInfo. 15 goes to the custom-event path
                    // and 18 to dispatchPTAppEvent, so only the type id tells them apart.
                    PTUIDelegation.getInstance().dispatchPTAppCustomEvent(parcel.getErrorCode(),
                            parcel.getErrorMessage());
                }
            } else if (type == 16) {
                if (data instanceof BroadcastEmojiProgress) {
                    BroadcastEmojiProgress parcel = (BroadcastEmojiProgress) data;
                    PTUIDelegation.getInstance().sinkPTPresentToRoomEvent(parcel.getProgress());
                }
            } else if (type == 17) {
                if (data instanceof PtCommonEvent) {
                    PtCommonEvent parcel = (PtCommonEvent) data;
                    // The parcel itself, not a converted model, becomes the message payload.
                    ConfNativeMsg msg = new ConfNativeMsg<>(
                            ZmConfNativeMsgType.BROADCAST_PT_COMMON_EVENT,
                            parcel);
                    ConfControllerMgr.getInstance().onConfMessage(msg);
                }
            } else if (type == 18) {
                if (data instanceof ConfCallErrorInfo) {
                    ConfCallErrorInfo parcel = (ConfCallErrorInfo) data;
                    PTUIDelegation.getInstance().dispatchPTAppEvent(parcel.getErrorCode(),
                            parcel.getErrorMessage());
                }
            } else if (type == 19) {
                if (data instanceof BroadcastEmojiProgress) {
                    BroadcastEmojiProgress parcel = (BroadcastEmojiProgress) data;
                    // Reads the same progress field as types 10 and 16 but hands it to the
                    // move-meeting sink.
                    PTUIDelegation.getInstance().sinkMoveMeetingEvent(parcel.getProgress());
                }
            } else if (type == 20) {
                // Type 20 needs no payload. getNonNullInstance is used because this branch has no
                // null check on the application.
                VideoBoxApplication.getNonNullInstance().connectPTService();
            }
        }
    }

    /**
     * 按类型分发跨进程事件
     *
     * @param type UI跨进程type
     * @param data payload
     */
    private static void dispatchEvent(int type, Parcelable data) {
        // Applies the same type-to-handler mapping as onReceive, but starts from a type and
        // payload already extracted, with no Intent or action check.
        ZMLog.d(logTag, "type =%d data=%s", type, data == null ? "data is null" : data.toString());
        if (type == 0) {
            // As in onReceive, a payload of the wrong class or null makes the branch a no-op.
            if (data instanceof FrontRequestParcel) {
                FrontRequestParcel frontRequestParcel = (FrontRequestParcel) data;
                ForegroundTaskManager.getInstance()
                        .onAnotherProcessMoveToFront(frontRequestParcel.getData());
                ConfAppHelper.getInstance().onMovedToFront();
            }
        } else if (type == 1) {
            // No payload is needed; the move to the background is recorded unconditionally.
            ConfAppHelper.getInstance().onMovedToBack();
        } else if (type == 2) {
            if (data instanceof CallAcceptFlag) {
                // The host check is left to endOrLeaveConference.
                endOrLeaveConference(((CallAcceptFlag) data).getValue());
            }
        } else if (type == 5) {
            if (data instanceof ConfEventInfo) {
                ConfEventInfo parcel = (ConfEventInfo) data;
                SystemCallStatusModel model = new SystemCallStatusModel(
                        parcel.getStatus(),
                        parcel.getCallId(),
                        parcel.getReason());
                // Same ConfNativeMsg wrapping as onReceive, so ConfControllerMgr gets identical
                // messages from either entry point.
                ConfNativeMsg msg = new ConfNativeMsg<>(
                        ZmConfNativeMsgType.BROADCAST_ROOM_SYSTEM_CALL_STATUS,
                        model);
                ConfControllerMgr.getInstance().onConfMessage(msg);
            }
        } else if (type == 6) {
            if (data instanceof IncomingCallCancelParcel) {
                IncomingCallCancelParcel parcel = (IncomingCallCancelParcel) data;
                ConfNativeMsg msg = new ConfNativeMsg<>(
                        ZmConfNativeMsgType.BROADCAST_NEW_INCOMING_CALL_CANCELED,
                        parcel.getData());
                ConfControllerMgr.getInstance().onConfMessage(msg);
            }
        } else if (type == 7) {
            if (data instanceof SipCallEventParcel) {
                SipCallEventParcel parcel = (SipCallEventParcel) data;
                SipCallEventModel model = new SipCallEventModel(
                        parcel.getEventType(),
                        parcel.getSessionId());
                ConfNativeMsg msg = new ConfNativeMsg<>(
                        ZmConfNativeMsgType.BROADCAST_SIP_CALL_EVENT,
                        model);
                ConfControllerMgr.getInstance().onConfMessage(msg);
            }
        } else if (type == 8) {
            if (data instanceof LoginResultParcel) {
                LoginResultParcel parcel = (LoginResultParcel) data;
                LoginResultModel model = new LoginResultModel(
                        parcel.isLoginSuccess(),
                        parcel.getUrlAction(),
                        parcel.getScreenName());
                ConfNativeMsg msg = new ConfNativeMsg<>(
                        ZmConfNativeMsgType.BROADCAST_LOGIN_RESULT_EVENT,
                        model);
                ConfControllerMgr.getInstance().onConfMessage(msg);
            }
        } else if (type == 10) {
            if (data instanceof BroadcastEmojiProgress) {
                BroadcastEmojiProgress parcel = (BroadcastEmojiProgress) data;
                PTUIDelegation.getInstance().sinkIMLocalStatusChanged(parcel.getProgress());
            }
        } else if (type == 11) {
            if (data instanceof IMDataParcel) {
                IMDataParcel parcel = (IMDataParcel) data;
                if (parcel.getIMData() != null) {
                    PTUIDelegation.getInstance().sinkIMReceived(parcel.getIMData());
                }
            }
        } else if (type == 12) {
            if (data instanceof IMDataParcel) {
                IMDataParcel parcel = (IMDataParcel) data;
                if (parcel.getIMData() != null) {
                    PTUIDelegation.getInstance().sinkIMBuddyPresence(parcel.getIMData());
                }
            }
        } else if (type == 13) {
            if (data instanceof IMDataParcel) {
                IMDataParcel parcel = (IMDataParcel) data;
                if (parcel.getIMData() != null) {
                    PTUIDelegation.getInstance().sinkIMBuddyPic(parcel.getIMData());
                }
            }
        } else if (type == 14) {
            PTUIDelegation.getInstance().sinkIMBuddySort();
        } else if (type == 15) {
            if (data instanceof ConfCallErrorInfo) {
                ConfCallErrorInfo parcel = (ConfCallErrorInfo) data;
                // Error code and message go to the custom-event path; type 18 sends the same
                // fields to dispatchPTAppEvent instead.
                PTUIDelegation.getInstance().dispatchPTAppCustomEvent(parcel.getErrorCode(),
                        parcel.getErrorMessage());
            }
        } else if (type == 16) {
            if (data instanceof BroadcastEmojiProgress) {
                BroadcastEmojiProgress parcel = (BroadcastEmojiProgress) data;
                PTUIDelegation.getInstance().sinkPTPresentToRoomEvent(parcel.getProgress());
            }
        } else if (type == 17) {
            if (data instanceof PtCommonEvent) {
                PtCommonEvent parcel = (PtCommonEvent) data;
                ConfNativeMsg msg = new ConfNativeMsg<>(
                        ZmConfNativeMsgType.BROADCAST_PT_COMMON_EVENT,
                        parcel);
                ConfControllerMgr.getInstance().onConfMessage(msg);
            }
        } else if (type == 18) {
            if (data instanceof ConfCallErrorInfo) {
                ConfCallErrorInfo parcel = (ConfCallErrorInfo) data;
                PTUIDelegation.getInstance().dispatchPTAppEvent(parcel.getErrorCode(),
                        parcel.getErrorMessage());
            }
        } else if (type == 19) {
            if (data instanceof BroadcastEmojiProgress) {
                BroadcastEmojiProgress parcel = (BroadcastEmojiProgress) data;
                PTUIDelegation.getInstance().sinkMoveMeetingEvent(parcel.getProgress());
            }
        } else if (type == 20) {
            // Runs without a payload, like types 1 and 14.
            VideoBoxApplication.getNonNullInstance().connectPTService();
        }
    }

    /**
     * Ends the meeting only when the status object exists, endConf is true and the user is host;
     * every other case leaves. For example, endConf true with isHost false leaves, and endConf
     * true with a null status also leaves, because the status check comes first and
     * short-circuits.
     */
    private static void endOrLeaveConference(boolean endConf) {
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfStatus status = confMgr.getConfStatusObj();
        if (status != null && endConf && status.isHost()) {
            confMgr.endConference();
        } else {
            confMgr.leaveConference();
        }
    }

}

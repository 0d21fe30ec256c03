/*
 * Shows a full-screen dialog that lets the user start or join a meeting either on this phone or
 * from a paired room. The three static show methods pack a mode and the meeting data into fragment
 * arguments. onCreateView reads them back, starts room detection when needed and registers with
 * the ZmZRMgr singleton. Manager callbacks are queued through the event task manager and then
 * refresh the views, dismiss the dialog, or hand off to pairing or a room join. Clicks choose a
 * path first by whether a scheduled meeting item is present, then by mode. onDestroyView removes
 * the listener, and dismissing stops detection and resets the pair state.
 */
package com.belrozo.videobox.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById;
import com.belrozo.videobox.dialog.SimpleAlertDialog;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZmZRMgr;
import com.belrozo.videobox.utils.meeting.MeetingActionUtils;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class JoinRoomDialog extends ZMDialogFragment implements View.OnClickListener,
        ZmZRMgr.IZRMgrListener {

    private static final String TAG = "ZMJoinRoomDialog";
    public static final String KEY_MODE = "mode";
    public static final String KEY_VIDEO_ON = "videoOn";
    public static final String KEY_USE_PMI = "usePMI";

    /**
     * MODE_NONE is the fallback when the arguments carry no mode, and updateViews dismisses the
     * dialog in that case.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_START = 1;
    private static final int MODE_JOIN = 2;

    /**
     * These three are filled from the arguments in onCreateView. videoOn and usePMI are only read
     * on the start paths that have no scheduled item.
     */
    int mode = MODE_NONE;
    boolean videoOn = false;
    boolean usePMI = false;

    public static final String KEY_CONF_NUMBER = "confNumber";
    public static final String KEY_SCREEN_NAME = "screenName";
    public static final String KEY_VANITY_URL = "vanityUrl";
    public static final String KEY_NO_AUDIO = "noAudio";
    public static final String KEY_NO_VIDEO = "noVideo";
    /**
     * These join fields are only read on the join paths that have no scheduled item.
     */
    private long confNumber = 0;
    @NonNull
    private String screenName = "";
    @NonNull
    private String vanityUrl = "";

    private boolean noAudio = false;
    private boolean noVideo = false;

    @Nullable
    private TextView pairedRoomText;
    @Nullable
    private View panelActions;
    @Nullable
    private Button joinMeetingButton;
    @Nullable
    private Button joinFromRoomButton;
    @Nullable
    private View panelProcess;
    @Nullable
    private Button cancelButton;

    public static final String KEY_SCHEDULED_MEETING_ITEM = "scheduledMeetingItem";

    /**
     * When this item is non-null it decides both buttons' behaviour ahead of the mode. It comes
     * from a serializable argument.
     */
    private ScheduledMeetingItem scheduledMeetingItem;

    /**
     * Opens the dialog in start mode with the video and PMI flags. It returns without showing
     * anything when shouldShow rejects the class-name tag, and showNow commits the fragment at
     * once.
     */
    public static void showStartDialog(@NonNull FragmentManager fragmentManager,
            boolean videoOn, boolean usePMI) {
        if (!shouldShow(fragmentManager, JoinRoomDialog.class.getName(), null)) {
            return;
        }

        Bundle args = new Bundle();
        args.putInt(KEY_MODE, MODE_START);
        args.putBoolean(KEY_VIDEO_ON, videoOn);
        args.putBoolean(KEY_USE_PMI, usePMI);

        JoinRoomDialog joinRoomDialog = new JoinRoomDialog();
        joinRoomDialog.setArguments(args);
        joinRoomDialog.setCancelable(true);
        joinRoomDialog.showNow(fragmentManager, JoinRoomDialog.class.getName());
    }

    /**
     * Opens the dialog in join mode for a meeting number. No video or PMI flags are stored, so
     * they read back as false.
     */
    public static void showJoinByNumberDialog(@NonNull FragmentManager fragmentManager,
            long confNumber, String screenName, String vanityUrl, boolean noAudio,
            boolean noVideo) {
        if (!shouldShow(fragmentManager, JoinRoomDialog.class.getName(), null)) {
            return;
        }

        Bundle args = new Bundle();
        args.putInt(KEY_MODE, MODE_JOIN);
        args.putLong(KEY_CONF_NUMBER, confNumber);
        args.putString(KEY_SCREEN_NAME, screenName);
        args.putString(KEY_VANITY_URL, vanityUrl);
        args.putBoolean(KEY_NO_AUDIO, noAudio);
        args.putBoolean(KEY_NO_VIDEO, noVideo);

        JoinRoomDialog joinRoomDialog = new JoinRoomDialog();
        joinRoomDialog.setArguments(args);
        joinRoomDialog.setCancelable(true);
        joinRoomDialog.showNow(fragmentManager, JoinRoomDialog.class.getName());
    }

    public static void showForScheduledMeeting(@NonNull FragmentManager fragmentManager,
            @NonNull ScheduledMeetingItem scheduledMeetingItem) {
        if (!shouldShow(fragmentManager, JoinRoomDialog.class.getName(), null)) {
            return;
        }

        Bundle args = new Bundle();
        // The item picks the mode. For example, an item whose ismIsCanStartMeetingForMySelf() is
        // true gets MODE_START and the "start" labels; otherwise it gets MODE_JOIN.
        args.putInt(KEY_MODE, scheduledMeetingItem.ismIsCanStartMeetingForMySelf() ? MODE_START : MODE_JOIN);
        args.putSerializable(KEY_SCHEDULED_MEETING_ITEM, scheduledMeetingItem);

        JoinRoomDialog joinRoomDialog = new JoinRoomDialog();
        joinRoomDialog.setArguments(args);
        joinRoomDialog.setCancelable(true);
        joinRoomDialog.showNow(fragmentManager, JoinRoomDialog.class.getName());
    }

    /**
     * The dialog is dismissed when any required view is missing or the mode is unset; cancelButton
     * is not required. While detecting, only the progress panel shows. With a paired room, the
     * actions and the room name show. In any other state the visibilities are left as they are.
     */
    private void updateViews() {
        if (pairedRoomText == null || joinFromRoomButton == null || joinMeetingButton == null || panelProcess == null
                || panelActions == null || mode == MODE_NONE) {
            dismiss();
            return;
        }

        ZmZRMgr zrMgr = ZmZRMgr.getInstance();
        if (zrMgr.isDetectingByUltraSound()) {
            panelProcess.setVisibility(View.VISIBLE);
            panelActions.setVisibility(View.GONE);
            pairedRoomText.setVisibility(View.GONE);
        } else if (zrMgr.hasPairedZRInfo()) {
            ZmZRMgr.PairedRoomInfo pairedZRInfo = zrMgr.getPairedZRInfo();
            // The name is written only when it is non-empty, so an empty name keeps whatever text
            // the view already had.
            if (pairedZRInfo != null &&
                    !ZmStringUtils.isEmptyOrNull(pairedZRInfo.getName())) {
                pairedRoomText.setText(pairedZRInfo.getName());
            }

            panelProcess.setVisibility(View.GONE);
            panelActions.setVisibility(View.VISIBLE);
            pairedRoomText.setVisibility(View.VISIBLE);

            // Both button labels follow the mode. MODE_START gives "start from room" and "start
            // from my phone"; any other mode gives the join wording.
            joinFromRoomButton.setText(mode == MODE_START ? R.string.zm_btn_room_btn_start_from_room_179549 : R.string.zm_btn_room_btn_join_from_room_179549);
            joinMeetingButton.setText(mode == MODE_START ? R.string.zm_btn_room_btn_start_from_my_phone_179549 : R.string.zm_btn_room_btn_join_from_my_phone_179549);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title and a full-screen dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.ZMDialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_join_room_dialog, container, false);

        // Each view is null-checked, and click listeners are attached only to the views that were
        // found.
        pairedRoomText = view.findViewById(R.id.tvPairedRoom);
        if (pairedRoomText != null) {
            pairedRoomText.setOnClickListener(this);
        }

        panelActions = view.findViewById(R.id.panelActions);
        joinMeetingButton = view.findViewById(R.id.btnJoinMeeting);
        if (joinMeetingButton != null) {
            joinMeetingButton.setOnClickListener(this);
        }
        joinFromRoomButton = view.findViewById(R.id.btnJoinFromRoom);
        if (joinFromRoomButton != null) {
            joinFromRoomButton.setOnClickListener(this);
        }

        panelProcess = view.findViewById(R.id.panelProcess);
        cancelButton = view.findViewById(R.id.btnCancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }

        // The arguments are read here, before onResume calls updateViews, so mode is already set
        // by the time that check runs.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mode = arguments.getInt(KEY_MODE, MODE_NONE);
            videoOn = arguments.getBoolean(KEY_VIDEO_ON, false);
            usePMI = arguments.getBoolean(KEY_USE_PMI, false);

            confNumber = arguments.getLong(KEY_CONF_NUMBER, 0);
            // Bundle.getString with a default also returns "" when the stored value is null, which
            // keeps these fields non-null even if a caller passed a null name or URL.
            screenName = arguments.getString(KEY_SCREEN_NAME, "");
            vanityUrl = arguments.getString(KEY_VANITY_URL, "");

            this.noAudio = arguments.getBoolean(KEY_NO_AUDIO, false);
            this.noVideo = arguments.getBoolean(KEY_NO_VIDEO, false);

            scheduledMeetingItem = (ScheduledMeetingItem) arguments.getSerializable(KEY_SCHEDULED_MEETING_ITEM);
        }

        // Detection starts only when no room is paired and none is running, so reopening the
        // dialog does not restart detection that is in progress. The listener is added in every
        // case.
        ZmZRMgr zrMgr = ZmZRMgr.getInstance();
        if (!zrMgr.hasPairedZRInfo() && !zrMgr.isDetectingByUltraSound()) {
            zrMgr.detectZoomRoomForZRC("", "");
        }
        zrMgr.addZRDetectListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        updateViews();
    }

    @Override
    public void onDetectZoomRoomStateChange() {
        ZMLog.d(TAG, "onDetectZoomRoomStateChange, state=" + ZmZRMgr.getInstance().getState());
        // With no task manager available, the state change is dropped.
        EventTaskManager eventTaskManager = getEventTaskManager();
        if (eventTaskManager == null) {
            return;
        }
        // The work is queued as a named EventAction and runs with the fragment as its IUIElement
        // target.
        eventTaskManager.push(TAG + "_onDetectZoomRoomStateChange", new EventAction() {
            @Override
            public void run(@NonNull IUIElement target) {
                ZMLog.d(TAG, "onDetectZoomRoomStateChange Impl, state=" + ZmZRMgr.getInstance().getState());
                if (!(target instanceof JoinRoomDialog)) {
                    return;
                }
                JoinRoomDialog dialog = (JoinRoomDialog) target;
                ZmZRMgr zrMgr = ZmZRMgr.getInstance();
                // Ultrasound detection ends this dialog: the pair state is reset and the dialog
                // dismissed before the next step is chosen. Any other state only refreshes the
                // views.
                if (zrMgr.getState() == ZmZRMgr.ZRDetectState.Detected_By_UltraSound) {
                    zrMgr.resetPairState();

                    dismiss();

                    if (!(dialog.getActivity() instanceof ZMActivity)) {
                        return;
                    }

                    ZMActivity activity = (ZMActivity) dialog.getActivity();
                    // This is read after resetPairState. With no paired info left, the user sees
                    // an error toast and the pairing dialog; otherwise the scheduled item is
                    // joined from the room.
                    final boolean isPairedBefore = zrMgr.hasPairedZRInfo();
                    if (!isPairedBefore) {
                        ZMToast.show(activity, activity.getText(R.string.zm_error_message_detect_ultrasound_179549), Toast.LENGTH_LONG);
                        PairRoomDialog.showPairRoom(activity.getSupportFragmentManager(), scheduledMeetingItem);
                    } else {
                        zrMgr.joinFromRoom(activity, scheduledMeetingItem, false);
                    }
                } else {
                    dialog.updateViews();
                }
            }
        });
    }

    @Override
    public void onPairedZRInfoCleared() {
        ZMLog.d(TAG, "onPairedZRInfoCleared, state=" + ZmZRMgr.getInstance().getState());
        // As with the state-change callback, nothing happens without a task manager. Otherwise the
        // queued action dismisses the dialog.
        EventTaskManager eventTaskManager = getEventTaskManager();
        if (eventTaskManager == null) {
            return;
        }
        eventTaskManager.push(TAG + "_onPairedZRInfoCleared", new EventAction() {
            @Override
            public void run(@NonNull IUIElement target) {
                ZMLog.d(TAG, "onPairedZRInfoCleared Impl, state=" + ZmZRMgr.getInstance().getState());
                if (!(target instanceof JoinRoomDialog)) {
                    return;
                }
                JoinRoomDialog dialog = (JoinRoomDialog) target;
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onMyDeviceListUpdate() {

    }

    @Override
    public void onDestroyView() {
        // This removal pairs with the addZRDetectListener call in onCreateView, so the manager
        // stops calling back once the views are gone.
        ZmZRMgr zrMgr = ZmZRMgr.getInstance();
        zrMgr.removeZRDetectListener(this);

        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Detection is stopped only if it is running, but the pair state is always reset, so the
        // next dialog starts from a clean state.
        super.onDismiss(dialog);

        final ZmZRMgr zrMgr = ZmZRMgr.getInstance();
        if (zrMgr.isDetectingByUltraSound()) {
            zrMgr.stopDetectingZoomRoom();
        }
        zrMgr.resetPairState();
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // The host activity is cast to ZMActivity. Clicks after detachment, where the activity is
        // null, are ignored.
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }
        final int id = view.getId();
        ZmZRMgr zrMgr = ZmZRMgr.getInstance();
        if (id == R.id.btnCancel) {
            dismiss();
        } else if (id == R.id.btnJoinMeeting) {
            //join or start meeting directly
            ScheduledMeetingItem scheduledMeetingItem = this.scheduledMeetingItem;
            // A scheduled item is joined through MeetingActionUtils whatever the mode.
            if (scheduledMeetingItem != null) {
                MeetingActionUtils.joinMeeting(activity, scheduledMeetingItem, false);
                dismiss();
            } else {
                // Starting calls ConfLeaveHelper with the video and PMI flags and keeps the
                // activity open. Joining by number passes name, URL and the audio and video flags
                // to ZMJoinById, then also finishes the host activity.
                if (mode == MODE_START) {
                    ConfLeaveHelper.startMeeting((FragmentActivity) activity, videoOn, usePMI);
                    dismiss();
                } else if (mode == MODE_JOIN) {
                    new ZMJoinById(this.confNumber, this.screenName, this.vanityUrl, null, this.noAudio, this.noVideo).startConfrence(activity);

                    dismiss();
                    activity.finish();
                }
            }
        } else if (id == R.id.btnJoinFromRoom) {
            // While the room is already in a meeting, an alert is shown and the method returns
            // without dismissing, so the user can still choose the phone option.
            if (zrMgr.isRoomInMeeting()) {
                if (getActivity() instanceof ZMActivity) {
                    SimpleAlertDialog.show(getActivity().getSupportFragmentManager(),
                            2, 0);
                }
                return;
            }

            //do join from room action.
            ScheduledMeetingItem scheduledMeetingItem = this.scheduledMeetingItem;
            if (scheduledMeetingItem != null) {
                ZmZRMgr.PairedRoomInfo pairedZRInfo = zrMgr.getPairedZRInfo();
                // The room join runs only when the paired info has a non-empty sharing key, but
                // the dialog is dismissed either way.
                if (pairedZRInfo != null && !ZmStringUtils.isEmptyOrNull(pairedZRInfo.mSharingKey)) {
                    zrMgr.joinFromRoom(activity, this.scheduledMeetingItem, false);
                }

                dismiss();
            } else {
                if (mode == MODE_START) {
                    // The video and PMI flags are stored on the meeting helper, when one exists,
                    // before PTApp starts the meeting in special mode.
                    MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
                    if (meetingHelper != null) {
                        meetingHelper.setAlwaysMobileVideoOn(videoOn);
                        meetingHelper.setAlwaysUsePMI(usePMI);
                    }
                    PTApp.getInstance().startMeetingBySpecialMode(0);

                    dismiss();
                } else if (mode == MODE_JOIN) {
                    ZmZRMgr.PairedRoomInfo pairedZRInfo = zrMgr.getPairedZRInfo();
                    if (pairedZRInfo != null && !ZmStringUtils.isEmptyOrNull(pairedZRInfo.mSharingKey)) {
                        // The room join uses only the number, vanity URL and the room's sharing key.
                        // The screen name and the audio and video flags are not passed.
                        ZmZRMgr.getInstance().joinMeetingBySpecialModeByMeetingNumber(this.confNumber, null, this.vanityUrl, pairedZRInfo.mSharingKey, "");
                    }

                    // As with joining from the phone, a room join by number dismisses the dialog
                    // and finishes the host activity, even when no sharing key allowed the join
                    // call.
                    dismiss();
                    activity.finish();
                }
            }
        }
    }
}

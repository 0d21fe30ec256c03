/*
 * A full-screen dialog lets the user start or join a meeting, either on the phone or through the
 * room paired via ZmZRMgr. One of three static show methods packs the request into arguments:
 * start flags, join details, or a scheduled item. onCreateView copies those arguments back into
 * fields. onResume refreshes the paired-room display and registers for ZmZRMgr callbacks, and
 * onPause or onDestroyView removes that registration. refreshPairedRoom shows the room name and
 * labels both buttons by mode, or closes the dialog when it cannot; onClick then routes each
 * button to the phone or room path, with a scheduled item taking precedence over the mode.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.dialog.SimpleAlertDialog;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZmZRMgr;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;
import com.belrozo.videobox.view.ChatMeetToolbar;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.io.Serializable;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * 从手机加入房间的对话框
 */
public class ZMJoinRoomDialog extends ZMDialogFragment implements
        View.OnClickListener, SimpleActivity.FragmentCallback,
        ZmZRMgr.IZRMgrListener {

    private static final String TAG = "ZMJoinRoomDialog";
    /**
     * 未知模式
     */
    private static final int MODE_NONE = 0;
    /**
     * 开始会议模式
     */
    private static final int MODE_START = 1;

    /**
     * 加入会议模式
     */
    private static final int MODE_JOIN = 2;

    /**
     * 房间显示名称
     */
    @Nullable
    private TextView pairedRoomView;

    /**
     * 有效的操作面板（加入和从房间加入按钮）
     */
    @Nullable
    private View actionsPanel;
    /**
     * 加入会议按钮
     */
    @Nullable
    private Button joinButton;
    /**
     * 从房间加入的按钮
     */
    @Nullable
    private Button joinFromRoomButton;

    /**
     * 加载面板
     */
    @Nullable
    private View processPanel;
    /**
     * 取消动作的按钮
     */
    @Nullable
    private Button cancelButton;

    /**
     * 动作模式，默认是无动作
     */
    int mode = MODE_NONE;

    /**
     * 开始会议模式下，视频是否开启
     */
    boolean videoOn = false;

    /**
     * 开始会议模式下，是否使用 PMI
     */
    boolean usePMI = false;

    /**
     * 加入会议模式下的会议号
     */
    private long confNumber = 0L;

    /**
     * 加入会议模式下的屏幕名称
     */
    @NonNull
    private String screenName = "";

    /**
     * 加入会议模式下的自定义 URL
     */
    @NonNull
    private String vanityUrl = "";

    /**
     * 加入会议模式下是否关闭音频
     */
    private boolean noAudio = false;

    /**
     * 加入会议模式下是否关闭视频
     */
    private boolean noVideo = false;

    /**
     * Set only by showScheduledDialog. When non-null, onClick hands the whole item off instead of
     * using the mode's fields, so the mode then only picks the button labels.
     */
    private ScheduledMeetingItem scheduledItem;

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the creating
     * thread; onStop clears anything pending on it.
     */
    @NonNull
    private Handler handler = new Handler();

    /**
     * 开始会议模式下，视频是否开启
     */
    public static final String ARG_VIDEO_ON = "videoOn";

    /**
     * 开始会议模式下，使用 PMI
     */
    public static final String ARG_USE_PMI = "usePMI";

    /**
     * 开始会议或者加入会议模式
     */
    public static final String ARG_MODE = "mode";

    /**
     * 加入会议模式下，参数是会议号
     */
    public static final String ARG_CONF_NUMBER = "confNumber";

    /**
     * 加入会议模式下，参数是屏幕名称
     */
    public static final String ARG_SCREEN_NAME = "screenName";

    /**
     * 加入会议模式下，参数是用户自定 URL，也叫靓号
     */
    public static final String ARG_VANITY_URL = "vanityUrl";

    /**
     * 加入会议模式下，参数标记是否关闭了音频
     */
    public static final String ARG_NO_AUDIO = "noAudio";


    /**
     * 加入会议模式下，参数标记是否关闭了视频
     */
    public static final String ARG_NO_VIDEO = "noVideo";


    /**
     * 加入会议模式下，参数是一个日程会议实体
     */
    public static final String ARG_SCHEDULED_ITEM = "scheduledMeetingItem";

    /**
     * 开始会议操作的 Dialog 实例
     *
     * @param fragmentManager 用于管理 Fragment 的管理者
     * @param videoOn         是否开始视频
     * @param usePMI          是否使用 PMI
     */
    public static void showStartDialog(@NonNull FragmentManager fragmentManager, boolean videoOn, boolean usePMI) {
        // The class name serves as the fragment tag both for this shouldShow check and for showNow
        // below, so the check and the shown dialog use the same tag.
        if (!shouldShow(fragmentManager, ZMJoinRoomDialog.class.getName(), null)) {
            return;
        }

        Bundle args = new Bundle();
        args.putInt(ARG_MODE, MODE_START);
        args.putBoolean(ARG_VIDEO_ON, videoOn);
        args.putBoolean(ARG_USE_PMI, usePMI);
        ZMJoinRoomDialog dialog = new ZMJoinRoomDialog();
        dialog.setArguments(args);
        dialog.setCancelable(true);
        // showNow commits synchronously, so the dialog is attached by the time this method
        // returns.
        dialog.showNow(fragmentManager, ZMJoinRoomDialog.class.getName());
    }

    /**
     * 加入会议操作的 dialog
     *
     * @param fragmentManager FRagment 管理者
     * @param confNumber      会议号
     * @param screenName      名称
     * @param vanityUrl       自定义的 URL，也叫做靓号
     * @param noAudio         是否禁止了音频
     * @param noVideo         是否禁止了视频
     */
    public static void showJoinDialog(@NonNull FragmentManager fragmentManager, long confNumber, String screenName, String vanityUrl, boolean noAudio, boolean noVideo) {
        if (!shouldShow(fragmentManager, ZMJoinRoomDialog.class.getName(), null)) {
            return;
        }

        Bundle args = new Bundle();
        // Only join-mode keys are set here; the start keys are absent, so onCreateView reads them
        // with their false defaults.
        args.putInt(ARG_MODE, MODE_JOIN);
        args.putLong(ARG_CONF_NUMBER, confNumber);
        args.putString(ARG_SCREEN_NAME, screenName);
        args.putString(ARG_VANITY_URL, vanityUrl);
        args.putBoolean(ARG_NO_AUDIO, noAudio);
        args.putBoolean(ARG_NO_VIDEO, noVideo);
        ZMJoinRoomDialog dialog = new ZMJoinRoomDialog();
        dialog.setArguments(args);
        dialog.setCancelable(true);
        dialog.showNow(fragmentManager, ZMJoinRoomDialog.class.getName());
    }

    /**
     * 通过日程创建的会议也可以在房间开启或者加入
     * @param fragmentManager FRagment 管理者
     * @param scheduledItem 日程对象
     */
    public static void showScheduledDialog(@NonNull FragmentManager fragmentManager, @NonNull ScheduledMeetingItem scheduledItem) {
        if (!shouldShow(fragmentManager, ZMJoinRoomDialog.class.getName(), null)) {
            return;
        }

        Bundle args = new Bundle();
        // With a scheduled item, mode only chooses the button labels, because onClick checks
        // scheduledItem first. For example, an item the user can start for themselves gets
        // MODE_START and therefore the start labels.
        args.putInt(ARG_MODE, scheduledItem.ismIsCanStartMeetingForMySelf() ? MODE_START : MODE_JOIN);
        // The item travels as a Serializable and is cast back in onCreateView.
        args.putSerializable(ARG_SCHEDULED_ITEM, scheduledItem);
        ZMJoinRoomDialog dialog = new ZMJoinRoomDialog();
        dialog.setArguments(args);
        dialog.setCancelable(true);
        dialog.showNow(fragmentManager, ZMJoinRoomDialog.class.getName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, so the title-less full-screen style is
        // applied in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.ZMDialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_join_room_dialog, container, false);

        pairedRoomView = view.findViewById(R.id.tvPairedRoom);
        if (pairedRoomView != null) {
            pairedRoomView.setOnClickListener(this);
        }

        actionsPanel = view.findViewById(R.id.panelActions);
        joinButton = view.findViewById(R.id.btnJoinMeeting);
        if (joinButton != null) {
            joinButton.setOnClickListener(this);
        }
        joinFromRoomButton = view.findViewById(R.id.btnJoinFromRoom);
        if (joinFromRoomButton != null) {
            joinFromRoomButton.setOnClickListener(this);
        }

        processPanel = view.findViewById(R.id.panelProcess);
        cancelButton = view.findViewById(R.id.btnCancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }

        // Arguments are reapplied on every view creation. Absent keys fall back to MODE_NONE,
        // false, 0 or the empty string, and a MODE_NONE result later makes refreshPairedRoom
        // dismiss the dialog.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mode = arguments.getInt(ARG_MODE, MODE_NONE);
            videoOn = arguments.getBoolean(ARG_VIDEO_ON, false);
            usePMI = arguments.getBoolean(ARG_USE_PMI, false);

            confNumber = arguments.getLong(ARG_CONF_NUMBER, 0);
            screenName = arguments.getString(ARG_SCREEN_NAME, "");
            vanityUrl = arguments.getString(ARG_VANITY_URL, "");
            noAudio = arguments.getBoolean(ARG_NO_AUDIO, false);
            noVideo = arguments.getBoolean(ARG_NO_VIDEO, false);
            // Stays null unless the dialog was shown through showScheduledDialog.
            scheduledItem = (ScheduledMeetingItem) arguments.getSerializable(ARG_SCHEDULED_ITEM);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Room info is re-read on each resume, and the listener is added only after that refresh.
        // Because onPause removes the listener, callbacks arrive only while the dialog is resumed.
        refreshPairedRoom();

        ZmZRMgr.getInstance().addZRDetectListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ZmZRMgr.getInstance().removeZRDetectListener(this);
    }

    @Override
    public void onDetectZoomRoomStateChange() {

    }

    @Override
    public void onPairedZRInfoCleared() {
        // Losing the paired room re-runs the refresh, which finds no info and dismisses the
        // dialog.
        refreshPairedRoom();
    }

    @Override
    public void onMyDeviceListUpdate() {

    }

    @Override
    public void onDestroyView() {
        // Removing the listener here as well as in onPause keeps it unregistered once the view is
        // gone.
        ZmZRMgr.getInstance().removeZRDetectListener(this);
        super.onDestroyView();
    }

    /**
     * 在加入会议， dialog 弹出的时候，刷新关于配对的房间的信息，比如房间的名称
     */
    private void refreshPairedRoom() {
        // Any view missing from the inflated layout closes the dialog, since the later steps
        // dereference all five.
        if (pairedRoomView == null
                || joinFromRoomButton == null
                || joinButton == null
                || processPanel == null
                || actionsPanel == null) {
            dismiss();
            return;
        }

        // MODE_NONE means the arguments were absent or carried no mode, so there is nothing to
        // start or join.
        if (mode == MODE_NONE) {
            dismiss();
            return;
        }

        // 每次更新房间显示名称
        ZmZRMgr.PairedRoomInfo pairedZRInfo = ZmZRMgr.getInstance().getPairedZRInfo();
        // With no paired room the dialog is dismissed, and the panels switch to the process state
        // with the room name hidden.
        if (pairedZRInfo == null) {
            dismiss();
            processPanel.setVisibility(View.VISIBLE);
            actionsPanel.setVisibility(View.GONE);
            pairedRoomView.setVisibility(View.GONE);
            return;
        }
        // An empty or null name leaves the previous text in place rather than blanking it.
        if (!ZmStringUtils.isEmptyOrNull(pairedZRInfo.getName())) {
            pairedRoomView.setText(pairedZRInfo.getName());
        }

        processPanel.setVisibility(View.GONE);
        actionsPanel.setVisibility(View.VISIBLE);

        pairedRoomView.setVisibility(View.VISIBLE);
        // Any mode other than MODE_START reaching this point is MODE_JOIN, which gets the join
        // labels on both buttons.
        joinFromRoomButton.setText(mode == MODE_START
                ? R.string.zm_btn_room_btn_start_from_room_179549
                : R.string.zm_btn_room_btn_join_from_room_179549);

        joinButton.setText(mode == MODE_START
                ? R.string.zm_btn_room_btn_start_from_my_phone_179549
                : R.string.zm_btn_room_btn_join_from_my_phone_179549);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        // Passing null as the token clears every pending callback and message on the handler.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    public final boolean handleBackPressed() {
        // Back, search and outside touch are all reported as not handled by this dialog.
        return false;
    }

    @Override
    public final boolean handleSearchRequested() {
        return false;
    }

    @Override
    public void onKeyboardOpen() {

    }

    @Override
    public void onKeyboardClosed() {

    }

    @Override
    public final boolean handleOutsideTouch() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        // The cast assumes the host activity is a ZMActivity; without an attached activity the
        // click is ignored.
        ZMActivity zmActivity = (ZMActivity) getActivity();
        if (zmActivity == null) {
            return;
        }

        int id = v.getId();
        // Cancel only closes the dialog and leaves the host activity running.
        if (id == R.id.btnCancel) {
            dismiss();
            return;
        }

        if (id == R.id.btnJoinMeeting) {
            // On the phone path a scheduled item wins over the mode. The scheduled and start cases
            // dismiss and return here, while a join by id falls through to the shared
            // dismiss-and-finish at the end.
            if (scheduledItem != null) {
                ChatMeetToolbar.joinOrStartMeeting(zmActivity, scheduledItem);
                dismiss();
                return;
            } else if (mode == MODE_START) {
                ZmMeetingUtils.startMeeting((FragmentActivity) zmActivity,
                        videoOn, usePMI);
                dismiss();
                return;
            } else if (mode == MODE_JOIN) {
                ConfActivity.joinById(zmActivity, confNumber, screenName, vanityUrl, null, noAudio, noVideo);
            } else {
                return;
            }
        } else if (id == R.id.btnJoinFromRoom) {
            // Starting or joining from the room is refused while the paired room is already in a
            // meeting. An alert is shown instead, and the dialog stays open.
            if (ZmZRMgr.getInstance().isRoomInMeeting()) {
                if (getActivity() instanceof ZMActivity) {
                    SimpleAlertDialog.showDialog(getActivity().getSupportFragmentManager(),
                            2, 0);
                }
                return;
            }

            if (scheduledItem != null) {
                ZmZRMgr.PairedRoomInfo pairedZRInfo = ZmZRMgr.getInstance().getPairedZRInfo();
                // The room path needs the paired room's sharing key; without one nothing is sent,
                // but the dialog still closes.
                if (pairedZRInfo != null
                        && !ZmStringUtils.isEmptyOrNull(pairedZRInfo.mSharingKey)) {
                    ZmZRMgr.getInstance().joinFromRoom(zmActivity, scheduledItem, false);
                }
                dismiss();
                return;
            } else if (mode == MODE_START) {
                // Start from room stores the video and PMI choices on the meeting helper before
                // starting, when a helper exists; the start call runs either way.
                MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
                if (meetingHelper != null) {
                    meetingHelper.setAlwaysMobileVideoOn(videoOn);
                    meetingHelper.setAlwaysUsePMI(usePMI);
                }
                PTApp.getInstance().startMeetingBySpecialMode(0);
                dismiss();
                return;
            } else if (mode == MODE_JOIN) {
                // Join from room passes confNumber, the sharing key and vanityUrl. If the key is
                // missing the join is skipped, yet control still reaches the dismiss and finish
                // below.
                ZmZRMgr.PairedRoomInfo pairedZRInfo = ZmZRMgr.getInstance().getPairedZRInfo();
                if (pairedZRInfo != null && !ZmStringUtils.isEmptyOrNull(pairedZRInfo.mSharingKey)) {
                    ZmZRMgr.getInstance().joinMeetingBySpecialMode(0, confNumber, pairedZRInfo.mSharingKey,
                            null, vanityUrl, null);
                }
            } else {
                return;
            }
        } else {
            // Clicks from any other view do nothing.
            return;
        }

        // Reached only by a phone join by id or a room join in MODE_JOIN; both close the dialog
        // and finish the host activity.
        dismiss();
        zmActivity.finish();
    }

    /**
     * Plain Serializable holder with public fields and no behaviour.
     */
    public static class RoomInfo implements Serializable {
        public String name;
        public String domain;
        public int handoffId;
        public String callId;
        public String targetNumber;
    }
}

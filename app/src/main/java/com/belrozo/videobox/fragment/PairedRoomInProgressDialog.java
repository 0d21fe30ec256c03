/*
 * Shows a bottom-styled dialog telling the user that the paired room is in a meeting, with the
 * room's name and buttons to cancel or join. refreshUI checks ZmZRMgr's paired room info and
 * meeting state. It dismisses the dialog when there is no paired room or the room is not in a
 * meeting, and otherwise shows the room name. It runs from onViewCreated, onResume and the static
 * dismissIfShowing. show uses the class name as its tag, and dismissIfShowing looks the dialog up
 * by that same tag.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.ZmZRMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class PairedRoomInProgressDialog extends ZMDialogFragment implements View.OnClickListener {
    public static final String LOG_TAG = "ZMPairedRoomInProgressDialog";
    public static final String WAITING_TAG =
            PairedRoomInProgressDialog.class.getName() + ".waiting";

    private ZmZRMgr.SimpleZRMgrListener zrMgrListener;
    @Nullable
    private View cancelButton;
    @Nullable
    private View joinButton;
    private TextView roomNameText;

    /**
     * shouldShow decides, by the class-name tag, whether a new instance may be added. showNow
     * commits at once, so a lookup by tag right after finds it.
     */
    public static void show(@NonNull FragmentManager fragmentManager) {

        if (!ZMDialogFragment.shouldShow(fragmentManager,
                PairedRoomInProgressDialog.class.getName(), null)) {
            return;
        }

        Bundle args = new Bundle();
        PairedRoomInProgressDialog fragment = new PairedRoomInProgressDialog();
        fragment.setArguments(args);
        fragment.setCancelable(true);
        fragment.showNow(fragmentManager, PairedRoomInProgressDialog.class.getName());
    }

    /**
     * Reruns refreshUI on a showing instance. That call dismisses the dialog only when the paired
     * room is gone or no longer in a meeting; otherwise it just updates the name. Any exception,
     * such as a different fragment type under this tag, is swallowed.
     */
    public static void dismissIfShowing(@NonNull FragmentManager fragmentManager) {
        try {
            PairedRoomInProgressDialog fragment = (PairedRoomInProgressDialog) fragmentManager
                    .findFragmentByTag(PairedRoomInProgressDialog.class.getName());
            if (fragment != null) {
                fragment.refreshUI();
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * The buttons are found only in onViewCreated, so this is false until that point.
     */
    private boolean areViewsReady() {
        return cancelButton != null && joinButton != null && roomNameText != null;
    }

    private void refreshUI() {
        ZMLog.i(LOG_TAG, "refreshUI: ");
        // Before the views are bound, calls from dismissIfShowing or lifecycle callbacks do
        // nothing.
        if (!areViewsReady()) {
            return;
        }

        // No paired room: nothing to join.
        ZmZRMgr.PairedRoomInfo roomInfo = ZmZRMgr.getInstance().getPairedZRInfo();

        if (roomInfo == null) {
            dismiss();
            return;
        }

        // The room is not in a meeting: nothing to show.
        if (!ZmZRMgr.getInstance().isRoomInMeeting()) {
            dismiss();
            return;
        }

        roomNameText.setText(roomInfo.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.zm_paired_room_in_progress_dialog, container, false);

        roomNameText = (TextView) view.findViewById(R.id.zm_tv_room_name);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cancelButton = view.findViewById(R.id.zm_btn_cancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }

        joinButton = view.findViewById(R.id.zm_btn_join_in_companion);
        if (joinButton != null) {
            joinButton.setOnClickListener(this);
        }

        refreshUI();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set in onCreate so the style applies when the dialog is later built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ZMBottomDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();

        Context context = getContext();
        if (context == null) {
            return;
        }

        Dialog dialog = getDialog();

        // A wide window is used only in landscape outside multi-window. Portrait, or landscape in
        // split screen, gives false.
        boolean adjustToWideWindow = !ZmUIUtils.isPortraitMode(context)
                && !ZmUIUtils.isInMultiWindowMode(context);
        ZmUIUtils.adjustWindow(dialog, adjustToWideWindow);
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshUI();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.zm_btn_cancel) {
            dismiss();
        } else if (id == R.id.zm_btn_join_in_companion) {
            // The dialog closes before the join request is made.
            dismiss();
            ZmZRMgr.getInstance().joinMeetingBySpecialModeByPairCode();
        }
    }
}

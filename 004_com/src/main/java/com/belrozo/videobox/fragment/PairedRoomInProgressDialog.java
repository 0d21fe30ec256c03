/*
 * Shows a cancelable dialog naming the paired room while that room is in a meeting, with a button
 * that calls joinMeetingBySpecialMode. The static show and dismissDialog methods reach the dialog
 * through the fragment manager by its class name tag. refreshUI reads the paired room info and
 * meeting state from the ZmZRMgr singleton. It runs after the views are bound, on each resume and
 * from dismissDialog, and closes the dialog itself once there is no paired room or the room is not
 * in a meeting.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.ZmZRMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * Bottom dialog shown while the paired room is in a meeting, offering to join it in companion mode.
 */
public class PairedRoomInProgressDialog extends ZMDialogFragment implements View.OnClickListener {

    public static final String TAG = "ZMPairedRoomInProgressDialog";

    public static final String WAITING_TAG = PairedRoomInProgressDialog.class.getName() + ".waiting";

    private ZmZRMgr.SimpleZRMgrListener zrMgrListener;

    @Nullable
    private View cancelButton;

    @Nullable
    private View joinButton;

    private TextView roomNameText;

    public static void show(@NonNull FragmentManager fragmentManager) {
        // Returns without creating a dialog when shouldShow, given the same class name tag that
        // showNow uses, returns false.
        if (!shouldShow(fragmentManager, PairedRoomInProgressDialog.class.getName(), null)) {
            return;
        }

        Bundle args = new Bundle();

        PairedRoomInProgressDialog dialog = new PairedRoomInProgressDialog();
        // The arguments bundle stays empty, and nothing in this class reads it.
        dialog.setArguments(args);
        dialog.setCancelable(true);
        // showNow commits the transaction immediately, so findFragmentByTag in dismissDialog can
        // find the dialog as soon as this returns.
        dialog.showNow(fragmentManager, PairedRoomInProgressDialog.class.getName());
    }

    /**
     * Rather than calling dismiss directly, this re-runs refreshUI. The dialog closes only if the
     * paired room is gone or no longer in a meeting; otherwise the room name is just refreshed.
     * Any exception is swallowed, including a cast failure when another fragment holds the tag.
     */
    public static void dismissDialog(@NonNull FragmentManager fragmentManager) {
        try {
            PairedRoomInProgressDialog dialog =
                    (PairedRoomInProgressDialog) fragmentManager.findFragmentByTag(PairedRoomInProgressDialog.class.getName());
            if (dialog != null) {
                dialog.refreshUI();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * True only after onCreateView and onViewCreated have both found their views. If the layout
     * lacks any of the three, refreshUI never goes past its first check.
     */
    private boolean areViewsReady() {
        if (cancelButton != null &&
                 joinButton != null &&
                 roomNameText != null) {
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.zm_paired_room_in_progress_dialog, container, false);

        roomNameText = root.findViewById(R.id.zm_tv_room_name);

        return root;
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

    private void refreshUI() {
        ZMLog.i(TAG, "refreshUI: ");
        // Makes calls that arrive before the view exists, such as from dismissDialog, do nothing.
        if (!areViewsReady()) {
            return;
        }

        ZmZRMgr.PairedRoomInfo pairedRoomInfo = ZmZRMgr.getInstance().getPairedZRInfo();
        if (pairedRoomInfo == null) {
            dismiss();
            return;
        }

        // Either failed check dismisses, so the name is set only when a paired room exists and is
        // in a meeting.
        if(!ZmZRMgr.getInstance().isRoomInMeeting()) {
            dismiss();
            return;
        }

        roomNameText.setText(pairedRoomInfo.getName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.ZMBottomDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();

        Context context = getContext();
        if (context != null) {
            // adjustWindow gets true only in landscape outside multi-window mode. For example, a
            // phone held sideways with the app full screen passes true, and the same phone held
            // upright passes false.
            boolean isPortraitOrMultiWindowMode = ZmUIUtils.isPortraitMode(context)
                    || ZmUIUtils.isInMultiWindowMode(context);
            ZmUIUtils.adjustWindow(getDialog(), !isPortraitOrMultiWindowMode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-checks the room on each resume, so a meeting that ended while the dialog was in the
        // background closes it.
        refreshUI();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.zm_btn_cancel) {
            dismiss();
        } else if (id == R.id.zm_btn_join_in_companion) {
            // The dialog is dismissed before the join call is made.
            dismiss();
            ZmZRMgr.getInstance().joinMeetingBySpecialMode();
        }
    }
}

/*
 * Bottom-style dialog with cancel and join buttons, shown while the paired room is in a meeting.
 * show() adds it with the class name as tag, and refreshIfShowing finds it by that same tag to
 * call refreshUi. refreshUi runs once the views are bound and again on every resume. It closes the
 * dialog when the pairing is gone or the room has left its meeting, and otherwise shows the room's
 * name.
 */
package us.zoom.proguard;

import android.app.Dialog;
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

public class PairedRoomInProgressDialog extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Not the fragment tag, which is the class name; this string matches the log tag used in
     * refreshUi.
     */
    public static final String TAG = "ZMPairedRoomInProgressDialog";

    @Nullable
    private View cancelButton;
    @Nullable
    private View joinButton;
    private TextView roomNameView;

    public static void show(@NonNull FragmentManager fragmentManager) {
        if(!ZMDialogFragment.shouldShow(fragmentManager, PairedRoomInProgressDialog.class.getName(), null)) {
            return;
        } else {
            Bundle args = new Bundle();
            ZMDialogFragment dialog = new PairedRoomInProgressDialog();
            dialog.setArguments(args);
            // Cancelable, so a back press can also close it.
            dialog.setCancelable(true);
            dialog.showNow(fragmentManager, PairedRoomInProgressDialog.class.getName());
        }
    }

    public static void refreshIfShowing(@NonNull FragmentManager fragmentManager) {
        // Any exception from the lookup, the cast or the refresh is caught and dropped, so callers
        // see no failure.
        try {
            PairedRoomInProgressDialog dialog = (PairedRoomInProgressDialog)fragmentManager.findFragmentByTag(PairedRoomInProgressDialog.class.getName());
            if (dialog != null) {
                dialog.refreshUi();
            }
        } catch (Exception e) {
        }
    }


    /**
     * False until onCreateView and onViewCreated have bound all three views; a layout missing
     * either button keeps it false, and refreshUi then does nothing.
     */
    private boolean isViewsReady() {
        return this.cancelButton != null && this.joinButton != null && this.roomNameView != null;
    }

    private void refreshUi() {
        ZMLog.i("ZMPairedRoomInProgressDialog", "refreshUI: ");
        if (!isViewsReady()) {
            return;
        } else {
            ZmZRMgr.PairedRoomInfo pairedRoomInfo = ZmZRMgr.getInstance().getPairedZRInfo();
            // A missing pairing and a room no longer in a meeting both close the dialog; only a
            // pairing whose room is in a meeting shows its name.
            if (pairedRoomInfo == null) {
                this.dismiss();
            } else {
                if (!ZmZRMgr.getInstance().isRoomInMeeting()) {
                    this.dismiss();
                } else {
                    this.roomNameView.setText(pairedRoomInfo.getName());
                }
            }
        }
    }

    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.zm_paired_room_in_progress_dialog, container, false);
        this.roomNameView = root.findViewById(R.id.zm_tv_room_name);
        return root;
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View button = view.findViewById(R.id.zm_btn_cancel);
        this.cancelButton = button;
        if (button != null) {
            button.setOnClickListener(this);
        }

        button = view.findViewById(R.id.zm_btn_join_in_companion);
        this.joinButton = button;
        if (button != null) {
            button.setOnClickListener(this);
        }
        this.refreshUi();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, so it belongs in onCreate.
        this.setStyle(STYLE_NORMAL, R.style.ZMBottomDialogStyle);
    }

    public void onStart() {
        super.onStart();
        Context ctx = this.getContext();
        if (ctx != null) {
            Dialog dialog = this.getDialog();
            // The flag is true only in landscape outside multi-window mode; a portrait device
            // passes false.
            ZmUIUtils.adjustWindow(dialog, !ZmUIUtils.isPortraitMode(ctx) && !ZmUIUtils.isInMultiWindowMode(ctx));
        }
    }

    public void onResume() {
        super.onResume();
        this.refreshUi();
    }

    public void onClick(View clickedView) {
        int clickedViewID = clickedView.getId();
        if (clickedViewID == R.id.zm_btn_cancel) {
            this.dismiss();
        } else {
            if (clickedViewID == R.id.zm_btn_join_in_companion) {
                // Dismissed before the pair-code join call, so the dialog is gone whatever the
                // join does.
                this.dismiss();
                ZmZRMgr.getInstance().joinMeetingBySpecialModeByPairCode();
            }
        }
    }
}

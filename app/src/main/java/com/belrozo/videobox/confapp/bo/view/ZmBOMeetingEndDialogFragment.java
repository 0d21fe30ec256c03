/*
 * Shows one of the breakout-room ending dialogs and, when asked to, counts its seconds down on the
 * main looper. The show helpers pack the type, countDown flag and either seconds or host name into
 * arguments. onCreateDialog reads them back, or the saved state instead, then builds the message
 * and buttons. mTick and updateWaitingSeconds repost each other one second apart until zero, when
 * a type 0 dialog leaves the room. onSaveInstanceState and onDestroy keep the count and stop the
 * pending tick.
 */
package com.belrozo.videobox.confapp.bo.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.bo.ZmBOMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The dialogs of breakout rooms that end: 0, the rooms close and this user leaves its room (with a
 * count-down, or at once with the button); 1, the host in the main session sees the rooms closing; 2,
 * the host invites everyone back to the main session (the argument is the host's name). With
 * countDown the dialog counts its seconds down itself; else the owner updates them.
 */
public class ZmBOMeetingEndDialogFragment extends ZMDialogFragment {

    public static final int TYPE_LEAVE_BO = 0;
    public static final int TYPE_END_ALL_BO_IN_MASTER = 1;
    public static final int TYPE_RETURN_TO_MAIN_SESSION = 2;

    /**
     * These keys serve both the arguments and the saved state, so onCreateDialog reads either
     * bundle the same way.
     */
    private static final String ARG_SECONDS = "waitingSeconds";
    private static final String ARG_MASTER_NAME = "masterName";
    private static final String ARG_COUNT_DOWN = "countDown";
    private static final String ARG_TYPE = "type";

    private int mWaitingSeconds;
    private boolean mCountDown;
    private int mType;
    @Nullable
    private String mMasterName;
    @Nullable
    private ZMAlertDialog mDialog;
    @NonNull
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Each run lowers the count by one through updateWaitingSeconds, which reposts this runnable
     * while mCountDown holds; from 3, the dialog shows 2, 1, then 0 and closes three seconds after
     * creation.
     */
    @NonNull
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            updateWaitingSeconds(mWaitingSeconds - 1);
        }
    };

    public ZmBOMeetingEndDialogFragment() {
    }

    public static void showDialogFragment(@NonNull FragmentManager fm, int waitingSeconds, boolean countDown,
            int type, @NonNull String tag) {
        Bundle args = new Bundle();
        args.putInt(ARG_SECONDS, waitingSeconds);
        show(fm, args, countDown, type, tag);
    }

    /**
     * This overload sets no seconds, so onCreateDialog reads them as 0 (Bundle.getInt's default)
     * and posts no tick.
     */
    public static void showDialogFragment(@NonNull FragmentManager fm, @Nullable String masterName,
            boolean countDown, int type, @NonNull String tag) {
        Bundle args = new Bundle();
        args.putString(ARG_MASTER_NAME, masterName);
        show(fm, args, countDown, type, tag);
    }

    private static void show(@NonNull FragmentManager fm, @NonNull Bundle args, boolean countDown, int type,
            @NonNull String tag) {
        args.putBoolean(ARG_COUNT_DOWN, countDown);
        args.putInt(ARG_TYPE, type);
        ZmBOMeetingEndDialogFragment fragment = new ZmBOMeetingEndDialogFragment();
        fragment.setArguments(args);
        fragment.show(fm, tag);
    }

    /** Shows the seconds left; at 0 a participant's room is left. */
    public void updateWaitingSeconds(int seconds) {
        // Removing first keeps at most one tick pending, whether this call comes from mTick or
        // from the owner.
        mHandler.removeCallbacks(mTick);
        // A negative value is clamped and ends the dialog just as 0 does.
        mWaitingSeconds = Math.max(seconds, 0);
        if (mDialog != null) {
            mDialog.setMessage(buildMessage());
        }
        if (mWaitingSeconds == 0) {
            // Only the participant's dialog leaves the room at 0; the other types just close.
            if (mType == TYPE_LEAVE_BO) {
                ZmBOMgr.getInstance().leaveBO();
            }
            // The call can come from the owner after the fragment is detached;
            // dismissAllowingStateLoss still closes it after state was saved.
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
            return;
        }
        if (mCountDown) {
            mHandler.postDelayed(mTick, 1000);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Saved state wins over the arguments, so after a rotation at 7 of 10 seconds the dialog
        // resumes at 7, not 10.
        Bundle args = savedInstanceState != null ? savedInstanceState : requireArguments();
        mWaitingSeconds = args.getInt(ARG_SECONDS);
        mMasterName = args.getString(ARG_MASTER_NAME);
        mCountDown = args.getBoolean(ARG_COUNT_DOWN);
        mType = args.getInt(ARG_TYPE);
        // Back and outside touches do nothing; only a button or the count reaching 0 closes it.
        setCancelable(false);

        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(requireActivity())
                .setMessage(buildMessage()).setCancelable(false);
        if (mType == TYPE_END_ALL_BO_IN_MASTER) {
            builder.setPositiveButton(R.string.zm_btn_ok, null);
        } else if (mType == TYPE_RETURN_TO_MAIN_SESSION) {
            // Later has no listener, so it only closes the dialog and the user stays in the room.
            builder.setNegativeButton(R.string.zm_bo_btn_later, null)
                    .setPositiveButton(R.string.zm_bo_btn_return_to_main_session, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ZmBOMgr.getInstance().leaveBO();
                        }
                    });
        } else {
            builder.setPositiveButton(R.string.zm_bo_btn_return_to_main_session, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ZmBOMgr.getInstance().leaveBO();
                }
            });
        }
        mDialog = builder.create();
        // With 0 seconds no tick is posted; the dialog waits for the owner to call
        // updateWaitingSeconds.
        if (mCountDown && mWaitingSeconds > 0) {
            mHandler.postDelayed(mTick, 1000);
        }
        return mDialog;
    }

    @NonNull
    private String buildMessage() {
        if (mType == TYPE_RETURN_TO_MAIN_SESSION) {
            // A null host name becomes an empty string in the message.
            return getString(R.string.zm_bo_msg_return_to_main_session, mMasterName == null ? "" : mMasterName);
        }
        if (mType == TYPE_END_ALL_BO_IN_MASTER) {
            return getString(R.string.zm_bo_msg_all_rooms_close_in, mWaitingSeconds);
        }
        return getString(R.string.zm_bo_msg_room_closes_in, mWaitingSeconds);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_SECONDS, mWaitingSeconds);
        outState.putString(ARG_MASTER_NAME, mMasterName);
        outState.putBoolean(ARG_COUNT_DOWN, mCountDown);
        outState.putInt(ARG_TYPE, mType);
    }

    @Override
    public void onDestroy() {
        // Dropping the pending tick stops it from running, and possibly calling leaveBO, after the
        // fragment is destroyed.
        mHandler.removeCallbacks(mTick);
        super.onDestroy();
    }
}

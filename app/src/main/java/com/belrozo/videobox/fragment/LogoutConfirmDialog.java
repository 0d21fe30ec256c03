/*
 * Shows a cancelable alert with a message and optional title, offering an OK button and a sign-out
 * button. The factory methods store either literal strings or resource ids in the fragment
 * arguments, and onCreateDialog resolves them, preferring the literal strings. Choosing sign-out
 * registers a static PTUI listener and starts LogoutHandler. When either the logout callback or PT
 * app event 66 arrives, ZmZRMgr is notified, the listener is removed, every in-process activity
 * except ConfActivityNormal is finished and LoginActivity is shown.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.LogoutHandler;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.ZmZRMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * 该对话框展示一段提示语, 并且内有'登出'按钮. 如果用户点击'登出', 则登出后跳转到登录界面.
 */
public class LogoutConfirmDialog extends ZMDialogFragment {
    private static final String ARG_MESSAGE_ID = "messageId";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_TITLE_ID = "titleId";
    private static final String ARG_TITLE = "title";
    private static final String ARG_FINISH_ACTIVITY_ON_DISMISS = "finishActivityOnDismiss";

    /**
     * Static so that it does not depend on the fragment instance, which may be gone when the event
     * arrives; logout() adds it and finishLogoutFlow() removes it.
     */
    @NonNull
    private static PTUI.IPTUIListener ptuiListener = new PTUI.SimplePTUIListener() {
        @Override
        public void onPTAppEvent(int eventType, long i) {
            if (eventType == 66) {
                ZmZRMgr.getInstance().onLogout();

                finishLogoutFlow();
            }
        }
    };

    // 登出之后的操作
    private static void finishLogoutFlow() {
        // Once removed, a later event 66 no longer reaches this listener, so that path cannot run
        // the teardown again.
        PTUI.getInstance().removePTUIListener(ptuiListener);

        finishStackAndShowLogin();
    }

    private static void finishStackAndShowLogin() {
        // 退出 ACtivity 栈
        int count = ZMActivity.getInProcessActivityCountInStack();
        if (count > 0) {
            // Walks from the highest stack index down to 0, finishing each activity except
            // ConfActivityNormal instances and skipping null slots; with a count of 3 it visits
            // indices 2, 1 and 0.
            for (int i = count - 1; i >= 0; i--) {
                ZMActivity act = ZMActivity.getInProcessActivityInStackAt(i);
                if (act instanceof ConfActivityNormal) {
                    continue;
                }
                if (act != null) {
                    act.finish();
                }
            }
        }

        // 显示 LoginActivity
        LoginActivity.show(VideoBoxApplication.getGlobalContext(), false, false);
    }

    @NonNull
    public static LogoutConfirmDialog newInstance(String mgs) {
        return newInstance(mgs, (String) null);
    }

    @NonNull
    public static LogoutConfirmDialog newInstance(String msg, boolean finishActivityOnConfirmed) {
        return newInstance(msg, null, finishActivityOnConfirmed);
    }

    @NonNull
    public static LogoutConfirmDialog newInstance(String msg, String title) {
        return newInstance(msg, title, false);
    }

    @NonNull
    public static LogoutConfirmDialog newInstance(String msg, String title, boolean finishActivityOnDismiss) {
        LogoutConfirmDialog dialog = new LogoutConfirmDialog();
        dialog.setCancelable(true);
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, msg);
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_FINISH_ACTIVITY_ON_DISMISS, finishActivityOnDismiss);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    public static LogoutConfirmDialog newInstance(int msgId) {
        return newInstance(msgId, 0);
    }

    @NonNull
    public static LogoutConfirmDialog newInstance(int msgId, boolean finishActivityOnDismiss) {
        return newInstance(msgId, 0, finishActivityOnDismiss);
    }

    @NonNull
    public static LogoutConfirmDialog newInstance(int msgId, int titleId) {
        return newInstance(msgId, titleId, false);
    }

    @NonNull
    public static LogoutConfirmDialog newInstance(int msgId, int titleId, boolean finishActivityOnDismiss) {
        LogoutConfirmDialog dialog = new LogoutConfirmDialog();
        dialog.setCancelable(true);
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE_ID, msgId);
        args.putInt(ARG_TITLE_ID, titleId);
        args.putBoolean(ARG_FINISH_ACTIVITY_ON_DISMISS, finishActivityOnDismiss);
        dialog.setArguments(args);
        return dialog;
    }

    private void logout() {
        final ZMActivity activity = (ZMActivity) getActivity();

        // Without a host activity, neither the listener nor the logout is started.
        if (activity == null) {
            return;
        }

        // Added before startLogout so that an event 66 raised while logout is in progress reaches
        // the listener.
        PTUI.getInstance().addPTUIListener(ptuiListener);
        LogoutHandler.getInstance().startLogout(activity, new LogoutHandler.IListener() {
            @Override
            public void afterLogout() {
                ZmZRMgr.getInstance().onLogout();

                finishLogoutFlow();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null) {
            // With no arguments, which happens when no factory method was used, the base class's
            // empty dialog is returned.
            return createEmptyDialog();
        }

        String message = args.getString(ARG_MESSAGE);
        String title = args.getString(ARG_TITLE);
        final boolean finishActivityOnDismiss = args.getBoolean(ARG_FINISH_ACTIVITY_ON_DISMISS, false);

        // A stored string wins; the id is read only when no string was stored, and an id of 0, the
        // Bundle default, leaves the message null.
        if (message == null) {
            int msgId = args.getInt(ARG_MESSAGE_ID);

            if (msgId > 0) {
                message = getActivity().getString(msgId);
            }
        }

        if (title == null) {
            int titleId = args.getInt(ARG_TITLE_ID);

            if (titleId > 0) {
                title = getString(titleId);
            }
        }

        return new ZMAlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setTitle(title)
                .setNegativeButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Activity activity = getActivity();
                        // The flag is read only in this handler, so the host activity is finished
                        // only when OK is pressed with the flag set; cancelling the dialog leaves
                        // the activity open.
                        if (activity == null || !finishActivityOnDismiss) {
                            return;
                        }
                        activity.finish();
                    }
                })
                .setPositiveButton(R.string.zm_btn_signout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        logout();
                    }
                })
                .create();
    }
}

/*
 * Shows one alert about video failing to start, choosing its title, message and buttons from bit
 * flags in the int carried by a ZMDialogParam. The static show method packs that param into the
 * fragment arguments under a fixed key. onCreateDialog reads it back under the same key and falls
 * back to createEmptyDialog whenever an input is missing. Three variants fill their message
 * through setConfigMessage, which renders a string resource with links into the text view the
 * alert supplies. The static dismiss method finds the shown instance by TAG.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.meeting.vb.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.util.ActivityUtils;
import com.belrozo.videobox.util.TextLinkUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * 无法开启视频的提示弹窗，提示类型由 intParam 的标志位决定
 **/

public class CannotStartVideoDialog extends ZMDialogFragment {
    /**
     * Fragment tag used both when showing and when looking the dialog up in dismiss, so the two
     * stay paired.
     */
    public static final String TAG = "CannotStartVideoDialog";

    /**
     * Filled from the arguments in onCreateDialog and null until then.
     */
    private ZMDialogFragment.ZMDialogParam dialogParam;

    /**
     * Builds the param from the flag value. A new dialog is added only when ConfLeaveHelper allows
     * dialogs and ZMDialogFragment.shouldShow agrees for this tag and param.
     */
    public static void show(@Nullable FragmentManager fragmentManager, int type) {
        if (!ConfLeaveHelper.canShowDialog()) {
            return;
        }
        ZMDialogFragment.ZMDialogParam dialogParam = new ZMDialogFragment.ZMDialogParam(type);
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG, dialogParam)) {
            Bundle arguments = new Bundle();
            // This key must match the one read in onCreateDialog, otherwise the dialog falls back
            // to an empty one.
            arguments.putParcelable("dialog_fragment_parameters", dialogParam);
            CannotStartVideoDialog dialog = new CannotStartVideoDialog();
            dialog.setArguments(arguments);
            // showNow commits the transaction at once, so a dismiss call right after can already
            // find the fragment by TAG.
            dialog.showNow(fragmentManager, TAG);
        }
    }

    public static void dismiss(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        CannotStartVideoDialog dialog = (CannotStartVideoDialog) fragmentManager.findFragmentByTag(TAG);
        // Does nothing when no fragment is registered under TAG.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Renders stringRes as HTML with links into the alert's custom message view, passing the
     * localized title text and the URL from ActivityUtils.getLinkUrl. It does nothing unless the
     * host activity is a ZMActivity, because TextLinkUtils takes one.
     */
    private void setConfigMessage(@NonNull TextView textView, @StringRes int stringRes) {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        String url = ActivityUtils.getLinkUrl();
        TextLinkUtils.setHtmlWithLinks((ZMActivity) activity, textView, stringRes, getString(R.string.zm_alert_force_vb_device_not_support_title_257657), url);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        // Each missing input (arguments, param, activity) yields an empty dialog instead of an
        // exception, since onCreateDialog must return a non-null Dialog.
        if (arguments == null) {
            return createEmptyDialog();
        }
        dialogParam = (ZMDialogFragment.ZMDialogParam) arguments.getParcelable("dialog_fragment_parameters");
        if (dialogParam == null) {
            return createEmptyDialog();
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }

        ZMAlertDialog.Builder mBuilder = null;
        // Flags are tested from the lowest bit upward and only the first set bit counts. For
        // intParam 0x24 the 0x4 test matches first, so the bandwidth alert shows and 0x20 is
        // ignored. A value of zero, or one with bits only above 0x100, matches nothing and leaves
        // mBuilder null.
        int intParam = dialogParam.intParam;
        // Flags 0x1, 0x2, 0x8 and 0x40 each build the same alert: the virtual-background title and
        // a single OK button, with no message.
        if ((intParam & 0x1) > 0) {
            mBuilder = new ZMAlertDialog.Builder(activity)
                    .setTitle(R.string.zm_alert_force_vb_device_not_support_title_257657)
                    .setPositiveButton(R.string.zm_btn_ok, null);
        } else if ((intParam & 0x2) > 0) {
            mBuilder = new ZMAlertDialog.Builder(activity)
                    .setTitle(R.string.zm_alert_force_vb_device_not_support_title_257657)
                    .setPositiveButton(R.string.zm_btn_ok, null);
        } else if ((intParam & 0x4) > 0) {
            //带宽不足的提示
            mBuilder = new ZMAlertDialog.Builder(activity)
                    .setTitle(R.string.zm_alert_bandwidth_cannot_start_video_title_82445)
                    .setMessage(R.string.zm_alert_bandwidth_cannot_start_video_msg_82445)
                    .setPositiveButton(R.string.zm_btn_ok, null);
        } else if ((intParam & 0x8) > 0) {
            mBuilder = new ZMAlertDialog.Builder(activity)
                    .setTitle(R.string.zm_alert_force_vb_device_not_support_title_257657)
                    .setPositiveButton(R.string.zm_btn_ok, null);
        } else if ((intParam & 0x10) > 0) {
            //主持人停止了视频的提示
            mBuilder = new ZMAlertDialog.Builder(activity)
                    .setTitle(R.string.zm_msg_video_cannot_start_video_for_host_has_stopped_it)
                    .setPositiveButton(R.string.zm_btn_ok, null);
        } else if ((intParam & 0x20) > 0) {
            //设备不支持虚拟背景，消息中带链接
            mBuilder = new ZMAlertDialog.Builder(activity)
                    .setTitle(R.string.zm_alert_force_vb_device_not_support_title_257657)
                    .setConfigMsgInCallback(new ZMAlertDialog.OnCustomConfigMsgListener() {
                        @Override
                        public void onConfigMessage(@NonNull TextView configTextView) {
                            // The message view is filled through this callback rather than
                            // setMessage so that the text can carry links.
                            setConfigMessage(configTextView, R.string.zm_alert_force_vb_device_not_support_msg_257657);
                        }
                    })
                    .setPositiveButton(R.string.zm_btn_ok, null);
        } else if ((intParam & 0x40) > 0) {
            mBuilder = new ZMAlertDialog.Builder(activity)
                    .setTitle(R.string.zm_alert_force_vb_device_not_support_title_257657)
                    .setPositiveButton(R.string.zm_btn_ok, null);
        } else if ((intParam & 0x80) > 0) {
            //强制虚拟背景，但设置被禁用
            mBuilder = new ZMAlertDialog.Builder(activity)
                    .setTitle(R.string.zm_alert_force_vb_but_setting_disabled_title_257657)
                    .setMessage(R.string.zm_alert_force_vb_but_setting_disabled_msg_257657)
                    .setConfigMsgInCallback(new ZMAlertDialog.OnCustomConfigMsgListener() {
                        @Override
                        public void onConfigMessage(@NonNull TextView configTextView) {
                            // The 0x80 variant sets a plain message and also the linked version
                            // through this callback, and its only button is labelled cancel with
                            // no click listener.
                            setConfigMessage(configTextView, R.string.zm_alert_force_vb_but_setting_disabled_msg_257657);
                        }
                    })
                    .setPositiveButton(R.string.zm_btn_cancel, null);
        } else if ((intParam & 0x100) > 0) {
            //显示需要添加虚拟背景的提示，用户可以选择点击进入添加界面
            mBuilder = new ZMAlertDialog.Builder(activity)
                    .setTitle(R.string.zm_alert_force_vb_need_add_title_257657)
                    .setConfigMsgInCallback(new ZMAlertDialog.OnCustomConfigMsgListener() {
                        @Override
                        public void onConfigMessage(@NonNull TextView configTextView) {
                            setConfigMessage(configTextView, R.string.zm_alert_force_vb_need_add_msg_257657);

                        }
                    })
                    .setNegativeButton(R.string.zm_btn_cancel, null)
                    .setPositiveButton(R.string.zm_btn_add_33300, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Tapping add asks ZmVirtualBackgroundMgr to start virtual background
                            // setup from the current activity.
                            ZmVirtualBackgroundMgr.getInstance().checkStartConfiguringVB(getActivity());
                        }
                    });
        }
        // A null builder, left when no flag matched, gives an empty dialog.
        return mBuilder == null ? createEmptyDialog() : mBuilder.create();
    }
}

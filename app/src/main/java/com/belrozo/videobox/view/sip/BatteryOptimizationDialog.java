/*
 * Decides whether to prompt the user about battery optimization and shows a dialog that can't be
 * cancelled. The stored int "first_open_sip" drives both: 0 means the dialog has never been built,
 * 1 means it has, and 2 means the user chose tv1 to stop the prompts. shouldShowBatteryDialog
 * returns true only while that value is 0 or 1 and the app isn't exempt. onCreateDialog sets the
 * value to 1 as soon as the dialog is built. The tv2 button asks for the exemption; tv1 writes 2.
 */
package com.belrozo.videobox.view.sip;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * 性能优化弹框
 */
public class BatteryOptimizationDialog extends ZMDialogFragment {

    @NonNull
    public static BatteryOptimizationDialog newInstance() {
        // Defaults the "requestOpen" argument to true.
        return newInstance(true);
    }

    @NonNull
    public static BatteryOptimizationDialog newInstance(boolean requestOpen) {
        BatteryOptimizationDialog dialog = new BatteryOptimizationDialog();
        Bundle args = new Bundle();
        args.putBoolean("requestOpen", requestOpen);
        dialog.setArguments(args);
        return dialog;
    }

    public static boolean shouldShowBatteryDialog() {
        // 6.0 及以上才需要检测电池优化
        boolean isIgnoringBatteryOptimization = true;
        // Despite its name, the local flag ends up true when the app is not exempt. Below Android
        // M it stays true, so only the stored value decides.
        if (ZmOsUtils.isAtLeastM()) {
            PowerManager powerManager = (PowerManager) VideoBoxApplication.getInstance().getSystemService(Context.POWER_SERVICE);
            isIgnoringBatteryOptimization = !powerManager.isIgnoringBatteryOptimizations(VideoBoxApplication.getInstance().getPackageName());
        }
        // Example: not exempt with a stored value of 1 gives true; a stored value of 2 gives false
        // whatever the exemption.
        if (isIgnoringBatteryOptimization) {
            //是否第一次打开SIP功能，默认第一次打开电话，弹框一次
            int firstOpenSip = PreferenceUtil.readIntValue("first_open_sip", 0);
            //没有弹过框
            //已弹过提示的
            if (firstOpenSip == 0 || firstOpenSip == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancelling off, back or an outside touch won't close the dialog; only the two
        // buttons dismiss it.
        setCancelable(false);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(requireActivity());
        String title = getResources().getString(R.string.zm_sip_battery_optimization_dialog_title);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.zm_sip_battery_opt_dialog, null);
        TextView tv1 = v.findViewById(R.id.tv1);
        TextView tv2 = v.findViewById(R.id.tv2);
        //是否第一次打开SIP功能，默认第一次打开电话，弹框一次
        int firstOpenSip = PreferenceUtil.readIntValue("first_open_sip", 0);
        //第一次弹，只有确认按钮
        //第二次弹，显示tv1按钮
        if (firstOpenSip == 0) {
            // On the first display tv1 is hidden but keeps its space, so tv2 is the only way out.
            // From the second display on, tv1 shows and lets the user opt out.
            tv1.setVisibility(View.INVISIBLE);
        } else if (firstOpenSip == 1) {
            tv1.setVisibility(View.VISIBLE);
        }
        // Runs when the dialog is built, before any click, so the next display counts as the
        // second even if tv2 is pressed.
        PreferenceUtil.saveIntValue("first_open_sip", 1);

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value stays 1, so the prompt keeps returning until the exemption is
                // actually granted.
                VideoBoxApplication.getInstance().requestIgnoreBatteryOptimization();
                dismiss();
            }
        });
        tv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Writing 2 makes shouldShowBatteryDialog return false from then on.
                PreferenceUtil.saveIntValue("first_open_sip", 2);
                dismiss();
            }
        });
        builder.setView(v);
        builder.setTitle(title);
        return builder.create();
    }
}

/*
 * Bottom sheet that confirms muting every participant, with a toggle for whether they may unmute
 * themselves afterward. onViewCreated binds the buttons, panel and checkbox, and starts the
 * checkbox from the default conference instance's self-unmute setting. It also makes this sheet
 * the click listener for all three views. Confirming sends the mute command, then one of two
 * conference commands chosen by the checkbox, to the current conference instance, and closes the
 * sheet.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.widget.ZMCheckedTextView;
import us.zoom.videomeetings.R;

public class MuteAllConfirmSheet extends ZMBaseBottomSheetFragment implements View.OnClickListener {
    private static final String TAG = "PListMuteAllBottomSheet";
    private Button muteAllButton;
    private Button cancelButton;
    private View allowUnmutePanel;
    private ZMCheckedTextView allowUnmuteCheckBox;

    public static void showMuteAllSheet(@Nullable FragmentManager fragmentManager) {
        if (!shouldShow(fragmentManager, TAG, null)) {
            return;
        }
        MuteAllConfirmSheet fragment = new MuteAllConfirmSheet();
        fragment.showNow(fragmentManager, TAG);
    }
    
    public static void dismissMuteAllSheet(@Nullable FragmentManager fragmentManager) {
        dismiss(fragmentManager, TAG);
    }
    
    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing view identity against the fields assigned in
        // onViewCreated.
        if (v == muteAllButton) {
            ConfInstMgr.getInstance().getCurrentConfInst().handleUserCmd(
                    55, 0L);
            // After user command 55 with argument 0, a checked box sends conference command 98 and
            // an unchecked one sends 99.
            if (allowUnmuteCheckBox.isChecked()) {
                ConfInstMgr.getInstance().getCurrentConfInst().handleConfCmd(
                        98);
            } else {
                ConfInstMgr.getInstance().getCurrentConfInst().handleConfCmd(
                        99);
            }
            dismiss();
        } else if (v == cancelButton) {
            dismiss();
        } else if (v == allowUnmutePanel) {
            allowUnmuteCheckBox.toggle();
        }
    }

    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.zm_mute_all_confirm, container, false);
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        muteAllButton = (Button) view.findViewById(R.id.btnMuteAll);
        cancelButton = (Button) view.findViewById(R.id.btnCancel);
        allowUnmutePanel = view.findViewById(R.id.panelAllowUnmute);
        allowUnmuteCheckBox = (ZMCheckedTextView) view.findViewById(R.id.chkAllowUnmute);
        // Starts checked when attendees are not barred from unmuting themselves, so the default
        // matches the meeting's current setting.
        allowUnmuteCheckBox.setChecked(!ConfInstMgr.getInstance().getDefaultConfInst().disabledAttendeeUnmuteSelf());

        setTopbar(false);
        
        muteAllButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        allowUnmutePanel.setOnClickListener(this);
    }

}

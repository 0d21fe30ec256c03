/*
 * Snooze-option picker that runs inside SimpleActivity. launch packs the app id, current option
 * name and current duration into arguments. onCreateView turns SIPCallControlManager's snooze
 * options into radio buttons, preselects the one that matches, and tracks later choices in
 * selectedOption. Both the back button and the back key call saveResultAndFinish, which returns
 * the newly chosen duration only when it differs from the one passed in.
 */
package com.belrozo.videobox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.sip.server.SIPCallControlManager;
import com.belrozo.videobox.sip.server.SIPCallControlManager.SnoozeOption;

import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * 控制页面 - options选项
 */
public class CallControlSettingOptionDialog extends ZMDialogFragment implements View.OnClickListener, SimpleActivity.SimpleActivityListener {
    public static final int REQUEST_CODE = 1;
    /**
     * KEY_CURRENT_DURATION and KEY_APP_ID serve both as argument keys and as extra names in the
     * result intent.
     */
    public static final String KEY_CURRENT_DURATION = "ARGS_CURRENT_DURATION";
    public static final String KEY_CURRENT_OPTION_NAME = "ARGS_CURRENT_OPTION_NAME";
    public static final String KEY_APP_ID = "ARGS_APP_ID";

    public static final int RESULT_CODE = 1;
    private String appId;
    private long currentDuration;
    private String currentOptionName;

    private List<SnoozeOption> options;
    /**
     * Stays null when no option matches the passed-in name or duration and the user checks
     * nothing.
     */
    @Nullable private SnoozeOption selectedOption;

    private RadioGroup optionsGroup;
    private View btnBack;

    public static void launch(@Nullable Fragment fragment, String appId, String optionName, long currentDuration) {
        if (fragment == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putLong(KEY_CURRENT_DURATION, currentDuration);
        args.putString(KEY_APP_ID, appId);
        args.putString(KEY_CURRENT_OPTION_NAME, optionName);
        // The options screen is opened inside SimpleActivity by class name, with these arguments
        // and REQUEST_CODE.
        SimpleActivity.show(fragment, CallControlSettingOptionDialog.class.getName(), args, REQUEST_CODE, 3, false, 0);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments, the duration stays 0 and the name stays null, so matching falls back
        // to the duration and only an option whose value is 0 is preselected.
        if (args != null) {
            currentDuration = args.getLong(KEY_CURRENT_DURATION);
            appId = args.getString(KEY_APP_ID);
            currentOptionName = args.getString(KEY_CURRENT_OPTION_NAME);
        }

        View view = inflater.inflate(R.layout.zm_fragment_call_control_setting_option, container, false);
        btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        optionsGroup = view.findViewById(R.id.rgOptions);

        // 生成options
        options = SIPCallControlManager.getInstance().getSnoozeOptions();
        for (int i = 0; i < options.size(); i++) {
            SnoozeOption option = options.get(i);
            if (option == null) {
                continue;
            }
            RadioButton radioButton = new RadioButton(requireContext(), null, 0, R.style.CallControlSettingOptionsRadio);
            // The button id is the option's list index, which the checked-change listener uses to
            // look the option up; null entries get no button, so their index is never checked.
            radioButton.setId(i);
            radioButton.setText(option.getLabel());
            radioButton.setClickable(true);
            boolean isDefault;
            // A non-empty passed-in name takes precedence over the passed-in duration. If several
            // options match, the last one becomes selectedOption.
            if (!ZmStringUtils.isEmptyOrNull(currentOptionName)) {
                isDefault = currentOptionName.equals(option.getLabel());
            } else {
                // Example: with an empty name and currentDuration 30, each option whose value is
                // 30 counts as the default.
                isDefault = option.getValue() == currentDuration;
            }
            // 回显默认的选项
            if (isDefault) {
                // The checked-change listener is attached only after this loop, so this
                // preselection sets selectedOption directly instead of going through it.
                radioButton.setChecked(true);
                selectedOption = option;
            }
            optionsGroup.addView(radioButton, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        optionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Replaces any preselected option with the one at the newly checked index.
                selectedOption = options.get(checkedId);
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            saveResultAndFinish();
        }
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public boolean shouldInterceptBack() {
        return false;
    }

    @Override
    public void onKeyboardOpen() {

    }

    @Override
    public void onKeyboardClosed() {

    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back key, so the back key and the back button end with the
        // same result.
        saveResultAndFinish();
        return true;
    }

    private void saveResultAndFinish() {
        Intent intent = new Intent();
        // Example: if 30 was passed in and 30 is still selected, or nothing is selected, no extras
        // are added; if 60 is selected, the intent carries the app id and 60.
        if (selectedOption != null && selectedOption.getValue() != currentDuration) {
            intent.putExtra(KEY_APP_ID, appId);
            intent.putExtra(KEY_CURRENT_DURATION, selectedOption.getValue());
        }
        // RESULT_CODE is sent in every case, so a caller can only tell a change from no change by
        // whether the extras are present.
        finishFragment(RESULT_CODE, intent);
    }
}

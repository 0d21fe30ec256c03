/*
 * Shows the snooze options from SIPCallControlManager as a radio list and returns the chosen
 * duration to the fragment that opened the screen. start puts the current duration and app id into
 * the arguments. onCreateView builds one radio button per non-null option and checks any whose
 * value equals that duration. A checked-change listener then tracks selectedOption, using each
 * button's id as its index in optionList. Leaving through the back button or the back key calls
 * finishWithResult, which adds the app id and new duration only when they differ from the starting
 * duration.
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

import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Lets the user pick one of the call control setting options.
 */
public class CallControlOptionFragment extends ZMDialogFragment implements View.OnClickListener, SimpleActivity.BackKeyListener {
    /**
     * Request code that start launches with; finishWithResult finishes with REQUEST_CODE_APP,
     * which holds the same value 1.
     */
    public static final int REQUEST_CODE_DURATION = 1;
    public static final int REQUEST_CODE_APP = 1;
    /**
     * These argument keys also serve as the extra keys of the result intent in finishWithResult.
     */
    public static final String KEY_CURRENT_DURATION = "ARGS_CURRENT_DURATION";
    public static final String KEY_APP_ID = "ARGS_APP_ID";
    private View backButton;
    private RadioGroup optionGroup;
    private List<SIPCallControlManager.SnoozeOption> optionList;
    private long currentDuration;
    private String appId;
    @Nullable
    private SIPCallControlManager.SnoozeOption selectedOption;

    /**
     * Start the fragment.
     *
     * @param fragment fragment that launches the option fragment.
     * @param appId    app id returned with the result.
     * @param duration currently selected duration.
     */
    public static void start(@Nullable Fragment fragment, String appId, long duration) {
        // With no launching fragment, nothing is shown and no result will come back.
        if (fragment == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putLong(KEY_CURRENT_DURATION, duration);
        args.putString(KEY_APP_ID, appId);
        SimpleActivity.showForResult(fragment, CallControlOptionFragment.class.getName(), args,
                REQUEST_CODE_DURATION, 3, false, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_call_control_setting_option,
                container, false);

        backButton = view.findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        optionGroup = view.findViewById(R.id.rgOptions);
        // The position of each option in this list becomes its button id, so the list must not
        // change while the screen is open.
        optionList = SIPCallControlManager.getInstance().getSnoozeOptions();
        Bundle args = getArguments();
        if (args != null) {
            currentDuration = args.getLong(KEY_CURRENT_DURATION);
        }

        for (int i = 0; i < optionList.size(); i++) {
            SIPCallControlManager.SnoozeOption option = optionList.get(i);
            if (option == null) {
                continue;
            }
            RadioButton button = new RadioButton((requireContext()),
                    null, 0, R.style.CallControlSettingOptionsRadio);
            // Because the id is the list index, the listener below can map a checked id straight
            // back to an option. A null option is skipped, so its index gets no button.
            button.setId(i);
            button.setText(option.getLabel());
            button.setClickable(true);
            // If several options match the current duration, selectedOption ends as the last of
            // them. If none does, selectedOption stays null and going back returns an intent
            // without extras.
            if (option.getValue() == currentDuration) {
                button.setChecked(true);
                selectedOption = option;
            }
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            optionGroup.addView(button, params);
        }

        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the index set in the loop above, so this reads the option that the
                // tapped button was built from.
                selectedOption = optionList.get(checkedId);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The app id is read after onCreateView has run; the duration was read there. A missing
        // duration reads as 0 and a missing app id as null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            appId = bundle.getString(KEY_APP_ID);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any other id is ignored.
        int id = v.getId();
        if (id == R.id.btnBack) {
            finishWithResult();
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // Example: if the start duration is 30 and the user leaves 30 checked, the intent stays
        // empty; if the user checks the option valued 60, the intent carries the app id and 60.
        if (selectedOption != null && selectedOption.getValue() != currentDuration) {
            intent.putExtra(KEY_APP_ID, appId);
            intent.putExtra(KEY_CURRENT_DURATION, selectedOption.getValue());
        }
        finishFragment(REQUEST_CODE_APP, intent);
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public boolean shouldInterceptBack() {
        return false;
    }

    /**
     * Returning true consumes the back key after the result has been set, so both ways out go
     * through finishWithResult.
     */
    @Override
    public boolean onBackPressed() {
        finishWithResult();
        return true;
    }

    @Override
    public void onKeyboardOpen() {

    }

    @Override
    public void onKeyboardClosed() {

    }
}

/*
 * Lets the user edit the meeting topic on a screen opened through SimpleActivity. When the
 * conference is connected, onCreateView fills the field with the current topic, or shows a hint
 * built from the user's own screen name when there is no topic. Save, or any editor action from
 * the keyboard, runs saveTopic, which checks the network and then passes the trimmed text to
 * ConfMgr, closing the screen on success. Back closes without saving, and the clear icon empties
 * the field.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class TopicEditFragment extends ZMDialogFragment implements View.OnClickListener {
    private static final String TAG = "ConfMeetingTopicFragment";
    private Button saveButton;

    private Button backButton;

    private EditText topicInput;

    private ImageView clearButton;

    /**
     * A null parent opens nothing.
     */
    public static void show(Fragment parentFragment) {
        if (parentFragment == null) {
            return;
        }

        Bundle args = new Bundle();
        SimpleActivity.showWithOptions(parentFragment, TopicEditFragment.class.getName(), args, 0, 3, false, 0);
    }

    /**
     * Closes the keyboard first. With no data network it shows a toast and keeps the screen open.
     * A blank trimmed topic closes the screen without changing the meeting topic. A failed
     * setMeetingTopic shows a toast and leaves the screen open.
     */
    private void saveTopic() {
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), saveButton);

        if (!ZmNetworkUtils.hasDataNetwork(getActivity())) {
            String msg = getString(R.string.zm_msg_disconnected_try_again);

            showToast(msg);

            return;
        }

        String newTopic = topicInput.getText().toString().trim();
        ZMLog.d(TAG, "topic == " + newTopic);

        if (ZmStringUtils.isEmptyOrNull(newTopic)) {
            dismiss();
            return;
        }

        if (!ConfMgr.getInstance().setMeetingTopic(newTopic)) {
            showToast(getString(R.string.zm_lbl_profile_change_fail_cannot_connect_service));
            return;
        }

        dismiss();
    }

    /**
     * Skips the toast when the fragment is no longer attached to an activity.
     */
    private void showToast(String msg) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ZMToast.show(activity, msg, Toast.LENGTH_LONG);
    }

    private void exit() {
        dismiss();
    }

    private void clearTopic() {
        topicInput.setText("");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_meeting_topic, container, false);

        topicInput = (EditText) view.findViewById(R.id.edtMeetingTopic);

        saveButton = (Button) view.findViewById(R.id.btnSave);
        backButton = (Button) view.findViewById(R.id.btnBack);

        clearButton = (ImageView) view.findViewById(R.id.imgClear);

        topicInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // INVISIBLE rather than GONE keeps the clear icon's space, so the field does not shift
            // when text appears or is removed.
            public void afterTextChanged(@NonNull Editable s) {
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE
                    : View.INVISIBLE);
            }
        });

        // When the conference is not connected, the field stays empty and keeps the hint from the
        // layout.
        if (ConfMgr.getInstance().isConfConnected()) {
            String topic = ConfMgr.getInstance().getMeetingTopic();

            ZMLog.d(TAG, "topic == " + topic);

            if (!ZmStringUtils.isEmptyOrNull(topic)) {
                topicInput.setText(topic);

                // Places the cursor at the end of the filled-in topic; for example, an
                // 11-character topic gives len 11.
                int len = 0;
                Editable text = topicInput.getText();
                if (text != null) {
                    len = ZmStringUtils.safeString(text.toString()).length();
                }
                topicInput.setSelection(len);
            } else {
                CmmUser mySelf = ConfMgr.getInstance().getMyself();

                if (mySelf != null) {
                    topicInput.setHint(String.format(getString(R.string.zm_mi_meeting_topic_name_105983), mySelf.getScreenName()));
                }
            }
        }

        clearButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Any editor action saves, not only a specific action id, and returning true consumes the
        // event.
        topicInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                saveTopic();

                return true;
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Null views are ignored, and any other id falls through with no action.
     */
    @Override
    public void onClick(@Nullable View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.imgClear) {
            clearTopic();
        } else if (id == R.id.btnBack) {
            exit();
        } else if (id == R.id.btnSave) {
            saveTopic();
        }
    }

    /**
     * The cast requires the host activity to be a ZMActivity. The keyboard is closed before the
     * fragment finishes.
     */
    @Override
    public void dismiss() {
        ZmKeyboardUtils.closeSoftKeyboardInActivity((ZMActivity) getActivity());

        finishFragment(true);
    }
}

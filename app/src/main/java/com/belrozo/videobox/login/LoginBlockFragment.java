/*
 * Collects an email address and a full name, passes both to PTApp.sendTNSReport, and finishes the
 * host activity with RESULT_OK. One TextWatcher is shared by both inputs and keeps the submit
 * button enabled only while both fields hold at least one character; the button starts disabled.
 * The back button finishes with RESULT_CANCELED, so a caller that opened the screen through show
 * can tell the two outcomes apart by REQUEST_CODE. The privacy text holds link spans, and when
 * spoken feedback is on, the whole text view also opens the same page.
 */
package com.belrozo.videobox.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class LoginBlockFragment extends ZMFragment {
    /**
     * Passed to SimpleActivity.show so the launching activity can match the RESULT_OK or
     * RESULT_CANCELED that comes back.
     */
    public static final int REQUEST_CODE = 101;
    
    private Button backButton;

    private EditText emailEdit;
    
    private EditText fullNameEdit;

    private TextView privacyText;
    
    private Button submitButton;

    /**
     * Attached to both edit fields, so a change in either re-checks both; e.g. email "a" with an
     * empty name keeps submit disabled, and typing "b" into the name enables it.
     */
    private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (submitButton != null) {
                // emailEdit gets this watcher before fullNameEdit is found, so for that short
                // window one field can still be null; submit stays off then.
                if (emailEdit == null || fullNameEdit == null) {
                    submitButton.setEnabled(false);
                    return;
                }

                submitButton.setEnabled(emailEdit.getEditableText().length() > 0 && fullNameEdit.getEditableText().length() > 0);
            }
        }
    };

    public LoginBlockFragment() {
    }

    /**
     * Opens this fragment inside SimpleActivity with no arguments.
     */
    public static void show(@NonNull ZMActivity activity) {
        SimpleActivity.show(activity, LoginBlockFragment.class.getName(), null, REQUEST_CODE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_login_block_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        backButton = view.findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                // Only a ZMActivity host is finished; under any other host the back button does
                // nothing.
                if (!(activity instanceof ZMActivity)) {
                    return;
                }
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }
        });
        
        emailEdit = view.findViewById(R.id.edtEmail);
        emailEdit.addTextChangedListener(inputWatcher);
        
        fullNameEdit = view.findViewById(R.id.edtFullName);
        fullNameEdit.addTextChangedListener(inputWatcher);
        
        privacyText = view.findViewById(R.id.txtPrivacy);
        // LinkMovementMethod is what makes the link spans in the privacy text respond to taps.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        Context context = getContext();
        if (context != null) {
            // The string is formatted with an empty argument and parsed as HTML; the span listener
            // ignores tagName and href, so any link in it calls navWebWithDefaultBrowser with 47.
            CharSequence spanDescription = ZMHtmlUtil.fromHtml(
                context,
                getString(R.string.zm_login_uuid_block_privacy_366822, ""),
                new ZMHtmlUtil.OnURLSpanClickListener() {

                    @Override
                    public void onClick(View widget, String tagName, String href) {
                        PTApp.getInstance().navWebWithDefaultBrowser(47, null);
                    }
                });
            privacyText.setText(spanDescription);
            // With spoken feedback on, a tap anywhere on the text runs the same navigation as the
            // link span.
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
                privacyText.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        PTApp.getInstance().navWebWithDefaultBrowser(47, null);
                    }
                });
            }
        }
        
        submitButton = view.findViewById(R.id.btnSubmit);
        // Needed because the watcher only runs after a text change, so empty fields at creation
        // would not disable it.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (emailEdit == null || fullNameEdit == null) {
                    return;
                }
                // The report is sent whether or not an activity is still attached; only the
                // keyboard, result and finish steps depend on one.
                PTApp.getInstance().sendTNSReport(
                        ZmStringUtils.safeString(emailEdit.getEditableText().toString()), 
                        ZmStringUtils.safeString(fullNameEdit.getEditableText().toString())
                );
                
                Activity activity = getActivity();
                if (activity != null) {
                    ZmKeyboardUtils.closeSoftKeyboardInActivity(activity);
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        });
    }
}

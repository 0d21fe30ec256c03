/*
 * Opens phone settings fragments inside SimpleActivity and checks what each returns when its
 * button is pressed. Saving the call-me number stores a cleaned form both in the result and in
 * preferences, and a later screen reads it back. The call control option screens match radio ids
 * to the manager's snooze option indexes and return the chosen duration with the app id they were
 * given.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.sip.server.SIPCallControlManager;
import com.belrozo.videobox.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.videomeetings.R;

/**
 * The phone settings screens: the "call my phone" number is kept in dialling form and offered
 * again, and a call control option picked on its screen goes back with the app it was asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class CallOutNumberTest {

    /**
     * Builds and fully sets up a SimpleActivity hosting the fragment named by its class, with args
     * as the fragment's arguments.
     */
    private static SimpleActivity open(Class<?> fragment, android.os.Bundle args) {
        Intent intent = new Intent();
        intent.putExtra(SimpleActivity.ARG_FRAGMENT_CLASS, fragment.getName());
        intent.putExtra(SimpleActivity.ARG_FRAGMENT_ARGUMENTS, args);
        return Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
    }

    @Test
    public void callMeNumberIsSavedInDiallingForm() {
        SimpleActivity screen = open(CallOutNumberFragment.class, new android.os.Bundle());
        ((EditText) screen.findViewById(R.id.edtNumber)).setText("+1 (555) 123-4567,89");

        // Saving cleans the number: for +1 (555) 123-4567,89 the stored form is +15551234567. The
        // spaces, parentheses and dash are dropped, and the comma is cut off together with the
        // digits after it.
        screen.findViewById(R.id.btnSave).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("+15551234567", shadowOf(screen).getResultIntent().getStringExtra("callme.phone_number"));
        assertEquals("+15551234567", PreferenceUtil.readStringValue("callme.phone_number", ""));
        assertTrue(screen.isFinishing());

        // A fresh screen shows the saved number, so the value comes from preferences, not from the
        // first screen.
        SimpleActivity again = open(CallOutNumberFragment.class, new android.os.Bundle());
        assertEquals("+15551234567", ((EditText) again.findViewById(R.id.edtNumber)).getText().toString());
    }

    @Test
    public void pickedCallControlOptionGoesBackWithItsApp() {
        android.os.Bundle args = new android.os.Bundle();
        args.putString(CallControlSettingOptionDialog.KEY_APP_ID, "app-7");
        // VALUE_ALWAYS as the current duration must select the radio with id 0, which shows that
        // the ids line up with the option indexes.
        args.putLong(CallControlSettingOptionDialog.KEY_CURRENT_DURATION, SIPCallControlManager.SnoozeOption.VALUE_ALWAYS);
        SimpleActivity screen = open(CallControlSettingOptionDialog.class, args);
        RadioGroup options = screen.findViewById(R.id.rgOptions);
        assertEquals(0, options.getCheckedRadioButtonId());

        // Id 3 stands for the option at index 3, and the result must carry that option's value.
        options.check(3);
        screen.findViewById(R.id.btnBack).performClick();

        Intent result = shadowOf(screen).getResultIntent();
        // The screen returns its own result code, not RESULT_OK.
        assertEquals(CallControlSettingOptionDialog.RESULT_CODE, shadowOf(screen).getResultCode());
        assertEquals("app-7", result.getStringExtra(CallControlSettingOptionDialog.KEY_APP_ID));
        assertEquals(SIPCallControlManager.getInstance().getSnoozeOptions().get(3).getValue(),
                result.getLongExtra(CallControlSettingOptionDialog.KEY_CURRENT_DURATION, 0));
    }

    @Test
    public void callControlOptionLeftUntouchedKeepsItsDuration() {
        long oneHour = SIPCallControlManager.getInstance().getSnoozeOptions().get(3).getValue();
        android.os.Bundle args = new android.os.Bundle();
        args.putString(CallControlOptionFragment.KEY_APP_ID, "app-7");
        args.putLong(CallControlOptionFragment.KEY_CURRENT_DURATION, oneHour);
        SimpleActivity screen = open(CallControlOptionFragment.class, args);
        // The duration passed in selects radio id 3 when the screen opens.
        assertEquals(3, ((RadioGroup) screen.findViewById(R.id.rgOptions)).getCheckedRadioButtonId());

        screen.findViewById(R.id.btnBack).performClick();

        // Backing out without changing the choice returns a result that has no duration extra.
        assertFalse(shadowOf(screen).getResultIntent().hasExtra(CallControlOptionFragment.KEY_CURRENT_DURATION));
    }
}

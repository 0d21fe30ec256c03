/*
 * Sends one message through the conversation screen, then builds the session list on that screen
 * and checks that its first row shows the message just sent.
 */
package com.belrozo.videobox.view.sip.sms;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.PBXSMSActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import us.zoom.videomeetings.R;

/**
 * The SMS session list: a conversation the user has texted in is listed with its last message.
 */
@RunWith(RobolectricTestRunner.class)
public class PhonePBXMessageSessionListTest {

    @Test
    public void textedConversationIsListedWithItsLastMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PBXSMSActivity.class)
                .putStringArrayListExtra(PBXSMSActivity.EXTRA_TO_NUMBERS,
                        new ArrayList<>(Collections.singletonList("5550100")));
        PBXSMSActivity activity = Robolectric.buildActivity(PBXSMSActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edtSmsMessage)).setText("Running late");
        activity.findViewById(R.id.btnSmsSend).performClick();

        // The list is built directly with the activity as its context, not from a layout, so it is
        // measured and laid out by hand.
        PhonePBXMessageSessionRecyclerView list = new PhonePBXMessageSessionRecyclerView(activity);
        // Exact 480 by 800 specs, with the layout after them, make the list bind its rows, so
        // findViewByPosition(0) returns the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Running late", ((TextView) row.findViewById(R.id.txtLastMessage)).getText().toString());
        // Unregistering keeps the list from going on reacting to message events after the test.
        list.unregisterListeners();
    }
}

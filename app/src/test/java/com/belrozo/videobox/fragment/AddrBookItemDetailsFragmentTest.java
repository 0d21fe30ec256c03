/*
 * Opens the contact-details activity on a contact built in memory and passed in its launch intent,
 * then works its phone-number rows by click and long-click. A confirmed tap on a row must start
 * the dialer on that row's number. The row's long-press menu must start a text app on it. Each
 * test reads the outcome from the activity's record of started activities.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.AddrBookItemDetailsActivity;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.view.IMAddrBookItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import us.zoom.videomeetings.R;

/**
 * The contact-details screen lists a contact's numbers; calling one of them without the phone
 * service hands that number to the device's dialer once the user confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class AddrBookItemDetailsFragmentTest {

    @Test
    public void confirmedNumberGoesToTheDialer() {
        // The contact gets two numbers so the test can check that the second row, not the first,
        // is the one dialled.
        ABContactsCache.Contact contact = new ABContactsCache.Contact();
        contact.displayName = "Dana";
        contact.phoneNumbers.add("+15550100");
        contact.phoneNumbers.add("+15550199");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddrBookItemDetailsActivity.class)
                .putExtra("contact", IMAddrBookItem.fromContact(contact));
        AddrBookItemDetailsActivity activity =
                Robolectric.buildActivity(AddrBookItemDetailsActivity.class, intent).setup().get();
        // Drains work posted during setup before the views are read.
        ShadowLooper.idleMainLooper();

        assertEquals("Dana", ((TextView) activity.findViewById(R.id.txtScreenName)).getText().toString());
        ViewGroup numbers = activity.findViewById(R.id.panelPhoneNumbers);
        assertEquals(2, numbers.getChildCount());
        // Index 1 holds the number added second, so the rows keep the order of the contact's list.
        assertEquals("+15550199", ((TextView) numbers.getChildAt(1).findViewById(R.id.txtNumber)).getText().toString());

        numbers.getChildAt(1).performClick();
        // The tap does not dial at once; it opens a confirmation, and that dialog's positive
        // button does the dialling.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // getSchemeSpecificPart drops the URI's scheme, leaving just the number to compare.
        assertEquals("+15550199", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void messagingANumberOpensTheTextAppOnThatNumber() {
        ComponentName textApp = new ComponentName("com.example.sms", "com.example.sms.Compose");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registers a fake text app that accepts SENDTO on the smsto scheme. The final assertion
        // expects the started intent to name this component.
        packages.addActivityIfNotPresent(textApp);
        IntentFilter smsto = new IntentFilter(Intent.ACTION_SENDTO);
        smsto.addDataScheme("smsto");
        packages.addIntentFilterForActivity(textApp, smsto);
        ABContactsCache.Contact contact = new ABContactsCache.Contact();
        contact.displayName = "Dana";
        contact.phoneNumbers.add("+15550100");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddrBookItemDetailsActivity.class)
                .putExtra("contact", IMAddrBookItem.fromContact(contact));
        AddrBookItemDetailsActivity activity =
                Robolectric.buildActivity(AddrBookItemDetailsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        ((ViewGroup) activity.findViewById(R.id.panelPhoneNumbers)).getChildAt(0).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Clicks the menu entry at position 1 with id 1. No row view is needed, so null is passed.
        MMChatSendFilesTest.find(menu.getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();

        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(textApp, text.getComponent());
        assertEquals("smsto:+15550100", text.getDataString());
    }
}

/*
 * One test signs in and opens a contact's details screen for a contact with one number. It then
 * walks the block flow through three dialogs in turn: the number's menu, the reason list and the
 * confirmation. Each dialog is taken as the latest AlertDialog Robolectric recorded, and findList
 * digs its ListView out of the dialog's view tree. The result is read from PhoneStore's
 * blocked-number map. A ring from that number is then raised through the call API shadow, and no
 * activity may start. Idling the main looper between steps lets posted work run before the next
 * lookup.
 */
package com.belrozo.videobox.sip.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrozo.videobox.AddrBookItemDetailsActivity;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.IMAddrBookItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import us.zoom.androidlib.widget.IZMMenuItem;
import us.zoom.videomeetings.R;

/**
 * Blocking a number from a contact's details: the number's menu offers Block, the user picks a
 * reason and confirms, and the number goes to the phone core's block list with that reason; its
 * calls no longer ring.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockNumberTest {

    @Test
    public void confirmedNumberIsBlockedWithTheReasonPicked() {
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        // Sign-in work is posted to the main looper, and idling runs it before the screen is
        // built.
        ShadowLooper.idleMainLooper();
        ABContactsCache.Contact contact = new ABContactsCache.Contact();
        contact.displayName = "Dana";
        contact.phoneNumbers.add("+15550100");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddrBookItemDetailsActivity.class)
                .putExtra("contact", IMAddrBookItem.fromContact(contact));
        AddrBookItemDetailsActivity activity =
                Robolectric.buildActivity(AddrBookItemDetailsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        ViewGroup numbers = activity.findViewById(R.id.panelPhoneNumbers);
        // Long-clicking the first row, the contact's only number, opens that number's menu.
        numbers.getChildAt(0).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView menuList = findList(menu.getWindow().getDecorView());
        // Index 3 is where the Block item is expected; checking its label first means a reordered
        // menu fails here instead of clicking the wrong entry.
        assertEquals(activity.getString(R.string.zm_sip_block_number_233217),
                ((IZMMenuItem) menuList.getAdapter().getItem(3)).getLabel());
        // The click passes a null view with position 3 and id 3, picking the Block entry checked
        // above.
        menuList.performItemClick(null, 3, 3);
        ShadowLooper.idleMainLooper();
        AlertDialog reasons = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // assertNotSame proves a new dialog opened; otherwise getLatestDialog would still return
        // the menu.
        assertNotSame(menu, reasons);
        // Position 0 is the first reason, and the later assertion expects it to be the default
        // reason string.
        findList(reasons.getWindow().getDecorView()).performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The map is keyed by the number exactly as it was added to the contact, and its value is
        // the text of the reason picked.
        assertEquals(activity.getString(R.string.zm_sip_block_number_reason_default_136908),
                PhoneStore.blockedNumbers.get("+15550100"));

        // A call from the blocked number no longer rings.
        CmmSIPCallManager.getInstance();
        // The getInstance call just before this line creates the call manager before the ring is
        // raised.
        ShadowISIPCallAPI.ring("+15550100", null);
        // Null means this activity started nothing after the ring.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Depth-first search for the first ListView in a view tree: a ListView root returns at once,
     * and a non-group leaf gives null. Children are searched in index order, so the first list
     * found in that order wins, and the result is null when the tree has none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

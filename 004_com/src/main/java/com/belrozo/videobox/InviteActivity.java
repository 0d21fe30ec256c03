/*
 * Hosts InviteFragment for the current conference. Both start methods read the meeting number and
 * id from ConfMgr's conference context and launch for a result, one with the address-book flag and
 * one with the inviteZoomRooms flag. onCreate copies those extras into the fragment's arguments.
 * The fragment is tagged with its class name, which onSearchRequested uses to forward search
 * requests to it. finishWithInvitationCount returns a count to the caller with RESULT_OK.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.fragment.InviteFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.ActivityLauncher;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class InviteActivity extends ZMActivity {
    /**
     * Result extra holding the count passed to finishWithInvitationCount; the caller reads it in
     * its result callback.
     */
    public static final String EXTRA_INVITATIONS_COUNT = "invitations_count";

    public static void startWithAddressBook(
            @NonNull Activity activity, boolean enableAddrBook, int requestCode) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // With no conference context nothing is launched, so the caller's request code never gets
        // a result.
        if (confContext == null) {
            return;
        }

        Intent i = new Intent(activity, InviteActivity.class);
        i.putExtra("meetingNumber", confContext.getConfNumber());
        i.putExtra("meetingId", confContext.getMeetingId());
        // The flag is added only when true, and onCreate reads it with a false default, so leaving
        // it out means the same as false.
        if (enableAddrBook) {
            i.putExtra("inviteAddrBook", true);
        }
        ActivityLauncher.startActivityForResult(activity, i, requestCode);
    }

    public static void startWithZoomRooms(@NonNull final Activity activity, int requestCode) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        Intent i = new Intent(activity, InviteActivity.class);
        i.putExtra("meetingNumber", confContext.getConfNumber());
        i.putExtra("meetingId", confContext.getMeetingId());
        i.putExtra("inviteZoomRooms", true);
        ActivityLauncher.startActivityForResult(activity, i, requestCode);
    }

    @Override
    public void finish() {
        super.finish();
        // An enter animation of 0 means no animation for the screen being revealed; only this
        // screen slides down out of view.
        overridePendingTransition(0, R.anim.zm_slide_out_bottom);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }

        // Turns the screen on when this window appears and keeps it on while the window is
        // visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (savedInstanceState == null) {
            InviteFragment fragment = new InviteFragment();
            Intent intent = getIntent();
            // Without an intent, the fragment is added with no arguments. When the intent exists,
            // missing extras fall back to 0, null and false.
            if (intent != null) {
                long meetingNumber = intent.getLongExtra("meetingNumber", 0);
                String meetingId = intent.getStringExtra("meetingId");
                boolean inviteAddrBook = intent.getBooleanExtra("inviteAddrBook", false);
                boolean inviteZoomRooms = intent.getBooleanExtra("inviteZoomRooms", false);
                Bundle extras = new Bundle();
                extras.putLong("meetingNumber", meetingNumber);
                extras.putString("meetingId", meetingId);
                extras.putBoolean("inviteAddrBook", inviteAddrBook);
                extras.putBoolean("inviteZoomRooms", inviteZoomRooms);
                fragment.setArguments(extras);
            }

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // onSearchRequested later looks up this class-name tag, so changing one without the
            // other breaks search forwarding.
            ft.add(android.R.id.content, fragment, InviteFragment.class.getName()).commit();
        }
    }

    private void finishWithInvitationCount(int invitationCount) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_INVITATIONS_COUNT, invitationCount);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onSearchRequested() {
        InviteFragment invitePage =
                (InviteFragment) getSupportFragmentManager().findFragmentByTag(InviteFragment.class.getName());
        if (invitePage != null) {
            return invitePage.onSearchRequested();
        }
        // Returns true when the fragment is not found, so the request is reported as handled and
        // no default search starts.
        return true;
    }
}

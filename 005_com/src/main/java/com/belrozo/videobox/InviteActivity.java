/*
 * Opens the invitation screen for the current conference and hosts an InviteFragment in the
 * content area. Both static starters copy the conference number and meeting id from ConfMgr's
 * context into the launch intent, add a flag for the kind of invitation, and start the screen for
 * a result. onCreate then moves those values into the fragment's arguments. setResultAndFinish
 * hands the number of invitations back to the caller.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.fragment.InviteFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.ActivityStartHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.videomeetings.R;

public class InviteActivity extends ZMActivity {

    /**
     * This result extra holds the count given to setResultAndFinish and is always sent with
     * RESULT_OK.
     */
    public static final String EXTRA_INVITATIONS_COUNT = "invitations_count";

    public static void startInvite(@NonNull Activity activity, boolean inviteAddrBook, int requestCode) {
        // Without a conference context nothing is started, so the caller gets no result.
        CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
        if (cmmConfContext == null) {
            return;
        }

        Intent intent = new Intent(activity, InviteActivity.class);
        intent.putExtra("meetingNumber", cmmConfContext.getConfNumber());
        intent.putExtra("meetingId", cmmConfContext.getMeetingId());
        // The flag is written only when true. onCreate reads a missing flag as false, so both
        // cases give the fragment the same arguments.
        if (inviteAddrBook) {
            intent.putExtra("inviteAddrBook", true);
        }
        ActivityStartHelper.startActivityForResult(activity, intent, requestCode);
    }

    public static void startInviteZoomRooms(@NonNull Activity activity, int requestCode) {
        CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
        if (cmmConfContext == null) {
            return;
        }

        Intent intent = new Intent(activity, InviteActivity.class);
        intent.putExtra("meetingNumber", cmmConfContext.getConfNumber());
        intent.putExtra("meetingId", cmmConfContext.getMeetingId());
        // The extras are the same as in startInvite, but the inviteZoomRooms flag is set instead
        // of inviteAddrBook.
        intent.putExtra("inviteZoomRooms", true);
        ActivityStartHelper.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }

        Window win = getWindow();
        // Keeps the display on while this screen is shown, and turns the display on when the
        // activity appears.
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // On recreation the fragment manager restores the fragment itself, so it is created and
        // added only on the first launch.
        if (savedInstanceState == null) {
            ZMTipFragment inviteFragment = new InviteFragment();

            Intent intent = getIntent();
            // With no intent, the fragment is added without arguments. Otherwise a missing
            // meetingNumber becomes 0 and missing flags become false.
            if (intent != null) {
                long meetingNo = intent.getLongExtra("meetingNumber", 0L);
                String meetingId = intent.getStringExtra("meetingId");
                boolean inviteAddrBook = intent.getBooleanExtra("inviteAddrBook", false);
                boolean inviteZoomRooms = intent.getBooleanExtra("inviteZoomRooms", false);
                Bundle bundle = new Bundle();
                bundle.putLong("meetingNumber", meetingNo);
                bundle.putString("meetingId", meetingId);
                bundle.putBoolean("inviteAddrBook", inviteAddrBook);
                bundle.putBoolean("inviteZoomRooms", inviteZoomRooms);
                inviteFragment.setArguments(bundle);
            }

            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, inviteFragment, InviteFragment.class.getName()).commit();
        }
    }

    @Override
    public boolean onSearchRequested() {
        InviteFragment f = (InviteFragment) getSupportFragmentManager()
                .findFragmentByTag(InviteFragment.class.getName());
        // Returns true without searching when no InviteFragment is attached under its class-name
        // tag. Otherwise the fragment decides.
        return f == null || f.onSearchRequested();
    }

    public void setResultAndFinish(int inviteCount) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_INVITATIONS_COUNT, inviteCount);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // There is no entry animation for the screen underneath, and this screen slides out toward
        // the bottom.
        overridePendingTransition(0, R.anim.zm_slide_out_bottom);
    }
}

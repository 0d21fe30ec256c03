/*
 * Shows a tip with the number of invitations sent when the invite screen returns. onActivityResult
 * sends a successful result for request code 3001 to handleInvitations and passes all other
 * results to the base class. handleInvitations shows the tip at once, or one second later when
 * spoken feedback is on. onActivityDestroy cancels any tip still pending.
 */
package com.belrozo.videobox.conference.context.session;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.BaseSessionContext;
import com.belrozo.videobox.conference.model.router.ConfInnerMsgNode;
import com.belrozo.videobox.conference.model.router.ConfUIEventsNode;
import com.belrozo.videobox.view.TipDialogUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.videomeetings.R;

public class InvitationSession extends BaseSessionContext {
    @NonNull
    private Handler handler = new Handler();

    public InvitationSession(@Nullable ConfUIEventsNode uiEventsNode, @Nullable ConfInnerMsgNode innerMsgNode) {
        super(uiEventsNode, innerMsgNode);
    }

    @Override
    public boolean onActivityResult(
            @NonNull ZMActivity activity, int requestCode, int resultCode, @Nullable Intent data) {
        // With no activity held by the base class, the result is left unhandled and false is
        // returned.
        if (this.activity == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (3001 == requestCode) {//invite
                handleInvitations(data);
                return true;
            }
        }
        return super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onActivityDestroy(@NonNull ZMActivity activity) {
        // Drops a delayed tip that has not run yet, so it cannot fire after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onActivityDestroy(activity);
    }

    private void handleInvitations(@Nullable Intent data) {
        if (this.activity == null || data == null) {
            return;
        }
        // A missing extra counts as 0, and the tip is still shown using the zero plural form.
        final int invitedCount = data.getIntExtra("invitations_count", 0);
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(this.activity)) {
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // showInvitationsSent checks activity again because it can be null by the time
                    // this delayed runnable runs.
                    showInvitationsSent(invitedCount);
                }
            }, 1000L);
        } else {
            showInvitationsSent(invitedCount);
        }
    }

    private void showInvitationsSent(final int invitedCount) {
        if (this.activity == null) {
            return;
        }
        // invitedCount is passed twice: once to choose the plural form and once as the format
        // argument.
        String msg = this.activity.getResources()
                .getQuantityString(R.plurals.zm_msg_invitations_sent, invitedCount, invitedCount);
        TipDialogUtil.showTip(this.activity.getSupportFragmentManager(),
                "tip_invitations_sent", null, msg, R.drawable.zm_ic_tick, 0, 0,
                3000L);
    }
}

/*
 * Shows a tip after invitations are sent. When an activity result arrives with RESULT_OK and
 * request code 3001, the intent's invitations_count extra picks a plural message, which appears in
 * a MessageTipFragment for 3000 ms. The tip shows at once, or one second later through the
 * session's handler when spoken feedback is on. onActivityDestroyed drops any pending delayed tip
 * before the base class runs. All other results fall through to BaseConfContext.
 */
package com.belrozo.videobox.conference.context.uisession;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.BaseConfContext;
import com.belrozo.videobox.conference.model.registry.InnerMsgNode;
import com.belrozo.videobox.conference.model.registry.UIEventsNode;
import com.belrozo.videobox.view.MessageTipFragment;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.videomeetings.R;

/**
 * 邀请Tip 显示相关逻辑
 */
public class InvitationTipSession extends BaseConfContext {

    /**
     * Created on the thread that builds the session. It holds only the delayed invitation tip and
     * is cleared on destroy.
     */
    @NonNull
    private Handler handler = new Handler();

    public InvitationTipSession(@Nullable UIEventsNode uiEventsNode, @Nullable InnerMsgNode innerMsgNode) {
        super(uiEventsNode, innerMsgNode);
    }

    /**
     * The check uses the session's own activity field, not the parameter. With no attached
     * activity it returns false without asking the base class; only RESULT_OK with the one request
     * code is consumed.
     */
    @Override
    public boolean onActivityResult(@NonNull ZMActivity activity, int requestCode, int resultCode, @Nullable Intent data) {
        if (this.activity == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3001) {
                handleInvitationsIntent(data);
                return true;
            }
        }
        return super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onActivityDestroyed(@NonNull ZMActivity activity) {
        // clear all the possible pending callbacks
        handler.removeCallbacksAndMessages(null);
        super.onActivityDestroyed(activity);
    }

    /**
     * A missing extra gives a count of 0, so the plural form for zero is shown. An extra of 3
     * shows the plural message for three invitations.
     */
    private void handleInvitationsIntent(@Nullable Intent data) {
        if (activity == null ||
                data == null) {
            return;
        }
        final int invitationsCount = data.getIntExtra("invitations_count", 0);
        // with spoken feedback enabled, the tip is shown after a delay
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            // The runnable captures the count. It is dropped if onActivityDestroyed runs before the
            // delay ends.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInvitationsSentTip(invitationsCount);
                }
            }, 1000);
        } else {
            showInvitationsSentTip(invitationsCount);
        }
    }

    /**
     * The activity is checked again here because the delayed path runs one second after the first
     * check. The count both selects the plural form and fills the format argument, and the tip is
     * tagged tip_invitations_sent with a tick icon.
     */
    private void showInvitationsSentTip(int invitationsCount) {
        if (activity == null) {
            return;
        }
        Resources resources = activity.getResources();
        String invitationsSentTip = resources.getQuantityString(
                R.plurals.zm_msg_invitations_sent, invitationsCount,
                invitationsCount);
        MessageTipFragment.showTipWithIcon(activity.getSupportFragmentManager(),
                "tip_invitations_sent",
                null,
                invitationsSentTip,
                R.drawable.zm_ic_tick, 0, 0, 3000L);
    }
}

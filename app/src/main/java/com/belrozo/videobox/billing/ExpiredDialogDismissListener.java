/*
 * Closes the activity hosting the action's owner fragment when the expired-plan dialog is
 * dismissed, and does nothing if that fragment is no longer attached.
 */
package com.belrozo.videobox.billing;

import android.content.DialogInterface;

class ExpiredDialogDismissListener implements DialogInterface.OnDismissListener {
    final SubscriptionExpiredAction action;

    ExpiredDialogDismissListener(SubscriptionExpiredAction action) {
        this.action = action;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (action.owner.getActivity() == null) {
            return;
        }
        action.owner.getActivity().finish();
    }
}

/*
 * Queued event action that shows the expired-plan dialog for the fragment it is run against.
 * Dismissing that dialog finishes the activity of the owner fragment passed to the constructor.
 */
package com.belrozo.videobox.billing;

import androidx.annotation.NonNull;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;

class SubscriptionExpiredAction extends EventAction {

    final SubscriptionSettingFragment owner;

    SubscriptionExpiredAction(SubscriptionSettingFragment owner, String s) {
        super(s);
        this.owner = owner;
    }

    public void run(@NonNull IUIElement listener) {
        // Any other UI element is reported through the exception dump helper, and then nothing is
        // shown.
        if (!(listener instanceof SubscriptionSettingFragment)) {
            ZmExceptionDumpUtils.throwNullPointException("onBillingSubscriptionExpired");
            return;
        }
        SubscriptionSettingFragment fragment = (SubscriptionSettingFragment) listener;
        if (fragment.getActivity() == null) {
            return;
        }
        final ZMAlertDialog dialog =
                SubscriptionUtil.buildExpiredDialog(fragment.getActivity());
        // No dialog is shown when buildExpiredDialog yields null; otherwise the dismiss listener
        // is attached before show().
        if (dialog != null) {
            dialog.setOnDismissListener(new ExpiredDialogDismissListener(this));
            dialog.show();
        }
    }
}

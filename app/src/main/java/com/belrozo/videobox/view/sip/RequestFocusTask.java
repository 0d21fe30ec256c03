/*
 * Second step of the spoken-feedback sequence, run three seconds after AnnounceFocusTask. If the
 * fragment is still attached with its number field, it moves focus to the field and announces the
 * field's hint.
 */
package com.belrozo.videobox.view.sip;

import us.zoom.androidlib.utils.ZmAccessibilityUtils;

class RequestFocusTask implements Runnable {
    final AnnounceFocusTask announceTask;

    RequestFocusTask (AnnounceFocusTask announceTask) {
        this.announceTask = announceTask;
    }

    @Override
    public void run() {
        if (announceTask.fragment.numberEditText == null) {
            return;
        }
        if (!announceTask.fragment.isAdded()) {
            return;
        }
        announceTask.fragment.numberEditText.requestFocus();
        if (announceTask.fragment.getContext() != null) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(announceTask.fragment.numberEditText,
                    announceTask.fragment.numberEditText.getHint());
        }
    }
}

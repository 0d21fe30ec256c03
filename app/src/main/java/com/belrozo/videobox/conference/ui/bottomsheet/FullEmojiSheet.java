/*
 * Shows the full emoji bottom sheet under a fixed fragment tag, only when shouldShow allows it for
 * that tag, and supplies the hook that closes the more-actions sheet through the host activity's
 * fragment manager.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;

public class FullEmojiSheet extends BaseFullEmojiSheet {
    public static void show(@Nullable FragmentManager fragmentManager) {
        if (ZMBaseBottomSheetFragment.shouldShow(fragmentManager, "ZmBaseFullEmojiSheet", null)) {
            new FullEmojiSheet().showNow(fragmentManager, "ZmBaseFullEmojiSheet");
        }
    }

    @Override // com.belrozo.videobox.conference.ui.bottomsheet.BaseFullEmojiSheet
    protected void hideMoreActionSheet() {
        // Does nothing once the fragment is detached, since getActivity is then null.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            NewMoreActionSheet.dismiss(activity.getSupportFragmentManager());
        }
    }
}

/*
 * Opens the poll result as a dialog fragment registered under the class name, passing the
 * auto-finish flag in its arguments. Each time the inherited refreshLayout hook runs, it resizes
 * the dialog window from the current display size.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * The poll result on a tablet: the same screen as PollingResultFragment, always a dialog of 60% of
 * the display's width and 80% of its height, in either orientation.
 */
public class TabletPollResultFragment extends PollingResultFragment {
    private static final String TAG = TabletPollResultFragment.class.getName();

    public static void show(@NonNull FragmentManager manager, boolean isAutoFinish) {
        // Returns without showing when a fragment is already registered under the tag, so repeated
        // calls do not stack dialogs, or when ZMDialogFragment.shouldShow declines.
        if (manager.findFragmentByTag(TAG) != null || !ZMDialogFragment.shouldShow(manager, TAG, null)) {
            return;
        }
        TabletPollResultFragment fragment = new TabletPollResultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_FINISH_ACTIVITY", isAutoFinish);
        fragment.setArguments(bundle);
        // showNow commits synchronously, so the fragment can be found under TAG as soon as this
        // returns, and the check above catches an immediate second call.
        fragment.showNow(manager, TAG);
    }

    @Override
    protected void refreshLayout() {
        Context context = getContext();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        // Before the dialog exists, or once the fragment is detached, there is nothing to size, so
        // the call is skipped.
        if (context == null || window == null) {
            return;
        }
        // Example: a 1600 x 2560 display gives 960 x 2048 px; the int casts truncate the float
        // products.
        window.setLayout((int) (ZmUIUtils.getDisplayWidth(context) * 0.6f),
                (int) (ZmUIUtils.getDisplayHeight(context) * 0.8f));
    }
}

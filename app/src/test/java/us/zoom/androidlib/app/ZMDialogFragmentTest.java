/*
 * Checks ZMDialogFragment.shouldShow, which decides from the fragment manager whether a dialog
 * with a given tag and parameters should be shown. It allows the first show, refuses an equal
 * parameter set while that dialog is showing, and allows a different one.
 */
package us.zoom.androidlib.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ZMDialogFragmentTest {

    @Test
    public void aDialogIsShownOncePerTagAndParameters() {
        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        FragmentManager fm = controller.setup().get().getSupportFragmentManager();
        ZMDialogFragment.ZMDialogParam param = new ZMDialogFragment.ZMDialogParam(1, 42L);
        assertTrue(ZMDialogFragment.shouldShow(fm, "menu", param));

        ZMDialogFragment dialog = new ZMDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ZMDialogFragment.PARAMS, param);
        dialog.setArguments(args);
        // showNow commits synchronously, so the dialog is already in the manager for the next
        // check.
        dialog.showNow(fm, "menu");

        // A fresh ZMDialogParam with the same values is refused, so parameters are compared by
        // value rather than identity; changing 42 to 43 is enough to allow a show.
        assertFalse(ZMDialogFragment.shouldShow(fm, "menu", new ZMDialogFragment.ZMDialogParam(1, 42L)));
        assertTrue(ZMDialogFragment.shouldShow(fm, "menu", new ZMDialogFragment.ZMDialogParam(1, 43L)));
        fm.executePendingTransactions();
        // With null parameters the test expects a show to be allowed, and it expects dismiss by
        // tag to return false.
        assertTrue(ZMDialogFragment.shouldShow(fm, "menu", null));
        assertFalse(ZMDialogFragment.dismiss(fm, "menu"));
    }
}

/*
 * Settings dialog fragment that can be added inside an activity or shown as a dialog. Both paths
 * tag it with its class name, and findInstance uses that tag to look it up.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.tablet.settings.BaseSettingsDialogFragment;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class SettingsDialogFragment
extends BaseSettingsDialogFragment {
    public static void showInActivity(ZMActivity activity) {
        SettingsDialogFragment fragment = new SettingsDialogFragment();
        // Adds the fragment into a container with a plain transaction instead of show(), and does
        // no findInstance check, so every call adds another copy.
        activity.getSupportFragmentManager().beginTransaction().add(16908290, (Fragment)fragment, SettingsDialogFragment.class.getName()).commit();
    }

    public static void showDialog(@NonNull FragmentManager fragmentManager) {
        // Returns early when a fragment with this tag already exists, so repeated calls through
        // this method show at most one dialog.
        if (SettingsDialogFragment.findInstance(fragmentManager) != null) {
            return;
        }
        SettingsDialogFragment settingsDialogFragment = new SettingsDialogFragment();
        settingsDialogFragment.show(fragmentManager, SettingsDialogFragment.class.getName());
    }

    @Nullable
    public static SettingsDialogFragment findInstance(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return null;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(SettingsDialogFragment.class.getName());
        // Also returns null when a fragment of another type holds the same tag.
        if (fragment instanceof SettingsDialogFragment) {
            return (SettingsDialogFragment)fragment;
        }
        return null;
    }

    public SettingsDialogFragment() {
        // The style is set in the constructor, so it is in place before the dialog is created.
        this.setStyle(1, R.style.ZMDialog);
    }
}

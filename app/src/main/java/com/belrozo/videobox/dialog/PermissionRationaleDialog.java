/*
 * Explains a denied permission and offers to open this app's page in system settings. Every public
 * show method leads to the package-private show(fm, permission, titleId). It stores the permission
 * and title resource in the arguments and adds a PermissionDialogFragment under the class name
 * plus the permission. The fragment names the permission through label(), which prefers the
 * system's label and otherwise derives a name from the permission string.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Tells why the app needs a permission the user turned down for good, and opens the app's settings
 * where it can be allowed.
 */
public class PermissionRationaleDialog {
    private static final String ARG_PERMISSION = "permission";
    private static final String ARG_TITLE_ID = "titleId";

    PermissionRationaleDialog() {
    }

    public static void show(@Nullable FragmentManager fm, @Nullable String permission) {
        show(fm, permission, R.string.zm_title_permission_needed);
    }

    /**
     * Same as show(fm, permission), with the default permission-needed title.
     */
    public static void showDialog(@Nullable FragmentManager fm, @Nullable String permission) {
        show(fm, permission);
    }

    /**
     * Same as show(fm, permission), with the default permission-needed title.
     */
    public static void showPermissionRationale(@Nullable FragmentManager fm, @Nullable String permission) {
        show(fm, permission);
    }

    /**
     * Returns quietly on a null manager or permission, or once state is saved, when the commit
     * inside DialogFragment.show would throw.
     */
    static void show(@Nullable FragmentManager fm, @Nullable String permission, @StringRes int titleId) {
        if (fm == null || permission == null || fm.isStateSaved()) {
            return;
        }
        // Example: android.permission.CAMERA gives the class name followed by
        // android.permission.CAMERA. Asking twice for the camera shows one dialog, while camera
        // and microphone can be open together.
        String tag = PermissionRationaleDialog.class.getName() + permission;
        if (fm.findFragmentByTag(tag) != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_PERMISSION, permission);
        args.putInt(ARG_TITLE_ID, titleId);
        PermissionDialogFragment dialog = new PermissionDialogFragment();
        dialog.setArguments(args);
        dialog.show(fm, tag);
    }

    /** The system's own name for the permission, such as "camera". */
    @NonNull
    static CharSequence label(@NonNull Context context, @NonNull String permission) {
        try {
            // getPermissionInfo throws NameNotFoundException for a name the package manager does
            // not know. Flag 0 asks for no extra data.
            PermissionInfo info = context.getPackageManager().getPermissionInfo(permission, 0);
            CharSequence label = info.loadLabel(context.getPackageManager());
            // A null or empty label falls through to the derived name, just as a failed lookup
            // does.
            if (label != null && label.length() > 0) {
                return label;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown permission is named by its last word.
        }
        // Example: android.permission.RECORD_AUDIO gives "record audio". A string without a dot is
        // used whole, since lastIndexOf returns -1 and substring starts at 0. toLowerCase uses the
        // default locale.
        return permission.substring(permission.lastIndexOf('.') + 1).toLowerCase().replace('_', ' ');
    }

    /** The dialog itself. */
    public static class PermissionDialogFragment extends ZMDialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            final Context context = requireContext();
            // requireArguments throws IllegalStateException for a fragment without arguments, and
            // show() always sets them.
            Bundle args = requireArguments();
            String permission = args.getString(ARG_PERMISSION, "");
            // A missing title id falls back to the default permission-needed title.
            return new ZMAlertDialog.Builder(context)
                    .setTitle(args.getInt(ARG_TITLE_ID, R.string.zm_title_permission_needed))
                    .setMessage(context.getString(R.string.zm_msg_permission_rationale, label(context, permission)))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.zm_btn_open_settings, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens this app's details screen in system settings, found by its
                            // package URI.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + context.getPackageName()));
                            // NEW_TASK lets startActivity work even when the context is not an
                            // activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    })
                    .create();
        }
    }
}

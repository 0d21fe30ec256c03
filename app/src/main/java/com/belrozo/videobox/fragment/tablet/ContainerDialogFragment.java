/*
 * Shows another fragment inside a dialog. The static show methods store the target class name, the
 * window scale or size and a dismiss-on-config-change flag in the arguments. onCreateDialog sizes
 * the window from those arguments, and onViewCreated removes the two control keys, instantiates
 * the target by reflection and adds it to the child container. pushFragment stacks further
 * fragments on the child back stack. The Back key and popOrDismiss unwind that stack before
 * closing the dialog. Close results posted under "tablet_phone_fragment_route" are delivered to a
 * child fragment's onActivityResult, looked up by its class-name tag.
 */
package com.belrozo.videobox.fragment.tablet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class ContainerDialogFragment extends ZMDialogFragment {

    public static final String TAG = "ContainerDialogFragment";

    public static final String ARG_TARGET_FRAGMENT_CLASS = "arg_target_fragment_class";
    public static final String ARG_DISMISS_IF_CONFIG_CHANGED = "arg_dismiss_if_config_changed";
    public static final String ARG_WINDOW_SCALE = "arg_window_scale";
    public static final String ARG_WINDOW_WIDTH = "arg_window_width";
    public static final String ARG_WINDOW_HEIGHT = "arg_window_height";

    /**
     * Read from the arguments in onViewCreated, so it stays false until then and a configuration
     * change before that point does not dismiss the dialog.
     */
    private boolean dismissIfConfigChanged = false;

    public static void showDialog(@Nullable FragmentManager fragmentManager,
                                  @NonNull String targetFragmentName,
                                  @Nullable Bundle args) {
        // A 70% window scale, and the dialog is kept open when the configuration changes.
        showDialogWithScale(fragmentManager, targetFragmentName, args, 0.7f, false);
    }

    public static void showDialogWithScale(@Nullable FragmentManager fragmentManager,
                                           @NonNull String targetFragmentName,
                                           @Nullable Bundle args, float scale, boolean dismissIfConfigChanged) {
        String dialogClassName = ContainerDialogFragment.class.getName();
        // The dialog is shown only when shouldShow allows it for the tag it is shown with, which
        // is this class's name.
        if (shouldShow(fragmentManager, dialogClassName, null)) {
            if (args == null) {
                args = new Bundle();
            }
            ZMDialogFragment fragment = new ContainerDialogFragment();
            // The caller's Bundle itself is modified and becomes the dialog's arguments.
            args.putString(ARG_TARGET_FRAGMENT_CLASS, targetFragmentName);
            args.putFloat(ARG_WINDOW_SCALE, scale);
            args.putBoolean(ARG_DISMISS_IF_CONFIG_CHANGED, dismissIfConfigChanged);
            fragment.setArguments(args);
            // showNow commits synchronously, so the dialog is attached when this method returns.
            fragment.showNow(fragmentManager, dialogClassName);
        }
    }

    /**
     * Stores an explicit window width and height instead of a scale; onCreateDialog uses the size
     * only when no scale key is present.
     */
    public static void showDialogWithSize(@Nullable FragmentManager fragmentManager,
                                   @NonNull String targetFragmentName,
                                   @Nullable Bundle args, int windowWidth, int windowHeight, boolean dismissIfConfigChanged) {
        String dialogClassName = ContainerDialogFragment.class.getName();
        if (shouldShow(fragmentManager, dialogClassName, null)) {
            if (args == null) {
                args = new Bundle();
            }
            ZMDialogFragment fragment = new ContainerDialogFragment();
            args.putString(ARG_TARGET_FRAGMENT_CLASS, targetFragmentName);
            args.putInt(ARG_WINDOW_WIDTH, windowWidth);
            args.putInt(ARG_WINDOW_HEIGHT, windowHeight);
            args.putBoolean(ARG_DISMISS_IF_CONFIG_CHANGED, dismissIfConfigChanged);
            fragment.setArguments(args);
            fragment.showNow(fragmentManager, dialogClassName);
        }
    }

    private void registerResultListener() {
        FragmentManager fm = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
        if (fm == null) {
            return;
        }
        // Passing this as the lifecycle owner ties delivery to the dialog's lifecycle. Only
        // close-from-dialog actions are forwarded; other actions under this key are ignored.
        fm.setFragmentResultListener("tablet_phone_fragment_route", this,
            new FragmentResultListener() {
                @Override
                public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                    String routeAction = result.getString("route_action");
                    if ("fragment_route_close_from_dialog".equals(routeAction)) {
                        deliverResult(result);
                    }
                }
            }
        );
    }

    private void removeResultListener(@NonNull String requestKey) {
        FragmentManager fm = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
        if (fm == null) {
            return;
        }
        fm.clearFragmentResultListener(requestKey);
    }

    private void deliverResult(@NonNull Bundle result) {
        // The target class name doubles as the fragment tag, because both onViewCreated and
        // pushFragment tag fragments with their class name.
        String targetClassName = result.getString("route_target_classname");
        if (ZmStringUtils.isEmptyOrNull(targetClassName)) {
            return;
        }
        Fragment targetFragment = findTargetFragment(targetClassName);
        Intent data = new Intent();
        data.putExtras(result);
        if (targetFragment != null) {
            int requestCode = result.getInt("route_request_code");
            // The result is delivered as RESULT_OK, with every result entry copied into the Intent
            // extras. A missing request code reads as 0, and an unmatched tag means nothing is
            // delivered.
            targetFragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
        }
    }

    @Nullable
    private Fragment findTargetFragment(String className) {
        FragmentManager fm = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
        if (fm == null) {
            return null;
        }
        return fm.findFragmentByTag(className);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and cleared in onDestroy, before super.onDestroy.
        registerResultListener();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_container_dialog_fragment, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A scale key takes priority over a size key. The size is used only when both width and
        // height are present; any other case falls back to a 70% scale. These string literals must
        // match the ARG_WINDOW_* constants.
        Bundle args = getArguments();
        if (args == null) {
            return DialogUtil.createScaledDialog(requireContext(), 0.7f);
        }
        if (args.containsKey("arg_window_scale")) {
            float scale = args.getFloat("arg_window_scale", 0.7f);
            return DialogUtil.createScaledDialog(requireContext(), scale);
        }
        if (args.containsKey("arg_window_width") && args.containsKey("arg_window_height")) {
            int width = args.getInt("arg_window_width");
            int height = args.getInt("arg_window_height");
            return DialogUtil.createSizedDialog(requireContext(), width, height);
        }
        return DialogUtil.createScaledDialog(requireContext(), 0.7f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // The content view is attached only to an AlertDialog shown as a dialog. Otherwise the
        // method returns early, so no key handling is set up and no target fragment is added.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        } else {
            return;
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Back on key-up pops one child back-stack entry and consumes the key. When the
                // stack is empty it returns false, so the dialog handles Back as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    FragmentManager fm = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
                    if (fm != null && fm.getBackStackEntryCount() > 0) {
                        fm.popBackStackImmediate();
                        return true;
                    }
                }
                return false;
            }
        });

        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // Both control keys are removed so the target fragment receives only the caller's extras
        // and the window keys. Once removed, they are gone from this dialog's arguments.
        this.dismissIfConfigChanged = args.getBoolean(ARG_DISMISS_IF_CONFIG_CHANGED, false);
        args.remove(ARG_DISMISS_IF_CONFIG_CHANGED);
        String targetFragmentName = args.getString(ARG_TARGET_FRAGMENT_CLASS);
        args.remove(ARG_TARGET_FRAGMENT_CLASS);
        try {
            Fragment targetFragment = (Fragment) Class.forName(targetFragmentName).newInstance();
            targetFragment.setArguments(args);
            FragmentManager fm = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
            if (fm != null) {
                // commitNow adds the first fragment without a back-stack entry, so popping stops
                // at it. Its tag is the class name, which findTargetFragment relies on.
                fm.beginTransaction()
                        .add(R.id.dialogFragmentContainer, targetFragment, targetFragmentName)
                        .commitNow();
            }
        } catch (Exception e) {
            ZMLog.e(TAG, e, "onFragmentResult open fragment failed.");
        }
    }

    @Override
    public void onDestroy() {
        removeResultListener("tablet_phone_fragment_route");
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (dismissIfConfigChanged) {
            // dismissAllowingStateLoss is used because a configuration change can arrive after
            // state has been saved, when a plain dismiss would throw.
            dismissAllowingStateLoss();
        }
    }

    public void pushFragment(@Nullable Fragment fragment) {
        if (!isAdded() || fragment == null) {
            return;
        }
        FragmentManager fm = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
        if (fm == null) {
            return;
        }
        // Replacing the fragment and adding the change to the back stack lets Back or close()
        // restore the previous fragment with the pop animations. The commit is asynchronous,
        // unlike the initial commitNow.
        fm.beginTransaction()
                .setReorderingAllowed(true)
                .setCustomAnimations(R.anim.zm_slide_in_right, R.anim.zm_fade_out,
                        R.anim.zm_fade_in, R.anim.zm_slide_out_right)
                .replace(R.id.dialogFragmentContainer, fragment, fragment.getClass().getName())
                .addToBackStack("ContainerDialogFragment")
                .commit();
    }

    public void close() {
        popOrDismiss(false);
    }

    /**
     * With forceClose, the whole dialog is dismissed. Otherwise one back-stack entry is popped if
     * any exist, and the dialog is dismissed once only the first fragment remains or there is no
     * child manager.
     */
    public void popOrDismiss(boolean forceClose) {
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
        if (!forceClose && fm != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        } else {
            dismiss();
        }
    }
}

/*
 * Shows a warning with Continue and Quit buttons and hands the user's choice to the host activity.
 * onAttach casts the host context to RootedWarningCallback, so every host has to implement that
 * interface. Each button calls the matching callback method and then dismisses the fragment.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class RootedWarningDialog extends ZMDialogFragment
{
  private RootedWarningCallback listener;
  private static final String TAG = "RootedWarningDialog";

  /**
   * Shows the dialog unless it is already added.
   */
  public static void showDialog(@Nullable ZMActivity zmActivity) {
    // A null activity returns before any fragment lookup.
    if (zmActivity == null) return;

    FragmentManager fragmentManager = zmActivity.getSupportFragmentManager();
    Fragment fragment = fragmentManager.findFragmentByTag(TAG);
    if (fragment != null && fragment.isAdded()) {
      return;
    }

    new RootedWarningDialog().show(zmActivity.getSupportFragmentManager(), TAG);
  }

  public RootedWarningDialog() {
    // DialogFragment applies its own cancelable flag to the dialog it creates. This false
    // therefore blocks back-press cancellation despite the builder's setCancelable(true).
    setCancelable(false);
  }

  private View createContentView() {
    View root = View.inflate(new ContextThemeWrapper(getActivity(), R.style.ZMDialog_Material_RoundRect), R.layout.zm_rooted_warning_dialog, null);
    // The view with the continue id is held in cancel and the quit view in confirm. Each one is
    // wired to the callback that matches its id, not its variable name.
    TextView cancel = root.findViewById(R.id.rooted_warning_dialog_continue_btn);
    TextView confirm = root.findViewById(R.id.rooted_warning_dialog_quit_btn);
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The null check covers clicks that arrive while no host is attached.
        if (listener != null) {
          listener.onContinue();
        }
        dismiss();
      }
    });

    confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null) {
          listener.onQuit();
        }
        dismiss();
      }
    });

    return root;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Throws ClassCastException when the host does not implement RootedWarningCallback.
    listener = (RootedWarningCallback)context;
  }

  @Override
  public @NonNull Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
  {
    ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity());
    builder.setTheme(R.style.ZMDialog_Material_RoundRect);
    builder.setCancelable(true);
    builder.setView(createContentView());

    ZMAlertDialog alertDialog = builder.create();
    alertDialog.setCanceledOnTouchOutside(false);
    return alertDialog;
  }

  public interface RootedWarningCallback {
    void onContinue();

    void onQuit();
  }
}

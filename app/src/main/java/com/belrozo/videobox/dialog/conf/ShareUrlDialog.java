/*
 * Asks for a URL to share in the meeting and starts a web view share with it, or stops sharing
 * when the user backs out. The positive button is disabled on each resume and re-enabled by a text
 * watcher while the input is non-empty, and the click handler still trims and rejects blank text
 * with an error dialog. Cancel, by the negative button or back key, calls stopShare on
 * ZMConfComponentMgr. onCreateDialog sets urlInput, and the listeners and onResume read it.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import us.zoom.proguard.ConfDialogHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ShareUrlDialog extends ZMDialogFragment {
  /**
   * Serves as the fragment tag and as the key for shouldShow and dismiss, so the static helpers
   * find the same instance.
   */
  static final String TAG = ShareUrlDialog.class.getName();

  public static void showDialog(FragmentManager fragmentManager) {
    if (!shouldShow(fragmentManager, TAG, null)) {
      return;
    }
    ShareUrlDialog dlg = new ShareUrlDialog();
    dlg.show(fragmentManager, TAG);
  }

  /**
   * Returns false for a null manager; otherwise returns whatever the base class dismiss reports
   * for TAG.
   */
  public static boolean dismissDialog(@Nullable FragmentManager fragmentManager) {
    if (fragmentManager == null) {
      return false;
    }

    return dismiss(fragmentManager, TAG);
  }

  private EditText urlInput;

  public ShareUrlDialog() {
    setCancelable(true);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Inflated with no parent because the alert dialog attaches the view through setView.
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.zm_inputurl, null, false);
    urlInput = view.findViewById(R.id.inputurl);

    ZMAlertDialog dialog = new ZMAlertDialog.Builder(getActivity())
        .setTitle(R.string.zm_btn_share_url)
        .setView(view)
        .setPositiveButton(R.string.zm_btn_share, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            String url = "";
            if (urlInput != null) {
              Editable text = urlInput.getText();
              if (text != null) {
                url = text.toString();
              }
            }

            // The host must be a ConfActivityNormal for this cast to succeed.
            ZMActivity activity = (ConfActivityNormal) getActivity();
            // Trimming catches input that the watcher lets through: "  " is non-empty, so the
            // button is enabled, but it trims to "" and shows the invalid-URL error instead of
            // starting a share.
            if ("".equals(url.trim())) {
              if (activity != null) {
                ConfDialogHelper.showErrorDialog(activity, activity.getSupportFragmentManager(),
                    R.string.zm_alert_invlid_url, true);
              }
              return;
            }

            ZMConfComponentMgr.getInstance().startShareWebview(url);
          }
        })
        .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            ZMConfComponentMgr.getInstance().stopShare();
          }
        })
        .create();
    dialog.setCanceledOnTouchOutside(false);

    if (urlInput != null) {
      urlInput.addTextChangedListener(new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public void afterTextChanged(Editable s) {
          Dialog dialog = getDialog();
          if (!(dialog instanceof ZMAlertDialog)) {
            return;
          }
          Button okBtn = ((ZMAlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
          if (okBtn == null) {
            return;
          }

          okBtn.setEnabled(!ZmStringUtils.isEmptyOrNull(s.toString()));
        }
      });
    }

    return dialog;
  }

  @Override
  public void onResume() {
    super.onResume();

    Dialog dialog = getDialog();
    if (!(dialog instanceof ZMAlertDialog)) {
      return;
    }

    Button okBtn = ((ZMAlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
    if (okBtn == null) {
      return;
    }

    // The button is disabled first so it stays off when urlInput or its text is missing; a fresh
    // dialog with empty input resumes with the button disabled.
    okBtn.setEnabled(false);

    if (urlInput == null) {
      return;
    }

    Editable s = urlInput.getText();
    if (s == null) {
      return;
    }

    okBtn.setEnabled(!ZmStringUtils.isEmptyOrNull(s.toString()));
  }

  @Override
  public void onCancel(@NonNull DialogInterface dialog) {
    super.onCancel(dialog);
    ZMConfComponentMgr.getInstance().stopShare();
  }
}

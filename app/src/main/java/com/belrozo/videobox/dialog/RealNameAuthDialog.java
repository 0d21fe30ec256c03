/*
 * Shows a real-name authentication notice whose links let the user bind a phone, plus sign up when
 * not signed in; pressing OK leaves the conference. createContentView picks the message by web
 * sign-on state and turns its HTML into clickable spans that open through LinkOpener. Under spoken
 * feedback, a tap on the whole text is handled as well. showSignUpDialog offers the two links as
 * buttons.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.util.LinkOpener;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class RealNameAuthDialog extends ZMDialogFragment {
  public RealNameAuthDialog() {
  }

  /**
   * Uses the asynchronous show() with no duplicate check, so each call adds another fragment under
   * the class-name tag.
   */
  public static void showDialog(@NonNull ZMActivity zmActivity) {
    new RealNameAuthDialog().show(zmActivity.getSupportFragmentManager(), RealNameAuthDialog.class.getName());
  }

  private View createContentView() {
    View root = View.inflate(new ContextThemeWrapper(getActivity(), R.style.ZMDialog_Material), R.layout.zm_real_name_layout, null);
    TextView txtMsgContent = root.findViewById(R.id.txtMsgContent);
    // LinkMovementMethod lets taps on the URL spans reach the span click handler built below.
    txtMsgContent.setMovementMethod(LinkMovementMethod.getInstance());
    boolean isSignedOn = PTAppDelegation.getInstance().isWebSignedOn();
    final String bindPhoneUrl = ConfMgr.getInstance().getBindPhoneUrlForRealNameAuth();
    final String signUpUrl = ConfMgr.getInstance().getSignUpUrlForRealNameAuth();
    String msg;
    // Signed-in users get a message with only the bind-phone URL as format argument. Others get a
    // message with both the bind-phone and sign-up URLs.
    if (isSignedOn) {
      msg = getString(R.string.zm_msg_real_name_confirm_signin_88890, bindPhoneUrl);
    } else {
      msg = getString(R.string.zm_msg_real_name_confirm_none_signin_88890, bindPhoneUrl, signUpUrl);
    }
    CharSequence details = ZMHtmlUtil.fromHtml(getContext(), msg, new ZMHtmlUtil.OnURLSpanClickListener() {
      @Override
      public void onClick(View view, String url, String text) {
        LinkOpener.openUrl(RealNameAuthDialog.this, url, text);
      }
    });

    txtMsgContent.setText(details);

    // With spoken feedback on, a tap anywhere on the text also acts. When signed in, it opens the
    // bind-phone link directly. Otherwise it opens a second dialog offering both links.
    if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
      txtMsgContent.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (isSignedOn) {
            LinkOpener.openUrl(RealNameAuthDialog.this, bindPhoneUrl, getString(R.string.zm_context_menu_match_phone_130965));
          } else {
            showSignUpDialog(bindPhoneUrl, signUpUrl);
          }
        }
      });
    }

    return root;
  }

  private void showSignUpDialog(final String bindPhoneUrl, final String signUpUrl) {
    // Returns silently when the fragment is no longer attached to an activity.
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }

    // This is a plain alert, not a fragment. The positive button opens the bind-phone URL and the
    // negative one the sign-up URL, each labelled with its own button text.
    ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity);
    builder.setMessage(R.string.zm_context_menu_title_130965);
    builder.setCancelable(true);
    builder.setVerticalOptionStyle(true);
    builder.setPositiveButton(R.string.zm_context_menu_match_phone_130965, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        LinkOpener.openUrl(RealNameAuthDialog.this, bindPhoneUrl, getString(R.string.zm_context_menu_match_phone_130965));
      }
    });
    builder.setNegativeButton(R.string.zm_btn_signup, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        LinkOpener.openUrl(RealNameAuthDialog.this, signUpUrl, getString(R.string.zm_btn_signup));
      }
    });
    ZMAlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  private void leaveConference() {
    FragmentActivity activity = getActivity();
    // Outside ConfActivity nothing is reported and the conference is not left. Inside it, leave
    // reason 1 is sent to ConfMgr before leaving.
    if (activity instanceof ConfActivity) {
      ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(1), true);
      ConfLeaveHelper.leaveConf((ConfActivity) activity);
    }
  }

  public void onCancelled() {
  }

  @Override
  public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
    ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity()).setView(createContentView());
    builder.setCancelable(true);
    builder.setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
      // Leaves the conference first, then cancels the dialog when a dialog handle is passed in.
      public void onClick(@Nullable DialogInterface dialog, int which) {
        leaveConference();
        if (dialog != null) {
          dialog.cancel();
        }
      }
    });

    final ZMAlertDialog alertDialog = builder.create();
    alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The back key is consumed after calling onCancelled, so it does not close the dialog even
        // though the builder is cancelable.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          onCancelled();
          return true;
        }
        return false;
      }
    });
    alertDialog.setCanceledOnTouchOutside(false);
    return alertDialog;
  }

  @Override
  public void dismiss() {
    finishFragment(false);
  }
}

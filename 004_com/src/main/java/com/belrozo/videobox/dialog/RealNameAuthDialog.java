/*
 * Shows a notice during a meeting asking the user to complete real-name authentication. It links
 * to binding a phone and, when the user is not signed in on the web, to signing up. showDialog
 * attaches the fragment, and onCreateDialog builds an alert whose body comes from
 * createContentView and whose only button leaves the meeting through leaveMeeting. The message
 * template is chosen by web sign-in state and filled with URLs fetched from ConfMgr, which become
 * clickable spans. When spoken feedback is on, tapping the whole text opens the bind-phone link
 * directly or, for users not signed in, a chooser built by showActionDialog.
 */
package com.belrozo.videobox.dialog;

import android.annotation.SuppressLint;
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
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.util.LinkActionHelper;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class RealNameAuthDialog extends ZMDialogFragment {

    public RealNameAuthDialog() {
        super();
    }

    public static void showDialog(@NonNull ZMActivity activity) {
        RealNameAuthDialog dialog = new RealNameAuthDialog();
        // Uses the class name as the fragment tag.
        dialog.show(activity.getSupportFragmentManager(), RealNameAuthDialog.class.getName());
    }

    @Override
    public void dismiss() {
        // Dismissal goes through finishFragment(false) rather than the default DialogFragment
        // dismiss.
        finishFragment(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity());
        final View view = createContentView();
        builder.setView(view);
        // Although cancelable is true, the key listener and setCanceledOnTouchOutside(false) below
        // stop back presses and outside touches from closing it.
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@Nullable DialogInterface dialogInterface, int i) {
                // The meeting is left before the dialog is cancelled. leaveMeeting does nothing
                // when the host activity is not a ConfActivity, so in that case the dialog just
                // closes.
                leaveMeeting();
                if (dialogInterface != null) {
                    dialogInterface.cancel();
                }
            }
        });

        ZMAlertDialog alertDialog = builder.create();
        // Swallow the back key so the dialog can only be closed with its button.
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(final DialogInterface dialog, final int keyCode,
                                 final KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    return true;
                }
                return false;
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    private View createContentView() {
        @SuppressLint("InflateParams") final View messageView = View.inflate(
                new ContextThemeWrapper(getActivity(), R.style.ZMDialog_Material),
                R.layout.zm_real_name_layout, null);
        final TextView txtMessage = (TextView) messageView.findViewById(R.id.txtMsgContent);
        // LinkMovementMethod is needed for the URL spans set below to receive clicks.
        txtMessage.setMovementMethod(LinkMovementMethod.getInstance());
        final boolean webSignedOn = PTAppDelegation.getInstance().isWebSignedOn();
        final String bindPhoneUrlForRealNameAuth = ConfMgr.getInstance().getBindPhoneUrlForRealNameAuth();
        final String signUpUrlForRealNameAuth = ConfMgr.getInstance().getSignUpUrlForRealNameAuth();
        final String message;
        // A web-signed-on user gets a template filled with only the bind-phone URL. Otherwise the
        // template takes the bind-phone URL and then the sign-up URL, in that order.
        if (webSignedOn) {
            message = getString(R.string.zm_msg_real_name_confirm_signin_88890, bindPhoneUrlForRealNameAuth);
        } else {
            message = getString(R.string.zm_msg_real_name_confirm_none_signin_88890, bindPhoneUrlForRealNameAuth, signUpUrlForRealNameAuth);
        }

        // When a span is clicked, its class name and URL are handed to LinkActionHelper, with this
        // fragment as the host.
        txtMessage.setText(ZMHtmlUtil.fromHtml(getContext(), message, new ZMHtmlUtil.OnURLSpanClickListener() {
            @Override
            public void onClick(View widget, String className, String urlString) {
                LinkActionHelper.openUrl(RealNameAuthDialog.this, className, urlString);
            }
        }));

        // With spoken feedback enabled, the whole text view becomes one click target that leads to
        // the same URLs as the spans.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            txtMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webSignedOn) {
                        // Opens the bind-phone URL, passing the match-phone label string as the
                        // second argument.
                        LinkActionHelper.openUrl(RealNameAuthDialog.this, bindPhoneUrlForRealNameAuth, getString(R.string.zm_context_menu_match_phone_130965));
                    } else {
                        showActionDialog(bindPhoneUrlForRealNameAuth, signUpUrlForRealNameAuth);
                    }
                }
            });
        }
        return messageView;
    }

    /**
     * Offers bind-phone and sign-up as a vertical two-button alert. It returns without showing
     * anything when the fragment has no activity.
     */
    private void showActionDialog(final String bindPhoneUrl, final String signUpUrl) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }

        ZMAlertDialog alertDialog = new ZMAlertDialog.Builder(fragmentActivity).setMessage(
                        R.string.zm_context_menu_title_130965)
                .setCancelable(true)
                .setVerticalOptionStyle(true)
                .setPositiveButton(R.string.zm_context_menu_match_phone_130965,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LinkActionHelper.openUrl(RealNameAuthDialog.this, bindPhoneUrl, getString(R.string.zm_context_menu_match_phone_130965));
                            }
                        })
                .setNegativeButton(R.string.zm_btn_signup,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LinkActionHelper.openUrl(RealNameAuthDialog.this, signUpUrl, getString(R.string.zm_btn_signup));
                            }
                        })
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private static void noop() {

    }

    /**
     * Only when hosted by a ConfActivity does it report a leave reason to ConfMgr and then leave
     * the meeting.
     */
    private void leaveMeeting() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ConfActivity) {
            ConfMgr.getInstance().notifyConfLeaveReason("1", true);
            ZmMeetingUtils.leaveMeeting((ConfActivity) activity);
        }
    }
}

/*
 * Shows a short-lived tip saying the meeting's end-to-end code changed, naming the host and ending
 * with a tappable verify phrase. showE2ECodeUpdateTip creates a new fragment and shows it under
 * the fixed TAG with 5000 as the millisecond argument. onCreateTip then resolves the host name,
 * builds the linked text and wraps the message layout in a styled tip view. Tapping the phrase, or
 * the whole message when spoken feedback is on, closes the tip, opens the verification sheet and
 * hides the meeting info sheet.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public class E2ECodeUpdateTipFragment extends ZMTipFragment {
    private static final String TAG = "E2ECodeUpdateMessageTip";

    public static void showE2ECodeUpdateTip(@NonNull Context context, FragmentManager fragmentManager) {
        E2ECodeUpdateTipFragment fragment = new E2ECodeUpdateTipFragment();
        fragment.show(fragmentManager, TAG, 5000);
    }

    @Override
    public ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater, Bundle savedInstanceState) {
        // The host name comes first from the host user in the conference user list. If that gives
        // an empty or null name, the leave helper's host name is tried instead.
        String host = "";
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        if (userList != null && userList.getHostUser() != null) {
            host = userList.getHostUser().getScreenName();
        }
        if (ZmStringUtils.isEmptyOrNull(host)) {
            host = ConfLeaveHelper.getHostName();
        }
        // The verify phrase is fetched on its own so that its length can locate the clickable span
        // at the end of the combined message.
        String verifyStr = getString(R.string.zm_e2e_code_update_verify_204709);
        String message = getString(R.string.zm_e2e_code_update_notifcation_204709, host)
                + " " + verifyStr;

        // The span covers the verifyStr appended at the end. For example, a 20-character
        // notification plus a space plus a 6-character verifyStr gives length 27 and a span from
        // 21 to 27.
        int start = message.length() - verifyStr.length();
        SpannableString spannableStr = new SpannableString(message);
        spannableStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Closes this tip first, then opens the verification sheet and hides the info
                // sheet. The spoken-feedback listener below repeats these same three steps.
                dismiss();
                InMeetingVerifyCodeSheet.show(getFragmentManager());
                InMeetingInfoBottomSheet.hide(getFragmentManager());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // super runs first, so the blue color and the missing underline override its
                // default link styling.
                ds.setColor(getResources().getColor(R.color.zm_v1_blue_B400));
                ds.setUnderlineText(false);
            }
        }, start, start + verifyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        View view = inflater.inflate(R.layout.zm_normal_message_tip, null);

        TextView messageView = (TextView) view.findViewById(R.id.txtMessage);
        messageView.setText(spannableStr);
        // LinkMovementMethod routes taps on the text to the ClickableSpan. Without it the span
        // would still be drawn but would not react to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setClickable(true);
        // With spoken feedback enabled, the whole text view also gets a click listener that runs
        // the span's action.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            messageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    InMeetingVerifyCodeSheet.show(getFragmentManager());
                    InMeetingInfoBottomSheet.hide(getFragmentManager());
                }
            });
        }

        TextView titleView = (TextView) view.findViewById(R.id.txtTitle);
        // The shared layout's title and icon are hidden, so only the message is visible.
        titleView.setVisibility(View.GONE);
        ImageView imageView = (ImageView) view.findViewById(R.id.imgIcon);
        imageView.setVisibility(View.GONE);

        ZMTip tip = new ZMTip(context);
        tip.addView(view);
        tip.setOverlyingType(0);

        tip.setBackgroundColor(context.getResources().getColor(R.color.zm_message_tip_background));
        tip.setBorderColor(context.getResources().getColor(R.color.zm_message_normal_tip_border));
        tip.setShadow(4, 0, 0, context.getResources().getColor(R.color.zm_message_tip_shadow));
        return tip;
    }
}

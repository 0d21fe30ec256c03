package com.belrozo.videobox.fragment;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import us.zoom.androidlib.utils.ZmStringUtils;

final class ReportIssueAccessibilityDelegate extends View.AccessibilityDelegate {

    final ReportParticipantIssuesFragment fragment;

    ReportIssueAccessibilityDelegate(ReportParticipantIssuesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        CharSequence hint = fragment.emailInput.getHint();
        String text = "";
        if (hint != null) {
            String hintStr = hint.toString();
            // Strip "..." from the spoken hint.
            hintStr = hintStr.replaceAll("\\.\\.\\.", "");
            if (!ZmStringUtils.isEmptyOrNull(hintStr)) {
                text = hintStr;
            }
        }

        // Typed text is checked after the hint, so any non-empty entry wins over the hint.
        CharSequence textViewText = fragment.emailInput.getText();
        if (textViewText != null) {
            String textStr = textViewText.toString();
            textStr = textStr.replaceAll("\\.\\.\\.", "");
            if (!ZmStringUtils.isEmptyOrNull(textStr)) {
                text = textStr;
            }
        }

        // When both are empty, the node keeps whatever text the superclass call set.
        if(!ZmStringUtils.isEmptyOrNull(text)) {
            info.setText(text);
        }
    }
}

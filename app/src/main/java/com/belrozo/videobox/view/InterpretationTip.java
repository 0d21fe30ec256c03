/*
 * Shows a one-time tip about language interpretation, anchored to a view the caller names by ID.
 * shouldShow() gates it on the meeting being out of silent mode, on interpretation having started,
 * on the user not acting as an interpreter, and on the tip being neither open nor shown before. A
 * static flag, set by show() and cleared by reset() or by the interpreter case, keeps the tip from
 * reappearing. The view text comes from the first two available interpretation languages and is
 * refreshed on create and on every resume.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public class InterpretationTip extends ZMTipFragment {
    public static final String anchorIdKey = "anchorId";
    /**
     * Process-wide, not per fragment: once set, shouldShow() stays false for every later call
     * until reset() or the interpreter case clears it.
     */
    private static transient boolean tipShown = false;
    private TextView languageText;
    private TextView infoText;

    public static void show(FragmentManager fm, int attachViewId) {
        Bundle bundle = new Bundle();
        // The anchor ID travels in the arguments so it survives fragment recreation; onCreateTip()
        // reads it back under anchorIdKey.
        bundle.putInt("anchorId", attachViewId);
        InterpretationTip tip = new InterpretationTip();
        tip.setArguments(bundle);
        tip.show(fm, InterpretationTip.class.getName());
        tipShown = true;
    }

    public static boolean shouldShow(FragmentManager fm) {
        if (fm == null) {
            return false;
        }
        if (ZmMeetingUtils.inSilentMode()) {
            return false;
        }
        InterpretationMgr interpretationMgr = ConfMgr.getInstance().getInterpretationObj();
        if (!ZmMeetingUtils.isInterpretationStarted(interpretationMgr)) {
            return false;
        }
        // An interpreter should not see the tip, so any open one is closed and the flag is
        // cleared, letting the tip show again later if the role changes.
        if (ZmMeetingUtils.isInterpreterInInterpretation(interpretationMgr)) {
            dismissTip(fm);
            tipShown = false;
            return false;
        }
        if (isShowing(fm)) {
            return false;
        }
        if (tipShown) {
            return false;
        }
        return true;
    }

    public static void reset() {
        tipShown = false;
    }

    public static boolean isShowing(FragmentManager fm) {
        if (fm == null) {
            return false;
        }
        InterpretationTip tip = (InterpretationTip) fm.findFragmentByTag(InterpretationTip.class.getName());
        return tip != null;
    }

    public static boolean dismissTip(FragmentManager fm) {
        if (fm == null) {
            return false;
        }

        InterpretationTip tip = (InterpretationTip) fm.findFragmentByTag(InterpretationTip.class.getName());
        if (tip != null) {
            tip.dismiss();
            return true;
        }
        return false;
    }

    public ZMTip onCreateTip(Context context, LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_interpretation_tip, null);
        languageText = (TextView) view.findViewById(R.id.showLan);
        infoText = (TextView) view.findViewById(R.id.showInfo);
        refreshInterpretationInfo();
        final int dw = ZmUIUtils.getDisplayWidth(context);
        final int dh = ZmUIUtils.getDisplayHeight(context);

        // The view is measured against the screen size to find its natural width; it is capped
        // only if wider than 7/8 of the screen, for example more than 945px on a 1080px-wide
        // display.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(dw, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(dh, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
        if (view.getMeasuredWidth() > 7 * dw / 8) {
            LinearLayout.LayoutParams baseTipLp = new LinearLayout.LayoutParams((7 * dw / 8), LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(baseTipLp);
        }

        Bundle args = getArguments();
        ZMTip tip = new ZMTip(context);
        tip.setBackgroundColor(getResources().getColor(R.color.zm_white));
        tip.setBorderColor(android.R.color.transparent);
        tip.addView(view);

        // The anchor is applied only for a positive ID that resolves to a view in the current
        // activity; otherwise the tip has no anchor.
        if (args != null) {
            int anchorId = args.getInt(anchorIdKey, 0);
            FragmentActivity activity = getActivity();
            if ((anchorId > 0) && (activity != null)) {
                View anchorView = activity.findViewById(anchorId);
                if (anchorView != null) {
                    tip.setAnchor(anchorView, 3);
                }
            }
        }
        return tip;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshInterpretationInfo();
    }

    /**
     * Leaves the texts unchanged when interpretation is off, when the user is an interpreter, or
     * when fewer than two languages exist.
     */
    private void refreshInterpretationInfo() {
        InterpretationMgr interpretationMgr = ConfMgr.getInstance().getInterpretationObj();
        if (!ZmMeetingUtils.isInterpretationStarted(interpretationMgr)) {
            return;
        }

        if (ZmMeetingUtils.isInterpreterInInterpretation(interpretationMgr)) {
            return;
        }

        int[] lanListID = interpretationMgr.getAvailableInterpreteLansList();
        // the first two languages are read below
        if (lanListID == null || lanListID.length < 2) {
            return;
        }

        ConfAppProtos.CustomInterpreteLanInfo lanInfo = interpretationMgr.getInterpreteLanDetailByIntID(lanListID[0]);
        ConfAppProtos.CustomInterpreteLanInfo lanInfo1 = interpretationMgr.getInterpreteLanDetailByIntID(lanListID[1]);
        if (lanInfo != null && lanInfo1 != null) {
            interpretationMgr.setIcon(languageText, lanInfo.getIconContent());
            // With exactly two languages both names are shown; with more, the first name and the
            // total count are shown, so [A, B, C] gives A with 3.
            if (2 == lanListID.length) {
                infoText.setText(getResources().getString(R.string.zm_tip_interpretation_2_88102, lanInfo.getDisplayName(), lanInfo1.getDisplayName()));
            } else {
                infoText.setText(getResources().getString(R.string.zm_tip_interpretation_3_88102, lanInfo.getDisplayName(), lanListID.length));
            }
        }
    }
}

/*
 * Shows a small pop-up tip with four pen line-width buttons (2, 4, 8 and 12) and reports the
 * chosen width. The static show, isShown and dismiss helpers all find the tip through the same
 * fragment tag, and show stores the anchor view id in the fragment arguments. onCreateTip inflates
 * the buttons, makes this class their click listener and builds the styled ZMTip, anchoring it to
 * the view with that id when one is found. A click sends a line-width-changed UI command through
 * the conference controller and then lets updateSelection highlight the pressed button and close
 * the tip. Passed null instead, updateSelection reads the current width from the annotation
 * session and marks the matching button, leaving the tip open.
 */
package com.belrozo.annotate.tip;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.AnnoToolType;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.state.ConfControllerMgr;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.proguard.ConfCmdTypeKey;
import us.zoom.proguard.ConfUICommand;
import us.zoom.videomeetings.R;

public class AnnoWbLineTip extends ZMTipFragment implements View.OnClickListener {
    private static final String TAG = "AnnoWbLineTip";

    private static final String ARG_ANCHOR_ID = "ANCHORID";
    private static final int DEFAULT_ARCSIZE = 50;

    private TextView mLine2;
    private TextView mLine4;
    private TextView mLine8;
    private TextView mLine12;

    /**
     * Does nothing when the manager is null or a fragment is already registered under TAG, so
     * repeated calls never stack a second tip; the anchor id goes into the arguments because
     * onCreateTip reads it from there.
     */
    public static void show(@Nullable FragmentManager fragmentManager, int anchorId) {
        if (fragmentManager == null || isShown(fragmentManager)) {
            return;
        }
        AnnoWbLineTip fragment = new AnnoWbLineTip();
        Bundle args = new Bundle();
        args.putInt(ARG_ANCHOR_ID, anchorId);
        fragment.setArguments(args);
        fragment.show(fragmentManager, TAG);
    }

    public static boolean isShown(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }

        AnnoWbLineTip fragment = (AnnoWbLineTip) fragmentManager
                .findFragmentByTag(TAG);
        return fragment != null;
    }

    /**
     * Returns true only when a tip was found under TAG and dismissed; false means there was no
     * manager or no tip.
     */
    public static boolean dismiss(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }

        AnnoWbLineTip fragment = (AnnoWbLineTip) fragmentManager
                .findFragmentByTag(TAG);
        if (fragment != null) {
            fragment.dismiss();
            return true;
        }
        return false;
    }

    /**
     * A non-null view comes from a click: it becomes the only selected button and the tip closes.
     * A null view means sync from the session instead, with no dismissal; for example, a session
     * width of 8 selects mLine8. Any width other than 2, 4, 8 or 12 leaves view null, so no button
     * state changes. The button fields must already be set by onCreateTip.
     */
    private void updateSelection(View view) {
        boolean dismiss = true;
        if (view == null) {
            dismiss = false;
            AnnotationSession session = AnnoUtil.getAnnoSession();
            if (session == null) {
                ZMLog.i(TAG, "updateSelection annotationSession is null");
                return;
            }
            int lineWidth = session.getLineWidth(
                    AnnoToolType.ANNO_TOOL_TYPE_MULTI_FLAT_PEN);
            if (2 == lineWidth) {
                view = mLine2;
            } else if (4 == lineWidth) {
                view = mLine4;
            } else if (8 == lineWidth) {
                view = mLine8;
            } else if (12 == lineWidth) {
                view = mLine12;
            }
        }
        // All four are cleared first so at most one button shows as selected afterwards.
        if (view != null) {
            mLine2.setSelected(false);
            mLine4.setSelected(false);
            mLine8.setSelected(false);
            mLine12.setSelected(false);

            view.setSelected(true);
        }
        if (dismiss) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public ZMTip onCreateTip(Context context, LayoutInflater inflater, Bundle savedInstanceState) {
        // Without arguments, as when the fragment was not created through show, no tip is built.
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        // The four buttons must exist in this layout; the fields set here are the ones onClick
        // compares against by identity.
        View view = View.inflate(getContext(), R.layout.zm_anno_line_tip, null);
        mLine2 = view.findViewById(R.id.line2Btn);
        mLine2.setOnClickListener(this);

        mLine4 = view.findViewById(R.id.line4Btn);
        mLine4.setOnClickListener(this);

        mLine8 = view.findViewById(R.id.line8Btn);
        mLine8.setOnClickListener(this);

        mLine12 = view.findViewById(R.id.line12Btn);
        mLine12.setOnClickListener(this);

        ZMTip tip = new ZMTip(context);
        tip.addView(view);
        int shadowColor = context.getResources().getColor(R.color.zm_v1_gray_1900);
        float shadowRadius = 4.0f;
        tip.setShadow(shadowRadius, 0, 0, shadowColor);
        tip.setBorderColor(context.getResources().getColor(R.color.zm_v1_white_A100));
        tip.setBackgroundColor(getResources().getColor(R.color.zm_v1_white));
        tip.setCornerArcSize(DEFAULT_ARCSIZE);
        tip.setForceEnableMargin(true);
        // Id 0 is the default and, like any non-positive id, is not looked up; without an activity
        // or a matching view the tip is returned unanchored.
        int anchorId = args.getInt(ARG_ANCHOR_ID, 0);
        if (anchorId > 0) {
            if (getActivity() == null) {
                return tip;
            }
            View anchor = getActivity().findViewById(anchorId);
            if (anchor != null) {
                tip.setAnchor(anchor, 3);
            }
        }
        return tip;
    }

    /**
     * Maps the pressed button to its width by identity; for example, tapping line8Btn gives 8. An
     * unknown view leaves the width at 0, so no command is sent, but updateSelection still runs
     * with it.
     */
    @Override
    public void onClick(View v) {
        int lineWidth = 0;
        if (v == mLine2) {
            lineWidth = 2;
        } else if (v == mLine4) {
            lineWidth = 4;
        } else if (v == mLine8) {
            lineWidth = 8;
        } else if (v == mLine12) {
            lineWidth = 12;
        }
        if (lineWidth != 0) {
            // The command is keyed by the current conference instance type plus the width-changed
            // command type, and carries the width as its value.
            ConfUICommand conCmd = new ConfUICommand(
                    new ConfCmdTypeKey(ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType(),
                            ZmConfUICmdType.ANNOTATE_ON_ANNO_LINE_WIDTH_CHANGED),
                    lineWidth);
            ConfControllerMgr.getInstance().getProcessor().dispatchUICommand(conCmd);
        }
        updateSelection(v);
    }
}

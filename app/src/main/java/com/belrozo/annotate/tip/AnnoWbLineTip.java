/*
 * Shows a floating tip offering four whiteboard pen line widths: 2, 4, 8 and 12. The static show,
 * isShown and dismiss methods find the tip in a FragmentManager by its tag, so show never adds a
 * second one while one is registered. onCreateTip inflates the four buttons, styles the tip and
 * anchors it to the view whose id was passed to show. A click maps the button to its width,
 * reports that width to the annotation UI delegate, marks the button selected and closes the tip.
 */
package com.belrozo.annotate.tip;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoUIDelegate;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.widget.ZMTip;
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
     * show tip
     *
     * @param fragmentManager
     * @param anchorId
     */
    public static void show(@Nullable FragmentManager fragmentManager, int anchorId) {
        // With no manager, or with a tip already registered under TAG, this returns without adding
        // anything.
        if (fragmentManager == null
                || isShown(fragmentManager)) {
            return;
        }

        AnnoWbLineTip fragment = new AnnoWbLineTip();
        Bundle args = new Bundle();
        // The anchor id is stored in the arguments bundle and read back in onCreateTip.
        args.putInt(ARG_ANCHOR_ID, anchorId);
        fragment.setArguments(args);
        fragment.show(fragmentManager, TAG);
    }

    public static boolean isShown(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        AnnoWbLineTip fragment = (AnnoWbLineTip) fragmentManager.findFragmentByTag(TAG);
        return (fragment != null);
    }

    public static boolean dismiss(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        AnnoWbLineTip fragment = (AnnoWbLineTip) fragmentManager.findFragmentByTag(TAG);
        if (fragment != null) {
            fragment.dismiss();
            return true;
        }
        return false;
    }

    private void updateSelection(View view) {
        // A tapped button is selected and then the tip is dismissed. A null view instead reads the
        // current flat-pen width from the annotation session, and the tip stays open.
        boolean shouldDimiss = true;
        if (view == null) {
            shouldDimiss = false;
            AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(
                    AnnoUIDelegate.getInstance().getConfInstType());

            if (annotationSession == null) {
                AnnoUtil.log(TAG, "updateSelection annotationSession is null");
                return;
            }
            int lineWidth = annotationSession.getLineWidth(AnnoToolType.ANNO_TOOL_TYPE_MULTI_FLAT_PEN);
            // Only widths 2, 4, 8 and 12 map to a button. Any other width leaves view null, so the
            // current selection is kept.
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
        if (view != null) {
            // All four buttons are cleared before the chosen one is set, so only that button ends
            // up selected.
            mLine2.setSelected(false);
            mLine4.setSelected(false);
            mLine8.setSelected(false);
            mLine12.setSelected(false);

            view.setSelected(true);
        }
        if (shouldDimiss) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public ZMTip onCreateTip(Context context, LayoutInflater inflater, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments, no tip is built and null is returned.
        if (args == null) {
            return null;
        }
        View contentView = View.inflate(getContext(), R.layout.zm_anno_line_tip, null);
        mLine2 = (TextView) contentView.findViewById(R.id.line2Btn);
        mLine2.setOnClickListener(this);

        mLine4 = (TextView) contentView.findViewById(R.id.line4Btn);
        mLine4.setOnClickListener(this);

        mLine8 = (TextView) contentView.findViewById(R.id.line8Btn);
        mLine8.setOnClickListener(this);

        mLine12 = (TextView) contentView.findViewById(R.id.line12Btn);
        mLine12.setOnClickListener(this);

        ZMTip tip = new ZMTip(context);
        tip.addView(contentView);
        tip.setShadow(4.0f, 0, 0, context.getResources().getColor(R.color.zm_v1_gray_1900));
        tip.setBorderColor(context.getResources().getColor(R.color.zm_v1_white_A100));
        tip.setBackgroundColor(getResources().getColor(R.color.zm_v1_white));
        tip.setCornerArcSize(DEFAULT_ARCSIZE);
        tip.setForceEnableMargin(true);
        // An id of 0 or less, which includes the default when the key is missing, skips anchoring.
        // The tip is then returned without an anchor, as it also is when there is no activity or
        // no view has that id.
        int anchorId = args.getInt(ARG_ANCHOR_ID, 0);
        if (anchorId > 0) {
            ZMActivity activity = (ZMActivity) getActivity();
            if (activity == null) {
                return tip;
            }
            View anchor = activity.findViewById(anchorId);
            if (anchor != null) {
                tip.setAnchor(anchor, 3);
            }
        }
        return tip;
    }

    @Override
    public void onClick(View view) {
        // A value of 0 means the view is not one of the four buttons. In that case the delegate is
        // not told, but updateSelection still runs and dismisses the tip.
        int lineWidth = 0;
        if (view == mLine2) {
            lineWidth = 2;
        } else if (view == mLine4) {
            lineWidth = 4;
        } else if (view == mLine8) {
            lineWidth = 8;
        } else if (view == mLine12) {
            lineWidth = 12;
        }
        if (lineWidth != 0) {
            // For example, tapping line8Btn sends 8 here. updateSelection then selects mLine8 and
            // closes the tip.
            AnnoUIDelegate.getInstance().onAnnoLineWidthChanged(lineWidth);
        }
        updateSelection(view);
    }
}

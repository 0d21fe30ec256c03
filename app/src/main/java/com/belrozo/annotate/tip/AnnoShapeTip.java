/*
 * Shows a popup for picking the line, rectangle or ellipse annotation tool, in either a whiteboard
 * style or the default sharing style. show stores the starting tool, anchor view id and whiteboard
 * flag as arguments; onCreateTip picks the layout and look from the flag, anchors the popup,
 * applies the starting tool only outside whiteboard mode, then highlights whatever tool the
 * AnnotationSession reports. A click applies the chosen shape, refreshes the highlight from the
 * session and dismisses. The class name is the fragment tag used by show, isShown and dismiss.
 */
package com.belrozo.annotate.tip;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.AnnoHelper;
import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoUIDelegate;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public class AnnoShapeTip extends ZMTipFragment implements View.OnClickListener {
    private static final String TAG = "AnnoShapeTip";

    private static final int DEFAULT_ARCSIZE = 50;
    private static final String TOOLTYPE = "TOOL_TYPE";
    private static final String ARG_IS_WB = "ARG_IS_WB";
    private static final String ARG_ANCHOR_ID = "ANCHORID";

    private View mLine;
    private View mRectangle;
    private View mOval;


    /**
     * Shorthand for the default, non-whiteboard style.
     */
    public static void show(@Nullable FragmentManager fragmentManager, int anchor, AnnoToolType toolType) {
        show(fragmentManager, anchor, toolType, false);
    }

    /**
     * Returns without effect for a null manager or if a tip with this tag is already present, so
     * repeated calls never stack popups.
     */
    public static void show(@Nullable FragmentManager fragmentManager, int anchor, AnnoToolType toolType, boolean isWhiteBoard) {
        if (fragmentManager == null || isShown(fragmentManager)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(TOOLTYPE, toolType.toString());
        args.putInt(ARG_ANCHOR_ID, anchor);
        args.putBoolean(ARG_IS_WB, isWhiteBoard);
        AnnoShapeTip fragment = new AnnoShapeTip();
        fragment.setArguments(args);
        fragment.show(fragmentManager, AnnoShapeTip.class.getName());
    }

    public static boolean isShown(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        AnnoShapeTip tip = (AnnoShapeTip) fragmentManager.findFragmentByTag(AnnoShapeTip.class.getName());
        return tip != null;
    }

    /**
     * True only if a tip was present and dismissed; false for a null manager or when none is
     * found.
     */
    public static boolean dismiss(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        AnnoShapeTip fragment = (AnnoShapeTip) fragmentManager.findFragmentByTag(AnnoShapeTip.class.getName());
        if (fragment != null) {
            fragment.dismiss();
            return true;
        }
        return false;
    }

    /**
     * All three buttons are cleared first; a tool other than the three auto shapes, such as a pen,
     * leaves none selected and makes no accessibility announcement.
     */
    private void updateTip(AnnoToolType toolType) {
        resetPen();

        if (toolType == AnnoToolType.ANNO_TOOL_TYPE_AUTO_LINE) {
            mLine.setSelected(true);
            AnnoHelper.getInstance().announceForAccessibilityCompat(mLine,
                    getResources().getString(R.string.zm_btn_autoLine) +
                            getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));

        } else if (toolType == AnnoToolType.ANNO_TOOL_TYPE_AUTO_RECTANGLE) {
            mRectangle.setSelected(true);
            AnnoHelper.getInstance().announceForAccessibilityCompat(mRectangle,
                    getResources().getString(R.string.zm_btn_rectangle) +
                            getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
        } else if (toolType == AnnoToolType.ANNO_TOOL_TYPE_AUTO_ELLIPSE) {
            mOval.setSelected(true);
            AnnoHelper.getInstance().announceForAccessibilityCompat(mOval,
                    getResources().getString(R.string.zm_btn_oval) +
                            getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
        }
    }

    private void resetPen() {
        mLine.setSelected(false);
        mRectangle.setSelected(false);
        mOval.setSelected(false);
    }

    private void onToolSelected(AnnoToolType toolType) {
        AnnoUIDelegate.getInstance().onToolSelected(toolType);
    }

    @Nullable
    @Override
    public ZMTip onCreateTip(Context context, LayoutInflater inflater, @Nullable Bundle savedInstanceState) {

        Bundle args = getArguments();
        // Without arguments no tip is built; the Nullable return allows null here.
        if (args == null) {
            return null;
        }
        boolean isWb = args.getBoolean(ARG_IS_WB, false);
        View v = null;
        // Both layouts must contain btnLine, btnRectangle and btnOval, since the lookups below are
        // dereferenced unchecked.
        if (isWb) {
            v = inflater.inflate(R.layout.zm_anno_wb_shape_tip, null);
        } else {
            v = inflater.inflate(R.layout.zm_anno_shape_tip, null);
        }
        mLine = v.findViewById(R.id.btnLine);
        mRectangle = v.findViewById(R.id.btnRectangle);
        mOval = v.findViewById(R.id.btnOval);
        mLine.setOnClickListener(this);
        mRectangle.setOnClickListener(this);
        mOval.setOnClickListener(this);
        ZMTip zmTip = new ZMTip(context);

        zmTip.addView(v);

        // Whiteboard mode gets a shadow, light border, white fill, corners of DEFAULT_ARCSIZE and
        // forced margins; otherwise the tip uses the sharing title background with border color 0.
        if (isWb) {
            zmTip.setShadow(4, 0, 0, context.getResources().getColor(R.color.zm_v1_gray_1900));
            zmTip.setBorderColor(context.getResources().getColor(R.color.zm_v1_white_A100));
            zmTip.setBackgroundColor(getResources().getColor(R.color.zm_v1_white));
            zmTip.setCornerArcSize(DEFAULT_ARCSIZE);
            zmTip.setForceEnableMargin(true);
        } else {
            zmTip.setBackgroundColor(getResources().getColor(R.color.zm_sharing_title_bg));
            zmTip.setBorderColor(0);
        }

        String toolTypeStr = args.getString(TOOLTYPE);
        // A missing string falls back to ANNO_TOOL_TYPE_NONE; valueOf throws for a string that
        // names no constant.
        AnnoToolType toolType = toolTypeStr == null ? AnnoToolType.ANNO_TOOL_TYPE_NONE : AnnoToolType.valueOf(toolTypeStr);
        int anchorId = args.getInt(ARG_ANCHOR_ID, 0);
        // An id of zero or less leaves the tip unanchored; a missing activity returns the tip
        // early, skipping tool selection and highlighting.
        if (anchorId > 0) {
            ZMActivity activity = (ZMActivity) getActivity();
            if (activity == null) {
                return zmTip;
            }
            View anchor = activity.findViewById(anchorId);
            if (anchor != null) {
                zmTip.setAnchor(anchor, 3);
            }
        }

        // Only the default style applies the starting tool on open; in whiteboard mode the
        // argument is read but never used.
        if (!isWb){
            onToolSelected(toolType);
        }
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log("getItemCount", "updateUnitShare annotationSession is null");
            return zmTip;
        }
        // The highlight reflects the session's current tool, so with no session the tip opens with
        // no button selected.
        toolType = annotationSession.getTool();
        updateTip(toolType);
        return zmTip;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnLine) {
            onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_AUTO_LINE);
        } else if (id == R.id.btnRectangle) {
            onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_AUTO_RECTANGLE);
        } else if (id == R.id.btnOval) {
            onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_AUTO_ELLIPSE);
        }
        // Reading the tool back after the delegate call makes the highlight show what the session
        // holds; with no session the tip stays open unchanged.
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "onClick annotationSession is null");
            return;
        }
        AnnoToolType toolType = annotationSession.getTool();
        updateTip(toolType);
        dismiss();
    }

}

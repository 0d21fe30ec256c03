/*
 * Shows a popup that lets the user switch between the pen and highlighter annotation tools. show
 * packs the starting tool and an anchor view id into arguments; onCreateTip inflates the two
 * buttons, anchors the popup, applies that tool through AnnoUIDelegate and highlights its button.
 * A click applies the chosen tool, reads back the tool the AnnotationSession then reports to
 * refresh the highlight, and dismisses. The class name serves as the fragment tag, and show does
 * nothing while a tip with that tag is present.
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

public class AnnoPenTip extends ZMTipFragment implements View.OnClickListener {
    private static final String TAG = "AnnoPenTip";

    private static final String TOOLTYPE = "TOOL_TYPE";
    private static final String ARG_ANCHOR_ID = "ANCHORID";

    private View mPenBtn;
    private View mHighLightBtn;

    /**
     * Does nothing for a null manager or while a tip with this tag exists; the enum is stored as
     * its string and parsed back with valueOf in onCreateTip.
     */
    public static void show(@Nullable FragmentManager fragmentManager, int anchor, AnnoToolType toolType) {
        if (fragmentManager == null || isShown(fragmentManager)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(TOOLTYPE, toolType.toString());
        args.putInt(ARG_ANCHOR_ID, anchor);
        AnnoPenTip fragment = new AnnoPenTip();
        fragment.setArguments(args);
        fragment.show(fragmentManager, AnnoPenTip.class.getName());
    }

    public static boolean isShown(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        AnnoPenTip tip = (AnnoPenTip) fragmentManager.findFragmentByTag(AnnoPenTip.class.getName());
        return tip != null;
    }

    /**
     * Returns true only when a tip was found and dismissed.
     */
    public static boolean dismiss(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        AnnoPenTip fragment = (AnnoPenTip) fragmentManager.findFragmentByTag(AnnoPenTip.class.getName());
        if (fragment != null) {
            fragment.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Both buttons are cleared first; multi flat pen and plain pen both select the pen button, and
     * any other tool leaves none selected and announces nothing.
     */
    private void updateTip(AnnoToolType toolType){
        resetPen();

        if (toolType == AnnoToolType.ANNO_TOOL_TYPE_MULTI_FLAT_PEN
                || toolType == AnnoToolType.ANNO_TOOL_TYPE_PEN) {
            mPenBtn.setSelected(true);
            AnnoHelper.getInstance().announceForAccessibilityCompat(mPenBtn,
                    getResources().getString(R.string.zm_btn_pen) +
                            getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
        } else if (toolType == AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER) {
            mHighLightBtn.setSelected(true);
            AnnoHelper.getInstance().announceForAccessibilityCompat(mHighLightBtn,
                    getResources().getString(R.string.zm_btn_highlight) +
                            getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
        }
    }

    private void resetPen(){
        mPenBtn.setSelected(false);
        mHighLightBtn.setSelected(false);
    }

    private void onToolSelected(AnnoToolType toolType){
        AnnoUIDelegate.getInstance().onToolSelected(toolType);
    }

    @Nullable
    @Override
    public ZMTip onCreateTip(Context context, LayoutInflater inflater, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.zm_anno_pen_tip, null);
        mPenBtn = v.findViewById(R.id.btnPen);
        mHighLightBtn = v.findViewById(R.id.btnHighlight);
        mPenBtn.setOnClickListener(this);
        mHighLightBtn.setOnClickListener(this);
        Bundle args = getArguments();
        ZMTip zmTip = new ZMTip(context);

        zmTip.addView(v);
        zmTip.setBackgroundColor(getResources().getColor(R.color.zm_sharing_title_bg));
        zmTip.setBorderColor(0);
        if (args != null) {
            String toolTypeStr = args.getString(TOOLTYPE);
            // A missing string falls back to ANNO_TOOL_TYPE_NONE; valueOf throws for a string that
            // names no constant.
            AnnoToolType toolType = toolTypeStr == null ? AnnoToolType.ANNO_TOOL_TYPE_NONE : AnnoToolType.valueOf(toolTypeStr);
            int anchorId = args.getInt(ARG_ANCHOR_ID, 0);
            // An id of zero or less means no anchor; if the activity is already gone the tip
            // returns here without applying or highlighting the tool.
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
            // Applies the requested tool on open; the highlight here follows the argument rather
            // than what the session reports.
            onToolSelected(toolType);
            updateTip(toolType);
        }

        return zmTip;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnPen) {
            onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_MULTI_FLAT_PEN);
        } else if (id == R.id.btnHighlight) {
            onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER);

        }
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        // With no session the tip returns early and stays open.
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "onClick annotationSession is null");
            return;
        }
        // The highlight follows the tool the session reports after the delegate call, not the
        // clicked button.
        AnnoToolType toolType = annotationSession.getTool();
        updateTip(toolType);
        dismiss();
    }

}

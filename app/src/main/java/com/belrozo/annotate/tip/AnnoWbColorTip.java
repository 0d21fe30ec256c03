/*
 * Shows a whiteboard-styled popup of five color buttons tied to the AnnotationSession palette
 * indexes 0 to 4. onCreateTip inflates the buttons, styles and anchors the popup, and
 * updateSelection highlights the button whose palette color equals the current tool color. A click
 * highlights that button, sends the color at its index to AnnoUIDelegate.onColorPicked and
 * dismisses. Unlike the other tips, the fragment tag is TAG, shared by show, isShown and dismiss.
 */
package com.belrozo.annotate.tip;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.AnnoUIDelegate;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public class AnnoWbColorTip extends ZMTipFragment implements View.OnClickListener {
    private static final String TAG = "AnnoWbColorTip";

    private static final int DEFAULT_ARCSIZE = 50;
    private static final String ARG_ANCHOR_ID = "ANCHORID";
    private TextView mBlackColor;
    private TextView mRedColor;
    private TextView mYellowColor;
    private TextView mGreenColor;
    private TextView mBlueColor;

    /**
     * Ignores a null manager and returns if a tip tagged TAG already exists.
     */
    public static void show(@Nullable FragmentManager fragmentManager, int anchor) {
        if (fragmentManager == null || isShown(fragmentManager)) {
            return;
        }
        AnnoWbColorTip tip = new AnnoWbColorTip();
        Bundle args = new Bundle();
        args.putInt(ARG_ANCHOR_ID, anchor);
        tip.setArguments(args);
        tip.show(fragmentManager, TAG);
    }

    public static boolean isShown(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        AnnoWbColorTip tip = (AnnoWbColorTip) fragmentManager.findFragmentByTag(TAG);
        return tip != null;
    }

    /**
     * True only when a tip was found and dismissed.
     */
    public static boolean dismiss(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        AnnoWbColorTip fragment = (AnnoWbColorTip) fragmentManager.findFragmentByTag(TAG);
        if (fragment != null) {
            fragment.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Returns without changing any selection if no session exists.
     */
    private void updateSelection() {
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "updateSelection annotationSession is null");
            return;
        }
        int color = annotationSession.getCurToolColor();
        TextView colorTV;
        // Index 0 maps to black, 1 red, 2 yellow, 3 green and 4 blue, matching onClick; a color
        // equal to none of them falls back to the black button, and if two indexes hold the same
        // value the lowest wins.
        if (color == annotationSession.getColorByIndex(0)) {
            colorTV = mBlackColor;
        } else if (color == annotationSession.getColorByIndex(1)) {
            colorTV = mRedColor;
        } else if (color == annotationSession.getColorByIndex(2)) {
            colorTV = mYellowColor;
        } else if (color == annotationSession.getColorByIndex(3)) {
            colorTV = mGreenColor;
        } else if (color == (annotationSession.getColorByIndex(4))) {
            colorTV = mBlueColor;
        } else {
            colorTV = mBlackColor;
        }

        setColorSelected(false, colorTV);
    }

    /**
     * Every button is first set to forceDeselectAll, then colorTV is selected; with false this
     * leaves only the given view selected, with true all five end selected, and a null view with
     * false clears them all.
     */
    private void setColorSelected(boolean forceDeselectAll, View colorTV) {
        mBlackColor.setSelected(forceDeselectAll);
        mRedColor.setSelected(forceDeselectAll);
        mYellowColor.setSelected(forceDeselectAll);
        mGreenColor.setSelected(forceDeselectAll);
        mBlueColor.setSelected(forceDeselectAll);
        if (colorTV != null) {
            colorTV.setSelected(true);
        }
    }

    @Nullable
    @Override
    public ZMTip onCreateTip(Context context, LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        // The layout must hold all five ids and each must be a TextView, as the casts and listener
        // calls are unchecked.
        View view = View.inflate(getContext(), R.layout.zm_anno_color_tip, null);
        mBlackColor = (TextView) view.findViewById(R.id.id_wb_black_color_tip);
        mRedColor = (TextView) view.findViewById(R.id.id_wb_red_color_tip);
        mYellowColor = (TextView) view.findViewById(R.id.id_wb_yellow_color_tip);
        mGreenColor = (TextView) view.findViewById(R.id.id_wb_green_color_tip);
        mBlueColor = (TextView) view.findViewById(R.id.id_wb_blue_color_tip);
        mBlackColor.setOnClickListener(this);
        mRedColor.setOnClickListener(this);
        mYellowColor.setOnClickListener(this);
        mGreenColor.setOnClickListener(this);
        mBlueColor.setOnClickListener(this);


        ZMTip zmTip = new ZMTip(context);
        zmTip.addView(view);
        zmTip.setShadow(4, 0, 0, context.getResources().getColor(R.color.zm_v1_gray_1900));
        zmTip.setBorderColor(context.getResources().getColor(R.color.zm_v1_white_A100));
        zmTip.setBackgroundColor(getResources().getColor(R.color.zm_v1_white));
        zmTip.setCornerArcSize(DEFAULT_ARCSIZE);
        zmTip.setForceEnableMargin(true);

        int anchorId = args.getInt(ARG_ANCHOR_ID, 0);
        // An id of zero or less leaves the tip unanchored; if the activity is gone the tip returns
        // before updateSelection, so no button starts selected.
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


        updateSelection();

        return zmTip;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is highlighted before the session check, so with no session the
        // highlight moves but no color is sent and the tip stays open.
        setColorSelected(false, v);
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "onClick annotationSession is null");
            return;
        }
        // Starts at index 0, so a view matching none of the five still sends the first palette
        // color.
        int color = annotationSession.getColorByIndex(0);
        if (v == mBlackColor) {
            color = annotationSession.getColorByIndex(0);
        } else if (v == mRedColor) {
            color = annotationSession.getColorByIndex(1);
        } else if (v == mYellowColor) {
            color = annotationSession.getColorByIndex(2);
        } else if (v == mGreenColor) {
            color = annotationSession.getColorByIndex(3);
        } else if (v == mBlueColor) {
            color = annotationSession.getColorByIndex(4);
        }

        // The color is handed to the delegate before the popup closes.
        AnnoUIDelegate.getInstance().onColorPicked(color);
        dismiss();
    }
}

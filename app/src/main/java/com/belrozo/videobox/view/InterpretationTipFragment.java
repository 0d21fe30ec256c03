/*
 * Shows a one-time tip, anchored to a view, that summarizes the meeting's interpretation
 * languages. Callers check canShowTip before calling showTip. canShowTip combines the conference
 * state, a static tipShown flag and a lookup for an existing fragment. showTip sets the flag;
 * resetShown clears it, and so does the hide branch in canShowTip. Fragments are found by their
 * class name used as the tag, and both isTipShowing and dismissTip rely on that. The language text
 * is filled in when the tip is created and again on every resume.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.InterpretationMgr;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public class InterpretationTipFragment extends ZMTipFragment {

    /**
     * onCreateTip reads the anchor view id from this key. A missing key or a value of 0 leaves the
     * tip without an anchor.
     */
    public static final String ARG_ANCHOR_ID = "anchorId";
    
    private TextView lanTextView;
    private TextView infoTextView;
    
    // 只需要显示一次
    private static transient boolean tipShown = false;

    /**
     * Fragments need a public no-argument constructor so the fragment manager can recreate them.
     */
    public InterpretationTipFragment() {

    }

    public static void showTip(FragmentManager manager, int anchorId) {
        Bundle args = new Bundle();
        args.putInt(ARG_ANCHOR_ID, anchorId);
        InterpretationTipFragment tipFragment = new InterpretationTipFragment();
        tipFragment.setArguments(args);
        tipFragment.show(manager, InterpretationTipFragment.class.getName());
        // The flag is set as soon as show is requested, so any later canShowTip call returns
        // false.
        tipShown = true;
    }

    /**
     * Runs its checks in this order: null manager, the skip condition, and interpretation being
     * unavailable. If the tip should be hidden, it dismisses any showing tip and clears the flag.
     * Last, it refuses when a tip is already attached or was already shown.
     */
    public static boolean canShowTip(FragmentManager manager) {
        if (manager == null) {
            return false;
        }

        if (ConfLeaveHelper.shouldSkipInterpretationTip()) {
            return false;
        }

        InterpretationMgr interpretationMgr = ConfMgr.getInstance().getInterpretationObj();
        if (!ConfLeaveHelper.isInterpretationAvailable(interpretationMgr)) {
            return false;
        }
        
        if (ConfLeaveHelper.shouldHideInterpretationTip(interpretationMgr)) {
            InterpretationTipFragment.dismissTip(manager);
            // Clearing the flag lets the tip appear again once the hide condition no longer holds.
            tipShown = false;
            return false;
        }


        if (isTipShowing(manager)) {
            return false;
        }

        if (tipShown) {
            return false;
        }

        return true;
    }
    
    public static void resetShown() {
        tipShown = false;
    }

    public static boolean isTipShowing(FragmentManager manager) {
        if (manager == null) {
            return false;
        }

        return (InterpretationTipFragment) manager.findFragmentByTag(
                InterpretationTipFragment.class.getName()) != null;
    }

    /**
     * Returns true only when a fragment with the tag was found and dismissed. It leaves tipShown
     * unchanged.
     */
    public static boolean dismissTip(FragmentManager manager) {
        if (manager == null) {
            return false;
        }

        InterpretationTipFragment fragment = 
                (InterpretationTipFragment) manager.findFragmentByTag(
                        InterpretationTipFragment.class.getName());
        if (fragment != null) {
            fragment.dismiss();
            return true;
        }

        return false;
    }


    /**
     * Runs from both onCreateTip() and onResume(), so the text follows the current language list.
     * It returns early, leaving the views untouched, when interpretation is unavailable, hidden,
     * or has fewer than two languages.
     */
    private void refreshLanguages() {
        InterpretationMgr interpretationMgr = ConfMgr.getInstance().getInterpretationObj();
        if (!ConfLeaveHelper.isInterpretationAvailable(interpretationMgr)) {
            return;
        }
        
        if (ConfLeaveHelper.shouldHideInterpretationTip(interpretationMgr)) {
            return;
        }
        
        // Only the first two ids supply language details; any further ids are counted but not
        // named.
        int[] lans = interpretationMgr.getAvailableInterpreteLansList();
        if (lans == null || lans.length < 2) {
            return;
        }

        ConfAppProtos.CustomInterpreteLanInfo lan1Info = interpretationMgr.getInterpreteLanDetailByIntID(lans[0]);
        ConfAppProtos.CustomInterpreteLanInfo lan2Info = interpretationMgr.getInterpreteLanDetailByIntID(lans[1]);
        if (lan1Info == null || lan2Info == null) {
            return;
        }
        
        interpretationMgr.setIcon(lanTextView, lan1Info.getIconContent());

        // For example, with four languages the second string receives the first language's name
        // and the count 4, rather than a second name.
        if (2 == lans.length) {
            infoTextView.setText(getResources().getString(
                    R.string.zm_tip_interpretation_2_88102, 
                    lan1Info.getDisplayName(),
                    lan2Info.getDisplayName()));            
        } else {
            infoTextView.setText(getResources().getString(
                    R.string.zm_tip_interpretation_3_88102, 
                    lan1Info.getDisplayName(), 
                    lans.length));            
        }
        
    }
    
    @Override
    public ZMTip onCreateTip(Context context, LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated without a parent because the view is added into the ZMTip below.
        View tipView = inflater.inflate(R.layout.zm_interpretation_tip, null);
        lanTextView = tipView.findViewById(R.id.showLan);
        infoTextView = tipView.findViewById(R.id.showInfo);
        refreshLanguages();

        // if the width is longer than 7/8 of the host screen's
        // we must limit the max width of tip.
        int hostWidth = ZmUIUtils.getDisplayWidth(context);
        int hostHeight = ZmUIUtils.getDisplayHeight(context);
        // Measuring with AT_MOST of the display size gives the tip's natural width before the cap
        // is checked.
        tipView.measure(
                View.MeasureSpec.makeMeasureSpec(hostWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(hostHeight, View.MeasureSpec.AT_MOST));
        // For example, a 1080-pixel-wide display gives a 945-pixel cap. A wider tip gets a fixed
        // 945-pixel width and a wrapped height.
        int maxWidth = hostWidth * 7 / 8;
        if (tipView.getMeasuredWidth() > maxWidth) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            tipView.setLayoutParams(layoutParams);
        }

        Bundle args = getArguments();

        ZMTip tip = new ZMTip(context);
        tip.setBackgroundColor(getResources().getColor(R.color.zm_white));
        tip.setBorderColor(android.R.color.transparent);
        tip.addView(tipView);

        if (args != null) {
            // set the anchor for tip. 
            int anchorId = args.getInt(ARG_ANCHOR_ID, 0);

            FragmentActivity activity = getActivity();
            // The anchor is set only when the id is positive, the fragment is attached to an
            // activity, and that activity contains the view.
            if (anchorId > 0 && activity != null) {
                View anchor = activity.findViewById(anchorId);
                if (anchor != null) {
                    tip.setAnchor(anchor, 3);
                }
            }
        }

        return tip;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here updates the text if the language list changed while the tip was not in
        // the foreground.
        refreshLanguages();
    }
}

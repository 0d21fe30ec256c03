/*
 * Builds a popup tip around the fragment's existing view. The tip is sized to fit the display, and
 * its arrow points at a view in the host activity whose id comes from the arguments. onCreateTip
 * does all the work and stores the id it read, which getAnchorId returns afterwards.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMTip;

public class AnchorTipFragment extends ZMTipFragment {

	public static final String anchorIdKey = "anchorId";

	/**
	 * Stays 0 until onCreateTip reads the arguments, and stays 0 when no id was passed.
	 */
	private int anchorId = 0;
	
	@Nullable
	@Override
	public ZMTip onCreateTip(
			@NonNull Context context, LayoutInflater inflater, Bundle savedInstanceState) {
		View contentView = getView();
		// Without a created view there is nothing to wrap, so no tip is built.
		if (contentView == null) {
			return null;
		}
		ZMTip anchorTip = null;

		// Limit the tip content to 500x300 dp, or the display size if smaller
		int viewW = ZmUIUtils.dip2px(context, 500);
		// For example, if 500 dp converts to 1500 px on a display 1080 px wide, the width becomes
		// 1080.
		if (ZmUIUtils.getDisplayWidth(context) < viewW) {
			viewW = ZmUIUtils.getDisplayWidth(context);
		}

		int viewH = ZmUIUtils.dip2px(context, 300);
		if (ZmUIUtils.getDisplayHeight(context) < viewH) {
			viewH = ZmUIUtils.getDisplayHeight(context);
		}

		LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(viewW, viewH);
		contentView.setLayoutParams(lParam);

		anchorTip = new ZMTip(context);
		anchorTip.setBackgroundColor(0xFFFBFBFB);
		anchorTip.setArrowSize(ZmUIUtils.dip2px(context, 30), ZmUIUtils.dip2px(context, 11));
		anchorTip.setCornerArcSize(0);
		anchorTip.addView(contentView);

		// Only a positive id that is found in the host activity becomes the anchor; a missing,
		// zero or unknown id leaves the tip without an anchor.
		Bundle bundle = getArguments();
		if (bundle != null) {
			anchorId = bundle.getInt(anchorIdKey, 0);
			FragmentActivity fragmentActivity = getActivity();
			if (anchorId > 0 && fragmentActivity != null) {
				View anchorView = fragmentActivity.findViewById(anchorId);
				if (anchorView != null) {
					anchorTip.setAnchor(anchorView, 1);
				}
			}
		}
		return anchorTip;
	}

	/**
	 * @return the anchorId
	 */
	public int getAnchorId() {
		return anchorId;
	}

}

/*
 * Shows a popup tip with pen and highlighter buttons that write the chosen tool straight into
 * AnnoHelper's shared tool setting. show passes the current tool name and an anchor view id
 * through fragment arguments under the class name tag. isShown and dismiss look the tip up by that
 * same tag, so show does nothing while a tip is already present. onCreateTip builds the tip,
 * re-applies the passed tool and marks its button; onClick sets the clicked tool, refreshes the
 * marking and closes the tip.
 */
package com.belrozo.annotate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public class AnnoPenTip extends ZMTipFragment implements View.OnClickListener {
	private static final String TAG = "AnnoPenTip";
	private View mPenBtn;
	private View mHighLightBtn;

	public static final String ARG_ANCHOR_ID = "ANCHORID";
	private static final String TOOLTYPE = "TOOL_TYPE";

	public static void show(@Nullable FragmentManager fm, int anchorId, AnnoToolType selState) {
		if (fm == null) {
			return;
		}

		if (isShown(fm)) {
			return;
		}

		Bundle args = new Bundle();
		// selState must be non-null; onCreateTip parses this string back with valueOf, so it has
		// to equal the constant's name.
		args.putString(TOOLTYPE, selState.toString());
		args.putInt(ARG_ANCHOR_ID, anchorId);
		AnnoPenTip notificationTip = new AnnoPenTip();
		notificationTip.setArguments(args);
		notificationTip.show(fm, AnnoPenTip.class.getName());
	}

	public static boolean isShown(@Nullable FragmentManager fm) {
		if (fm == null) {
			return false;
		}

		AnnoPenTip fragment = (AnnoPenTip) fm.findFragmentByTag(AnnoPenTip.class.getName());
		if (fragment == null) {
			return false;
		}

		return true;
	}

	public static boolean dismiss(@Nullable FragmentManager fm) {
		if (fm == null) {
			return false;
		}

		AnnoPenTip notificationTip = (AnnoPenTip) fm.findFragmentByTag(AnnoPenTip.class.getName());
		if (notificationTip != null) {
			notificationTip.dismiss();
			return true;
		}

		return false;
	}

	@Override
	@Nullable
	public ZMTip onCreateTip(Context context, LayoutInflater inflater, Bundle savedInstanceState) {
		@SuppressLint("InflateParams") View v = inflater.inflate(R.layout.zm_anno_pen_tip, null);
		mPenBtn = v.findViewById(R.id.btnPen);
		mHighLightBtn = v.findViewById(R.id.btnHighlight);
		mPenBtn.setOnClickListener(this);
		mHighLightBtn.setOnClickListener(this);

		Bundle args = getArguments();

		ZMTip tip = new ZMTip(context);

		tip.addView(v);
		tip.setBackgroundColor(getResources().getColor(R.color.zm_sharing_title_bg));
		tip.setBorderColor(Color.TRANSPARENT);

		if (args != null) {
			// A missing type falls back to the none type, which marks neither button.
			String state = args.getString(TOOLTYPE, AnnoToolType.ANNO_TOOL_TYPE_NONE.toString());
			AnnoToolType type;
			type = AnnoToolType.valueOf(state);

			int anchorId = args.getInt(ARG_ANCHOR_ID, 0);
			// An id of 0 or less leaves the tip unanchored; with no activity the tip returns
			// before the tool is applied or a button is marked.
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

			// Opening the tip also makes the passed type the current tool in AnnoHelper.
			setTool(type);
			updateTip(type);
		}

		return tip;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnPen) {
			setTool(AnnoToolType.ANNO_TOOL_TYPE_MULTI_FLAT_PEN);
		} else if (id == R.id.btnHighlight) {
			setTool(AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER);
		}

		// Reads the tool back from AnnoHelper rather than using the clicked id, so the marked
		// button matches the stored setting.
		AnnoToolType type = AnnoHelper.getInstance().getTool();
		updateTip(type);
		dismiss();
	}

	private void updateTip(AnnoToolType type){
		// Clearing both first leaves at most one button marked; any type other than pen or
		// highlighter leaves both cleared, and the marked one is announced by name with a selected
		// suffix.
		resetPen();
		if (type == AnnoToolType.ANNO_TOOL_TYPE_MULTI_FLAT_PEN) {
			mPenBtn.setSelected(true);
			AnnoHelper.getInstance().announceForAccessibilityCompat(mPenBtn, getResources().
					getString(R.string.zm_btn_pen) +
					getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
		} else if (type == AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER) {
			mHighLightBtn.setSelected(true);
			AnnoHelper.getInstance().announceForAccessibilityCompat(mHighLightBtn, getResources().
					getString(R.string.zm_btn_highlight) +
					getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
		}
	}

	private void resetPen(){
		mPenBtn.setSelected(false);
		mHighLightBtn.setSelected(false);
	}

	private void setTool(AnnoToolType type) {
		AnnoHelper.getInstance().setTool(type);
	}
}

/*
 * Shows a popup tip with line, rectangle and oval buttons that set AnnoHelper's shared tool to the
 * matching auto-shape type. show stores the current tool name and an anchor view id in fragment
 * arguments under the class name tag. isShown and dismiss look the tip up by that tag, so show
 * does nothing while one is already present. onCreateTip inflates the buttons, anchors the tip,
 * re-applies the passed tool and marks its button; onClick sets the clicked shape, refreshes the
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

public class AnnoShapeTip extends ZMTipFragment implements View.OnClickListener {
	private static final String TAG = "AnnoShapeTip";
	private View mLine;
	private View mRectangle;
	private View mOval;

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
		// selState must be non-null; onCreateTip rebuilds it with valueOf, so this string has to
		// equal the constant's name.
		args.putString(TOOLTYPE, selState.toString());
		args.putInt(ARG_ANCHOR_ID, anchorId);
		AnnoShapeTip notificationTip = new AnnoShapeTip();
		notificationTip.setArguments(args);
		notificationTip.show(fm, AnnoShapeTip.class.getName());
	}

	public static boolean isShown(@Nullable FragmentManager fm) {
		if (fm == null) {
			return false;
		}

		AnnoShapeTip fragment = (AnnoShapeTip) fm.findFragmentByTag(AnnoShapeTip.class.getName());
		if (fragment == null) {
			return false;
		}

		return true;
	}

	public static boolean dismiss(@Nullable FragmentManager fm) {
		if (fm == null) {
			return false;
		}

		AnnoShapeTip notificationTip = (AnnoShapeTip) fm.findFragmentByTag(AnnoShapeTip.class.getName());
		if (notificationTip != null) {
			notificationTip.dismiss();
			return true;
		}

		return false;
	}

	@Override
	@Nullable
	public ZMTip onCreateTip(Context context, LayoutInflater inflater, Bundle savedInstanceState) {
		@SuppressLint("InflateParams") View v = inflater.inflate(R.layout.zm_anno_shape_tip, null);
		mLine = v.findViewById(R.id.btnLine);
		mRectangle = v.findViewById(R.id.btnRectangle);
		mOval = v.findViewById(R.id.btnOval);
		mLine.setOnClickListener(this);
		mRectangle.setOnClickListener(this);
		mOval.setOnClickListener(this);
		Bundle args = getArguments();

		ZMTip tip = new ZMTip(context);

		tip.addView(v);
		tip.setBackgroundColor(getResources().getColor(R.color.zm_sharing_title_bg));
		tip.setBorderColor(Color.TRANSPARENT);

		if (args != null) {
			// Without a stored type the none type is used, so no shape button ends up marked.
			String state = args.getString(TOOLTYPE, AnnoToolType.ANNO_TOOL_TYPE_NONE.toString());
			AnnoToolType type;
			type = AnnoToolType.valueOf(state);

			int anchorId = args.getInt(ARG_ANCHOR_ID, 0);
			// Only a positive id anchors the tip; if the activity is gone the tip returns early
			// and neither the tool nor the marking is applied.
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

			// Showing the tip also writes the passed type back as AnnoHelper's current tool.
			setTool(type);
			updateTip(type);
		}

		return tip;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnLine) {
			setTool(AnnoToolType.ANNO_TOOL_TYPE_AUTO_LINE);
		} else if (id == R.id.btnRectangle) {
			setTool(AnnoToolType.ANNO_TOOL_TYPE_AUTO_RECTANGLE);
		} else if (id == R.id.btnOval) {
			setTool(AnnoToolType.ANNO_TOOL_TYPE_AUTO_ELLIPSE);
		}

		// Reads the tool back from AnnoHelper instead of the clicked id, so the marking reflects
		// the stored setting.
		AnnoToolType type = AnnoHelper.getInstance().getTool();
		updateTip(type);
		dismiss();
	}

	private void updateTip(AnnoToolType type) {
		// All three are cleared first so at most one is marked; any non-shape type leaves all
		// cleared, and the marked button is announced by name with a selected suffix.
		resetPen();
		if (type == AnnoToolType.ANNO_TOOL_TYPE_AUTO_LINE) {
			mLine.setSelected(true);
			AnnoHelper.getInstance().announceForAccessibilityCompat(mLine, getResources().
					getString(R.string.zm_btn_autoLine) +
					getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
		} else if (type == AnnoToolType.ANNO_TOOL_TYPE_AUTO_RECTANGLE) {
			mRectangle.setSelected(true);
			AnnoHelper.getInstance().announceForAccessibilityCompat(mRectangle, getResources().
					getString(R.string.zm_btn_rectangle) +
					getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
		} else if (type == AnnoToolType.ANNO_TOOL_TYPE_AUTO_ELLIPSE) {
			mOval.setSelected(true);
			AnnoHelper.getInstance().announceForAccessibilityCompat(mOval, getResources().
					getString(R.string.zm_btn_oval) +
					getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
		}
	}

	private void resetPen(){
		mLine.setSelected(false);
		mRectangle.setSelected(false);
		mOval.setSelected(false);
	}

	private void setTool(AnnoToolType type) {
		AnnoHelper.getInstance().setTool(type);
	}
}

/*
 * Shows a panel of four line-width options and five color swatches for annotation. It appears
 * either as a PopupWindow dropped below an anchor or as a view added straight to a WindowManager,
 * with an arrow pointing at the anchor. The caller picks a mode by calling createPopupWindow then
 * showAtAnchor, or showInWindow then positionArrow. isShowing and hide check popupWindow first and
 * fall back to the WindowManager path, so each instance should set up only one mode. Width clicks
 * write to the shared AnnoHelper, color clicks go to the ColorPickListener, and every click clears
 * the old highlight, marks the clicked view and hides the panel.
 */
package com.belrozo.videobox.share;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.PopupWindowCompat;

import com.belrozo.annotate.AnnoHelper;
import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.ShareScreenAnnoToolbar;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class ColorAndLineWidthView extends FrameLayout implements View.OnClickListener {

    /**
     * Shared singleton that stores the chosen line width and supplies the palette; both
     * constructors set it before init runs.
     */
    @NonNull
    private AnnoHelper annoHelper;
    private static final String TAG = "ColorAndLineWidthView";

    private View width2Option;
    private View width4Option;
    private View width8Option;
    private View width12Option;
    private ColorSelectedImage color1View;
    private ColorSelectedImage color2View;
    private ColorSelectedImage color3View;
    private ColorSelectedImage color4View;
    private ColorSelectedImage color5View;
    /**
     * Panel size in pixels, set in init from 240 by 182 dp and used by both display modes; being
     * public, a caller can change it before createPopupWindow or showInWindow.
     */
    public int popupWidth;
	public int popupHeight;
	private PopupWindow popupWindow;
    /**
     * Set only by showInWindow; a non-null value marks overlay mode for isShowing, hide and
     * positionArrow.
     */
    private WindowManager windowManager;
	private WindowManager.LayoutParams windowLayoutParams;
	private View arrowUpView;
	private View arrowDownView;

    @Nullable
    private ColorPickListener listener;

    /**
     * Palette from AnnoHelper; the swatches are filled and clickable only when it holds exactly
     * five entries, see hasFullColorList.
     */
    @Nullable
    private int[] colorList;

    public ColorAndLineWidthView(@NonNull Context context) {
        super(context);
        annoHelper = AnnoHelper.getInstance();
        init();
    }

    public ColorAndLineWidthView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        annoHelper = AnnoHelper.getInstance();
        init();
    }

    private void init() {
        colorList = annoHelper.getColorList();
        // Inflated with a null parent, so attributes on the layout's root element are not applied;
        // addView below gives it this frame's default params.
        View root = inflate(getContext(), R.layout.zm_annocolorlayout, null);
        width2Option = root.findViewById(R.id.show_width_2);
        width2Option.setOnClickListener(this);
        width4Option = root.findViewById(R.id.show_width_4);
        width4Option.setOnClickListener(this);
        width8Option = root.findViewById(R.id.show_width_8);
        width8Option.setOnClickListener(this);
        width12Option = root.findViewById(R.id.show_width_12);
        width12Option.setOnClickListener(this);

        color1View = root.findViewById(R.id.color_1);
        color2View = root.findViewById(R.id.color_2);
        color3View = root.findViewById(R.id.color_3);
        color4View = root.findViewById(R.id.color_4);
        color5View = root.findViewById(R.id.color_5);

        // With a palette of any other length the swatches keep their layout look and get no click
        // listener, so no color can be picked from them.
        if (hasFullColorList()) {
            color1View.setColorWithoutBorder(colorList[0]);
            color2View.setColorWithoutBorder(colorList[1]);
            color3View.setColorWithoutBorder(colorList[2]);
            color4View.setColorWithoutBorder(colorList[3]);
            color5View.setColorWithoutBorder(colorList[4]);

            color1View.setOnClickListener(this);
            color2View.setOnClickListener(this);
            color3View.setOnClickListener(this);
            color4View.setOnClickListener(this);
            color5View.setOnClickListener(this);

        }

        // The downward arrow shows by default; in overlay mode positionArrow switches between the
        // two.
        arrowDownView = root.findViewById(R.id.show_arrow_down);
        arrowUpView = root.findViewById(R.id.show_arrow_up);
        arrowDownView.setVisibility(View.VISIBLE);
        arrowUpView.setVisibility(View.GONE);

        root.invalidate();

        addView(root);
     // initialize popup window dimensions
        popupWidth = ZmUIUtils.dip2px(getContext(),240);
        popupHeight = ZmUIUtils.dip2px(getContext(),182);
    }

    public void setListener(ColorPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View view) {
        int id = view.getId();
        // All nine options share one path: clear every highlight, act on the id, then mark the
        // clicked view and close the panel.
        resetBackgrounds();

        if (id == R.id.show_width_2) {
            // Only 2, 4, 8 and 12 are offered, and highlightSelectedWidth matches these same
            // values; the spoken text is the option's label followed by the selected phrase.
            annoHelper.setLineWidth(2);
            AnnoHelper.getInstance().announceForAccessibilityCompat(view,  getResources().getString(R.string.zm_accessibility_2_pixcels_81493)
                    + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247) );
        } else if (id == R.id.show_width_4) {
            annoHelper.setLineWidth(4);
            AnnoHelper.getInstance().announceForAccessibilityCompat(view,  getResources().getString(R.string.zm_accessibility_4_pixcels_81493)
                    + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247) );
        } else if (id == R.id.show_width_8) {
            annoHelper.setLineWidth(8);
            AnnoHelper.getInstance().announceForAccessibilityCompat(view,  getResources().getString(R.string.zm_accessibility_8_pixcels_81493)
                    + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247) );
        } else if (id == R.id.show_width_12) {
            annoHelper.setLineWidth(12);
            AnnoHelper.getInstance().announceForAccessibilityCompat(view,  getResources().getString(R.string.zm_accessibility_12_pixcels_81493)
                    + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247) );
        } else if (id == R.id.color_1) {
            // This repeats the guard from init; without a listener the color is neither reported
            // nor announced, but the swatch is still highlighted below.
            if (hasFullColorList() && listener != null) {
                listener.onColorPicked(colorList[0]);
                AnnoHelper.getInstance().announceForAccessibilityCompat(view,  getResources().getString(R.string.zm_accessibility_colors_1_209355)
                        + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247) );
            }
        } else if (id == R.id.color_2) {
            if (hasFullColorList() && listener != null) {
                listener.onColorPicked(colorList[1]);
                AnnoHelper.getInstance().announceForAccessibilityCompat(view,  getResources().getString(R.string.zm_accessibility_colors_2_209355)
                        + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247) );
            }
        } else if (id == R.id.color_3) {
            if (hasFullColorList() && listener != null) {
                listener.onColorPicked(colorList[2]);
                AnnoHelper.getInstance().announceForAccessibilityCompat(view,  getResources().getString(R.string.zm_accessibility_colors_3_209355)
                        + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247) );
            }
        } else if (id == R.id.color_4) {
            if (hasFullColorList() && listener != null) {
                listener.onColorPicked(colorList[3]);
                AnnoHelper.getInstance().announceForAccessibilityCompat(view,  getResources().getString(R.string.zm_accessibility_colors_4_209355)
                        + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247) );
            }
        } else if (id == R.id.color_5) {
            if (listener != null && hasFullColorList()) {
                listener.onColorPicked(colorList[4]);
                AnnoHelper.getInstance().announceForAccessibilityCompat(view,  getResources().getString(R.string.zm_accessibility_colors_5_209355)
                        + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247) );
            }
        }
        // Highlights whichever view was tapped, even when no branch above acted.
        view.setBackgroundResource(R.drawable.zm_corner_bg_blue);
        // Because the panel closes right after a pick, the highlight shows only when it is opened
        // again; by then highlightSelectedWidth has redone the width highlight.
        hide();

    }

    /**
     * Clears the selection look of all nine options to transparent, unlike highlightSelectedWidth,
     * which touches only the widths.
     */
    private void resetBackgrounds() {
        if (width2Option != null) {
            width2Option.setBackgroundResource(R.color.zm_transparent);
        }
        if (width4Option != null) {
            width4Option.setBackgroundResource(R.color.zm_transparent);
        }
        if (width8Option != null) {
            width8Option.setBackgroundResource(R.color.zm_transparent);
        }
        if (width12Option != null) {
            width12Option.setBackgroundResource(R.color.zm_transparent);
        }

        if (color1View != null) {
            color1View.setBackgroundResource(R.color.zm_transparent);
        }
        if (color2View != null) {
            color2View.setBackgroundResource(R.color.zm_transparent);
        }
        if (color3View != null) {
            color3View.setBackgroundResource(R.color.zm_transparent);
        }
        if (color4View != null) {
            color4View.setBackgroundResource(R.color.zm_transparent);
        }
        if (color5View != null) {
            color5View.setBackgroundResource(R.color.zm_transparent);
        }
    }

    /**
     * Prepares popup mode; showAtAnchor does nothing until this has run.
     */
    public final void createPopupWindow() {
        popupWindow = new PopupWindow(this, popupWidth, popupHeight);
        Drawable background = getResources().getDrawable(R.drawable.zm_transparent);
        // A background together with focusable and outside-touchable lets a touch outside the
        // popup, or the back key, dismiss it.
        popupWindow.setBackgroundDrawable(background);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
    }

    /**
     * Prepares overlay mode by adding this view to the given WindowManager; it stays invisible
     * until positionArrow has placed it and its arrow.
     */
    public final void showInWindow(@NonNull WindowManager wm) {
        windowManager = wm;
		windowLayoutParams = new WindowManager.LayoutParams();
		// The window type comes from ShareScreenAnnoToolbar rather than being fixed here.
		windowLayoutParams.type = ShareScreenAnnoToolbar.getWindowLayoutParamsType(getContext());
		// Not focusable and not touch-modal: the panel takes touches inside its bounds, touches
		// outside go to the windows behind it, and it never takes key focus.
		windowLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_FULLSCREEN;
		windowLayoutParams.format = PixelFormat.RGBA_8888;
		windowLayoutParams.width = popupWidth;
		windowLayoutParams.height = popupHeight;
		wm.addView(this, windowLayoutParams);
		// Added invisible so it is not seen at the default position before positionArrow moves it.
		setVisibility(INVISIBLE);
    }

	/**
	 * Reports popup state in popup mode, view visibility in overlay mode, and false before either
	 * mode is set up.
	 */
	public final boolean isShowing() {
		if (popupWindow != null) {
			return popupWindow.isShowing();
		} else if (windowManager != null) {
			return getVisibility() == View.VISIBLE;
		}
		return false;
	}

	/**
	 * In overlay mode the view is only made invisible; it stays attached to the WindowManager so
	 * positionArrow can show it again.
	 */
	public final void hide() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		} else if (windowManager != null) {
			setVisibility(View.INVISIBLE);
		}
	}

	public final void showAtAnchor(@NonNull View anchor) {
		if (popupWindow != null) {
			// Centers the popup under the anchor. With a 100 px anchor and a 240 dp popup that is
			// 480 px on a 2x screen, offsetX is (100 - 480) / 2 = -190.
			int offsetX = (anchor.getWidth() - ZmUIUtils.dip2px(getContext(),240))/2;
			int offsetY = 0;
			PopupWindowCompat.showAsDropDown(popupWindow, anchor, offsetX, offsetY, Gravity.START);
			highlightSelectedWidth();
		}
	}

	/**
	 * Moves the overlay so its top-left corner sits at x1, y1 and points the arrow at the anchor's
	 * horizontal center; showAbove picks the up arrow, otherwise the down arrow. Outside overlay
	 * mode it does nothing.
	 */
	public final void positionArrow(@NonNull final View anchor, final int x1, final int y1, final boolean showAbove) {
		if (windowManager != null) {
			windowLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			windowLayoutParams.x = x1;
			windowLayoutParams.y = y1;
			windowManager.updateViewLayout(this, windowLayoutParams);

			// The arrow math is posted to the view's queue instead of run at once, so it reads
			// screen positions after this layout update has been handed to the window manager.
			post(new Runnable() {
				@Override
				public void run() {
				View arrowView = null;
					if (showAbove) {
						arrowUpView.setVisibility(VISIBLE);
						arrowDownView.setVisibility(View.GONE);
						arrowView = arrowUpView;
					} else {
						arrowUpView.setVisibility(View.GONE);
						arrowDownView.setVisibility(VISIBLE);
						arrowView = arrowDownView;
					}

				int[] colorAndLineViewLocation = new int[2];
				getLocationOnScreen(colorAndLineViewLocation);
				int colorAndLineViewOriginX = colorAndLineViewLocation[0];

				int[] anchorLocation = new int[2];
				anchor.getLocationOnScreen(anchorLocation);
				int anchorX = anchorLocation[0];
				int anchorWidth = anchor.getWidth();

				// Arrow offset inside this view: anchor at 500, view at 400, anchor 60 wide, arrow
				// 20 wide gives 500 - 400 + 30 - 10 = 120 as left margin.
				int x = anchorX - colorAndLineViewOriginX + anchorWidth / 2 - arrowView.getWidth() / 2;

				// Assumes the arrow's parent is a LinearLayout; any other parent type makes this
				// cast throw ClassCastException.
				LinearLayout.LayoutParams arrowLayoutParams = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
				arrowLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
				arrowLayoutParams.leftMargin = x;
				arrowView.setLayoutParams(arrowLayoutParams);

				// The panel is shown only after the arrow margin has been set.
				setVisibility(VISIBLE);
				}
			});
			// Runs right away, before the posted arrow placement.
			highlightSelectedWidth();
		}
	}

    /**
     * Leaves the color swatches alone and marks the width that matches the pen tool's current
     * width; any width other than 2, 4, 8 or 12 leaves none marked.
     */
    private void highlightSelectedWidth() {
		width2Option.setBackgroundResource(R.color.zm_transparent);
        width4Option.setBackgroundResource(R.color.zm_transparent);
		width8Option.setBackgroundResource(R.color.zm_transparent);
		width12Option.setBackgroundResource(R.color.zm_transparent);

		int selectedLineWidth = annoHelper.getLineWidth(AnnoToolType.ANNO_TOOL_TYPE_PEN);
		if(2 == selectedLineWidth){
			width2Option.setBackgroundResource(R.drawable.zm_corner_bg_blue);
		} else if(4 == selectedLineWidth){
			width4Option.setBackgroundResource(R.drawable.zm_corner_bg_blue);
		} else if(8 == selectedLineWidth){
			width8Option.setBackgroundResource(R.drawable.zm_corner_bg_blue);
		} else if(12 == selectedLineWidth){
			width12Option.setBackgroundResource(R.drawable.zm_corner_bg_blue);
		}
	}

    /**
     * Exactly five entries are needed because there are exactly five swatch views, each read by
     * fixed index 0 to 4.
     */
    private boolean hasFullColorList() {
        return colorList != null && colorList.length == 5;
    }
}

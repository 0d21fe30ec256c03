/*
 * Shows a picker for the annotation pen's line width (2, 4, 8 or 12) and one of five colors,
 * looking up the current annotation session through ConfInstMgr on each use. The view is shown in
 * one of two ways: createPopup followed by showAsDropDown wraps it in a PopupWindow below an
 * anchor, while attachToWindow followed by showAtPosition adds it to a WindowManager overlay at
 * given screen coordinates, with an arrow pointing at the anchor. A width tap writes straight to
 * the session and a color tap is passed to the ColorPickListener. When a session exists, the
 * tapped item is then highlighted and the view hidden.
 */
package com.belrozo.videobox.share;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.PopupWindowCompat;

import com.belrozo.annotate.AnnoHelper;
import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoUIDelegate;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ShareScreenAnnoToolbar;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class ColorAndLineWidthView extends FrameLayout implements View.OnClickListener {

	private static final String TAG = "ColorAndLineWidthView";
    
	/**
	 * Stays null unless createPopup runs, and isPopupShowing and dismiss check it before
	 * windowManager, so the PopupWindow mode wins if both were set up.
	 */
	private PopupWindow popupWindow;

	@Nullable
	private ColorPickListener colorListener;

	/**
	 * Set in initViews after inflation, and read later by createPopup and attachToWindow, so a
	 * change made before those calls changes the shown size.
	 */
	public int popupWidth;
	public int popupHeight;
	
    private View lineWidth2View;
    private View lineWidth4View;
    private View lineWidth8View;
    private View lineWidth12View;
    private ColorSelectedImage color1View;
    private ColorSelectedImage color2View;
    private ColorSelectedImage color3View;
    private ColorSelectedImage color4View;
    private ColorSelectedImage color5View;

	private View arrowDownView;
	private View arrowUpView;

	@Nullable
	private int[] colorList;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;

    private @NonNull AnnoHelper annoHelper = AnnoHelper.getInstance();

	public ColorAndLineWidthView(@NonNull Context context) {
		super(context);
		initViews();
	}

	public ColorAndLineWidthView(@NonNull Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {

		// The session is looked up once here to pick the colors, so a color list that changes
		// after construction does not reach the swatches.
		AnnotationSession session = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
		if (session == null) {
			AnnoUtil.log(TAG, "init annotationSession is null");
			colorList = AnnotationSession.DEFAULT_COLORS;
		} else {
			colorList = session.getColorList();
		}

    	View rootView = View.inflate(getContext(), R.layout.zm_annocolorlayout, null);
    	
    	lineWidth2View = (View) rootView.findViewById(R.id.show_width_2);
    	lineWidth2View.setOnClickListener(this);
    	    	
    	lineWidth4View = (View) rootView.findViewById(R.id.show_width_4);
    	lineWidth4View.setOnClickListener(this);
    	
    	lineWidth8View = (View) rootView.findViewById(R.id.show_width_8);
    	lineWidth8View.setOnClickListener(this);
    	
    	lineWidth12View = (View) rootView.findViewById(R.id.show_width_12);
    	lineWidth12View.setOnClickListener(this);
    	
    	color1View = (ColorSelectedImage) rootView.findViewById(R.id.color_1);
    	color2View = (ColorSelectedImage) rootView.findViewById(R.id.color_2);
    	color3View = (ColorSelectedImage) rootView.findViewById(R.id.color_3);
    	color4View = (ColorSelectedImage) rootView.findViewById(R.id.color_4);
    	color5View = (ColorSelectedImage) rootView.findViewById(R.id.color_5);

    	// With any count other than five, the swatches get no color and no click listener, which
    	// leaves them inert.
    	if (hasFullColorList()) {
			color1View.setColorAndBorder(colorList[0], false);
			color2View.setColorAndBorder(colorList[1], false);
			color3View.setColorAndBorder(colorList[2], false);
			color4View.setColorAndBorder(colorList[3], false);
			color5View.setColorAndBorder(colorList[4], false);

			color1View.setOnClickListener(this);
			color2View.setOnClickListener(this);
			color3View.setOnClickListener(this);
			color4View.setOnClickListener(this);
			color5View.setOnClickListener(this);
		}

		arrowDownView = rootView.findViewById(R.id.show_arrow_down);
		arrowUpView = rootView.findViewById(R.id.show_arrow_up);
		// The down arrow is the default; showAtPosition swaps the arrows per call.
		arrowDownView.setVisibility(View.VISIBLE);
		arrowUpView.setVisibility(View.GONE);
        
        rootView.invalidate();

		addView(rootView);
		popupWidth = ZmUIUtils.dip2px(getContext(), 240);
		popupHeight = ZmUIUtils.dip2px(getContext(), 182);
	}
	
	/**
	 * Each field is null-checked, and all nine items are cleared, swatches included, so only the
	 * item onClick highlights afterwards stays blue.
	 */
	private void resetBackgrounds() {
		if (lineWidth2View != null) {
			lineWidth2View.setBackgroundResource(R.color.zm_transparent);
		}
		if (lineWidth4View != null) {
			lineWidth4View.setBackgroundResource(R.color.zm_transparent);
		}
		if (lineWidth8View != null) {
			lineWidth8View.setBackgroundResource(R.color.zm_transparent);
		}
		if (lineWidth12View != null) {
			lineWidth12View.setBackgroundResource(R.color.zm_transparent);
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
	 * Only the line-width items are reflected here, from the width stored for the pen tool. A
	 * width other than 2, 4, 8 or 12 leaves none highlighted, and with no session all four stay
	 * cleared.
	 */
	private void updateSelection() {
        lineWidth2View.setBackgroundResource(R.color.zm_transparent);
        lineWidth4View.setBackgroundResource(R.color.zm_transparent);
        lineWidth8View.setBackgroundResource(R.color.zm_transparent);
        lineWidth12View.setBackgroundResource(R.color.zm_transparent);
        AnnotationSession session = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (session == null) {
			AnnoUtil.log(TAG, "updateSelection annotationSession is null");
			return;
		}

		int lineWidth = session.getLineWidth(AnnoToolType.ANNO_TOOL_TYPE_PEN);
        if (2 == lineWidth) {
        	lineWidth2View.setBackgroundResource(R.drawable.zm_corner_bg_blue);
        } else if (4 == lineWidth) {
        	lineWidth4View.setBackgroundResource(R.drawable.zm_corner_bg_blue);
        } else if (8 == lineWidth) {
        	lineWidth8View.setBackgroundResource(R.drawable.zm_corner_bg_blue);
		} else if (12 == lineWidth) {
        	lineWidth12View.setBackgroundResource(R.drawable.zm_corner_bg_blue);
		}
	}
	
	private boolean hasFullColorList() {
		return colorList != null && colorList.length == 5;
	}

	public void setListener(ColorPickListener colorListener) {
		this.colorListener = colorListener;
	}

	/**
	 * Backgrounds are cleared before the session check, so with no session the items stay cleared
	 * while the view stays visible, because the return skips the highlight and dismiss at the end.
	 */
	@Override
	public void onClick(@NonNull View view) {
		int id = view.getId();
		resetBackgrounds();

		AnnotationSession session = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
		if (session == null) {
			AnnoUtil.log(TAG, "init annotationSession is null");
			return;
		}
		
		if (id == R.id.show_width_2) {
			session.setLineWidth(2);
			AnnoHelper.getInstance().announceForAccessibilityCompat(view, getResources().getString(R.string.zm_accessibility_2_pixcels_81493)
					+ getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
		} else if (id == R.id.show_width_4) {
			session.setLineWidth(4);
            AnnoHelper.getInstance().announceForAccessibilityCompat(view, getResources().getString(R.string.zm_accessibility_4_pixcels_81493)
                    + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
		} else if (id == R.id.show_width_8) {
			session.setLineWidth(8);
            AnnoHelper.getInstance().announceForAccessibilityCompat(view, getResources().getString(R.string.zm_accessibility_8_pixcels_81493)
                    + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
		} else if (id == R.id.show_width_12) {
			session.setLineWidth(12);
            AnnoHelper.getInstance().announceForAccessibilityCompat(view, getResources().getString(R.string.zm_accessibility_12_pixcels_81493)
                    + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
		} else if (id == R.id.color_1) {
			// A color tap goes only to the listener, not to the session. With no listener set, or
			// without five colors, nothing is applied or announced, but the swatch is still
			// highlighted and the view hidden.
			if (colorListener != null && hasFullColorList()) {
				colorListener.onColorPicked(colorList[0]);
                AnnoHelper.getInstance().announceForAccessibilityCompat(view, getResources().getString(R.string.zm_accessibility_colors_1_209355)
                        + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
			}
		} else if (id == R.id.color_2) {
			if (colorListener != null && hasFullColorList()) {
				colorListener.onColorPicked(colorList[1]);
                AnnoHelper.getInstance().announceForAccessibilityCompat(view, getResources().getString(R.string.zm_accessibility_colors_2_209355)
                        + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
			}
		} else if (id == R.id.color_3) {
			if (colorListener != null && hasFullColorList()) {
				colorListener.onColorPicked(colorList[2]);
                AnnoHelper.getInstance().announceForAccessibilityCompat(view, getResources().getString(R.string.zm_accessibility_colors_3_209355)
                        + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
			}
		} else if (id == R.id.color_4) {
			if (colorListener != null && hasFullColorList()) {
				colorListener.onColorPicked(colorList[3]);
                AnnoHelper.getInstance().announceForAccessibilityCompat(view, getResources().getString(R.string.zm_accessibility_colors_4_209355)
                        + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
			}
		} else if (id == R.id.color_5) {
			if (colorListener != null && hasFullColorList()) {
				colorListener.onColorPicked(colorList[4]);
                AnnoHelper.getInstance().announceForAccessibilityCompat(view, getResources().getString(R.string.zm_accessibility_colors_5_209355)
                        + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
			}
		}

		// Any id that matched no branch also reaches this line, so whichever view was tapped gets
		// highlighted.
		view.setBackgroundResource(R.drawable.zm_corner_bg_blue);
		dismiss();
	}

	/**
	 * Must run after construction, because it sizes the window from popupWidth and popupHeight.
	 * Being focusable and touchable outside with a background lets a touch outside the window
	 * close it.
	 */
	public void createPopup() {
		popupWindow = new PopupWindow(this, popupWidth, popupHeight);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.zm_transparent));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}

    /**
     * Adds the view to the window manager at once, but INVISIBLE; showAtPosition later moves it
     * and makes it visible. NOT_FOCUSABLE keeps key input with other windows, and NOT_TOUCH_MODAL
     * sends touches outside its bounds to the windows behind it.
     */
    public void attachToWindow(@NonNull WindowManager windowManager) {
        this.windowManager = windowManager;

        windowParams = new WindowManager.LayoutParams();
        windowParams.type = ShareScreenAnnoToolbar.getWindowLayoutParamsType(getContext());
        windowParams.flags |= (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.width = popupWidth;
        windowParams.height = popupHeight;

        windowManager.addView(this, windowParams);

        // Being added but invisible is what isPopupShowing and dismiss treat as hidden in overlay
        // mode.
        setVisibility(View.INVISIBLE);
    }

	public boolean isPopupShowing() {
        if (popupWindow != null) {
        	return popupWindow.isShowing();
		} else if (windowManager != null) {
        	return getVisibility() == View.VISIBLE;
		}
        return false;
    }
    
	public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else if (windowManager != null) {
        	setVisibility(View.INVISIBLE);
        }
    }

	/**
	 * Does nothing unless createPopup ran first.
	 */
	public void showAsDropDown(@NonNull View anchor) {
        if (popupWindow != null) {
			// Centers the popup under the anchor using 240 dp, the same as the default popupWidth.
			// For example, at a scale where 240 dp is 480 px and with a 100 px anchor, (100 - 480)
			// / 2 = -190, so the popup starts 190 px left of the anchor.
			int offest = (anchor.getWidth() - ZmUIUtils.dip2px(getContext(), 240)) / 2;
			PopupWindowCompat.showAsDropDown(popupWindow, anchor, offest, 0, Gravity.START);
			updateSelection();
        }
	}

	/**
	 * Does nothing unless attachToWindow ran first. The x and y values are absolute, measured from
	 * the top left because of the gravity set below.
	 */
	public void showAtPosition(@NonNull final View anchor, int x, int y, boolean isShowUp) {
        if (windowManager != null) {
            windowParams.gravity = Gravity.LEFT | Gravity.TOP;
            windowParams.x = x;
            windowParams.y = y;

            windowManager.updateViewLayout(this, windowParams);

            // Posting defers the arrow placement until after the layout update, when the on-screen
            // locations and the arrow's width can be read. The view only becomes visible once the
            // arrow is placed.
            post(new Runnable() {
                @Override
                public void run() {
                	final View arrowView;
                	if (isShowUp) {
						arrowUpView.setVisibility(View.VISIBLE);
						arrowDownView.setVisibility(View.GONE);
						arrowView = arrowUpView;
					} else {
						arrowUpView.setVisibility(View.GONE);
						arrowDownView.setVisibility(View.VISIBLE);
						arrowView = arrowDownView;
					}

					// 设置 arrow 位置
					int[] location = new int[2];
					// Both locations are screen coordinates, so their difference gives the
					// anchor's left edge inside this view.
					getLocationOnScreen(location);

					int windowLeft = location[0];

					anchor.getLocationOnScreen(location);

					int viewLeft = location[0] - windowLeft;

					// The arrow is centered on the anchor. For example, with the view at x 100,
					// the anchor at x 160 and 80 px wide, and a 20 px arrow: 60 + 40 - 10 = 90 px
					// left margin.
					int dx = viewLeft + anchor.getWidth() / 2 - arrowView.getWidth() / 2;

					// The cast needs the arrow's parent in the inflated layout to be a
					// LinearLayout.
					LinearLayout.LayoutParams arrowLayoutParams = (LinearLayout.LayoutParams)arrowView.getLayoutParams();
					arrowLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
					arrowLayoutParams.leftMargin = dx;
					arrowView.setLayoutParams(arrowLayoutParams);
					setVisibility(View.VISIBLE);
                }
            });
            // Runs right away, before the posted Runnable, so the width highlight is set by the
            // time the view becomes visible.
            updateSelection();
        }
    }

}

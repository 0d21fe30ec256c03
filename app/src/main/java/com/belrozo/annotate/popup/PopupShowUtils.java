/*
 * Positions popups around an anchor in window coordinates, measuring the popup's content with no
 * constraints to get its size. showTopPopup centers the popup horizontally on the anchor and
 * prefers above, moving below when there is no room under the content top. showBottomPopup also
 * centers horizontally, prefers below, and moves above near the root's bottom edge. showRightPopup
 * centers vertically and places the popup 40 dp right of the anchor's left edge. A popup already
 * showing is moved with update; otherwise it is shown with showAtLocation. offsetMenuBarRect moves
 * a rectangle down by the content top plus a toolbar dimension.
 */
package com.belrozo.annotate.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class PopupShowUtils {
    @NonNull
    private static final String TAG = "PopupShowUtils";

    public static void showTopPopup(@Nullable PopupWindow popupWindow,
                                    @Nullable Activity activity,
                                    @Nullable View anchorView,
                                    @Nullable View rootSizeProvider,
                                    int dy,
                                    int xOffset,
                                    int yOffset) {
        // The activity is ignored; this overload only forwards the remaining arguments.
        showTopPopup(popupWindow, anchorView, rootSizeProvider, dy, xOffset, yOffset);
    }

    public static void showTopPopup(@Nullable PopupWindow popupWindow,
                                    @Nullable View anchorView,
                                    @Nullable View rootSizeProvider,
                                    int dy,
                                    int xOffset,
                                    int yOffset) {
        if (popupWindow == null || anchorView == null ||
                rootSizeProvider == null) {
            return;
        }
        int[] anchorChildLocInWindow = getCompatLocationInWindow(anchorView,
                xOffset,
                yOffset);
        // The rectangle begins dy before the offset anchor position and ends two dy past its size.
        // Example: anchor at (100,200), 50x30 and dy 10 gives (90,190)-(170,250).
        Rect anchorViewRect = new Rect(anchorChildLocInWindow[0] - dy,
                anchorChildLocInWindow[1] - dy,
                anchorChildLocInWindow[0] + anchorView.getMeasuredWidth() + dy + dy,
                anchorChildLocInWindow[1] + anchorView.getMeasuredHeight() + dy + dy);
        showTopPopup(popupWindow, rootSizeProvider, anchorViewRect);
    }

    public static void showTopPopup(@Nullable PopupWindow popupWindow,
                                    @Nullable View rootSizeProvider,
                                    @Nullable Rect anchorRect) {
        if (popupWindow == null || rootSizeProvider == null ||
                anchorRect == null) {
            return;
        }
        // show popup window at the top of anchor
        // anchor是要显示popup的控件
        ZMLog.i(TAG, "showTopPopup anchorRect=%s", anchorRect.toString());
        // Measuring with UNSPECIFIED specs gives the content's natural size, before any bounds the
        // window may later impose.
        int width = getViewWidth(popupWindow.getContentView());
        int height = getViewHeight(popupWindow.getContentView());
        // Centers on the rectangle and can go negative. Example: left 90, width 80 and popup width
        // 200 give x = 90 + 40 - 100 = 30.
        int x = anchorRect.left + anchorRect.width() / 2 - width / 2;
        int gap = 20;
        int y;
        // 计算菜单和statusBar是否会重叠
        int compatTop = 0;
        // Searched within the provider's subtree; when the content view is not found, compatTop
        // stays 0 and only the popup height limits placing it above.
        View contentView = rootSizeProvider.findViewById(android.R.id.content);
        if (contentView != null) {
            compatTop = contentView.getTop();
        }
        // Example: anchor top 150, popup height 120 and content top 60 give 150 < 180, so the
        // popup goes 20 px below the rectangle's bottom.
        if (anchorRect.top < height + compatTop) {
            y = anchorRect.bottom + gap;
        } else {
            y = anchorRect.top - height - gap;
        }
        int gravity = Gravity.NO_GRAVITY;
        // update with -1 for width and height keeps the current size and only moves the window.
        if (popupWindow.isShowing()) {
            popupWindow.update(x, y, -1, -1);
        } else {
            popupWindow.showAtLocation(rootSizeProvider, gravity, x, y);
        }
    }

    public static void showBottomPopup(@Nullable PopupWindow popupWindow,
                                    @Nullable Context context,
                                    @Nullable View anchorView,
                                    int dy,
                                    int xOffset,
                                    int yOffset) {
        if (popupWindow == null || context == null || anchorView == null) {
            return;
        }
        // Only an Activity context is accepted because its decor view supplies the root used for
        // the bottom-edge check.
        if (!(context instanceof Activity)) {
            return;
        }
        int[] anchorChildLocInWindow = getCompatLocationInWindow(anchorView,
                xOffset,
                yOffset);
        Rect anchorViewRect = new Rect(anchorChildLocInWindow[0] - dy,
                anchorChildLocInWindow[1] - dy,
                anchorChildLocInWindow[0] + anchorView.getMeasuredWidth() + dy + dy,
                anchorChildLocInWindow[1] + anchorView.getMeasuredHeight() + dy + dy);
        View contentView = ((Activity) context).getWindow().getDecorView();
        showBottomPopup(popupWindow, contentView, anchorViewRect);
    }

    public static void showBottomPopup(@Nullable PopupWindow popupWindow,
                                       @Nullable View rootSizeProvider,
                                       @Nullable Rect anchorRect) {
        if (popupWindow == null || rootSizeProvider == null || anchorRect == null) {
            return;
        }
        // show popup window at the bottom of anchor
        int width = getViewWidth(popupWindow.getContentView());
        int height = getViewHeight(popupWindow.getContentView());
        int x = anchorRect.left + anchorRect.width() / 2 - width / 2;
        int y;

        // The root's window position plus the provider's height gives the bottom edge in window
        // coordinates.
        int[] location = getCompatLocationInWindow(rootSizeProvider.getRootView(), 0, 0);
        int bottom = location[1] + rootSizeProvider.getHeight();
        // Example: bottom 1000, popup height 300 and rectangle bottom 750 give 750 > 700, so y =
        // rectangle top - 320; otherwise the popup sits flush under the rectangle.
        if (anchorRect.bottom > bottom - height) {
            y = anchorRect.top - height - 20;
        } else {
            y = anchorRect.bottom;
        }
        int gravity = Gravity.NO_GRAVITY;
        if (popupWindow.isShowing()) {
            popupWindow.update(x, y, -1, -1);
        } else {
            popupWindow.showAtLocation(rootSizeProvider, gravity, x, y);
        }
    }

    public static void showRightPopup(@Nullable PopupWindow popupWindow,
                                      @Nullable View anchor) {
        if (popupWindow == null || anchor == null) {
            return;
        }
        int height = getViewHeight(popupWindow.getContentView());
        ZMLog.i(TAG, "showRightPopup height=%s", height);
        int[] location = getCompatLocationInWindow(anchor, 0, 0);
        // The 40 dp step is converted to pixels for the anchor's display, so the horizontal offset
        // keeps its physical size across densities.
        int x = location[0] + ZmUIUtils.dip2px(anchor.getContext(), 40);
        // Centers on the anchor's last measured height, so the anchor must have been measured
        // first.
        int y = location[1] + anchor.getMeasuredHeight() / 2 - height / 2;
        int gravity = Gravity.NO_GRAVITY;
        if (popupWindow.isShowing()) {
            popupWindow.update(x, y, -1, -1);
        } else {
            popupWindow.showAtLocation(anchor, gravity, x, y);
        }
    }

    /**
     * 获取控件在Window中的坐标，并加上偏移量
     */
    @NonNull
    private static int[] getCompatLocationInWindow(@NonNull View view, int dx, int dy) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        location[0] += dx;
        location[1] += dy;
        return location;
    }

    public static int getViewHeight(@NonNull View view) {
        // Runs a fresh measure pass on each call, replacing any earlier measured size of the view.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public static int getViewWidth(@NonNull View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    /**
     * 按内容区顶部和工具栏高度偏移矩形
     */
    public static void offsetMenuBarRect(@NonNull Activity activity,
                                         @NonNull Rect result,
                                         boolean isPresentingMode) {
        // isPresentingMode is not used; this behaves exactly like the two-argument form.
        offsetMenuBarRect(activity, result);
    }

    /**
     * 按内容区顶部和工具栏高度偏移矩形
     */
    public static void offsetMenuBarRect(@NonNull Activity activity,
                                         @NonNull Rect result) {
        int compatTop = 0;
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView != null) {
            compatTop = contentView.getTop();
        }
        int toolbarHeight = activity.getResources()
                .getDimensionPixelSize(R.dimen.zm_margin_large_minus_size);
        // Example: content top 60 and a dimension of 48 px move the rectangle down by 108, leaving
        // x unchanged.
        result.offset(0, compatTop + toolbarHeight);
    }

}

package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * The layer over a screen where tips are shown. Each ZMTip child is put next to its anchor on the
 * side its arrow names (or at the edge its layout gravity names), kept inside the layer with a margin.
 */
public class ZMTipLayer extends FrameLayout {

    public ZMTipLayer(@NonNull Context context) {
        this(context, null);
    }

    public ZMTipLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTip(@NonNull ZMTip tip) {
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Returns whether a tip was shown, so a touch that closed one can be consumed. */
    public boolean dismissAllTips() {
        boolean dismissed = false;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof ZMTip) {
                removeViewAt(i);
                dismissed = true;
            }
        }
        return dismissed;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ZMTip) {
                placeTip((ZMTip) child, right - left, bottom - top);
            }
        }
    }

    private void placeTip(@NonNull ZMTip tip, int width, int height) {
        int w = tip.getMeasuredWidth();
        int h = tip.getMeasuredHeight();
        int margin = ZmUIUtils.dip2px(getContext(), 8);
        int x;
        int y;
        View anchor = tip.getAnchor();
        if (anchor != null && anchor.isShown()) {
            int[] a = new int[2];
            int[] me = new int[2];
            anchor.getLocationInWindow(a);
            getLocationInWindow(me);
            int ax = a[0] - me[0];
            int ay = a[1] - me[1];
            switch (tip.getArrowDirection()) {
                case ZMTip.ARROW_UP:
                    x = ax + anchor.getWidth() / 2 - w / 2;
                    y = ay + anchor.getHeight();
                    break;
                case ZMTip.ARROW_DOWN:
                    x = ax + anchor.getWidth() / 2 - w / 2;
                    y = ay - h;
                    break;
                case ZMTip.ARROW_LEFT:
                    x = ax + anchor.getWidth();
                    y = ay + anchor.getHeight() / 2 - h / 2;
                    break;
                case ZMTip.ARROW_RIGHT:
                    x = ax - w;
                    y = ay + anchor.getHeight() / 2 - h / 2;
                    break;
                default:
                    x = ax + anchor.getWidth() / 2 - w / 2;
                    y = ay + anchor.getHeight() / 2 - h / 2;
                    break;
            }
        } else {
            int pad = tip.getLayoutPadding();
            x = (width - w) / 2;
            y = (height - h) / 2;
            switch (tip.getLayoutGravity()) {
                case ZMTip.ARROW_UP:
                    y = pad;
                    break;
                case ZMTip.ARROW_DOWN:
                    y = height - h - pad;
                    break;
                case ZMTip.ARROW_LEFT:
                    x = pad;
                    break;
                case ZMTip.ARROW_RIGHT:
                    x = width - w - pad;
                    break;
                default:
                    break;
            }
        }
        x = Math.max(margin, Math.min(x, width - w - margin));
        y = Math.max(tip.isForceEnableMargin() ? margin : 0, Math.min(y, height - h - (tip.isForceEnableMargin() ? margin : 0)));
        tip.layout(x, y, x + w, y + h);
    }
}

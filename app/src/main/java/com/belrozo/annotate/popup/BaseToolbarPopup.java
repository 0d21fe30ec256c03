/*
 * Provides a base for annotation toolbar popups that inflate a layout chosen by the subclass and
 * register with the annotation manager while shown. showAtLocation and the three-argument
 * showAsDropDown add the popup to the manager. The dismiss listener removes it on any dismissal,
 * so the manager's list follows visibility. showAtLocation and the five-argument update record the
 * last position in showLocX and showLocY. showMenubarPopup places the popup above an anchor by
 * handing off to PopupShowUtils, with the activity's content view as root.
 */
package com.belrozo.annotate.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.belrozo.annotate.ZmAnnotationMgr;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * 基类Popup，负责添加添加移除逻辑
 */
public abstract class BaseToolbarPopup extends PopupWindow {

    @NonNull
    private static final String TAG = "BaseToolbarPopup";

    /**
     * Holds the last x given to showAtLocation or update, as is, including values from
     * repositioning through PopupShowUtils.
     */
    protected int showLocX;

    protected int showLocY;

    public BaseToolbarPopup(Context context) {
        this(context, true);
    }

    /**
     * getLayoutId is called from this constructor before subclass field initializers run, so
     * implementations must return a constant and not depend on subclass instance state.
     */
    public BaseToolbarPopup(Context context, boolean autoDismiss) {
        super(context);
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        setTouchable(true);
        // With autoDismiss, outside touches reach the interceptor and close the popup; without it,
        // the popup instead takes focus.
        if (autoDismiss) {
            setOutsideTouchable(true);
            setTouchInterceptor(new View.OnTouchListener() {
                @Override
                @SuppressLint("ClickableViewAccessibility")
                public boolean onTouch(View v, MotionEvent event) {
                    if (event == null) {
                        return false;
                    }
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        dismiss();
                    }
                    // Returning false lets every touch continue to normal handling, even the
                    // outside touch that just dismissed the popup.
                    return false;
                }
            });
        } else {
            setFocusable(true);
        }
        // Every dismissal, whatever caused it, unregisters this popup from the manager, so adding
        // and removing stay paired.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
                if (annotationMgr != null) {
                    annotationMgr.removePopup(BaseToolbarPopup.this);
                }
            }
        });
    }

    protected abstract int getLayoutId();

    public void showMenubarPopup(@NonNull View anchorView, int x, int y) {
        View popupAnchorView = getContentView();
        // A missing content view, activity or root content view makes this a silent no-op.
        if (popupAnchorView == null) {
            return;
        }
        Activity activity = ZmUIUtils.getActivityFromView(popupAnchorView);
        if (activity == null) {
            return;
        }
        View rootView = activity.findViewById(android.R.id.content);
        if (rootView == null) {
            return;
        }
        // The anchor's top is passed as dy, the margin by which the anchor rectangle is grown; the
        // activity argument is not used by that overload.
        PopupShowUtils.showTopPopup(this, activity, anchorView, rootView,
                anchorView.getTop(), x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr != null) {
            annotationMgr.addPopup(this);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        showLocX = x;
        showLocY = y;
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr != null) {
            annotationMgr.addPopup(this);
        }
        ZMLog.i(TAG, this + " showAtLocation x=%s y=%s", x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Only logs; called directly, this overload does not register the popup with the manager.
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        ZMLog.i(TAG, this + " showAsDropDown xoff=%s yoff=%s", xoff, yoff);
    }

    @Override
    public void update(int x, int y, int width, int height, boolean force) {
        super.update(x, y, width, height, force);
        showLocX = x;
        showLocY = y;
        ZMLog.i(TAG, this + " update x=%s y=%s width=%s height=%s", x, y, width, height);
    }
}

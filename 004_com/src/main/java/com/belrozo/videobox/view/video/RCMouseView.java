/*
 * Shows a draggable cursor image inside a FrameLayout and reports its position to the active
 * remote-control scene. Position lives only in FrameLayout margins: setPosition converts screen
 * coordinates, showCentered uses the active scene's size, and touch drags go through
 * clampAndPlace, which keeps the view inside its parent. Drag moves that change the margins post
 * notifyScenePosition at most once per 200 ms, and lifting the finger always posts one more. The
 * context must be a ConfActivityNormal and the parent a FrameLayout, since both are cast without
 * checks.
 */
package com.belrozo.videobox.view.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.belrozo.videobox.ConfActivityNormal;

public class RCMouseView extends ImageView {

    private ConfActivityNormal activity;
    /**
     * Finger position relative to the view's top-left, captured on ACTION_DOWN and kept for the
     * rest of the drag.
     */
    private float offsetX;
    private float offsetY;

    private Handler handler;
    /**
     * Time of the last posted drag notification in milliseconds; it starts at 0, so the first
     * changing move always posts.
     */
    private long lastMoveTime;

    @Nullable
    private SceneHost videoSceneMgr;

    @RequiresApi(api = 21)
    public RCMouseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public RCMouseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RCMouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RCMouseView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Throws ClassCastException if the view is inflated with any other context.
        this.activity = (ConfActivityNormal) context;
        handler = new Handler();
    }

    /**
     * Subtracts the parent's screen position, e.g. xPos 500 with the parent at screen x 100 gives
     * leftMargin 400; unlike drags, the result is not clamped.
     */
    public final void setPosition(float xPos, float yPos) {
        View parentView = (View) getParent();
        if (parentView == null) {
            return;
        }
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.leftMargin = (int) xPos - location[0];
        layoutParams.topMargin = (int) yPos - location[1];
        setLayoutParams(layoutParams);
    }

    /**
     * Sends only when the active scene is a RemoteControlScene that is started and in remote
     * control mode; otherwise nothing is sent. getLeft() and getTop() are read when the posted
     * task runs, not when it was posted.
     */
    private void notifyScenePosition() {
        if (activity != null) {
            videoSceneMgr = activity.getVideoSceneMgr();
            if (videoSceneMgr != null) {
                AbsNewVideoScene absVideoScene = videoSceneMgr.getActiveScene();
                if (absVideoScene instanceof RemoteControlScene) {
                    RemoteControlScene remoteControlScene = (RemoteControlScene) absVideoScene;
                    if (!remoteControlScene.isStarted()) {
                        return;
                    }
                    if (!remoteControlScene.isInRemoteControlMode()) {
                        return;
                    }
                    remoteControlScene.sendMousePosition(getLeft(), getTop());
                }
            }
        }
    }

    /**
     * Puts the view's top-left corner, not its center, at half the active scene's getWidth2() and
     * getHeight2(); hiding uses GONE.
     */
    public final void showCentered(boolean shown) {
        if (shown) {
            int width = activity.getVideoSceneMgr().getActiveScene().getWidth2();
            int height = activity.getVideoSceneMgr().getActiveScene().getHeight2();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            layoutParams.topMargin = height / 2;
            layoutParams.leftMargin = width / 2;
            setLayoutParams(layoutParams);

            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the margins actually change, so the caller posts no notification
     * while the cursor is pinned against an edge.
     */
    private boolean clampAndPlace(int newLeft, int newTop) {
        // An unbounded AT_MOST spec measures the view at its own size, which the right and bottom
        // clamps need.
        int w = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,
                View.MeasureSpec.AT_MOST);
        int h = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,
                View.MeasureSpec.AT_MOST);
        measure(w, h);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        View view = (View) getParent();
        if (view == null) {
            return false;
        }
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();

        if (newLeft < 0) {
            newLeft = 0;
        }
        if (newTop < 0) {
            newTop = 0;
        }
        // Runs after the zero clamps, so with a parent 1000 wide and a 40-wide view, newLeft 980
        // becomes 960.
        if (newLeft + width > viewWidth) {
            newLeft = viewWidth - width;
        }
        if (newTop + height > viewHeight) {
            newTop = viewHeight - height;
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            return false;
        }
        if (layoutParams.topMargin != newTop || layoutParams.leftMargin != newLeft) {
            layoutParams.topMargin = newTop;
            layoutParams.leftMargin = newLeft;
            setLayoutParams(layoutParams);
            return true;
        }
        return false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            // Keeps the view's top-left this far from the finger while dragging.
            offsetX = event.getRawX() - location[0];
            offsetY = event.getRawY() - location[1];
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int[] parentLocation = new int[2];
            View parentView = (View) getParent();
            // Without a parent the location stays {0,0}, and clampAndPlace then returns false.
            if (parentView != null) {
                parentView.getLocationOnScreen(parentLocation);
            }
            int newLeft = (int) (event.getRawX() - offsetX) - parentLocation[0];
            int newTop = (int) (event.getRawY() - offsetY) - parentLocation[1];

            boolean placed = clampAndPlace(newLeft, newTop);

            long now = System.currentTimeMillis();
            // Moves at 1000, 1100 and 1250 ms post at 1000 and 1250, since a 100 ms gap is not
            // over 200.
            if (placed && now - lastMoveTime > 200) {
                lastMoveTime = now;
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        notifyScenePosition();
                    }
                }, 200);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Posted unconditionally, so the final position is sent even if the last moves were
            // throttled.
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    notifyScenePosition();
                }
            }, 200L);
        }

        // Consuming every event keeps MOVE and UP events arriving for the gesture.
        return true;
    }

}

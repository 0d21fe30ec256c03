/*
 * Draws a bubble around its child views. Each setter stores a value and then repaints, lays out
 * again or recomputes padding, depending on whether the value changes only the look or also the
 * space the bubble needs. updatePadding reserves room for the shadow and for the arrow's side, so
 * children sit inside the body. onDraw builds one path from a rounded rectangle plus an arrow
 * triangle, fills it (with an optional shadow) and strokes the border. The arrow is centred on the
 * anchor through window coordinates.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.AnimRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * A bubble that holds a tip's content, drawn with a background, a border, rounded corners, a shadow
 * and an arrow pointing at its anchor. A ZMTipLayer places it next to the anchor: for the arrow
 * directions 1 (tip below the anchor, arrow on top), 2 (tip left of it, arrow on the right),
 * 3 (tip above it, arrow at the bottom) and 4 (tip right of it, arrow on the left); 0 has no arrow.
 * Without an anchor the layer puts it at the edge setLayoutGravity names, with the same numbers.
 */
public class ZMTip extends FrameLayout {

    /**
     * These values serve both as arrow directions and as layout gravities, and each one names the
     * side of the bubble where the arrow sits.
     */
    public static final int ARROW_NONE = 0;
    public static final int ARROW_UP = 1;
    public static final int ARROW_RIGHT = 2;
    public static final int ARROW_DOWN = 3;
    public static final int ARROW_LEFT = 4;

    @Nullable
    private View mAnchor;
    private int mArrowDirection = ARROW_NONE;
    private int mLayoutGravity = ARROW_DOWN;
    private int mLayoutPadding;
    private int mArrowWidth;
    private int mArrowHeight;
    private int mCornerArcSize;
    @ColorInt
    private int mBackgroundColor = Color.WHITE;
    @ColorInt
    private int mBorderColor = Color.LTGRAY;
    /**
     * The shadow radius also grows the padding and the drawing inset, so the blurred edge stays
     * inside the view.
     */
    private float mShadowRadius;
    private int mShadowDx;
    private int mShadowDy;
    @ColorInt
    private int mShadowColor;
    @AnimRes
    private int mEnterAnimation;
    /**
     * This flag and mOverlyingType are only stored and returned here, for the layer to read.
     */
    private boolean mForceEnableMargin;
    private int mOverlyingType;

    @NonNull
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @NonNull
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One path is reused for every draw and reset at the start of onDraw.
     */
    @NonNull
    private final Path mPath = new Path();

    public ZMTip(@NonNull Context context) {
        this(context, null);
    }

    public ZMTip(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, and without this call the bubble would never be
        // painted.
        setWillNotDraw(false);
        // The default arrow and corner sizes are given in dp and turned into pixels for this
        // screen.
        mArrowWidth = ZmUIUtils.dip2px(context, 16);
        mArrowHeight = ZmUIUtils.dip2px(context, 8);
        mCornerArcSize = ZmUIUtils.dip2px(context, 8);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(ZmUIUtils.dip2px(context, 1));
        // Padding is set here so the first layout already leaves room for the border margin.
        updatePadding();
    }

    /** Points the arrow at the anchor, from the given side (see the class comment). */
    public void setAnchor(@Nullable View anchor, int arrowDirection) {
        mAnchor = anchor;
        // Without an anchor the direction is forced to ARROW_NONE, so no arrow is drawn and no
        // side gets extra padding.
        mArrowDirection = anchor == null ? ARROW_NONE : arrowDirection;
        updatePadding();
        requestLayout();
    }

    @Nullable
    public View getAnchor() {
        return mAnchor;
    }

    public int getArrowDirection() {
        return mArrowDirection;
    }

    /** Where the tip goes when it has no anchor, and how far from that edge. */
    public void setLayoutGravity(int gravity, int padding) {
        mLayoutGravity = gravity;
        mLayoutPadding = padding;
        requestLayout();
    }

    public int getLayoutGravity() {
        return mLayoutGravity;
    }

    public int getLayoutPadding() {
        return mLayoutPadding;
    }

    public void setArrowSize(int width, int height) {
        mArrowWidth = width;
        mArrowHeight = height;
        updatePadding();
        invalidate();
    }

    public void setCornerArcSize(int size) {
        mCornerArcSize = size;
        invalidate();
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Only the fill colour used by onDraw changes; super is not called, so no view background
        // is set behind the bubble.
        mBackgroundColor = color;
        invalidate();
    }

    public void setBorderColor(@ColorInt int color) {
        mBorderColor = color;
        invalidate();
    }

    public void setShadow(float radius, int dx, int dy, @ColorInt int color) {
        mShadowRadius = radius;
        mShadowDx = dx;
        mShadowDy = dy;
        mShadowColor = color;
        // The radius enters the padding, so the space around the children changes along with the
        // look.
        updatePadding();
        invalidate();
    }

    public void setShadowColor(@ColorInt int color) {
        mShadowColor = color;
        invalidate();
    }

    public void setEnterAnimation(@AnimRes int animRes) {
        mEnterAnimation = animRes;
    }

    /** Keeps the layer's margin from the screen edges even when the anchor sits at an edge. */
    public void setForceEnableMargin(boolean force) {
        mForceEnableMargin = force;
    }

    public boolean isForceEnableMargin() {
        return mForceEnableMargin;
    }

    public void setOverlyingType(int type) {
        mOverlyingType = type;
    }

    public int getOverlyingType() {
        return mOverlyingType;
    }

    /** Plays the enter animation once the tip is in its layer. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A resource id of 0 means the tip plays no enter animation.
        if (mEnterAnimation != 0) {
            startAnimation(AnimationUtils.loadAnimation(getContext(), mEnterAnimation));
        }
    }

    /** Takes the tip out of its layer. */
    public void dismiss() {
        // When the tip is not attached to a ViewGroup, this does nothing.
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }

    private void updatePadding() {
        // Example: if dip2px gives 8 for 4dp and the shadow radius is 3.5, pad is 8 + 4 = 12; with
        // ARROW_UP and an arrow height of 16, the top padding is 28 and the other sides are 12.
        int pad = ZmUIUtils.dip2px(getContext(), 4) + (int) Math.ceil(mShadowRadius);
        setPadding(pad + (mArrowDirection == ARROW_LEFT ? mArrowHeight : 0),
                pad + (mArrowDirection == ARROW_UP ? mArrowHeight : 0),
                pad + (mArrowDirection == ARROW_RIGHT ? mArrowHeight : 0),
                pad + (mArrowDirection == ARROW_DOWN ? mArrowHeight : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The inset keeps both the shadow and the 1dp stroke inside the view's bounds.
        float inset = Math.max(mShadowRadius, mBorderPaint.getStrokeWidth());
        RectF body = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        // The body gives up the arrow's height on the arrow's side, so the triangle fits inside
        // the view.
        switch (mArrowDirection) {
            case ARROW_UP:
                body.top += mArrowHeight;
                break;
            case ARROW_DOWN:
                body.bottom -= mArrowHeight;
                break;
            case ARROW_LEFT:
                body.left += mArrowHeight;
                break;
            case ARROW_RIGHT:
                body.right -= mArrowHeight;
                break;
            default:
                break;
        }
        mPath.reset();
        mPath.addRoundRect(body, mCornerArcSize, mCornerArcSize, Path.Direction.CW);
        addArrow(body);
        mFillPaint.setColor(mBackgroundColor);
        // A shadow needs both a positive radius and a non-zero colour; because the paint is
        // reused, it is cleared otherwise.
        if (mShadowRadius > 0 && mShadowColor != 0) {
            mFillPaint.setShadowLayer(mShadowRadius, mShadowDx, mShadowDy, mShadowColor);
        } else {
            mFillPaint.clearShadowLayer();
        }
        canvas.drawPath(mPath, mFillPaint);
        // A border colour of 0 skips the stroke altogether.
        if (mBorderColor != 0) {
            mBorderPaint.setColor(mBorderColor);
            canvas.drawPath(mPath, mBorderPaint);
        }
        // The platform draws the children after onDraw, so they appear on top of the bubble.
        super.onDraw(canvas);
    }

    /** The arrow's tip is at the anchor's centre, as far as the tip's body allows. */
    private void addArrow(@NonNull RectF body) {
        // An arrow with no direction, width or height is never added to the path.
        if (mArrowDirection == ARROW_NONE || mArrowWidth <= 0 || mArrowHeight <= 0) {
            return;
        }
        float half = mArrowWidth / 2f;
        // Up and down arrows run along the horizontal axis, and left and right arrows along the
        // vertical one.
        float center = anchorCenter(mArrowDirection == ARROW_UP || mArrowDirection == ARROW_DOWN);
        Path arrow = new Path();
        switch (mArrowDirection) {
            case ARROW_UP: {
                // The base stays clear of the rounded corners. Example: with body left 8, right
                // 208, corner 16 and half 16, the range is 40 to 176, so an anchor centre of 20
                // draws the arrow at 40.
                float c = clamp(center, body.left + mCornerArcSize + half, body.right - mCornerArcSize - half);
                arrow.moveTo(c - half, body.top);
                arrow.lineTo(c, body.top - mArrowHeight);
                arrow.lineTo(c + half, body.top);
                break;
            }
            case ARROW_DOWN: {
                float c = clamp(center, body.left + mCornerArcSize + half, body.right - mCornerArcSize - half);
                arrow.moveTo(c - half, body.bottom);
                arrow.lineTo(c, body.bottom + mArrowHeight);
                arrow.lineTo(c + half, body.bottom);
                break;
            }
            case ARROW_LEFT: {
                float c = clamp(center, body.top + mCornerArcSize + half, body.bottom - mCornerArcSize - half);
                arrow.moveTo(body.left, c - half);
                arrow.lineTo(body.left - mArrowHeight, c);
                arrow.lineTo(body.left, c + half);
                break;
            }
            // ARROW_RIGHT and any other non-zero direction reach this branch.
            default: {
                float c = clamp(center, body.top + mCornerArcSize + half, body.bottom - mCornerArcSize - half);
                arrow.moveTo(body.right, c - half);
                arrow.lineTo(body.right + mArrowHeight, c);
                arrow.lineTo(body.right, c + half);
                break;
            }
        }
        arrow.close();
        // The union merges the triangle into the rectangle, so the border traces one outline with
        // no line across the arrow's base.
        mPath.op(arrow, Path.Op.UNION);
    }

    /**
     * The anchor's centre comes from window coordinates minus this view's own, which puts it in
     * this view's coordinates; without an anchor, the view's own middle is used.
     */
    private float anchorCenter(boolean horizontal) {
        if (mAnchor == null) {
            return horizontal ? getWidth() / 2f : getHeight() / 2f;
        }
        int[] a = new int[2];
        int[] me = new int[2];
        mAnchor.getLocationInWindow(a);
        getLocationInWindow(me);
        return horizontal ? a[0] + mAnchor.getWidth() / 2f - me[0] : a[1] + mAnchor.getHeight() / 2f - me[1];
    }

    private static float clamp(float v, float min, float max) {
        // When the body is too short for the range (max below min), the midpoint is used. Example:
        // a min of 40 and a max of 30 give 35.
        return max < min ? (min + max) / 2 : Math.max(min, Math.min(max, v));
    }
}

/*
 * Relative layout that clips its drawing to rounded corners with two offscreen layers. The first
 * holds an opaque white rounded mask, and the second receives the normal drawing through a SRC_IN
 * paint, so content outside the corners is dropped when the layers are restored. The radius comes
 * from the round_corner_v2 attribute of RoundLayoutAttr or from setCorner, and bounds follows each
 * layout. It sets no background color of its own, and a radius of 0 skips the layers entirely.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class RoundRelativeLayout extends RelativeLayout {
  private float cornerRadius = 0.0f;
  private final RectF bounds = new RectF();
  private final Paint clipPaint = new Paint();
  private final Paint backgroundPaint = new Paint();

  public RoundRelativeLayout(Context context) {
    this(context, null);
  }

  public RoundRelativeLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (attrs != null) {
      TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundLayoutAttr);
      this.cornerRadius = (float) array.getDimensionPixelSize(R.styleable.RoundLayoutAttr_round_corner_v2, 0);
      array.recycle();
    }
    this.clipPaint.setAntiAlias(true);
    this.clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    this.clipPaint.setStyle(Paint.Style.FILL);
    this.backgroundPaint.setAntiAlias(true);
    this.backgroundPaint.setColor(-1);
  }

  /**
   * Takes dp and converts it to pixels with the display density, then redraws; 8dp at 2px per dp
   * gives a 16px radius. Zero or negative input turns rounding off.
   */
  public void setCorner(float cornerInDp) {
    if (cornerInDp > 0.0f) {
      this.cornerRadius = (float) ZmUIUtils.dip2px(getContext(), cornerInDp);
    } else {
      this.cornerRadius = 0.0f;
    }
    invalidate();
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // The mask and layers use local coordinates from 0 to the current width and height.
    this.bounds.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
  }

  @Override
  public void draw(Canvas canvas) {
    if (this.cornerRadius > 0.0f) {
      // The outer layer holds the mask; the inner layer's SRC_IN paint keeps the child drawing
      // only where the mask is opaque.
      canvas.saveLayer(this.bounds, this.backgroundPaint, 31);
      canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.backgroundPaint);
      canvas.saveLayer(this.bounds, this.clipPaint, 31);
      super.draw(canvas);
      // The two restores pop the two layers in reverse order, and each must match one saveLayer
      // above.
      canvas.restore();
      canvas.restore();
      return;
    }
    super.draw(canvas);
  }
}

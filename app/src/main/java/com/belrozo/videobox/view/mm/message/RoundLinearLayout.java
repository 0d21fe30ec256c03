/*
 * Linear layout that clips its background and children to a rounded rectangle whose radius comes
 * from the round_corner_v2 attribute. draw paints an opaque white rounded shape into an offscreen
 * layer, then draws the normal content into a second layer blended with SRC_IN, so only pixels
 * inside the shape remain. bounds is refreshed on every layout so the mask tracks the size, and a
 * radius of 0 draws normally.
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
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import us.zoom.videomeetings.R;

public class RoundLinearLayout extends LinearLayout {
  private float cornerRadius = 0.0f;
  @NonNull
  private final RectF bounds = new RectF();
  @NonNull
  private final Paint clipPaint = new Paint();
  @NonNull
  private final Paint backgroundPaint = new Paint();

  public RoundLinearLayout(Context context) {
    this(context, null);
  }

  public RoundLinearLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (attrs != null) {
      TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout);
      // Without attributes, or without this one, the radius stays 0 and rounding is off.
      this.cornerRadius = (float) array.getDimensionPixelSize(R.styleable.RoundLinearLayout_round_corner_v2, 0);
      array.recycle();
    }
    this.clipPaint.setAntiAlias(true);
    this.clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    this.clipPaint.setStyle(Paint.Style.FILL);
    this.backgroundPaint.setAntiAlias(true);
    // -1 is opaque white as an ARGB int, and the layout background is set to white as well.
    this.backgroundPaint.setColor(-1);
    setBackgroundColor(-1);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    this.bounds.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
  }

  @Override
  public void draw(Canvas canvas) {
    if (this.cornerRadius > 0.0f) {
      // 31 is the save-all flag. The two saveLayer calls are undone by the two restores below,
      // innermost first, which blends the content onto the mask and then onto the canvas.
      canvas.saveLayer(this.bounds, this.backgroundPaint, 31);
      canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.backgroundPaint);
      canvas.saveLayer(this.bounds, this.clipPaint, 31);
      super.draw(canvas);
      canvas.restore();
      canvas.restore();
      return;
    }
    super.draw(canvas);
  }
}

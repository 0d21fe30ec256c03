/*
 * Draws one string as a drawable sized to the text plus padding. The constructor measures the text
 * once and builds a StaticLayout exactly one line wide. Each draw reapplies the color, filter and
 * alpha to the shared paint, shifts by the left and top padding, then draws the layout. Text, size
 * and typeface are fixed after construction.
 */
package us.zoom.proguard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TextDrawable extends Drawable {
  private int alpha = -1;
  private ColorFilter colorFilter;
  private TextPaint paint;
  @Nullable
  private String text;
  @Nullable
  private Typeface typeface;
  private float textSize;
  private int textColor;
  private StaticLayout layout;
  private int paddingLeft = 0;
  private int paddingTop = 0;
  private int paddingRight = 0;
  private int paddingBottom = 0;

  public TextDrawable(Context context, @Nullable String text, Typeface typeface, float textSize, int textColor) {
    // Null text becomes an empty string, so measuring and layout never receive null.
    this.text = text == null ? "" : text;
    this.typeface = typeface;
    this.textSize = textSize;
    this.textColor = textColor;

    paint = new TextPaint();
    if (typeface != null) {
      paint.setTypeface(typeface);
    }

    paint.setTextSize(textSize);
    paint.setColor(textColor);
    paint.setAlpha(alpha);
    paint.setAntiAlias(true);

    // Adding 0.5 before the int cast rounds to the nearest pixel: a desired width of 42.6 becomes
    // 43 and 42.4 becomes 42.
    int textWidth = (int) (StaticLayout.getDesiredWidth(this.text, paint) + 0.5f);
    layout = new StaticLayout(this.text, paint, textWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
  }

  public void setPadding(int left, int top, int right, int bottom) {
    this.paddingLeft = left;
    this.paddingTop = top;
    this.paddingRight = right;
    this.paddingBottom = bottom;
  }

  @Override
  public int getIntrinsicWidth() {
    // Right and bottom padding only enlarge the reported size; draw offsets by the left and top
    // padding alone.
    return layout.getWidth() + paddingLeft + paddingRight;
  }

  @Override
  public int getIntrinsicHeight() {
    return layout.getHeight() + paddingTop + paddingBottom;
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    // The filter is cleared when none is set, so a filter removed since the last draw stops
    // applying.
    if (colorFilter != null) {
      paint.setColorFilter(colorFilter);
    } else {
      paint.setColorFilter(null);
    }
    paint.setColor(textColor);
    paint.setAlpha(alpha);
    // save and restore keep the padding translation from affecting whatever the caller draws next.
    canvas.save();

    canvas.translate(paddingLeft, paddingTop);
    layout.draw(canvas);
    canvas.restore();
  }

  @Override
  public void setAlpha(int alpha) {
    this.alpha = alpha;
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    this.colorFilter = colorFilter;
  }

  @Override
  public int getOpacity() {
    return 0;
  }
}

/*
 * Marks emoji runs in text and, at both measure and draw time, switches the paint to the typeface
 * loaded by the shared parse handler at full opacity. When no typeface is loaded the paint is left
 * unchanged. The family name given to the super constructor is never applied, because both update
 * methods are overridden.
 */
package com.belrozo.videobox.emoji;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import androidx.annotation.NonNull;

public class EmojiTypefaceSpan extends TypefaceSpan {

  /**
   * Rebuilds spans from a Parcel through the Parcel constructor.
   */
  public static final Parcelable.Creator<EmojiTypefaceSpan> CREATOR =
      new Parcelable.Creator<EmojiTypefaceSpan>() {

        @Override
        public EmojiTypefaceSpan createFromParcel(@NonNull Parcel source) {
          return new EmojiTypefaceSpan(source);
        }

        @Override
        public EmojiTypefaceSpan[] newArray(int size) {
          return new EmojiTypefaceSpan[size];
        }
      };

  public EmojiTypefaceSpan(@NonNull Parcel src) {
    super(src);
  }

  public EmojiTypefaceSpan() {
    super("CommonEomji");
  }

  private static void applyEmojiTypeface(@NonNull Paint ds) {
    Typeface emojiFont = CommonEmojiHelper.getInstance()
        .getParseHandler()
        .getEmojiTypeFace();
    if (emojiFont != null) {
      // Full opacity is forced whatever alpha the text color had.
      ds.setAlpha(0xFF);
      ds.setTypeface(emojiFont);
    }
  }

  @Override
  public void updateDrawState(@NonNull TextPaint ds) {
    applyEmojiTypeface(ds);
  }

  @Override
  public void updateMeasureState(@NonNull TextPaint ds) {
    applyEmojiTypeface(ds);
  }

}

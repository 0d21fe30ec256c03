/*
 * Paints a background color behind a text range as BackgroundColorSpan does, and also carries a
 * string that survives parceling. The string is written after the color and read back after it in
 * the Parcel constructor, so the two orders have to stay the same.
 */
package us.zoom.proguard;

import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;

import androidx.annotation.NonNull;

public class TextHighlightSpan extends BackgroundColorSpan {
    private String text;

    public TextHighlightSpan(int color, String text) {
        super(color);
        this.text = text;
    }

    public TextHighlightSpan(@NonNull Parcel in) {
        super(in);
        this.text = in.readString();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.text);
    }

    public String getText() {
        return this.text;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
    }
}

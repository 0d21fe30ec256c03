package us.zoom.proguard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belrozo.videobox.view.mm.MMSelectContactsListItem;

import us.zoom.videomeetings.R;

/**
 * A contact picked in a "To:" box: its name drawn as a rounded chip. The span keeps the contact it
 * stands for, so the box can tell which contacts it holds.
 */
public class ContactSpan extends ReplacementSpan {
    @NonNull
    private MMSelectContactsListItem contactItem;
    private final int chipColor;
    private final int textColor;
    private int padding;
    private final RectF rect = new RectF();

    public ContactSpan(@NonNull Context context, @NonNull MMSelectContactsListItem contactItem) {
        this.contactItem = contactItem;
        chipColor = ContextCompat.getColor(context, R.color.zm_chat_bubble_bg);
        textColor = ContextCompat.getColor(context, R.color.zm_v2_txt_primary);
    }

    @NonNull
    public MMSelectContactsListItem getContactItem() {
        return contactItem;
    }

    /** The same contact, with what changed about it (its name or its picked state). */
    public void updateContactItem(@NonNull MMSelectContactsListItem contactItem) {
        this.contactItem = contactItem;
    }

    /** Space between the chip's edge and its text, in pixels. */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(paint.measureText(text, start, end)) + 4 * padding;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        int oldColor = paint.getColor();
        float width = paint.measureText(text, start, end) + 2 * padding;
        rect.set(x + padding, top, x + padding + width, bottom);
        paint.setColor(chipColor);
        float radius = (bottom - top) / 2f;
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + 2 * padding, y, paint);
        paint.setColor(oldColor);
    }
}

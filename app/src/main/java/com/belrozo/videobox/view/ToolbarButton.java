package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A button of the meeting toolbar: its icon above its label, and a small red note (a count such
 * as the unanswered questions) at its top right corner while it has one.
 */
public class ToolbarButton extends AppCompatTextView {

    @Nullable
    private String noteMessage;
    @NonNull
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @NonNull
    private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ToolbarButton(@NonNull Context context) {
        this(context, null);
    }

    public ToolbarButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ToolbarButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        badgePaint.setColor(Color.rgb(0xE0, 0x2F, 0x2F));
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        badgeTextPaint.setTextSize(getTextSize() * 0.8f);
        setClickable(true);
    }

    /** The icon shown above the label. */
    public void setImageResource(@DrawableRes int resId) {
        setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    /** Whether the button takes the keyboard and accessibility focus. */
    public void setFocusEnabled(boolean enabled) {
        setFocusable(enabled);
    }

    /** The note shown at the corner; null or empty hides it. */
    public void setNoteMessage(@Nullable String message) {
        noteMessage = message == null || message.isEmpty() ? null : message;
        invalidate();
    }

    @Nullable
    public String getNoteMessage() {
        return noteMessage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (noteMessage != null) {
            drawBadge(canvas, noteMessage);
        }
    }

    /** A red disc at the top right holding the text (or none for a plain dot). */
    protected void drawBadge(@NonNull Canvas canvas, @Nullable String text) {
        float radius = text == null ? badgeTextPaint.getTextSize() / 3f
                : Math.max(badgeTextPaint.getTextSize() * 0.7f, badgeTextPaint.measureText(text) / 2f + 4f);
        float cx = getWidth() - getPaddingRight() - radius;
        float cy = getPaddingTop() + radius;
        canvas.drawCircle(cx, cy, radius, badgePaint);
        if (text != null) {
            Paint.FontMetrics metrics = badgeTextPaint.getFontMetrics();
            canvas.drawText(text, cx, cy - (metrics.ascent + metrics.descent) / 2f, badgeTextPaint);
        }
    }
}

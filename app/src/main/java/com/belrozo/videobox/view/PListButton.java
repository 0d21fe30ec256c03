package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The toolbar's participants (and chat) button: the number of participants after its label,
 * the unread chat messages as its note, or a plain dot when there is something new without a
 * count.
 */
public class PListButton extends ToolbarButton {

    private int participantsCount;
    private boolean messageDot;
    @Nullable
    private CharSequence baseText;

    public PListButton(@NonNull Context context) {
        super(context);
    }

    public PListButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PListButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        baseText = text;
        super.setText(withCount(text), type);
    }

    @Nullable
    private CharSequence withCount(@Nullable CharSequence text) {
        if (text == null || participantsCount <= 0) {
            return text;
        }
        return text + " (" + participantsCount + ")";
    }

    public void setParticipantsCount(int count) {
        participantsCount = count;
        super.setText(withCount(baseText), BufferType.NORMAL);
    }

    public int getParticipantsCount() {
        return participantsCount;
    }

    /** Unread chat messages as the note: the number, or 99+ above 99; none hides it. */
    public void setUnreadMessageCount(int count) {
        if (count <= 0) {
            setNoteMessage(null);
        } else {
            setNoteMessage(count < 100 ? String.valueOf(count) : "99+");
        }
    }

    public void showMessageDot(boolean show) {
        messageDot = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (messageDot && getNoteMessage() == null) {
            drawBadge(canvas, null);
        }
    }
}

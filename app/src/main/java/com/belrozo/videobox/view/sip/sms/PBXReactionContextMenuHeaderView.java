package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * The message a reaction menu was opened on, shown above the menu: the sender, the text and the
 * titles of its files. With highlight on, the file at highlightIndex is marked, or the text when
 * the index names no file.
 */
public class PBXReactionContextMenuHeaderView extends LinearLayout {
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#330E72ED");

    public PBXReactionContextMenuHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public PBXReactionContextMenuHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * bottomOffset is where the message sits on screen; the dialog places the header by it, so the
     * content does not depend on it.
     */
    public void bind(@Nullable MessageHeader header, int bottomOffset, boolean highlight, int highlightIndex) {
        removeAllViews();
        if (header == null) {
            return;
        }
        addLine(header.getDisplayName(), false);
        List<SipFileItem> files = header.getFiles();
        boolean fileMarked = highlight && highlightIndex >= 0 && highlightIndex < files.size();
        addLine(header.getMessageText(), highlight && !fileMarked);
        for (int i = 0; i < files.size(); i++) {
            addLine(files.get(i).getTitle(), fileMarked && i == highlightIndex);
        }
    }

    private void addLine(@Nullable String text, boolean marked) {
        if (text == null || text.length() == 0) {
            return;
        }
        TextView line = new TextView(getContext());
        line.setText(text);
        if (marked) {
            line.setBackgroundColor(HIGHLIGHT_COLOR);
        }
        addView(line);
    }
}

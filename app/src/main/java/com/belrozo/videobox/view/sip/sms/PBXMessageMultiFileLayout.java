/*
 * Builds one file row per item, stacked vertically and aligned to the end for outgoing messages or
 * the start for incoming ones, and passes taps and long presses on each row to a single listener
 * as that row's index in the given list.
 */
package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * The files of a message that are no pictures, one row each (name, sender, time, size, and the
 * transfer while it runs), on the side of the bubble it belongs to.
 */
public class PBXMessageMultiFileLayout extends LinearLayout {
    @Nullable
    private MultiFileLayoutListener listener;

    public PBXMessageMultiFileLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PBXMessageMultiFileLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** No files hide the layout. */
    public void setFileItems(@Nullable List<SipFileItem> fileItems, boolean isOutgoing) {
        // Rows from the previous call are dropped first, so each call rebuilds the whole list.
        removeAllViews();
        if (fileItems == null || fileItems.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setGravity(isOutgoing ? Gravity.END : Gravity.START);
        for (int i = 0; i < fileItems.size(); i++) {
            // Captured per row, so the index reported is the item's position in fileItems.
            final int index = i;
            PBXContentFileView row = new PBXContentFileView(getContext());
            row.setMMZoomFile(fileItems.get(i));
            row.setOnClickListener(v -> {
                // The listener is read at tap time, so setMultiFileViewClick may be called before
                // or after the rows are built.
                if (listener != null) {
                    listener.onFileClick(index);
                }
            });
            row.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onFileLongClick(index);
                }
                // Returning true consumes the long press, so the row's click does not also fire.
                return true;
            });
            addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setMultiFileViewClick(@Nullable MultiFileLayoutListener listener) {
        this.listener = listener;
    }

    public interface MultiFileLayoutListener {
        void onFileClick(int fileIndex);

        void onFileLongClick(int fileIndex);
    }
}

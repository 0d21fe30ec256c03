/*
 * A popup that shows a download message and, optionally, a percentage. It cannot take focus and
 * does not close on outside touches. show inflates a fresh layout, keeps the y offset and hides
 * the percentage. init calls show with offset 0, then reveals the percentage and sets it.
 * showAtBottom and dismiss ignore exceptions from the underlying PopupWindow calls, and the text
 * setters do nothing before show has run.
 */
package com.belrozo.videobox.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class DownloadProgressPopup extends PopupWindow {
    @Nullable
    protected TextView displayTextView;
    @Nullable
    private TextView percentageView;

    /**
     * The vertical offset that showAtBottom uses, replaced on each call to show.
     */
    private int yOffset = 0;

    public DownloadProgressPopup() {
    }

    public void show(@NonNull ZMActivity activity, @Nullable String displayText, int yOffset) {
        // Each call inflates a new view and replaces the content, so the two text fields always
        // point at the latest layout.
        View view = LayoutInflater.from(activity).inflate(R.layout.zm_view_meeting_download_progress, null);
        this.yOffset = yOffset;
        displayTextView = view.findViewById(R.id.displayText);


        percentageView = view.findViewById(R.id.percentage);
        // Hidden by default. Only init makes it visible.
        percentageView.setVisibility(View.GONE);
        displayTextView.setText(ZmStringUtils.safeString(displayText));

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Without focus or outside-touch dismissal, input keeps going to the activity underneath.
        setFocusable(false);
        setOutsideTouchable(false);
    }

    /**
     * Like show(), with the percentage line shown, for a download whose progress is known.
     */
    public void init(@NonNull ZMActivity activity, @Nullable String displayText, int percentage) {
        // Resets yOffset to 0, so a later showAtBottom places the popup at the parent's top with
        // no offset.
        show(activity, displayText, 0);
        if (percentageView != null) {
            percentageView.setVisibility(View.VISIBLE);
        }
        updatePercentage(percentage);
    }

    public void updatePercentage(int percentage) {
        if (percentageView != null) {
            // The value is shown as given, with no clamping; for example 42 becomes "42%".
            percentageView.setText(percentage + "%");
        }
    }

    public void setDisplayText(@NonNull String text) {
        if (displayTextView != null) {
            displayTextView.setText(text);
        }
    }

    public void showAtBottom(@NonNull View parent) {
        try {
            // With Gravity.TOP, yOffset is measured down from the top. An exception here is
            // ignored and leaves the popup not shown.
            showAtLocation(parent, Gravity.TOP, 0, yOffset);
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        try {
            // Any exception from the base dismiss is ignored.
            super.dismiss();
        } catch (Exception e) {
        }
    }

}
